package com.velnotec.view.PickerView.CityPicker.lib;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A wheel of text items: five rows show, the middle one (between two lines) is the current
 * item. Dragging turns the wheel row by row; on release it settles on the row in the middle.
 * An optional label is drawn after the current item.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private int currentItem;
	private String label;
	/** Pixels the wheel is turned past the current item while dragging. */
	private float scrollOffset;
	private float lastY;
	private final int itemHeight;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.parseColor("#D0D0D0"));
		linePaint.setStrokeWidth(2);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		scrollOffset = 0;
		int count = itemsCount();
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		index = Math.max(0, Math.min(index, count - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
		}
		invalidate();
	}

	/** The listener is told each change of the current item. */
	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int itemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
		int width = resolveSize(itemHeight * 3, widthMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		int count = itemsCount();
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		float baseline = -(fm.ascent + fm.descent) / 2f;
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			if (i == 0 && label != null && label.length() > 0) {
				text = text + label;
			}
			float y = centerY + i * itemHeight - scrollOffset;
			textPaint.setColor(i == 0 ? Color.parseColor("#222222") : Color.parseColor("#9A9A9A"));
			canvas.drawText(text, centerX, y + baseline, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			scrollOffset += lastY - event.getY();
			lastY = event.getY();
			int count = itemsCount();
			while (scrollOffset > itemHeight / 2f && currentItem < count - 1) {
				scrollOffset -= itemHeight;
				setCurrentItem(currentItem + 1);
			}
			while (scrollOffset < -itemHeight / 2f && currentItem > 0) {
				scrollOffset += itemHeight;
				setCurrentItem(currentItem - 1);
			}
			scrollOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, scrollOffset));
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			scrollOffset = 0;
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
