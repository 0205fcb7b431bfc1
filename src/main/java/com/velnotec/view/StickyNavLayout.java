package com.velnotec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A vertical layout for a page whose header scrolls away above a tab bar and its pages.
 */
public class StickyNavLayout extends LinearLayout {

	public StickyNavLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public StickyNavLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}
}
