/*
 * A Dialog whose whole content is one centred white TextView on a rounded, translucent black
 * background. The constructor builds it, and setMessage sets the text, returning this so calls can
 * be chained before show.
 */
package com.velnotec.zxing.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

/**
 * A small box that shows one message in the middle of the screen, made by create(context).
 */
public class MessageDialog extends Dialog {

	/**
	 * Created in the constructor; setMessage writes to it.
	 */
	private final TextView message;

	protected MessageDialog(Context context) {
		super(context);
		// Has to come before setContentView, because Android rejects feature requests once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		float density = context.getResources().getDisplayMetrics().density;
		message = new TextView(context);
		message.setTextColor(Color.WHITE);
		message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		message.setGravity(Gravity.CENTER);
		// 20 dp padding, e.g. 40 px at density 2.0.
		int pad = (int) (20 * density);
		message.setPadding(pad, pad, pad, pad);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.parseColor("#CC000000"));
		bg.setCornerRadius(8 * density);
		message.setBackgroundDrawable(bg);
		setContentView(message);
		// A transparent window so only the rounded box shows.
		getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * The constructor is protected, so callers outside the package and its subclasses get an
	 * instance here.
	 */
	public static MessageDialog create(Context context) {
		return new MessageDialog(context);
	}

	public MessageDialog setMessage(String text) {
		message.setText(text);
		return this;
	}
}
