/*
 * Stand-in for Baidu Frontia's application base (com.baidu.frontia.FrontiaApplication), which no
 * registry serves: a plain Application with no start-up work of its own.
 */
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
