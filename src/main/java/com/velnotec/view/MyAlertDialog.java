/*
 * Shows a message with cancel and submit buttons whose labels and click handlers come from the
 * caller. The view is built in the constructor, so setContent and both listener setters can be
 * called right after construction.
 */
package com.velnotec.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velnotec.R;

public class MyAlertDialog extends Dialog {
	private Context context;
	private TextView tv_content;
	private Button btn_cancel,btn_submit;
	public MyAlertDialog(Context context) {
		super(context, R.style.SelectDialogStyleCenter);
		this.context = context;
		
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		setCustomView();
	}

	public void setCustomView() {
		View mView = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
		tv_content=(TextView) mView.findViewById(R.id.tv_content);
		btn_cancel=(Button) mView.findViewById(R.id.btn_cancel);
		btn_submit=(Button) mView.findViewById(R.id.btn_submit);
		super.setContentView(mView);
	}
	public void setContent(String content){
		tv_content.setText(content);
	}
	
	/**
	 * A null or empty title keeps the layout's default button text, and the listener is set either
	 * way. Nothing here closes the dialog on a tap, so the handler has to dismiss it if needed.
	 */
	public void setOnSubmitClickListener(String title,android.view.View.OnClickListener onClickListener){
		if(null!=title&&!title.equals("")){
			btn_submit.setText(title);
		}
		btn_submit.setOnClickListener(onClickListener);
	}
	public void setOnCancelClickListener(String title,android.view.View.OnClickListener onClickListener){
		if(title!=null&&!title.equals("")){
			btn_cancel.setText(title);
		}
		btn_cancel.setOnClickListener(onClickListener);
	}
}
