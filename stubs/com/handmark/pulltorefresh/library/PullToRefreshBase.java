// Stand-in for the (modified) Android-PullToRefresh library's PullToRefreshBase: a vertical
// LinearLayout holding a header, the refreshable view and a footer. Dragging down while the
// refreshable view is at its start (or up while at its end) stretches the header (footer);
// releasing past the threshold starts a refresh and calls the listener, and
// onRefreshComplete() hides the header (footer) again.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	/** The finger moves this many pixels for each pixel the header (footer) stretches. */
	private static final float FRICTION = 2f;

	private final TextView mHeader;
	private final TextView mFooter;
	private final T mRefreshableView;
	private final int mTouchSlop;
	private final int mThreshold;

	private Mode mMode = Mode.PULL_FROM_START;
	private boolean mScrollingWhileRefreshingEnabled;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;

	private boolean mRefreshing;
	private float mInitialY;
	/** 0: not dragging, 1: pulling from start, -1: pulling from end. */
	private int mPullDirection;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		float density = getResources().getDisplayMetrics().density;
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mThreshold = (int) (50 * density + 0.5f);
		mHeader = createIndicator(context);
		mFooter = createIndicator(context);
		mRefreshableView = createRefreshableView(context, attrs);
		if (mRefreshableView.getId() == getId()) {
			mRefreshableView.setId(View.NO_ID);
		}
		addView(mHeader, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(mRefreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(mFooter, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	/** Creates the view that scrolls inside this layout (called once, from the constructor). */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the refreshable view shows its very start, so a pull down may begin. */
	protected abstract boolean isReadyForPullStart();

	/** Whether the refreshable view shows its very end, so a pull up may begin. */
	protected abstract boolean isReadyForPullEnd();

	/** Called whenever the header's height changes while pulling, releasing or completing. */
	protected void onHeaderHeightChanged(int oldHeight, int newHeight) {
	}

	private TextView createIndicator(Context context) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.GRAY);
		return tv;
	}

	/** Children declared in a layout go into the refreshable view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (child == mHeader || child == mFooter || child == mRefreshableView || !(mRefreshableView instanceof ViewGroup)) {
			super.addView(child, index, params);
		} else {
			((ViewGroup) mRefreshableView).addView(child, index, params);
		}
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
		mScrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	/** Ends a refresh: hides the header and footer and allows the next pull. */
	public void onRefreshComplete() {
		mRefreshing = false;
		mPullDirection = 0;
		setHeaderHeight(0);
		setFooterHeight(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mRefreshing) {
			return !mScrollingWhileRefreshingEnabled;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = ev.getY();
			mPullDirection = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mPullDirection == 0) {
				startPullIfReady(ev.getY() - mInitialY);
			}
			break;
		default:
			break;
		}
		return mPullDirection != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mRefreshing) {
			return !mScrollingWhileRefreshingEnabled;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = ev.getY();
			mPullDirection = 0;
			return (mMode.permitsPullFromStart() && isReadyForPullStart())
					|| (mMode.permitsPullFromEnd() && isReadyForPullEnd());
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mInitialY;
			if (mPullDirection == 0) {
				startPullIfReady(dy);
			}
			if (mPullDirection > 0) {
				int h = (int) (Math.max(0, dy) / FRICTION);
				setHeaderHeight(h);
				mHeader.setText(h >= mThreshold ? "松开刷新" : "下拉刷新");
			} else if (mPullDirection < 0) {
				int h = (int) (Math.max(0, -dy) / FRICTION);
				setFooterHeight(h);
				mFooter.setText(h >= mThreshold ? "松开加载更多" : "上拉加载更多");
			}
			return mPullDirection != 0;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int direction = mPullDirection;
			mPullDirection = 0;
			if (direction > 0) {
				if (mHeader.getLayoutParams().height >= mThreshold && ev.getActionMasked() == MotionEvent.ACTION_UP) {
					mRefreshing = true;
					mHeader.setText("正在刷新…");
					setHeaderHeight(mThreshold);
					if (mOnRefreshListener != null) {
						mOnRefreshListener.onRefresh(this);
					} else if (mOnRefreshListener2 != null) {
						mOnRefreshListener2.onPullDownToRefresh(this);
					}
				} else {
					setHeaderHeight(0);
				}
				return true;
			} else if (direction < 0) {
				if (mFooter.getLayoutParams().height >= mThreshold && ev.getActionMasked() == MotionEvent.ACTION_UP) {
					mRefreshing = true;
					mFooter.setText("正在加载…");
					setFooterHeight(mThreshold);
					if (mOnRefreshListener != null) {
						mOnRefreshListener.onRefresh(this);
					} else if (mOnRefreshListener2 != null) {
						mOnRefreshListener2.onPullUpToRefresh(this);
					}
				} else {
					setFooterHeight(0);
				}
				return true;
			}
			return false;
		default:
			return mPullDirection != 0;
		}
	}

	private void startPullIfReady(float dy) {
		if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
			mPullDirection = 1;
		} else if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
			mPullDirection = -1;
		}
	}

	private void setHeaderHeight(int height) {
		int old = mHeader.getLayoutParams().height;
		if (old != height) {
			mHeader.getLayoutParams().height = height;
			mHeader.requestLayout();
			onHeaderHeightChanged(old, height);
		}
	}

	private void setFooterHeight(int height) {
		if (mFooter.getLayoutParams().height != height) {
			mFooter.getLayoutParams().height = height;
			mFooter.requestLayout();
		}
	}
}
