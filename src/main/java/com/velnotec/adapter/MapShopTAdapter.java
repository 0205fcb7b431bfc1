/*
 * Lists MapShopBean products, each with an image loaded from its image key, a title, a discounted
 * price and an original price drawn with strike-through. The list is fixed at construction and
 * read directly, so it must be non-null. Its size is logged on construction and on each getCount
 * call, and every bind logs the parent's child count, position and title.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.MapShopBean;
import com.velnotec.imageloader.ImageLoader;
import com.velnotec.util.ImageUrl;
import com.velnotec.util.LogUtil;

import java.util.List;

/**
 * 主页列表adapter 
 *
 */
public class MapShopTAdapter extends BaseAdapter{

	private  List<MapShopBean> list;

	private  Context context;

	private ImageLoader imgLoader;

	public MapShopTAdapter(Context context, List<MapShopBean> list) {
		this.context=context;
		this.list=list;
		LogUtil.Debug(list.size()+":MapShopTAdapter");
		
		imgLoader = new ImageLoader(context);
	
	}

	@Override
	public int getCount() {
		LogUtil.Debug(list.size()+"******************************************");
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
		ViewHolder holder;
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.adapter_map_shop_item, null);
			holder=new ViewHolder();
			holder.tv_title=(TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_discountprice=(TextView) convertView.findViewById(R.id.tv_discountprice);
			holder.tv_price=(TextView) convertView.findViewById(R.id.tv_price);
			holder.iv_img=(ImageView) convertView.findViewById(R.id.iv_img);
			
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}

		MapShopBean shopBean=list.get(position);
		
		LogUtil.Debug((parent.getChildCount())+"        "+position+"-------------------"+shopBean.getTitle()+"::::::::::::::::::::::::::::::::::::::::");
		imgLoader.DisplayImage(ImageUrl.getPhoto(shopBean.getImgKey()), holder.iv_img);

		holder.tv_title.setText(shopBean.getTitle());
		// The price is normalized through Float, e.g. "12" becomes "12.0" and "12.50" becomes
		// "12.5"; an empty or null price passes through unchanged, while non-numeric text throws
		// NumberFormatException.
		String discountPrice=shopBean.getPrice();
		if (!TextUtils.isEmpty(discountPrice)) {
			discountPrice=Float.parseFloat(discountPrice)+"";
		}
		holder.tv_discountprice.setText(discountPrice);//优惠价
		// The sell price gets a 元 suffix and is struck through below.
		holder.tv_price.setText(shopBean.getSellPrice()+"元");
		// The TextView's own paint is changed, so the strike-through stays with the view when it
		// is recycled, and setting the bit again leaves the flags unchanged.
		TextPaint tp= holder.tv_price.getPaint(); 
		// Strike-through is added to the paint's existing flags.
		tp.setFlags(tp.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); 
		return convertView;
	}

	static class ViewHolder {
		ImageView iv_img;//商品图片
		TextView tv_title;//商品标题
		TextView tv_discountprice;//优惠价格
		TextView tv_price;//原价格	
	}

}
