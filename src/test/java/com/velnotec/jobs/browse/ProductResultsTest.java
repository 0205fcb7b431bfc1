/*
 * Checks SearchProductActivity through the three ways it is opened: a keyword, a category parcel,
 * and a shop's category given as plain extras. moreWrenches adds 21 products so the matches span
 * two pages of 20, and firstTitle idles the looper and waits for rows before reading the first
 * data row. After each tab click the test waits for a full page again before checking the order.
 * MyApplication's search source is set before each build, because the same activity serves every
 * entry point.
 */
package com.velnotec.jobs.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.ProductDetailsActivity;
import com.velnotec.activity.SearchProductActivity;
import com.velnotec.bean.SearchGooodsBean;
import com.velnotec.testing.Backend;
import com.velnotec.testing.Ui;

import backend.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Product results for a keyword, a category and a shop's category; composite, price and sales tabs; paging. */
@RunWith(RobolectricTestRunner.class)
public class ProductResultsTest {

	/** 21 more wrenches of shop 102 in category 60101: wrench k costs k and has sold 10·k. */
	private static void moreWrenches() {
		// With k from 1 to 21, price k and sales 10·k give distinct orders. Ascending price puts
		// -01, at 1, first, and descending sales puts -21, with 210, first.
		for (int k = 1; k <= 21; k++) {
			Backend.store().insert("products", Api.obj("shopId", "102", "title", String.format("批发扳手-%02d", k), "price", k,
					"unit", "把", "categoryId", "60101", "shopCategoryId", "501", "image", "/p.jpg", "sales", 10 * k, "stock", 100,
					"priceInterval", "[1,100]", "property", "颜色:黑", "status", "Y", "createTime", "2016-04-01"));
		}
	}

	/**
	 * The pull-to-refresh wrapper holds the real ListView, which getRefreshableView returns.
	 */
	private static ListView list(Activity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.lv_trade_details)).getRefreshableView();
	}

	/** The title of the first data row once the shown list has the rows. */
	private static String firstTitle(Activity activity, int rows) throws Exception {
		// Idling first lets the work a click posted start its load before the poll. Position 1
		// skips the header row.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Browse.waitForRows(list(activity), rows));
		return Browse.row(list(activity), 1).get(0);
	}

	@Test
	public void keywordTabsOrderAndPageTheResults() throws Exception {
		Backend.fresh();
		moreWrenches();
		MyApplication.getApplication().setSearchFrom(0);
		Activity results = Robolectric.buildActivity(SearchProductActivity.class,
				new Intent().putExtra("keyWord", "扳手")).setup().get();
		// Composite order puts -21 first, showing 20 rows of the 23 keyword matches.
		assertEquals("批发扳手-21", firstTitle(results, 20));
		assertEquals(20, Browse.dataRows(list(results)));
		// scrollToEnd calls the list's own scroll listener with the last five rows visible. The 23
		// rows after it are 20 from page one plus 3 from page two: the 21 added wrenches and 2
		// seeded ones.
		Browse.scrollToEnd(list(results));
		assertTrue("page 2 appended", Browse.waitForRows(list(results), 23));
		assertEquals(23, Browse.dataRows(list(results)));

		// One click on price sorts it ascending, so -01 at price 1 comes first.
		results.findViewById(R.id.price).performClick();
		assertEquals("批发扳手-01", firstTitle(results, 20));
		// A second click reverses the order, so the seeded product priced 25 leads ahead of the
		// added ones, which top out at 21.
		results.findViewById(R.id.price).performClick();
		assertEquals("活动扳手 10寸", firstTitle(results, 20));
		// Sales order puts -21, with 210 sold, on top.
		results.findViewById(R.id.sales_volume).performClick();
		assertEquals("批发扳手-21", firstTitle(results, 20));
		Browse.tapRow(list(results), 1);
		Ui.started(results, ProductDetailsActivity.class);

		// a second visit shows the cached page and then the fresh one, without doubling the rows
		int served = Backend.start().log.size();
		// served is the request count taken before the composite tab is clicked again.
		// waitForRequests runs until at least one more request has been served. A count of exactly
		// 20 then shows that the cached and fresh pages replaced each other instead of being
		// appended.
		results.findViewById(R.id.composite).performClick();
		Browse.waitForRequests(served);
		assertEquals(20, Browse.dataRows(list(results)));
	}

	@Test
	public void categoryAndShopCategoryResults() throws Exception {
		Backend.fresh();
		moreWrenches();
		// The category parcel is written id first, then name, and rewound to position 0 so that
		// CREATOR reads it from the start.
		Parcel p = Parcel.obtain();
		p.writeString("60101");
		p.writeString("扳手");
		p.setDataPosition(0);
		// Search source 3 marks the category entry point, and the same 23 wrenches then page and
		// sort as they did for the keyword.
		MyApplication.getApplication().setSearchFrom(3);
		Activity category = Robolectric.buildActivity(SearchProductActivity.class,
				new Intent().putExtra("SearchGoods", SearchGooodsBean.SubChildNodeEntity.CREATOR.createFromParcel(p))).setup().get();
		firstTitle(category, 20);
		Browse.scrollToEnd(list(category));
		assertTrue(Browse.waitForRows(list(category), 23));
		category.findViewById(R.id.price).performClick();
		assertEquals("批发扳手-01", firstTitle(category, 20));
		category.findViewById(R.id.price).performClick();
		assertEquals("活动扳手 10寸", firstTitle(category, 20));
		Browse.tapRow(list(category), 1);
		Ui.next(category);
		// The top row under descending price is seeded product 302, and tapping it stores that id
		// in MyApplication.
		assertEquals("302", MyApplication.getApplication().getProductId());

		// the sales tab of a category lists that category, by sales
		Parcel led = Parcel.obtain();
		led.writeString("50101");
		led.writeString("LED灯泡");
		led.setDataPosition(0);
		Activity bulbs = Robolectric.buildActivity(SearchProductActivity.class,
				new Intent().putExtra("SearchGoods", SearchGooodsBean.SubChildNodeEntity.CREATOR.createFromParcel(led))).setup().get();
		// This category has a single match, so one row is enough to read the top title after the
		// sales tab.
		bulbs.findViewById(R.id.sales_volume).performClick();
		assertEquals("LED球泡灯 5W", firstTitle(bulbs, 1));

		// a shop's category, as the shop page's drawer opens it
		MyApplication.getApplication().setSearchFrom(2);
		Bundle extras = new Bundle();
		extras.putString("keyWord_shop", "扳手");
		extras.putString("keyWord_cuscategoryid", "501");
		extras.putString("shopId", "102");
		Activity shop = Robolectric.buildActivity(SearchProductActivity.class, new Intent().putExtras(extras)).setup().get();
		assertTrue(Browse.waitForRows(list(shop), 20));
		Browse.scrollToEnd(list(shop));
		assertTrue(Browse.waitForRows(list(shop), 23));
		assertEquals(23, Browse.dataRows(list(shop)));
		// With header position 0 counted, position 23 is the last data row, so the tap lands on a
		// row from page two.
		Browse.tapRow(list(shop), 23);
		assertEquals(ProductDetailsActivity.class.getName(), Ui.next(shop).getComponent().getClassName());
	}
}
