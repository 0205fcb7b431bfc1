/*
 * Follows a buyer's orders through a refund. Two orders are put straight into the store: one paid
 * with two consumption codes and one unpaid. MyOrderActivity opens on its paid tab and switches
 * tabs within one list. The paid order's detail leads to RefundActivity, whose submission changes
 * the stored order. The refreshed detail, the order list and CheckRefundActivity are then checked
 * for the refunding state. At the end, each screen's back button is pressed.
 */
package com.velnotec.jobs.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import backend.Api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velnotec.CheckRefundActivity;
import com.velnotec.MainActivity;
import com.velnotec.MyOrderActivity;
import com.velnotec.OrderInfoActivity;
import com.velnotec.R;
import com.velnotec.RefundActivity;
import com.velnotec.RefundSuccessActivity;
import com.velnotec.testing.Backend;
import com.velnotec.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** My orders paid and unpaid, an unpaid and a paid order's detail, a refund applied for, and its progress. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

	@Test
	public void ordersDetailRefundAndItsProgress() throws Exception {
		Backend.fresh();
		Older.signIn("buyer01");
		// The returned object is the store's live row, so the changes the refund makes can be read
		// from it later.
		final JsonObject paid = Older.couponOrder("101", "1001", 2, "100000000001", "100000000002");
		Older.couponOrder("101", "1002", 1);

		final MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		final ListView list = (ListView) orders.findViewById(R.id.listview);
		// Only the paid order shows at first, which shows the list opens on the paid tab.
		assertTrue(Older.waitFor(() -> Older.rows(list) == 1 && Older.rowTexts(list).contains("扳手套装代金券")));
		orders.findViewById(R.id.relayout_nopay).performClick();
		assertTrue(Older.waitFor(() -> Older.rows(list) == 1 && Older.rowTexts(list).contains("LED灯泡体验券")));
		Older.clickRow(list, 0);
		final OrderInfoActivity unpaid = Robolectric.buildActivity(OrderInfoActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
		// For the unpaid order, only the validity line of its detail is checked.
		assertTrue(Older.waitFor(() -> Older.shows(unpaid.findViewById(R.id.txt_time), "有效期至:2030-12-31")));
		orders.findViewById(R.id.relayout_pay).performClick();
		assertTrue(Older.waitFor(() -> Older.rowTexts(list).contains("扳手套装代金券")));
		Older.clickRow(list, 0);
		Intent toInfo = shadowOf(orders).getNextStartedActivity();
		assertEquals(Api.s(paid, "id"), toInfo.getStringExtra("orderId"));

		final OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class, toInfo).setup().get();
		assertTrue(Older.waitFor(() -> Older.shows(info.findViewById(R.id.txt_title), "扳手套装代金券")));
		assertEquals(View.VISIBLE, info.findViewById(R.id.btn_refund).getVisibility());
		info.findViewById(R.id.btn_refund).performClick();
		Intent toRefund = shadowOf(info).getNextStartedActivity();
		assertEquals(RefundActivity.class.getName(), toRefund.getComponent().getClassName());

		final RefundActivity refund = Robolectric.buildActivity(RefundActivity.class, toRefund).setup().get();
		// The refund screen shows one row per consumption code of the paid order, two here.
		assertEquals(2, Older.rows((ListView) refund.findViewById(R.id.listview_code)));
		Older.clickRow((ListView) refund.findViewById(R.id.listview_reason), 1);
		refund.findViewById(R.id.btn_submit).performClick();
		final Intent[] next = new Intent[1];
		// Submitting waits on the backend, so the started intent is captured inside the polled
		// condition. The one-element array lets the lambda store it, because
		// getNextStartedActivity removes the intent it returns.
		assertTrue(Older.waitFor(() -> (next[0] = shadowOf(refund).getNextStartedActivity()) != null));
		assertEquals(RefundSuccessActivity.class.getName(), next[0].getComponent().getClassName());
		// Clicking only reason row 1 leaves "0,1" as the stored reason, and every code of the
		// order moves to status "A".
		assertEquals("0,1", Api.s(paid.getAsJsonObject("refund"), "reason"));
		for (JsonElement code : paid.getAsJsonArray("codes")) {
			assertEquals("A", Api.s(code.getAsJsonObject(), "status"));
		}

		// A second detail screen is built from the same intent, so it loads the order again after
		// the refund.
		final OrderInfoActivity again = Robolectric.buildActivity(OrderInfoActivity.class, toInfo).setup().get();
		final ListView codes = (ListView) again.findViewById(R.id.listview);
		assertTrue(Older.waitFor(() -> Older.rows(codes) == 2));
		// Each of the two codes now reads 退款中.
		assertEquals(2, Collections.frequency(Older.rowTexts(codes), "退款中"));
		orders.findViewById(R.id.relayout_pay).performClick();
		assertTrue(Older.waitFor(() -> Older.rowTexts(list).contains("退款中")));
		// The refund button is hidden once a refund is under way.
		assertEquals(View.GONE, again.findViewById(R.id.btn_refund).getVisibility());
		Older.clickRow(codes, 0);
		Intent toCheck = shadowOf(again).getNextStartedActivity();
		assertEquals(CheckRefundActivity.class.getName(), toCheck.getComponent().getClassName());

		final CheckRefundActivity check = Robolectric.buildActivity(CheckRefundActivity.class, toCheck).setup().get();
		assertTrue(Older.waitFor(() -> Older.shows(check.findViewById(R.id.txt_price), "78.00")));
		// The progress screen marks its third step as reached and hides its first.
		assertTrue(check.findViewById(R.id.relayout_status_three).isSelected());
		assertEquals(View.GONE, check.findViewById(R.id.relayout_status_one).getVisibility());

		// each 返回 closes its screen; the order's detail opened with "isback" goes home instead
		Ui.back(check);
		Ui.back(Robolectric.buildActivity(RefundSuccessActivity.class, next[0]).setup().get());
		Ui.back(refund);
		Ui.back(again);
		Ui.back(orders);
		OrderInfoActivity fromPay = Robolectric.buildActivity(OrderInfoActivity.class, new Intent(toInfo).putExtra("isback", true)).setup().get();
		Ui.withText(fromPay.getWindow().getDecorView(), "返回").performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(fromPay).getNextStartedActivity().getComponent().getClassName());
	}
}
