/*
 * Binds ProductCategoryPO rows to a recycled layout that holds a name and a count, filling both
 * from the category at each position. The protected showCount flag starts true here, and the
 * CategoryAdapter constructor clears it; it decides on each bind whether the count is visible.
 * setData swaps the whole list and redraws.
 */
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
 * Second-level product categories: the name and how many products it holds.
 */
public class CategoryTwoAdapter extends BaseAdapter {
	private Context context;
	private List<ProductCategoryPO> dataList;
	/** Whether a row shows how many products its category holds. */
	protected boolean showCount = true;

	public CategoryTwoAdapter(Context context, List<ProductCategoryPO> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	/**
	 * Replaces the list rather than appending to it. Passing null empties the list, since getCount
	 * reports 0 for null.
	 */
	public void setData(List<ProductCategoryPO> dataList) {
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
		// Visibility is set on every bind because a recycled row may come from either state. The
		// count text is still written when hidden; for example, 12 products give "(12)".
		holder.tvCount.setVisibility(showCount ? View.VISIBLE : View.GONE);
		holder.tvCount.setText("(" + category.getProductCount() + ")");
		return convertView;
	}

	private class ViewHolder {
		TextView tvName;
		TextView tvCount;
	}
}
