// Stand-in for the app's fork of the Android-PullToRefresh library's PullToRefreshScrollView:
// a PullToRefreshBase around a ScrollView, with the fork's OnTouchEventMoveListenre, which hears
// the scroll offset (onSlide) and the header stretching (onSlideDwon) or shrinking (onSlideUp).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public interface OnTouchEventMoveListenre {
		/** The header shrinks: its height at rest and its height now. */
		void onSlideUp(int originalHeaderHeight, int headerHeight);

		/** The header stretches: its height at rest and its height now. */
		void onSlideDwon(int originalHeaderHeight, int headerHeight);

		/** The scroll view scrolled; scrollOffset is its scroll Y. */
		void onSlide(int scrollOffset);
	}

	private OnTouchEventMoveListenre mOnTouchEventMoveListenre;

	public PullToRefreshScrollView(Context context) {
		this(context, null);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTouchEventMoveListenre(OnTouchEventMoveListenre listener) {
		mOnTouchEventMoveListenre = listener;
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollView(context, attrs) {
			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				super.onScrollChanged(l, t, oldl, oldt);
				if (mOnTouchEventMoveListenre != null) {
					mOnTouchEventMoveListenre.onSlide(t);
				}
			}
		};
	}

	@Override
	protected void onHeaderHeightChanged(int oldHeight, int newHeight) {
		if (mOnTouchEventMoveListenre == null) {
			return;
		}
		if (newHeight > oldHeight) {
			mOnTouchEventMoveListenre.onSlideDwon(0, newHeight);
		} else {
			mOnTouchEventMoveListenre.onSlideUp(0, newHeight);
		}
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ScrollView sv = getRefreshableView();
		View child = sv.getChildAt(0);
		if (child == null) {
			return true;
		}
		return sv.getScrollY() >= child.getHeight() - sv.getHeight();
	}
}
