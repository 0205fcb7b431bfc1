package com.velnotec.photo.utils;

import android.os.Environment;

public class OSUtils {

	/**
	 * Whether external storage (the SD card) is mounted for reading and writing.
	 */
	public static boolean ExistSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
