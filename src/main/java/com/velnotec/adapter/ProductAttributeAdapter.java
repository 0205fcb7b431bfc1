/*
 * Lists a product's attributes, one row per ProductAttributePO with its property name and chosen
 * value. The screen can either edit the list it passed in and refresh, or swap in a new one
 * through setData. Rows are recycled with a ViewHolder kept in the view's tag.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.ProductAttributePO;

import java.util.List;

/**
 * Properties of the product being released: the property name and the value chosen for it (empty
 * until one is chosen).
 */
public class ProductAttributeAdapter extends BaseAdapter {
	private Context context;
	private List<ProductAttributePO> dataList;

	public ProductAttributeAdapter(Context context, List<ProductAttributePO> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	/**
	 * Replaces the list reference without copying and redraws at once; passing null leaves the
	 * list empty, because getCount treats null as zero.
	 */
	public void setData(List<ProductAttributePO> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_product_attribute_item, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvValue = (TextView) convertView.findViewById(R.id.tv_value);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both texts are set on every bind, so a recycled row never shows the previous attribute's
		// value.
		ProductAttributePO attribute = dataList.get(position);
		holder.tvName.setText(attribute.getPropertyName());
		holder.tvValue.setText(attribute.getChoosedValue());
		return convertView;
	}

	private class ViewHolder {
		TextView tvName;
		TextView tvValue;
	}
}
