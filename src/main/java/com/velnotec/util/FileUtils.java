package com.velnotec.util;

import com.velnotec.MyApplication;

/**
 * Where the request cache of VolleyUtil is kept.
 */
public class FileUtils {

	public static String getCachePath() {
		return MyApplication.getApplication().getCacheDir().getAbsolutePath();
	}
}
