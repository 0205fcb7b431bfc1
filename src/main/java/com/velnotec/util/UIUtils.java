package com.velnotec.util;

import android.os.Handler;
import android.os.Looper;

import com.velnotec.MyApplication;

/**
 * Unit conversions (handed on to DisplayUtil), the app's strings and running code on the main
 * thread.
 */
public class UIUtils {
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static int dip2px(int dip) {
		return DisplayUtil.dip2px(dip);
	}

	public static int px2dip(int px) {
		return DisplayUtil.px2dip(px);
	}

	public static String getString(int resId) {
		return MyApplication.getApplication().getString(resId);
	}

	/** Runs the task at once on the main thread, or posts it there from any other thread. */
	public static void runInMainThread(Runnable task) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			task.run();
		} else {
			mainHandler.post(task);
		}
	}
}
