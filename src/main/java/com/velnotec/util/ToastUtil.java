package com.velnotec.util;

import android.content.Context;
import android.widget.Toast;

/**
 * The screens' toast calls. The short ones hand on to ToastShow (one shared toast whose text is
 * replaced, shown on the main thread whichever thread calls); the long one stays up for
 * Toast.LENGTH_LONG.
 */
public class ToastUtil {

	public static void showToast(Context context, String msg) {
		ToastShow.threadSafetyToastShow(context, msg);
	}

	public static void showToast(Context context, int resId) {
		ToastShow.threadSafetyToastShow(context, context.getString(resId));
	}

	public static void show(Context context, String msg) {
		ToastShow.threadSafetyToastShow(context, msg);
	}

	public static void showLongToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
}
