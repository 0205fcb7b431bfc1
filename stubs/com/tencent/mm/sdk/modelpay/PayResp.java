/*
 * Stand-in for the WeChat SDK's payment response (com.tencent.mm.sdk.modelpay.PayResp): a BaseResp
 * of type 5, which the IWXAPI stand-in hands to the app's pay-result screen.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

	public static final int TYPE_PAY = 5;

	public PayResp(int errCode) {
		this.errCode = errCode;
	}

	@Override
	public int getType() {
		return TYPE_PAY;
	}
}
