package com.velnotec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView that refreshes when pulled down from its top: a hint row slides in above the first
 * row, and releasing it once fully shown calls the refresh listener; onRefreshComplete hides it
 * again.
 */
public class RTPullListView extends ListView {

	/** Told when the user asks for a refresh. */
	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int DONE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;

	private OnRefreshListener refreshListener;
	private final PullHintView header;
	private int state = DONE;
	private float startY = -1;

	public RTPullListView(Context context) {
		this(context, null);
	}

	public RTPullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new PullHintView(context);
		showHeader(0);
		addHeaderView(header, null, false);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void onRefreshComplete() {
		state = DONE;
		showHeader(0);
	}

	/** Shows the top {@code visible} pixels of the hint row. */
	private void showHeader(int visible) {
		header.setPadding(0, visible - header.getRowHeight(), 0, 0);
	}

	private boolean atTop() {
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshListener != null && state != REFRESHING) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = atTop() ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (startY < 0 && atTop()) {
					startY = ev.getY();
				}
				if (startY >= 0) {
					int pulled = (int) ((ev.getY() - startY) / 2);
					if (pulled > 0) {
						if (state == DONE) {
							MotionEvent cancel = MotionEvent.obtain(ev);
							cancel.setAction(MotionEvent.ACTION_CANCEL);
							super.onTouchEvent(cancel);
							cancel.recycle();
						}
						state = pulled >= header.getRowHeight() ? RELEASE : PULL;
						header.setHint(state == RELEASE ? PullHintView.RELEASE_REFRESH : PullHintView.PULL_DOWN, false);
						showHeader(pulled);
						setSelection(0);
						return true;
					} else if (state != DONE) {
						state = DONE;
						showHeader(0);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				startY = -1;
				if (state == RELEASE) {
					state = REFRESHING;
					header.setHint(PullHintView.REFRESHING, true);
					showHeader(header.getRowHeight());
					refreshListener.onRefresh();
				} else if (state == PULL) {
					state = DONE;
					showHeader(0);
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}
}
