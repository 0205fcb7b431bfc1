/*
 * A vertical LinearLayout that places an inflated header above its content and lets the user drag
 * the header down to ask for a refresh. onInterceptTouchEvent takes over a downward drag only when
 * the content child is scrolled to its top. onTouchEvent then grows the header's top margin
 * through doMovement, and on release fling either starts a refresh or sends the header back.
 * Margin animations run through a shared Scroller, which computeScroll applies frame by frame. A
 * refresh keeps status at REFRESHING, which disables touch handling, until the owner calls
 * finishRefresh.
 */
package com.velnotec.view.pullreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.velnotec.R;

import java.text.SimpleDateFormat;

/**
 * 自定义下拉刷新View
 */

public class CustomPullRefreshView extends LinearLayout {

	private static final String TAG = "LILITH";

	// 移动多少距离触发刷新
	private static final float MIN_MOVE_DISTANCE = 5;

	// 加载Item的高度
	private int refreshMargetTop = -80;

	// 开头Item的View
	private View refreshView;

// ProgressBar
	private ProgressBar bar;

	// 下拉时刷新Item显示的文本
	private TextView downTextView;

	private Context mContext;

	// 可以刷新的文本
	private String downCanRefreshText;
	// 可以刷新的文本
	private String releaseCanRefreshText;

	private RefreshListener refreshListener;

	/**
	 * Drives every header animation; while status is NORMAL, PULL_DOWN or REFRESHING its Y value
	 * is a top margin, not a scroll offset.
	 */
	private Scroller scroller;
	/**
	 * Raw screen Y of the previous event, shared by the intercept and touch handlers so a drag
	 * caught during interception continues from the same point; raw coordinates keep the deltas
	 * unaffected by the header shifting the content.
	 */
	private int lastY;

	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	private static final String REFRESH_DOWN_TEXT = "下拉刷新";
	private static final String REFRESH_RELEASE_TEXT = "释放刷新";

	enum Status {
		NORMAL, PULL_DOWN, REFRESHING, PULL_UP
	}

	/**
	 * REFRESHING makes onTouchEvent ignore input until finishRefresh sets it back to NORMAL.
	 */
	private Status status = Status.NORMAL;

	public CustomPullRefreshView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public CustomPullRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	private void init() {
		// Converts the -80 dip default to pixels once, e.g. density 2 gives (int)(-160 + 0.5) =
		// -159; every later use of this field is in pixels.
		refreshMargetTop = getPixelByDip(mContext, refreshMargetTop);
		scroller = new Scroller(mContext);
		refreshView = LayoutInflater.from(mContext).inflate(
				R.layout.refresh_top_item, null);
		bar = (ProgressBar) refreshView.findViewById(R.id.progress);
		downTextView = (TextView) refreshView.findViewById(R.id.refresh_hint);
		// The header is as tall as the negated margin and starts with that negative top margin, so
		// it sits fully above the visible area, and a margin of 0 shows it completely. It is added
		// before any XML children, so content declared in the layout becomes child 1.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				-refreshMargetTop);
		lp.topMargin = refreshMargetTop;
		lp.gravity = Gravity.CENTER;
		addView(refreshView, lp);

		downCanRefreshText = REFRESH_DOWN_TEXT;
		releaseCanRefreshText = REFRESH_RELEASE_TEXT;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// While refreshing, returning false passes the event on instead of moving the header.
		if (status != Status.REFRESHING) {
			int y = (int) event.getRawY();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				Log.i(TAG, "MotionEvent.ACTION_DOWN");
				lastY = y;
				break;
			case MotionEvent.ACTION_UP:
				Log.i(TAG, "MotionEvent.ACTION_UP");
				fling();
				break;
			case MotionEvent.ACTION_CANCEL:
				status = Status.NORMAL;
				returnInitState();
				break;
			case MotionEvent.ACTION_MOVE:
				Log.i(TAG, "MotionEvent.ACTION_MOVE");
				int distance = y - lastY;
				// Only downward movement is applied; dragging back up leaves the margin where it
				// is until release.
				if (distance > 0) {
					doMovement(distance);
				}
				lastY = y;
				break;
			}
			return true;
		}

		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int action = e.getAction();
		int y = (int) e.getRawY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			int distance = y - lastY;
			lastY = y;
			// MIN_MOVE_DISTANCE is compared with the change since the previous event, not the
			// total drag, so a slow drag of 5 px or less per event is never intercepted. Returning
			// true sends the rest of the gesture to onTouchEvent.
			if (distance > MIN_MOVE_DISTANCE && canScroll()) {
				Log.i(TAG, "canScroll");

				if (refreshListener != null) {
					refreshListener.onPullDown();
				}
				return true;
			}
			break;
		}
		return false;
	}

	private void fling() {
		LayoutParams lp = (LayoutParams) refreshView.getLayoutParams();
		// A margin above 0 means the header was pulled past its full height, which starts a
		// refresh; anything less returns it.
		if (lp.topMargin > 0) {
			status = Status.REFRESHING;
			Log.i(TAG, "fling ----->REFRESHING");
			refresh();
		} else {
			Log.i(TAG, "fling ----->NORMAL");
			status = Status.NORMAL;
			returnInitState();
		}
	}

	private void returnInitState() {
		if (refreshListener != null) {
			refreshListener.onCancel();
		}

		LayoutParams lp = (LayoutParams) refreshView.getLayoutParams();
		int top = lp.topMargin;

		Log.i(TAG, "returnInitState top = " + top);

		// Animates the margin from its current value by refreshMargetTop; computeScroll keeps each
		// step from going below refreshMargetTop.
		scroller.startScroll(0, top, 0, refreshMargetTop);
		invalidate();
	}

	private void refresh() {
		Log.i(TAG, " ---> refresh()");
		LayoutParams lp = (LayoutParams) refreshView.getLayoutParams();
		int top = lp.topMargin;
		bar.setVisibility(View.VISIBLE);
		downTextView.setVisibility(View.GONE);
		// Ends the animation at margin 0, leaving the header fully visible with the progress bar
		// shown.
		scroller.startScroll(0, top, 0, 0 - top);
		invalidate();

		if (refreshListener != null) {
			// Status stays REFRESHING, and touches are ignored, until finishRefresh is called.
			refreshListener.onRefresh(this);
		}

	}

	@Override
	public void computeScroll() {
		// In these states the scroller value is written to the header's top margin, floored at
		// refreshMargetTop; in the remaining state it scrolls the whole view instead.
		if (status == Status.REFRESHING || status == Status.NORMAL
				|| status == Status.PULL_DOWN) {
			if (scroller.computeScrollOffset()) {
				int currY = scroller.getCurrY();
				LayoutParams lp = (LayoutParams) refreshView.getLayoutParams();
				int top = currY;
				top = Math.max(top, refreshMargetTop);
				lp.topMargin = top;
				refreshView.setLayoutParams(lp);
				// Requests another frame so computeScroll runs again until the scroller finishes.
				postInvalidate();
			}
		} else {
			if (scroller.computeScrollOffset()) {
				Log.i(TAG, "----->computeScroll()");
				scrollTo(0, scroller.getCurrY());
				postInvalidate();
			}
		}

	}

	private void doMovement(int distance) {
		status = Status.PULL_DOWN;

		LayoutParams lp = (LayoutParams) refreshView.getLayoutParams();
		float topMargin = lp.topMargin;
		// Damps the drag to 30 percent: from a -159 margin the finger must travel about 530 px to
		// reach 0. The cast truncates toward zero, so a 1 px move lifts -159.0 + 0.3 to -158,
		// while at a margin of 10 a 3 px move adds 0.9 and leaves it at 10.
		topMargin = topMargin + distance * 0.3f;
		lp.topMargin = (int) topMargin;
		refreshView.setLayoutParams(lp);
		refreshView.invalidate();
		invalidate();

		downTextView.setVisibility(View.VISIBLE);
		bar.setVisibility(View.GONE);
		if (lp.topMargin > 0) {
			// 下拉已足够，松开即可刷新
			downTextView.setText(releaseCanRefreshText);

			//下拉特效
			Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.pull_refresh_arrow2);
			operatingAnim.setInterpolator(new LinearInterpolator());

		} else {
			// onPullDown fires on every move that leaves the header not yet fully shown, on top of
			// the call made when the drag was intercepted.
			if (refreshListener != null) {
				refreshListener.onPullDown();
			}
			downTextView.setText(downCanRefreshText);
//下拉特效
			Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.pull_refresh_arrow);
			operatingAnim.setInterpolator(new LinearInterpolator());
		}



	}

	public void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void finishRefresh() {
		Log.i(TAG, "------->finishRefresh()");
		// Restores the hint text, hides the bar and animates the margin back as returnInitState
		// does, then re-enables touch handling.
		LayoutParams lp = (LayoutParams) refreshView.getLayoutParams();
		int top = lp.topMargin;
		downTextView.setVisibility(View.VISIBLE);
		bar.setVisibility(View.GONE);
		scroller.startScroll(0, top, 0, refreshMargetTop);
		invalidate();
		status = Status.NORMAL;
	}

	public interface RefreshListener {

		public void onRefresh(CustomPullRefreshView view);

		public void onPullUp();

		public void onPullDown();

		public void onCancel();
	}

	private boolean canScroll() {
		// Only child 1, the content after the header, is checked; without it, or for a type other
		// than ListView or ScrollView, pulling never starts.
		if (this.getChildCount() > 1) {
			View childView = this.getChildAt(1);
			if (childView instanceof ListView) {
				View firstChild = ((ListView) childView).getChildAt(0);
				// 列表为空时视为已在顶部
				if (firstChild == null) {
					return true;
				}
				int top = firstChild.getTop();
				int pad = ((ListView) childView).getListPaddingTop();
				// The list counts as at its top when the first adapter item is visible and its top
				// lies within 3 px of the list's top padding.
				if ((Math.abs(top - pad)) < 3
						&& ((ListView) childView).getFirstVisiblePosition() == 0) {
					return true;
				} else {
					return false;
				}
			} else if (childView instanceof ScrollView) {
				if (((ScrollView) childView).getScrollY() == 0) {
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}


	/**
	 * 根据手机的分辨率将dip(像素) 转成为 px(像素)
	 */
	public static int getPixelByDip(Context context, int dip) {
		// Rounds by adding 0.5 before the int cast: 80 dip at density 1.5 gives 120.5, stored as
		// 120. For negative input the cast truncates toward zero, so -80 at 1.5 gives -119.
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (scale * dip + 0.5f);
	}
}
