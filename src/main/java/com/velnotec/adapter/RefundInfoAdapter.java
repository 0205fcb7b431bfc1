/*
 * Shows each CheckCodeDTO of a refund as one text line, numbering rows from the position plus one.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.CheckCodeDTO;

import java.util.List;

/**
 * The codes of a refund, numbered from 01 as on the refund screen: "密码01 :   code".
 */
public class RefundInfoAdapter extends BaseAdapter {
	private Context context;
	private List<CheckCodeDTO> dataList;

	public RefundInfoAdapter(Context context, List<CheckCodeDTO> dataList) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_refund_info_item, null);
		}
		// No holder is kept, so the text view is looked up again on every bind.
		TextView tvCode = (TextView) convertView.findViewById(R.id.tv_code);
		// Pads one-digit numbers with a leading zero: position 0 gives 01, position 8 gives 09,
		// position 9 gives 10 and position 99 gives 100, with no padding past two digits.
		String number = position + 1 < 10 ? "0" + (position + 1) : (position + 1) + "";
		tvCode.setText("密码" + number + " :   " + dataList.get(position).getCode());
		return convertView;
	}
}
