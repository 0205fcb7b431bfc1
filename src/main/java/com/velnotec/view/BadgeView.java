package com.velnotec.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small red count shown over the top left corner of a target view; hidden while the count is 0.
 */
public class BadgeView extends TextView {

	private int badgeNumber;

	public BadgeView(Context context) {
		this(context, null);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
		setLayoutParams(lp);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		setGravity(Gravity.CENTER);
		int pad = dip(4);
		setPadding(pad, 0, pad, 0);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.RED);
		bg.setCornerRadius(dip(8));
		setBackgroundDrawable(bg);
		setVisibility(View.GONE);
	}

	/** Shows the count, or hides the badge when it is 0 or less. */
	public void setBadgeCount(int count) {
		setText(String.valueOf(count));
		setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	/** Keeps the count last shown. */
	public void storeBadgeNumber(int number) {
		badgeNumber = number;
	}

	/** Margins in dp from the target's top left corner. */
	public void setBadgeMargin(int left, int top, int right, int bottom) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
		lp.leftMargin = dip(left);
		lp.topMargin = dip(top);
		lp.rightMargin = dip(right);
		lp.bottomMargin = dip(bottom);
		setLayoutParams(lp);
	}

	/**
	 * Puts the badge over the target: the target is wrapped in a FrameLayout (in its old place)
	 * that also holds the badge.
	 */
	public void setTargetView(View target) {
		ViewParent old = getParent();
		if (old instanceof ViewGroup) {
			((ViewGroup) old).removeView(this);
		}
		if (target == null) {
			return;
		}
		ViewParent parent = target.getParent();
		if (parent instanceof FrameLayout) {
			((FrameLayout) parent).addView(this);
		} else if (parent instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) parent;
			int index = group.indexOfChild(target);
			ViewGroup.LayoutParams targetParams = target.getLayoutParams();
			group.removeView(target);
			FrameLayout container = new FrameLayout(getContext());
			group.addView(container, index, targetParams);
			container.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
			container.addView(this);
		}
	}

	private int dip(int dp) {
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}
}
