/*
 * Adds pull-to-refresh and load-more to a ListView by resizing a header and a footer as the finger
 * moves. onTouchEvent turns each vertical move into a header height or a footer bottom margin,
 * damped by OFFSET_RADIO. On release, a header pulled past its threshold starts a refresh and a
 * footer pulled past its own starts a load. mPullRefreshing and mPullLoading block repeated
 * callbacks until stopRefresh or stopLoadMore clears them.
 */
package com.velnotec.view.XListView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velnotec.R;

/**
 * A ListView with pull-down refresh (an XListViewHeader above the first row) and load more (an
 * XListViewFooter after the last row: pulled up past the end, or tapped). The listener is told
 * onRefresh / onLoadMore; stopRefresh and stopLoadMore put header and footer back.
 */
public class XListView extends ListView {

	/** Told when the user asks for a refresh or for more rows. */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Finger travel is divided by this, so an 18 px move grows the header or footer by 10 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;
	/**
	 * Footer bottom margin, in dp, that a release must exceed to load more.
	 */
	private static final int PULL_LOAD_MORE_DELTA_DP = 50;
	/**
	 * Header height, in dp, that a release must exceed to start a refresh; the header is also held
	 * at this height while refreshing.
	 */
	private static final int HEADER_REFRESH_HEIGHT_DP = 60;

	private final XListViewHeader mHeaderView;
	private final XListViewFooter mFooterView;
	private final TextView mHeaderTimeView;
	private final int mHeaderViewHeight;
	private final int mPullLoadMoreDelta;
	private IXListViewListener mListViewListener;
	/**
	 * -1 means no earlier y is known; the next touch event supplies one.
	 */
	private float mLastY = -1;
	/** The header's shown height as last set (its laid-out height lags behind until layout). */
	private int mHeaderVisibleHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// At density 2 this gives 120 px.
		mHeaderViewHeight = (int) (HEADER_REFRESH_HEIGHT_DP * density);
		mPullLoadMoreDelta = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PULL_LOAD_MORE_DELTA_DP,
				getResources().getDisplayMetrics());
		mHeaderView = new XListViewHeader(context);
		mHeaderTimeView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		// Added as a non-selectable row, so it cannot be chosen like a data row.
		addHeaderView(mHeaderView, null, false);
		mFooterView = new XListViewFooter(context);
		// Stays collapsed until setPullLoadEnable(true).
		mFooterView.hide();
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooterView, null, false);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/** Turns load more on (the footer shows) or off (it is hidden). */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			mPullLoading = false;
			mFooterView.show();
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
		} else {
			mFooterView.hide();
		}
	}

	public XListViewFooter getXListViewFooter() {
		return mFooterView;
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderView.setState(XListViewHeader.STATE_NORMAL);
			// With mPullRefreshing now false, the reset collapses the header to 0.
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	/** Shows the time of the last refresh in the header (where its layout has a time view). */
	public void setRefreshTime(String time) {
		if (mHeaderTimeView != null) {
			mHeaderTimeView.setText(time);
		}
	}

	private void setHeaderHeight(int height) {
		// Clamped so a pull back up past zero leaves the header at 0 rather than negative.
		mHeaderVisibleHeight = Math.max(0, height);
		mHeaderView.setVisiableHeight(mHeaderVisibleHeight);
	}

	private void updateHeaderHeight(float delta) {
		// Adds to the height last set, not the laid-out height, which lags until the next layout.
		setHeaderHeight((int) delta + mHeaderVisibleHeight);
		if (mEnablePullRefresh && !mPullRefreshing) {
			mHeaderView.setState(mHeaderVisibleHeight > mHeaderViewHeight ? XListViewHeader.STATE_READY
					: XListViewHeader.STATE_NORMAL);
		}
		// Keeps the list at its first row while the header grows above it.
		setSelection(0);
	}

	private void resetHeaderHeight() {
		// While refreshing, a header at or below the refresh height is left as it is.
		if (mPullRefreshing && mHeaderVisibleHeight <= mHeaderViewHeight) {
			return;
		}
		// A refresh in progress snaps the header back to the refresh height; otherwise it
		// collapses to 0.
		setHeaderHeight(mPullRefreshing ? mHeaderViewHeight : 0);
	}

	private void updateFooterHeight(float delta) {
		int height = mFooterView.getBottomMargin() + (int) delta;
		if (mEnablePullLoad && !mPullLoading) {
			mFooterView.setState(height > mPullLoadMoreDelta ? XListViewFooter.STATE_READY : XListViewFooter.STATE_NORMAL);
		}
		// Negative heights are ignored by the footer, so the margin never goes below 0.
		mFooterView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		mFooterView.setBottomMargin(0);
	}

	private void startLoadMore() {
		// Refuses when load more is off, a load is running, or the footer is hidden; this covers
		// taps as well as pulls.
		if (!mEnablePullLoad || mPullLoading || !mFooterView.isContentShown()) {
			return;
		}
		mPullLoading = true;
		mFooterView.setState(XListViewFooter.STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Covers a gesture whose first event seen here is not ACTION_DOWN.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// At the top, a downward move or any move while the header shows resizes it; 36 px
			// down adds 20 px.
			if (getFirstVisiblePosition() == 0 && (mHeaderVisibleHeight > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (getLastVisiblePosition() == getCount() - 1 && mEnablePullLoad
					&& (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
				// deltaY is negative when pulling up, so its negation grows the margin.
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// Any other action, such as up or cancel, ends the gesture and settles the header and
			// footer.
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (mEnablePullRefresh && !mPullRefreshing && mHeaderVisibleHeight > mHeaderViewHeight) {
					mPullRefreshing = true;
					mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
					setHeaderHeight(mHeaderViewHeight);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				} else {
					resetHeaderHeight();
				}
			}
			if (getLastVisiblePosition() == getCount() - 1) {
				if (mEnablePullLoad && mFooterView.getBottomMargin() > mPullLoadMoreDelta) {
					startLoadMore();
				}
				// The margin is reset whether or not a load started.
				resetFooterHeight();
			}
			break;
		}
		// The list still scrolls normally underneath these changes.
		return super.onTouchEvent(ev);
	}
}
