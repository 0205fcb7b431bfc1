/*
 * Fills home-page grid cells with a trade category's image, Chinese name and English name from the
 * list passed in. The context is stored in MyBaseAdapter's static field, and a null list gives
 * zero cells.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.HomeTradeCategoryDTO;
import com.velnotec.util.ViewHolder;

import java.io.Serializable;
import java.util.List;

public class HomeMarketAdaper extends MyBaseAdapter<HomeTradeCategoryDTO.Data, GridView> implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Its element type differs from the MyBaseAdapter type argument; only this list is read.
	 */
	private List<HomeTradeCategoryDTO.Data2> lists;
	public HomeMarketAdaper(Context context, List<HomeTradeCategoryDTO.Data2> data ){
		HomeMarketAdaper.context = context;
		lists = data;
	}
	
	
	@Override
	public int getCount() {
		return lists == null ? 0 : lists.size();
	}

	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.home_gride_item,null, false);
		}

		ImageView proimg = ViewHolder.get(convertView, R.id.pro_image);//产品图片
		TextView protext = ViewHolder.get(convertView, R.id.pro_text);//产品中文详情
		TextView protexteng = ViewHolder.get(convertView, R.id.pro_text_eng);//产品英文详情
		// Reads the fields image, categoryName and englishName directly. The image path is joined
		// to a fixed host prefix and loaded with the base class's options and first-display
		// listener.
		imageLoader.displayImage("http://img.csc86.com/"+lists.get(position).image, proimg, options, animateFirstListener);
		protext.setText(lists.get(position).categoryName);
		protexteng.setText(lists.get(position).englishName);
		return convertView;
	}



}
