/*
 * Renders product rows for a ListView from a list of ProductPO or any subtype, so a subclass can
 * reuse it by swapping dataList. Each bind loads a thumbnail from ImageUrl.getThumbsUrl through
 * the adapter's ImageLoader, sets the title and province, and picks between the negotiable-price
 * text and the formatted price.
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
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.ProductPO;
import com.velnotec.imageloader.ImageLoader;
import com.velnotec.util.ImageUrl;

import java.util.List;

/**
 * Products of a category or of a search: picture, title, price ("价格面议" when the price is to be negotiated)
 * and the seller's province.
 */
public class SearchListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Protected and wildcard-typed so a subclass can assign a list of its own ProductPO subtype
	 * and refresh.
	 */
	protected List<? extends ProductPO> dataList;
	private ImageLoader imgLoader;

	public SearchListAdapter(Context context, List<? extends ProductPO> dataList) {
		this.context = context;
		this.dataList = dataList;
		imgLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_search_list_item, null);
			holder = new ViewHolder();
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tvDiscountPrice = (TextView) convertView.findViewById(R.id.tv_discountprice);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
			holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.ivImgTip = (ImageView) convertView.findViewById(R.id.iv_img_tip);
			holder.btnCollect = (ImageView) convertView.findViewById(R.id.btn_collect);
			// These three views are hidden once at inflation and nothing shows them again, so they
			// stay hidden in every recycled row.
			holder.tvPrice.setVisibility(View.GONE);
			holder.ivImgTip.setVisibility(View.GONE);
			holder.btnCollect.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProductPO product = dataList.get(position);
		imgLoader.DisplayImage(ImageUrl.getThumbsUrl(product.getPic1(), "2"), holder.ivImg);
		holder.tvContent.setText(product.getTitle());
		// A speak of Y or a null or empty price both give the fixed text; equals is called on the
		// literal, so a null speak just fails the test.
		if ("Y".equals(product.getSpeak()) || TextUtils.isEmpty(product.getPrice())) {
			holder.tvDiscountPrice.setText("价格面议");
		} else {
			// Concatenation calls toString on the Spanned from Html.fromHtml, so markup in the
			// price is dropped: a price of <b>12</b> shows as the money string followed by 12.
			holder.tvDiscountPrice.setText(context.getString(R.string.money) + Html.fromHtml(product.getPrice()));
		}
		holder.tvAddress.setText(product.getProvince());
		return convertView;
	}

	private class ViewHolder {
		TextView tvContent;
		TextView tvDiscountPrice;
		TextView tvPrice;
		TextView tvAddress;
		ImageView ivImg;
		ImageView ivImgTip;
		ImageView btnCollect;
	}
}
