/*
 * Lists unpaid orders with the product image, title, total price and quantity, a status label and
 * a pay button. getStatus maps the product's status and sell flag to one of three labels. getView
 * greys out and disables the button for ended or expired products and wires it to the
 * GoPayListener for running ones. The listener receives the whole OrderDTO at that position, not
 * just the product.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.OrderDTO;
import com.velnotec.imageloader.ImageLoader;
import com.velnotec.util.ImageUrl;

import java.util.ArrayList;

public class NoPayOrderAdapter extends BaseAdapter{
	/**
	 * Holds the label of the row bound most recently; each getView call overwrites it and uses it
	 * only within that call.
	 */
	private String status;
	/**
	 * The constructor replaces this initial list with its argument, so the adapter shares the
	 * caller's list.
	 */
	private ArrayList<OrderDTO> dataList = new ArrayList<OrderDTO>();
	
	private Context mContext;
	private ImageLoader imgLoader;
	public interface GoPayListener {
		public void goPay(Object product);
	}
	private GoPayListener goPayListener;
	
	public NoPayOrderAdapter(Context context,GoPayListener goPayListener,ArrayList<OrderDTO> dataList) {
		
		this.mContext = context;
		imgLoader = new ImageLoader(context);
		this.goPayListener = goPayListener;
		this.dataList = dataList;
	}
	
	
	@Override
	public int getCount() {
		return dataList.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_nopapy_order_item, null);
			vh = new ViewHolder();
			vh.btnGoPay = (Button) convertView.findViewById(R.id.btn_pay);
			vh.ivProduct = (ImageView) convertView.findViewById(R.id.img_product);
			vh.tvTitle = (TextView) convertView.findViewById(R.id.txt_title);
			vh.tvInfo = (TextView) convertView.findViewById(R.id.txt_info);
			vh.tvStatus = (TextView) convertView.findViewById(R.id.txt_status);
			convertView.setTag(vh);
			
		} else {
			vh = (ViewHolder) convertView.getTag();
			
		}
		imgLoader.DisplayImage(ImageUrl.getPhoto(dataList.get(position).getProduct().getImgKey()), vh.ivProduct);
		vh.tvTitle.setText(dataList.get(position).getProduct().getTitle());
		vh.tvInfo.setText("总价: "+dataList.get(position).getTotalPrice() +"元"+"    数量: "+dataList.get(position).getBuyCount());
		
		status = getStatus(position);
		vh.tvStatus.setText(status);
		// Visibility and background are reset on every bind because a recycled button may still
		// carry the disabled color from another row.
		vh.btnGoPay.setVisibility(View.VISIBLE);
		vh.btnGoPay.setBackgroundResource(R.drawable.btn_submit_order);
		// getStatus never returns null, so calling equals on it cannot throw; ended and expired
		// rows both get the disabled color and lose clickability.
		if (status.equals("已结束")) {
			vh.btnGoPay.setBackgroundColor(mContext.getResources().getColor(R.color.disabled_color));
			vh.btnGoPay.setClickable(false);
		} else if ("已过期".equals(status)) {
			vh.btnGoPay.setBackgroundColor(mContext.getResources().getColor(R.color.disabled_color));
			vh.btnGoPay.setClickable(false);
		} else {
			vh.btnGoPay.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// position is final, so the listener is tied to this row's index, but dataList
					// is read at click time, so it receives whatever order sits at that index when
					// clicked.
					goPayListener.goPay(dataList.get(position));
				}
			});
		}
		return convertView;
	}
	//a且可售(Y)为正在进行，p为已结束，其余为已过期
	
	private String getStatus(int position) {
		// Comparing against the constant first lets a null status or sell flag fall through to the
		// default; e.g. status "a" with sell flag "N" stays expired.
		String status = "已过期";
		if ("a".equals(dataList.get(position).getProduct().getStatus())) {
			if ("Y".equals(dataList.get(position).getProduct().getIsSell())) {
				status = "正在进行";
			}
		} else if ("p".equals(dataList.get(position).getProduct().getStatus())) {
			status = "已结束";
		}
		
		return status;
	}


	static class ViewHolder {
		/**
		 * 商品图片
		 */
		ImageView ivProduct;
		
		/**
		 * 去支付
		 */
		Button btnGoPay;
		
		/**
		 * 商品标题
		 */
		TextView tvTitle;
		
		/**
		 * 商品描述
		 */
		TextView tvInfo;
		
		/**
		 * 商品状态
		 */
		TextView tvStatus;
	}
}
