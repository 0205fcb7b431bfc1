package com.velnotec.view.XListView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The "load more" row at the end of an XListView: a hint (查看更多, 松开载入更多) or a spinner
 * while loading. Its bottom margin grows while the list is pulled up past its end. A text set
 * with setFooterTest stays until the next load starts.
 */
public class XListViewFooter extends LinearLayout {

	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;

	static final String HINT_NORMAL = "查看更多";
	static final String HINT_READY = "松开载入更多";

	private final LinearLayout mContentView;
	private final ProgressBar mProgressBar;
	private final TextView mHintView;

	public XListViewFooter(Context context) {
		this(context, null);
	}

	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		mContentView = new LinearLayout(context);
		mContentView.setOrientation(HORIZONTAL);
		mContentView.setGravity(Gravity.CENTER);
		mContentView.setPadding(pad, pad, pad, pad);
		mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mProgressBar.setVisibility(View.GONE);
		mContentView.addView(mProgressBar);
		mHintView = new TextView(context);
		mHintView.setText(HINT_NORMAL);
		mHintView.setTextColor(Color.parseColor("#666666"));
		mHintView.setPadding(pad / 2, 0, 0, 0);
		mContentView.addView(mHintView);
		addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setState(int state) {
		if (state == STATE_LOADING) {
			mProgressBar.setVisibility(View.VISIBLE);
			mHintView.setVisibility(View.GONE);
			mHintView.setText(HINT_NORMAL);
		} else {
			mProgressBar.setVisibility(View.GONE);
			mHintView.setVisibility(View.VISIBLE);
			if (state == STATE_READY) {
				mHintView.setText(HINT_READY);
			} else if (HINT_READY.contentEquals(mHintView.getText())) {
				mHintView.setText(HINT_NORMAL);
			}
		}
	}

	public void setBottomMargin(int height) {
		if (height < 0) {
			return;
		}
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		lp.bottomMargin = height;
		mContentView.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		return ((LayoutParams) mContentView.getLayoutParams()).bottomMargin;
	}

	/** Shows a text in place of the hint, e.g. that all data is loaded. */
	public void setFooterTest(String text) {
		mProgressBar.setVisibility(View.GONE);
		mHintView.setVisibility(View.VISIBLE);
		mHintView.setText(text);
	}

	/** Collapses the row to no height. */
	public void hide() {
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		lp.height = 0;
		mContentView.setLayoutParams(lp);
		mContentView.setVisibility(View.GONE);
	}

	public void show() {
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		mContentView.setLayoutParams(lp);
		mContentView.setVisibility(View.VISIBLE);
	}

	boolean isContentShown() {
		return mContentView.getVisibility() == View.VISIBLE;
	}
}
