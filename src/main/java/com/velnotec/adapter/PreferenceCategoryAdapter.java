package com.velnotec.adapter;

import android.content.Context;

import com.velnotec.R;
import com.velnotec.bean.PrederenceCategoryDTO;

import java.util.List;

/**
 * One page of the deal-category picker: picture and name of up to eight categories. getItem gives
 * the category.
 */
public class PreferenceCategoryAdapter extends PictureNameAdapter<PrederenceCategoryDTO> {

	public PreferenceCategoryAdapter(Context context, List<PrederenceCategoryDTO> dataList) {
		super(context, dataList, R.layout.adapter_preference_category_item);
	}

	@Override
	protected String picture(PrederenceCategoryDTO category) {
		return category.getPhoto() == null ? null : category.getPhoto().getImgKey();
	}

	@Override
	protected String name(PrederenceCategoryDTO category) {
		return category.getCategoryName();
	}
}
