/*
 * Shows product search results as list rows with picture, title, price and location. getCount uses
 * the base class's lists when that is non-null and otherwise the search result list from the
 * constructor. getView always reads the search result list.
 */
package com.velnotec.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.Products4SearchGoodsBean;
import com.velnotec.util.ViewHolder;

import java.io.Serializable;
import java.util.List;

public class Products4SearchGoodsAdapter extends MyBaseAdapter<Products4SearchGoodsBean, ListView> implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<Products4SearchGoodsBean.DataEntity.ProductListEntity> searchGoodsResultList;

	public Products4SearchGoodsAdapter(Activity context, List<Products4SearchGoodsBean.DataEntity.ProductListEntity> searchGoodsResultList) {
		MyBaseAdapter.context = context;
		this.searchGoodsResultList = searchGoodsResultList;
	}


	@Override
	public int getCount() {
		// The constructor never assigns the base lists, so unless a caller sets it the count is
		// the size of the search list, or 0 when that list is null.
		return lists!=null ? lists.size()  :searchGoodsResultList!=null?searchGoodsResultList.size():0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_searchproduct, null, false);
		}
		ImageView pic =ViewHolder.get(convertView, R.id.pic);
		TextView title =ViewHolder.get(convertView, R.id.title);
		TextView price =ViewHolder.get(convertView, R.id.price);
		TextView province =ViewHolder.get(convertView, R.id.province);
		TextView city =ViewHolder.get(convertView, R.id.city);
		if(searchGoodsResultList!=null && searchGoodsResultList.get(position)!=null){
			//加载图片
			imageLoader.displayImage("http://img.trade-site.example/"+searchGoodsResultList.get(position).picUrl, pic, options,animateFirstListener);
			// Province and city are made visible on each bind with data; a null entry leaves them
			// as they were.
			province.setVisibility(View.VISIBLE);
			city.setVisibility(View.VISIBLE);
			title.setText(searchGoodsResultList.get(position).title);
			// null, "0.0", "-1" and "" all show 价格面议; any other value is shown after a yen sign,
			// e.g. "35" becomes "¥ 35". The comma branch and the final branch produce the same
			// text.
			if (searchGoodsResultList.get(position).price == null) {
				price.setText("价格面议");
			} else if ("0.0".equals(searchGoodsResultList.get(position).price) || "-1".equals(searchGoodsResultList.get(position).price) || "".equals(searchGoodsResultList.get(position).price)) {
				price.setText("价格面议");
			} else if (searchGoodsResultList.get(position).price != "" && searchGoodsResultList.get(position).price != "" && searchGoodsResultList.get(position).price.contains(",")) {
				price.setText("¥ " + searchGoodsResultList.get(position).price);
			} else {
				price.setText("¥ " + searchGoodsResultList.get(position).price);
			}
			province.setText(searchGoodsResultList.get(position).province);
			city.setText(searchGoodsResultList.get(position).city);
		}

		return convertView;
	}
}
