package com.velnotec.view.TimeWheelView.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮控件接口适配器
 * 
 */
public interface WheelViewAdapter {
	
	/**
	 * 返回滚轮内容的项的数量
	 * 
	 * @return 滚轮内容项的数量
	 */
	public int getItemsCount();

	/**
	 * 返回指定位置的View
	 * 
	 * @param index 项目位置
	 * @param cachedView 可重用的旧Vew
	 * @param parent 父容器
	 * @return 返回的TextView
	 */
	public View getItem(int index, View cachedView, ViewGroup parent);

	/**
	 * 返回一个空的TextView
	 * 
	 * @param cachedView 可重用的旧Vew
	 * @param parent 父容器
	 * @return 返回的TextView
	 */
	public View getEmptyItem(View cachedView, ViewGroup parent);

	/**
	 * 注册DataSetObserver对象
	 * 
	 * @param observer the DataSetObserver
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 注销特定的DataSetObserver对象
	 * 
	 * @param observer the DataSetObserver
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
