/*
 * Shows a one-button dialog with a title and a single action text. Tapping the action closes the
 * dialog first and then calls the optional listener's leftOnclick. The views are inflated in the
 * constructor, so resetTvValue can fill both texts before the dialog is shown.
 */
package com.velnotec.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velnotec.R;

public class IKnowAlertDialog extends Dialog implements View.OnClickListener {

	Context context;
	private TextView titleTv;
	private TextView leftTv;

	private IDialogOnClickListener onClickListener;

	public IKnowAlertDialog(Context context) {
		super(context, R.style.HelpDialog);
		this.context = context;
		initView(context);
	}

	private void initView(Context context) {
		View view = View.inflate(context, R.layout.alter_dialog, null);
		titleTv = (TextView) view.findViewById(R.id.title);
		leftTv = (TextView) view.findViewById(R.id.left_content);
		leftTv.setOnClickListener(this);
		setContentView(view);
	}

	public void resetTvValue(String title, String left) {
		titleTv.setText(title);
		leftTv.setText(left);
	}

	public void showDialog() {
		// The isShowing check makes repeated calls do nothing instead of showing the dialog again.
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
			// The dialog closes even when no listener has been set.
			dismiss();
			if (onClickListener != null)
				onClickListener.leftOnclick();
			break;

		default:
			break;
		}
	}

	public void setOnClickListener(IDialogOnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public interface IDialogOnClickListener {
		void leftOnclick();

	}

}
