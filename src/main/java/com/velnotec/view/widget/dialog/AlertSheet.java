/*
 * Builds a centred white box with rounded corners. It holds a title, a message, a 1 px divider and
 * a row of two equal-weight buttons, all hidden until a setter shows them. builder() creates these
 * views and the dialog, so every setter and show depend on it having run first. A hidden button
 * takes no share of the row, so one set button spans the full width and two split it in halves. A
 * button tap runs its listener and then closes the box.
 */
package com.velnotec.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A box in the middle of the screen with a title, a message and up to two buttons (negative
 * on the left, positive on the right). A tap on a button tells its listener and closes the box.
 */
public class AlertSheet {

	/**
	 * All the fields below stay null until builder() assigns them.
	 */
	private final Context context;
	private Dialog dialog;
	private TextView title;
	private TextView message;
	private LinearLayout buttons;
	private TextView negative;
	private TextView positive;

	public AlertSheet(Context context) {
		this.context = context;
	}

	public AlertSheet builder() {
		float density = context.getResources().getDisplayMetrics().density;
		int pad = (int) (16 * density);
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		// Minimum width 270 dp, e.g. 810 px at density 3.0, so short texts still give a box of
		// fixed width.
		box.setMinimumWidth((int) (270 * density));
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(10 * density);
		box.setBackgroundDrawable(bg);
		title = new TextView(context);
		title.setTextColor(Color.BLACK);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		title.setTypeface(Typeface.DEFAULT_BOLD);
		title.setGravity(Gravity.CENTER);
		title.setPadding(pad, pad, pad, 0);
		// Title and message start GONE, so one that is never set takes no space.
		title.setVisibility(View.GONE);
		box.addView(title);
		message = new TextView(context);
		message.setTextColor(Color.parseColor("#333333"));
		message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		message.setGravity(Gravity.CENTER);
		// Half padding above the message keeps it close to the title.
		message.setPadding(pad, pad / 2, pad, pad);
		message.setVisibility(View.GONE);
		box.addView(message);
		View line = new View(context);
		line.setBackgroundColor(Color.parseColor("#DDDDDD"));
		// The divider is always added, even when no button is ever set.
		box.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
		buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		// Negative is added first, so it sits on the left and positive on the right; swapping
		// these calls swaps the sides.
		negative = button((int) (44 * density));
		positive = button((int) (44 * density));
		box.addView(buttons);
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(box);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		return this;
	}

	/**
	 * Adds to buttons, so buttons must exist before this is called.
	 */
	private TextView button(int height) {
		TextView b = new TextView(context);
		b.setTextColor(Color.parseColor("#007AFF"));
		b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		b.setGravity(Gravity.CENTER);
		b.setClickable(true);
		b.setVisibility(View.GONE);
		// Width 0 with weight 1: visible buttons share the row equally.
		buttons.addView(b, new LinearLayout.LayoutParams(0, height, 1f));
		return b;
	}

	public AlertSheet setTitle(String text) {
		// Any call shows the title, even with empty text, leaving an empty padded line.
		title.setText(text);
		title.setVisibility(View.VISIBLE);
		return this;
	}

	public AlertSheet setMessage(String text) {
		message.setText(text);
		message.setVisibility(View.VISIBLE);
		return this;
	}

	public AlertSheet setPositiveButton(String text, View.OnClickListener listener) {
		// Calling again replaces the text and listener, since the click listener is overwritten.
		bind(positive, text, listener);
		return this;
	}

	public AlertSheet setNegativeButton(String text, View.OnClickListener listener) {
		bind(negative, text, listener);
		return this;
	}

	private void bind(TextView button, String text, final View.OnClickListener listener) {
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller's listener runs before the box closes; a null listener just closes
				// it.
				if (listener != null) {
					listener.onClick(v);
				}
				dialog.dismiss();
			}
		});
	}

	public void show() {
		dialog.show();
	}
}
