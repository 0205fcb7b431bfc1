package com.velnotec.zxing.view;

import android.content.Context;

/**
 * The same message box as {@link MessageDialog}, made by createDialog(context).
 */
public class NoticeDialog extends MessageDialog {

	protected NoticeDialog(Context context) {
		super(context);
	}

	public static NoticeDialog createDialog(Context context) {
		return new NoticeDialog(context);
	}
}
