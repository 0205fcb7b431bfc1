package com.velnotec.util;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds a child of a list row once and keeps it in the row's tag for the next time the row is
 * reused.
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		SparseArray<View> views = (SparseArray<View>) view.getTag();
		if (views == null) {
			views = new SparseArray<View>();
			view.setTag(views);
		}
		View child = views.get(id);
		if (child == null) {
			child = view.findViewById(id);
			views.put(id, child);
		}
		return (T) child;
	}
}
