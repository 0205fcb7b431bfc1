/*
 * Feeds a ListView with one row per Inquiry, filling four text views from its product name, add
 * time, member name and content. The list passed to the constructor is kept by reference and never
 * replaced, so the screen changes rows by editing that list and calling notifyDataSetChanged. Rows
 * are recycled through a ViewHolder stored as the view's tag.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.Inquiry;

import java.util.List;

/**
 * Inquiries that buyers sent to the user's shop: product, buyer, time and message.
 */
public class MineBusinessAdapter extends BaseAdapter {
	private Context context;
	private List<Inquiry> dataList;

	public MineBusinessAdapter(Context context, List<Inquiry> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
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
		// Only a freshly inflated row looks up its views; a recycled row reuses the holder from
		// its tag, and every bind below overwrites all four texts, so no stale values carry over.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_mine_business_item, null);
			holder = new ViewHolder();
			holder.tvProduct = (TextView) convertView.findViewById(R.id.tv_product);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tvMember = (TextView) convertView.findViewById(R.id.tv_member);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Inquiry inquiry = dataList.get(position);
		holder.tvProduct.setText(inquiry.getProductName());
		holder.tvTime.setText(inquiry.getAddTime());
		holder.tvMember.setText(inquiry.getMemberName());
		holder.tvContent.setText(inquiry.getContent());
		return convertView;
	}

	private class ViewHolder {
		TextView tvProduct;
		TextView tvTime;
		TextView tvMember;
		TextView tvContent;
	}
}
