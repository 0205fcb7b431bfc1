package com.velnotec.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picture files and sizes: dp to pixels, the path of a picked photo, copying and shrinking a photo
 * before upload, rounded corners.
 */
public class ImageUtil {
	/** The longer side a photo is shrunk to before upload. */
	private static final int MAX_SIDE = 1280;

	/** dp in pixels on this device's screen. */
	public static int getPixels(Context context, int dp) {
		return DisplayUtil.dip2px(dp, context.getResources().getDisplayMetrics().density);
	}

	public static String getSDPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/** The file path of a photo picked from the gallery (a file: or a media content: uri), or null. */
	public static String getPickPhotoPath(Context context, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null,
				null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/** Copies from to to; an existing to is replaced only when rewrite is set. */
	public static void copyfile(File from, File to, boolean rewrite) {
		if (!from.isFile() || (to.exists() && !rewrite)) {
			return;
		}
		if (to.getParentFile() != null) {
			to.getParentFile().mkdirs();
		}
		try {
			InputStream in = new FileInputStream(from);
			try {
				OutputStream out = new FileOutputStream(to);
				try {
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			to.delete();
		}
	}

	/** Shrinks the photo at path in place to at most MAX_SIDE pixels a side, as a JPEG of quality 80. */
	public static void compressImg(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return;
		}
		File tmp = new File(path + ".tmp");
		try {
			OutputStream out = new FileOutputStream(tmp);
			boolean written;
			try {
				written = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			} finally {
				out.close();
			}
			if (written) {
				tmp.renameTo(new File(path));
			}
		} catch (IOException e) {
			// the copy at path stays as it was
		} finally {
			tmp.delete();
			bitmap.recycle();
		}
	}

	/** The bitmap with its corners rounded by pixels. */
	public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
