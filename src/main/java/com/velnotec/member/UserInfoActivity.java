/*
 * Shows the signed-in member's profile and, for members whose isType() is true, the state of their
 * shop application. onCreate finds the views, then setView fills the name, region and badges from
 * CscApp.userDTO, and initData starts a background query of the shop's verify state. Background
 * threads hand their results to handler, which runs on the main thread and sets shopState and the
 * state label. onShopClick then uses shopState to pick the next screen. On a pass result, save()
 * stores the user and broadcasts "com.velnotec.login", which this activity's own receiver also
 * catches to rerun setView.
 */
package com.velnotec.member;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnotec.BaseNoUserActivity;
import com.velnotec.CscApp;
import com.velnotec.MyOrderActivity;
import com.velnotec.R;
import com.velnotec.bean.CompanyInfoBean;
import com.velnotec.dialog.OpenShopDialog;
import com.velnotec.http.CscClient;
import com.velnotec.http.CscClientPost;
import com.velnotec.http.ResponBean;
import com.velnotec.imageloader.ImageLoader;
import com.velnotec.openshop.OpenShopActivitySplash;
import com.velnotec.openshop.SubmitFalied;
import com.velnotec.openshop.SubmitSuccess;
import com.velnotec.release.MyShopActivity;
import com.velnotec.util.PareJson;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.SPUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UserInfoActivity 用户中心
 * 
 */
public class UserInfoActivity extends BaseNoUserActivity {
	private ImageView ivTopRight, ivUser, ivNewMsg;
	private TextView tvUserName, tvAddress, tvPhone, tv_right_bussiness;
	private ImageView ivEvip;
	private ImageView ivStroetag;
	private ImageView ivRealtag;
	private LinearLayout llTopRight;
	private View tv_right_bussiness_view;
	private TextView tvShop, tvShopstate;
	private CompanyInfoBean companyInfoBean;
	private Context context;
	private ImageLoader imgLoader;
	/**
	 * Stays 0 until a verify result arrives, and onShopClick has no case for 0, so until then the
	 * shop button does nothing for type members.
	 */
	private int shopState = 0; // 0:没有开店状态,1:开店申请审核中，2:申请通过，3:审核未通过, 4:未开通
	/**
	 * Server message from a refusal; onShopClick passes it to SubmitFalied as the "enterprise"
	 * extra.
	 */
	String reason = null;
	private OpenShopDialog myDialog;
	/**
	 * These message codes equal the shopState the handler stores for them (WAIT 1, PASS 2, REFS 3,
	 * FALSE 4); 0x11 is kept apart for the company-info result.
	 */
	protected static final int VERIFY_FALSE = 4;
	private static final int VERIFY_PASS = 2;
	private static final int VERIFY_REFS = 3;
	private static final int VERIFY_WAIT = 1;
	private String mobile;
	private String telephone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		// initView must run first because initData and setView write to the views it looks up.
		initView();
		initData();
		// 注册广播
		registerReceiver();
	}

	@Override
	protected void initView() {
		context = UserInfoActivity.this;
		// layout_user_btn is the same view later kept in llTopRight, which is made visible again
		// below.
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
		((TextView) findViewById(R.id.top_title)).setText("我的商城");
		ivUser = (ImageView) findViewById(R.id.userInfo_img);
		tvUserName = (TextView) findViewById(R.id.tv_user_name);
		tvAddress = (TextView) findViewById(R.id.tv_user_address);
		tvPhone = (TextView) findViewById(R.id.tv_user_phone);
		ivEvip = (ImageView) findViewById(R.id.img_evip);
		ivStroetag = (ImageView) findViewById(R.id.img_stroetag);
		ivRealtag = (ImageView) findViewById(R.id.img_realtag);
		// 设为商家
		tv_right_bussiness_view = findViewById(R.id.tv_right_bussiness_view);
		tv_right_bussiness = (TextView) findViewById(R.id.tv_right_bussiness);
		llTopRight = (LinearLayout) findViewById(R.id.layout_user_btn);
		ivTopRight = (ImageView) findViewById(R.id.top_user_img);
		ivTopRight.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.my_setting));
		llTopRight.setVisibility(View.VISIBLE);
		tvShop = (TextView) findViewById(R.id.tv_shop);
		ivNewMsg = (ImageView) findViewById(R.id.iv_message_icon);
		tvShopstate = (TextView) findViewById(R.id.open_shop_state);
		// Runs last because it writes into the views found above.
		setView();
	}

	private void setWidgetListener() {
		tvShop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(UserInfoActivity.this,
						MyShopActivity.class);
				startActivity(intent);
			}
		});
	}

	private void setView() {
		// Created before the null check, so the loader exists even with no user.
		imgLoader = new ImageLoader(context);
		if (CscApp.userDTO == null) {
			return;
		}
		// The stored image path is relative and is appended to the image host; user_nopic is the
		// fallback.
		imgLoader.DisplayImage("http://img.shop.example" + CscApp.userDTO.getImgurl(), ivUser,
				R.drawable.user_nopic);
		// Type members show their user name; other members get the company name later, when
		// getCompanyInfo's result reaches the handler as 0x11.
		if (CscApp.userDTO.isType()) {
			tvUserName.setText(CscApp.userDTO.getUserName());
			tv_right_bussiness.setVisibility(View.GONE);
		} else if (CscApp.userDTO != null && CscApp.userDTO.getCompany() != null) {
			getCompanyInfo();
			String provice = CscApp.userDTO.getCompany().getProvince();
			String city = CscApp.userDTO.getCompany().getCity();
			String area = CscApp.userDTO.getCompany().getArea();
			// The literal string "null" counts as empty, so province "A", city "null", area ""
			// gives "区域: A".
			if (TextUtils.isEmpty(provice) || "null".equals(provice)) {
				provice = "";
			}
			if (TextUtils.isEmpty(city) || "null".equals(city)) {
				city = "";
			}
			if (TextUtils.isEmpty(area) || "null".equals(area)) {
				area = "";
			}
			tvAddress.setText("区域: " + provice + city + area);
			if (CscApp.userDTO.getPhone() == null) {
				tvPhone.setVisibility(View.GONE);
			} else {
				tvPhone.setText("电话: " + CscApp.userDTO.getPhone());
				tvPhone.setVisibility(View.GONE);
			}
			// 判断是不是会员
			if ("cst".equals(CscApp.userDTO.getCompany().getEvip())) {
				ivEvip.setBackgroundResource(R.drawable.icon_vip_normal);
			} else if ("vip".equals(CscApp.userDTO.getCompany().getEvip())) {
				ivEvip.setBackgroundResource(R.drawable.icon_vip);
			}
			// 判断是否是真实商家
			if ("102".equals(CscApp.userDTO.getCompany().getRealTag())) {
				ivRealtag.setVisibility(View.VISIBLE);
			}
			// 判断是否是正品商家
			if ("102".equals(CscApp.userDTO.getCompany().getStroeTag())) {
				ivStroetag.setVisibility(View.VISIBLE);
			}

		}
	}

	// 获取公司信息
	public void getCompanyInfo() {
		// The request runs off the main thread; companyInfoBean is set before the message is sent,
		// so the handler can read it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				ResponBean responBean = CscClient.cscImcompanyInfo(CscApp.userDTO
						.getMemberId()); // 获取信息
				// A failed lookup uses the VERIFY_REFS code with the server message, so the
				// handler sets shopState 3 and shows the refusal label.
				if (responBean.isTrue()) {
					// 解析公司信息
					companyInfoBean = PareJson.PJCompanyInfoBean(responBean.getData());
					msg.what = 0x11;
				} else {
					// 请求失败
					msg.what = VERIFY_REFS;
					msg.obj = responBean.getMsg();
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	// 初始化数据
	@Override
	protected void initData() {
		// Only type members query the verify state; for others the label is made INVISIBLE, which
		// keeps its space in the layout.
		if (CscApp.userDTO != null && CscApp.userDTO.isType()) {
			getShopverifyState(CscApp.userDTO.getMemberId());
		} else {
			tvShopstate.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Created during field setup on the main thread, so it is bound to the main looper and may
	 * touch views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Called for every message, including 0x11, whose request opened no dialog.
			ProgressDialogUtil.dismissCustomDialog();
			switch (msg.what) {
			case 0x11:
				tvUserName.setText(companyInfoBean.getCompany());
				break;
			case VERIFY_REFS:
				shopState = 3;
				reason = (String) msg.obj;
				tvShopstate.setText("审核未通过");
				break;
			case VERIFY_WAIT:
				shopState = 1;
				tvShopstate.setText("审核中");
				break;
			case VERIFY_PASS:
				shopState = 2;
				tvShopstate.setVisibility(View.INVISIBLE);
				// save() stores the user and broadcasts the login action, which brings this
				// activity back through setView.
				save();
				break;
			case VERIFY_FALSE:
				shopState = 4;
				tvShopstate.setText("立即开通");
				break;
			}
		}

	};

	// 跳转我的信息
	public void onRightMessageClick(View v) {
		Intent intent = new Intent(UserInfoActivity.this, MineMessageActivity.class);
		startActivity(intent);
	}

	// 跳转订单
	public void onRightDiscountClick(View v) {
		Intent intent = new Intent(UserInfoActivity.this, MyOrderActivity.class);
		startActivity(intent);
	}

	// 跳转我的收藏
	public void onRightCollectClick(View v) {
		Intent intent = new Intent(UserInfoActivity.this, MineCollectActivity.class);
		startActivity(intent);
	}

	// 跳转我的提问
	public void onRightAskClick(View v) {
		Intent intent = new Intent(UserInfoActivity.this, MineAskActivity.class);
		startActivity(intent);
	}

	// 跳转系统设置
	public void onRightSetClick(View v) {
		Intent intent = new Intent(UserInfoActivity.this, SetActivity.class);
		startActivity(intent);
	}

	// 跳转成为商家
	public void onRightBussinessClick(View v) {
		Intent intent = new Intent(UserInfoActivity.this, MineBusinessActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only hides the new-message icon when the count is 0; nothing here shows it again.
		if (CscApp.HaveNewMessage == 0) {
			ivNewMsg.setVisibility(View.GONE);
		}
	}

	/**
	 * One receiver instance is reused; it is registered here from onCreate and unregistered in
	 * onDestroy.
	 */
	private void registerReceiver() {
		if (loginBroadCastReceiver == null) {
			loginBroadCastReceiver = new LoginBroadCastReceiver();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.velnotec.login");
		registerReceiver(loginBroadCastReceiver, filter);
	}

	private LoginBroadCastReceiver loginBroadCastReceiver;

	// 用户信息广播改变
	class LoginBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 判断不同广播
			if (intent.getAction().equals("com.velnotec.login")) {
				// A logged-in user triggers a full refresh; otherwise only the name text changes.
				if (CscApp.userDTO.isLogin()) {
					setView();
				} else {
					tvUserName.setText("未登录");
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loginBroadCastReceiver != null) {
			unregisterReceiver(loginBroadCastReceiver);
		}
	}

	// 跳转系统设置
	public void onTopUserClick(View v) {
		Intent intent = new Intent(UserInfoActivity.this, SetActivity.class);
		startActivity(intent);
	}

	// 点击开通店铺按钮
	public void onShopClick(View v) {
		// Members with no user or a false isType() go straight to MyShopActivity without checking
		// shopState.
		if (CscApp.userDTO == null || !CscApp.userDTO.isType()) {
			Intent intent = new Intent(UserInfoActivity.this, MyShopActivity.class);
			startActivity(intent);
		} else {
			// shopState 0 has no case, so a tap before the verify result arrives is ignored.
			switch (shopState) {
			case 1:// 开店申请审核中，2:申请成功
				Intent intent = new Intent(UserInfoActivity.this, SubmitSuccess.class);
				intent.putExtra("from", UserInfoActivity.class.getSimpleName());
				startActivity(intent);
				break;
			case 2:
				Intent intent1 = new Intent(UserInfoActivity.this, MyShopActivity.class);
				startActivity(intent1);
				break;
			case 3:
				Intent intent2 = new Intent(UserInfoActivity.this, SubmitFalied.class);
				intent2.putExtra("enterprise", reason);
				intent2.putExtra("from", UserInfoActivity.class.getSimpleName());
				startActivity(intent2);
				break;
			case 4:
				Intent intent3 = new Intent(UserInfoActivity.this, OpenShopActivitySplash.class);
				startActivity(intent3);
				break;
			}

		}
	}

	/**
	 * Passes the screen size in pixels to the dialog; the confirm callback only dismisses it.
	 */
	private void initDialog() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		myDialog = new OpenShopDialog(UserInfoActivity.this, screenWidth, screenHeight);
		myDialog.show();

		myDialog.setCallBack(new OpenShopDialog.DialogCallBack() {

			@Override
			public void isConfirm() {
				// 点击了确认
				if (myDialog != null)
					myDialog.dismiss();
			}
		});
	}

	/**
	 * Shows a progress dialog that the handler dismisses. verifyState maps wait to 1, pass to 2,
	 * refs to 3 with the server message, and nopen to 4. Empty data or a JSON error also sends 4,
	 * and any other state string sends nothing, leaving shopState at 0.
	 */
	private void getShopverifyState(final String memberId) {
		ProgressDialogUtil.showCustomDialog(this, "", true, true);
		new Thread(new Runnable() {
			@Override
			public void run() {
				ResponBean respon = CscClientPost.cscgetEnterpriseShopfindById(memberId);
				if (!TextUtils.isEmpty(respon.getData())) {
					try {
						JSONObject jsonObject = new JSONObject(respon.getData());
						String state = (String) jsonObject.get("verifyState");
						if (state.equals("wait")) {
							handler.sendEmptyMessage(VERIFY_WAIT);
						} else if (state.equals("pass")) {
							handler.sendEmptyMessage(VERIFY_PASS);
						} else if (state.equals("refs")) {
							Message msg = new Message();
							msg.what = VERIFY_REFS;
							msg.obj = respon.getMsg();
							handler.sendMessage(msg);
						} else if (state.equals("nopen")) {
							handler.sendEmptyMessage(VERIFY_FALSE);
						}

					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(VERIFY_FALSE);
					}
				} else {
					handler.sendEmptyMessage(VERIFY_FALSE);
				}
			};
		}).start();
	}

	/**
	 * 
	 * DESC：存入登录用户信息
	 */
	private void save() {
		Gson gson = new Gson();
		// Clears the activity field before Gson serializes the user, so it is left out of the
		// stored JSON.
		CscApp.userDTO.setActivity(null);
		String userinfo = gson.toJson(CscApp.userDTO);
		// The preferences file and the key inside it are both named by R.string.login.
		SPUtil sp = SPUtil.getSpUtil(getString(R.string.login),
				Context.MODE_PRIVATE);
		sp.putSPValue(getString(R.string.login), userinfo);

		// 发送登录信息变化广播
		Intent broadcast = new Intent();
		// Same action the receiver above listens for, so this activity also reacts to its own
		// broadcast.
		broadcast.setAction("com.velnotec.login");
		sendBroadcast(broadcast);

	}
}
