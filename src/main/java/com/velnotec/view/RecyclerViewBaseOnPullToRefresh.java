package com.velnotec.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A pull-to-refresh layout around a RecyclerView: it may be pulled down while the RecyclerView
 * shows its first row at the top, and pulled up while it shows its last row at the bottom.
 */
public class RecyclerViewBaseOnPullToRefresh extends PullToRefreshBase<RecyclerView> {

	public RecyclerViewBaseOnPullToRefresh(Context context) {
		super(context);
	}

	public RecyclerViewBaseOnPullToRefresh(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
		return new RecyclerView(context, attrs);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return !getRefreshableView().canScrollVertically(-1);
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return !getRefreshableView().canScrollVertically(1);
	}
}
