package com.velnotec.adapter;

import android.content.Context;

import com.velnotec.bean.ProductCategoryPO;

import java.util.List;

/**
 * First-level product categories: one row per category name.
 */
public class CategoryAdapter extends CategoryTwoAdapter {

	public CategoryAdapter(Context context, List<ProductCategoryPO> dataList) {
		super(context, dataList);
		showCount = false;
	}
}
