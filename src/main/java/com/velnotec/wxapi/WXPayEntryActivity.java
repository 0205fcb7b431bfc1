/*
 * Receives payment results from the WeChat SDK and turns them into a success or failure screen.
 * onCreate and onNewIntent hand the incoming intent to the IWXAPI handle, which calls back onResp.
 * A pay-result response opens PaySuccessActivity or PayFailedActivity, and the activity then
 * finishes itself. notifyPayStatus2 posts the stored order id to a server through load and maps
 * the returned status to the same two outcomes, using one HttpUtils built on first use.
 */
package com.velnotec.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.velnotec.MyApplication;
import com.velnotec.activity.PayFailedActivity;
import com.velnotec.activity.PaySuccessActivity;
import com.velnotec.http.ConstValue;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtil;
import com.velnotec.util.LogUtils;
import com.velnotec.util.NetWorkHelper;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "WXPayEntryActivity";

	/**
	 * Created in onCreate; onNewIntent depends on it already existing.
	 */
	private IWXAPI api;

	/**
	 * Built on the first call to load and reused afterwards.
	 */
	HttpUtils httpUtils;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, ConstValue.APP_ID);
		api.handleIntent(getIntent(), this);
	}

	/**
	 * 支付失败
	 */
	protected void hanMsgPayFiald() {
		Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(this,PayFailedActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 支付成功
	 */
	protected void handMsgPaySuccess() {
		Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(this,PaySuccessActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Replaces the stored intent so later getIntent calls see the new result, then hands it to
		// the SDK, which calls onResp on this instance.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5: 微信支付结果
		if (resp.getType() == 5) {
			LogUtil.Debug(TAG, "onPayFinish, errCode = " + resp.errCode);

			// ERR_OK shows success; -1 and -2 both take the failure path; any other code closes
			// the activity with no message or screen.
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_OK:
					handMsgPaySuccess();
					break;

				case -1:
					hanMsgPayFiald();
					break;
				case -2:
					hanMsgPayFiald();
					break;

				default:
					finish();
					break;
			}
		}
	}

	private void notifyPayStatus2() {
		String orderId = MyApplication.getApplication().getOrderId();
		// The order id comes from application-wide state; a null id becomes the literal text null
		// in the query.
		String uri = "http://shop.store.example//goodsBuy/" + "addOrderPaymoney?orderId=" + orderId + "&payType=1";

		// display is false, so load sends even when the network helper reports no connection.
		load(HttpRequest.HttpMethod.POST, false, uri, null, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				// A failed request only logs; no screen is shown and the activity stays open.
				LogUtils.e("请求失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Map<String, Object> productMap = GsonUtils.changeGsonToMaps(responseInfo.result);
				LogUtils.e(responseInfo.result);
				// Any status other than the string true, including a missing key, counts as
				// failure.
				String status = (String) productMap.get("status");
				if ("true".equals(status)) {
					handMsgPaySuccess();
				} else {
					hanMsgPayFiald();
				}
			}
		});
	}

	public void load(HttpRequest.HttpMethod method, Boolean display, String url, RequestParams params, RequestCallBack<?> callBack) {
		if (httpUtils == null) {
			// 3000 is passed as the HttpUtils timeout and 10000 as the cache expiry; both are set
			// only when the client is first built.
			httpUtils = new HttpUtils(3 * 1000);
			httpUtils.configCurrentHttpCacheExpiry(10 * 1000);
		}
		if (params == null) {
			params = new RequestParams();
		}
		// Skips the request only when the helper returns 0 and display is true; on this and the
		// null-url return the callback is never called.
		if (NetWorkHelper.isNetWorkAvailable(MyApplication.getApplication()) == 0 && display) {
			return;
		}
		if (url == null) {
			return;
		}

		try {
			// If send throws, the exception is passed to the callback's onFailure, so callers see
			// a single failure path.
			httpUtils.send(method, url, params, callBack);
		} catch (Exception e) {
			e.printStackTrace();
			if (callBack != null) {
				callBack.onFailure(new HttpException(e.getMessage(), e), e.getMessage());
			}
		}
	}
}
