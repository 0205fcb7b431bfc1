/*
 * Lists the products of a trade detail in a grid, one row per DvoListEntity showing picture, name,
 * unit price and quantity. getCount reads the list given to the constructor, and getView fills a
 * recycled or newly inflated item view through ViewHolder.get.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.HotKeyData;
import com.velnotec.bean.TradeDetailsInfo;
import com.velnotec.util.ViewHolder;

import java.io.Serializable;
import java.util.List;

/**
 * Description :商品详情适配器
 */
public class ProductDtailsAdaper extends MyBaseAdapter<HotKeyData, GridView> implements Serializable{
	private static final long serialVersionUID = 1L;
	private List<TradeDetailsInfo.DataEntity.DvoListEntity> lists;

	private int page;
	public ProductDtailsAdaper(Context context, List<TradeDetailsInfo.DataEntity.DvoListEntity> data, int page) {
		MyBaseAdapter.context = context;
		lists = data;
		this.page = page;
	}

	@Override
	public int getCount() {
			return lists == null ? 0 : lists.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.my_center_trade_details_company_item, null, false);
		}

		ImageView goods_img =ViewHolder.get(convertView,R.id.goods_img);
		TextView product_name =ViewHolder.get(convertView,R.id.product_name);
		TextView price_per =ViewHolder.get(convertView,R.id.price_per);
		TextView product_num =ViewHolder.get(convertView,R.id.product_num);
		//加载图片
		imageLoader.displayImage("http://img.trade-site.example/"+lists.get(position).getMainPicture(), goods_img, options,animateFirstListener);
			// There is no null check on the entry, so every position below getCount must hold a
			// non-null entry.
			product_name.setText(lists.get(position).getProductName());
			price_per.setText("¥ "+lists.get(position).getPrice());
			// The quantity is shown after a multiplication sign, e.g. a number of 3 becomes "  ×
			// 3".
			product_num.setText("  × "+lists.get(position).getNumber());

		return convertView;
	}




}
