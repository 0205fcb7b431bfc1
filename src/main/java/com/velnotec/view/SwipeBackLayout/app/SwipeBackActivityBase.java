package com.velnotec.view.SwipeBackLayout.app;

import com.velnotec.view.SwipeBackLayout.SwipeBackLayout;

/**
 * Implemented by activities that host a SwipeBackLayout and can be closed by swiping.
 */
public interface SwipeBackActivityBase {
	/**
	 * @return the SwipeBackLayout associated with this activity.
	 */
	public abstract SwipeBackLayout getSwipeBackLayout();

	public abstract void setSwipeBackEnable(boolean enable);

	/**
	 * Scroll out contentView and finish the activity
	 */
	public abstract void scrollToFinishActivity();

}
