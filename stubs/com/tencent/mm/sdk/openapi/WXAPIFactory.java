/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory and its IWXAPI), which no
 * registry serves. There is no WeChat app and no payment service. Behaviour: the payment answers
 * UNPAID. sendReq(PayReq) starts the app's pay-result activity <app package>.wxapi.WXPayEntryActivity
 * with an Intent that carries a pay response, and returns true; handleIntent(intent, handler) then
 * hands the handler that response, a BaseResp of type 5 with errCode -2 (cancelled by the user),
 * and returns true (false for an Intent without a response). The code comes from payResultCode,
 * which only test code in this package may set (e.g. to BaseResp.ErrCode.ERR_OK); the stand-in
 * never changes it. isWXAppInstalled() is true; registerApp keeps the app id. Other requests are
 * not sent (false).
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

	private static final int ERR_USER_CANCEL = -2;
	private static final String EXTRA_PAY_ERR_CODE = "stub.wxapi.pay.errCode";

	/** The pay result that sendReq reports. Cancelled; only tests may change it. */
	static int payResultCode = ERR_USER_CANCEL;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StubWXAPI(context, appId);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new StubWXAPI(context, appId);
	}

	private static class StubWXAPI implements IWXAPI {

		private final Context mContext;
		private String mAppId;

		StubWXAPI(Context context, String appId) {
			mContext = context;
			mAppId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			mAppId = appId;
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (!(req instanceof PayReq)) {
				return false;
			}
			Intent intent = new Intent();
			intent.setClassName(mContext.getPackageName(), mContext.getPackageName() + ".wxapi.WXPayEntryActivity");
			intent.putExtra(EXTRA_PAY_ERR_CODE, payResultCode);
			if (!(mContext instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			mContext.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(EXTRA_PAY_ERR_CODE)) {
				return false;
			}
			handler.onResp(new PayResp(intent.getIntExtra(EXTRA_PAY_ERR_CODE, ERR_USER_CANCEL)));
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			return true;
		}
	}
}
