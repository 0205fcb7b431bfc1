/*
 * Shows a two-choice dialog with a title and left and right action texts. Both actions go through
 * one onClick that switches on the view id, dismisses the dialog and then calls the matching
 * method of the optional IDialogOnClickListener. The views are inflated in the constructor, so
 * resetTvValue works before the first show.
 */
package com.velnotec.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velnotec.R;

public class UniversalFullDialog extends Dialog implements View.OnClickListener {

	Context context;
	private TextView titleTv;
	private TextView leftTv;
	private TextView rightTv;

	private IDialogOnClickListener onClickListener;

	public UniversalFullDialog(Context context) {
		super(context, R.style.HelpDialog);
		this.context = context;
		initView(context);
	}

	private void initView(Context context) {
		View view = View.inflate(context, R.layout.universal_dialog_full, null);
		titleTv = (TextView) view.findViewById(R.id.title);
		leftTv = (TextView) view.findViewById(R.id.left_content);
		rightTv = (TextView) view.findViewById(R.id.right_content);
		leftTv.setOnClickListener(this);
		rightTv.setOnClickListener(this);
		setContentView(view);
	}

	public void resetTvValue(String title, String left, String right) {
		titleTv.setText(title);
		leftTv.setText(left);
		rightTv.setText(right);
	}

	public void showDialog() {
		// Because of the isShowing guard, calling this on an open dialog does nothing.
		if (!isShowing()) {
			show();
		}
	}

	public void dismissDailog() {
		if (isShowing())
			dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_content:
			dismiss();
			if (onClickListener != null)
				onClickListener.leftOnclick();
			break;
		case R.id.right_content:
			dismiss();
			if (onClickListener != null)
				onClickListener.rightOnclick();
			break;

		default:
			break;
		}
	}

	public void setOnClickListener(IDialogOnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	/**
	 * Implementers must handle both choices; each is called once per tap, after the dialog has
	 * been dismissed.
	 */
	public interface IDialogOnClickListener {
		void leftOnclick();

		void rightOnclick();
	}

}
