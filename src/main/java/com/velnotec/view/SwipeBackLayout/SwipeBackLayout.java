/*
 * attachToActivity moves the decor view's first child into this layout, making it the content the
 * drag helper may capture. A touch that starts on a tracked edge captures it. The callback clamps
 * the horizontal position and stores it in contentLeft, which onLayout reuses so later layout
 * passes keep the drag, along with the fraction moved in scrollPercent. On release the helper
 * settles the content at 0 or a full width, with computeScroll driving it; reaching full width
 * finishes the activity with no transition.
 */
package com.velnotec.view.SwipeBackLayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds an activity's content so that a swipe from a tracked screen edge drags the content
 * sideways; let go past a third of the width (or flung), the content slides out and the activity
 * finishes, else it slides back.
 */
public class SwipeBackLayout extends FrameLayout {

	private static final float FINISH_FRACTION = 1f / 3f;
	private static final int SCRIM_ALPHA = 0x99;

	private final ViewDragHelper dragHelper;
	private Activity activity;
	private View content;
	/**
	 * With false, touches are neither intercepted nor handled and go straight to the children.
	 */
	private boolean enable = true;
	private int edgeFlags = ViewDragHelper.EDGE_LEFT;
	/**
	 * Current horizontal offset of the content, written by the drag callback.
	 */
	private int contentLeft;
	/**
	 * |contentLeft| divided by the content width, from 0 to 1.
	 */
	private float scrollPercent;

	public SwipeBackLayout(Context context) {
		this(context, null);
	}

	public SwipeBackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		dragHelper = ViewDragHelper.create(this, new DragCallback());
		dragHelper.setEdgeTrackingEnabled(edgeFlags);
		float density = getResources().getDisplayMetrics().density;
		// Releases slower than 400 dp per second, converted to pixels, are treated as no fling.
		dragHelper.setMinVelocity(400 * density);
	}

	/** Which edges start a swipe: ViewDragHelper.EDGE_LEFT (1), EDGE_RIGHT (2) or both. */
	public void setEdgeTrackingEnabled(int edgeFlags) {
		this.edgeFlags = edgeFlags;
		// Field and helper are kept in step, since tryCaptureView and the clamp read the field.
		dragHelper.setEdgeTrackingEnabled(edgeFlags);
	}

	public void setEnableGesture(boolean enable) {
		this.enable = enable;
	}

	/** Slides the content out to the right and finishes the activity. */
	public void scrollToFinishActivity() {
		if (content == null) {
			activity.finish();
			return;
		}
		// The slide is stepped by computeScroll; the activity finishes in onViewPositionChanged
		// once the content reaches full width.
		dragHelper.smoothSlideViewTo(content, content.getWidth(), 0);
		invalidate();
	}

	/** Moves the activity's content into this layout and puts this layout in its place. */
	public void attachToActivity(Activity activity) {
		this.activity = activity;
		// Reparents the decor's first child whole, so the activity's content and its layout move
		// under this layout.
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View decorChild = decor.getChildAt(0);
		decor.removeView(decorChild);
		addView(decorChild);
		content = decorChild;
		decor.addView(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!enable) {
			return false;
		}
		try {
			return dragHelper.shouldInterceptTouchEvent(event);
		} catch (ArrayIndexOutOfBoundsException e) {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!enable) {
			return false;
		}
		dragHelper.processTouchEvent(event);
		// Returns true so the rest of the gesture keeps arriving here.
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (content != null) {
			// Uses contentLeft instead of the FrameLayout position, so a layout pass during a drag
			// or settle keeps the content where it was moved.
			content.layout(contentLeft, 0, contentLeft + content.getMeasuredWidth(), content.getMeasuredHeight());
		} else {
			super.onLayout(changed, left, top, right, bottom);
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean result = super.drawChild(canvas, child, drawingTime);
		if (child == content && scrollPercent > 0 && dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
			// For example, scrollPercent 0.5 gives 153 * 0.5 = 76. Shifted into the top byte, this
			// is black at that alpha, fading as the content leaves.
			int alpha = (int) (SCRIM_ALPHA * (1 - scrollPercent));
			canvas.save();
			// Only the strip between the left edge and the content's left side is dimmed.
			canvas.clipRect(0, 0, child.getLeft(), getHeight());
			canvas.drawColor(alpha << 24);
			canvas.restore();
		}
		return result;
	}

	@Override
	public void computeScroll() {
		// Steps the settle each frame until the helper reports it is done.
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	private class DragCallback extends ViewDragHelper.Callback {

		@Override
		public boolean tryCaptureView(View view, int pointerId) {
			// Captures only the content, and only for a pointer that went down on a tracked edge.
			return view == content && dragHelper.isEdgeTouched(edgeFlags, pointerId);
		}

		@Override
		public int getViewHorizontalDragRange(View child) {
			// The value, 1, 2 or 3, only has to be positive so the helper allows horizontal drags;
			// it is not a pixel range.
			return edgeFlags & (ViewDragHelper.EDGE_LEFT | ViewDragHelper.EDGE_RIGHT);
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			// Left edge only allows 0..width, right edge only -width..0, and both allow either
			// side. For example, with width 1080 and the left edge, -20 gives 0 and 1200 gives
			// 1080.
			if ((edgeFlags & ViewDragHelper.EDGE_LEFT) != 0 && (edgeFlags & ViewDragHelper.EDGE_RIGHT) == 0) {
				return Math.min(child.getWidth(), Math.max(left, 0));
			}
			if ((edgeFlags & ViewDragHelper.EDGE_RIGHT) != 0 && (edgeFlags & ViewDragHelper.EDGE_LEFT) == 0) {
				return Math.min(0, Math.max(left, -child.getWidth()));
			}
			return Math.max(-child.getWidth(), Math.min(child.getWidth(), left));
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			contentLeft = left;
			// A zero width is treated as 1 so the division never divides by zero.
			scrollPercent = Math.abs((float) left / (content.getWidth() == 0 ? 1 : content.getWidth()));
			invalidate();
			// At full width the content is already off screen, so the exit animation is turned
			// off; the isFinishing check stops a second finish.
			if (scrollPercent >= 1f && activity != null && !activity.isFinishing()) {
				activity.finish();
				activity.overridePendingTransition(0, 0);
			}
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			int width = releasedChild.getWidth();
			int target = 0;
			// The content goes out when released with velocity in its direction or past a third of
			// the width. For example, at width 1080, contentLeft 400 (0.37) goes out even at rest,
			// while 300 (0.28) goes back unless flung right.
			if (contentLeft > 0 && (xvel > 0 || scrollPercent > FINISH_FRACTION)) {
				target = width;
			} else if (contentLeft < 0 && (xvel < 0 || scrollPercent > FINISH_FRACTION)) {
				target = -width;
			}
			// Only valid inside onViewReleased; the invalidate then starts computeScroll.
			dragHelper.settleCapturedViewAt(target, 0);
			invalidate();
		}
	}
}
