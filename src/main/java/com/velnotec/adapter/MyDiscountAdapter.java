/*
 * Lists the user's discount coupons from a list given at construction; each row shows an image,
 * title, discounted price, struck-through original price, a status label and an expiry date.
 * getItem returns null and getItemId returns 0 for every row, so a row can be identified only by
 * its position.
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
import com.velnotec.bean.CouponDTOOld;
import com.velnotec.imageloader.ImageLoader;
import com.velnotec.util.ImageUrl;

import java.util.List;

/**
 * 我的优惠卡适配器
 *
 */
public class MyDiscountAdapter extends BaseAdapter{
	private Context context;
	private List<CouponDTOOld> dataList;

	ImageLoader imageLoader;
	public MyDiscountAdapter(Context context, List<CouponDTOOld> dataList) {
		this.context=context;
		this.dataList=dataList;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.adapter_my_discount_item, null);
			holder=new ViewHolder();
			// The tag is set before the holder's fields are filled; this works because the tag
			// holds the same holder object that the following lines fill.
			convertView.setTag(holder);
			holder.tv_content=(TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_discountprice=(TextView) convertView.findViewById(R.id.tv_discountprice);//优惠价
			holder.tv_price=(TextView) convertView.findViewById(R.id.tv_price);//原价
			holder.tv_state=(TextView) convertView.findViewById(R.id.tv_state);
			holder.tv_date=(TextView) convertView.findViewById(R.id.tv_date);
			holder.iv_img=(ImageView) convertView.findViewById(R.id.iv_img);
			holder.iv_img_tip=(ImageView) convertView.findViewById(R.id.iv_img_tip);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		CouponDTOOld couponDTO=dataList.get(position);
		// A null entry skips all binding, so the row keeps whatever the recycled view showed last.
		if (couponDTO!=null) {
			// COUPONSIZE is passed so the URL asks for the coupon image size.
			imageLoader.DisplayImage(ImageUrl.getPhoto(couponDTO.getImgKey(), ImageUrl.COUPONSIZE), holder.iv_img);
			holder.tv_content.setText(couponDTO.getTitle());
			holder.tv_discountprice.setText(context.getString(R.string.money)+couponDTO.getPrice());
			holder.tv_price.setText(couponDTO.getSellPrice()+"元");
			holder.tv_price.getPaint().setFlags(holder.tv_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); 
			// Only status "a" counts as running; any other value, including empty, is shown as
			// expired.
			if (couponDTO.getStatus().equals("a")) {
				holder.tv_state.setText("正在进行 ");
			}else {
				holder.tv_state.setText("已过期");
			}
			// The date is shown only if the end time still has at least 10 characters after any
			// "null" text is removed; the first 10 characters are then cut from the original
			// string, e.g. a yyyy-MM-dd HH:mm value yields its yyyy-MM-dd part.
			if (!TextUtils.isEmpty(couponDTO.getEndTime())&&couponDTO.getEndTime().replace("null", "").length()>=10){
				holder.tv_date.setText("有效期至 "+couponDTO.getEndTime().substring(0,10));
			}else {
				holder.tv_date.setText("");
			}
		}		
		return convertView;
	}

	static class ViewHolder {
		TextView tv_content;
		ImageView iv_img_tip;
		ImageView iv_img;
		TextView tv_state;//状态
		TextView tv_date;//过期日期
		TextView tv_discountprice;//优惠价格
		TextView tv_price;//原价格
	}
}
