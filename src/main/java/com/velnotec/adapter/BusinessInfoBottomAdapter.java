package com.velnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.CategoryEnterpriseDTO;
import com.velnotec.imageloader.ImageLoader;
import com.velnotec.util.ImageUrl;

import java.util.List;

/**
 * Shops of the same category below a shop's details: picture and name of each.
 */
public class BusinessInfoBottomAdapter extends BaseAdapter {
	private Context context;
	private List<CategoryEnterpriseDTO> dataList;
	private ImageLoader imgLoader;

	public BusinessInfoBottomAdapter(Context context, List<CategoryEnterpriseDTO> dataList) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_business_bottom_item, null);
			holder = new ViewHolder();
			holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CategoryEnterpriseDTO enterprise = dataList.get(position);
		imgLoader.DisplayImage(ImageUrl.getPhoto(enterprise.getImagepictureCoo()), holder.ivImg);
		holder.tvName.setText(enterprise.getEnterpriseNameCoo());
		return convertView;
	}

	private class ViewHolder {
		ImageView ivImg;
		TextView tvName;
	}
}
