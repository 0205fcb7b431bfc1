/*
 * Opens the address in the "url" extra in a WebView, follows http and https links inside it, and
 * shows the page's title and loading progress. Both the back button and the back key use the page
 * history before the screen closes.
 */
package com.velnotec.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.base.BaseActivity;
import com.velnotec.util.LogUtils;

/**
 * 网页浏览：打开广告链接、物流查询等页面，地址来自 "url"。
 */
public class BrowserActiviay extends BaseActivity {
	private WebView webView;
	private TextView tvTitle;
	private ProgressBar progressBar;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browser);
		initView();
		// Read after initView so that webView exists; an empty or missing url leaves a blank page.
		url = getIntent().getStringExtra("url");
		LogUtils.i(url);
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	@Override
	protected void initView() {
		tvTitle = (TextView) findViewById(R.id.browser_title);
		progressBar = (ProgressBar) findViewById(R.id.browser_progress);
		webView = (WebView) findViewById(R.id.browser_webview);
		ImageButton btnBack = (ImageButton) findViewById(R.id.browser_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// 链接在本页内打开，不跳到外部浏览器
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only web addresses stay in this WebView; returning false for any other scheme
				// leaves the WebView to handle it by default.
				if (url.startsWith("http://") || url.startsWith("https://")) {
					view.loadUrl(url);
					return true;
				}
				return false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Shown at each page start and hidden when the page finishes; onProgressChanged
				// only moves the bar in between.
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressBar.setVisibility(View.GONE);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				// An empty title keeps the previous one.
				if (!TextUtils.isEmpty(title)) {
					tvTitle.setText(title);
				}
			}
		});
	}

	// 网页能后退时先后退，否则关闭
	private void goBack() {
		// The back button ends the screen only when there is no earlier page; the back key gets
		// the same behaviour through onKeyDown.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Destroying the WebView here releases it together with the screen.
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}
}
