package com.velnotec.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The hint row shared by the pull-to-refresh views of this package: a small spinner (shown while
 * loading) and a line of text, centred, 50dp high.
 */
public class PullHintView extends LinearLayout {

	public static final String PULL_DOWN = "下拉刷新";
	public static final String PULL_UP = "上拉加载更多";
	public static final String RELEASE_REFRESH = "松开立即刷新";
	public static final String RELEASE_LOAD = "松开立即加载";
	public static final String REFRESHING = "正在刷新...";
	public static final String LOADING = "正在加载...";

	private final ProgressBar progress;
	private final TextView hint;
	private final int rowHeight;

	public PullHintView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
		progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progress.setVisibility(View.GONE);
		addView(progress);
		hint = new TextView(context);
		hint.setTextColor(Color.parseColor("#666666"));
		hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		hint.setPadding(rowHeight / 5, 0, 0, 0);
		addView(hint);
		setMinimumHeight(rowHeight);
	}

	/** The height of the row when fully shown, in pixels. */
	public int getRowHeight() {
		return rowHeight;
	}

	public void setHint(String text, boolean loading) {
		hint.setText(text);
		progress.setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	public CharSequence getHint() {
		return hint.getText();
	}
}
