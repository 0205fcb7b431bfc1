/*
 * Builds a slide consisting of one picture, letting the base class wire its tap and load its
 * image.
 */
package com.velnotec.view.autoscrollviewpager.slideview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * A slide that is just its picture.
 */
public class DefaultSliderView extends BaseSliderView {

	public DefaultSliderView(Context context) {
		super(context);
	}

	@Override
	public View getView() {
		// A new ImageView is made on each call.
		ImageView image = new ImageView(getContext());
		bindEventAndShow(image, image);
		return image;
	}
}
