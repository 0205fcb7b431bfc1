/*
 * Gives an activity a SwipeBackLayout: it is built in onCreate and attached in onPostCreate, once
 * the content view exists. Callers reach the layout through the getter or through the two methods
 * that forward to it.
 */
package com.velnotec.view.SwipeBackLayout.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.velnotec.view.SwipeBackLayout.SwipeBackLayout;

/**
 * An activity that can be closed by swiping its content away from the left edge.
 */
public class SwipeBackActivity extends FragmentActivity implements SwipeBackActivityBase {

	/**
	 * Null until onCreate runs, so none of the public methods may be called before that.
	 */
	private SwipeBackLayout mSwipeBackLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSwipeBackLayout = new SwipeBackLayout(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mSwipeBackLayout.attachToActivity(this);
	}

	@Override
	public SwipeBackLayout getSwipeBackLayout() {
		return mSwipeBackLayout;
	}

	@Override
	public void setSwipeBackEnable(boolean enable) {
		mSwipeBackLayout.setEnableGesture(enable);
	}

	@Override
	public void scrollToFinishActivity() {
		mSwipeBackLayout.scrollToFinishActivity();
	}
}
