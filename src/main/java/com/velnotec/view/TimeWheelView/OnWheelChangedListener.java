/*
 * Listener receiving a WheelView together with its old and new values.
 */
package com.velnotec.view.TimeWheelView;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
