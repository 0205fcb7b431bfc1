package com.velnotec.jsbridge;

/**
 * Handles a call from the page in a BridgeWebView: the data the page sent, and a function that
 * sends an answer back to the page.
 */
public interface BridgeHandler {
	void handler(Object data, CallBackFunction function);
}
