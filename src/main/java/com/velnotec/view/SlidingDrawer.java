/*
 * Positions both children from one number, closedFraction: onLayout puts the handle's top at
 * contentHeight times that fraction and the content right under it. A value of 1 parks the content
 * below the bottom edge, and 0 puts the handle at the top with the content filling the rest. A
 * handle tap runs animateToggle, whose ValueAnimator rewrites the fraction and requests a new
 * layout on every frame. Its end callback then pins the exact value, flips expanded, hides a
 * closed content and tells the listeners.
 */
package com.velnotec.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A drawer that slides up from the bottom. It holds a handle and a content view: the handle is
 * the child named by android:handle (else the first child), the content the child named by
 * android:content (else the other child). Closed, only the handle shows at the bottom; a tap on
 * the handle slides the content up into view, another tap slides it back down.
 */
public class SlidingDrawer extends ViewGroup {

	/** Told when the drawer has opened. */
	public interface OnDrawerOpenListener {
		void onDrawerOpened();
	}

	/** Told when the drawer has closed. */
	public interface OnDrawerCloseListener {
		void onDrawerClosed();
	}

	/** Told when the drawer starts and stops moving. */
	public interface OnDrawerScrollListener {
		void onScrollStarted();

		void onScrollEnded();
	}

	/**
	 * Namespace under which the handle and content attributes are read from the layout XML.
	 */
	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
	private static final int DURATION = 250;

	/**
	 * Resource id from android:handle, or 0 when the attribute is absent or attrs is null; 0 means
	 * fall back to the first child.
	 */
	private final int handleId;
	private final int contentId;
	private View handle;
	private View content;
	/**
	 * expanded is the settled state; moving is true while a slide runs and blocks further toggles.
	 */
	private boolean expanded;
	private boolean moving;
	/** 0 = fully open, 1 = fully closed. */
	private float closedFraction = 1f;
	private OnDrawerOpenListener openListener;
	private OnDrawerCloseListener closeListener;
	private OnDrawerScrollListener scrollListener;

	public SlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		handleId = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID_NS, "handle", 0);
		contentId = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID_NS, "content", 0);
	}

	public void setOnDrawerOpenListener(OnDrawerOpenListener listener) {
		openListener = listener;
	}

	public void setOnDrawerCloseListener(OnDrawerCloseListener listener) {
		closeListener = listener;
	}

	public void setOnDrawerScrollListener(OnDrawerScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// findViewById also searches deeper descendants, so a named view need not be a direct
		// child.
		handle = handleId != 0 ? findViewById(handleId) : null;
		content = contentId != 0 ? findViewById(contentId) : null;
		if (handle == null && getChildCount() > 0) {
			handle = getChildAt(0);
		}
		if (content == null) {
			// Takes the first child that is not the handle; with a single child the content stays
			// null and only the handle is laid out.
			for (int i = 0; i < getChildCount(); i++) {
				if (getChildAt(i) != handle) {
					content = getChildAt(i);
					break;
				}
			}
		}
		if (handle != null) {
			handle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					animateToggle();
				}
			});
		}
		if (content != null) {
			// Starts closed, matching the initial closedFraction of 1.
			content.setVisibility(View.GONE);
		}
	}

	private void animateToggle() {
		// Taps during a slide are ignored, so closedFraction is always exactly 0 or 1 when a slide
		// starts.
		if (moving) {
			return;
		}
		final boolean open = !expanded;
		moving = true;
		if (content != null) {
			// Shown before sliding so it is drawn while it moves in or out.
			content.setVisibility(View.VISIBLE);
		}
		if (scrollListener != null) {
			scrollListener.onScrollStarted();
		}
		// Runs from the current fraction to 0 when opening or to 1 when closing, over DURATION
		// milliseconds.
		ValueAnimator animator = ValueAnimator.ofFloat(closedFraction, open ? 0f : 1f);
		animator.setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				closedFraction = (Float) animation.getAnimatedValue();
				requestLayout();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				moving = false;
				expanded = open;
				// Sets the end value directly instead of relying on the last update value.
				closedFraction = open ? 0f : 1f;
				// Hidden only once closing has finished and the content has slid out of view.
				if (!open && content != null) {
					content.setVisibility(View.GONE);
				}
				requestLayout();
				// The scroll-ended callback fires before the opened or closed callback.
				if (scrollListener != null) {
					scrollListener.onScrollEnded();
				}
				if (open && openListener != null) {
					openListener.onDrawerOpened();
				} else if (!open && closeListener != null) {
					closeListener.onDrawerClosed();
				}
			}
		});
		animator.start();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The spec sizes are taken as the final size, whatever their mode.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int handleHeight = 0;
		if (handle != null) {
			measureChild(handle, widthMeasureSpec, heightMeasureSpec);
			handleHeight = handle.getMeasuredHeight();
		}
		if (content != null) {
			// The content gets the full width and whatever height the handle leaves; for example,
			// 800 high with a 100-high handle gives 700.
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(Math.max(0, height - handleHeight), MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
		int handleHeight = handle == null ? 0 : handle.getMeasuredHeight();
		int contentHeight = Math.max(0, height - handleHeight);
		// For example, with height 800 and handle 100, contentHeight is 700. A fraction of 1 puts
		// the handle at 700..800 and the content at 800..1500, below the view; 0.5 puts the handle
		// at 350; 0 puts it at 0..100 and the content at 100..800.
		int top = (int) (contentHeight * closedFraction);
		if (handle != null) {
			// The handle keeps its measured width and is centred horizontally.
			int left = (r - l - handle.getMeasuredWidth()) / 2;
			handle.layout(left, top, left + handle.getMeasuredWidth(), top + handleHeight);
		}
		if (content != null) {
			content.layout(0, top + handleHeight, r - l, top + handleHeight + contentHeight);
		}
	}
}
