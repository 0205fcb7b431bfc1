/*
 * Shows every item of a list adapter side by side in one scrollable row. setAdapter registers an
 * observer and calls rebuild, which makes one child view per item; any later change in the
 * adapter's data rebuilds the whole row the same way. onMeasure measures each child at its own
 * width and, unless the parent fixes the height, makes the row as tall as its tallest child.
 * onLayout places the children left to right from x 0 and records the total width, which keeps
 * scrolling between the left edge and the last child's right edge. Each touch goes to the children
 * first and then to a gesture detector that turns drags into scrolling and taps into item clicks.
 */
package com.velnotec.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A row of adapter views laid out left to right. A sideways drag scrolls the row; a tap on a
 * view reports it to the item click listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	/**
	 * Sum of the children's widths from the last layout; scrollToX uses it as the right limit.
	 */
	private int contentWidth;
	private final GestureDetector gesture;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuild();
		}

		@Override
		public void onInvalidated() {
			rebuild();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true from onDown keeps the detector tracking the gesture, so it later
				// reports onScroll and onSingleTapUp.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is positive when the finger moves left, so the row moves on: at scroll
				// 100, a 30 px drag left asks for 130, which scrollToX then clamps.
				scrollToX(getScrollX() + (int) distanceX);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Adding the scroll turns the tap into content coordinates, the space the children
				// were laid out in; child index i is also the adapter position, because rebuild
				// adds one child per item in order.
				float x = e.getX() + getScrollX();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (x >= child.getLeft() && x < child.getRight()) {
						performItemClick(child, i, adapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		rebuild();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	private void rebuild() {
		removeAllViewsInLayout();
		if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				// No view is reused: null is passed as the convert view, so every rebuild inflates
				// every item again.
				View child = adapter.getView(i, null, this);
				LayoutParams lp = child.getLayoutParams();
				if (lp == null) {
					lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				}
				addViewInLayout(child, -1, lp, true);
			}
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int height = getMeasuredHeight();
		int maxChild = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = child.getLayoutParams();
			int w = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int h = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(height, height > 0 ? MeasureSpec.AT_MOST : MeasureSpec.UNSPECIFIED);
			child.measure(w, h);
			maxChild = Math.max(maxChild, child.getMeasuredHeight());
		}
		// Only when the parent gives no exact height does the row take the tallest child's height.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			setMeasuredDimension(getMeasuredWidth(), maxChild);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		contentWidth = x;
		// Clamps the current scroll again after layout: with 800 px of content in a 300 px row the
		// most is 500, so a scroll of 600 becomes 500; content narrower than the row gives 0.
		scrollToX(getScrollX());
	}

	private void scrollToX(int x) {
		int max = Math.max(0, contentWidth - getWidth());
		scrollTo(Math.max(0, Math.min(x, max)), 0);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		super.dispatchTouchEvent(ev);
		gesture.onTouchEvent(ev);
		// The children's answer is ignored and true returned, so this view receives the whole
		// gesture.
		return true;
	}
}
