// Stand-in for bm PhotoView's Info: where a PhotoView sat on the screen when getInfo() was
// called, so another PhotoView can animate from or to that place.
package com.bm.library;

import android.graphics.RectF;

public class Info {

	/** The view's bounds in screen coordinates. */
	final RectF mRect;

	Info(RectF rect) {
		mRect = rect;
	}
}
