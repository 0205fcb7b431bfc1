/*
 * Binds ProductsDTO search results to rows with a thumbnail, a title, a price or negotiable-price
 * text, and the company's province. Rows are recycled through ViewHolder. Each displayed field is
 * rewritten on every bind, so a reused row keeps nothing from its previous product.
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
import com.velnotec.bean.ProductBean;
import com.velnotec.bean.ProductsDTO;
import com.velnotec.imageloader.ImageLoader;
import com.velnotec.util.ImageUrl;

import java.util.ArrayList;
import java.util.List;

public class ProductsListAdapter extends BaseAdapter {
	private Context context;

	private ImageLoader imgLoader;

	private List<ProductsDTO> list = new ArrayList<ProductsDTO>();

	public ProductsListAdapter(Context context,List<ProductsDTO> list) {
		this.context = context;
		this.list = list;
		imgLoader = new ImageLoader(this.context);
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
	 * A holder field shared across calls; it refers to the row bound most recently.
	 */
	private ViewHolder holder;
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_search_list_item, null);

			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_discountprice = (TextView) convertView.findViewById(R.id.tv_discountprice);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.iv_img_tip = (ImageView) convertView.findViewById(R.id.iv_img_tip);
			
			holder.btn_collect = (ImageView)convertView.findViewById(R.id.btn_collect);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The product is fetched once for the text fields; the image lookup reads the same element
		// from the list again.
		final ProductsDTO productsDTO = list.get(position);
		imgLoader.DisplayImage(ImageUrl.getThumbsUrl(list.get(position).getPic1(),"2"), holder.iv_img);
		
		holder.tv_content.setText(productsDTO.getTitle());
		holder.iv_img_tip.setImageResource(0);
		// Y shows the price as negotiable text. Any other value shows the money string plus the
		// price, which is parsed as HTML and then flattened to plain text by string concatenation.
		if (productsDTO.getSpeak().equals("Y")) {
			holder.tv_discountprice.setText("价格面议");
		} else {
			holder.tv_discountprice.setText(context.getString(R.string.money) + Html.fromHtml(productsDTO.getPrice()));
		}
		
		String address = productsDTO.getCompanyProvince();
		// An empty or null province clears the text, so a recycled row does not keep a previous
		// company's province.
		if(!TextUtils.isEmpty(address)){
			holder.tv_address.setText(address);
		}else{
			holder.tv_address.setText("");
		}
		
		// The background is reapplied on every bind, including on recycled rows.
		convertView.setBackgroundResource(R.drawable.first_category_item_bg);
		return convertView;
	}
	
	static class ViewHolder {
		TextView tv_content;
		TextView tv_discountprice;
		TextView tv_price;
		TextView tv_address;
		ImageView iv_img;
		ImageView iv_img_tip;
		
		ImageView btn_collect;
	}
	
	public interface CollectListener{
		void click(ProductBean product);
	}

}
