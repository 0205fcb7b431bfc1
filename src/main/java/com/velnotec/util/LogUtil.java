/*
 * Thin wrappers over android.util.Log at debug, error, info, verbose and warn levels. Every call
 * is gated by IS_LOG, so setting it to false silences all of them. The one-argument Debug uses the
 * fixed tag "velnotec"; the others pass the caller's tag and optional Throwable straight through.
 */
package com.velnotec.util;

import android.util.Log;

/**
 * Log打印工具类
 * 
 */
public class LogUtil {
	private static final boolean IS_LOG = true;

	// 测试打印
	public static void Debug(String str) {
		if ( IS_LOG ) {
			Log.d("velnotec", str);
		}
	}
	
	// 测试打印
	public static void Debug(String tag, String str) {
		if ( IS_LOG ) {
			Log.d(tag, str);
		}
	}
	
	// 测试打印
	public static void Debug(String tag, String msg, Throwable tr) {
		if ( IS_LOG ) {
			Log.d(tag, msg, tr);
		}
	}
	
	public static void Error(String tag, String msg) {
		if ( IS_LOG ) {
			Log.e(tag, msg);
		}
	}
	
	public static void Error(String tag, String msg, Throwable tr) {
		if ( IS_LOG ) {
			Log.e(tag, msg, tr);
		}
	}
	
	public static void Info(String tag, String msg) {
		if ( IS_LOG ) {
			Log.i(tag, msg);
		}
	}
	
	public static void Info(String tag, String msg, Throwable tr) {
		if ( IS_LOG ) {
			Log.i(tag, msg, tr);
		}
	}
	
	public static void Verbose(String tag, String msg) {
		if ( IS_LOG ) {
			Log.v(tag, msg);
		}
	}
	
	public static void Verbose(String tag, String msg, Throwable tr) {
		if ( IS_LOG ) {
			Log.v(tag, msg, tr);
		}
	}
	
	public static void Warn(String tag, String msg) {
		if ( IS_LOG ) {
			Log.w(tag, msg);
		}
	}
	
	public static void Warn(String tag, String msg, Throwable tr) {
		if ( IS_LOG ) {
			Log.w(tag, msg, tr);
		}
	}
}
