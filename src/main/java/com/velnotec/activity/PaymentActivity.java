/*
 * Lets the user pay an order whose id, price and shop-cart flag arrive as intent extras, using one
 * of two payment rows. Tapping a row stores the order on the application object and posts to the
 * server for payment parameters. The WeChat row turns the reply into a PayReq sent through msgApi,
 * and the other row passes the reply's data string to AliPayActivity. Completion is seen only in
 * onResume, through a flag on the application object, which opens MainActivity on its user info
 * fragment and clears the flag.
 */
package com.velnotec.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.MainActivity;
import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.base.BaseActivity;
import com.velnotec.http.ConstValue;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtils;
import com.velnotec.util.Utils;
import com.velnotec.view.svprogresshud.SVProgressHUD;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

public class PaymentActivity extends BaseActivity implements View.OnClickListener {
	private Context context;
	private ImageButton imgbtnBack;
	private RelativeLayout payMoneyAll;
	private String price;
	private String orderId;
	private TextView tv_top_right_money;
	private RelativeLayout wxPayWay;
	private String url;
	private RelativeLayout qqPayWay;
	String appid;
	String noncestr;
	String packages;
	String partnerid;
	String prepayid;
	String sign;
	String timestamp;
	String transactionNo;
	private PayReq req;
	private String isFormShopCart;
	/**
	 * Created when the field is initialised, with this activity as context; onCreate registers the
	 * app id on it before any click can call sendReq.
	 */
	private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_view);
		context = this;
		req = new PayReq();
		// 将应用的appId注册到微信
		msgApi.registerApp(ConstValue.APP_ID);
		Bundle bundle = this.getIntent().getExtras();
		// All three extras are read as Strings; a null orderId makes both payment rows return
		// without doing anything.
		this.orderId = (String) bundle.get("orderId");
		this.price = (String) bundle.get("price");
		this.isFormShopCart = (String) bundle.get("isFormShopCart");
		assignViews();
		// The amount is shown as given, e.g. "12.50" becomes "¥ 12.50"; without a price the view
		// keeps its layout text.
		if (price != null) {
			tv_top_right_money.setText("¥ " + price);
		}
	}

	private void assignViews() {
		imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
		tv_top_right_money = (TextView) findViewById(R.id.tv_top_right_money);
		imgbtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		payMoneyAll = (RelativeLayout) findViewById(R.id.pay_money_all);
		wxPayWay = (RelativeLayout) findViewById(R.id.wx_pay_way);
		wxPayWay.setOnClickListener(this);
		// The WeChat row is shown only when Utils.isAppAvilible reports the com.tencent.mm
		// package, so users without it see just the second row.
		boolean isWXAppInstalledAndSupported = Utils.isAppAvilible(this,
				"com.tencent.mm");
		if (!isWXAppInstalledAndSupported) {
			wxPayWay.setVisibility(View.GONE);
		} else {
			wxPayWay.setVisibility(View.VISIBLE);
		}

		qqPayWay = (RelativeLayout) findViewById(R.id.qq_pay_way);
		qqPayWay.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is compared with the literal "paySuccess" and reset to "" before finishing, so
		// a later resume of a new payment screen does not redirect again.
		String paySuccess = MyApplication.getApplication().getPaySuccess();
		if ("paySuccess".equals(paySuccess)) {
			Intent intent = new Intent();
			intent.setClass(context, MainActivity.class);
			intent.putExtra("ShowFragment", "userInfoFragment");
			startActivity(intent);
			MyApplication.getApplication().setPaySuccess("");
			finish();
		}
	}

	/**
	 * Empty because views are bound in assignViews, which onCreate calls after setContentView.
	 */
	@Override
	protected void initView() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wx_pay_way:
			if (orderId != null) {
				// The order id and the launch extras (for "pay again") are stored on the application
				// before the request is made.
				MyApplication.getApplication().setOrderId(orderId);
				MyApplication.getApplication().setPaymentExtras(getIntent().getExtras());
			} else {
				return;
			}
			String sessionID = MyApplication.getApplication().getSessionID();
			// Without a non-empty session id the click has no visible effect, though the order id
			// and extras have already been stored.
			if (sessionID != null && !"".equals(sessionID)) {
				url = "https://mall.example//goodsBuy/payOrder?orderId=" + orderId
						+ "&payType=1";
				// A "true" shop-cart flag switches to the toB2BPay endpoint; both URLs carry
				// payType=1 for this row.
				if (isFormShopCart != null && "true".equals(isFormShopCart)) {
					url = "https://mall.example/goodsBuy/toB2BPay?orderId="
							+ orderId + "&payType=1";
				}
				LogUtils.i(url);
				load(HttpRequest.HttpMethod.POST, false, url, null,
						new RequestCallBack<String>() {

							@Override
							public void onStart() {
								super.onStart();
								SVProgressHUD.showWithStatus(context, getString(R.string.loading_dialog),
										SVProgressHUD.SVProgressHUDMaskType.Black);
							}

							@Override
							public void onFailure(HttpException exception,
									String msg) {
								// Failure only logs and hides the progress HUD; the user gets no
								// message and can tap again.
								LogUtils.i("请求失败");
								SVProgressHUD.dismiss(context);
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								SVProgressHUD.dismiss(context);
								Map<String, Object> payMap = GsonUtils
										.changeGsonToMaps(responseInfo.result);
								// Status is compared as the string "true"; any other value, or a
								// missing one, leaves the screen as it is.
								String status = (String) payMap.get("status");
								if ("true".equals(status)) {

									// Here data is read as a map of strings whose seven keys fill
									// the PayReq; "package" maps to packageValue, and
									// transactionNo is kept but not sent.
									Map<String, String> payMapData = (Map<String, String>) payMap
											.get("data");

									appid = payMapData.get("appid");
									noncestr = payMapData.get("noncestr");
									packages = payMapData.get("package");
									partnerid = payMapData.get("partnerid");
									prepayid = payMapData.get("prepayid");
									sign = payMapData.get("sign");
									timestamp = payMapData.get("timestamp");
									transactionNo = payMapData
											.get("transactionNo");
									// A new local PayReq is built for each response; it shadows
									// the req field created in onCreate.
									PayReq req = new PayReq();
									req.appId = appid;
									req.partnerId = partnerid;
									req.prepayId = prepayid;
									req.nonceStr = noncestr;
									req.timeStamp = timestamp;
									req.packageValue = packages;
									req.sign = sign;
									msgApi.sendReq(req);

								}
							}
						});
			}

			break;
		case R.id.qq_pay_way:
			if (orderId != null) {
				MyApplication.getApplication().setOrderId(orderId);
				MyApplication.getApplication().setPaymentExtras(getIntent().getExtras());
			} else {
				return;
			}
			String sessionID2 = MyApplication.getApplication().getSessionID();
			if (sessionID2 != null && !"".equals(sessionID2)) {
				// Same endpoint choice as the WeChat row, but with payType=3.
				url = "https://mall.example//goodsBuy/payOrder?orderId=" + orderId
						+ "&payType=3";
				if (isFormShopCart != null && "true".equals(isFormShopCart)) {
					url = "https://mall.example/goodsBuy/toB2BPay?orderId="
							+ orderId + "&payType=3";
				}
				LogUtils.i(url);
				load(HttpRequest.HttpMethod.POST, false, url, null,
                        new RequestCallBack<String>() {

							@Override
							public void onStart() {
								super.onStart();
								SVProgressHUD.showWithStatus(context, getString(R.string.loading_dialog),
										SVProgressHUD.SVProgressHUDMaskType.Black);
							}

							@Override
							public void onFailure(HttpException exception,
									String msg) {
								LogUtils.i("请求失败");
								SVProgressHUD.dismiss(context);
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								SVProgressHUD.dismiss(context);
								Map<String, Object> payMap = GsonUtils
										.changeGsonToMaps(responseInfo.result);
								String status = (String) payMap.get("status");
								if ("true".equals(status)) {

									// For this row data is a single string, passed unchanged to
									// AliPayActivity under the key "payData".
									String payData = (String) payMap.get("data");
									Intent intentAliPayActivity = new Intent(
											context, AliPayActivity.class);
									Bundle bundle = new Bundle();
									bundle.putString("payData", payData);
									intentAliPayActivity.putExtras(bundle);
									context.startActivity(intentAliPayActivity);
								}

							}
						});
			}

			break;

		default:
			break;
		}
	}
}
