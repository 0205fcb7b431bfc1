/*
 * Binds EventBean entries, each wrapping a NewActivityDTO, to rows of date, picture and title. A
 * date is shown only where it starts a run, found by comparing each entry's time with the previous
 * entry's. The list should therefore arrive ordered by date for each date to appear once. setData
 * replaces the list and redraws.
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
import com.velnotec.bean.EventBean;
import com.velnotec.bean.NewActivityDTO;
import com.velnotec.imageloader.ImageLoader;
import com.velnotec.util.ImageUrl;

import java.util.List;

/**
 * Events by date: picture and title of each event, with the date above the first event of a
 * date.
 */
public class EventAdapter extends BaseAdapter {
	private Context context;
	private List<EventBean> dataList;
	private ImageLoader imgLoader;

	public EventAdapter(Context context, List<EventBean> dataList) {
		this.context = context;
		this.dataList = dataList;
		imgLoader = new ImageLoader(context);
	}

	public void setData(List<EventBean> dataList) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_event_item, null);
			holder = new ViewHolder();
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		EventBean event = dataList.get(position);
		String time = event.getTime();
		// With times A, A, B, rows 0 and 2 show their date and row 1 hides it. Position 0 is
		// checked first, so position - 1 is never read for it. A null time always shows the
		// header, with empty text.
		if (position == 0 || time == null || !time.equals(dataList.get(position - 1).getTime())) {
			holder.tvTime.setVisibility(View.VISIBLE);
			holder.tvTime.setText(time);
		} else {
			// Hiding must be explicit, since a recycled row may have shown its date before.
			holder.tvTime.setVisibility(View.GONE);
		}
		NewActivityDTO activity = event.getActivityDTO();
		imgLoader.DisplayImage(ImageUrl.getPhoto(activity.getImgKey()), holder.ivImg);
		holder.tvTitle.setText(activity.getTitle());
		return convertView;
	}

	private class ViewHolder {
		TextView tvTime;
		ImageView ivImg;
		TextView tvTitle;
	}
}
