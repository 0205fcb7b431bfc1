/*
 * Stand-in for Umeng update (com.umeng.update.UmengUpdateAgent), which no registry serves.
 * Behaviour: update(Context) checks with no server and answers "no update": it posts to the main
 * thread a call of the registered UmengUpdateListener's onUpdateReturned(1, null). The listener is
 * read when that call runs, so one registered just after update() (as the app does) gets it.
 * showUpdateDialog does nothing; the other setters only keep their value.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	private static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener sUpdateListener;
	private static boolean sUpdateOnlyWifi;
	private static boolean sUpdateAutoPopup;

	public static void update(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				UmengUpdateListener listener = sUpdateListener;
				if (listener != null) {
					listener.onUpdateReturned(STATUS_NO_UPDATE, null);
				}
			}
		});
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		sUpdateListener = listener;
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		sUpdateOnlyWifi = onlyWifi;
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
		sUpdateAutoPopup = autoPopup;
	}

	/** The app only ever passes null here. */
	public static void setDownloadListener(Object listener) {
	}

	/** The app only ever passes null here. */
	public static void setDialogListener(Object listener) {
	}

	public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
	}
}
