/*
 * Draws "#" and A to Z in 27 equal bands down the view's height, the chosen one highlighted. A
 * touch maps its height to a band, reports that letter when it differs from the last, and an up or
 * cancel clears the highlight.
 */
package com.velnotec.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index beside a city list: "#" and A to Z drawn top to bottom. Touching or sliding
 * over it reports the letter under the finger.
 */
public class MyLetterListView extends View {

	/** Told the letter under the finger each time it changes. */
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private OnTouchingLetterChangedListener listener;
	/**
	 * Index into LETTERS of the highlighted letter; -1 while no finger is down.
	 */
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyLetterListView(Context context) {
		super(context);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Height of one band: a height of 540 gives 20 px, so letters are 16 px unless the width
		// is smaller.
		float single = height / (float) LETTERS.length;
		paint.setTextSize(Math.min(single * 0.8f, width * 0.8f));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
			float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
			// Baseline at the bottom of band i.
			float y = single * i + single;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// y 100 in a height of 540 gives 100 / 540 * 27 = 5, the letter "E"; a finger dragged
		// below the view gives 27 or more, which the check below ignores.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Reporting only on a change means a slide within one band calls the listener once.
			if (index != choose && index >= 0 && index < LETTERS.length) {
				choose = index;
				if (listener != null) {
					listener.onTouchingLetterChanged(LETTERS[index]);
				}
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The listener is not told when the finger lifts.
			choose = -1;
			invalidate();
			return true;
		}
		return true;
	}
}
