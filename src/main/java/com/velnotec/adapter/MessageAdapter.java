/*
 * Binds Message entries to recycled rows, filling title, date and content from the message at each
 * position. A ViewHolder in the row's tag keeps the three views, so findViewById runs only when a
 * row is inflated. getCount treats a null list as empty.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.Message;

import java.util.List;

/**
 * The user's saved messages: title, date and the start of the content.
 */
public class MessageAdapter extends BaseAdapter {
	private Context context;
	private List<Message> dataList;

	public MessageAdapter(Context context, List<Message> dataList) {
		this.context = context;
		this.dataList = dataList;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_message_item, null);
			holder = new ViewHolder();
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getView reads the same list the constructor received. Changes made to that list
		// elsewhere appear once the owner calls notifyDataSetChanged.
		Message message = dataList.get(position);
		holder.tvTitle.setText(message.getTitle());
		holder.tvDate.setText(message.getDate());
		holder.tvContent.setText(message.getContent());
		return convertView;
	}

	private class ViewHolder {
		TextView tvTitle;
		TextView tvDate;
		TextView tvContent;
	}
}
