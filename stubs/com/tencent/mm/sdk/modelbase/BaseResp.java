/*
 * Stand-in for the WeChat SDK's response base (com.tencent.mm.sdk.modelbase.BaseResp): the result
 * code errCode (ErrCode.ERR_OK = 0 for success; -1 failed, -2 cancelled by the user) and the type of
 * the request answered (5 for a payment).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	public int errCode;

	public abstract int getType();

	public interface ErrCode {
		int ERR_OK = 0;
	}
}
