/*
 * Shows the password-recovery web page in a WebView with JavaScript on and file access off. It
 * exposes a bridge named "demo" whose clickOnAndroid lets the page close the activity by posting
 * to a main-thread handler that calls finish(). The back key steps through the page history before
 * leaving, and onResume and onPause report the page to MobclickAgent analytics.
 */
package com.velnotec.member;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.util.MyWebViewClient;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * @description:忘记密码
 */
public class WebFindPasswordActivity extends Activity {
	private WebView webView;
	private final String URL = "http://i.shop.example/php.getFrist";
	
	class DemoJavaScriptInterface {

		@JavascriptInterface
		public void clickOnAndroid() {
			// Bridge methods are called off the main thread, so finish() is handed to the handler.
			Message msg = new Message();
			msg.what=1;
			handler.sendMessage(msg);
		}
	}
	Handler  handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				finish();
				break;
			default:
				break;
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_findpassword);
		initView();
		initData();
	}

	private void initData() {
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setAllowFileAccess(false);
		webView.loadUrl(URL);
		webView.setWebViewClient(new MyWebViewClient());
		// Page script reaches the bridge under this name, for example as demo.clickOnAndroid().
		webView.addJavascriptInterface(new DemoJavaScriptInterface(), "demo");
	}

	private void initView() {
		((TextView) findViewById(R.id.top_title)).setText(R.string.find_password);
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
		webView = (WebView) findViewById(R.id.webview);
	}

	public void onBackClick(View v) {
		finish();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed while the WebView has history; otherwise the default handling finishes
		// the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("WebFindPasswordActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}
	@Override
	protected void onPause() {
		super.onPause();
		// The page name must match the one given to onPageStart so the two calls pair up.
		MobclickAgent.onPageEnd("WebFindPasswordActivity");
		MobclickAgent.onPause(this);
	}
}
