// Stand-in for the Android-PullToRefresh library's PullToRefreshListView: a PullToRefreshBase
// around a ListView. Like the library's list, the ListView carries one leading header row, so
// item positions count one ahead of the adapter's data.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private AbsListView.OnScrollListener mOnScrollListener;
	private OnLastItemVisibleListener mOnLastItemVisibleListener;
	private int mScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
	private boolean mLastItemVisible;
	/** Whether onLastItemVisible was already called during the current scroll. */
	private boolean mLastItemFired;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ListView listView = getRefreshableView();
		View headerRow = new View(context);
		headerRow.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		listView.addHeaderView(headerRow, null, false);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (mScrollState == SCROLL_STATE_IDLE && scrollState != SCROLL_STATE_IDLE) {
					mLastItemFired = false;
				}
				mScrollState = scrollState;
				if (scrollState == SCROLL_STATE_IDLE && mLastItemVisible) {
					fireLastItemVisible();
				}
				if (mOnScrollListener != null) {
					mOnScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				int headers = ((ListView) view).getHeaderViewsCount();
				// Unlike the library, which counts the end as reached one row early (first plus
				// visible at least total minus one, total above zero), this needs the last row
				// shown and a row beyond the headers.
				mLastItemVisible = totalItemCount > headers && firstVisibleItem + visibleItemCount >= totalItemCount;
				// The library calls onLastItemVisible only on reaching idle; this stub also calls
				// it mid-scroll, once per scroll.
				if (mLastItemVisible && mScrollState != SCROLL_STATE_IDLE) {
					fireLastItemVisible();
				}
				if (mOnScrollListener != null) {
					mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
	}

	private void fireLastItemVisible() {
		if (!mLastItemFired && mOnLastItemVisibleListener != null) {
			mLastItemFired = true;
			mOnLastItemVisibleListener.onLastItemVisible();
		}
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context, attrs);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView lv = getRefreshableView();
		if (lv.getChildCount() == 0) {
			return true;
		}
		// The leading header row has no height, so the list may lay out from the first data row.
		return lv.getFirstVisiblePosition() <= lv.getHeaderViewsCount() && lv.getChildAt(0).getTop() >= lv.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView lv = getRefreshableView();
		int count = lv.getChildCount();
		if (count == 0) {
			return true;
		}
		return lv.getLastVisiblePosition() == lv.getCount() - 1
				&& lv.getChildAt(count - 1).getBottom() <= lv.getHeight() - lv.getPaddingBottom();
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		mOnScrollListener = listener;
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		mOnLastItemVisibleListener = listener;
	}
}
