package com.velnotec.view;

import android.content.Context;

/**
 * Draws the theme's list divider between RecyclerView rows; orientation 1 (vertical) or 0
 * (horizontal). Hands on to the support library's decoration.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

	public DividerItemDecoration(Context context, int orientation) {
		super(context, orientation);
	}
}
