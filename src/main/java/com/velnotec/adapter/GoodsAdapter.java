/*
 * Binds RecommendCouponDTO entries to goods rows showing an image, the title, a formatted discount
 * price, a struck-through original price with a yuan suffix, and a sold count. Rows are recycled
 * through a ViewHolder kept in the view tag. A null list is tolerated: getCount reports zero and
 * getView skips binding.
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
import com.velnotec.bean.RecommendCouponDTO;
import com.velnotec.imageloader.ImageLoader;
import com.velnotec.util.HandlerPrice;
import com.velnotec.util.ImageUrl;

import java.util.List;

public class GoodsAdapter extends BaseAdapter {
	private Context context;
	private List<RecommendCouponDTO> dataList;
	private ImageLoader imgLoader;
	public GoodsAdapter(Context context,List<RecommendCouponDTO> dataList){
		this.context = context;
		this.dataList = dataList;
		imgLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view never asks for a row.
		return dataList == null?0:dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null and getItemId returns 0 for every row, so the entry can't be looked
		// up through the adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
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
		// Matches the null check in getCount; since a null list gives zero rows, binding only runs
		// for real entries.
		if(dataList != null){
			RecommendCouponDTO goods = dataList.get(position);
			imgLoader.DisplayImage(ImageUrl.getPhoto(dataList.get(position).getImgKey(),ImageUrl.COUPONSIZE), holder.iv_img);
			holder.tv_content.setText(goods.getTitle());
			// Both prices pass through Float.valueOf and HandlerPrice.handFPrice. Only the
			// original price gets the 元 suffix; the discount price is shown bare.
			holder.tv_discountprice.setText(String.valueOf(HandlerPrice.handFPrice(Float.valueOf(goods.getPrice()))));
			holder.tv_price.setText(HandlerPrice.handFPrice(Float.valueOf(goods.getSellPrice()))+"元");
			// The strike-through flag is ORed in on each bind, which keeps the other paint flags
			// and has no extra effect on reused rows.
			holder.tv_price.getPaint().setFlags(holder.tv_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			// The sold count from getUseNum is appended after a fixed label and a space.
			holder.v_sale_num.setText("已售 "+goods.getUseNum());
		}

		return convertView;
	}
	
	static class ViewHolder{
		TextView tv_content;//描述信息
		TextView tv_discountprice;//折扣价格
		TextView tv_price;//原价
		TextView v_sale_num;//已售数量
		
		ImageView iv_img;//图片
		ImageView iv_img_tip;//图片的标签
	}

}
