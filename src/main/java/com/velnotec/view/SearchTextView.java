package com.velnotec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * The search box: an AutoCompleteTextView that offers hints from its adapter.
 */
public class SearchTextView extends AutoCompleteTextView {

	public SearchTextView(Context context) {
		super(context);
	}

	public SearchTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
