package com.velnotec.util;

import android.content.Context;

/**
 * The form check messages of the open-shop screens, shown by ToastShow.
 */
public class AlertToastUtil {

	public static void show(Context context, String msg) {
		ToastShow.threadSafetyToastShow(context, msg);
	}
}
