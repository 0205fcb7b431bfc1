package com.velnotec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.velnotec.R;

/**
 * The pull-to-refresh list of RTPullListView (same OnRefreshListener, setonRefreshListener and
 * onRefreshComplete) that also carries a "load more" footer (ids list_footview, footer_progress,
 * text_view), empty until a screen shows its text or spinner.
 */
public class MyListView extends RTPullListView {

	public MyListView(Context context) {
		this(context, null);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addFooterView(LayoutInflater.from(context).inflate(R.layout.view_list_load_more_footer, this, false));
	}

	/**
	 * In a scrolling parent or a list row (height unspecified) the list is as tall as all its rows, so
	 * that the cart's seller lists and an order's product lines show every row.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
