package com.velnotec.view.autoscrollviewpager.slideview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One slide of an InfiniteIndicatorLayout: a picture loaded from an address, with a scale type,
 * a click listener and a bundle for the caller's own values. The setters return the slide.
 */
public abstract class BaseSliderView {

	/** How the picture fills the slide. */
	public enum ScaleType {
		/** Stretched to fill the slide. */
		Fit
	}

	/** Told when a slide is tapped. */
	public interface OnSliderClickListener {
		void onSliderClick(BaseSliderView slider);
	}

	protected final Context mContext;
	private final Bundle mBundle = new Bundle();
	private String mUrl;
	private ScaleType mScaleType = ScaleType.Fit;
	private OnSliderClickListener mOnSliderClickListener;

	protected BaseSliderView(Context context) {
		mContext = context;
	}

	/** The address of the picture. */
	public BaseSliderView image(String url) {
		mUrl = url;
		return this;
	}

	public BaseSliderView setScaleType(ScaleType type) {
		mScaleType = type;
		return this;
	}

	public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
		mOnSliderClickListener = listener;
		return this;
	}

	public Bundle getBundle() {
		return mBundle;
	}

	public Context getContext() {
		return mContext;
	}

	/** Makes the view of this slide. */
	public abstract View getView();

	/** Wires the tap on {@code v} to the listener and loads the picture into {@code target}. */
	protected void bindEventAndShow(View v, ImageView target) {
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mOnSliderClickListener != null) {
					mOnSliderClickListener.onSliderClick(BaseSliderView.this);
				}
			}
		});
		target.setScaleType(mScaleType == ScaleType.Fit ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);
		if (mUrl != null) {
			ImageLoader.getInstance().displayImage(mUrl, target);
		}
	}
}
