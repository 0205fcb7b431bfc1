package com.velnotec.jsbridge;

/**
 * Handles page calls that name no registered handler: answers with an empty text.
 */
public class DefaultHandler implements BridgeHandler {

	@Override
	public void handler(Object data, CallBackFunction function) {
		if (function != null) {
			function.onCallBack("");
		}
	}
}
