package com.velnotec.jsbridge;

/**
 * Sends an answer from a BridgeHandler back to the page that called it.
 */
public interface CallBackFunction {
	void onCallBack(String data);
}
