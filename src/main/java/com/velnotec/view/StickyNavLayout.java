/*
 * Hides the header by scrolling this layout itself: scrollY runs from 0 (header shown) to
 * mTopHeight (nav bar at the top). The scrollTo override clamps every move, whether it comes from
 * drags through scrollBy or from flings stepped in computeScroll. onMeasure sizes the pages to the
 * full height minus the nav bar, so at full scroll the bar and pages fill the view exactly.
 * onInterceptTouchEvent takes a vertical drag from the children only while the header still has
 * room to move; otherwise the pages keep the touch.
 */
package com.velnotec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * A vertical layout of three children: a header, a navigation bar and the pages. The pages fill
 * the height under the bar. Dragging up first scrolls the header out of sight, after which the bar
 * stays at the top and the pages scroll on their own; dragging down while the pages are at their
 * top brings the header back.
 */
public class StickyNavLayout extends LinearLayout {

	private View mTop;
	private View mNav;
	private View mContent;
	/**
	 * Header height in pixels and the largest allowed scrollY; 0 when there is no header.
	 */
	private int mTopHeight;
	private final OverScroller mScroller;
	private final int mTouchSlop;
	private final int mMinFling;
	private final int mMaxFling;
	private VelocityTracker mVelocityTracker;
	private float mLastY;
	/**
	 * True once the current gesture is moving this layout rather than a child.
	 */
	private boolean mDragging;

	public StickyNavLayout(Context context) {
		this(context, null);
	}

	public StickyNavLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mScroller = new OverScroller(context);
		ViewConfiguration vc = ViewConfiguration.get(context);
		mTouchSlop = vc.getScaledTouchSlop();
		mMinFling = vc.getScaledMinimumFlingVelocity();
		mMaxFling = vc.getScaledMaximumFlingVelocity();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mTop = getChildCount() > 0 ? getChildAt(0) : null;
		mNav = getChildCount() > 1 ? getChildAt(1) : null;
		mContent = getChildCount() > 2 ? getChildAt(2) : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mContent != null && mNav != null) {
			// Replaces the size the LinearLayout pass gave the pages. For example, a 1000-high
			// layout with a 100-high bar gives 900-high pages, so scrolling a 300-high header away
			// leaves the bar and pages filling 1000 exactly.
			int height = getMeasuredHeight() - mNav.getMeasuredHeight();
			mContent.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mTopHeight = mTop == null ? 0 : mTop.getMeasuredHeight();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Read again on every layout because the header's height can change without this layout's
		// size changing.
		mTopHeight = mTop == null ? 0 : mTop.getMeasuredHeight();
	}

	/** Whether some visible view inside {@code v} can still scroll towards its top. */
	private static boolean canScrollUp(View v) {
		// Hidden subtrees are skipped, so only a shown page's scrolling view counts.
		if (v.getVisibility() != VISIBLE) {
			return false;
		}
		if (v.canScrollVertically(-1)) {
			return true;
		}
		// Searches the whole subtree, so a list nested inside a pager page is found.
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (canScrollUp(group.getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			mDragging = false;
			// A new touch stops a running fling where it is.
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mLastY;
			if (Math.abs(dy) > mTouchSlop) {
				// Up drags are taken while any part of the header still shows. Down drags are
				// taken only when the header is partly hidden and no page can scroll up first, so
				// the pages return to their top before the header comes back.
				boolean headerShown = getScrollY() < mTopHeight;
				if ((headerShown && dy < 0)
						|| (dy > 0 && getScrollY() > 0 && (mContent == null || !canScrollUp(mContent)))) {
					mDragging = true;
					// Resets the start point so the first move in onTouchEvent does not jump by
					// the slop already travelled.
					mLastY = ev.getY();
					return true;
				}
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mLastY;
			if (!mDragging && Math.abs(dy) > mTouchSlop) {
				mDragging = true;
			}
			if (mDragging) {
				// A finger moving up gives a negative dy and so a larger scrollY, hiding more
				// header; scrollTo clamps the result.
				scrollBy(0, (int) -dy);
				mLastY = ev.getY();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				// Velocity in pixels per second, capped at the platform's maximum fling speed.
				mVelocityTracker.computeCurrentVelocity(1000, mMaxFling);
				int velocityY = (int) mVelocityTracker.getYVelocity();
				if (Math.abs(velocityY) > mMinFling) {
					// Negated because an upward finger velocity is negative but must raise
					// scrollY; the fling is bounded to 0..mTopHeight.
					mScroller.fling(0, getScrollY(), 0, -velocityY, 0, 0, 0, mTopHeight);
					// Triggers computeScroll, which steps the fling each frame.
					postInvalidate();
				}
			}
			mDragging = false;
			// The tracker is released after each gesture and obtained again lazily on the next
			// event.
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void scrollTo(int x, int y) {
		// For example, with mTopHeight 300, a request for 350 becomes 300 and -20 becomes 0.
		super.scrollTo(x, Math.max(0, Math.min(y, mTopHeight)));
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(0, mScroller.getCurrY());
			postInvalidate();
		}
	}
}
