/*
 * Fills the sort pop-up's list with the title of each CustomCategoryExtDTO, using the
 * item_categorys layout and a ViewHolder kept in the view's tag.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.CustomCategoryExtDTO;

import java.util.List;

/**
 * The shop's own categories in the sort pop-up: one row per title.
 */
public class ShopSortAdapter extends BaseAdapter {
	private Context context;
	private List<CustomCategoryExtDTO> dataList;

	public ShopSortAdapter(Context context, List<CustomCategoryExtDTO> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so a click's position or id both lead back to the category
		// through getItem.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_categorys, null);
			holder = new ViewHolder();
			holder.tvTitle = (TextView) convertView.findViewById(R.id.item_home_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvTitle.setText(dataList.get(position).getTitle());
		return convertView;
	}

	private class ViewHolder {
		TextView tvTitle;
	}
}
