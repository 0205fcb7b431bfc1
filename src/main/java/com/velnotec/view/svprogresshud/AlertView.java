/*
 * Builds a rounded white box inside a Dialog with an optional title, an optional message and one
 * button per given text. The button texts and their reported numbers are gathered into two
 * parallel lists first, then laid out side by side when there are exactly two and stacked
 * otherwise. Each button's click listener closes the dialog before calling the listener with that
 * button's number.
 */
package com.velnotec.view.svprogresshud;

import java.util.ArrayList;
import java.util.List;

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
 * A question box in the middle of the screen: a title, a message and a row of buttons. The
 * buttons are the destructive ones and then the others, numbered 0, 1, ... in that
 * order; a cancel button, when given, comes last and is numbered -1. A tap closes the box and
 * tells the listener (this view, the button's number).
 */
public class AlertView {

	/** How the box is shown. */
	public enum Style {
		/** In the middle of the screen. */
		Alert
	}

	/**
	 * Number reported for the cancel button.
	 */
	public static final int CANCEL_POSITION = -1;

	private final Dialog dialog;

	public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
			Context context, Style style, final OnItemClickListener onItemClickListener) {
		float density = context.getResources().getDisplayMetrics().density;
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		// At least 270 dp wide.
		box.setMinimumWidth((int) (270 * density));
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(10 * density);
		box.setBackgroundDrawable(bg);
		int pad = (int) (16 * density);
		if (title != null) {
			TextView titleView = new TextView(context);
			titleView.setText(title);
			titleView.setTextColor(Color.BLACK);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			titleView.setTypeface(Typeface.DEFAULT_BOLD);
			titleView.setGravity(Gravity.CENTER);
			// The title gets bottom padding only when no message follows it.
			titleView.setPadding(pad, pad, pad, msg == null ? pad : 0);
			box.addView(titleView);
		}
		if (msg != null) {
			TextView msgView = new TextView(context);
			msgView.setText(msg);
			msgView.setTextColor(Color.parseColor("#333333"));
			msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			msgView.setGravity(Gravity.CENTER);
			msgView.setPadding(pad, pad / 2, pad, pad);
			box.addView(msgView);
		}
		List<String> texts = new ArrayList<String>();
		List<Integer> positions = new ArrayList<Integer>();
		if (destructive != null) {
			for (String s : destructive) {
				texts.add(s);
				// The list size gives a running index across both arrays: destructive {A}, others
				// {B, C} and cancel X give 0, 1, 2, -1.
				positions.add(positions.size());
			}
		}
		if (others != null) {
			for (String s : others) {
				texts.add(s);
				positions.add(positions.size());
			}
		}
		if (cancel != null) {
			texts.add(cancel);
			// Cancel is added last, so it always sits at the end of the row or stack.
			positions.add(CANCEL_POSITION);
		}
		View line = new View(context);
		line.setBackgroundColor(Color.parseColor("#DDDDDD"));
		// A 1 px line separates the text from the buttons.
		box.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
		LinearLayout buttons = new LinearLayout(context);
		// Exactly two buttons share one row; any other count is stacked vertically.
		buttons.setOrientation(texts.size() == 2 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		box.addView(buttons);
		// Created before the buttons, whose listeners dismiss it.
		dialog = new Dialog(context);
		for (int i = 0; i < texts.size(); i++) {
			// Captured per button so each listener reports its own number.
			final int position = positions.get(i);
			TextView button = new TextView(context);
			button.setText(texts.get(i));
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			button.setGravity(Gravity.CENTER);
			button.setTextColor(Color.parseColor("#007AFF"));
			button.setClickable(true);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The box closes before the listener runs, so the listener may show another
					// box.
					dismiss();
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(AlertView.this, position);
					}
				}
			});
			// Side-by-side buttons split the width equally; stacked ones span it. Both are 44 dp
			// tall.
			LinearLayout.LayoutParams lp = buttons.getOrientation() == LinearLayout.HORIZONTAL
					? new LinearLayout.LayoutParams(0, (int) (44 * density), 1f)
					: new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (44 * density));
			// A divider goes before every button but the first.
			if (i > 0) {
				View divider = new View(context);
				divider.setBackgroundColor(Color.parseColor("#DDDDDD"));
				buttons.addView(divider, buttons.getOrientation() == LinearLayout.HORIZONTAL
						? new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT)
						: new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
			}
			buttons.addView(button, lp);
		}
		// Must come before setContentView, or the window feature can no longer be changed.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(box);
		// A transparent window background lets the box's rounded corners show.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void show() {
		// The check keeps repeated calls from re-showing a box that is already visible.
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void dismiss() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
