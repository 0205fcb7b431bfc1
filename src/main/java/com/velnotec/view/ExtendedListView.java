/*
 * Draws a floating panel beside the list's scroll bar while the list scrolls, and reports
 * positions to one listener. The list is its own scroll listener: a change of scroll state shows
 * or hides the panel, onScroll reports the first visible row and works out the panel's top, and
 * dispatchDraw measures, places and draws the panel over the rows at that top. The panel is never
 * added as a child, so it is drawn by hand.
 */
package com.velnotec.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.R;

/**
 * A ListView with a small panel that rides beside its scroll bar. While the list scrolls, the
 * listener is told the first visible position (to put a label into the panel's TextView, id
 * "text") and the panel's top offset.
 */
public class ExtendedListView extends ListView implements AbsListView.OnScrollListener {

	/** Told where the list and its scroll bar panel are. */
	public interface OnPositionChangedListener {
		void onPositionChanged(ExtendedListView listView, int position, View scrollBarPanel);

		void onScollPositionChanged(View scrollBarPanel, int top);
	}

	private OnPositionChangedListener positionListener;
	private final RelativeLayout scrollBarPanel;
	/**
	 * -1 matches no row, so the first onScroll with a listener set reports a position.
	 */
	private int lastPosition = -1;
	private int panelTop;

	public ExtendedListView(Context context) {
		this(context, null);
	}

	public ExtendedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scrollBarPanel = new RelativeLayout(context);
		TextView text = new TextView(context);
		text.setId(R.id.text);
		text.setTextColor(Color.WHITE);
		text.setBackgroundColor(Color.parseColor("#99000000"));
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		scrollBarPanel.addView(text);
		scrollBarPanel.setVisibility(View.GONE);
		// Going through super makes this list its own scroll listener; a later setOnScrollListener
		// call would replace it and the panel would stop following.
		super.setOnScrollListener(this);
	}

	public void setOnPositionChangedListener(OnPositionChangedListener listener) {
		positionListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		scrollBarPanel.setVisibility(scrollState == SCROLL_STATE_IDLE ? View.GONE : View.VISIBLE);
		invalidate();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (positionListener == null) {
			return;
		}
		if (firstVisibleItem != lastPosition) {
			lastPosition = firstVisibleItem;
			positionListener.onPositionChanged(this, firstVisibleItem, scrollBarPanel);
		}
		int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
		int space = getHeight() - scrollBarPanel.getMeasuredHeight();
		// The panel moves through the height left below it in proportion to the scroll offset:
		// free space 400, range 2000, offset 500 puts it at 100. The long product avoids int
		// overflow; a list that cannot scroll keeps it at 0.
		int top = range > 0 ? (int) ((long) space * computeVerticalScrollOffset() / range) : 0;
		if (top != panelTop) {
			panelTop = top;
			positionListener.onScollPositionChanged(scrollBarPanel, top);
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (scrollBarPanel.getVisibility() == View.VISIBLE) {
			scrollBarPanel.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
			// Right-aligned, just left of the vertical scroll bar.
			int left = getWidth() - scrollBarPanel.getMeasuredWidth() - getVerticalScrollbarWidth();
			scrollBarPanel.layout(left, panelTop, left + scrollBarPanel.getMeasuredWidth(),
					panelTop + scrollBarPanel.getMeasuredHeight());
			int save = canvas.save();
			canvas.translate(left, panelTop);
			scrollBarPanel.draw(canvas);
			canvas.restoreToCount(save);
		}
	}
}
