/*
 * Fills home-page grid cells from RecommendCouponDTO entries: image, title, new price and
 * struck-through old price. Both prices are formatted by HandlerPrice.handFPrice and get a yuan
 * suffix. Cells are recycled through a ViewHolder in the view tag, and a null or empty list yields
 * zero cells with no binding.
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

public class GridViewHomeMiddleAdapter extends BaseAdapter {
	
	private List<RecommendCouponDTO> dataList;
	private ImageLoader imgLoader;
	private Context context;
	public GridViewHomeMiddleAdapter(Context context,List<RecommendCouponDTO> dataList){
		this.context = context;
		this.dataList = dataList;
		imgLoader = new ImageLoader(context);
	}
	
	@Override
	public int getCount() {
		return dataList==null?0:dataList.size();
	}
	@Override
	public Object getItem(int position) {
		return null;
	}
	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id stays tied to an entry only while the list order
		// is unchanged.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null){
			convertView =  LayoutInflater.from(context).inflate(R.layout.item_girdview_home_middle, null);
			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.girdview_img);
			viewHolder.icon_tag = (ImageView) convertView.findViewById(R.id.girdview_img_tag);
			viewHolder.txt_name = (TextView) convertView.findViewById(R.id.girdview_txt);
			viewHolder.txt_newPrice = (TextView) convertView.findViewById(R.id.gridview_new_price);
			viewHolder.txt_oldPrice =(TextView)convertView.findViewById(R.id.gridview_old_price);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A second guard: a null or empty list already gives zero cells, so this path binds only
		// existing entries.
		if(dataList !=null && dataList.size()!=0){
			// ImageUrl.getPhoto builds the address from the entry's image key at COUPONSIZE, and
			// ImageLoader fills the icon from it.
			imgLoader.DisplayImage(ImageUrl.getPhoto(dataList.get(position).getImgKey(),ImageUrl.COUPONSIZE), viewHolder.icon);		
			viewHolder.txt_name.setText(dataList.get(position).getTitle());
			// Whatever handFPrice returns is concatenated with 元, e.g. a returned 12.5 becomes
			// "12.5元".
			viewHolder.txt_newPrice.setText(HandlerPrice.handFPrice(Float.valueOf(dataList.get(position).getPrice()))+"元");
			viewHolder.txt_oldPrice.setText(HandlerPrice.handFPrice(Float.valueOf(dataList.get(position).getSellPrice()))+"元");	
			// The strike-through is ORed into the old-price paint flags on every bind, keeping the
			// other flags.
			viewHolder.txt_oldPrice.getPaint().setFlags(viewHolder.txt_oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}
		return convertView;
	}
	private class ViewHolder{
		ImageView icon;
		ImageView icon_tag;
		TextView txt_name;
		TextView txt_newPrice;
		TextView txt_oldPrice;
	}
}
