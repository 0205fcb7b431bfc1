/*
 * Shows a pending payment and then asks the server whether the order has been paid. onCreate reads
 * "payData" from the intent and the order id from MyApplication. showPayData either loads a
 * payment address or an HTML page into the WebView, or parses a key="value" order string into the
 * subject and amount fields. The confirm button posts the order id to the server and opens the
 * success or the failure screen according to the reply's status. The back button and the back key
 * both open the failure screen, and each of these routes finishes this screen.
 */
package com.velnotec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.base.BaseActivity;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtils;
import com.velnotec.view.svprogresshud.SVProgressHUD;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 支付宝支付：展示 PaymentActivity 传来的支付数据 "payData"（收银台地址、表单页面或订单串），
 * 确认后向服务器查询该订单是否已付款，已付款进入 PaySuccessActivity，否则进入 PayFailedActivity；
 * 返回键视为取消支付，与微信支付取消时的处理相同。
 */
public class AliPayActivity extends BaseActivity implements View.OnClickListener {
	private TextView tvOrderId;
	private TextView tvSubject;
	private TextView tvTotalFee;
	private WebView webView;
	private TextView tvConfirm;
	private String payData;
	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ali_pay);
		initView();
		// Read after initView, because showPayData below needs the views.
		payData = getIntent().getStringExtra("payData");
		// The id that an earlier screen stored; when it is empty, showPayData falls back to
		// out_trade_no from the order string.
		orderId = MyApplication.getApplication().getOrderId();
		LogUtils.i("payData = " + payData);
		showPayData();
	}

	@Override
	protected void initView() {
		ImageButton btnBack = (ImageButton) findViewById(R.id.alipay_back);
		btnBack.setOnClickListener(this);
		tvOrderId = (TextView) findViewById(R.id.alipay_order_id);
		tvSubject = (TextView) findViewById(R.id.alipay_subject);
		tvTotalFee = (TextView) findViewById(R.id.alipay_total_fee);
		webView = (WebView) findViewById(R.id.alipay_webview);
		tvConfirm = (TextView) findViewById(R.id.alipay_confirm);
		tvConfirm.setOnClickListener(this);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link the payment page follows loads in this same WebView.
				view.loadUrl(url);
				return true;
			}
		});
	}

	// 展示待支付的订单：收银台地址或页面放进网页，订单串解析出订单号、商品名和金额
	private void showPayData() {
		String outTradeNo = null;
		// Four cases are tried in order: empty, an http(s) address, text starting with "<" (loaded
		// as HTML), or an order string. Only the last case yields outTradeNo.
		if (TextUtils.isEmpty(payData)) {
			webView.setVisibility(View.GONE);
		} else if (URLUtil.isNetworkUrl(payData.trim())) {
			webView.setVisibility(View.VISIBLE);
			webView.loadUrl(payData.trim());
		} else if (payData.trim().startsWith("<")) {
			webView.setVisibility(View.VISIBLE);
			webView.loadDataWithBaseURL(null, payData, "text/html", "UTF-8", null);
		} else {
			webView.setVisibility(View.GONE);
			// Example: out_trade_no="A1"&subject="Pen"&total_fee="9.90" gives the subject Pen, the
			// amount "¥ 9.90" and outTradeNo A1.
			Map<String, String> orderInfo = parseOrderInfo(payData);
			outTradeNo = orderInfo.get("out_trade_no");
			if (orderInfo.get("subject") != null) {
				tvSubject.setText(orderInfo.get("subject"));
			}
			if (orderInfo.get("total_fee") != null) {
				tvTotalFee.setText("¥ " + orderInfo.get("total_fee"));
			}
		}
		if (TextUtils.isEmpty(orderId)) {
			orderId = outTradeNo;
		}
		tvOrderId.setText("订单号：" + (orderId == null ? "" : orderId));
	}

	/**
	 * 解析 key="value"&key="value" 形式的订单串，值两边的引号去掉。
	 */
	public static Map<String, String> parseOrderInfo(String orderInfo) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (orderInfo == null) {
			return map;
		}
		String[] pairs = orderInfo.split("&");
		for (int i = 0; i < pairs.length; i++) {
			int index = pairs[i].indexOf("=");
			// Skips pieces with no "=" (index -1) and pieces with an empty key (index 0); a value
			// that itself holds "=" keeps everything after the first one.
			if (index <= 0) {
				continue;
			}
			String key = pairs[i].substring(0, index).trim();
			String value = pairs[i].substring(index + 1).trim();
			// Needs at least two characters, so a lone quote is left as it is; a value of "9.90"
			// with its quotes becomes 9.90. A repeated key keeps its last value.
			if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
				value = value.substring(1, value.length() - 1);
			}
			map.put(key, value);
		}
		return map;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alipay_back:
			payCancel();
			break;
		case R.id.alipay_confirm:
			checkPayStatus();
			break;
		default:
			break;
		}
	}

	// 向服务器确认这笔订单的付款结果
	private void checkPayStatus() {
		// With no order id from either source there is nothing to ask the server about, so this
		// goes straight to failure.
		if (TextUtils.isEmpty(orderId)) {
			payFailed();
			return;
		}
		String url = "http://shop.store.example//goodsBuy/addOrderPaymoney?orderId=" + orderId + "&payType=3";
		LogUtils.i(url);
		load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				SVProgressHUD.showWithStatus(AliPayActivity.this, getString(R.string.loading_dialog),
						SVProgressHUD.SVProgressHUDMaskType.Black);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				SVProgressHUD.dismiss(AliPayActivity.this);
				LogUtils.e("请求失败");
				payFailed();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				SVProgressHUD.dismiss(AliPayActivity.this);
				LogUtils.e(responseInfo.result);
				Map<String, Object> payMap = GsonUtils.changeGsonToMaps(responseInfo.result);
				String status = payMap == null ? null : (String) payMap.get("status");
				// Only the string "true" counts as paid; an unparsable reply, a missing status or
				// any other value leads to the failure screen.
				if ("true".equals(status)) {
					paySuccess();
				} else {
					payFailed();
				}
			}
		});
	}

	// 取消支付：与微信支付返回取消时相同，进入支付失败页
	private void payCancel() {
		payFailed();
	}

	private void payFailed() {
		Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(this, PayFailedActivity.class);
		startActivity(intent);
		// finish removes this screen, so going back from the result screen does not return to a
		// payment that is over.
		finish();
	}

	private void paySuccess() {
		Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(this, PaySuccessActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 takes only the first event of a held key, so one press opens one
		// failure screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			payCancel();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}
}
