/*
 * Lists an order's verification codes in rows of adapter_bulk_volum_item, each with a coloured
 * status label, a numbered code and an optional QR area. Only status N keeps the normal black
 * colour and loads the QR image through ImageLoader. The item's isExpand flag makes the QR area
 * visible. It is then hidden again for expired, used, refunding and refunded codes, so only unused
 * or unlisted statuses can show it.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.OrderCodeDTO;
import com.velnotec.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 大众订单详情验证码适配器
 */
public class BulkVolumAdapter extends BaseAdapter {

	private Context context;
	private List<OrderCodeDTO> list = new ArrayList<OrderCodeDTO>();
	ImageLoader imageLoader = null;

	public BulkVolumAdapter(Context c, List<OrderCodeDTO> list) {
		this.context = c;
		this.list = list;
		imageLoader = new ImageLoader(context);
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
					R.layout.adapter_bulk_volum_item, null);

			viewHolder = new ViewHolder();
			viewHolder.txt_status = ((TextView) convertView
					.findViewById(R.id.txt_status));
			viewHolder.txt_password = (TextView) convertView
					.findViewById(R.id.txt_password);
			viewHolder.iv_two_dimes_code = (ImageView) convertView
					.findViewById(R.id.two_dimes_code);
			viewHolder.two_dimes_code_area = (RelativeLayout) convertView
					.findViewById(R.id.two_dimes_code_area);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// getStatus must be non-null because equals is called on it; an unlisted status is shown
		// verbatim in light red.
		String state = list.get(position).getStatus();
		String status = state;
		int color = context.getResources().getColor(R.color.text_normal_black);

		if (state.equals("N")) {
			status = "未使用";
			color = context.getResources().getColor(R.color.text_normal_black);

			// Only unused codes load an image; since rows are recycled, the image view of another
			// row may still hold an earlier image, and the checks below hide the area for the four
			// closed statuses.
			imageLoader.DisplayImage(list.get(position).getImgKey(),
					viewHolder.iv_two_dimes_code, R.drawable.default_bg);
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

		viewHolder.txt_status.setText(status);
		viewHolder.txt_status.setTextColor(color);

		String i = null;
		// Row numbers are 1-based and padded to two digits: position 0 gives 01, position 9 gives
		// 10, position 99 gives 100.
		if ((position + 1) < 10) {
			i = "0" + (position + 1);
		} else {
			i = "" + (position + 1);
		}
		viewHolder.txt_password.setText("验证码" + i + " :   "
				+ list.get(position).getCode());

		/** 设置二维码是否显示 **/
		if (list.get(position).isExpand()) {
			viewHolder.two_dimes_code_area.setVisibility(View.VISIBLE);
		} else {
			viewHolder.two_dimes_code_area.setVisibility(View.GONE);
		}

		/** 已过期、已使用或退款的验证码不显示二维码 **/
		if (status.equals("已过期") || status.equals("已使用")
				|| status.equals("退款中") || status.equals("已退款")) {
			viewHolder.two_dimes_code_area.setVisibility(View.GONE);
		}

		return convertView;
	}

	static class ViewHolder {
		TextView txt_status;
		TextView txt_password;
		ImageView iv_two_dimes_code;
		RelativeLayout two_dimes_code_area;
	}

}
