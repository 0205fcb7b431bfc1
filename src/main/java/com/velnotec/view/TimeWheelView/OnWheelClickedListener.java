/*
 * Listener receiving a WheelView and the index of a clicked item.
 */
package com.velnotec.view.TimeWheelView;

public interface OnWheelClickedListener {
	void onItemClicked(WheelView wheel, int itemIndex);
}
