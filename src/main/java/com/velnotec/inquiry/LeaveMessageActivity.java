/*
 * Collects message text for one inquiry and posts it to the server. The inquiry id and messageType
 * come from the starting intent. The submit button validates the text and then starts
 * sendMsgAsync, which picks the endpoint from messageType, shows the server's message as a toast,
 * and closes the screen only when the call succeeds.
 */
package com.velnotec.inquiry;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velnotec.BaseNoUserActivity;
import com.velnotec.CscApp;
import com.velnotec.R;
import com.velnotec.http.CscClient;
import com.velnotec.http.ResponBean;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.ToastUtil;
import com.velnotec.util.Utils;

/**
 * 我要留言界面
 */
public class LeaveMessageActivity extends BaseNoUserActivity {
	private EditText etContent;
	private Button tvMessage;
	private String inquiryId;
	private String messageType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leave_message);
		initView();
	}

	@Override
	protected void initView() {
		inquiryId = getIntent().getStringExtra("inquiryId");
		messageType = getIntent().getStringExtra("messageType");

		((TextView) findViewById(R.id.top_title)).setText("我要留言");
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);

		etContent = (EditText) findViewById(R.id.et_content);
		tvMessage = (Button) findViewById(R.id.btn_message);
		// 提交按钮的监听事件
		tvMessage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Empty input is rejected locally, and no request is made.
				if (TextUtils.isEmpty(etContent.getText().toString())) {
					Toast.makeText(LeaveMessageActivity.this, "请输入留言内容", Toast.LENGTH_SHORT).show();
				} else if (Utils.isChinese(etContent.getText().toString())) {
					new sendMsgAsync().execute();
				} else {
					ToastUtil.showToast(LeaveMessageActivity.this, "请输入有汉字的留言");
				}

			}
		});
	}

	@Override
	protected void initData() {

	}

	/**
	 * 询盘留言回复request
	 */
	private class sendMsgAsync extends AsyncTask<Void, Void, ResponBean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			ProgressDialogUtil.showCustomDialog(LeaveMessageActivity.this, "加载中...", true, true);
		}

		@Override
		protected ResponBean doInBackground(Void... arg0) {
			tvMessage.setClickable(false);
			String memberId = CscApp.userDTO.getMemberId();
			String contents = etContent.getText().toString();
			ResponBean respon;
			// Only messageType "0" uses cscLeaveMessage, which also receives the type. Any other
			// value, including "2" or null, goes to cscLeaveMsgWithBuyer.
			if("0".equals(messageType)){
				respon = CscClient.cscLeaveMessage(memberId, inquiryId, contents,messageType);
			}else{
				respon = CscClient.cscLeaveMsgWithBuyer(memberId, inquiryId, contents);
			}
			return respon;
		}

		@Override
		protected void onPostExecute(ResponBean result) {
			super.onPostExecute(result);
			ProgressDialogUtil.dismissCustomDialog();
			ToastUtil.showToast(LeaveMessageActivity.this, result.getMsg());
			// On failure the activity stays open with the typed text intact, so the user can
			// retry.
			if (result.isTrue()) {
				LeaveMessageActivity.this.finish();
			}
			// The button is made clickable again after every response, so it can be used again
			// after a failure.
			tvMessage.setClickable(true);
		}
	}
}
