package com.velnotec.util;

/**
 * The open-shop screens' name for LogUtil.Debug.
 */
public class DebugLog {

	public static void log(String msg) {
		LogUtil.Debug(msg);
	}

	public static void log(String tag, String msg) {
		LogUtil.Debug(tag, msg);
	}
}
