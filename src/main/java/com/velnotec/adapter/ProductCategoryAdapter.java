package com.velnotec.adapter;

import android.content.Context;

import com.velnotec.bean.ProductCategoryPO;

import java.util.List;

/**
 * Categories to pick for a released product, one level at a time: one row per category name.
 */
public class ProductCategoryAdapter extends CategoryTwoAdapter {

	public ProductCategoryAdapter(Context context, List<ProductCategoryPO> dataList) {
		super(context, dataList);
		showCount = false;
	}
}
