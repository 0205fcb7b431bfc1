/*
 * Shows preference categories in a grid, each cell with a photo, the category name and
 * recommendation text. Unlike the other adapters, getItem returns the category at the position and
 * getItemId returns the position. Cells are reused through a ViewHolder stored in the view tag.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.PrederenceCategoryDTO;
import com.velnotec.imageloader.ImageLoader;
import com.velnotec.util.ImageUrl;

import java.util.List;

public class GridViewHomePreferenceAdapter extends BaseAdapter {
	private Context mContext;
	private ImageLoader imageLoader;
	private List<PrederenceCategoryDTO> list;
	public GridViewHomePreferenceAdapter(Context context,List<PrederenceCategoryDTO> list_preference){
		mContext = context;
		imageLoader = new ImageLoader(mContext);
		this.list = list_preference;
	}
	@Override
	public int getCount() {
		// The list must be non-null, since it is read without a guard.
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_preference_item, null);
			viewHolder = new ViewHolder();
			viewHolder.img_preference = (ImageView) convertView.findViewById(R.id.img_preference);
			viewHolder.txt_preference_title = (TextView) convertView.findViewById(R.id.txt_preference_title);
			viewHolder.txt_preference_info = (TextView) convertView.findViewById(R.id.txt_preference_info);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// getImgKey is called directly on each entry's photo, so every entry needs a non-null
		// photo. default_bg is passed to DisplayImage as an extra drawable resource for the image
		// view.
		imageLoader.DisplayImage(ImageUrl.getPhoto(list.get(position).getPhoto().getImgKey()), viewHolder.img_preference, R.drawable.default_bg);
		// Title and info are set on every bind so a reused cell never keeps another category's
		// text.
		viewHolder.txt_preference_title.setText(list.get(position).getCategoryName());
		viewHolder.txt_preference_info.setText(list.get(position).getRecommendation());
		return convertView;
	}
	private class ViewHolder{
		ImageView img_preference;
		TextView txt_preference_title;
		TextView txt_preference_info;
	}
	
	
}
