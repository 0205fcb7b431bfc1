/*
 * Backs an auto-complete drop-down with a Filter over a shared history list. The filter builds a
 * new list of matching SearchHintBeans and appends a TYPE_CLEAR row when anything matched;
 * publishResults then swaps that list into showList, which getCount and getView read. Row taps
 * only post a message to the screen's Handler, so the screen fills the box and clears the history.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.SearchHintBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Drop-down of the search box: the saved keywords that contain the typed text (all of them while
 * the box is empty), followed by a row that clears the history. Tapping a keyword sends message 19
 * with the keyword to the handler, which puts it into the box; tapping the last row sends message
 * 21, which asks whether to clear the history.
 */
public class SearchHintAdapter extends BaseAdapter implements Filterable {
	private static final int MSG_SET_TEXT = 19;
	private static final int MSG_CLEAR_HISTORY = 21;

	private Context context;
	/**
	 * Kept by reference and read on each filter pass, so entries the screen adds or removes show
	 * up the next time the filter runs.
	 */
	private LinkedList<SearchHintBean> historyList;
	private Handler handler;
	/**
	 * Starts empty, so nothing is shown until the first filter result is published.
	 */
	private List<SearchHintBean> showList = new ArrayList<SearchHintBean>();
	private Filter filter;

	public SearchHintAdapter(Context context, LinkedList<SearchHintBean> historyList, Handler handler) {
		this.context = context;
		this.historyList = historyList;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return showList.size();
	}

	@Override
	public Object getItem(int position) {
		return showList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_search_hint_item, null);
			holder = new ViewHolder();
			holder.tvHint = (TextView) convertView.findViewById(R.id.tv_hint);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SearchHintBean bean = showList.get(position);
		holder.tvHint.setText(bean.getTxt());
		// Gravity and colour are set in both branches because a recycled row may have shown the
		// other kind: the clear row is centred and a lighter grey, keywords are left-aligned and
		// darker.
		if (bean.getType() == SearchHintBean.TYPE_CLEAR) {
			holder.tvHint.setGravity(Gravity.CENTER);
			holder.tvHint.setTextColor(0xFF999999);
		} else {
			holder.tvHint.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			holder.tvHint.setTextColor(0xFF333333);
		}
		// A new listener is attached on each bind, capturing that row's bean, so a recycled view
		// never sends the keyword of its previous row.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bean.getType() == SearchHintBean.TYPE_CLEAR) {
					handler.obtainMessage(MSG_CLEAR_HISTORY).sendToTarget();
				} else {
					handler.obtainMessage(MSG_SET_TEXT, bean.getTxt()).sendToTarget();
				}
			}
		});
		return convertView;
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					List<SearchHintBean> list = new ArrayList<SearchHintBean>();
					// A null or blank constraint becomes the empty key, which contains matches in
					// every text. With history apple, pineapple, pear and key app the result is
					// apple, pineapple and the clear row.
					String key = constraint == null ? "" : constraint.toString().trim();
					// Iterates a copy because performFiltering runs on a worker thread while the
					// history may change on the main thread.
					for (SearchHintBean bean : new ArrayList<SearchHintBean>(historyList)) {
						if (bean != null && bean.getTxt() != null && bean.getTxt().contains(key)) {
							list.add(bean);
						}
					}
					if (list.size() > 0) {
						list.add(new SearchHintBean("清除历史记录", SearchHintBean.TYPE_CLEAR));
					}
					FilterResults results = new FilterResults();
					results.values = list;
					results.count = list.size();
					return results;
				}

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					showList = (List<SearchHintBean>) results.values;
					// An empty result calls notifyDataSetInvalidated rather than
					// notifyDataSetChanged, marking the data as no longer valid.
					if (results.count > 0) {
						notifyDataSetChanged();
					} else {
						notifyDataSetInvalidated();
					}
				}

				@Override
				public CharSequence convertResultToString(Object resultValue) {
					return ((SearchHintBean) resultValue).getTxt();
				}
			};
		}
		return filter;
	}

	private class ViewHolder {
		TextView tvHint;
	}
}
