package com.velnotec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout around one scrolling view (a list, grid or scroll view). Pulled down while
 * that view is at its top, a hint row appears above it and releasing the fully shown row calls
 * the header listener; pulled up while the view is at its bottom, a row appears below it and
 * releasing calls the footer listener. onHeaderRefreshComplete / onFooterRefreshComplete put the
 * view back. A side without a listener does not pull; setNeedRefresh(false) turns the pull-down
 * hint off.
 */
public class PullToRefreshView extends LinearLayout {

	/** Told when the user pulls down for a refresh. */
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	/** Told when the user pulls up for more. */
	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, HEADER_REFRESHING = 3, FOOTER_REFRESHING = 4;

	private PullHintView header;
	private PullHintView footer;
	private View content;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	private boolean needRefresh = true;
	private int state = IDLE;
	private float lastY;
	private float downY;
	/** Pixels the content is moved: above 0 pulled down, below 0 pulled up. */
	private int offset;
	private final int touchSlop;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		content = getChildCount() > 0 ? getChildAt(0) : null;
		header = new PullHintView(getContext());
		footer = new PullHintView(getContext());
		LayoutParams hp = new LayoutParams(LayoutParams.MATCH_PARENT, header.getRowHeight());
		hp.topMargin = -header.getRowHeight();
		addView(header, 0, hp);
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, footer.getRowHeight()));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	/** With false the pull-down hint (and so the pull-down refresh) is turned off. */
	public void setNeedRefresh(boolean needRefresh) {
		this.needRefresh = needRefresh;
	}

	public void onHeaderRefreshComplete() {
		if (state == HEADER_REFRESHING) {
			state = IDLE;
		}
		setOffset(0);
	}

	public void onFooterRefreshComplete() {
		if (state == FOOTER_REFRESHING) {
			state = IDLE;
		}
		setOffset(0);
	}

	private boolean canPullDown() {
		return needRefresh && headerListener != null && content != null && !content.canScrollVertically(-1);
	}

	private boolean canPullUp() {
		return footerListener != null && content != null && !content.canScrollVertically(1);
	}

	/** Moves header, content and footer: the header's top margin decides where they all sit. */
	private void setOffset(int value) {
		offset = value;
		if (header == null) {
			return;
		}
		LayoutParams hp = (LayoutParams) header.getLayoutParams();
		hp.topMargin = -header.getRowHeight() + offset;
		header.setLayoutParams(hp);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (content != null && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			// The content always fills the layout; header and footer lie outside it until pulled.
			int h = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
			content.measure(MeasureSpec.makeMeasureSpec(content.getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(Math.max(0, h), MeasureSpec.EXACTLY));
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getRawY();
			lastY = downY;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - downY;
			if (state == HEADER_REFRESHING || state == FOOTER_REFRESHING) {
				return false;
			}
			if (dy > touchSlop && canPullDown()) {
				state = PULL_DOWN;
				lastY = ev.getRawY();
				return true;
			}
			if (dy < -touchSlop && canPullUp()) {
				state = PULL_UP;
				lastY = ev.getRawY();
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return state == PULL_DOWN || state == PULL_UP;
		case MotionEvent.ACTION_MOVE:
			if (state == PULL_DOWN) {
				int value = Math.max(0, (int) ((ev.getRawY() - downY) / 2));
				header.setHint(value >= header.getRowHeight() ? PullHintView.RELEASE_REFRESH : PullHintView.PULL_DOWN, false);
				setOffset(value);
			} else if (state == PULL_UP) {
				int value = Math.min(0, (int) ((ev.getRawY() - downY) / 2));
				footer.setHint(-value >= footer.getRowHeight() ? PullHintView.RELEASE_LOAD : PullHintView.PULL_UP, false);
				setOffset(value);
			}
			lastY = ev.getRawY();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (state == PULL_DOWN) {
				if (offset >= header.getRowHeight()) {
					state = HEADER_REFRESHING;
					header.setHint(PullHintView.REFRESHING, true);
					setOffset(header.getRowHeight());
					headerListener.onHeaderRefresh(this);
				} else {
					state = IDLE;
					setOffset(0);
				}
			} else if (state == PULL_UP) {
				if (-offset >= footer.getRowHeight()) {
					state = FOOTER_REFRESHING;
					footer.setHint(PullHintView.LOADING, true);
					setOffset(-footer.getRowHeight());
					footerListener.onFooterRefresh(this);
				} else {
					state = IDLE;
					setOffset(0);
				}
			}
			return true;
		}
		return false;
	}
}
