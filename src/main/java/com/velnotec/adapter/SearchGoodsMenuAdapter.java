/*
 * Drives a RecyclerView of first-level menu titles given as plain strings. Clicks are caught on
 * each row view inside the ViewHolder and forwarded with the row's position to the
 * MenuItemClickListener, if one is set. Selection is a single index read while binding, so it only
 * takes effect for rows bound after it changes.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnotec.R;

import java.util.List;

/**
 * First-level category list beside SearchGoodsSubMenuAdapter. The selected row (the first one
 * until setSelectedColor moves it) is drawn in the checked colour on a white background; the
 * others are dimmed.
 */
public class SearchGoodsMenuAdapter extends RecyclerView.Adapter<SearchGoodsMenuAdapter.ViewHolder> {
	private Context mContext;
	private List<String> mList;
	private MenuItemClickListener mItemClickListener;
	private int selectedPosition = 0;

	public interface MenuItemClickListener {
		void onItemClick(View v, int pos);
	}

	public SearchGoodsMenuAdapter(Context context, List<String> data) {
		this.mContext = context;
		this.mList = data;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = View.inflate(parent.getContext(), R.layout.item_searchgoods_menu, null);
		// Full-width params are set here because the view was inflated without a parent to take
		// params from.
		view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.title.setText(mList.get(position));
		// Both branches set text and background colour because holders are reused; a row that was
		// selected keeps its colours unless this bind overwrites them.
		if (position == selectedPosition) {
			holder.title.setTextColor(mContext.getResources().getColor(R.color.adapter_text_selected));
			holder.title.setBackgroundColor(mContext.getResources().getColor(R.color.adapter_row_bg));
		} else {
			holder.title.setTextColor(mContext.getResources().getColor(R.color.adapter_text));
			holder.title.setBackgroundColor(mContext.getResources().getColor(R.color.adapter_row_bg_dim));
		}
	}

	@Override
	public int getItemCount() {
		return mList == null ? 0 : mList.size();
	}

	/**
	 * Only stores the index and notifies nothing; a refresh such as notifyDataSetChanged is needed
	 * afterwards, or the old row stays highlighted until it is rebound.
	 */
	public void setSelectedColor(int position) {
		this.selectedPosition = position;
	}

	public void setOnItemClickListener(MenuItemClickListener itemClickListener) {
		this.mItemClickListener = itemClickListener;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		TextView title;

		public ViewHolder(View itemView) {
			super(itemView);
			title = (TextView) itemView.findViewById(R.id.searchgoods_menu_title);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mItemClickListener != null) {
						mItemClickListener.onItemClick(v, getPosition());
					}
				}
			});
		}
	}
}
