/*
 * Signs a member in, either with an account name and password or through a third-party account
 * fetched with ShareSDK, then loads company details and closes the screen. A password login runs
 * onLoginClick, then a POST, then processData, which stores the session fields in MyApplication
 * and the "config" SharedPreferences and calls personCenter. processData1 then saves the
 * enterprise state and finishes. A third-party login runs authorize, then showUser, then
 * onComplete, which posts to handler1; there the nickname is cleaned, the third-party login
 * endpoint is called, and the same personCenter step follows. Both paths send the device code from
 * getUniquePsuedoID, and the login button is enabled only while both text watchers see a name and
 * a password of at least six characters.
 */
package com.velnotec.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.base.BaseActivity;
import com.velnotec.bean.CompanyInfoDTO;
import com.velnotec.bean.LoginDTO;
import com.velnotec.bean.LoginDTO1;
import com.velnotec.util.ACache;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtil;
import com.velnotec.util.LogUtils;
import com.velnotec.util.Utils;
import com.velnotec.view.svprogresshud.SVProgressHUD;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity implements
		PlatformActionListener, View.OnClickListener {

	public static final int AUTHORIZE_SUCCESS = 1;
	/**
	 * Message codes read by handler1: onComplete sends 5, onError sends 4 and onCancel sends 3.
	 */
	private static final int MSG_AUTH_CANCEL = 3;
	private static final int MSG_AUTH_COMPLETE = 5;
	private static final int MSG_AUTH_ERROR = 4;
	private static final int MSG_LOGIN = 2;
	private static final int MSG_USERID_FOUND = 1;

	/**
	 * 顶部右侧“注册”
	 */
	private TextView tvRight;
	private TextView tvLogin;
	private EditText editName;
	private EditText edtPassword;
	/**
	 * 显示密码
	 */
	private CheckBox mCheckBox;
	/**
	 * 登录
	 */
	private TextView but;
	/**
	 * 忘记密码？
	 */
	private TextView tvForgetPwd;
	private TextView login;
	private boolean isLogin = true;
	/**
	 * initView swaps each icon's image for its "no" variant and calls setClickable(false) when the
	 * matching client app is not installed.
	 */
	private ImageView ivWechat, ivQQ, ivSina;
	/**
	 * 腾讯对象
	 */
	private Tencent mTencent;

	private UserInfo mInfo;
	/**
	 * 第三方登录平台生成的唯一值openId
	 */
	private String openId;
	/**
	 * 第三方登录的生成唯一值的来源
	 */
	private String source;

	// 微信扫一扫扫描的唯一码
	private String wshQRCode;
	/**
	 * QQ登录
	 */
	private static QQAuth mQQAuth;
	private final String QQ_ID = "QQ_APP_ID_PLACEHOLDER";

	/**
	 * 微信开放平台
	 */
	public static IWXAPI api;
	private final String WX_ID = "WX_APP_ID_PLACEHOLDER";
	/**
	 * Set to this activity in onCreate and used as the Context for toasts, ACache and
	 * SVProgressHUD.
	 */
	public Context context;

	/**
	 * 获取微信Api和注册到微信
	 */
	@SuppressWarnings("unused")
	private void regToWx() {
		// Builds the shared static WeChat API with signature checking on; a missing WeChat app
		// only triggers a toast, and the id is still registered.
		api = WXAPIFactory.createWXAPI(this, WX_ID, true);
		if (!api.isWXAppInstalled()) {
			Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
		}
		// 将应用的appId注册到微信
		api.registerApp(WX_ID);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		context = this;
		// initView runs before ShareSDK.initSDK, but the platforms are looked up only when an icon
		// is clicked, which is after onCreate has returned.
		initView();
		ShareSDK.initSDK(this);

	}

	@Override
	protected void initView() {
		TextView imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
		imgbtnBack.setOnClickListener(this);
		// 微信扫一扫扫描的唯一码
		wshQRCode = getIntent().getStringExtra("code");
		findViewById(R.id.common_title).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_title)).setText("登录");
		tvRight = (TextView) findViewById(R.id.tv_top_right);
		tvRight.setText("注册");
		tvRight.setOnClickListener(this);

		Intent intent = getIntent();
		but = (TextView) findViewById(R.id.login);
		but.setOnClickListener(this);
		// The button starts disabled; only the watchers on the two fields switch it on.
		but.setEnabled(false);
		String phone = intent.getStringExtra("phone");

		editName = (EditText) findViewById(R.id.edit_name);
		editName.addTextChangedListener(textWatcher);

		edtPassword = (EditText) findViewById(R.id.edt_password);
		edtPassword.addTextChangedListener(textWatcher1);
		mCheckBox = (CheckBox) findViewById(R.id.check_pass);
		login = (TextView) findViewById(R.id.submit_regist);
		tvForgetPwd = (TextView) findViewById(R.id.tv_forget_pwd);
		tvForgetPwd.setOnClickListener(this);

		ivWechat = (ImageView) findViewById(R.id.iv_wechat);
		ivQQ = (ImageView) findViewById(R.id.iv_qq);
		ivSina = (ImageView) findViewById(R.id.iv_sina);
		// Package names of the Weibo, WeChat and QQ clients are checked through
		// Utils.isAppAvilible.
		if (!Utils.isAppAvilible(this, "com.sina.weibo")) {
			ivSina.setImageResource(R.drawable.icon_login_nosina);
			ivSina.setClickable(false);
		}
		if (!Utils.isAppAvilible(this, "com.tencent.mm")) {
			ivWechat.setImageResource(R.drawable.icon_login_noweixin);
			ivWechat.setClickable(false);
		}
		if (!Utils.isAppAvilible(this, "com.tencent.mobileqq")) {
			ivQQ.setImageResource(R.drawable.icon_login_noqq);
			ivQQ.setClickable(false);
		}

		// 获取缓存的账号

		String userName = ACache.get(context).getAsString("userName");
		// Restores the name cached by the last onLoginClick. setText fires textWatcher, but the
		// password is still empty, so the button stays disabled. initData below replaces this
		// value when a "phone" extra is present.
		editName.setText(userName);

		editName.setOnClickListener(this);
		mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Both branches keep TYPE_CLASS_TEXT and swap only the variation between visible
				// and masked password.
				if (mCheckBox.isChecked()) {
					edtPassword
							.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
									| InputType.TYPE_CLASS_TEXT);// 显示密码
				} else {
					edtPassword
							.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
									| InputType.TYPE_CLASS_TEXT);
				}
				// Moves the caret after the last character once the input type has changed, so
				// typing continues at the end.
				edtPassword.setSelection(edtPassword.getText().length());

			}
		});

		initData();
		widgetListener();

	}

	// 根据两个输入框的长度，改变按钮是否可用
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// Both watchers run this same check, so an edit in either field re-evaluates the
			// button. For example, name "a" with password "12345" stays disabled, and typing a
			// sixth password character enables it.
			if (editName.getText().length() >= 1
					&& edtPassword.getText().length() >= 6) {
				but.setEnabled(true);
			} else {
				but.setEnabled(false);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String str = s.toString();
			Log.d("TAG", "afterTextChanged    str=" + str);
			int len = s.toString().length();
			// Pasting 30 characters keeps the first 25 and shows a toast. The setText call
			// re-enters this watcher with 25 characters, so the check fails and the recursion
			// stops.
			if (len > 25) {

				editName.setText(s.toString().substring(0, 25));

				editName.setSelection(editName.getText().length());
				Toast.makeText(LoginActivity.this, " 账号最多输入25个字符！",
						Toast.LENGTH_LONG).show();
			}
		}
	};

	// 根据两个输入框的长度，改变按钮是否可用
	private TextWatcher textWatcher1 = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			if (editName.getText().length() >= 1
					&& edtPassword.getText().length() >= 6) {
				but.setEnabled(true);
			} else {
				but.setEnabled(false);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			int len = s.toString().length();
			// Same cap as the name field, at 20 characters. For example, a 22-character paste is
			// cut to 20 and the caret is moved to the end.
			if (len > 20) {

				edtPassword.setText(s.toString().substring(0, 20));

				edtPassword.setSelection(edtPassword.getText().length());
				Toast.makeText(LoginActivity.this, " 密码最多输入20个字符！",
						Toast.LENGTH_LONG).show();
			}
		}
	};

	/**
	 * 第三方登录
	 */
	private void widgetListener() {
		// WeChat and QQ clear the stored account with removeAccount(true) before authorize; Sina
		// relies only on the isValid check inside authorize.
		ivWechat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
				wechat.removeAccount(true);
				authorize(wechat);
			}
		});
		ivQQ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Platform qq = ShareSDK.getPlatform(QQ.NAME);
				qq.removeAccount(true);
				authorize(qq);

			}
		});
		ivSina.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
				authorize(sina);
			}
		});
	}

	/**
	 * 登陆
	 */
	public void onLoginClick() {

		// 获取输入框中输入的内容
		 String userName = editName.getText().toString();
		 String password = edtPassword.getText().toString();
		// Same device code that the third-party login sends; it is derived from Build fields, so
		// it is the same on each call on one device.
		String phoneCode = getUniquePsuedoID();
		LogUtils.i(phoneCode);
		// 进行缓存输入框的账号
		ACache.get(context).put("userName", userName);
         
		// Both callbacks below dismiss this HUD.
		SVProgressHUD.showWithStatus(context, getString(R.string.login_dialog),
				SVProgressHUD.SVProgressHUDMaskType.Black);
 
		
		// 拼凑登陆地址
		String url = "http://app-server.example/member/sessionLogin?userName="
				+ Uri.encode(userName) + "&password=" + Uri.encode(password) + "&phoneCode="
				+ phoneCode;
		

		
		// 判断url的完整性
		if (!TextUtils.isEmpty(url)) {
			// Everything is carried in the query string, so the params argument is null. On
			// success processData runs before the HUD is dismissed, so its toast and the company
			// request start while the HUD is still shown.
			load(HttpRequest.HttpMethod.POST, false, url, null,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							SVProgressHUD.dismiss(context);
							Toast.makeText(LoginActivity.this,
									"网络链接异常，请检查网络 或稍后再试！", Toast.LENGTH_LONG).show();
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							processData(responseInfo.result);
							LogUtils.i(responseInfo.result);
							SVProgressHUD.dismiss(context);
						}
					});
		}
	}

	/**
	 * 对登陆数据进行解析
	 * 
	 * @param result
	 */
	public void processData(String result) {
		LogUtil.Error("Test", "会员登陆=" + result);
		// A response that GsonUtils cannot map to LoginDTO falls through to the else branch, which
		// tries LoginDTO1 only to show its message.
		LoginDTO loginDto = GsonUtils.changeGsonToBean(result, LoginDTO.class);
		LogUtils.i(result);
		if (loginDto != null) {
			// The server message is shown for every parsed response, whether the login succeeded
			// or failed; session data is stored only when the data is present and the status
			// string equals "true".
			Toast.makeText(this, loginDto.getMsg(), Toast.LENGTH_LONG).show();
			if (loginDto.getData() != null) {
				if (loginDto.getStatus().equals("true")) {
					// 1.获取SessionId
					String sessionId = loginDto.getData().getSessionId();
					// 2.获取用户名
					String userName = loginDto.getData().getUserName();
					String imageUrl = loginDto.getData().getImgurl();
					String token = loginDto.getData().getToken();
					// 是否认证
					String verifyState = loginDto.getData().getVerifyState();
					// 获取店铺id
					String shopId = loginDto.getData().getMemberId();
					// 获取用户类型
					String userType = loginDto.getData().getUserType();
					// 获取手机号
					String phone = loginDto.getData().getPhone();
					LogUtil.Error("Test", "类型=" + userType);
					// Application中进行保存 3.保存SessionId
					MyApplication.getApplication().setSessionID(sessionId);
					// 保存用户名
					MyApplication.getApplication().setUserName(userName);
					// 保存图片的路径
					MyApplication.getApplication().setImageUrl(imageUrl);
					// 保存是否认证
					MyApplication.getApplication().setVerifyState(verifyState);
					// 公司类型
					MyApplication.getApplication().setUserType(userType);
					// 标识公司与个人
					MyApplication.getApplication().setUserTypeFlag(userType);

					// 保存手机号码
					if (!TextUtils.isEmpty(userName)) {
						// The phone is kept in MyApplication only when the returned user name is
						// non-empty; the preferences below store it in either case.
						MyApplication.getApplication().setPhonee(phone);
					}
					LogUtil.Error("Test",
							"旺铺ID=" + loginDto.getData().getMemberId());
					// 保存店铺id
					MyApplication.getApplication().setShopId(shopId);

					// 4.进行sp本地化保存
					SharedPreferences sharedPreferences = getSharedPreferences(
							"config", Context.MODE_PRIVATE);
					// The same session fields go to the private "config" preferences. commit
					// writes synchronously, so they are saved before personCenter starts.
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("token", token);
					editor.putString("phone", phone);
					editor.putString("verifyState", verifyState);
					editor.putString("shopId", shopId);
					editor.putString("sessionId", sessionId);
					editor.putString("userName", userName);// 保存用户名
					editor.putString("userType", userType);// 保存类型
					editor.commit();

					// 根据sessionId访问企业信息
					personCenter(sessionId);
				}
			}
		} else {
			LoginDTO1 loginDto1 = GsonUtils.changeGsonToBean(result,
					LoginDTO1.class);
			if (loginDto1 != null) {
				Toast.makeText(this, loginDto1.getMsg(), Toast.LENGTH_LONG).show();
			}
		}

	}

	/**
	 * 展示企业信息
	 * 
	 * @param sessionId
	 */
	private void personCenter(String sessionId) {
		String url1 = "http://app-server.example//personCenter/findById?"
				+ "sessionId=" + sessionId;
		// The logged copy of the URL has the session id masked.
		LogUtils.i(url1.replace("sessionId=" + sessionId, "sessionId=***"));
		// A failed company lookup still closes the screen; the login data stored by the caller is
		// kept.
		load(HttpRequest.HttpMethod.POST, false, url1, null, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				finish();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				processData1(responseInfo.result);
				LogUtils.i(responseInfo.result);
			}
		});

	}

	/**
	 * Every response that parses to a non-null DTO finishes the screen, whether or not data or
	 * enterprise is present; only a null parse leaves the screen open.
	 */
	private void processData1(String result) {
		CompanyInfoDTO companyInfoDTO = GsonUtils.changeGsonToBean(result,
				CompanyInfoDTO.class);
		LogUtils.i(result);
		if (companyInfoDTO != null) {
			if (companyInfoDTO.getData() != null) {
				// 获取企业状态
				if (companyInfoDTO.getData().getEnterprise() != null) {
					// 1.获取企业状态
					String enterprise = companyInfoDTO.getData().getEnterprise();
					// 获取企业用户名
					String userName = companyInfoDTO.getData().getUserName();
					// 2.进行Application保存
					MyApplication.getApplication().setEnterprise(enterprise);

					SharedPreferences sharedPreferences = getSharedPreferences(
							"config", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("enterprise", enterprise);
					editor.commit();

					// 保存用户名
					if (!TextUtils.isEmpty(userName)) {
						MyApplication.getApplication().setUserName(userName);
					}

					finish();

				} else {
					finish();
				}
			} else {
				finish();
			}

		}

	}

	/**
	 * 顶部右侧，直接跳转注册界面
	 * 
	 * @param v
	 */
	public void onTopRightClick(View v) {
		// Opens the registration screen and leaves this one on the back stack.
		Intent intent = new Intent(this, Regiest1Activity.class);
		startActivity(intent);
	}

	@Override
	protected void initData() {
		// Runs at the end of initView, so a "phone" extra overrides the cached account name
		// restored just before.
		Intent intent = getIntent();
		String phone = intent.getStringExtra("phone");

		if (!TextUtils.isEmpty(phone)) {
			editName.setText(phone);
		}
	}

	/**
	 * 获取手机码
	 * 
	 * @return
	 */
	protected String getPhoneCode() {
		// "" + value turns a null result into the text "null", so each hashCode call gets a
		// string. The UUID takes the ANDROID_ID hash as its high half, and the device id hash
		// shifted left 32 bits ORed with the SIM serial hash as its low half.
		final TelephonyManager tm = (TelephonyManager) getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);

		final String tmDevice, tmSerial, androidId;
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();

		androidId = ""
				+ Settings.Secure.getString(
						getContentResolver(),
						Settings.Secure.ANDROID_ID);

		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		return deviceUuid.toString();
	}

	/**
	 * The id string is "35" followed by the last digit of the length of each of 13 Build fields,
	 * 15 digits in all; for example, a 7-letter BRAND adds 7 and a 12-letter MODEL adds 2. The
	 * UUID pairs that string's hash with the hash of Build.SERIAL read by reflection. If reading
	 * SERIAL throws, including when it is null, the fixed text "serial" is hashed instead, so the
	 * result is still the same on each call.
	 */
	public static String getUniquePsuedoID() {
		// 由设备的Build信息拼出伪唯一标识
		String m_szDevIDShort = "35" + (Build.BOARD.length() % 10)
				+ (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10)
				+ (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10)
				+ (Build.HOST.length() % 10) + (Build.ID.length() % 10)
				+ (Build.MANUFACTURER.length() % 10)
				+ (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)
				+ (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
				+ (Build.USER.length() % 10);

		String serial = null;

		try {
			serial = android.os.Build.class.getField("SERIAL").get(null)
					.toString();

			return new UUID(m_szDevIDShort.hashCode(), serial.hashCode())
					.toString();

		} catch (Exception e) {
			// 取不到SERIAL时使用固定值
			serial = "serial";

		}

		return new UUID(m_szDevIDShort.hashCode(), serial.hashCode())
				.toString();
	}

	// 第三方登陆与取消登陆

	private void authorize(Platform plat) {
		// A platform that already holds a valid authorization is cleared, so the user goes through
		// authorization again.
		if (plat.isValid()) {
			plat.removeAccount();
		}

		plat.SSOSetting(false);
		// The listener is set before showUser, so its result callbacks reach this activity.
		// showUser with null asks for the signed-in user's own profile, which is why the callbacks
		// check for ACTION_USER_INFOR.
		plat.setPlatformActionListener(this);
		plat.showUser(null);
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// Only user-info results are forwarded; the platform and its result map travel in that
		// order in an Object[] that handler1 unpacks.
		if (action == Platform.ACTION_USER_INFOR) {
			Message msg = new Message();
			msg.what = MSG_AUTH_COMPLETE;
			msg.obj = new Object[] { platform, res };
			handler1.sendMessage(msg);
		}
	}

	/**
	 * 失败的回调方法
	 */
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// Only user-info errors reach handler1, while every error's stack trace is printed.
		if (action == Platform.ACTION_USER_INFOR) {
			handler1.sendEmptyMessage(MSG_AUTH_ERROR);
		}
		t.printStackTrace();
	}

	/**
	 * 取消的回调方法
	 */
	@Override
	public void onCancel(Platform platform, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			handler1.sendEmptyMessage(MSG_AUTH_CANCEL);
		}
	}

	/**
	 * Created with the no-argument constructor during activity construction, so it is bound to the
	 * main looper and its toasts and requests run on the UI thread.
	 */
	Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_AUTH_CANCEL: {
				Toast.makeText(LoginActivity.this, R.string.auth_cancel,
						Toast.LENGTH_SHORT).show();
			}
				break;
			case MSG_AUTH_ERROR: {
				Toast.makeText(LoginActivity.this, R.string.auth_error,
						Toast.LENGTH_SHORT).show();
			}
				break;
			case MSG_AUTH_COMPLETE: {
				Object[] objs = (Object[]) msg.obj;
				Platform platform = (Platform) objs[0];
				// The platform name picks the source code sent to the server and the keys to read.
				// Weibo reads "name", takes the user id from the platform db and sends "sina".
				// WeChat reads "unionid" as openId and "nickname", and sends "WX". Any other
				// platform, QQ here, reads "nickname" and sends its platform name unchanged.
				String source = platform.getName();
				@SuppressWarnings("unchecked")
				HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
				String name;
				// 回调信息
				if (source.equals("SinaWeibo")) {
					name = res.get("name").toString();
					LoginActivity.this.openId = platform.getDb().getUserId();
					source = "sina";
				} else if (source.equals("Wechat")) {
					source = "WX";
					LoginActivity.this.openId = res.get("unionid").toString();
					name = res.get("nickname").toString();
				} else {
					name = (String) res.get("nickname");
					LoginActivity.this.openId = platform.getDb().getUserId();
				}

				for (Map.Entry<String, Object> entry : res.entrySet()) {
					System.out.println("key= " + entry.getKey() + " and value= "
							+ entry.getValue());
				}
				// 昵称可能会包含表情，过滤非法字符
				String patternStr = "[^\\u4e00-\\u9fa5\\d\\w\\p{Punct}\\n\\r\\t]";
				Pattern pattern = Pattern.compile(patternStr);
				Matcher m = pattern.matcher(name);
				String _name = m.replaceAll(" ");
				_name = _name.replaceAll(" ", "");// 去除空格

				name = _name;
				// An exception anywhere in the URL encoding or request setup is caught here and
				// dismisses the HUD.
				try {
					// 显示对话框
					SVProgressHUD.showWithStatus(context,getString(R.string.login_dialog),
							SVProgressHUD.SVProgressHUDMaskType.Black);

					// Without an openId no request is made, and the HUD opened above is closed.
					if (openId != null) {

						String deviceId = getUniquePsuedoID();
						// Only the nickname is URL-encoded, as UTF-8; openId, source and the
						// device code are inserted as they are.
						String thirdLoginUrl = "http://app-server.example/member/"
								+ "sessionThirdLogin?openId=" + openId
								+ "&source=" + source + "&nickname=" + URLEncoder.encode(name, "UTF-8")
								+ "&phoneCode=" + deviceId;
						LogUtils.e(thirdLoginUrl);
						// A fresh HttpUtils with a cache expiry of 0 keeps this GET from being
						// answered from the xUtils cache.
						HttpUtils http = new HttpUtils();
						http.configCurrentHttpCacheExpiry(0);

						http.send(HttpRequest.HttpMethod.GET, thirdLoginUrl,
								new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										SVProgressHUD.dismiss(context);
										LogUtil.Error("Test",
												responseInfo.result);
										// The reply is read as a generic map, and "data" is cast
										// to string values. When "data" is missing, the handler
										// returns without further action after the HUD has already
										// been dismissed.
										Map<String, Object> userInfo = GsonUtils
												.changeGsonToMaps(responseInfo.result);
										if (userInfo != null) {
											@SuppressWarnings("unchecked")
											Map<String, String> userInfo2 = (Map<String, String>) userInfo
													.get("data");
											if (userInfo2 == null) {
												return;
											}

											String sessionId = userInfo2
													.get("sessionId");
											String userName = userInfo2
													.get("userName");
											String imageUrl = userInfo2.get("imgurl");
											String token = userInfo2
													.get("token");

											String verifyState = userInfo2
													.get("verifyState");

											// 获取店铺id
											String shopId = userInfo2
													.get("memberid");
											// 获取用户类型
											String userType = userInfo2
													.get("userType");
											// 获取手机号
											String phone = userInfo2
													.get("phone");

											// This path puts the name, image, verify state and
											// type flag into MyApplication; the shop id and phone
											// go only to the preferences, under the lowercase key
											// "memberid".
											LogUtil.Error("Test", "旺旺=" + userType);
											MyApplication
													.getApplication()
													.setUserName(userName);
											MyApplication.getApplication()
													.setImageUrl(imageUrl);
											MyApplication
													.getApplication()
													.setVerifyState(verifyState);
											// 公司类型
											MyApplication
													.getApplication()
													.setUserTypeFlag(userType);

											SharedPreferences sharedPreferences = getSharedPreferences(
													"config",
													Context.MODE_PRIVATE);
											SharedPreferences.Editor editor = sharedPreferences
													.edit();
											editor.putString("token", token); // 保存token
											editor.putString("verifyState",
													verifyState);// 是否认证
											editor.putString("sessionId",
													sessionId); // 保存sid
											editor.putString("userName",
													userName);// 保存用户名
											editor.putString("shopId", shopId);// 保存店铺id
											editor.putString("userType",
													userType);// 用户类型
											editor.putString("phone", phone);// 保存手机
											editor.commit();

											// 登录成功后获取企业信息
											if (sessionId != null) {

												// The session is stored in MyApplication, and the
												// company lookup that closes the screen runs only
												// when a session id came back; otherwise the screen
												// stays open.
												LogUtils.e("sessionId=***");
												MyApplication.getApplication()
														.setSessionID(sessionId);
												personCenter(sessionId);

											}
										}

									}

									@Override
									public void onFailure(HttpException arg0,
											String arg1) {
										SVProgressHUD.dismiss(context);
										Toast.makeText(LoginActivity.this,
												"网络链接异常，请检查网络 或稍后再试！", Toast.LENGTH_LONG).show();
									}

								});
					} else {
						SVProgressHUD.dismiss(context);
					}
				} catch (Exception e) {
					SVProgressHUD.dismiss(context);
					e.printStackTrace();
				}
			}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		// The three third-party icons have their own listeners and never reach this switch.
		switch (v.getId()) {
		case R.id.edit_name:
			PasswordInput();
			break;
		case R.id.login: // 登录
			onLoginClick();
			break;
		case R.id.tv_forget_pwd:
			forgetPassword();
			break;
		case R.id.tv_top_right:
			onTopRightClick(v);
			break;
		case R.id.imgbtn_back:
			hideKeyboardAndFinish();
			break;
		default:
			break;
		}
	}

	private void PasswordInput() {
		if (!TextUtils.isEmpty(editName.getText())) {
			
		}

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

			}

		}, 3000);
	}

	private void forgetPassword() {
		Intent intent = new Intent();
		intent.setClass(this, PasswordActivity.class);// 从哪到哪
		startActivity(intent);
	}

	// 点击回退键，隐藏输入法并退出界面
	private void hideKeyboardAndFinish() {
		// The keyboard is hidden only when a view has focus, since the window token comes from
		// that view; the screen is finished in either case.
		if (getCurrentFocus() != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		}
		finish();
	}

}
