package com.velnotec.view.svprogresshud;

import android.content.Context;

/**
 * The same heads-up panel as {@link SVProgressHUD}, under the name one screen uses; hands on to it.
 */
public class ProgressHud {

	/** What covers the screen behind the panel. */
	public enum MaskType {
		/** The screen is dimmed and takes no touches. */
		Black
	}

	public static void showWithStatus(Context context, String status, MaskType maskType) {
		if (maskType == MaskType.Black) {
			SVProgressHUD.showWithStatus(context, status, SVProgressHUD.SVProgressHUDMaskType.Black);
		} else {
			SVProgressHUD.showWithStatus(context, status);
		}
	}

	public static void dismiss(Context context) {
		SVProgressHUD.dismiss(context);
	}
}
