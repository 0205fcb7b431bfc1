package com.velnotec.util;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of a page inside the app's WebView.
 */
public class MyWebViewClient extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
