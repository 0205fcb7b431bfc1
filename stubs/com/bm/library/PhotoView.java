// Stand-in for bm PhotoView: an ImageView that, once enable()d, zooms with two fingers and pans
// while zoomed (a tap still clicks), and animates from or to the screen place kept in an Info.
package com.bm.library;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoView extends ImageView {

	private static final int ANIMA_DURATION = 300;
	private static final float MAX_SCALE = 3f;

	private final ScaleGestureDetector mScaleDetector;
	private boolean mZoomEnabled;
	private float mScale = 1f;
	private float mLastX;
	private float mLastY;
	/** Whether the current gesture zoomed or panned, so it must not count as a click. */
	private boolean mGestureMoved;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				mScale = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
				setScaleX(mScale);
				setScaleY(mScale);
				clampTranslation();
				mGestureMoved = true;
				return true;
			}
		});
	}

	/** Turns zooming on. */
	public void enable() {
		mZoomEnabled = true;
	}

	/** Turns zooming off and shows the picture unzoomed. */
	public void disenable() {
		mZoomEnabled = false;
		resetTransform();
	}

	/** Where this view is on the screen now. */
	public Info getInfo() {
		return new Info(ownRect());
	}

	/** Grows this view out of the place kept in info into its own place. */
	public void animaFrom(final Info info) {
		if (info == null) {
			return;
		}
		if (getWidth() == 0 || getHeight() == 0) {
			addOnLayoutChangeListener(new OnLayoutChangeListener() {
				@Override
				public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
						int oldRight, int oldBottom) {
					if (right - left > 0 && bottom - top > 0) {
						removeOnLayoutChangeListener(this);
						animaFrom(info);
					}
				}
			});
			return;
		}
		animate().cancel();
		applyTransformTo(info);
		animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f).setDuration(ANIMA_DURATION).start();
	}

	/** Shrinks this view into the place kept in info, then runs completeCallBack. */
	public void animaTo(Info info, final Runnable completeCallBack) {
		animate().cancel();
		mScale = 1f;
		if (info == null || getWidth() == 0 || getHeight() == 0) {
			resetTransform();
			if (completeCallBack != null) {
				completeCallBack.run();
			}
			return;
		}
		RectF own = ownRect();
		setPivotX(getWidth() / 2f);
		setPivotY(getHeight() / 2f);
		animate().scaleX(info.mRect.width() / own.width()).scaleY(info.mRect.height() / own.height())
				.translationX(info.mRect.centerX() - own.centerX())
				.translationY(info.mRect.centerY() - own.centerY())
				.setDuration(ANIMA_DURATION).withEndAction(new Runnable() {
					@Override
					public void run() {
						resetTransform();
						if (completeCallBack != null) {
							completeCallBack.run();
						}
					}
				}).start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mZoomEnabled) {
			return super.onTouchEvent(event);
		}
		mScaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mGestureMoved = false;
			mLastX = event.getRawX();
			mLastY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mScale > 1f && event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
				float dx = event.getRawX() - mLastX;
				float dy = event.getRawY() - mLastY;
				if (Math.abs(dx) + Math.abs(dy) > 0) {
					setTranslationX(getTranslationX() + dx);
					setTranslationY(getTranslationY() + dy);
					clampTranslation();
					mGestureMoved = true;
				}
			}
			mLastX = event.getRawX();
			mLastY = event.getRawY();
			if (mScale > 1f && getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		default:
			break;
		}
		if (mGestureMoved && event.getActionMasked() == MotionEvent.ACTION_UP) {
			MotionEvent cancel = MotionEvent.obtain(event);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
			return true;
		}
		super.onTouchEvent(event);
		return true;
	}

	/** Keeps a zoomed picture covering the view's own place. */
	private void clampTranslation() {
		float maxX = getWidth() * (mScale - 1f) / 2f;
		float maxY = getHeight() * (mScale - 1f) / 2f;
		setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX())));
		setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY())));
	}

	/** This view's place on the screen without its own scale and translation. */
	private RectF ownRect() {
		float sx = getScaleX();
		float sy = getScaleY();
		float tx = getTranslationX();
		float ty = getTranslationY();
		setScaleX(1f);
		setScaleY(1f);
		setTranslationX(0f);
		setTranslationY(0f);
		int[] loc = new int[2];
		getLocationOnScreen(loc);
		setScaleX(sx);
		setScaleY(sy);
		setTranslationX(tx);
		setTranslationY(ty);
		return new RectF(loc[0], loc[1], loc[0] + getWidth(), loc[1] + getHeight());
	}

	private void applyTransformTo(Info info) {
		RectF own = ownRect();
		setPivotX(getWidth() / 2f);
		setPivotY(getHeight() / 2f);
		setScaleX(info.mRect.width() / own.width());
		setScaleY(info.mRect.height() / own.height());
		setTranslationX(info.mRect.centerX() - own.centerX());
		setTranslationY(info.mRect.centerY() - own.centerY());
	}

	private void resetTransform() {
		mScale = 1f;
		setScaleX(1f);
		setScaleY(1f);
		setTranslationX(0f);
		setTranslationY(0f);
	}
}
