package com.velnotec.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The default picture of a share, kept as defaultBitmap.png in the app's files directory
 * (/data/data/com.velnotec/files/defaultBitmap.png, the path the share screens pass on).
 */
public class BitmapUtil {
	private static final String FILE_NAME = "defaultBitmap.png";

	public static boolean bitmapIsExists(Context context) {
		return new File(context.getFilesDir(), FILE_NAME).exists();
	}

	/** Writes the drawable resource as that file. */
	public static void saveBitmapToLoca(Context context, int resId) throws FileNotFoundException {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		if (bitmap == null) {
			return;
		}
		OutputStream out = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			try {
				out.close();
			} catch (IOException e) {
				// nothing more to write
			}
		}
	}
}
