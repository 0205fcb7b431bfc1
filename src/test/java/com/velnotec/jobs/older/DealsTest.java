/*
 * Exercises the deal screens against the backend store: the deals home, a category's paged list,
 * and a deal's detail through to submitting an order. Each screen is built with Robolectric from
 * the Intent that the previous screen started, and asynchronous loads are polled with
 * Older.waitFor. The Older helpers count and read list rows and click them. Each test first resets
 * the store and then adds the data it needs, such as an extra recommended coupon or 52 coupons for
 * paging. The detail test checks the favourite record, the dial and map Intents, and the total
 * charged for three coupons.
 */
package com.velnotec.jobs.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Api;
import backend.Store;

import com.google.gson.JsonObject;
import com.velnotec.MapActivity;
import com.velnotec.R;
import com.velnotec.SpecialDiscountActivity;
import com.velnotec.SpecialDiscountDetailActivity;
import com.velnotec.SpecialDiscountListActivity;
import com.velnotec.SubmitOrderActivity;
import com.velnotec.bean.CouponDTO;
import com.velnotec.bean.OrderDTO;
import com.velnotec.testing.Backend;
import com.velnotec.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The deals home, a category's coupons page by page, and a deal's detail, ordered at its shown price. */
@RunWith(RobolectricTestRunner.class)
public class DealsTest {

	@Test
	public void dealsHomeShowsAdsAndRecommendedCoupons() throws Exception {
		Backend.fresh();
		// recommended on another page than the deals home ("COUPON")
		Backend.store().insert("coupons", Api.obj("shopId", "103", "title", "首页推荐券", "price", 30, "sellprice", 20, "imgKey", "",
				"categoryId", "5", "location", "INDEX", "totalNum", 10, "useNum", 0, "startTime", "2016-01-01", "endTime", "2030-12-31",
				"status", "a", "recommend", "Y"));
		final SpecialDiscountActivity home = Robolectric.buildActivity(SpecialDiscountActivity.class).setup().get();
		final ListView list = (ListView) home.findViewById(R.id.list_view);
		final GridView ads = (GridView) home.findViewById(R.id.specialcoupon);
		// The ads and the coupon list load separately, so the wait is for both to have rows.
		assertTrue(Older.waitFor(() -> Older.rows(list) > 0 && Older.rows(ads) > 0));
		assertEquals("the deals home's ads, not the home page's", 2, Older.rows(ads));
		assertEquals(1, Older.rows(list));
		assertTrue(Older.rowTexts(list).toString(), Older.rowTexts(list).contains("扳手套装代金券"));

		Older.clickRow(list, 0);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(SpecialDiscountDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The one listed coupon is 1001, and it passes its id to the detail screen.
		assertEquals("1001", detail.getStringExtra("couponId"));
		Ui.back(home);
	}

	@Test
	public void categoryCouponsLoadPageByPage() throws Exception {
		Backend.fresh();
		Store store = Backend.store();
		// 52 coupons in one category fill a first page of 50, leaving 2 for the second page.
		for (int i = 1; i <= 52; i++) {
			store.insert("coupons", Api.obj("id", String.valueOf(5000 + i), "shopId", "102", "title", "午餐券" + i, "price", 30, "sellprice", 20,
					"imgKey", "", "categoryId", "9bb2d61f-3389-4758-ac2a-909d871121ef", "totalNum", 10, "useNum", 0,
					"startTime", "2016-01-01", "endTime", "2030-12-31", "status", "a", "recommend", "N"));
		}
		SpecialDiscountActivity home = Robolectric.buildActivity(SpecialDiscountActivity.class).setup().get();
		// The food click handler is called directly, and the Intent it queues is used to build the
		// list screen.
		home.onFoodClick(null);
		Intent toList = shadowOf(home).getNextStartedActivity();
		final SpecialDiscountListActivity page = Robolectric.buildActivity(SpecialDiscountListActivity.class, toList).setup().get();
		final ListView list = (ListView) page.findViewById(R.id.list_view);
		assertTrue(Older.waitFor(() -> Older.rows(list) > 0));
		assertEquals(50, Older.rows(list));
		assertTrue(Older.rowTexts(list).contains("午餐券1"));

		// Clicking the footer loads the next page, which is appended to the first, so the list
		// grows from 50 to 52 rows.
		page.findViewById(R.id.list_footview).performClick();
		assertTrue(Older.waitFor(() -> Older.rows(list) > 50));
		assertEquals(52, Older.rows(list));
		assertTrue(Older.rowTexts(list).contains("午餐券52"));
	}

	@Test
	public void dealDetailFavouriteShareCallMapBuy() throws Exception {
		Backend.fresh();
		JsonObject buyer = Older.signIn("buyer01");
		Intent intent = new Intent().putExtra("couponId", "1001");
		final SpecialDiscountDetailActivity detail = Robolectric.buildActivity(SpecialDiscountDetailActivity.class, intent).setup().get();
		assertTrue(Older.waitFor(() -> Older.shows(detail.findViewById(R.id.tv_title), "扳手套装代金券")));
		assertTrue(Older.shows(detail.findViewById(R.id.shop_name), "广州五金工具有限公司"));

		detail.findViewById(R.id.top_user_img).performClick();
		// the app has handled the answer (and shown its toast) before the share's toast is awaited
		assertTrue(Older.waitFor(() -> (int) ReflectionHelpers.getField(detail, "on_off") == 1));
		// The favourite record stores the signed-in buyer as memberId, with the coupon as
		// targetId.
		assertEquals(buyer.get("id").getAsString(), Api.s(Backend.store().find("favorites", "targetId", "1001"), "memberId"));

		detail.findViewById(R.id.top_condition).performClick();
		assertTrue(Older.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast())));

		detail.onShopCallClick(null);
		// The call action starts an Intent whose data is the shop's tel URI.
		assertEquals("tel://13800000002", shadowOf(detail).getNextStartedActivity().getData().toString());

		detail.findViewById(R.id.layout_where).performClick();
		Intent map = shadowOf(detail).getNextStartedActivity();
		assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
		// The map screen receives the shop's coordinates as string extras.
		assertEquals("113.3644", map.getStringExtra("longitude"));
		assertEquals("23.1291", map.getStringExtra("latitude"));

		detail.findViewById(R.id.tv_buy).performClick();
		Intent buy = shadowOf(detail).getNextStartedActivity();
		assertEquals(SubmitOrderActivity.class.getName(), buy.getComponent().getClassName());
		// The coupon is passed to the order screen as a serialized CouponDTO.
		CouponDTO coupon = (CouponDTO) buy.getSerializableExtra("couponDto");
		assertNotNull(coupon);
		assertEquals("1001", coupon.getCouponid());

		// three ordered are charged three times the price shown
		String shown = ((TextView) detail.findViewById(R.id.txt_price)).getText().toString();
		// The price is read from the detail screen before ordering; a shown price of 25.5 would
		// need a total of 76.5 for three coupons, checked within 0.001.
		final SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, buy).setup().get();
		((EditText) submit.findViewById(R.id.edit_num)).setText("3");
		submit.findViewById(R.id.btn_submit_order).performClick();
		final Intent[] pay = new Intent[1];
		assertTrue(Older.waitFor(() -> (pay[0] = shadowOf(submit).getNextStartedActivity()) != null));
		OrderDTO order = (OrderDTO) pay[0].getSerializableExtra("orderDTO");
		assertEquals(3 * Double.parseDouble(shown), Double.parseDouble(order.getTotalPrice()), 0.001);
		Ui.back(detail);
	}
}
