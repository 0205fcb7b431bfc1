package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

/** Test code only: makes the WeChat pay stand-in report the next payments as paid, and back. */
public final class WXPayResults {
	private WXPayResults() {
	}

	/** Payments report paid (errCode 0) until restore() is called. */
	public static void paid() {
		WXAPIFactory.payResultCode = BaseResp.ErrCode.ERR_OK;
	}

	/** Payments report cancelled again (errCode -2), as the stand-in does. */
	public static void restore() {
		WXAPIFactory.payResultCode = -2;
	}
}
