// Stand-in for FlycoBanner's BaseBanner: a RelativeLayout holding a ViewPager that shows one page
// per item of the source list (each page made by the subclass's onCreateItemView), moves on to the
// next page every period seconds once startScroll() is called, and reports taps on a page to an
// OnItemClickL.
package com.flyco.banner.widget.Banner.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @param <E> the type of one item of the source list
 * @param <T> the subclass itself, returned by the chained setters
 */
public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends RelativeLayout {

	public interface OnItemClickL {
		void onItemClick(int position);
	}

	protected Context mContext;
	/** The items shown, one page each. */
	protected List<E> mDatas = new ArrayList<E>();

	private final ViewPager mViewPager;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private long mPeriod = 5;
	private boolean mScrolling;
	private OnItemClickL mOnItemClickL;

	private final Runnable mScrollTask = new Runnable() {
		@Override
		public void run() {
			int count = mDatas.size();
			if (count > 1) {
				mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
			}
			mHandler.postDelayed(this, mPeriod * 1000);
		}
	};

	private final PagerAdapter mAdapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return mDatas.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View item = onCreateItemView(position);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickL != null) {
						mOnItemClickL.onItemClick(position);
					}
				}
			});
			container.addView(item);
			return item;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	};

	public BaseBanner(Context context) {
		this(context, null);
	}

	public BaseBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mViewPager = new ViewPager(context);
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mViewPager.setAdapter(mAdapter);
	}

	/** Makes the page for mDatas.get(position). */
	public abstract View onCreateItemView(int position);

	@SuppressWarnings("unchecked")
	public T setSource(List<E> list) {
		mDatas = new ArrayList<E>(list);
		mAdapter.notifyDataSetChanged();
		return (T) this;
	}

	/** period: seconds between two automatic page changes. */
	@SuppressWarnings("unchecked")
	public T setPeriod(long period) {
		mPeriod = Math.max(1, period);
		return (T) this;
	}

	/** Starts (or restarts) the automatic page changes. */
	public void startScroll() {
		mScrolling = true;
		mHandler.removeCallbacks(mScrollTask);
		mHandler.postDelayed(mScrollTask, mPeriod * 1000);
	}

	public ViewPager getViewPager() {
		return mViewPager;
	}

	public void setOnItemClickL(OnItemClickL onItemClickL) {
		mOnItemClickL = onItemClickL;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mScrolling) {
			startScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		mHandler.removeCallbacks(mScrollTask);
		super.onDetachedFromWindow();
	}
}
