package com.velnotec.util;

import android.content.Context;

/**
 * The open-shop screens' access to the "config" preferences, handed on to SPUtil.
 */
public class SharedPrefs {
	private final SPUtil sp;

	private SharedPrefs() {
		sp = SPUtil.getSpUtil("config", Context.MODE_PRIVATE);
	}

	public static SharedPrefs getInstance(Context context) {
		return new SharedPrefs();
	}

	/** The value, or "" when none was stored. */
	public String getString(String key) {
		return sp.getSPValue(key, "");
	}

	public void putString(String key, String value) {
		sp.putSPValue(key, value);
	}
}
