/*
 * Serves as the abstract parent for screens that carry a right-hand sliding menu showing login
 * state, avatar, a user or company name, and an unread-inquiry marker. onCreate stores this
 * activity in SystemConfig, builds the menu in setRightView, registers a receiver for login and
 * new-inquiry broadcasts, then fills in the user info. Company-info and shop-verification requests
 * run on background threads and post their results to one shared Handler. That handler dismisses
 * the progress dialog and then either updates the name label or opens the screen that matches the
 * verification state. Menu handlers send logged-out users to LoginActivity, usually after storing
 * the intended destination class on CscApp.userDTO.
 */
package com.velnotec;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotec.bean.CompanyInfoBean;
import com.velnotec.config.SystemConfig;
import com.velnotec.dialog.OpenShopDialog;
import com.velnotec.http.CscClient;
import com.velnotec.http.CscClientPost;
import com.velnotec.http.ResponBean;
import com.velnotec.imageloader.ImageLoader;
import com.velnotec.member.LoginActivity;
import com.velnotec.member.MineAskActivity;
import com.velnotec.member.MineCollectActivity;
import com.velnotec.member.MineMessageActivity;
import com.velnotec.member.SetActivity;
import com.velnotec.member.UserInfoActivity;
import com.velnotec.openshop.OpenShopActivitySplash;
import com.velnotec.openshop.SubmitFalied;
import com.velnotec.openshop.SubmitSuccess;
import com.velnotec.release.MyShopActivity;
import com.velnotec.util.PareJson;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.SPUtil;
import com.velnotec.util.ToastUtil;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * activity中有侧滑菜单的父类
 * 
 */
@SuppressLint("HandlerLeak")
public abstract class BaseActivity extends SlidingFragmentActivity {

	// SP
	SPUtil sp;
	/**
	 * 是否已经登录
	 */
	protected boolean isLogin;
	/**
	 * Obtained in setRightView; the toggle handlers and onDestroy use it, so setRightView must run
	 * first.
	 */
	public SlidingMenu sm;
	private TextView tvUserName, tvNoLogin;
	private ImageView ivUser;
	private View rightView;
	private ImageView ivInquriyUnread;
	private ImageLoader imgLoader;

	// 判断用户是否有验证申请的标识
	private static final int VERIFY_WAIT = 1;
	/**
	 * Handler codes: WAIT, PASS, REFS and NOPEN match the verifyState values wait, pass, refs and
	 * nopen in getShopverifyState. VERIFY_FALSE carries a message to toast, and 0x11 signals that
	 * company info has arrived.
	 */
	private static final int VERIFY_PASS = 2;
	private static final int VERIFY_REFS = 3;
	private static final int VERIFY_NOPEN = 4;
	protected static final int VERIFY_FALSE = 5;

	/**
	 * Written by the worker thread in getCompanyInfo and read by the handler on code 0x11; stays
	 * null until a fetch returns non-empty data.
	 */
	private CompanyInfoBean companyInfoBean;

	/**
	 * Created on the thread that builds the activity, so the UI work in handleMessage runs there.
	 * Every message first dismisses the custom progress dialog, even codes such as 0x11 that never
	 * showed one.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			ProgressDialogUtil.dismissCustomDialog();
			switch (msg.what) {
			case VERIFY_WAIT:
				// 结果等待
				Intent intent = new Intent(BaseActivity.this,
						SubmitSuccess.class);
				// The from extra holds this class's simple name so the target screen knows who
				// opened it.
				intent.putExtra("from", BaseActivity.class.getSimpleName());
				startActivity(intent);
				break;
			case VERIFY_PASS:
				// 开通企业馆
				Intent intent1 = new Intent(BaseActivity.this,
						MyShopActivity.class);
				startActivity(intent1);

				break;
			case VERIFY_REFS:
				// 审核没通过
				if (msg.obj != null) {
					String resp = (String) msg.obj;
					Intent intent2 = new Intent(BaseActivity.this,
							SubmitFalied.class);
					intent2.putExtra("enterprise", resp);
					intent2.putExtra("from", BaseActivity.class.getSimpleName());
					startActivity(intent2);
				}
				break;
			case VERIFY_NOPEN:
				// 开通企业馆
				Intent intent3 = new Intent(BaseActivity.this,
						OpenShopActivitySplash.class);
				startActivity(intent3);
				break;
			case VERIFY_FALSE:
				ToastUtil.showToast(BaseActivity.this, msg.obj.toString());
				break;
			// When userDTO.isType() is true the label shows the user name. Otherwise it shows the
			// company name, or a placeholder when that name is null or empty. If companyInfoBean
			// is still null, the label keeps its current text.
			case 0x11:
				if (CscApp.userDTO.isType()) {
					tvUserName.setText(CscApp.userDTO.getUserName());
				} else {
					if (companyInfoBean != null) {
						String name = companyInfoBean.getCompany();
						if (companyInfoBean.getCompany() == null
								|| companyInfoBean.getCompany().equals("")) {
							name = "用户名为空";
						}
						tvUserName.setText(name);
					}
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Set to this in setRightView; onResume and several menu handlers build intents and dialogs
	 * from it.
	 */
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature request must come before any content view is set, including the behind
		// view set in setRightView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		/** 设置当前的act对象 */
		SystemConfig.activity = this;
		/** 取得对SharePreference的数据操作对象 */
		sp = SPUtil.getSpUtil(getString(R.string.login), MODE_PRIVATE);
		// 图片加载
		imgLoader = new ImageLoader(this);
		// 注册广播，如果有登录广播包得到的数据需要更新登录状态，并更新右侧菜单按钮图
		registerReceiver();
		// 设置右侧菜单
		setRightView();
		// Relies on the views and the isLogin value that setRightView has just set, so it must
		// stay after it.
		setRightUserInfo();

	}

	/**
	 * 初始化右滑菜单
	 */
	protected void setRightView() {
		context = this;
		isLogin = CscApp.userDTO.isLogin();
		rightView = getLayoutInflater().inflate(R.layout.layout_right, null);
		ivUser = (ImageView) rightView.findViewById(R.id.user_info_img);

		setBehindContentView(rightView);
		sm = getSlidingMenu();
		sm.setMode(SlidingMenu.RIGHT);
		sm.setShadowWidth(0);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The behind offset is the width of content left visible while the menu is open, so the
		// menu itself is main_layout_right wide. For example, a 1080 px screen with an 810 px
		// dimension leaves 270 px of content showing.
		int w = dm.widthPixels
				- getResources().getDimensionPixelSize(
						R.dimen.main_layout_right);
		sm.setBehindOffset(w);
		sm.setFadeDegree(0);
		// No swipe on the content opens the menu; it opens only through onTopUserClick.
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		sm.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {

			@Override
			public void onOpened() {
				// 菜单打开时顶部用户按钮设置背景
				findViewById(R.id.top_user_img).setBackgroundResource(
						R.drawable.icon_my_blue);
			}
		});
		sm.setOnCloseListener(new SlidingMenu.OnCloseListener() {

			@Override
			public void onClose() {
				// 菜单关闭时顶部用户按钮恢复背景
				findViewById(R.id.top_user_img).setBackgroundResource(
						R.drawable.btn_user);
			}
		});

		tvUserName = (TextView) rightView.findViewById(R.id.tv_user_name);
		tvNoLogin = (TextView) rightView.findViewById(R.id.txt_nologin);
		ivInquriyUnread = (ImageView) rightView.findViewById(R.id.iv_unread);

	}

	/**
	 * 设置非全屏状态下的菜单触摸模式
	 */
	public void setTouchModeNoFullScreen() {
		// Swipes on the content stay disabled, while touches in the margin of the open menu are
		// allowed.
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		sm.setTouchModeBehind(SlidingMenu.TOUCHMODE_MARGIN);
	}

	/**
	 * 设置右侧用户信息
	 */
	private void setRightUserInfo() {

		// Uses the isLogin value captured earlier; the login broadcast refreshes it before calling
		// here again.
		if (isLogin) {
			// 获取公司信息
			getCompanyInfo();
			tvNoLogin.setVisibility(View.GONE);

			// The avatar URL is a fixed host plus the member's image path, with user_nopic passed
			// as the default drawable.
			imgLoader.DisplayImage(
					"http://img.csc86.com" + CscApp.userDTO.getImgurl(), ivUser,
					R.drawable.user_nopic);
		} else {
			tvUserName.setText("未登录");
			tvNoLogin.setVisibility(View.VISIBLE);
			ivUser.setImageResource(R.drawable.user_nopic);
		}
	}

	// 获取个人信息
	public void getCompanyInfo() {
		// Network work runs off the main thread. Success with non-empty data parses the bean and
		// sends 0x11. Success with empty data sends a message with code 0, which the handler
		// handles only by dismissing the dialog.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				ResponBean responBean = CscClient.cscImcompanyInfo(CscApp.userDTO.getMemberId());
				if (responBean.isTrue()) {
					if (!responBean.getData().equals("")) {
						companyInfoBean = PareJson.PJCompanyInfoBean(responBean.getData());
						msg.what = 0x11;
					}
				} else {
					// A failed company-info call shows the response message as a toast.
					msg.what = VERIFY_FALSE;
					msg.obj = responBean.getMsg();
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 初始化设备信息
	 */
	protected String initDeviceInfo() {
		// If the package lookup fails, the version stays an empty string but is still stored in
		// SystemConfig along with the device model and OS release.
		PackageManager manager = this.getPackageManager();
		String result = "";
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			result = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// 设置版本
		SystemConfig.VERSION = result;
		// 设置硬件
		SystemConfig.DEVICE_MODEL = android.os.Build.MODEL;
		SystemConfig.DEVICE_RELEASE = android.os.Build.VERSION.RELEASE;
		return result;
	}

	/**
	 * 初始化视图
	 */
	protected abstract void initView();

	/**
	 * 初始化数据
	 */
	protected abstract void initData();

	/**
	 * 顶部用户按钮 点击事件，切换右侧菜单
	 * 
	 * @param v
	 */
	public void onTopUserClick(View v) {
		// Acts as a toggle: it closes the menu if it is showing and opens it otherwise.
		if (sm.isMenuShowing()) {
			sm.showContent();
		} else {
			sm.showMenu();
		}
	}

	/**
	 * 右滑个人信息
	 * 
	 * @param v
	 */
	public void onRightUserClick(View v) {
		if (!isLogin) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, UserInfoActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 右滑消息
	 * 
	 * @param v
	 */
	public void onRightMessageClick(View v) {
		// Unlike the other menu items, this one opens its screen without checking login.
		Intent intent = new Intent(context, MineMessageActivity.class);
		startActivity(intent);
	}

	/**
	 * 右滑 我的订单
	 * 
	 * @param v
	 */
	public void onRightDiscountClick(View v) {
		if (!isLogin) {
			Intent intent = new Intent(context, LoginActivity.class);
			// Stores MyOrderActivity on userDTO as the intended destination before opening the
			// login screen.
			CscApp.userDTO.setActivity(MyOrderActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, MyOrderActivity.class);
			startActivity(intent);
		}

	}

	/**
	 * 右滑 我的收藏
	 * 
	 * @param v
	 */
	public void onRightCollectClick(View v) {
		if (!isLogin) {
			Intent intent = new Intent(this, LoginActivity.class);
			CscApp.userDTO.setActivity(MineCollectActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, MineCollectActivity.class);
			startActivity(intent);
		}

	}

	/**
	 * 右滑 我的询价
	 * 
	 * @param v
	 */
	public void onRightAskClick(View v) {
		if (!isLogin) {
			Intent intent = new Intent(this, LoginActivity.class);
			CscApp.userDTO.setActivity(MineAskActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, MineAskActivity.class);
			startActivity(intent);
		}

	}

	/**
	 * 右滑 设置
	 * 
	 * @param v
	 */
	public void onRightSetClick(View v) {
		if (isLogin) {
			Intent intent = new Intent(context, SetActivity.class);
			startActivity(intent);
		} else {
			// The positive button is labelled cancel and has no listener, so it only closes the
			// dialog. The negative button is labelled confirm and opens login with
			// UserInfoActivity recorded as the destination.
			new AlertDialog.Builder(context).setTitle("提醒")
					.setMessage("需要登录才能继续当前操作.是否现在登录?")
					.setPositiveButton("取消", null)
					.setNegativeButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(context,
									LoginActivity.class);
							CscApp.userDTO.setActivity(UserInfoActivity.class);
							startActivity(intent);
						}
					}).show();
		}

		// Closes the menu without animation in both branches.
		sm.toggle(false);
	}

	/**
	 * 子类覆写 返回点击事件
	 * 
	 * @param v
	 */
	public void onBackClick(View v) {
		finish();
	}

	/**
	 * 子类UI需要定制
	 */
	public void showCity() {
		// Lets subclasses hide the return layout; the layout must contain layout_return.
		findViewById(R.id.layout_return).setVisibility(View.GONE);
	}

	/**
	 * UMeng
	 */
	protected void onResume() {
		super.onResume();
		// Every subclass reports the same page name to MobclickAgent; onPause ends the same name.
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长

		/**
		 * 是否有新询报价，如果有就显示
		 */
		SPUtil inquirySp = SPUtil.getSpUtil(
				context.getString(R.string.spkey), MODE_PRIVATE);

		// The flag key is the spkey_right_have_new_inquiry string followed by the member id, so
		// each member has a separate flag, defaulting to false.
		boolean isHaveInquiry = inquirySp.getSPValue(
				context.getString(R.string.spkey_right_have_new_inquiry)
						+ CscApp.userDTO.getMemberId(), false);
		

		if (CscApp.userDTO != null && CscApp.userDTO.isLogin()
				&& isHaveInquiry) {
			/**
			 * 是否有最新的询单数据
			 */
			ivInquriyUnread.setVisibility(View.VISIBLE);
		
		} else {
			ivInquriyUnread.setVisibility(View.GONE);
		}
		
	};

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 广播接受者
	 * 
	 */
	class MyBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// On a login broadcast, isLogin and the user panel are refreshed, and the per-member
			// unread flag is read again. A logged-out state always hides the marker.
			if (intent.getAction().equals("com.velnotec.login")) {
				isLogin = CscApp.userDTO.isLogin();
				setRightUserInfo();
				
				if (isLogin) {
					SPUtil inquirySp = SPUtil.getSpUtil(
							context.getString(R.string.spkey), MODE_PRIVATE);
					boolean haveNewInquiry = inquirySp.getSPValue(
							context.getString(R.string.spkey_right_have_new_inquiry)
							+ CscApp.userDTO.getMemberId(), false);

					if (haveNewInquiry) {
						/**
						 * 是否有最新的询单数据
						 */
						ivInquriyUnread.setVisibility(View.VISIBLE);
						
					} else {
						ivInquriyUnread.setVisibility(View.GONE);
					}
				} else {
					ivInquriyUnread.setVisibility(View.GONE);
				}

			} else if(intent.getAction().equals("haveNewInquiry")) {
				// The extra newInqiry is stored under the current member's key without checking
				// login, and the marker follows it at once.
				boolean hasNewInquiry = intent.getBooleanExtra("newInqiry", false);
				SPUtil inquirySp = SPUtil.getSpUtil(
						context.getString(R.string.spkey), MODE_PRIVATE);
				inquirySp.putSPValue(context.getString(R.string.spkey_right_have_new_inquiry) + CscApp.userDTO.getMemberId(), hasNewInquiry);
				
				if (hasNewInquiry) {
					/**
					 * 是否有最新的询单数据
					 */
					ivInquriyUnread.setVisibility(View.VISIBLE);
				} else {
					ivInquriyUnread.setVisibility(View.GONE);
				}
			}
		}

	}

	private MyBroadCastReceiver loginBroadCastReceiver;

	/**
	 * 注册登录广播
	 */
	private void registerReceiver() {
		// One receiver instance is kept and reused. It is registered for both actions in onCreate
		// and unregistered in onDestroy.
		if (loginBroadCastReceiver == null) {
			loginBroadCastReceiver = new MyBroadCastReceiver();
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.velnotec.login");
		intentFilter.addAction("haveNewInquiry");
		this.registerReceiver(loginBroadCastReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loginBroadCastReceiver != null) {
			this.unregisterReceiver(loginBroadCastReceiver);
		}
		// Closes the menu without animation as the activity is destroyed.
		sm.toggle(false);
	}

	/**
	 * 开通企业馆
	 * 
	 * @param v
	 */
	public void onShopClick(View v) {
		// Logged-out users go to login with UserInfoActivity recorded. Logged-in users with
		// isType() true have their shop verification checked; everyone else opens MyShopActivity
		// directly.
		if (!isLogin) {
			Intent intent = new Intent(this, LoginActivity.class);
			CscApp.userDTO.setActivity(UserInfoActivity.class);
			startActivity(intent);
		} else {
			// 判断用户是否有验证申请
			if (CscApp.userDTO != null && CscApp.userDTO.isType()) {
				// 旧账号，需要开通企业馆
				getShopverifyState(CscApp.userDTO.getMemberId());
			} else {
				// 我的商铺
				Intent intent = new Intent(this, MyShopActivity.class);
				startActivity(intent);
			}

		}
	}

	/**
	 * 根据会员ID取得当前商铺的认证状态
	 * 
	 * @param memberId
	 */
	private void getShopverifyState(final String memberId) {
		// Shows a non-cancelable progress dialog, which the handler dismisses when a result
		// message arrives.
		ProgressDialogUtil.showCustomDialog(this, "", false, false);
		new Thread(new Runnable() {

			@Override
			public void run() {
				ResponBean respon = CscClientPost
						.cscgetEnterpriseShopfindById(memberId);
				if (!TextUtils.isEmpty(respon.getData())) {
					try {
						JSONObject jsonObject = new JSONObject(respon.getData());
						// verifyState is read as a String. A value other than the four handled
						// ones, or a JSONException, sends no message.
						String state = (String) jsonObject.get("verifyState");
						if (state.equals("wait")) {
							handler.sendEmptyMessage(VERIFY_WAIT);
						} else if (state.equals("pass")) {
							handler.sendEmptyMessage(VERIFY_PASS);
						} else if (state.equals("refs")) {
							Message msg = new Message();
							// For a refs state, the response message is attached so that
							// SubmitFalied can receive it.
							msg.obj = respon.getMsg();
							msg.what = VERIFY_REFS;
							handler.sendMessage(msg);
						} else if (state.equals("nopen")) {
							handler.sendEmptyMessage(VERIFY_NOPEN);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// 为空返回错误信息
					Message msg = new Message();
					msg.obj = respon.getMsg();
					// Empty data is reported by toasting the response message.
					msg.what = VERIFY_FALSE;
					handler.sendMessage(msg);
				}
			}
		}).start();

	}

	/**
	 * 审核通过提示Dialog
	 */
	private OpenShopDialog myDialog;

	/**
	 * Sizes OpenShopDialog to the full screen width and height in pixels, shows it, and dismisses
	 * it when its confirm callback fires.
	 */
	private void initDialog() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		myDialog = new OpenShopDialog(this, screenWidth, screenHeight);
		myDialog.show();
		myDialog.setCallBack(new OpenShopDialog.DialogCallBack() {

			@Override
			public void isConfirm() {
				if (myDialog != null)
					myDialog.dismiss();
			}
		});
	}
}
