/*
 * Collects a phone number and a message, then checks them when the submit button is tapped.
 * onSubmit first checks the phone with CheckMobileAndEmail.isMobileNO and then checks that the
 * message is not empty, showing a toast for the first failure. Only when both checks pass does it
 * show a success toast and close the dialog. The back key can close it, but a touch outside
 * cannot.
 */
package com.velnotec.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.velnotec.R;
import com.velnotec.util.CheckMobileAndEmail;

public class MessageDialog extends Dialog {
	private Context context;
	/**
	 * Kept only so getScreenWidth can return it.
	 */
	private int screenWidth;

	private EditText et_phone,et_content;
	public MessageDialog(Context context, int screenWidth) {
		super(context, R.style.SelectDialogStyleCenter);
		this.context = context;
		this.screenWidth = screenWidth;
		
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		setCustomView();
	}

	public void setCustomView() {
		View mView = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
		et_phone=(EditText) mView.findViewById(R.id.et_phone);
		et_content=(EditText) mView.findViewById(R.id.et_content);
		mView.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSubmit();
			}
		});
		super.setContentView(mView);
	}

	private void onSubmit() {
		String phone=et_phone.getText().toString();
		String content=et_content.getText().toString();
		if(!CheckMobileAndEmail.isMobileNO(phone)){
			Toast.makeText(context, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
		}else if(content.length()==0){
			Toast.makeText(context, "请输入内容", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
			dismiss();
		}
		
	}
	
	public int getScreenWidth() {
		return screenWidth;
	}
}
