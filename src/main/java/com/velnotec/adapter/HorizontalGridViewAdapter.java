package com.velnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.FeatureBusinessDto;
import com.velnotec.imageloader.ImageLoader;
import com.velnotec.util.ImageUrl;

import java.util.List;

/**
 * A shop's features in the sideways-scrolling row: picture and name of each.
 */
public class HorizontalGridViewAdapter extends BaseAdapter {
	private Context context;
	private List<FeatureBusinessDto> dataList;
	private ImageLoader imgLoader;

	public HorizontalGridViewAdapter(Context context, List<FeatureBusinessDto> dataList) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_feature_business_item, null);
			holder = new ViewHolder();
			holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FeatureBusinessDto feature = dataList.get(position);
		imgLoader.DisplayImage(ImageUrl.getPhoto(feature.getImagepicture()), holder.ivImg);
		holder.tvName.setText(feature.getFeatureName());
		return convertView;
	}

	private class ViewHolder {
		ImageView ivImg;
		TextView tvName;
	}
}
