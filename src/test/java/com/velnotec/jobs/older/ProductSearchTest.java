/*
 * Checks product and shop lists that depend on the static city in ConstValue.CITYID.
 * ProductCategoryActivity lists the subcategories of the given category, and a row opens
 * SearchListActivity. There the city picker, the default sort and pull-up paging each reload the
 * same list. A reload is detected by growth of the backend request log and then given extra looper
 * time, so a doubled or emptied list would be caught. The keyword test adds a product in 深圳 and
 * expects the product search to return only that one, and the shop search to return the single
 * shop matching "LED".
 */
package com.velnotec.jobs.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import backend.Api;

import com.velnotec.ProductCategoryActivity;
import com.velnotec.R;
import com.velnotec.SearchCompanyActivity;
import com.velnotec.SearchDetailActivity;
import com.velnotec.SearchListActivity;
import com.velnotec.SearchProductActivity;
import com.velnotec.ShopActivity;
import com.velnotec.http.ConstValue;
import com.velnotec.testing.Backend;
import com.velnotec.testing.Ui;
import com.velnotec.view.PullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Product categories, a category's products filtered by city, keyword search of products and of shops. */
@RunWith(RobolectricTestRunner.class)
public class ProductSearchTest {

	@Test
	public void categoryProductsFilteredByCity() throws Exception {
		Backend.fresh();
		// This is a static field, so it holds for every screen built later in the test.
		ConstValue.CITYID = 1; // 深圳
		Intent intent = new Intent().putExtra("categoryNo", "5").putExtra("categoryName", "电子LED");
		final ProductCategoryActivity categories = Robolectric.buildActivity(ProductCategoryActivity.class, intent).setup().get();
		final ListView list = (ListView) categories.findViewById(R.id.list);
		assertTrue(Older.waitFor(() -> Older.rows(list) == 2));
		assertTrue(Older.rowTexts(list).contains("LED照明"));
		Older.clickRow(list, 0);
		Intent toProducts = shadowOf(categories).getNextStartedActivity();
		// The extra key is "categoryNO" with capitals, unlike the "categoryNo" the category screen
		// was given.
		assertEquals("501", toProducts.getStringExtra("categoryNO"));

		final SearchListActivity products = Robolectric.buildActivity(SearchListActivity.class, toProducts).setup().get();
		final ListView rows = (ListView) products.findViewById(R.id.listview);
		assertTrue(Older.waitFor(() -> Older.rows(rows) == 1));
		assertTrue(Older.rowTexts(rows).toString(), Older.rowTexts(rows).contains("LED球泡灯 5W"));

		products.findViewById(R.id.searchlist_txt_area).performClick();
		// The picker view is a private field, read by reflection under its own name, ctiyView.
		View cities = ReflectionHelpers.getField(products, "ctiyView");
		cities.findViewById(R.id.txt_city2).performClick(); // 西安: no seller there
		// A city with no seller must both empty the rows and show the no-data layout.
		assertTrue(Older.waitFor(() -> Older.rows(rows) == 0 && products.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE));
		products.findViewById(R.id.searchlist_txt_area).performClick();
		cities.findViewById(R.id.txt_city1).performClick(); // 深圳
		assertTrue(Older.waitFor(() -> Older.rows(rows) == 1));
		// Records the request count before sorting. The wait below needs both a new request and
		// rows, so it cannot pass on the rows already shown.
		final int asked = Backend.start().log.size();
		products.findViewById(R.id.searchlist_txt_default).performClick();
		assertTrue(Older.waitFor(() -> Backend.start().log.size() > asked && Older.rows(rows) > 0));
		// Twenty 50 ms steps give any late reply time to land before counting, so a second copy of
		// the rows would show up here.
		Older.idle(20);
		assertEquals("the list is not doubled", 1, Older.rows(rows));
		// pulling up for more past the last page keeps the loaded row shown
		final int pulled = Backend.start().log.size();
		PullToRefreshView pull = (PullToRefreshView) products.findViewById(R.id.PullToRefreshView);
		// Called directly on the activity instead of through a drag gesture.
		products.onFooterRefresh(pull);
		assertTrue(Older.waitFor(() -> Backend.start().log.size() > pulled));
		Older.idle(20);
		// After the extra page request, the list stays visible, the empty state stays hidden and
		// the row loaded earlier is kept.
		assertEquals(View.VISIBLE, pull.getVisibility());
		assertEquals(View.GONE, products.findViewById(R.id.layout_no_data).getVisibility());
		assertEquals(1, Older.rows(rows));

		Older.clickRow(rows, 0);
		Intent toDetail = shadowOf(products).getNextStartedActivity();
		assertEquals(SearchDetailActivity.class.getName(), toDetail.getComponent().getClassName());
		// The one row left after filtering by 深圳 carries product id 304.
		assertEquals("304", toDetail.getStringExtra("productId"));
		Ui.back(products);
	}

	@Test
	public void keywordSearchOfProductsAndShops() throws Exception {
		Backend.fresh();
		// a spanner sold in 深圳; the other spanners are sold in 广州
		Backend.store().insert("products", Api.obj("shopId", "103", "title", "绝缘扳手 8寸", "price", 18.0, "unit", "把", "categoryId", "60101",
				"shopCategoryId", "503", "image", "", "sales", 10, "stock", 100, "priceInterval", "[1,10]", "property", "", "status", "Y",
				"createTime", "2016-03-10"));
		ConstValue.CITYID = 1; // 深圳
		final SearchProductActivity found = Robolectric.buildActivity(SearchProductActivity.class, new Intent().putExtra("keyWord", "扳手")).setup().get();
		final ListView list = (ListView) found.findViewById(R.id.listview);
		// Waiting for any rows before checking the exact count makes a wrong count fail with the
		// row texts as its message, not with a timeout.
		assertTrue(Older.waitFor(() -> Older.rows(list) > 0));
		assertEquals(Older.rowTexts(list).toString(), 1, Older.rows(list));
		assertTrue(Older.rowTexts(list).toString(), Older.rowTexts(list).contains("绝缘扳手 8寸"));
		Older.clickRow(list, 0);
		// For the product result, only the target screen is checked, not its extras.
		assertEquals(SearchDetailActivity.class.getName(), shadowOf(found).getNextStartedActivity().getComponent().getClassName());

		final SearchCompanyActivity shops = Robolectric.buildActivity(SearchCompanyActivity.class, new Intent().putExtra("keyWord", "LED")).setup().get();
		final ListView shopList = (ListView) shops.findViewById(R.id.listview);
		assertTrue(Older.waitFor(() -> Older.rows(shopList) == 1));
		assertTrue(Older.rowTexts(shopList).toString(), Older.rowTexts(shopList).contains("深圳LED照明商行"));
		Older.clickRow(shopList, 0);
		Intent toShop = shadowOf(shops).getNextStartedActivity();
		assertEquals(ShopActivity.class.getName(), toShop.getComponent().getClassName());
		// Shop results open ShopActivity with the shop's id in "memberid", the same key
		// MarketTest's merchant rows use.
		assertEquals("103", toShop.getStringExtra("memberid"));
	}
}
