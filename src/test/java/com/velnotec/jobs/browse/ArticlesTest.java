/*
 * Checks the articles tab, a web page inside the main screen that talks to native code through a
 * JavaScript bridge. pageCalls invokes the bridge handlers directly, as the page's script would.
 * After each call the test checks the URLs kept on the application and the visibility of the back
 * and share buttons.
 */
package com.velnotec.jobs.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.velnotec.MainActivity;
import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.testing.Backend;
import com.velnotec.testing.Ui;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The articles tab: the article list page, its bridge calls (open an article, pick a channel), share, back. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

	/**
	 * The list page the tab loads first; a chosen channel is appended as ?id=N.
	 */
	private static final String LIST = "http://res.market.example/v2/app/market/article-list.html";

	/** Calls a bridge handler as the page's script does: WebViewJavascriptBridge.callHandler(name, data). */
	private static void pageCalls(WebView web, String handler, String data) throws Exception {
		// Reflection reaches callHandler without depending on the bridge object's class, and
		// setAccessible lets the call through even if that class is not public.
		Object bridge = shadowOf(web).getJavascriptInterface("WebViewJavascriptBridge");
		Method call = bridge.getClass().getMethod("callHandler", String.class, String.class);
		call.setAccessible(true);
		call.invoke(bridge, handler, data);
		// Handlers may post work to the main thread, so the looper is drained before the caller
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void articleListArticleShareAndBack() throws Exception {
		Backend.fresh();
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("ShowFragment", "homeFragment")).setup().get();
		// The third footer item opens the articles tab, and idling the looper lets the fragment
		// start loading its page.
		main.findViewById(R.id.app_foot_item3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		WebView web = (WebView) main.findViewById(R.id.webview);
		final View back = main.findViewById(R.id.img_btn_back);
		View share = main.findViewById(R.id.share_message);
		assertEquals(LIST, shadowOf(web).getLastLoadedUrl());
		assertEquals(View.GONE, back.getVisibility());

		// the page picks a channel, then opens an article: back and share show
		pageCalls(web, "dealChannelId", "7");
		// Channel 7 becomes the stored info URL with ?id=7, the page back returns to later.
		assertEquals(LIST + "?id=7", MyApplication.getApplication().getInfoUrl());
		// showBackBtn carries the article's title, image and link as JSON; the link becomes the
		// vice URL, and back and share appear.
		pageCalls(web, "showBackBtn", "{\"title\":\"五金行情\",\"src\":\"http://img.market.example/a.jpg\",\"link\":\"http://res.market.example/a/9.html\"}");
		assertEquals(View.VISIBLE, back.getVisibility());
		assertEquals(View.VISIBLE, share.getVisibility());
		assertEquals("http://res.market.example/a/9.html", MyApplication.getApplication().getViceInfoUrl());

		share.performClick();
		// This waitFor overload returns whether the condition came true instead of failing itself,
		// hence the assertTrue.
		assertTrue(Ui.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "分享成功".equals(ShadowToast.getTextOfLatestToast());
			}
		}));

		// back returns to the chosen channel's list
		back.performClick();
		// Back hides itself, reloads the chosen channel's list and clears the article URL.
		assertEquals(View.GONE, back.getVisibility());
		assertEquals(LIST + "?id=7", shadowOf(web).getLastLoadedUrl());
		assertEquals(null, MyApplication.getApplication().getViceInfoUrl());
	}
}
