/*
 * Extends the platform Dialog with the message text and Context it is created with and, through
 * the four-argument constructor, a theme and a url. It registers itself as a click listener, but
 * its onClick body is empty.
 */
package com.velnotec.util;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.io.File;

public class UpdateUpDialog extends Dialog implements android.view.View.OnClickListener {
	public static int NOTIFICATION_ID = 3;
	/**
	 * Resolved per instance to jiuku/newVersion/newapk under the external storage directory.
	 */
	private String storeP = Environment.getExternalStorageDirectory()+File.separator+"jiuku"+File.separator + "newVersion" + File.separator + "newapk";
	private Context context;
	private TextView version_content;
	private Button up_button;
	private Button cancel_button;
	private String content;
	private String url;
	public static NotificationManager mNotificationManager;
	private RemoteViews rv;
	private Notification notification;
	/**
	 * Static, so this flag and isloading are shared by every instance rather than kept per dialog.
	 */
	private static boolean succeD = false;
	private static boolean isloading = false;

	public UpdateUpDialog(Context context, int theme, String content, String url) {
		super(context, theme);
		this.content = content;
		this.context = context;
		this.url = url;
	}

	/**
	 * Uses the default dialog theme and leaves url null.
	 */
	public UpdateUpDialog(Context context, String content) {
		super(context);
		this.content = content;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
	}
}
