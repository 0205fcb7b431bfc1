package com.velnotec.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.velnotec.R;

import java.util.List;

/**
 * Cities sorted by letter. The first city of each letter shows the letter above it. Tapping a
 * city hands its name view (a TextView) to the click listener.
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {
	private Context mContext;
	private List<SortModel> list;
	private View.OnClickListener onClickListener;

	public SortAdapter(Context mContext, List<SortModel> list, View.OnClickListener onClickListener) {
		this.mContext = mContext;
		this.list = list;
		this.onClickListener = onClickListener;
	}

	/**
	 * Shows the given cities instead.
	 */
	public void updateListView(List<SortModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_city_sort_item, null);
			holder = new ViewHolder();
			holder.tvLetter = (TextView) convertView.findViewById(R.id.tv_catalog);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_city_name);
			holder.tvTitle.setOnClickListener(onClickListener);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SortModel model = list.get(position);
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			holder.tvLetter.setVisibility(View.VISIBLE);
			holder.tvLetter.setText(model.getSortLetters());
		} else {
			holder.tvLetter.setVisibility(View.GONE);
		}
		holder.tvTitle.setText(model.getName());
		return convertView;
	}

	/**
	 * The letter of the city at position, as a char value.
	 */
	@Override
	public int getSectionForPosition(int position) {
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * The position of the first city under the letter section, or -1 when there is none.
	 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	private class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
	}
}
