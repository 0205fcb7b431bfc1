/*
 * Checks two ways into a venue's merchants. MarketActivity loads the market named by "marketId"
 * into a single list, first as merchants and then, after its product button, as products. Each row
 * click is checked through the extras of the intent it starts. SquareActivity instead takes its
 * floors from CscApp.squareFloors, which the test fills in before building it. A floor item opens
 * LayerActivity, whose list groups that floor's merchants by area.
 */
package com.velnotec.jobs.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnotec.CscApp;
import com.velnotec.LayerActivity;
import com.velnotec.MarketActivity;
import com.velnotec.R;
import com.velnotec.SearchDetailActivity;
import com.velnotec.ShopActivity;
import com.velnotec.SquareActivity;
import com.velnotec.bean.FloorDTO;
import com.velnotec.testing.Backend;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A market's merchants and products; a venue's floors and a floor's merchants. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {

	@Test
	public void marketMerchantsAndProducts() throws Exception {
		Backend.fresh();
		Intent intent = new Intent().putExtra("marketId", "1").putExtra("title", "广州五金城");
		final MarketActivity market = Robolectric.buildActivity(MarketActivity.class, intent).setup().get();
		final ListView list = (ListView) market.findViewById(R.id.listview);
		// The rows arrive from the backend asynchronously, so the test polls for up to 10 s
		// instead of asserting at once.
		assertTrue(Older.waitFor(() -> Older.rows(list) == 1));
		assertTrue(Older.rowTexts(list).toString(), Older.rowTexts(list).contains("广州五金工具有限公司"));
		Older.clickRow(list, 0);
		Intent toShop = shadowOf(market).getNextStartedActivity();
		assertEquals(ShopActivity.class.getName(), toShop.getComponent().getClassName());
		assertEquals("102", toShop.getStringExtra("memberid"));

		// The same ListView is refilled with products, which is why the wait below looks for a new
		// row count on the same list.
		market.findViewById(R.id.btn_product).performClick();
		assertTrue(Older.waitFor(() -> Older.rows(list) == 3));
		assertTrue(Older.rowTexts(list).toString(), Older.rowTexts(list).contains("活动扳手 10寸"));
		Older.clickRow(list, 1);
		Intent toProduct = shadowOf(market).getNextStartedActivity();
		assertEquals(SearchDetailActivity.class.getName(), toProduct.getComponent().getClassName());
		assertEquals("302", toProduct.getStringExtra("productId"));
	}

	@Test
	public void floorsThenAFloorsMerchants() throws Exception {
		Backend.fresh();
		// Gson accepts the single-quoted JSON because its fromJson parses leniently. The field
		// must be set before SquareActivity is built, since the floor count is asserted without
		// waiting.
		CscApp.squareFloors = new Gson().fromJson("[{'floorId':'11','name':'一楼','isHtml':false,'floorItems':[{'name':'五金','url':''}]}]",
				new TypeToken<List<FloorDTO>>() {
				}.getType());
		SquareActivity square = Robolectric.buildActivity(SquareActivity.class, new Intent().putExtra("floorName", "广州五金城")).setup().get();
		ListView floors = (ListView) square.findViewById(R.id.listview);
		assertEquals(1, Older.rows(floors));
		// The floor row is drawn through the data adapter, and the first child under
		// layout_content is clicked directly. The floor item sits inside the row; it is not the
		// row itself.
		ViewGroup floor = (ViewGroup) Older.data(floors).getView(0, null, floors).findViewById(R.id.layout_content);
		floor.getChildAt(0).performClick();
		Intent toLayer = shadowOf(square).getNextStartedActivity();
		assertEquals(LayerActivity.class.getName(), toLayer.getComponent().getClassName());
		assertEquals("11", toLayer.getStringExtra("floorId"));

		final LayerActivity layer = Robolectric.buildActivity(LayerActivity.class, toLayer).setup().get();
		final ListView areas = (ListView) layer.findViewById(R.id.listview);
		assertTrue(Older.waitFor(() -> Older.rows(areas) == 1));
		assertTrue(Older.rowTexts(areas).toString(), Older.rowTexts(areas).contains("A区"));
		// The merchant name is matched against the joined row texts, so it passes even when the
		// name is only part of a longer text.
		assertTrue(Older.rowTexts(areas).toString(), Older.rowTexts(areas).toString().contains("广州五金工具有限公司"));
		// Loaded rows and the empty-state text must not show together.
		assertTrue("no empty state beside the list", !Older.shows(layer.getWindow().getDecorView(), "没有请求到数据"));
	}
}
