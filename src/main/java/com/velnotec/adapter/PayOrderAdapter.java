/*
 * Binds a list of OrderDTO orders to rows showing the product image, title, total price and
 * quantity, plus a status line. getView reuses row views through ViewHolder and asks getStatus to
 * reduce each order's codes to a status label. An empty label means the order is still usable, so
 * the row shows the first code's validity end in normal black; any other label is shown in light
 * red.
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
import com.velnotec.bean.OrderCodeDTO;
import com.velnotec.bean.OrderDTO;
import com.velnotec.imageloader.ImageLoader;
import com.velnotec.util.DateUtil;
import com.velnotec.util.ImageUrl;

import java.util.ArrayList;
import java.util.List;

public class PayOrderAdapter extends BaseAdapter{
	private Context context;
	
	private ImageLoader imgLoader;
	
	private ArrayList<OrderDTO> dataList = new ArrayList<OrderDTO>();

	/**
	 * The passed list replaces the initial empty list and is kept by reference, not copied, so the
	 * caller's later changes appear once the list is refreshed.
	 */
	public PayOrderAdapter(Context context, ArrayList<OrderDTO> data){
		this.context = context;
		imgLoader = new ImageLoader(this.context);
		dataList = data;
	}
	
	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_papy_order_item, null);
			
			holder = new ViewHolder();
			holder.ivProduct = (ImageView) convertView.findViewById(R.id.img_product);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.txt_title);
			holder.tvInfo = (TextView) convertView.findViewById(R.id.txt_info);
			holder.tvTime = (TextView) convertView.findViewById(R.id.txt_time);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		imgLoader.DisplayImage(ImageUrl.getPhoto(dataList.get(position).getProduct().getImgKey()), holder.ivProduct);
		holder.tvTitle.setText(dataList.get(position).getProduct().getTitle());
		holder.tvInfo.setText("总价: " + dataList.get(position).getTotalPrice() + "元    数量: " + dataList.get(position).getBuyCount());
		
		// The status can be empty only when the order has at least one code, because an empty or
		// null code list makes getStatus return the used label; so get(0) below has an element to
		// read.
		String status = getStatus(position);
		int color = 0;
		if(status.equals("")){
			color = context.getResources().getColor(R.color.text_normal_black);
			holder.tvTime.setText("有效期至:" +
					DateUtil.formatTime(dataList.get(position).getCodes().get(0).getLimitEndTime()));
		}else{
			color = context.getResources().getColor(R.color.text_light_red);
			holder.tvTime.setText(status);
		}
		holder.tvTime.setTextColor(color);
		return convertView;
	}
	
	/**
	 * Scans the codes in order. REFUND or REFUNDING sets its label and stops the scan, P sets the
	 * expired label and keeps scanning, and Y counts the code as used. Example: [Y, Y] gives used,
	 * [Y, P] gives expired, [Y, N] gives empty, and [P, REFUND] gives refunded because the later
	 * match overwrites the earlier one.
	 */
	private String getStatus(int position){
		String status = "";
		List<OrderCodeDTO> orderCodeDTOs = dataList.get(position).getCodes() != null ? dataList.get(position).getCodes() : new ArrayList<OrderCodeDTO>();
		List<OrderCodeDTO> usedCodes = new ArrayList<OrderCodeDTO>();
		for (OrderCodeDTO orderCodeDTO : orderCodeDTOs) {
			if(orderCodeDTO.getStatus().equals("REFUND")){
				status = "已退款";
				break;
			}
			if(orderCodeDTO.getStatus().equals("REFUNDING")){
				status = "退款中";
				break;
			}
			if(orderCodeDTO.getStatus().equals("P")){
				status = "已过期";
				continue;
			}
			if(orderCodeDTO.getStatus().equals("Y")){
				usedCodes.add(orderCodeDTO);
			}
		}
		
		// This check runs even after a break. A refund match is never counted as used, so it
		// cannot be overridden here; an empty code list passes the check, since 0 equals 0.
		if (usedCodes.size() == orderCodeDTOs.size()) {
			status = "已使用";
		}
		return status;
	}
	
	static class ViewHolder{
		ImageView ivProduct;
		TextView tvTitle;
		TextView tvInfo;
		TextView tvTime;
	}

}
