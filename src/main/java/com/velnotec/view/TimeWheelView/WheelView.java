package com.velnotec.view.TimeWheelView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The time picker's wheel: the same text wheel as the city picker's (hands on to
 * {@link com.velnotec.view.PickerView.CityPicker.lib.WheelView}).
 */
public class WheelView extends com.velnotec.view.PickerView.CityPicker.lib.WheelView {

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
