/*
 * Walks CompanyDetailsActivity for shop 103, first signed out and then signed in. It covers the
 * header, the category drawer, the product and profile tabs, follow and unfollow, share, and
 * search within the shop. open sets the company name in MyApplication before building the page.
 * showsCollected polls the source resource of the collect icon, and follows polls the backend
 * store for a favourite of a shop. Pages opened after signIn are new activities, so each reads the
 * current session when it is built. The speech property is cleared after every test.
 */
package com.velnotec.jobs.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.CompanyDetailsActivity;
import com.velnotec.activity.LoginActivity;
import com.velnotec.activity.ProductDetailsActivity;
import com.velnotec.activity.SearchByShopIdActivity;
import com.velnotec.activity.SearchProductActivity;
import com.velnotec.adapter.MyBaseAdapter;
import com.velnotec.testing.Backend;
import com.velnotec.testing.Ui;

import backend.Api;
import backend.Store;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A shop page: header, category drawer, tabs, follow and unfollow, share, search within the shop. */
@RunWith(RobolectricTestRunner.class)
public class ShopPageTest {

	@After
	public void noSpeech() {
		System.clearProperty("stub.speech.text");
	}

	private static Activity open(String shopId) {
		// The name is set before the build, and the header check in the test expects this same
		// name.
		MyApplication.getApplication().setCompanyName("深圳LED照明商行");
		return Robolectric.buildActivity(CompanyDetailsActivity.class, new Intent().putExtra("QRScan", shopId)).setup().get();
	}

	private static boolean showsCollected(final Activity shop, final int icon) throws Exception {
		return Ui.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ImageView collect = (ImageView) shop.findViewById(R.id.iv_collect);
				// The check compares the drawable's source resource id: the assertions below
				// expect collect_1 when not following and collect_2 when following.
				return collect.getDrawable() != null && shadowOf(collect.getDrawable()).getCreatedFromResId() == icon;
			}
		});
	}

	private static boolean follows(final String shopId) throws Exception {
		final Store store = Backend.store();
		return Ui.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Only targetId is matched, so a favourite of this shop by any member passes.
				return store.find("favorites", "targetId", shopId) != null;
			}
		});
	}

	@Test
	public void headerDrawerTabsFollowShareAndSearch() throws Exception {
		Backend.fresh();
		Activity shop = open("103");
		assertEquals("深圳LED照明商行", ((TextView) shop.findViewById(R.id.company_info_company_name)).getText().toString());
		assertTrue(Browse.waitForRows((GridView) shop.findViewById(R.id.gv_trade_details), 1));
		// Signed out, tapping the collect icon starts LoginActivity instead of following.
		shop.findViewById(R.id.iv_collect).performClick();
		assertEquals(LoginActivity.class.getName(), Ui.next(shop).getComponent().getClassName());

		// the drawer's category opens that category's products in the shop
		ListView drawer = (ListView) shop.findViewById(R.id.menu_left);
		assertTrue(Browse.waitForRows(drawer, 1));
		// iv_list opens the drawer, whose first row is shop category 503; its tap passes both that
		// category and shop 103 to the results.
		shop.findViewById(R.id.iv_list).performClick();
		Browse.tapRow(drawer, 0);
		Intent category = Ui.started(shop, SearchProductActivity.class);
		assertEquals("503", category.getStringExtra("keyWord_cuscategoryid"));
		assertEquals("103", category.getStringExtra("shopId"));

		// the all-products tab pages on; a product of the second page opens that product
		String last = null;
		// The 21 new products share one price, and their sales fall from 21 to 1. last keeps the
		// id of the 21st insert, the lowest seller.
		for (int k = 1; k <= 21; k++) {
			last = Api.s(Backend.store().insert("products", Api.obj("shopId", "103", "title", String.format("LED面板灯-%02d", k), "price", 20,
					"unit", "个", "categoryId", "50101", "shopCategoryId", "503", "image", "/p.jpg", "sales", 22 - k, "stock", 100,
					"priceInterval", "[1,100]", "property", "光色:白", "status", "Y", "createTime", "2016-04-01")), "id");
		}
		shop.findViewById(R.id.company_shop_product).performClick();
		// The products tab switch posts work, so the looper is idled before the grid is read and
		// waited on.
		shadowOf(Looper.getMainLooper()).idle();
		GridView all = (GridView) shop.findViewById(R.id.gv_trade_details);
		assertTrue(Browse.waitForRows(all, 20));
		ScrollView scroll = (ScrollView) shop.findViewById(R.id.id_stickynavlayout_innerscrollview);
		// The inner ScrollView is scrolled to its bottom, which is content height minus view
		// height, and a move event is dispatched before load_more is clicked.
		scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getHeight());
		scroll.dispatchTouchEvent(
				MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 10, 10, 0));
		shop.findViewById(R.id.load_more).performClick();
		// After load_more the grid holds 22 items: the 21 added plus one seeded product of this
		// shop.
		assertTrue(Browse.waitForRows(all, 22));
		assertNotSame("the product lists keep their page out of the adapters' shared context", shop, MyBaseAdapter.context);
		// GridView has no header rows, so index 21 is the 22nd item, the product inserted last.
		Browse.tapRow(all, 21);
		assertEquals(last, MyApplication.getApplication().getProductId());
		Ui.next(shop);

		// the profile tab
		shop.findViewById(R.id.company_shop_profile).performClick();
		final TextView profile = (TextView) shop.findViewById(R.id.company_profile);
		// The condition first checks the view found before the poll and, failing that, looks
		// company_profile up again.
		assertTrue(Ui.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return profile != null && "LED灯具批发。".equals(profile.getText().toString())
						|| shop.findViewById(R.id.company_profile) != null
						&& "LED灯具批发。".equals(((TextView) shop.findViewById(R.id.company_profile)).getText().toString());
			}
		}));

		// follow, seen again on reload, then unfollow
		Browse.signIn("101");
		// A new page is opened after signIn because the session is read when the page is built; it
		// starts at collect_1, not following.
		Activity signedIn = open("103");
		assertTrue(showsCollected(signedIn, R.mipmap.icon_pro_collect_1));
		signedIn.findViewById(R.id.iv_collect).performClick();
		assertTrue(follows("103"));
		// Reloading shows collect_2 from the stored follow. Tapping again unfollows, the icon
		// returns to collect_1, and the favourite disappears from the store.
		Activity reload = open("103");
		assertTrue(showsCollected(reload, R.mipmap.icon_pro_collect_2));
		reload.findViewById(R.id.iv_collect).performClick();
		assertTrue(showsCollected(reload, R.mipmap.icon_pro_collect_1));
		assertNull(Backend.store().find("favorites", "targetId", "103"));

		// share reports its result
		reload.findViewById(R.id.iv_share).performClick();
		// The share result arrives as a toast later, so the latest toast text is polled.
		assertTrue(Ui.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "分享成功".equals(ShadowToast.getTextOfLatestToast());
			}
		}));

		// search within the shop: the first tap on the voice icon dictates
		reload.findViewById(R.id.search_area).performClick();
		Intent within = Ui.started(reload, SearchByShopIdActivity.class);
		// The in-shop search is built from the captured intent so that it carries the shop id it
		// needs for the results.
		Activity search = Robolectric.buildActivity(SearchByShopIdActivity.class, within).setup().get();
		// The property must be set before the mic tap, because the tap is what reads it.
		System.setProperty("stub.speech.text", "球泡灯");
		search.findViewById(R.id.voice_input_icon).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("球泡灯", ((EditText) search.findViewById(R.id.earch_edit)).getText().toString());
		search.findViewById(R.id.btn_search).performClick();
		// The search opens the results with keyWord_shop and shopId 103. That query matches one
		// seeded product, id 304, and tapping it opens ProductDetailsActivity.
		Intent found = Ui.next(search);
		assertNotNull(found);
		assertEquals("球泡灯", found.getStringExtra("keyWord_shop"));
		assertEquals("103", found.getStringExtra("shopId"));
		Activity results = Robolectric.buildActivity(SearchProductActivity.class, found).setup().get();
		ListView rows = ((PullToRefreshListView) results.findViewById(R.id.lv_trade_details)).getRefreshableView();
		assertTrue(Browse.waitForRows(rows, 1));
		assertEquals("LED球泡灯 5W", Browse.row(rows, 1).get(0));
		Browse.tapRow(rows, 1);
		assertEquals(ProductDetailsActivity.class.getName(), Ui.next(results).getComponent().getClassName());
		assertEquals("304", MyApplication.getApplication().getProductId());
	}
}
