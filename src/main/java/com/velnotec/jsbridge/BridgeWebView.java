package com.velnotec.jsbridge;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView whose pages can call the app's handlers. A page calls
 * {@code WebViewJavascriptBridge.callHandler(name, data, callbackName)}: the handler registered
 * under that name (else the default handler) runs on the main thread with the data, and what it
 * answers is passed to the page's function named callbackName (when one is named). Links open
 * inside the view.
 */
public class BridgeWebView extends WebView {

	private static final String BRIDGE_NAME = "WebViewJavascriptBridge";

	private final Map<String, BridgeHandler> messageHandlers = new HashMap<String, BridgeHandler>();
	private BridgeHandler defaultHandler = new DefaultHandler();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public BridgeWebView(Context context) {
		super(context);
		init();
	}

	public BridgeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient());
		addJavascriptInterface(new Bridge(), BRIDGE_NAME);
	}

	public void registerHandler(String handlerName, BridgeHandler handler) {
		if (handler != null) {
			messageHandlers.put(handlerName, handler);
		}
	}

	public void setDefaultHandler(BridgeHandler handler) {
		defaultHandler = handler;
	}

	private void dispatch(final String handlerName, final String data, final String callbackName) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				BridgeHandler handler = handlerName == null ? null : messageHandlers.get(handlerName);
				if (handler == null) {
					handler = defaultHandler;
				}
				if (handler == null) {
					return;
				}
				handler.handler(data, new CallBackFunction() {
					@Override
					public void onCallBack(String answer) {
						if (callbackName != null && callbackName.length() > 0) {
							loadUrl("javascript:" + callbackName + "(" + quote(answer) + ");");
						}
					}
				});
			}
		});
	}

	/** The text as a JavaScript string literal. */
	private static String quote(String text) {
		if (text == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder("\"");
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '"':
				sb.append("\\\"");
				break;
			case '\\':
				sb.append("\\\\");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\r':
				sb.append("\\r");
				break;
			default:
				if (c < 0x20 || c == '\u2028' || c == '\u2029') {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		return sb.append('"').toString();
	}

	/** The object the page sees as WebViewJavascriptBridge. */
	private class Bridge {

		@JavascriptInterface
		public void callHandler(String handlerName, String data, String callbackName) {
			dispatch(handlerName, data, callbackName);
		}

		@JavascriptInterface
		public void callHandler(String handlerName, String data) {
			dispatch(handlerName, data, null);
		}

		@JavascriptInterface
		public void send(String data) {
			dispatch(null, data, null);
		}
	}
}
