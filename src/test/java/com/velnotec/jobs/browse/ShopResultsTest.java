/*
 * Drives the shop search screens under Robolectric against the test backend. A keyword search
 * lists one shop, and a popup switches to product search. A row tap opens the shop page, and a
 * second shop page opened by id shows only its own products. Robolectric does not launch started
 * activities, so each next screen is built by hand from the intent the previous one started. The
 * application singleton carries search origin, keyword and company name from one screen to the
 * next.
 */
package com.velnotec.jobs.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.CompanyDetailsActivity;
import com.velnotec.activity.SearchByShopIdActivity;
import com.velnotec.activity.SearchCompanyActivity;
import com.velnotec.activity.SearchProductActivity;
import com.velnotec.testing.Backend;
import com.velnotec.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Shop search results; a row opens that shop's page, and a later page of another shop shows that shop. */
@RunWith(RobolectricTestRunner.class)
public class ShopResultsTest {

	@Test
	public void aResultRowOpensItsShop() throws Exception {
		Backend.fresh();
		Activity results = Robolectric.buildActivity(SearchCompanyActivity.class, new Intent().putExtra("keyWord", "五金")).setup().get();
		ListView list = ((PullToRefreshListView) results.findViewById(R.id.lv_trade_details)).getRefreshableView();
		assertTrue(Browse.waitForRows(list, 1));
		assertEquals(1, Browse.dataRows(list));
		assertTrue(Browse.row(list, 1).contains("广州五金工具有限公司"));

		// switching to product search searches the keyword, even after a shop's category was browsed
		MyApplication.getApplication().setSearchFrom(2);
		results.findViewById(R.id.select_text).performClick();
		// Tapping select_text shows a popup, so the product option is reached through the latest
		// popup window's content view, not the activity's views.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_search_product).performClick();
		Activity products = Robolectric.buildActivity(SearchProductActivity.class, Ui.next(results)).setup().get();
		ListView found = ((PullToRefreshListView) products.findViewById(R.id.lv_trade_details)).getRefreshableView();
		assertTrue(Browse.waitForRows(found, 1));
		// Whatever search origin was set above, the keyword kept in the application must still be
		// the original "五金".
		assertEquals("五金", MyApplication.getApplication().getKeyWord());

		// A new results screen is built for the shop flow, since the first one has handed off to
		// product search.
		results = Robolectric.buildActivity(SearchCompanyActivity.class, new Intent().putExtra("keyWord", "五金")).setup().get();
		list = ((PullToRefreshListView) results.findViewById(R.id.lv_trade_details)).getRefreshableView();
		assertTrue(Browse.waitForRows(list, 1));
		Browse.tapRow(list, 1);
		Intent open = Ui.started(results, CompanyDetailsActivity.class);

		ActivityController<CompanyDetailsActivity> shop = Robolectric.buildActivity(CompanyDetailsActivity.class, open).setup();
		assertEquals("广州五金工具有限公司", ((TextView) shop.get().findViewById(R.id.company_info_company_name)).getText().toString());
		final GridView hot = (GridView) shop.get().findViewById(R.id.gv_trade_details);
		// Shop 102's grid must reach at least three items before its in-shop search is tried.
		assertTrue(Browse.waitForRows(hot, 3));
		shop.get().findViewById(R.id.search_area).performClick();
		Intent within = Ui.started(shop.get(), SearchByShopIdActivity.class);
		// The in-shop search receives the shop's id "102" as a string extra.
		assertEquals("102", within.getStringExtra("shopId"));
		// The first shop page is taken through pause, stop and destroy before the second is built,
		// as leaving it would.
		shop.pause().stop().destroy();

		// another shop opened later by its id (home ad, cart, favourites) shows its own products
		MyApplication.getApplication().setCompanyName("深圳LED照明商行");
		// The application's company name names the other shop, and the QRScan extra carries its id
		// "103". The grid must then hold exactly that shop's one product, not the three of shop
		// 102.
		Activity other = Robolectric.buildActivity(CompanyDetailsActivity.class, new Intent().putExtra("QRScan", "103")).setup().get();
		GridView otherHot = (GridView) other.findViewById(R.id.gv_trade_details);
		assertTrue(Browse.waitForRows(otherHot, 1));
		assertEquals(1, Browse.dataRows(otherHot));
		assertEquals("LED球泡灯 5W", Browse.row(otherHot, 0).get(0));
	}
}
