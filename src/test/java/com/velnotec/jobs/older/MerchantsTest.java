/*
 * Covers finding merchants by coupon category and distance, then a merchant's own pages.
 * PreferenceBusinessListActivity lists shops with coupons of the given category, ordered by
 * distance from CscApp.latitude/longitude, under the city named in "stub.location". A row opens
 * BusinessInfoActivity, whose coupon, call, map and related-shop actions are each checked through
 * the intent they start or the text they show. The second test signs a member in through Older,
 * drives MapShopInfoActivity's favourite, call, map and coupon actions, and reads the saved
 * favourite back from the backend store.
 */
package com.velnotec.jobs.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import backend.Api;

import com.google.gson.JsonObject;
import com.velnotec.BusinessInfoActivity;
import com.velnotec.CscApp;
import com.velnotec.MapActivity;
import com.velnotec.MapShopInfoActivity;
import com.velnotec.PreferenceBusinessListActivity;
import com.velnotec.R;
import com.velnotec.SpecialDiscountDetailActivity;
import com.velnotec.testing.Backend;
import com.velnotec.testing.Ui;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Merchants near me with coupons of a category, a merchant's detail, a favourite merchant's page. */
@RunWith(RobolectricTestRunner.class)
public class MerchantsTest {

	/**
	 * Runs after each test, failed ones included, so the location property never reaches another
	 * test.
	 */
	@After
	public void forgetLocation() {
		System.clearProperty("stub.location");
	}

	@Test
	public void nearbyMerchantsThenDetail() throws Exception {
		Backend.fresh();
		// a coupon of the category at the 深圳 shop, 1 km from the user; the 广州 shop's (listed first in the store) is 82 km away
		Backend.store().insert("coupons", Api.obj("shopId", "103", "title", "LED工具代金券", "price", 30, "sellprice", 20, "imgKey", "",
				"categoryId", "6", "location", "COUPON", "totalNum", 10, "useNum", 0, "startTime", "2016-01-01", "endTime", "2030-12-31",
				"status", "a", "recommend", "N"));
		System.setProperty("stub.location", "22.5551,113.8736,广东省,深圳市,宝安区");
		// Both fields are set by hand because this test builds the list screen without going
		// through the splash.
		CscApp.latitude = 22.5551; // where the start screen located the user
		CscApp.longitude = 113.8736;
		Intent intent = new Intent().putExtra("title", "五金").putExtra("categoryId", "6");
		final PreferenceBusinessListActivity near = Robolectric.buildActivity(PreferenceBusinessListActivity.class, intent).setup().get();
		final ListView list = (ListView) near.findViewById(R.id.listview);
		// The header must show the property's fourth field, 深圳市. Rows and header load
		// asynchronously, so the test waits for both together.
		assertTrue(Older.waitFor(() -> Older.rows(list) == 2 && Older.shows(near.findViewById(R.id.tv_position), "深圳市")));
		// each row: its label, the shop's name, its distance
		assertEquals(Arrays.asList("深圳LED照明商行", "1.0km"), Older.texts(Older.data(list).getView(0, null, list)).subList(1, 3));
		// Index 0 of each row's texts is skipped here and in the line above. The 1.0 km shop comes
		// before the 82.4 km one, so the list is ordered by distance, not by store order.
		assertEquals(Arrays.asList("广州五金工具有限公司", "82.4km"), Older.texts(Older.data(list).getView(1, null, list)).subList(1, 3));
		assertTrue(Older.rowTexts(list).contains("扳手套装代金券"));
		// A fresh row view is drawn from the adapter and its inner layout clicked, because that
		// layout carries the click that starts the detail screen.
		Older.data(list).getView(1, null, list).findViewById(R.id.relayout_business_preference).performClick();
		Intent toInfo = shadowOf(near).getNextStartedActivity();
		assertEquals(BusinessInfoActivity.class.getName(), toInfo.getComponent().getClassName());
		assertEquals("102", toInfo.getStringExtra("enterpriseid"));

		final BusinessInfoActivity info = Robolectric.buildActivity(BusinessInfoActivity.class, toInfo).setup().get();
		final ListView coupons = (ListView) info.findViewById(R.id.listview);
		assertTrue(Older.waitFor(() -> Older.shows(info.findViewById(R.id.txt_name), "广州五金工具有限公司") && Older.rows(coupons) == 1));
		Older.clickRow(coupons, 0);
		Intent toCoupon = shadowOf(info).getNextStartedActivity();
		assertEquals(SpecialDiscountDetailActivity.class.getName(), toCoupon.getComponent().getClassName());
		assertEquals("1001", toCoupon.getStringExtra("couponId"));
		info.findViewById(R.id.layout_call).performClick();
		assertEquals("tel://13800000002", shadowOf(info).getNextStartedActivity().getData().toString());
		info.findViewById(R.id.layout_where).performClick();
		Intent toMap = shadowOf(info).getNextStartedActivity();
		assertEquals(MapActivity.class.getName(), toMap.getComponent().getClassName());
		// The map receives coordinates as strings, so they are compared as text.
		assertEquals("23.1291", toMap.getStringExtra("latitude"));

		GridView related = (GridView) info.findViewById(R.id.gridView_bottom);
		// The first related shop reloads this same activity. Only the shown name is checked
		// afterwards, not a started intent.
		related.performItemClick(null, 0, 0);
		assertTrue(Older.waitFor(() -> Older.shows(info.findViewById(R.id.txt_name), "深圳LED照明商行")));
		Ui.back(info);
	}

	@Test
	public void favouriteMerchantPage() throws Exception {
		Backend.fresh();
		JsonObject buyer = Older.signIn("buyer01");
		// This screen reads the extra as "enterpriseId", while BusinessInfoActivity above was sent
		// "enterpriseid".
		Intent intent = new Intent().putExtra("enterpriseId", "103");
		final MapShopInfoActivity page = Robolectric.buildActivity(MapShopInfoActivity.class, intent).setup().get();
		final ListView coupons = (ListView) page.findViewById(R.id.listview);
		assertTrue(Older.waitFor(() -> Older.shows(page.findViewById(R.id.txt_name), "深圳LED照明商行") && Older.rows(coupons) == 1));
		assertTrue(Older.rowTexts(coupons).contains("LED灯泡体验券"));

		page.findViewById(R.id.layout_collect).performClick();
		// The favourite icon becomes selected only once the backend has answered, hence the wait.
		assertTrue(Older.waitFor(() -> page.findViewById(R.id.imag_collect).isSelected()));
		JsonObject favourite = Backend.store().find("favorites", "targetId", "103");
		assertNotNull(favourite);
		assertEquals(Api.s(buyer, "id"), Api.s(favourite, "memberId"));
		// The stored favourite records the signed-in member's id and a type of "1" for this
		// merchant.
		assertEquals("1", Api.s(favourite, "type"));

		page.findViewById(R.id.layout_call).performClick();
		assertEquals("tel://13800000003", shadowOf(page).getNextStartedActivity().getData().toString());
		page.findViewById(R.id.layout_here).performClick();
		Intent toMap = shadowOf(page).getNextStartedActivity();
		assertEquals("113.8836", toMap.getStringExtra("longitude"));
		Older.clickRow(coupons, 0);
		assertEquals("1002", shadowOf(page).getNextStartedActivity().getStringExtra("couponId"));
	}
}
