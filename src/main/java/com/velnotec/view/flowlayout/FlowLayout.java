package com.velnotec.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The flow layout under TagFlowLayout: children left to right, wrapping to new lines (hands on
 * to {@link com.velnotec.view.FlowLayout}).
 */
public class FlowLayout extends com.velnotec.view.FlowLayout {

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
