/*
 * Shows one web page inside the app, with a title bar, a progress bar, an optional back / forward
 * / refresh bar and an optional advertisement image above the page. onCreate reads the extras and
 * wires the WebView and its buttons in initView. initData then loads the page and, when asked,
 * fetches the advertisement on a worker thread, whose result comes back through adHandler on the
 * main thread. updateBottom keeps the back and forward buttons in step with the WebView history
 * after each finished page.
 */
package com.velnotec;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnotec.bean.AdDTO;
import com.velnotec.http.CscClient;
import com.velnotec.http.ResponBean;
import com.velnotec.imageloader.ImageLoader;
import com.velnotec.util.ImageUrl;
import com.velnotec.util.MyWebViewClient;
import com.velnotec.util.PareJson;

import java.util.List;

/**
 * 网页: shows the page "url" inside the app. Extras: "title" (the bar's text; without it the
 * page's own title), "showAd" (an advertisement above the page, default off), "showBottom" (the
 * back / forward / refresh bar, default on). The "from" that QRCodeActivity puts ("barCode") changes
 * nothing here.
 */
public class WebViewActivity extends BaseNoUserActivity {

	/**
	 * Advertisement location sent to the server when showAd is on.
	 */
	private static final String AD_LOCATION = "COUPON";

	private WebView webView;
	private TextView tvTitle;
	private ProgressBar progressBar;
	private ImageView ivAd;
	private View llBottom;
	private TextView tvBack, tvForward;
	private String url;
	private String title;
	private AdDTO ad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		// initView must run first: it reads url and creates webView, and initData uses both.
		initView();
		initData();
	}

	@Override
	protected void initView() {
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");

		tvTitle = (TextView) findViewById(R.id.top_title);
		// Without a "title" extra the bar starts empty, and onReceivedTitle fills it from the
		// page.
		tvTitle.setText(title == null ? "" : title);
		progressBar = (ProgressBar) findViewById(R.id.pb_web);
		ivAd = (ImageView) findViewById(R.id.iv_web_ad);
		llBottom = findViewById(R.id.ll_web_bottom);
		llBottom.setVisibility(intent.getBooleanExtra("showBottom", true) ? View.VISIBLE : View.GONE);
		tvBack = (TextView) findViewById(R.id.tv_web_back);
		tvForward = (TextView) findViewById(R.id.tv_web_forward);

		webView = (WebView) findViewById(R.id.webview);
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setAllowFileAccess(false);
		ws.setDomStorageEnabled(true);
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		webView.setWebViewClient(new MyWebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// A finished page can change the history, so the bottom bar is refreshed here as
				// well as in initView.
				super.onPageFinished(view, url);
				progressBar.setVisibility(View.GONE);
				updateBottom();
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Visible while the page loads and hidden at 100, so a reload shows the bar again.
				progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
				progressBar.setProgress(newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String pageTitle) {
				// 没有传标题时显示网页标题
				if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
					tvTitle.setText(pageTitle);
				}
			}
		});

		tvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (webView.canGoBack()) {
					webView.goBack();
				}
			}
		});
		tvForward.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (webView.canGoForward()) {
					webView.goForward();
				}
			}
		});
		findViewById(R.id.tv_web_refresh).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webView.reload();
			}
		});
		ivAd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The advertisement link opens in this same WebView, so back returns to the
				// earlier page.
				if (ad != null && !TextUtils.isEmpty(ad.getUrl())) {
					webView.loadUrl(ad.getUrl());
				}
			}
		});
		// Before any page is loaded both checks are false, so back and forward start disabled and
		// grey.
		updateBottom();
	}

	@Override
	protected void initData() {
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
		if (getIntent().getBooleanExtra("showAd", false)) {
			loadAd();
		}
	}

	/**
	 * Back and forward show whether the page history allows them.
	 */
	private void updateBottom() {
		tvBack.setEnabled(webView.canGoBack());
		tvBack.setTextColor(getResources().getColor(webView.canGoBack() ? R.color.text_normal_black : R.color.gray));
		tvForward.setEnabled(webView.canGoForward());
		tvForward.setTextColor(getResources().getColor(webView.canGoForward() ? R.color.text_normal_black : R.color.gray));
	}

	/**
	 * 广告: the first advertisement of the deals page (location "COUPON"), loaded in the
	 * background. Tapping it opens its link here.
	 */
	private void loadAd() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ResponBean responBean = CscClient.cscCouponFindAd(AD_LOCATION, "ANDROID");
				Message msg = new Message();
				// what stays 0 for a failed or empty reply, and adHandler then ignores the
				// message.
				if (responBean != null && responBean.isTrue() && !TextUtils.isEmpty(responBean.getData())) {
					msg.what = 1;
					msg.obj = responBean.getData();
				}
				adHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch the views.
	 */
	private Handler adHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Drops a reply that arrives after the screen has started closing.
			if (msg.what != 1 || isFinishing()) {
				return;
			}
			List<AdDTO> adList = PareJson.jAd(msg.obj.toString());
			// Only the first advertisement is used, and only if it has an image key; otherwise the
			// image view keeps the visibility its layout gives it.
			if (adList == null || adList.isEmpty() || TextUtils.isEmpty(adList.get(0).getImgKey())) {
				return;
			}
			ad = adList.get(0);
			ivAd.setVisibility(View.VISIBLE);
			new ImageLoader(WebViewActivity.this).DisplayImage(ImageUrl.getPhoto(ad.getImgKey(), ImageUrl.ADSIZE), ivAd);
		};
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key walks the page history first and leaves the screen only when there is no
		// earlier page.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}
}
