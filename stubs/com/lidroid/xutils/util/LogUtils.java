// Stand-in for xUtils 2 LogUtils: writes to the Android log.
package com.lidroid.xutils.util;

import android.util.Log;

public final class LogUtils {

	private LogUtils() {
	}

	public static void i(String content) {
		Log.i("xUtils", String.valueOf(content));
	}
}
