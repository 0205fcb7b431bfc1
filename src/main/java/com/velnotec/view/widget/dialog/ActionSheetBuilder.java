/*
 * Builds a dialog pinned to the bottom edge at full width. It has a white column of choices
 * separated by 1 px lines, plus a separate cancel row below. builder() creates the dialog and the
 * choice column, so it must run before setCancelable, setCanceledOnTouchOutside, addSheetItem or
 * show. Each choice's number comes from how many views the column already holds. Tapping a choice
 * closes the sheet before telling its listener.
 */
package com.velnotec.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet of choices that rises from the bottom of the screen, with a "取消" (cancel) button
 * under them. builder() makes the sheet; addSheetItem adds a choice; a tap on a choice closes the
 * sheet and tells its listener the choice's number (1 for the first).
 */
public class ActionSheetBuilder {

	/** Text colour of a choice. */
	public enum SheetColor {
		/**
		 * Hex colour string, parsed by Color.parseColor when a choice row is made.
		 */
		Blue("#037BFF");

		private final String color;

		SheetColor(String color) {
			this.color = color;
		}
	}

	/** Told which choice was tapped. */
	public interface ActionSheetItemListener {
		/**
		 * which is 1-based, in the order choices were added.
		 */
		void onClick(int which);
	}

	private final Context context;
	/**
	 * dialog, items and density are all null or zero until builder() runs.
	 */
	private Dialog dialog;
	private LinearLayout items;
	private float density;

	public ActionSheetBuilder(Context context) {
		this.context = context;
	}

	/**
	 * Calling this again builds a fresh dialog and an empty choice column, dropping choices added
	 * before.
	 */
	public ActionSheetBuilder builder() {
		density = context.getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (8 * density);
		root.setPadding(pad, pad, pad, pad);
		items = new LinearLayout(context);
		items.setOrientation(LinearLayout.VERTICAL);
		items.setBackgroundColor(Color.WHITE);
		root.addView(items, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// The cancel row only closes the sheet; no choice listener is told.
		TextView cancel = row("取消", Color.BLACK);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Rows are 48 dp tall. At density 3.0 that is 144 px, with a 24 px gap above the cancel
		// row.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (48 * density));
		lp.topMargin = pad;
		root.addView(cancel, lp);
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Bottom gravity plus MATCH_PARENT width make the dialog a sheet along the screen's bottom
		// edge.
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(wlp);
		return this;
	}

	public ActionSheetBuilder setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetBuilder setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetBuilder addSheetItem(String text, SheetColor color, final ActionSheetItemListener listener) {
		// The column alternates choice, line, choice, so k choices make 2k-1 children and
		// (2k-1+1)/2+1 = k+1. Traced: empty gives (0+1)/2+1 = 1; one child gives 2; three children
		// give 3. It is computed before the separator is added, so the line does not shift it.
		final int which = (items.getChildCount() + 1) / 2 + 1;
		// Separators go only between choices, never above the first.
		if (items.getChildCount() > 0) {
			View line = new View(context);
			line.setBackgroundColor(Color.parseColor("#DDDDDD"));
			items.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		// A null colour falls back to Blue.
		TextView item = row(text, Color.parseColor((color == null ? SheetColor.Blue : color).color));
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sheet closes first; with a null listener a tap just closes it.
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(which);
				}
			}
		});
		items.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * density)));
		return this;
	}

	public void show() {
		dialog.show();
	}

	/**
	 * Shared look for choice and cancel rows: centred 17 sp text on white, clickable so taps reach
	 * the listener.
	 */
	private TextView row(String text, int color) {
		TextView row = new TextView(context);
		row.setText(text);
		row.setTextColor(color);
		row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		row.setGravity(Gravity.CENTER);
		row.setBackgroundColor(Color.WHITE);
		row.setClickable(true);
		return row;
	}
}
