/*
 * Shows a single-choice list of ProductUnits: each row holds the unit's name and a check image
 * that is visible only on the row whose position equals checkedPos. Selection is tracked by
 * position alone, so a list swapped in by setData keeps the old index until setCheckedPos sets a
 * new one.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.ProductUnits;

import java.util.List;

/**
 * Units to pick for a released product. The row at the checked position carries a check mark.
 */
public class ReleaseOptionAdapter extends BaseAdapter {
	private Context context;
	private List<ProductUnits> dataList;
	/**
	 * -1 matches no position, so no row is checked until setCheckedPos is called.
	 */
	private int checkedPos = -1;

	public ReleaseOptionAdapter(Context context, List<ProductUnits> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	public void setData(List<ProductUnits> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	/**
	 * Redraws every row, which moves the mark: with checkedPos 2 only the third row shows it.
	 */
	public void setCheckedPos(int checkedPos) {
		this.checkedPos = checkedPos;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_release_option, null);
			holder = new ViewHolder();
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
			holder.ivChecked = (ImageView) convertView.findViewById(R.id.iv_checked);
			// The drawable is set once at inflation; binding only toggles its visibility.
			holder.ivChecked.setImageResource(R.drawable.adapter_checked);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvContent.setText(dataList.get(position).getName());
		// INVISIBLE keeps the mark's space, so all rows stay aligned.
		holder.ivChecked.setVisibility(position == checkedPos ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	private class ViewHolder {
		TextView tvContent;
		ImageView ivChecked;
	}
}
