package com.velnotec.util;

import android.content.Context;

import com.velnotec.view.PickerView.CityPicker.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A text cache on disk, in the app's cache directory: one file per key (the MD5 of the key names
 * it), kept until it is overwritten. The screens keep the last answer of a URL in it to show before
 * the network answers, and small values such as the id of a sent verification code.
 */
public class ACache {
	private final File dir;

	private ACache(File dir) {
		this.dir = dir;
	}

	public static ACache get(Context context) {
		File dir = new File(context.getCacheDir(), "ACache");
		dir.mkdirs();
		return new ACache(dir);
	}

	public void put(String key, String value) {
		File file = new File(dir, MD5Util.getMD5Str(key));
		if (value == null) {
			file.delete();
			return;
		}
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				out.write(value.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			file.delete();
		}
	}

	/** The stored text, or null when nothing is stored under the key. */
	public String getAsString(String key) {
		File file = new File(dir, MD5Util.getMD5Str(key));
		if (!file.exists()) {
			return null;
		}
		try {
			return FileUtil.readText(new FileInputStream(file));
		} catch (IOException e) {
			return null;
		}
	}
}
