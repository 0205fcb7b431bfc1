/*
 * Adapts FeatureBusinessDto entries for the sideways row. It passes the feature item layout to
 * PictureNameAdapter and supplies each entry's picture and feature name through the picture and
 * name overrides.
 */
package com.velnotec.adapter;

import android.content.Context;

import com.velnotec.R;
import com.velnotec.bean.FeatureBusinessDto;

import java.util.List;

/**
 * A shop's features in the sideways-scrolling row: picture and name of each.
 */
public class HorizontalGridViewAdapter extends PictureNameAdapter<FeatureBusinessDto> {

	public HorizontalGridViewAdapter(Context context, List<FeatureBusinessDto> dataList) {
		super(context, dataList, R.layout.adapter_feature_business_item);
	}

	@Override
	protected String picture(FeatureBusinessDto feature) {
		return feature.getImagepicture();
	}

	@Override
	protected String name(FeatureBusinessDto feature) {
		return feature.getFeatureName();
	}
}
