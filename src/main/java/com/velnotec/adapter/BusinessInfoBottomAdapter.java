package com.velnotec.adapter;

import android.content.Context;

import com.velnotec.R;
import com.velnotec.bean.CategoryEnterpriseDTO;

import java.util.List;

/**
 * Shops of the same category below a shop's details: picture and name of each.
 */
public class BusinessInfoBottomAdapter extends PictureNameAdapter<CategoryEnterpriseDTO> {

	public BusinessInfoBottomAdapter(Context context, List<CategoryEnterpriseDTO> dataList) {
		super(context, dataList, R.layout.adapter_business_bottom_item);
	}

	@Override
	protected String picture(CategoryEnterpriseDTO enterprise) {
		return enterprise.getImagepictureCoo();
	}

	@Override
	protected String name(CategoryEnterpriseDTO enterprise) {
		return enterprise.getEnterpriseNameCoo();
	}
}
