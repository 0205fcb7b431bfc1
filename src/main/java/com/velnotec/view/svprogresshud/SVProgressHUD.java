/*
 * Keeps at most one heads-up panel per context in a weak map from context to Dialog, so an entry
 * does not keep a finished screen alive. Each show first dismisses whatever panel is held for that
 * context, builds a new rounded panel with a spinner or a sign and an optional status line,
 * records it and shows it. The success and error variants then post a delayed dismiss on the main
 * looper. That delayed dismiss fires only if the same dialog is still the one recorded, so a newer
 * panel for the context is left alone.
 */
package com.velnotec.view.svprogresshud;

import java.util.Map;
import java.util.WeakHashMap;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The heads-up panel in the middle of a screen: a spinner with a status line while work runs,
 * or a tick / cross with a line that goes away by itself. One panel per screen (context);
 * dismiss(context) takes it away.
 */
public class SVProgressHUD {

	/** What covers the screen behind the panel. */
	public enum SVProgressHUDMaskType {
		/** The screen is dimmed and takes no touches. */
		Black
	}

	/**
	 * How long a success or error panel stays up before dismissLater removes it: 1000 ms.
	 */
	private static final int RESULT_SHOW_MS = 1000;
	/**
	 * Weak keys mean a context with a panel can still be collected. dismissLater's delayed task
	 * reads this same map from the main thread.
	 */
	private static final Map<Context, Dialog> HUDS = new WeakHashMap<Context, Dialog>();
	/**
	 * Bound to the main looper, so delayed dismissals run on the UI thread whichever thread
	 * schedules them.
	 */
	private static final Handler HANDLER = new Handler(Looper.getMainLooper());

	public static void showWithStatus(Context context, String status) {
		show(context, status, null, false);
	}

	public static void showWithStatus(Context context, String status, SVProgressHUDMaskType maskType) {
		show(context, status, null, maskType == SVProgressHUDMaskType.Black);
	}

	public static void showSuccessWithStatus(Context context, String status) {
		show(context, status, "\u2714", false);
		// Must come after show, because dismissLater captures the dialog show just stored. Called
		// first, it would capture the old panel that show then replaces, and nothing would close
		// the result.
		dismissLater(context);
	}

	public static void showErrorWithStatus(Context context, String status) {
		show(context, status, "\u2716", false);
		dismissLater(context);
	}

	public static void dismiss(Context context) {
		// The entry is removed before dismissing, so a pending dismissLater check sees a different
		// entry. A context with no panel gives null and nothing happens.
		Dialog dialog = HUDS.remove(context);
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (RuntimeException e) {
				// The window went away with its activity.
			}
		}
	}

	private static void dismissLater(final Context context) {
		// Captured now and compared by identity later. Example: a success panel at 0 s, then a
		// spinner for the same context at 0.5 s. At 1 s the map holds the spinner's dialog, not
		// shown, so the spinner stays.
		final Dialog shown = HUDS.get(context);
		HANDLER.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (HUDS.get(context) == shown) {
					dismiss(context);
				}
			}
		}, RESULT_SHOW_MS);
	}

	/** Shows the panel with a spinner, or with the given sign instead of it. */
	private static void show(Context context, String status, String sign, boolean dim) {
		// Replaces rather than stacks: any panel already up for this context goes first.
		dismiss(context);
		// A finishing activity gets no new dialog; its old panel has already been taken away
		// above.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		float density = context.getResources().getDisplayMetrics().density;
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setGravity(Gravity.CENTER);
		// Sizes are dp turned into pixels. At density 2.0, padding is 32 px, minimum width 200 px
		// and corner radius 16 px.
		int pad = (int) (16 * density);
		panel.setPadding(pad, pad, pad, pad);
		panel.setMinimumWidth((int) (100 * density));
		GradientDrawable bg = new GradientDrawable();
		// ARGB with alpha CC, about 80% opaque black behind white text.
		bg.setColor(Color.parseColor("#CC000000"));
		bg.setCornerRadius(8 * density);
		panel.setBackgroundDrawable(bg);
		if (sign == null) {
			panel.addView(new ProgressBar(context));
		} else {
			TextView signView = new TextView(context);
			signView.setText(sign);
			signView.setTextColor(Color.WHITE);
			signView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
			panel.addView(signView);
		}
		// A null or empty status adds no text line, leaving only the spinner or sign.
		if (status != null && status.length() > 0) {
			TextView text = new TextView(context);
			text.setText(status);
			text.setTextColor(Color.WHITE);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			text.setGravity(Gravity.CENTER);
			text.setPadding(0, (int) (8 * density), 0, 0);
			panel.addView(text);
		}
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(panel);
		// Not cancelable, so the back key does not close it; only dismiss(context) or a new show
		// does.
		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		// Transparent window background so only the rounded panel is visible.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Only the Black mask dims; otherwise the dim flag is cleared and the screen behind stays
		// as it is.
		if (dim) {
			window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			window.setDimAmount(0.5f);
		} else {
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		panel.setVisibility(View.VISIBLE);
		// Recorded before show so a later dismiss or show for the same context finds this dialog.
		HUDS.put(context, dialog);
		dialog.show();
	}
}
