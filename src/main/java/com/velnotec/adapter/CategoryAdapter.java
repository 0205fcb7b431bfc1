package com.velnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.ProductCategoryPO;

import java.util.List;

/**
 * First-level product categories: one row per category name.
 */
public class CategoryAdapter extends BaseAdapter {
	private Context context;
	private List<ProductCategoryPO> dataList;

	public CategoryAdapter(Context context, List<ProductCategoryPO> dataList) {
		this.context = context;
		this.dataList = dataList;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_product_category_item, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProductCategoryPO category = dataList.get(position);
		holder.tvName.setText(category.getCategoryName());
		holder.tvCount.setVisibility(View.GONE);
		return convertView;
	}

	private class ViewHolder {
		TextView tvName;
		TextView tvCount;
	}
}
