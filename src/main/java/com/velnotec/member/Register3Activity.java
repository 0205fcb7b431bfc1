/*
 * Final registration step: it sets the password and submits the account. Phone, verification token
 * and SMS code arrive as extras from Register2Activity. The password is checked locally, in order,
 * for being non-empty, having at least 6 characters and not being one repeated character. Only
 * then does cscUserRegist run on a worker thread. MyHnadler handles what 1 (toast, open
 * LoginActivity, finish) and what 2 (show the server message). saveUserInfo copies login JSON into
 * CscApp.userDTO and stores it through SPUtil.
 */
package com.velnotec.member;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnotec.BaseNoUserActivity;
import com.velnotec.CscApp;
import com.velnotec.R;
import com.velnotec.http.CscClient;
import com.velnotec.http.ResponBean;
import com.velnotec.util.SPUtil;
import com.velnotec.util.ToastUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class Register3Activity extends BaseNoUserActivity{
	private Context context;
	private String phoneNum;
	private String verification;
	private String strCode;
	private String strPassword;
	
	private MyHnadler myHandler;
	private EditText txt_passWord;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register3);
		initView();
		initData();
		
	}
	@Override
	protected void initView(){
		context = this;
		myHandler = new MyHnadler();
		phoneNum = getIntent().getStringExtra("phoneNum");
		verification = getIntent().getStringExtra("verification");
		strCode = getIntent().getStringExtra("strCode");
		((TextView) findViewById(R.id.top_title)).setText("注册");
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
		
		// The password input is looked up under the txt_moblieNum id that this layout uses.
		txt_passWord = (EditText)findViewById(R.id.txt_moblieNum);
		
	}
	@Override
	protected void initData(){
		
	}
	/** 提交注册 */
	public void onSubmitClick(View v) throws JSONException {
		strPassword = txt_passWord.getText().toString();
		// The empty check comes first, so checkPassword's charAt(0) always has a character to
		// read.
		if (TextUtils.isEmpty(strPassword)) {
			ToastUtil.showToast(context, "请输入密码");
		} else if (strPassword.length() < 6) {
			ToastUtil.showToast(context, "密码不能少于6位字符");
		} else if (checkPassword()) {
			ToastUtil.showToast(context, "不能使用相同的字母﹑数字或符号作为密码");
		} else {
			registerSubmit();
		}
	}
	
	/** 注册提交 */
	private void registerSubmit() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The password is passed in two argument slots and the phone number in two others.
				ResponBean responeBean = CscClient.cscUserRegist("",
						strPassword, strPassword, phoneNum, "", strCode,
						verification, phoneNum, "PHONE");
				Message msg = new Message();
				if (responeBean.isTrue()) {
					msg.obj = responeBean.getData();
					msg.what = 1;
				} else {
					msg.obj = responeBean.getMsg();
					msg.what = 2;
				}
				myHandler.sendMessage(msg);
			}
		}).start();

	}

	/**
	 * Returns true when every character equals the first: "aaaaaa" gives true, "aaaaab" gives
	 * false at its last character.
	 */
	private Boolean checkPassword() {
		Boolean isSameChar = true;
		char[] arryPass = strPassword.toCharArray();
		char cFisrt = strPassword.charAt(0);

		for (char c : arryPass) {
			if (cFisrt != c) {
				isSameChar = false;
				break;
			}
		}
		return isSameChar;
	}

	@SuppressLint("HandlerLeak")
	class MyHnadler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				ToastUtil.showToast(context, "注册成功");
				Intent intent = new Intent();
				intent.setClass(context, LoginActivity.class);
				startActivity(intent);
				// Finishing removes this step, so Back from the login screen does not return to
				// the password form.
				finish();
				break;
			case 2:
				ToastUtil.showToast(context, msg.obj.toString());
				break;
			default:
				break;
			}
		}

	}
	
	  private void saveUserInfo(String userinfo) { 
	        try {  
	        // Invalid JSON throws JSONException before any field is set; the exception is only
	        // printed.
	        JSONObject jsonObject = new JSONObject(userinfo);
	        
	        
	         
	        CscApp.userDTO.setLogin(true);
			// optString supplies "" for any missing key, so absent fields become empty strings
			// rather than nulls.
			CscApp.userDTO.setEmail(jsonObject.optString("email",""));
			CscApp.userDTO.setEvipCode(jsonObject.optString("evipCode",""));
			CscApp.userDTO.setEvipName(jsonObject.optString("evipName",""));
			CscApp.userDTO.setImgurl(jsonObject.optString("imgUrl",""));
			CscApp.userDTO.setLogin(true);
			CscApp.userDTO.setMemberId(jsonObject.optString("id",""));
			CscApp.userDTO.setPhone(jsonObject.optString("loginName",""));
			CscApp.userDTO.setUserName(jsonObject.optString("displayName",""));
			CscApp.userDTO.setPassword(strPassword);
			CscApp.userDTO.setType(true);
			
			Gson gson = new Gson();
			// The whole userDTO, including the password set above, is serialised as one JSON
			// string.
			String userinfodata = gson.toJson(CscApp.userDTO);
			// The same string resource serves as both the preferences name and the key.
			SPUtil sp = SPUtil.getSpUtil(this.getString(R.string.login),Context.MODE_PRIVATE);
			sp.putSPValue(this.getString(R.string.login), userinfodata);
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }  
	    } 

}
