/*
 * Shows and hides two app-wide loading dialogs held in static fields: a spinner ProgressDialog and
 * a custom Dialog built in code from an image and a text. Each show method reuses its dialog if
 * one exists. Each dismiss method clears the field, so the next show builds a new dialog with the
 * context given then. A reused dialog stays bound to the context it was first created with.
 */
package com.velnotec.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnotec.R;

public class ProgressDialogUtil {

	private static ProgressDialog progressDialog;

	private static AnimationDrawable animationDrawable;

	public static void showDialog(Context context, String msg) {
		// Only the message changes on reuse; the context of the first call is kept.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		}
		progressDialog.setMessage(msg);
		progressDialog.show();
	}

	public static void dismissDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Cleared so that the next showDialog builds a new dialog with its caller's context.
			progressDialog = null;
		}
	}
	private static Dialog customDialog;

	public static void showCustomDialog(Context context, String msg,
			boolean flag, boolean isRight) {
		// Any exception while building or showing is caught and ignored, so a failing call just
		// shows nothing.
		try {
			// Built only when no dialog is cached, so msg, flag and isRight take effect only then.
			// Later calls re-show the cached dialog with its old text.
			if (customDialog == null) {
				LinearLayout.LayoutParams wrap_content = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				LinearLayout.LayoutParams wrapContentInner = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				LinearLayout main = new LinearLayout(context);
				main.setBackgroundResource(R.color.transparent);
				// When isRight is false the image sits left of the text; when true the image is
				// stacked above it.
				if (!isRight) {
					main.setOrientation(LinearLayout.HORIZONTAL);
					wrap_content.setMargins(10, 0, 35, 0);
					wrapContentInner.setMargins(35, 25, 0, 25);
				} else {
					main.setOrientation(LinearLayout.VERTICAL);
					wrap_content.setMargins(10, 5, 10, 15);
					wrapContentInner.setMargins(35, 25, 35, 0);
				}
				main.setGravity(Gravity.CENTER);
				ImageView loadingImage = new ImageView(context);
				ViewGroup.LayoutParams lParams = new ViewGroup.LayoutParams(
						ImageUtil.getPixels(context, 50), ImageUtil.getPixels(
								context, 50));

				loadingImage.setLayoutParams(lParams);

				// The animation starts only if the view's background is an AnimationDrawable; a
				// null background skips it.
				animationDrawable = (AnimationDrawable) loadingImage.getBackground();
				if (animationDrawable != null) {
					animationDrawable.start();
				}

				TextView tipTextView = new TextView(context);

				tipTextView.setText(msg);

				customDialog = new Dialog(context, R.style.CustomProgressDialog);
				// With flag true the back key can cancel the dialog.
				customDialog.setCancelable(flag);
				main.addView(loadingImage, lParams);
				main.addView(tipTextView, wrap_content);
				LinearLayout.LayoutParams fill_parent = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
				customDialog.setContentView(main, fill_parent);
			}

			if (customDialog != null && !customDialog.isShowing()) {
				customDialog.show();
			}
		} catch (Exception e) {
		}

	}

	public static void dismissCustomDialog() {
		// Only a dialog that is showing is dismissed and cleared; one that was built but is hidden
		// stays cached.
		if (customDialog != null && customDialog.isShowing()) {
			customDialog.dismiss();
			customDialog = null;
		}
	}



}
