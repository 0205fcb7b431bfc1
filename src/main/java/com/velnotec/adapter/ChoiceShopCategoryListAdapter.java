/*
 * Binds CustomCategoryExtDTO rows to the shop-category row layout and shows only each entry's
 * title, keeping the layout's mark image hidden. setData replaces the list and notifies the view,
 * and getCount treats a null list as empty.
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
import com.velnotec.bean.CustomCategoryExtDTO;

import java.util.List;

/**
 * First-level shop categories to choose as the parent of a new category: one row per title.
 */
public class ChoiceShopCategoryListAdapter extends BaseAdapter {
	private Context context;
	private List<CustomCategoryExtDTO> dataList;

	public ChoiceShopCategoryListAdapter(Context context, List<CustomCategoryExtDTO> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	public void setData(List<CustomCategoryExtDTO> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_shop_category, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.ivMark = (ImageView) convertView.findViewById(R.id.iv_mark);
			// Hidden once, at inflation. Nothing in this adapter shows it again, so recycled rows
			// keep it hidden.
			holder.ivMark.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the title is rebound on each call. The holder taken from the tag saves repeating
		// findViewById.
		holder.tvName.setText(dataList.get(position).getTitle());
		return convertView;
	}

	private class ViewHolder {
		TextView tvName;
		ImageView ivMark;
	}
}
