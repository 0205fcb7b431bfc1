/*
 * Lists products, each with a thumbnail, an HTML-formatted title, a price or fixed
 * negotiable-price text, a fixed quantity line, and the company's province and city as its
 * address. Every row shares the same company info, which can be swapped through
 * updataCompanyInfoBean; that call redraws all rows.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.CompanyInfoBean;
import com.velnotec.bean.ProductBean;
import com.velnotec.imageloader.ImageLoader;
import com.velnotec.util.ImageUrl;

import java.util.List;

/**
 * 寻货adapter
 */
public class StockItemAdapter extends BaseAdapter {
	private Context context;
	private List<ProductBean> list;
	/**
	 * Shared across calls and reassigned in each getView, so it refers only to the row currently
	 * being bound.
	 */
	private ViewHolder viewHolder=null;
	private ImageLoader imgLoader;
	private CompanyInfoBean companyInfoBean;

	public StockItemAdapter(Context context,List<ProductBean> list, CompanyInfoBean companyInfoBean) {
		super();
		this.context = context;
		this.list = list;
		this.companyInfoBean = companyInfoBean;
		imgLoader = new ImageLoader(context);
	}

	/**
	 * Every row shows this company's address, so replacing it redraws the whole list.
	 */
	public void updataCompanyInfoBean(CompanyInfoBean companyInfoBean) {
		this.companyInfoBean = companyInfoBean;
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		// The list must be non-null, and rows map one-to-one to its products.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_stock, null);
			viewHolder = new ViewHolder();
			viewHolder.stock_img= (ImageView) convertView.findViewById(R.id.stock_img);
			viewHolder.stock_txt_description = (TextView) convertView.findViewById(R.id.stock_txt_description);
			viewHolder.stock_txt_price= (TextView) convertView.findViewById(R.id.stock_txt_price);
			viewHolder.stock_txt_num = (TextView) convertView.findViewById(R.id.stock_txt_num);
			viewHolder.stock_txt_address = (TextView) convertView.findViewById(R.id.stock_txt_address);
			viewHolder.layout_collent = (LinearLayout) convertView.findViewById(R.id.layout_collect);
			viewHolder.img_collect = (ImageView) convertView.findViewById(R.id.img_collect);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The picture URL is passed through ImageUrl.getThumbsUrl before ImageLoader fills the
		// row's image.
		imgLoader.DisplayImage(ImageUrl.getThumbsUrl(list.get(position).getPicUrl(),"2"), viewHolder.stock_img);
		viewHolder.stock_txt_description.setText(Html.fromHtml(list.get(position).getTitle()));
		// Only a speak flag equal to "Y" replaces the price with fixed negotiable text; any other
		// value shows the price parsed as HTML.
		if (list.get(position).getSpeak().equals("Y")) {
			viewHolder.stock_txt_price.setText("价格面议");
		} else {
			viewHolder.stock_txt_price.setText(Html.fromHtml(list.get(position).getPrice()));
		}

		// The quantity text is the same fixed string on every row, not a value taken from the
		// product.
		viewHolder.stock_txt_num.setText("100件起");
		String address = "";
		// With no company info the address stays empty, and an empty address leaves the view's
		// existing text untouched.
		if (companyInfoBean != null) {
			address = companyInfoBean.getProvince()+ companyInfoBean.getCity();
		}
		if (!TextUtils.isEmpty(address)) {
			viewHolder.stock_txt_address.setText(address);
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView stock_img,img_collect;
		TextView stock_txt_description,stock_txt_price,stock_txt_num,stock_txt_address;
		LinearLayout layout_collent;
	}

}
