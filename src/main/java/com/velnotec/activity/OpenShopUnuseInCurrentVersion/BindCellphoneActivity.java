/*
 * Binds a phone number to the current session in two rounds of requests. Pressing the get-code
 * button checks the number's format and requests an SMS code. On success, processData starts a
 * countdown on that button and stores the returned codeId in ACache. Pressing next step reads that
 * cached codeId back with the typed phone and code, and sends them for checking. If the check
 * passes, verifyAuthCode posts the bind request with the application's session id. A successful
 * bind shows a dialog and then opens OpenShopActivity, so a code must be requested before next
 * step can send a codeId.
 */
package com.velnotec.activity.OpenShopUnuseInCurrentVersion;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.LoginActivity;
import com.velnotec.base.BaseActivity;
import com.velnotec.bean.AuthCode;
import com.velnotec.bean.AuthCode1;
import com.velnotec.bean.VerifyDTO;
import com.velnotec.bean.VerifyDTO1;
import com.velnotec.bean.bindCellPhoneBean;
import com.velnotec.http.ConstValue;
import com.velnotec.http.HttpClientUtil;
import com.velnotec.util.ACache;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtils;
import com.velnotec.util.ToastShow;
import com.velnotec.util.ToastUtil;
import com.velnotec.zxing.view.NoticeDialog;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.orhanobut.dialogplus.DialogPlus;

import java.util.HashMap;
import java.util.Map;

public class BindCellphoneActivity extends BaseActivity implements OnClickListener{

	private Button button;
	private Button nextstep;
	private TimeCount time;
	private TextView mTitle;

	public EditText moblieNum;
	public EditText importVerification;

	/**
	 * These three hold the values onCode read on its last run, so its request callback passes the
	 * same values on to verifyAuthCode.
	 */
	private String phone;
	private String code;
	private String codeId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_bindcellphone);
		mTitle = (TextView) this.findViewById(R.id.tv_title);
		TextView mBackBtn = (TextView) this.findViewById(R.id.imgbtn_back);
		mBackBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				BindCellphoneActivity.this.finish();
			}
		});
		mTitle.setText("绑定手机号码");
		initView();
		time = new TimeCount(60000, 1000);
	}

	@Override
	protected void initView() {
		this.findViewById(R.id.common_title).setVisibility(View.VISIBLE);
		this.findViewById(R.id.tv_top_right).setVisibility(View.GONE);

		/**
		 * 获取验证码
		 */
		button = (Button) findViewById(R.id.btn_GetVerification);
		button.setOnClickListener(this);

		/**
		 * 手机号码
		 */
		moblieNum = (EditText) findViewById(R.id.txt_moblieNum);

		/**
		 * 验证码
		 */
		importVerification = (EditText) findViewById(R.id.importVerification);

		/**
		 * 下一步
		 */
		nextstep = (Button) findViewById(R.id.next_step);
		// Next step stays off until the code field first changes; afterTextChanged then enables it
		// on any edit, even one that leaves the field empty.
		nextstep.setEnabled(false);
		nextstep.setOnClickListener(this);
		importVerification.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				nextstep.setEnabled(true);
				
			}
		});
	}

	/**
	 * Builds its own 120-second timer, ticking each second, so the button is held for two minutes
	 * after each code sent.
	 */
	private void startTime() {
		TimeCount time = new TimeCount(120000, 1000);
		time.start();
	}
	/**
	 * 输入验证码之后
	 */
	public void onCode() {
		// This key is written only by processData after a successful SMS request, which links the
		// two requests.
		codeId = ACache.get(this).getAsString("codeId");
		code = importVerification.getText().toString();
		phone = moblieNum.getText().toString();
		String url = "http://api.shop.example/member/checkCode";
		// With an empty code, nothing is sent and nothing is shown.
		if (!TextUtils.isEmpty(code)) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put(ConstValue.KEY_CODE, code);
			params.put(ConstValue.KEY_PHONE, phone);
			params.put(ConstValue.KEY_VERIFICATIONCODE, codeId);
			// The parameters go into the URL query through HttpClientUtil.getUrl, and the POST is
			// sent with a null body.
			url = HttpClientUtil.getUrl(url, params);
			LogUtils.i(url);
			load(HttpMethod.POST, false, url, null,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							Toast.makeText(BindCellphoneActivity.this, "验证验证码失败", 1)
									.show();

						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							verifyAuthCode(responseInfo.result, phone, code,
									codeId);
						}
					});
		}
	}

	/**
	 * 获取手机验证码
	 * 
	 * @param result
	 */
	private void processData(String result, String phone) {

		// The response is parsed twice: first as AuthCode for the success shape, then, only if
		// that returns null, as AuthCode1 to read its msg. Status is compared as the string
		// "true", so a status of false leaves the button idle and shows nothing.
		AuthCode authCode = GsonUtils.changeGsonToBean(result, AuthCode.class);
		LogUtils.i(result);
		if (authCode != null) {
			if (authCode.getStatus().equals("true")
					&& authCode.getData() != null) {
				startTime();
				String codeId = authCode.getData().getCodeId();
				ACache.get(this).put("codeId", codeId);

			}
		} else {
			AuthCode1 authCode1 = GsonUtils.changeGsonToBean(result,
					AuthCode1.class);
			LogUtils.i(result);
			if (authCode1 != null) {
				// The exact message text picks the "already bound" dialog; any other message is
				// shown as a long toast.
				if (authCode1.getMsg().equals("手机号码已经注册")) {
					final NoticeDialog progressDialog = NoticeDialog.createDialog(BindCellphoneActivity.this);
					progressDialog.setMessage("该手机号已绑定，解绑请联系客服！").setCancelable(false);
					progressDialog.show();
					
					Handler handler = new Handler();
					Runnable r=new Runnable() {
						
						@Override
						public void run() {
							progressDialog.dismiss();//1秒钟之后让对话框自动消失
						}
					};
					// The dialog cannot be cancelled by the user, so this delayed dismiss after
					// 1000 ms is what closes it.
					handler.postDelayed(r, 1000);
				} else {
					Toast.makeText(BindCellphoneActivity.this, authCode1.getMsg(),
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * 输入手机号之后
	 * 
	 * @param diaLog
	 * @param phone
	 */
	private void initDiaLog(final DialogPlus diaLog, final String phone) {
		// see1 opens LoginActivity with the entered phone as the "phone" extra, while see clears
		// the phone field so a new number can be typed; both buttons close the dialog.
		Button log = (Button) diaLog.findViewById(R.id.see1);
		Button change = (Button) diaLog.findViewById(R.id.see);
		log.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BindCellphoneActivity.this,
						LoginActivity.class);
				intent.putExtra("phone", phone);
				startActivity(intent);
				overridePendingTransition(R.anim.fade_in_center,
						R.anim.fade_out_center);
				diaLog.dismiss();
			}
		});
		change.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				moblieNum.setText("");
				diaLog.dismiss();
			}
		});

	}

	/**
	 * 绑定手机号
	 * 
	 * @param result
	 * @param phone
	 * @param code
	 * @param codeId
	 */
	private void verifyAuthCode(String result, final String phone,
			final String code, final String codeId) {
		// A non-null VerifyDTO whose status is not "true", or whose data is null, leads to no
		// request and no message; the VerifyDTO1 fallback runs only when the first parse returns
		// null.
		VerifyDTO verifydto = GsonUtils.changeGsonToBean(result,
				VerifyDTO.class);
		if (verifydto != null) {
			if (verifydto.getStatus().equals("true")
					&& verifydto.getData() != null) {
				String sessionID = MyApplication.getApplication()
						.getSessionID();
				// Phone and code are URL-encoded, while sessionID and codeId are added to the
				// query as they are.
				String url = "http://api.shop.example/enterpriseShop/bindPhone?sessionId="
						+ sessionID
						+ "&phone="
						+ Uri.encode(phone)
						+ "&code="
						+ Uri.encode(code)
						+ "&codeId=" + codeId;
				
				HttpUtils httpUtils = new HttpUtils();
				httpUtils.send(HttpRequest.HttpMethod.POST, url, null,
						new RequestCallBack<String>() {
							public void onSuccess(ResponseInfo<String> responseInfo) {
								Gson gson = new Gson();
								bindCellPhoneBean bean = gson.fromJson(
										responseInfo.result,
										bindCellPhoneBean.class);
								// Calling equals on the literal tolerates a null status but still
								// needs bean itself to be non-null.
								if ("true".equals(bean.status)) {
									AlertDialog.Builder builder = new AlertDialog.Builder(
											new ContextThemeWrapper(
													BindCellphoneActivity.this,
													R.style.Theme_DeviceDefault_Dialog));
									View view = View
											.inflate(
													BindCellphoneActivity.this,
													R.layout.dialog_bindcellphonesuccess,
													null);
									LinearLayout confirm = (LinearLayout) view
											.findViewById(R.id.content);
									builder.setView(view);
									final AlertDialog dialog = builder.create();
									dialog.setCanceledOnTouchOutside(false);
									// Tapping the content area dismisses the dialog and moves on
									// at once, before the two-second timer fires.
									confirm.setOnClickListener(new OnClickListener() {

												@Override
												public void onClick(View v) {
													dialog.dismiss();
													Intent intent = new Intent(
															BindCellphoneActivity.this,
															OpenShopActivity.class);
													startActivity(intent);
													finish();
												}
											});
									dialog.show();
									Handler handler = new Handler();
									Runnable r=new Runnable() {
										
										@Override
										public void run() {
											// If the dialog was already dismissed by the tap, the
											// timer returns here, so OpenShopActivity is started
											// only once.
											if (!dialog.isShowing()) {
												return;
											}
											dialog.dismiss();//2秒钟之后让对话框自动消失
											Intent intent = new Intent(
													BindCellphoneActivity.this,
													OpenShopActivity.class);
											startActivity(intent);
											finish();
										}
									};
									handler.postDelayed(r, 2000);
								}
							};
							// A failed bind request gives the user no feedback.
							public void onFailure(HttpException e,
									String s) {
							};
						});
			}
		} else {
			VerifyDTO1 verifydto1 = GsonUtils.changeGsonToBean(result,
					VerifyDTO1.class);
			if (verifydto1 != null) {
				Toast.makeText(this, verifydto1.getMsg(), Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	/**
	 * 倒计时的方法
	 * 
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			button.setText("获取验证码");
			// Only on finish does the button become usable again with its original label.
			button.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Each tick disables the button again and shows the whole seconds left; for example,
			// 119500 ms remaining shows "重新发送(119)".
			button.setEnabled(false);
			button.setText("重新发送(" + millisUntilFinished / 1000 + ")");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_step:
			onCode();
			break;
		case R.id.btn_GetVerification:
			String num = moblieNum.getText().toString();
			// This checks the character count of the field; for example, "1380013800" with 10
			// characters is rejected with a toast before any prefix check.
			if(moblieNum.length() != 11){
				ToastShow.toastShow(BindCellphoneActivity.this, "请输入11位手机号");return;
			}
			// Only the prefixes 13, 14, 15, 17 and 18 pass, so an 11-digit number starting with 16
			// or 19 gets the mainland-only toast.
			if (num.startsWith("13") || num.startsWith("14") || num.startsWith("15")||num.startsWith("17")||num.startsWith("18")) {
				onGetMsgCode();
			} else {
				ToastUtil.showToast(BindCellphoneActivity.this,"仅支持中国内地手机号码，请重新输入！");
			}
			break;
		default:
			break;
		}
	}

	public void onGetMsgCode() {
		String url = "http://api.shop.example/enterpriseShop/getSmsValidCode";
		final String phone = moblieNum.getText().toString();
		// The emptiness check repeats what the length check in onClick already rules out when this
		// is called from there.
		if (!TextUtils.isEmpty(phone)) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put(ConstValue.KEY_PHONE, phone);
			url = HttpClientUtil.getUrl(url, params);
			load(HttpMethod.POST, false, url, null,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							Toast.makeText(BindCellphoneActivity.this, "网络链接异常，请检查网络 或稍后再试！", 1).show();
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {

							// processData both caches codeId and starts the countdown, so the
							// button is only locked after the server reports success.
							processData(responseInfo.result, phone);
							LogUtils.i(responseInfo.result);
						}
					});
		}
	}
}
