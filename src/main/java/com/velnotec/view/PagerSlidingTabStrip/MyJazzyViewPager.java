package com.velnotec.view.PagerSlidingTabStrip;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager under a PagerSlidingTabStrip.
 */
public class MyJazzyViewPager extends ViewPager {

	public MyJazzyViewPager(Context context) {
		super(context);
	}

	public MyJazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
