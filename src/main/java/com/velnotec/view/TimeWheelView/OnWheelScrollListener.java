/*
 * Listener told when a WheelView starts scrolling and when it finishes.
 */
package com.velnotec.view.TimeWheelView;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
