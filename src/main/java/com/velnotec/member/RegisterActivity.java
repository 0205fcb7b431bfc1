/*
 * First registration step: it requests an SMS code for a phone number. After an 11-character check
 * and the agreement checkbox, the button is disabled and cscGetCode runs on a worker thread. The
 * result is stored in the shared field bean, and a message goes to getCodeHandler. The handler
 * re-enables the button for every reply. On success it reads "code" from the response data and
 * passes it as "verification", with the phone number, to Register2Activity. On failure it shows
 * the server message carried in a Bundle.
 */
package com.velnotec.member;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velnotec.BaseNoUserActivity;
import com.velnotec.R;
import com.velnotec.http.CscClient;
import com.velnotec.http.ResponBean;
import com.velnotec.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseNoUserActivity{
	private Button btn_GetVerification;
	EditText txt_moblieNum;
	private CheckBox chk_IsAgree;
	private Context context;
	/**
	 * Written by the worker thread and read by the handler after the message arrives; the handler
	 * relies on that order.
	 */
	ResponBean bean;
	getCodeHandler gHandler;
	private String moblieNum;
	private Thread newThread;

	/* 界面恢复执行事件 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initView();
		initData();
	}
	@Override
	protected void initView() {
		((TextView) findViewById(R.id.top_title)).setText("注册");
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
		
		btn_GetVerification= (Button)findViewById(R.id.btn_GetVerification);
		txt_moblieNum = (EditText)findViewById(R.id.txt_moblieNum);
		chk_IsAgree = (CheckBox)findViewById(R.id.chk_IsAgree);
		context = this;
		gHandler = new getCodeHandler();
	}
	@Override
	protected void initData() {
		
	}
	/** 获取验证码 */
	public void onSubmitClick(View v) {
		LogUtil.Debug("devlog", "获取验证码");
		moblieNum= txt_moblieNum.getText().toString().trim();
		// Only the length is checked; a non-digit 11-character entry is sent as it stands.
		if (moblieNum.length() != 11) {
			Toast.makeText(RegisterActivity.this.getApplicationContext(), "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
		}
		else if(!chk_IsAgree.isChecked())
		{
			Toast.makeText(RegisterActivity.this.getApplicationContext(), "请认同示例平台用户协议", Toast.LENGTH_SHORT).show();
		}
		else
		{
			// The button stays disabled until the handler receives a reply, which prevents
			// duplicate requests.
			btn_GetVerification.setBackgroundResource(R.drawable.icon_register_1);
			btn_GetVerification.setEnabled(false);
			btn_GetVerification.setClickable(false);

			newThread = new Thread(new Runnable() {
				@Override
				public void run() {
					bean = CscClient.cscGetCode("",
							moblieNum, "phoneRegister", "203.0.113.10");
					Message msg = new Message();
					// Success is decided by comparing the status text with "true".
					if (bean.getStatus().equals("true")) {
						gHandler.sendEmptyMessage(1);
					} else {
						msg.what = 2;
						// The error text travels in a Bundle under "msg", which case 2 of the
						// handler reads back.
						Bundle bundle = new Bundle(); 
						bundle.putString("msg", bean.getMsg()); 
						msg.setData(bundle);
						gHandler.sendMessage(msg);		
					}
				}
			});
			newThread.start();
		}
		
	}

	@SuppressLint("HandlerLeak")
	class getCodeHandler extends Handler{
		@Override
		public void  handleMessage(Message msg){
			super.handleMessage(msg);
			// The button is restored before the switch, so every outcome, including an unknown
			// what, frees it.
			btn_GetVerification.setBackgroundResource(R.drawable.btn_submit);
			btn_GetVerification.setEnabled(true);
			btn_GetVerification.setClickable(true);
			switch (msg.what){
			case 1:	
				Toast.makeText(RegisterActivity.this.getApplicationContext(), "验证码获取成功,请查收", Toast.LENGTH_SHORT).show();
				JSONObject json = null;
				try {
					json = new JSONObject(bean.getData().toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Intent intent = new Intent();
				intent.putExtra("phoneNum", moblieNum);
				try {
					// The server's "code" value becomes the "verification" extra that the later
					// steps send back to the server.
					intent.putExtra("verification", json.get("code").toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				intent.setClass(context, Register2Activity.class);
				startActivity(intent);
				break;
			case 2:
				Toast.makeText(RegisterActivity.this.getApplicationContext(), msg.getData().getString("msg"), Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	}

}
