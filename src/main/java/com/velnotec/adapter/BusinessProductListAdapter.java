/*
 * Binds a list of CouponDTO deals to recycled rows. getView inflates a row once and caches its
 * views in a ViewHolder tag, then on every call fills the picture, title, both prices and the sold
 * count from the deal at that position. Prices go through price(), which passes empty values
 * through and hands the rest to HandlerPrice. Pictures go to one ImageLoader kept for the whole
 * adapter.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.CouponDTO;
import com.velnotec.imageloader.ImageLoader;
import com.velnotec.util.HandlerPrice;
import com.velnotec.util.ImageUrl;

import java.util.List;

/**
 * A shop's deals: picture, title, deal price, struck-through original price and how many were
 * sold.
 */
public class BusinessProductListAdapter extends BaseAdapter {
	private Context context;
	private List<CouponDTO> dataList;
	private ImageLoader imgLoader;

	public BusinessProductListAdapter(Context context, List<CouponDTO> dataList) {
		this.context = context;
		this.dataList = dataList;
		imgLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_goods_item, null);
			holder = new ViewHolder();
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tvDiscountPrice = (TextView) convertView.findViewById(R.id.tv_discountprice);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tvSaleNum = (TextView) convertView.findViewById(R.id.tv_sale_num);
			holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
			// The strike-through flag is set once, at inflation. The recycled row keeps it, so
			// every later bind still shows the crossed-out price.
			holder.tvPrice.getPaint().setFlags(holder.tvPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CouponDTO coupon = dataList.get(position);
		imgLoader.DisplayImage(ImageUrl.getPhoto(coupon.getImgKey(), ImageUrl.COUPONSIZE), holder.ivImg);
		holder.tvContent.setText(coupon.getTitle());
		holder.tvDiscountPrice.setText(price(coupon.getPrice()));
		// The unit is appended after price(), so an empty sell price shows as just 元.
		holder.tvPrice.setText(price(coupon.getSellPrice()) + "元");
		holder.tvSaleNum.setText("已售 " + coupon.getUseNum());
		return convertView;
	}

	/**
	 * A price as the other deal lists show it; an empty price stays empty.
	 */
	private String price(String price) {
		// TextUtils.isEmpty covers both null and "", so neither reaches Float.valueOf. Any other
		// non-numeric text throws NumberFormatException there.
		if (TextUtils.isEmpty(price)) {
			return "";
		}
		return String.valueOf(HandlerPrice.handFPrice(Float.valueOf(price)));
	}

	private class ViewHolder {
		TextView tvContent;
		TextView tvDiscountPrice;
		TextView tvPrice;
		TextView tvSaleNum;
		ImageView ivImg;
	}
}
