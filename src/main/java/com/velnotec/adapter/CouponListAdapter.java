/*
 * Shows FavorableDTO coupons in goods-style rows: an image loaded at coupon size, a title, the
 * price and sell price formatted by HandlerPrice with the sell price struck through, and a usage
 * count. A null list counts as zero rows. addItem appends to the same list but does not redraw, so
 * the caller must call notifyDataSetChanged afterwards.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.FavorableDTO;
import com.velnotec.imageloader.ImageLoader;
import com.velnotec.util.HandlerPrice;
import com.velnotec.util.ImageUrl;

import java.util.List;

public class CouponListAdapter extends BaseAdapter{
	
	private Context context;
	private List<FavorableDTO> dataList;
	/**
	 * Created once in the constructor and used for every row's image.
	 */
	private ImageLoader imgLoader;
	public CouponListAdapter(Context context,List<FavorableDTO> dataList){
		this.context = context;
		this.dataList = dataList;
		this.imgLoader = new ImageLoader(context);
	}
	@Override
	public int getCount() {
		
		// With a null list the count is zero, so getView is never asked for a row.
		return dataList == null ? 0 : dataList.size();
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
		ViewHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_goods_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_discountprice = (TextView) convertView.findViewById(R.id.tv_discountprice);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.v_sale_num = (TextView) convertView.findViewById(R.id.tv_sale_num);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.iv_img_tip = (ImageView) convertView.findViewById(R.id.iv_img_tip);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		//给holder赋值
		//实体类 FavorableDTO
		FavorableDTO goods = dataList.get(position);
		imgLoader.DisplayImage(ImageUrl.getPhoto(dataList.get(position).getImgKey(), ImageUrl.COUPONSIZE), holder.iv_img);
		holder.tv_content.setText(goods.getTitle());
		// The price goes to the discount view, while the sell price goes to the struck-through
		// price view with a unit suffix; both pass through Float.valueOf before formatting.
		holder.tv_discountprice.setText(String.valueOf(HandlerPrice.handFPrice(Float.valueOf(goods.getPrice()))));
		holder.tv_price.setText(String.valueOf(HandlerPrice.handFPrice(Float.valueOf(goods.getSellPrice()))) + "元");
		// Strike-through is added to the paint's existing flags. Because the flag
		// stays on the recycled view, it is set on every bind.
		holder.tv_price.getPaint().setFlags(holder.tv_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// Usage count, shown after a fixed sold label.
		holder.v_sale_num.setText("已售: " + goods.getUseNum());
		
		return convertView;
	}
	
	/**
	 * Appends the items in order to the adapter's own list; it does not notify, so rows appear
	 * only after the caller refreshes the adapter.
	 */
	public void addItem(List<FavorableDTO> items) {
		for (FavorableDTO item : items) {
			dataList.add(item);
		}
	}
	static class ViewHolder {
		TextView tv_content; //"内容标题"
		TextView tv_discountprice;//"折扣价"
		TextView tv_price;//"原价"
		TextView v_sale_num;//"已售"
		ImageView iv_img;// "图片"
		ImageView iv_img_tip;// "限时特价图标"
	}
}
