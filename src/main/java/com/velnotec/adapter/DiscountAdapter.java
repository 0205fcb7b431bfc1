/*
 * Binds a list of Collect entries to coupon rows: image, title, discounted price, struck-through
 * original price, status label and end date. The caller supplies the selected row indices as
 * decimal strings and can swap them later through updateSelectPosition, which redraws the list.
 * getView marks a row selected when its index string is in that list. Rows are reused through a
 * ViewHolder kept in the view tag, so every bind resets every field it shows.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.Collect;
import com.velnotec.imageloader.ImageLoader;
import com.velnotec.util.ImageUrl;

import java.util.ArrayList;
import java.util.List;

public class DiscountAdapter extends BaseAdapter {
	private Context context;
	private List<Collect> dataList;
	/**
	 * Holds row indices as strings, e.g. row 3 is "3". The constructor replaces this initial empty
	 * list with the caller's list object.
	 */
	private ArrayList<String> positions = new ArrayList<String>();
	ImageLoader imageLoader;
	public DiscountAdapter(Context context,List<Collect> dataList,ArrayList<String> positions){
		this.context = context;
		this.dataList = dataList;
		this.positions=positions;
		imageLoader = new ImageLoader(context);
	}
	 //更新选中的位置并刷新视图
    public void updateSelectPosition(ArrayList<String> positions) {
    	this.positions=positions;
        notifyDataSetChanged();
    }
	@Override
	public int getCount() {
		// There is no null check here, so the caller must pass a non-null list.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		// Inflates once and caches the child views in a ViewHolder tag, so later binds of a
		// recycled row skip findViewById.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_mine_discount_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			
			holder.layout_back = (RelativeLayout) convertView.findViewById(R.id.layout_back);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_discountprice = (TextView) convertView.findViewById(R.id.tv_discountprice);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.iv_img_tip = (ImageView) convertView.findViewById(R.id.iv_img_tip);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Both branches set the state because a recycled row may still carry the selection of the
		// row it showed before. For example, positions ["0","2"] selects rows 0 and 2 only.
		if(positions.contains(position+"")){
			holder.layout_back.setSelected(true);
		}else{
			holder.layout_back.setSelected(false);
		}
		Collect goods = dataList.get(position);
		imageLoader.DisplayImage(ImageUrl.getPhoto(goods.getImgKey(),ImageUrl.COUPONSIZE), holder.iv_img);
		holder.tv_content.setText(goods.getTitle());
		holder.tv_discountprice.setText(context.getString(R.string.money)+goods.getPrice());
		holder.tv_price.setText(goods.getSellPrice()+"元");
		// ORs the strike-through flag into the existing paint flags, which keeps the other flags;
		// repeating it on a reused row changes nothing.
		holder.tv_price.getPaint().setFlags(holder.tv_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		
		// Only a status equal to "a" shows the first label; any other value, including null, shows
		// the second.
		if("a".equals(goods.getStatus())){
			holder.tv_state.setText("正在进行 ");
		}else{
			holder.tv_state.setText("已过期");
		}
		// Keeps the first ten characters of the end time. The string must have at least ten, or
		// substring throws StringIndexOutOfBoundsException.
		holder.tv_date.setText("有效期至 "+goods.getEndTime().substring(0, 10));
		
		return convertView;
	}
	
	static class ViewHolder{
		RelativeLayout layout_back;//背景
		TextView tv_content;//描述信息
		TextView tv_discountprice;//优惠价格
		TextView tv_price;//原价
		TextView tv_state;//状态
		TextView tv_date;//有效期
		ImageView iv_img;//图片
		ImageView iv_img_tip;//图片的标签
	}


}
