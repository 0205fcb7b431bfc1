/*
 * Lists an order's codes on the refund screen as rows of adapter_bulk_volum__refund_item, each
 * with a numbered code and a coloured status label. It maps statuses to labels in the same way as
 * BulkVolumAdapter but has no QR image or expand handling. Rows are recycled through ViewHolder
 * tags.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.OrderCodeDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款界面验证码数据信息
 */
public class BulkVolumRefundAdapter extends BaseAdapter {

	private Context context;
	private List<OrderCodeDTO> list = new ArrayList<OrderCodeDTO>();

	public BulkVolumRefundAdapter(Context c, List<OrderCodeDTO> list) {
		this.context = c;
		// The list is held by reference, so changes made to it by the owner appear only after the
		// adapter is notified.
		this.list = list;
	}

	@Override
	public int getCount() {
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

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_bulk_volum__refund_item, null);

			viewHolder = new ViewHolder();
			viewHolder.txt_password_refund = ((TextView) convertView
					.findViewById(R.id.txt_password_refund));
			viewHolder.txt_status_refund = (TextView) convertView
					.findViewById(R.id.txt_status_refund);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Status must be non-null; N stays normal black, Y, P, REFUNDING and REFUND get their
		// labels in light red, and any other value appears unchanged in light red.
		String state = list.get(position).getStatus();
		String status = state;
		int color = context.getResources().getColor(R.color.text_normal_black);

		if (state.equals("N")) {
			status = "未使用";
			color = context.getResources().getColor(R.color.text_normal_black);
		} else if (state.equals("Y")) {
			status = "已使用";
			color = context.getResources().getColor(R.color.text_light_red);

		} else if (state.equals("P")) {
			status = "已过期";
			color = context.getResources().getColor(R.color.text_light_red);

		} else if (state.equals("REFUNDING")) {
			status = "退款中";
			color = context.getResources().getColor(R.color.text_light_red);
		}else if (state.equals("REFUND")) {
			status = "已退款";
			color = context.getResources().getColor(R.color.text_light_red);
		} else {
			color = context.getResources().getColor(R.color.text_light_red);
		}

		viewHolder.txt_status_refund.setText(status);
		viewHolder.txt_status_refund.setTextColor(color);

		String i = null;
		// Same 1-based two-digit numbering as the code list: position 4 shows 密码05 followed by the
		// code.
		if ((position + 1) < 10) {
			i = "0" + (position + 1);
		} else {
			i = "" + (position + 1);
		}
		viewHolder.txt_password_refund.setText("密码" + i + " :   "
				+ list.get(position).getCode());

		return convertView;
	}

	static class ViewHolder {
		TextView txt_password_refund;
		TextView txt_status_refund;
	}
}
