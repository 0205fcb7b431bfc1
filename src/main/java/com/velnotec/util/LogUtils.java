package com.velnotec.util;

/**
 * Short names for LogUtil under the app's tag.
 */
public class LogUtils {
	private static final String TAG = "velnotec";

	public static void d(String msg) {
		LogUtil.Debug(TAG, msg);
	}

	public static void i(String msg) {
		LogUtil.Info(TAG, msg);
	}

	public static void e(String msg) {
		LogUtil.Error(TAG, msg);
	}
}
