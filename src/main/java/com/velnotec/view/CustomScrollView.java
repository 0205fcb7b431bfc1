package com.velnotec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView whose screens may listen for reaching its top or bottom border.
 */
public class CustomScrollView extends ScrollView {

	/** Told when the scroll view reaches its top or its bottom. */
	public interface OnBorderListener {
		void onTop();

		void onBottom();
	}

	public CustomScrollView(Context context) {
		super(context);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
