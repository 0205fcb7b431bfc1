/*
 * Wraps a two-level CategoryListView in a fragment and forwards its selections to an outside
 * listener. Callers must set the data and the width before the view is created, because
 * onCreateView reads them once when it builds the list. The listener can be set at any time, since
 * the forwarding callback checks for it on each selection.
 */
package com.velnotec.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnotec.bean.CategoryLightBean;
import com.velnotec.iterf.MoreLVClicklistener;

import java.util.ArrayList;

public class CategoryFragment extends Fragment {
	private Context context;
	private CategoryListView categoryListView;
	private ArrayList<CategoryLightBean> list=new ArrayList<CategoryLightBean>();
	private MoreLVClicklistener listener;
	private int left_width;

	/**
	 * 设置分类数据
	 */
	public void setStockCategoryItemBeans(ArrayList<CategoryLightBean> list,int left_width){
		this.list = list;
		this.left_width = left_width;
	}

	/**
	 * 数据回调接口
	 */
	public void clickListener(MoreLVClicklistener listener){
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		context = getActivity();
		categoryListView = new CategoryListView(context,list,left_width);
		widgetListener();
		return categoryListView;
	}

	private void widgetListener() {
		categoryListView.setCascadingMenuViewOnSelectListener(new MoreLVClicklistener() {

			@Override
			public void getValue(Object value) {
				// A selection made before any listener is set is dropped.
				if(listener!=null){
					listener.getValue(value);
				}
			}
		});
	}

}
