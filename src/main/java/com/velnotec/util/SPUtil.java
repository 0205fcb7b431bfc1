/*
 * Reads and writes string and boolean values in one SharedPreferences file, opened by name through
 * the application object, so callers need no Context of their own.
 */
package com.velnotec.util;

import android.content.SharedPreferences;

import com.velnotec.MyApplication;

/**
 * One SharedPreferences file of the app, by name.
 */
public class SPUtil {
	private final SharedPreferences sp;

	private SPUtil(SharedPreferences sp) {
		this.sp = sp;
	}

	public static SPUtil getSpUtil(String name, int mode) {
		return new SPUtil(MyApplication.getApplication().getSharedPreferences(name, mode));
	}

	public String getSPValue(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public boolean getSPValue(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	/**
	 * Each put opens its own editor and applies it, so the value is readable at once while the
	 * disk write finishes in the background.
	 */
	public void putSPValue(String key, String value) {
		sp.edit().putString(key, value).apply();
	}

	public void putSPValue(String key, boolean value) {
		sp.edit().putBoolean(key, value).apply();
	}

	public void clear() {
		sp.edit().clear().apply();
	}
}
