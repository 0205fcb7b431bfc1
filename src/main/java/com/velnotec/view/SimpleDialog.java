package com.velnotec.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A plain waiting dialog: a spinning progress bar without a title.
 */
public class SimpleDialog extends Dialog {

	public SimpleDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new ProgressBar(context));
	}
}
