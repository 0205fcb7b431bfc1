/*
 * Keeps one shared, non-cancelable loading dialog that shows an animated image and a text label.
 * The dialog is created lazily under a class lock. showLoadingView and dismissLoadingView hand
 * their work to the main thread through UIUtils.runInMainThread. The text waits in the static
 * strData and is copied into the label on each window focus change. onStop clears the shared
 * instance, so the next show builds a new dialog.
 */
package com.velnotec.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.util.LogUtil;
import com.velnotec.util.UIUtils;

public class LoadingView extends Dialog {
	private  TextView textView;
	/**
	 * Shared dialog, set by createrLoadingView and reset to null in onStop once the dialog stops.
	 */
	private static LoadingView mLoadingView = null;
	/**
	 * Text for the label. It survives from one dialog to the next, so a later show with a null str
	 * reuses the last text.
	 */
	private static String strData = "";

	private LoadingView(Context context) {
		this(context, 0);
	}

	private LoadingView(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_view);
		initView();
	}

	private void initView() {
		ImageView imageView = (ImageView) findViewById(R.id.iv_loading);
		// The background of iv_loading must be an AnimationDrawable, or this cast throws
		// ClassCastException; the animation starts once per onCreate.
		AnimationDrawable loadingAnimation = (AnimationDrawable) imageView.getBackground();
		loadingAnimation.start();
		textView = (TextView) findViewById(R.id.tv_loading_text);

	}

	/**
	 * The outer null check skips the lock when a dialog already exists, and the inner check stops
	 * two threads from both creating one. Only the first call's context is used; later calls
	 * return the existing dialog whatever context they pass.
	 */
	public static LoadingView createrLoadingView(Context context) {
		if (mLoadingView == null) {
			synchronized (LoadingView.class) {
				if (mLoadingView == null) {
					mLoadingView = new LoadingView(context, R.style.LoadingDialogStyle);
					mLoadingView.setCancelable(false);
				}
			}
		}
		return mLoadingView;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// textView stays null until onCreate runs initView. The label gets strData here, on a
		// focus change, rather than in show().
		if (textView != null) {
			textView.setText(strData);
		}
	}

	public static void showLoadingView(final Context context, final String str) {
		UIUtils.runInMainThread(new Runnable() {
			@Override
			public void run() {
				LoadingView loadingView = createrLoadingView(context);
				// A null str leaves strData as it was.
				if (str != null) {
					strData = str;
				}
				if (loadingView != null) {
					loadingView.show();
				}
			}
		});
	}

	public static void dismissLoadingView() {

		UIUtils.runInMainThread(new Runnable() {
			@Override
			public void run() {
				LogUtil.Error("Test", "mLoadingView="+mLoadingView);
				if (mLoadingView != null) {
					mLoadingView.dismiss();
				}
			}
		});

	}

	/**
	 * Dismisses this particular instance, which may differ from the shared mLoadingView, again on
	 * the main thread.
	 */
	public void myDismiss() {

		UIUtils.runInMainThread(new Runnable() {
			@Override
			public void run() {
				LoadingView.this.dismiss();
			}
		});

	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	protected void onStop() {
		super.onStop();
		LogUtil.Error("Test", "onStop+");
		mLoadingView = null;
	}

}
