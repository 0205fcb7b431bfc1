package com.velnotec.iterf;

import android.view.View;

/**
 * Fragment开放的接口
 * @ClassName: HomeFragmentListener
 */
public interface HomeFragmentListener {
	/**
	 * 添加一个View
	 * @param view
	 */
	public void add(View view);
}
