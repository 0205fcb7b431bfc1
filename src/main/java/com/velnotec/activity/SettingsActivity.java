/*
 * Shows the settings ("more") screen and routes each tapped row to its action. initView reads the
 * stored user type from the "config" preferences and the intent's "businessman" extra to decide
 * whether the home-switch row appears and what it says. It also registers this activity as click
 * listener, and onClick dispatches by view id to about, feedback, update check, share or identity
 * switch. Sharing goes through OnekeyShare, and the listener posts SHARE_SUCCESS or SHARE_FALSE
 * messages to mHandler, which turns them into toasts. onOut clears the login fields both in
 * MyApplication and in the "config" preferences before closing the screen.
 */
package com.velnotec.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.base.BaseActivity;
import com.velnotec.util.ResponseCode;
import com.velnotec.util.ToastUtil;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.HashMap;
import java.util.Timer;

/**
 * 更多界面
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Cancelled in onDestroy, so any task scheduled on this timer stops with the activity.
	 */
	private Timer timer = new Timer();
	private Button drop_out;
	private boolean isQuit;

	private TextView imgbtn_back;

	private TextView eliminate;
	private TextView wordSettings;
	private TextView aboutUs;// 关于我们
	private TextView testVersion;// 检测新版本
	private TextView feedback;// 意见反馈
	private TextView eMail;// 分享
	private TextView identitySwitch;// 切换首页
	/**
	 * Read once in initView; only the value "seller" makes the identity switch row visible.
	 */
	private String userType;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.app_settings);
		initView();
		initEvent();
	}

	@Override
	protected void initView() {
		SharedPreferences sp = getSharedPreferences("config",
				Context.MODE_PRIVATE);
		// The empty default means a user with no stored type gets the hidden switch row, the same
		// as a buyer.
		userType = sp.getString("userType", "");

		identitySwitch = (TextView) findViewById(R.id.identity_switch);
		String businessman = getIntent().getStringExtra("businessman");
		if ("seller".equals(userType)) {
			identitySwitch.setVisibility(View.VISIBLE);
			// Example: a seller opened with extra businessman="1" sees "查看卖家管理"; any other value,
			// or no extra at all, gives "查看买家首页".
			if ("1".equals(businessman)) {
				identitySwitch.setText("查看卖家管理");
			} else {
				identitySwitch.setText("查看买家首页");
			}
		} else {
			identitySwitch.setVisibility(View.GONE);
		}

		imgbtn_back = (TextView) findViewById(R.id.imgbtn_back);

		findViewById(R.id.common_title).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_top_right).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_current_version))
				.setText(getVersion());

		TextView title = (TextView) findViewById(R.id.tv_title);
		feedback = (TextView) findViewById(R.id.feedback);
		feedback.setOnClickListener(this);

		TextView titleRight = (TextView) findViewById(R.id.tv_top_right);
		title.setText("更多");
		titleRight.setVisibility(View.GONE);
		identitySwitch.setOnClickListener(this);
		aboutUs = (TextView) findViewById(R.id.about_us);
		aboutUs.setOnClickListener(this);

		testVersion = (TextView) findViewById(R.id.testing_the_new_version);
		testVersion.setOnClickListener(this);

		eMail = (TextView) findViewById(R.id.e_mail);
		eMail.setOnClickListener(this);
		// No listener is set on drop_out here; onOut takes a View, the signature Android uses for
		// click handlers declared in a layout.
		drop_out = (Button) findViewById(R.id.drop_out);

	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onDestroy() {
		// Stop the timer before the superclass tears the activity down.
		timer.cancel();
		super.onDestroy();
	}

	private void initEvent() {
		imgbtn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 关于我们点击事件
	public void onAboutClick() {
		Intent intent = new Intent(SettingsActivity.this, AboutActivity.class);
		startActivity(intent);
	}

	// 退出：清空登录信息
	public void onOut(View v) {
		// In-memory session fields are cleared first, then the persisted copies below, so neither
		// the running process nor a later launch still sees a logged-in user.
		MyApplication.getApplication().setSessionID("");
		MyApplication.getApplication().setUserName("");
		MyApplication.getApplication().setEnterprise("");
		MyApplication.getApplication().setImageUrl("");
		MyApplication.getApplication().setUserTypeFlag("");

		SharedPreferences sp = getSharedPreferences("config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("token", "");
		editor.putString("sessionId", "");
		editor.putString("userName", "");
		editor.putString("userType", "");
		editor.putString("verifyState", "");
		editor.putString("shopId", "");
		editor.putString("phone", "");
		// commit writes synchronously, so the cleared values are stored before the screen
		// finishes.
		editor.commit();

		this.finish();
	}

	/**
	 * 获取版本信息
	 *
	 * @return 当前版本信息
	 */
	@Override
	public String getVersion() {
		String version = "";
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			version = info.versionName;
			// Example: versionName "1.2" yields "当前版本1.2"; the plain value assigned just above is
			// replaced by this prefixed text.
			version = "当前版本" + info.versionName;
		} catch (Exception e) {
			// Any failure, including a package-not-found lookup, falls back to the fixed "unknown
			// version" label rather than an empty string.
			e.printStackTrace();
			version = "当前版本未知";
		}
		return version;
	}

	/**
	 * 检测版本
	 */
	public void onVersionClick() {
		umeng();

	}

	/**
	 * 友盟更新检测
	 */
	private void umeng() {

		// Wi-Fi-only checking is turned off so the manual check also runs on mobile data; with
		// automatic popup disabled, results are handled only by the listener set below.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateAutoPopup(false);
		// 默认为null，若想用默认界面，则无需设置
		UmengUpdateAgent.setDownloadListener(null);
		UmengUpdateAgent.setDialogListener(null);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus,
			                             UpdateResponse updateInfo) {
				// Status 0 shows the library's update dialog, 1 toasts that the app is current, 3
				// toasts a timeout; any other status does nothing.
				switch (updateStatus) {
					case 0: // has update
						UmengUpdateAgent.showUpdateDialog(getApplicationContext(),
								updateInfo);
						break;
					case 1: // has no update
						Toast.makeText(SettingsActivity.this, "已是最新版本",
								Toast.LENGTH_SHORT).show();
						Log.i(IndexActivity.class.getName(), "当前已是最新版.");
						break;
					case 3: // time out
						Toast.makeText(SettingsActivity.this, "连接超时，请稍候重试",
								Toast.LENGTH_SHORT).show();
						Log.i(IndexActivity.class.getName(), "连接超时，请稍候重试");
						break;
				}
			}

		});
	}

	@Override
	public void onClick(View v) {
		// Ids without a case are ignored; the back button has its own listener set in initEvent.
		switch (v.getId()) {
			case R.id.identity_switch:
				identitySwitch();
				break;
			case R.id.about_us:
				onAboutClick();
				break;
			case R.id.feedback:
				feedback();
				break;
			case R.id.testing_the_new_version:
				onVersionClick();
				break;
			case R.id.e_mail:
				share();
				break;
		}
	}

	// 切换首页
	private void identitySwitch() {
		// Toggles the stored flag: a "buyer" switch flag becomes "seller", anything else,
		// including null, becomes "buyer". The screen then closes.
		if ("buyer".equals(MyApplication.getApplication().getTypeSwitchFlag())) {
			MyApplication.getApplication().setUserTypeFlag("seller");
		} else {
			MyApplication.getApplication().setUserTypeFlag("buyer");
		}
		this.finish();
	}

	/**
	 * 个人反馈
	 */
	private void feedback() {
		Intent intent = new Intent(SettingsActivity.this,
				FeedbackActivity.class);
		startActivity(intent);
	}

	/**
	 * 分享
	 */
	private void share() {
		// The empty title makes showShare fall back to the app name, while the url and content
		// given here replace its defaults.
		showShare(SettingsActivity.this, "http://www.market-app.example/qrcode.php", "",
						"给你分享好应用！使用逛市场，采购更实惠！猛戳下载：http://www.market-app.example/qrcode.php",
						new PlatformActionListener() {
							@Override
							public void onError(Platform arg0, int arg1, Throwable arg2) {
								// Results are posted to mHandler rather than toasted here, so the
								// toast is shown on the thread the handler was created on.
								arg2.printStackTrace();
								Message msg = new Message();
								msg.what = ResponseCode.SHARE_FALSE;
								msg.obj = arg0.getName();
								mHandler.sendMessage(msg);
							}

							@Override
							public void onComplete(Platform arg0, int arg1,
							                       HashMap<String, Object> arg2) {
								Message msg = new Message();
								msg.what = ResponseCode.SHARE_SUCCESS;
								msg.obj = arg0.getName();
								mHandler.sendMessage(msg);
							}

							// A cancelled share sends no message, so no toast appears.
							@Override
							public void onCancel(Platform arg0, int arg1) {
							}
						});
	}

	/**
	 * Created when the activity is constructed, so it is bound to that thread's looper; each share
	 * outcome arrives here as a message.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case ResponseCode.SHARE_SUCCESS:
					ToastUtil.showToast(SettingsActivity.this, "分享成功");
					break;
				case ResponseCode.SHARE_FALSE:
					ToastUtil.showToast(SettingsActivity.this, "分享失败");
					break;
				default:
					break;
			}
		}

	};

	/**
	 * @param context             应用程序上下文环境
	 * @param url                 网络地址
	 * @param title               应用标题
	 * @param content             应用内容
	 * @param platformActionListener 应用分享监听
	 */
	public void showShare(Context context, String url, String title,
	                      String content, PlatformActionListener platformActionListener) {


		// Null or empty arguments are replaced with defaults: a promo page url, the app name as
		// title, and a fixed description as content.
		if (TextUtils.isEmpty(url)) {
			url = "http://promo.market-app.example/page/20.html";
		}
		if (TextUtils.isEmpty(title)) {
			title = getString(R.string.app_name);
		}
		if (TextUtils.isEmpty(content)) {
			content = "华南城逛市场是以华南城为基点，以深圳为示范点，打造成首个本地化商圈生活服务站。结合华南城自身的商户资源，在手机中实现找商家、找商品、找品牌……以及解决用户在华南城中的衣食住行日常生活等服务，切实打造华南城乃至全国范围的掌上商业生态圈。";
		}

		// The SDK is initialised before the OnekeyShare panel is built and shown.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 分享回调
		oks.setCallback(platformActionListener);
		// The callback set just above receives the share outcome; the fixed comment and site
		// fields below are the same for every share.
		oks.disableSSOWhenAuthorize();

		oks.setTitle(title);
		oks.setTitleUrl(url);
		oks.setText(content);
		oks.setComment("非常不错哦！！！");
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(url);

		oks.show(this);
	}
}
