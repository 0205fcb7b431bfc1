package com.velnotec.adapter;

import android.content.Context;

import com.velnotec.bean.SearchProductPO;

import java.util.List;

/**
 * Products found by a search: the rows of SearchListAdapter.
 */
public class SearchProductListAdapter extends SearchListAdapter {

	public SearchProductListAdapter(Context context, List<SearchProductPO> dataList) {
		super(context, dataList);
	}

	public void setData(List<SearchProductPO> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
	}
}
