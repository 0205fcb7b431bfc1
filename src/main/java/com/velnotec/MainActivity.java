/*
 * Hosts the app's main screen: a bottom tab bar (AppFootView) whose item clicks swap fragments
 * into the content container, plus startup work such as analytics, update checks, token auto login
 * and the cart badge. onCreate picks the first tab from the "ShowFragment" extra. Unless the
 * activity was launched from product details, autologin then copies saved credentials from the
 * "config" preferences into the MyApplication singleton and trades the saved token for a fresh one
 * over HTTP. A successful login can chain into loadPersonCenter and getShoppingCartNumber, which
 * write their results back into MyApplication or the footer. The back key is intercepted for
 * fragments registered through setFinishShoppingCartActivity and for a two-press exit.
 */
package com.velnotec;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import cn.sharesdk.framework.ShareSDK;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.velnotec.activity.IndexActivity;
import com.velnotec.activity.Inquiry_MainActivity;
import com.velnotec.bean.ShoppingCartListBean;
import com.velnotec.fragment.ClientManageFragment;
import com.velnotec.fragment.HomeFragment;
import com.velnotec.fragment.InformationFragment;
import com.velnotec.fragment.OrderDetailedFragment;
import com.velnotec.fragment.SearchGoodsFragment;
import com.velnotec.fragment.SellStatisticsFragment;
import com.velnotec.fragment.ShoppingCartFragment;
import com.velnotec.fragment.StoreManageFragment;
import com.velnotec.fragment.UserInfoFragment;
import com.velnotec.iterf.DbClickListener;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtil;
import com.velnotec.util.NetWorkHelper;
import com.velnotec.util.ToastShow;
import com.velnotec.util.ToastUtil;
import com.velnotec.view.appbottom.AppFootView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements FootCallBack so the footer can report the chosen tab index to onItemClick.
 */
public class MainActivity extends FragmentActivity implements AppFootView.FootCallBack {
	public AppFootView appFootView;
	private FragmentManager fragmentManager;
	// 界面
	private HomeFragment homeFragment;
	private SearchGoodsFragment searchGoodsFragment;
	private InformationFragment informationFragment;
	private ShoppingCartFragment shoppingCarFragment;
	private UserInfoFragment userInfoFragment;
	public FragmentTransaction transaction;
	/**
	 * Starts at -1 and is only stored and returned through setSeekFlag and getSeekFlag; this class
	 * never acts on it.
	 */
	private int seekFlag = -1;
	// 是否退出
	private boolean isQuit;
	/**
	 * One Timer serves every back press; each first press schedules a fresh reset task on it.
	 */
	Timer timer = new Timer();
	/**
	 * Refreshed from MyApplication's type switch flag on each resume; the value "seller" skips the
	 * cart count.
	 */
	private String userState;
	private StoreManageFragment mStoreManageFragment;
	protected static final int CHOOSE_PICTURE = 0;
	protected static final int TAKE_PICTURE = 1;
	private static final int CROP_SMALL_PICTURE = 2;
	private FinishShoppingCartActivity mFinishShoppingCartActivity;
	private DbClickListener mDbClickListener;
	/**
	 * Created lazily by the first cart request and stopped and nulled in onDestroy.
	 */
	private RequestQueue mQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		umeng();
		fragmentManager = getSupportFragmentManager();
		appFootView = (AppFootView) findViewById(R.id.app_foot_view);
		// The enquiry button sits inside the footer but is wired here on its own, apart from the
		// tab callback; it opens the inquiry screen with a slide-up animation.
		ImageButton iv_enquiry_in = (ImageButton) appFootView
				.findViewById(R.id.iv_enquiry_in);
		iv_enquiry_in.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MainActivity.this,
						Inquiry_MainActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_from_bottom,
						R.anim.fade_out_center);
			}
		});
		// The callback is registered before the first tab is selected below.
		appFootView.setOnItemClickListener(this);

		// A missing extra means "homeFragment". Any other unmatched value selects no tab, and the
		// extras offer no way to start on tab 2. For example, "shoppingCarFragment" leads to
		// perform(3).
		final String showFragment = getIntent().hasExtra("ShowFragment") ? getIntent().getStringExtra("ShowFragment") : "homeFragment";
		if (showFragment.equals("homeFragment")) {
			appFootView.perform(0);
		}
		if (showFragment.equals("searchGoodsFragment")) {
			appFootView.perform(1);
		}
		if (showFragment.equals("shoppingCarFragment")) {
			appFootView.perform(3);
		}
		if (showFragment.equals("userInfoFragment")) {
			appFootView.perform(4);
		}

		// A result of 0 means no network; the user only sees a toast, and auto login is still
		// attempted.
		final int netable = NetWorkHelper.isNetWorkAvailable(MainActivity.this);
		if (netable == 0) {
			ToastShow.toastShow(MainActivity.this, "网络在开小差，请稍后再试");
		}
		// With no "where" extra this is null, and TextUtils.equals treats null as different, so
		// auto login runs.
		String where = getIntent().getStringExtra("where");
		if (!TextUtils.equals("ProductDetailsFragment", where)) {
			autologin();
		}
	}

	private void autologin() {
		// Missing keys read as empty strings. The values are copied into MyApplication even when
		// the token is empty, so the saved session is restored either way.
		SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
		String token = sp.getString("token", "");
		String verifyState = sp.getString("verifyState", "");
		String userType = sp.getString("userType", "");
		MyApplication.getApplication().setUserTypeFlag(userType);
		String shopId = sp.getString("shopId", "");
		String sessionId = sp.getString("sessionId", "");
		MyApplication.getApplication().setSessionID(sessionId);
		MyApplication.getApplication().setShopId(shopId);
		MyApplication.getApplication().setUserType(userType);

		// With no saved token there is no network call, and the footer's seller items are left for
		// onResume to set.
		if (!TextUtils.isEmpty(token)) {
			if (appFootView != null) {
				appFootView.hideSellerFunction(verifyState);
			}
			final String url = "http://api.example//member/tokenlogin?token=" + token + "&appName=MARKET_APP";
			HttpUtils http = new HttpUtils();
			// A cache expiry of 0 makes every auto login reach the server instead of reusing a
			// cached reply.
			http.configCurrentHttpCacheExpiry(0);
			http.send(HttpRequest.HttpMethod.GET, url,
					new RequestCallBack<String>() {
						// Failures are ignored, so the session loaded from preferences stays in
						// place.
						@Override
						public void onFailure(HttpException arg0, String arg1) {
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							// Success needs the parsed "status" to be the string "true"; any other
							// value leaves the stored state unchanged.
							Map map = GsonUtils.changeGsonToMaps(arg0.result);

							if (map != null) {
								String status = (String) map.get("status");
								if (status.equals("true")) {
									Map map1 = (Map) map.get("data");
									String sessionId = (String) map1
											.get("sessionId");

									String userName = (String) map1
											.get("userName");
									String imgUrl = (String) map1.get("imgurl");
									String newToken = (String) map1
											.get("token");
									MyApplication.getApplication().setUserName(
											userName);
									// A missing image URL is stored as an empty string so that
									// readers always get a non-null value.
									if (imgUrl == null) {
										MyApplication.getApplication()
												.setImageUrl("");
									} else {
										MyApplication.getApplication()
												.setImageUrl(imgUrl);
									}
									// The server's new token replaces the saved one; commit writes
									// it synchronously.
									SharedPreferences sp = getSharedPreferences(
											"config", MODE_PRIVATE);
									SharedPreferences.Editor editor = sp.edit();
									editor.putString("token", newToken);
									editor.commit();
									// The server's session id replaces the one read from
									// preferences, and the person center is fetched only when an
									// id is present.
									if (sessionId != null) {
										MyApplication.getApplication()
												.setSessionID(sessionId);
										loadPersonCenter("http://api.example//personCenter/findById?sessionId="
												+ sessionId);
									}
									// 自动登录时获取购物车产品数量
									getShoppingCartNumber();
								}
							}
						}
					});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reads the latest intent, because onNewIntent calls setIntent. While the search tab was
		// requested, the analytics resume, the cart refresh and the footer update are all skipped.
		String showFragment = getIntent().getStringExtra("ShowFragment");
		if (!"searchGoodsFragment".equals(showFragment)) {
			MobclickAgent.onResume(this);
			userState = MyApplication.getApplication().getTypeSwitchFlag();
			LogUtil.Debug(userState + "userStateXXXXXXXXXXXXX");
			LogUtil.Error("Test", "userState=" + userState);
			LogUtil.Error("Test", "onResume=" + userState);
			// 更新User角色状态
			if (!"seller".equals(userState)) {
				getShoppingCartNumber();
			}
			appFootView.hideSellerFunction(userState);
		}
	}

	/**
	 * 获取购物车产品数量
	 */
	private void getShoppingCartNumber() {
		// Without a session the badge is hidden and no request is sent.
		String sessinId = MyApplication.getApplication().getSessionID();
		if (TextUtils.isEmpty(sessinId)) {
			appFootView.Item4hideBadgeView();
		} else {
			// Url+sessionId获取购物车产品数量
			if (mQueue == null) {
				mQueue = Volley.newRequestQueue(this);
			}
			StringRequest stringRequest = new StringRequest(Request.Method.POST,
					"http://api.example/goodsBuy/getShoppingCarList?sessionId=" + sessinId,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String s) {
							// Sums the quantity of every detail line across every shop group. For
							// example, groups holding quantities 2 and 1, and 3, give a badge of
							// 6. An empty response leaves the badge as it was.
							int productNumber = 0;// 购物车产品数量
							if (!TextUtils.isEmpty(s)) {
								ShoppingCartListBean shoppingCartListBeen = GsonUtils
										.changeGsonToBean(s,
												ShoppingCartListBean.class);
								if (shoppingCartListBeen != null) {
									List<ShoppingCartListBean.DataEntity> shopping_list = shoppingCartListBeen
											.getData();
									for (int i = 0; i < shopping_list.size(); i++) {
										List<ShoppingCartListBean.DataEntity.DetailListEntity> detail_list = shopping_list
												.get(i).getDetail_list();
										for (int x = 0; x < detail_list.size(); x++) {
											productNumber += detail_list.get(x)
													.getQuantity();
										}
									}
									appFootView.Item4showBadgeView(
											MainActivity.this, productNumber);
								}
							}
						}
					}, new Response.ErrorListener() {
						// Errors are ignored, so the badge keeps its previous count.
						@Override
						public void onErrorResponse(VolleyError volleyError) {
						}
					});
			mQueue.add(stringRequest);
		}
	}

	/**
	 * Fetches the profile for the given URL and stores the enterprise name and user name into
	 * MyApplication.
	 */
	private void loadPersonCenter(String url) {
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, url,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Map map = GsonUtils.changeGsonToMaps(arg0.result);

						if (map != null) {
							Map map1 = (Map) map.get("data");

							String enterprise = (String) map1.get("enterprise");
							String userName = (String) map1.get("userName");
							MyApplication.getApplication().setEnterprise(
									enterprise);
							// A null or empty name does not overwrite the name already set by the
							// login reply.
							if (userName != null && !"".equals(userName)) {
								MyApplication.getApplication().setUserName(
										userName);
							}
						}
					}
				});
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without this, getIntent in onResume would keep returning the first launch intent.
		// onCreate does not run again, so the starting tab is not reselected.
		setIntent(intent);
	}

	@Override
	public void onItemClick(int position) {
		// Each click builds a new fragment and replaces the content, so a tab's earlier state is
		// not kept. Only the search tab is pushed onto the back stack.
		transaction = fragmentManager.beginTransaction();
		switch (position) {
		case 0:
			homeFragment = new HomeFragment();
			transaction.replace(R.id.content, homeFragment, "homeFragment");
			break;
		case 1:
			searchGoodsFragment = new SearchGoodsFragment();
			Bundle args = new Bundle(); 
			args.putInt("ParentPosition", -1);
			searchGoodsFragment.setArguments(args);
			transaction.replace(R.id.content, searchGoodsFragment,
					"searchGoodsFragment");
			transaction.addToBackStack(null);
			break;
		case 2:
			informationFragment = new InformationFragment();
			transaction.replace(R.id.content, informationFragment);
			break;
		case 3:
			shoppingCarFragment = new ShoppingCartFragment();
			transaction.replace(R.id.content, shoppingCarFragment);
			break;
		case 4:
			UserInfoFragment userInfoFragment = new UserInfoFragment();
			transaction.replace(R.id.content, userInfoFragment);
			break;
		case 5:
			SellStatisticsFragment mSellStatisticsFragment = new SellStatisticsFragment();
			transaction.replace(R.id.content, mSellStatisticsFragment);
			break;
		case 6:
			OrderDetailedFragment mOrderDetailedFragment = new OrderDetailedFragment();
			transaction.replace(R.id.content, mOrderDetailedFragment);
			break;
		// The store fragment is the one seller fragment kept in a field, because onKeyDown asks it
		// about its seek bar.
		case 7:
			mStoreManageFragment = new StoreManageFragment();
			transaction.replace(R.id.content, mStoreManageFragment);
			break;
		case 8:
			ClientManageFragment mClientManageFragment = new ClientManageFragment();
			transaction.replace(R.id.content, mClientManageFragment);
			break;
		// An unknown position commits an empty transaction, leaving the content unchanged.
		default:
			break;
		}
		// Allowing state loss lets a tab switch go through even after the state has been saved, at
		// the price of the change not being restored later.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 隐藏所有Fragment
	 * 
	 * @param transaction
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (homeFragment != null) {
			transaction.hide(homeFragment);
		}
		if (informationFragment != null) {
			transaction.hide(informationFragment);
		}
		if (searchGoodsFragment != null) {
			transaction.hide(searchGoodsFragment);
		}
		if (shoppingCarFragment != null) {
			transaction.hide(shoppingCarFragment);
		}
		if (userInfoFragment != null) {
			transaction.hide(userInfoFragment);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back handling runs in order: the registered cart callback first, then the store seek
		// bar, then the two-press exit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			LogUtil.Error("Test","mFinishShoppingCartActivity="+mFinishShoppingCartActivity);
			if (mFinishShoppingCartActivity != null) {
				String flag = mFinishShoppingCartActivity
						.onFinishShoppingCartActivity();
				LogUtil.Error("Test","flag="+flag);
				// The flag "ProductDetailsFragment" closes this activity at once; any other flag
				// falls through to the checks below.
				if ("ProductDetailsFragment".equals(flag)) {
					finish();
					return false;
				}
			}

			// An open seek bar takes this press, which only hides it.
			if (mStoreManageFragment != null
					&& mStoreManageFragment.getSeekBarState()) {
				mStoreManageFragment.setSeekHide();
			} else {
				if (isQuit) {
					// 退出清除Session
					MyApplication.getApplication().setSessionID("");
					MyApplication.getApplication().setUserName("");
					MyApplication.getApplication().setEnterprise("");
					MyApplication.getApplication().setImageUrl("");
					this.finish();
					android.os.Process.killProcess(android.os.Process.myPid());
					System.exit(0);

				} else {
					isQuit = true;
					ToastUtil.showToast(this, "再点一次退出应用");
					TimerTask task = new TimerTask() {
						@Override
						public void run() {
							isQuit = false;
						}
					};

					// Opens a 3000 ms window for the second press.
					timer.schedule(task, 3000);
				}
			}
		}

		// Every path returns false.
		return false;
	}

	/**
	 * Reuses the cached home fragment if there is one, then selects tab 0 in the footer so it
	 * matches the content.
	 */
	public void onBackClick(View v) {
		if (homeFragment == null) {
			homeFragment = new HomeFragment();
		}
		fragmentManager.beginTransaction()
				.replace(R.id.content, homeFragment, "homeFragment")
				.commitAllowingStateLoss();
		appFootView.perform(0);
	}

	// 友盟
	private void umeng() {
		// Sets up analytics in debug mode and sharing. Automatic update popups are turned off so
		// that the listener below alone decides whether to show the dialog.
		MobclickAgent.setDebugMode(true);
		ShareSDK.initSDK(this);

		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setDownloadListener(null);
		UmengUpdateAgent.setDialogListener(null);

		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse updateInfo) {
				switch (updateStatus) {
				case 0: // has update
					// The dialog uses the application context rather than the activity.
					UmengUpdateAgent.showUpdateDialog(
							MainActivity.this.getApplicationContext(),
							updateInfo);
					break;
				case 1: // has no update
					Log.i(IndexActivity.class.getName(), "当前已是最新版.");
					break;
				case 3: // time out
					Log.i(IndexActivity.class.getName(), "连接超时，请稍候重试");
					break;
				default:
					break;
				}
			}
		});
		MobclickAgent.updateOnlineConfig(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping halts the queue's dispatch, and nulling it means any later cart request would
		// build a new queue.
		if (mQueue != null) {
			mQueue.stop();
			mQueue = null;
		}
	}

	/**
	 * Implemented by a fragment that wants a say on back presses; its returned flag decides
	 * whether the activity finishes at once.
	 */
	public interface FinishShoppingCartActivity {
		String onFinishShoppingCartActivity();
	}

	public void setFinishShoppingCartActivity(
			FinishShoppingCartActivity mFinishShoppingCartActivity) {
		
		this.mFinishShoppingCartActivity = mFinishShoppingCartActivity;
		
	}

	public void setSeekFlag(int i) {
		seekFlag = i;
	}

	public int getSeekFlag() {
		return seekFlag;
	}

	/**
	 * This value holds only until the next onResume overwrites it.
	 */
	public void setUserState(String userState) {
		this.userState = userState;
	}

	public void setOnDbClickListener(DbClickListener dbClickListener) {
		this.mDbClickListener = dbClickListener;
	}
}
