package com.velnotec.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.velnotec.R;

/**
 * One loading dialog at a time (a spinner and a message) while the open-shop screens wait for the
 * server.
 */
public class LoadingDialog {
	private static Dialog dialog;

	/** Shows the dialog; an empty msg keeps the layout's "加载中…". */
	public static void show(Context context, String msg, boolean cancelable, boolean cancelOnTouchOutside) {
		dismiss();
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.util_loading_dialog);
		if (!TextUtils.isEmpty(msg)) {
			((TextView) dialog.findViewById(R.id.util_loading_message)).setText(msg);
		}
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		dialog.show();
	}

	public static void dismiss() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
	}
}
