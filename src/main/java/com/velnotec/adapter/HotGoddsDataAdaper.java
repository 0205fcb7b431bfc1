/*
 * Feeds a grid of hot goods. getCount reports the size of the list given to the constructor, and
 * getView inflates or reuses an item view, finds its children through ViewHolder.get and fills
 * them from the entry at that position. The constructor writes the shared static context that
 * inflation later reads, so the adapter built last supplies it.
 */
package com.velnotec.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.CompanyProductsInfoDTO;
import com.velnotec.bean.HotGoodsDTO;
import com.velnotec.util.ViewHolder;

import java.io.Serializable;
import java.util.List;

public class HotGoddsDataAdaper extends MyBaseAdapter<CompanyProductsInfoDTO.DataEntity, GridView> implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<HotGoodsDTO.DataEntity> lists;

	public HotGoddsDataAdaper(Activity context, List<HotGoodsDTO.DataEntity> data) {
		MyBaseAdapter.context = context;
		lists = data;
	}

	@Override
	public int getCount() {
		return lists == null ? 0 : lists.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_company_product_info, null, false);
		}
		ImageView iv_company_products=ViewHolder.get(convertView,R.id.iv_company_products);
		TextView tv_company_products=ViewHolder.get(convertView,R.id.tv_company_products);
		TextView tv_company_address=ViewHolder.get(convertView,R.id.tv_company_address);

		// A null list or a null entry leaves the row as it was inflated, or as it was last bound
		// when the view is recycled.
		if(lists!=null && lists.get(position)!=null){
			//加载图片
			imageLoader.displayImage("http://img.trade-site.example/"+lists.get(position).getMainPicture(), iv_company_products, options,animateFirstListener);
			// The price text is the entry's price after a yen sign, e.g. 12.5 becomes ¥ 12.5.
			tv_company_products.setText(lists.get(position).getProductName());
			tv_company_address.setText("¥ "+lists.get(position).getPrice());
		}

		return convertView;
	}



}
