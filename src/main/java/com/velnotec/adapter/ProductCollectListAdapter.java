/*
 * Shows collected products as rows with a thumbnail, a title and a price. Rows whose positions
 * appear in a list of selected positions are highlighted. That list holds row indexes as strings.
 * updateSelectPosition replaces the whole list and refreshes, so getView can reapply each row's
 * selected state.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.text.Html;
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

/**
 * @description 收藏商品
 */
public class ProductCollectListAdapter extends BaseAdapter {
	private Context context;

	private ImageLoader imgLoader;

	private List<Collect> list;

	private ArrayList<String> positions = new ArrayList<String>();

	public ProductCollectListAdapter(Context context, List<Collect> list, ArrayList<String> positions) {
		this.context = context;
		this.list = list;
		this.positions = positions;
		imgLoader = new ImageLoader(this.context);
	}

	/**
	 * Entries must be decimal position strings such as "3", to match the string form tested in
	 * getView.
	 */
	public void updateSelectPosition(ArrayList<String> positions) {
		this.positions = positions;
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}
	/**
	 * A single holder field shared across calls; it points only at the row currently being bound.
	 */
	private ViewHolder holder;
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_product_collect_list_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);

			holder.layout_back = (RelativeLayout)convertView.findViewById(R.id.layout_back);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_discountprice = (TextView) convertView.findViewById(R.id.tv_discountprice);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.iv_img_tip = (ImageView) convertView.findViewById(R.id.iv_img_tip);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Both branches set the state because a recycled row may still be selected from an earlier
		// position.
		if(positions.contains(position + "")){
			
			holder.layout_back.setSelected(true);
		}else{
			holder.layout_back.setSelected(false);
		}
		imgLoader.DisplayImage(ImageUrl.getThumbsUrl(list.get(position).getPic(),"2"), holder.iv_img);
		holder.tv_content.setText(Html.fromHtml(list.get(position).getTitle()));
		// Clears any image that a recycled row's tip icon still holds.
		holder.iv_img_tip.setImageResource(0);
		// A speak flag of exactly Y shows the negotiable-price text. Any other value shows the
		// money string followed by the price, which is parsed as HTML and joined as plain text,
		// since string concatenation drops styling spans.
		if (list.get(position).getSpeak().equals("Y")) {
			holder.tv_discountprice.setText("价格面议");
		} else {
			holder.tv_discountprice.setText(context.getString(R.string.money) + Html.fromHtml(list.get(position).getPrice()));
		}

		// The row background is reset on every bind, separate from the selected state set on the
		// inner layout.
		convertView.setBackgroundResource(R.drawable.first_category_item_bg);
		return convertView;
	}

	static class ViewHolder {
		RelativeLayout layout_back;
		TextView tv_content;
		TextView tv_discountprice;
		TextView tv_price;
		TextView tv_address;
		ImageView iv_img;
		ImageView iv_img_tip;
	}
}
