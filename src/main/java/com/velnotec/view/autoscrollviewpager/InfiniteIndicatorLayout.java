/*
 * Shows slides in a ViewPager whose adapter repeats the slide list ROUNDS times, so paging forward
 * or back seems endless. The current item starts in the middle round, and a Runnable on the
 * main-thread Handler moves one page ahead every INTERVAL_MS while the view is attached and more
 * than one slide exists. DotIndicator listens to the pager and maps any page number back to a
 * slide index with a modulo to colour its dots. addSlider refreshes the adapter and the dots and
 * re-centres the pager.
 */
package com.velnotec.view.autoscrollviewpager;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velnotec.view.autoscrollviewpager.indicator.PageIndicator;
import com.velnotec.view.autoscrollviewpager.slideview.BaseSliderView;

/**
 * A ViewPager of slides that goes round endlessly (after the last slide comes the first again)
 * and turns by itself every few seconds, with a row of dots showing the current slide.
 */
public class InfiniteIndicatorLayout extends RelativeLayout {

	/** Where the dots sit. */
	public enum IndicatorPosition {
		/** Centred at the bottom. */
		Center_Bottom
	}

	/**
	 * Delay between automatic page turns, in milliseconds.
	 */
	private static final long INTERVAL_MS = 4000;
	/** Rounds of the slides the pager can be turned through each way. */
	private static final int ROUNDS = 1000;

	private final List<BaseSliderView> mSliders = new ArrayList<BaseSliderView>();
	private final ViewPager mViewPager;
	private final DotIndicator mIndicator;
	/**
	 * Bound to the main looper, so the auto-scroll runs on the UI thread where the pager may be
	 * changed.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Set only between attach and detach; auto-scroll is posted only while this is true.
	 */
	private boolean mAttached;

	private final PagerAdapter mAdapter = new PagerAdapter() {
		@Override
		public int getCount() {
			// With 3 slides there are 3000 pages; with one or none the count is the plain size, so
			// a single slide never wraps.
			return mSliders.size() > 1 ? mSliders.size() * ROUNDS : mSliders.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A page number maps to a slide by modulo: with 3 slides, page 1501 shows slide 1.
			View v = mSliders.get(position % mSliders.size()).getView();
			container.addView(v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// Forces the pager to rebuild every page on notifyDataSetChanged, since page positions
			// shift as slides are added.
			return POSITION_NONE;
		}
	};

	private final Runnable mAutoScroll = new Runnable() {
		@Override
		public void run() {
			// With one slide or none nothing turns, but the task keeps reposting itself until
			// removed.
			if (mSliders.size() > 1) {
				mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
			}
			mHandler.postDelayed(this, INTERVAL_MS);
		}
	};

	public InfiniteIndicatorLayout(Context context) {
		this(context, null);
	}

	public InfiniteIndicatorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mViewPager = new ViewPager(context);
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mViewPager.setAdapter(mAdapter);
		mIndicator = new DotIndicator(context);
		addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mIndicator.setViewPager(mViewPager);
	}

	public void addSlider(BaseSliderView slider) {
		mSliders.add(slider);
		mAdapter.notifyDataSetChanged();
		mIndicator.notifyDataSetChanged();
		if (mSliders.size() > 1) {
			// Jumps to the middle round: with 3 slides, page 1500, and 1500 % 3 is 0, so the first
			// slide shows with about 500 rounds free each way.
			mViewPager.setCurrentItem(mSliders.size() * (ROUNDS / 2), false);
		}
		restartAutoScroll();
	}

	public void setIndicatorPosition(IndicatorPosition position) {
		LayoutParams lp = (LayoutParams) mIndicator.getLayoutParams();
		// Whatever position is passed, these rules put the dots at the bottom centre, 8 dp above
		// the edge.
		lp.addRule(ALIGN_PARENT_BOTTOM);
		lp.addRule(CENTER_HORIZONTAL);
		int margin = (int) (8 * getResources().getDisplayMetrics().density);
		lp.bottomMargin = margin;
		mIndicator.setLayoutParams(lp);
	}

	private void restartAutoScroll() {
		// Removed first so two repeating chains never run at once.
		mHandler.removeCallbacks(mAutoScroll);
		if (mAttached && mSliders.size() > 1) {
			mHandler.postDelayed(mAutoScroll, INTERVAL_MS);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mAttached = true;
		restartAutoScroll();
	}

	@Override
	protected void onDetachedFromWindow() {
		mAttached = false;
		// Stops the repeating post so it does not keep firing after the view leaves the window.
		mHandler.removeCallbacks(mAutoScroll);
		super.onDetachedFromWindow();
	}

	/** A row of dots, one per slide; the current slide's dot is white, the others grey. */
	private class DotIndicator extends LinearLayout implements PageIndicator {

		private ViewPager mPager;
		private ViewPager.OnPageChangeListener mListener;

		DotIndicator(Context context) {
			super(context);
			setOrientation(HORIZONTAL);
		}

		@Override
		public void setViewPager(ViewPager viewPager) {
			mPager = viewPager;
			// Registered as a page-change listener, so onPageSelected keeps the white dot in step
			// with swipes and auto-scroll.
			viewPager.addOnPageChangeListener(this);
			notifyDataSetChanged();
		}

		@Override
		public void setViewPager(ViewPager view, int initialPosition) {
			setViewPager(view);
			setCurrentItem(initialPosition);
		}

		@Override
		public void setCurrentItem(int item) {
			mPager.setCurrentItem(item);
			select(item);
		}

		@Override
		public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
			mListener = listener;
		}

		@Override
		public void notifyDataSetChanged() {
			removeAllViews();
			int size = (int) (7 * getResources().getDisplayMetrics().density);
			// A single slide gets no dots at all.
			int count = mSliders.size() > 1 ? mSliders.size() : 0;
			for (int i = 0; i < count; i++) {
				View dot = new View(getContext());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
				lp.leftMargin = size / 2;
				lp.rightMargin = size / 2;
				addView(dot, lp);
			}
			// Falls back to 0 when no pager is set yet.
			select(mPager == null ? 0 : mPager.getCurrentItem());
		}

		private void select(int position) {
			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				GradientDrawable d = new GradientDrawable();
				d.setShape(GradientDrawable.OVAL);
				// The page number is reduced by modulo to a dot; with no dots the loop never runs,
				// so there is no division by zero.
				d.setColor(i == position % count ? Color.WHITE : Color.parseColor("#80888888"));
				getChildAt(i).setBackgroundDrawable(d);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (mListener != null) {
				mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// Recolours the dots before passing the event on to the outside listener.
			select(position);
			if (mListener != null) {
				mListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (mListener != null) {
				mListener.onPageScrollStateChanged(state);
			}
		}
	}
}
