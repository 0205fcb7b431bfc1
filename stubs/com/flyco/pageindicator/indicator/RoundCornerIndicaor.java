// Stand-in for FlycoPageIndicator's RoundCornerIndicaor: a row of small rounded bars, one per
// page, the current page's bar white and the others dim, following a ViewPager.
package com.flyco.pageindicator.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class RoundCornerIndicaor extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	private final float mItemWidth;
	private final float mItemHeight;
	private final float mGap;
	private final float mCorner;
	private ViewPager mViewPager;
	private int mCount;
	private int mCurrent;

	private final ViewPager.OnPageChangeListener mListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			if (mCount > 0) {
				mCurrent = position % mCount;
				invalidate();
			}
		}
	};

	public RoundCornerIndicaor(Context context) {
		this(context, null);
	}

	/**
	 * Bar sizes, gap, corner radius and the white and dim colours are fixed here, unlike the
	 * library's indicator, which reads them from layout attributes; attrs only reaches View.
	 */
	public RoundCornerIndicaor(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mItemWidth = 12 * density;
		mItemHeight = 4 * density;
		mGap = 6 * density;
		mCorner = 2 * density;
	}

	/** Follows vp, which shows realCount pages. */
	public void setViewPager(ViewPager vp, int realCount) {
		if (mViewPager != null) {
			mViewPager.removeOnPageChangeListener(mListener);
		}
		mViewPager = vp;
		mCount = realCount;
		mCurrent = realCount > 0 ? vp.getCurrentItem() % realCount : 0;
		vp.addOnPageChangeListener(mListener);
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = (int) (mCount * mItemWidth + Math.max(0, mCount - 1) * mGap) + getPaddingLeft() + getPaddingRight();
		int h = (int) mItemHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float total = mCount * mItemWidth + Math.max(0, mCount - 1) * mGap;
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2;
		float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - mItemHeight) / 2;
		for (int i = 0; i < mCount; i++) {
			mPaint.setColor(i == mCurrent ? 0xFFFFFFFF : 0x88FFFFFF);
			mRect.set(left, top, left + mItemWidth, top + mItemHeight);
			canvas.drawRoundRect(mRect, mCorner, mCorner, mPaint);
			left += mItemWidth + mGap;
		}
	}
}
