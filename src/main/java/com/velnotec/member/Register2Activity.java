/*
 * Second registration step: it checks the SMS code sent in the previous step. The phone number and
 * verification token come in as intent extras, and a 60-second countdown on the resend button
 * starts at once. Both the code check and a resend run the network call on a worker thread, then
 * post a Message to MyHandler on the main thread. The what codes are 1 (code accepted: open
 * Register3Activity with phone, verification and code), 2 (rejected), 6 (resent) and 7 (resend
 * failed). Two resends are allowed; the third press locks the button. The timer is cancelled in
 * onDestroy.
 */
package com.velnotec.member;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velnotec.BaseNoUserActivity;
import com.velnotec.R;
import com.velnotec.http.CscClient;
import com.velnotec.http.ResponBean;
import com.velnotec.util.ToastUtil;

public class Register2Activity extends BaseNoUserActivity{
	private Context context;
	private Button btn_getCode;
	private String phoneNum;
	private String verification;
	private String strCode;
	/**
	 * Counts resend presses in this activity instance; it is not persisted.
	 */
	private int iCount = 0;
	private TimeCount time;
	
	MyHandler myHandler;
	EditText txt_Verification;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register2);
		initView();
		initData();
	}
	
	@Override
	protected void initView() {
		context = this;
		myHandler = new MyHandler();
		phoneNum = getIntent().getStringExtra("phoneNum");
		verification = getIntent().getStringExtra("verification");
		
		((TextView) findViewById(R.id.top_title)).setText("注册");
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
		
		txt_Verification = (EditText) findViewById(R.id.txt_moblieNum);
		btn_getCode = (Button)findViewById(R.id.btn_Register);
		
		// The countdown starts on entry because the previous step has just sent a code.
		startTime();
	}
	@Override
	protected void initData() {

	}
	
	/** 提交验证码 */
	public void onSubmitClick(View v) {
		strCode = txt_Verification.getText().toString().trim();
		// Only the length is checked, so any six characters pass on to the server.
		if (strCode.length() != 6) {
			Toast.makeText(context, "请输入6位数字验证码!",
					Toast.LENGTH_SHORT).show();
		} else {
			// The network call runs off the main thread, and its result returns through myHandler,
			// since views may only be touched on the main thread.
			new Thread(new Runnable() {

				@Override
				public void run() {
					ResponBean bean = CscClient.cscCheckedCode(strCode,
							phoneNum, verification);
					Message msg = new Message();

					if (bean.isTrue()) {
						msg.what = 1;
					} else {
						msg.what = 2;
						msg.obj = bean.getMsg();
					}
					myHandler.sendMessage(msg);

				}
			}).start();
		}
	}

	public void onGetCodeClick(View v) {
		iCount = iCount + 1;

		// Trace: the first press gives iCount 1 and resends, the second gives 2 and resends, the
		// third gives 3 and disables the button.
		if (iCount >= 3) {
			btn_getCode.setText("24小时后再获取");
			btn_getCode.setBackgroundResource(R.drawable.icon_register_1);
			btn_getCode.setEnabled(false);
			btn_getCode.setClickable(false);
		} else {
			// The 60-second countdown restarts with a new TimeCount before the new code is
			// requested.
			startTime();
			btn_getCode.setBackgroundResource(R.drawable.icon_register_1);
			getCode();
		}
	}

	private void getCode() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ResponBean bean = CscClient.cscGetCode("", phoneNum,
						"phoneRegister", "203.0.113.10");
				Message msg = new Message();

				if (bean.isTrue()) {
					msg.what = 6;
				} else {
					msg.obj = bean.getMsg();
					msg.what = 7;
				}
				myHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Created in initView on the main thread, so the no-argument Handler delivers to the main
	 * looper and may update views and start activities.
	 */
	@SuppressLint("HandlerLeak")
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			switch (msg.what) {
			case 1:
				ToastUtil.showToast(context, "验证通过");
				Intent intent = new Intent();
				intent.putExtra("phoneNum", phoneNum);
				intent.putExtra("verification",verification);
				intent.putExtra("strCode", strCode);
				intent.setClass(context, Register3Activity.class);
				startActivity(intent);
				break;
			case 2:
				ToastUtil.showToast(context, msg.obj.toString());
				break;
			case 6:
				ToastUtil.showToast(context, "验证码已重新发送");
				break;
			case 7:
				ToastUtil.showToast(context, msg.obj.toString());
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 倒数计时
	 */
	private void startTime() {
		// 60000 ms in total, ticking every 1000 ms; each tick rewrites the button text.
		time = new TimeCount(60000, 1000);
		time.start();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks, so they do not touch btn_getCode after the activity is
		// destroyed.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {

			super(millisInFuture, countDownInterval);

		}

		@Override
		public void onFinish() {

			// Only the clickable state is restored here; the lockout in onGetCodeClick also calls
			// setEnabled(false), and that is not undone.
			btn_getCode.setClickable(true);
			btn_getCode.setBackgroundResource(R.drawable.icon_login_1);
			btn_getCode.setText("重新获取验证码");

		}

		@Override
		public void onTick(long millisUntilFinished) {

			btn_getCode.setClickable(false);
			// Integer division truncates the value: 45300 ms remaining shows as 45.
			btn_getCode.setText(millisUntilFinished / 1000 + "秒后可重新获取验证码");

		}
	}
}
