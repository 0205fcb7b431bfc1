package com.velnotec.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

/**
 * Small helpers of the screens: installed apps, the order countdowns, text checks, the round
 * head portrait.
 */
public class Utils {
	private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

	public static boolean isAppAvilible(Context context, String packageName) {
		return PackageUtils.isAppInstalled(context, packageName);
	}

	/**
	 * Seconds left until days after updateTime ("yyyy-MM-dd HH:mm:ss"), the deadline of an order
	 * step; 0 once it has passed or when updateTime cannot be read.
	 */
	public static int getRemainingTime(String updateTime, int days) {
		if (updateTime == null) {
			return 0;
		}
		long start;
		try {
			start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(updateTime).getTime();
		} catch (ParseException e) {
			return 0;
		}
		long left = (start + days * 24L * 3600 * 1000 - System.currentTimeMillis()) / 1000;
		return left > 0 ? (int) left : 0;
	}

	/** A countdown in seconds as text: 93784 gives "1天2小时3分4秒"; 0 or less gives "0秒". */
	public static String getLasttime(int seconds) {
		if (seconds <= 0) {
			return "0秒";
		}
		int day = seconds / 86400;
		int hour = seconds % 86400 / 3600;
		int minute = seconds % 3600 / 60;
		int second = seconds % 60;
		StringBuilder sb = new StringBuilder();
		if (day > 0) {
			sb.append(day).append("天");
		}
		if (day > 0 || hour > 0) {
			sb.append(hour).append("小时");
		}
		if (day > 0 || hour > 0 || minute > 0) {
			sb.append(minute).append("分");
		}
		return sb.append(second).append("秒").toString();
	}

	/** A trip time in minutes as text: 45 gives "45分钟", 125 gives "2小时5分钟". */
	public static String getTime(int minutes) {
		if (minutes < 60) {
			return minutes + "分钟";
		}
		return minutes / 60 + "小时" + (minutes % 60 > 0 ? minutes % 60 + "分钟" : "");
	}

	/** Whether the text holds at least one Chinese character. */
	public static boolean isChinese(String text) {
		return text != null && CHINESE.matcher(text).find();
	}

	public static boolean isEmail(String text) {
		return CheckMobileAndEmail.isEmail(text);
	}

	public static boolean isMobile(String text) {
		return CheckMobileAndEmail.isMobileNO(text);
	}

	/** The bitmap cut to a circle of its shorter side (the uri of the picture is not needed). */
	public static Bitmap toRoundBitmap(Bitmap bitmap, Uri uri) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		int left = (bitmap.getWidth() - size) / 2;
		int top = (bitmap.getHeight() - size) / 2;
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return output;
	}

	/** Saves the bitmap as dir/name.png; returns its path, or "" when it could not be written. */
	public static String savePhoto(Bitmap bitmap, String dir, String name) {
		File file = new File(dir, name + ".png");
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
			return file.getAbsolutePath();
		} catch (IOException e) {
			return "";
		}
	}
}
