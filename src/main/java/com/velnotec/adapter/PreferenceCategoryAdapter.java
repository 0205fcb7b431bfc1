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

/**
 * One page of the deal-category picker: picture and name of up to eight categories. getItem gives
 * the category.
 */
public class PreferenceCategoryAdapter extends BaseAdapter {
	private Context context;
	private List<PrederenceCategoryDTO> dataList;
	private ImageLoader imgLoader;

	public PreferenceCategoryAdapter(Context context, List<PrederenceCategoryDTO> dataList) {
		this.context = context;
		this.dataList = dataList;
		imgLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_preference_category_item, null);
			holder = new ViewHolder();
			holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PrederenceCategoryDTO category = dataList.get(position);
		String imgKey = category.getPhoto() == null ? null : category.getPhoto().getImgKey();
		imgLoader.DisplayImage(ImageUrl.getPhoto(imgKey), holder.ivImg);
		holder.tvName.setText(category.getCategoryName());
		return convertView;
	}

	private class ViewHolder {
		ImageView ivImg;
		TextView tvName;
	}
}
