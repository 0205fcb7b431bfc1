/*
 * Checks the buyer's order screens: the status tabs of "my orders", each order's detail and the
 * actions the detail offers (pay, cancel, buy again, remind, track, confirm receipt). The store is
 * seeded with orders 801 and 802, and each test adds orders of its own. The helper tab picks a tab
 * and waits until the pager's current fragment lists its one order. openDetail builds on tab: it
 * clicks that order and builds the detail screen from the started intent. Each action is judged by
 * its effect on the store or by the intent or toast it produces.
 */
package com.velnotec.jobs.cart;

import static com.velnotec.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.BrowserActiviay;
import com.velnotec.activity.MyCenterTradeActivity;
import com.velnotec.activity.MyCenterTradeDetailsActivity;
import com.velnotec.activity.PaymentActivity;
import com.velnotec.activity.ProductDetailsActivity;
import com.velnotec.testing.Backend;
import com.velnotec.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Api;
import backend.Store;

/** The buyer's orders by status and an order's detail. */
@RunWith(RobolectricTestRunner.class)
public class BuyerOrdersTest {

	/** Opens "my orders" as the me tab does, picks the tab and opens its one order's detail as the list does. */
	private static MyCenterTradeDetailsActivity openDetail(String tab, String orderId, int page, String shop) {
		final MyCenterTradeActivity trades = Robolectric.buildActivity(MyCenterTradeActivity.class).setup().get();
		ListView list = tab(trades, tab);
		// Adapter position 1 maps to child index 1 minus the first visible position. With the
		// header shown (first visible 0) the order is child 1; with the header scrolled off it is
		// child 0.
		assertTrue(CartJobs.contains(list.getChildAt(1 - list.getFirstVisiblePosition()), shop));
		shadowOf(list).performItemClick(1);
		Intent detail = Ui.started(trades, MyCenterTradeDetailsActivity.class);
		// The default of -1 makes a missing "page" extra fail the check instead of matching.
		assertEquals(page, detail.getIntExtra("page", -1));
		// The click leaves the chosen order in the application's trade details before the detail
		// opens, and its id must be the one expected.
		assertEquals(orderId, MyApplication.getApplication().getTradeDetailsInfo().getVo().getOrderId());
		return Robolectric.buildActivity(MyCenterTradeDetailsActivity.class, detail).setup().get();
	}

	/** Picks the tab and returns its list once it shows its one order (item 1; item 0 is its header). */
	private static ListView tab(final MyCenterTradeActivity trades, String tab) {
		Ui.withText(trades.findViewById(R.id.tabs), tab).performClick();
		final ViewPager pager = (ViewPager) trades.findViewById(R.id.pager);
		// A one-element array, because the lambda may only capture effectively final locals yet
		// must hand the found list back.
		final ListView[] list = new ListView[1];
		Ui.waitFor(tab + " lists the order", () -> {
			// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
			// this finds the fragment of the page now shown.
			Fragment shown = trades.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + pager.getCurrentItem());
			// Right after the tab tap, the fragment or its view may not exist yet; returning false
			// keeps the wait going.
			if (shown == null || shown.getView() == null) {
				return false;
			}
			list[0] = ((PullToRefreshListView) shown.getView().findViewById(R.id.lv_trade_details)).getRefreshableView();
			// A count of 2 is the header plus the one order. A last visible position of at least 1
			// means the order row is laid out and reachable as a child.
			return list[0].getAdapter() != null && list[0].getAdapter().getCount() == 2 && list[0].getLastVisiblePosition() >= 1;
		});
		return list[0];
	}

	@Test
	public void refusedCancelKeepsTheOrderListed() throws Exception {
		final Store store = CartJobs.signIn("buyer01");
		final String unpaid = CartJobs.order(store, "1", null);
		MyCenterTradeActivity trades = Robolectric.buildActivity(MyCenterTradeActivity.class).setup().get();
		// each order moves on (cancelled, completed) before its row's cancel reaches the server, which refuses it
		for (String[] t : new String[][] { { "待付款", unpaid, "5" }, { "待发货", "801", "3" } }) {
			ListView list = tab(trades, t[0]);
			// The status changes in the store after the row was drawn, so the row still offers
			// cancel and the server refuses it.
			store.find("orders", "id", t[1]).addProperty("status", t[2]);
			// Cleared on each pass so that the toast waited for comes from this cancel, not the
			// previous one.
			ShadowToast.reset();
			list.getChildAt(1 - list.getFirstVisiblePosition()).findViewById(R.id.pay_cancel).performClick();
			Ui.tapInDialog("确定");
			Ui.waitFor("the answer", () -> Ui.toast() != null);
			assertEquals(t[0], "订单状态不允许此操作", Ui.toast());
			// The refused order keeps its row, so the count stays at header plus one.
			assertEquals(t[0], 2, list.getAdapter().getCount());
		}
	}

	@Test
	public void leavingTheUnpaidTabStopsItsCountdown() throws Exception {
		CartJobs.order(CartJobs.signIn("buyer01"), "1", null);
		ActivityController<MyCenterTradeActivity> screen = Robolectric.buildActivity(MyCenterTradeActivity.class).setup();
		final ListView list = tab(screen.get(), "待付款");
		Ui.waitFor("the countdown", () -> Ui.text(list.getChildAt(1 - list.getFirstVisiblePosition()), R.id.count_down).startsWith("剩余"));
		// The list wraps its adapter in a HeaderViewListAdapter for the header, so the handler is
		// read from the wrapped adapter by reflection.
		Handler handler = ReflectionHelpers.getField(((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter(), "handler");
		screen.pause().stop().destroy();
		Ui.idle();
		// Idling and then sleeping 1.5 s gives a countdown still running after destroy time to
		// post its next tick. No message with what 99 may then be queued.
		Thread.sleep(1500);
		assertFalse("the countdown still ticks", handler.hasMessages(99));
	}

	@Test
	public void unpaidOrderIsPaidOrCancelled() throws Exception {
		final Store store = CartJobs.signIn("buyer01");
		// placed just now from the cart's line 601, as ConfirmOrderActivity asks
		final String id = JsonParser.parseString(Backend.post("http://trade.example/goodsBuy/submitOrder?addressId=701&message=null&lineId=601"))
				.getAsJsonObject().getAsJsonObject("data").get("orderId").getAsString();
		final MyCenterTradeDetailsActivity detail = openDetail("待付款", id, 0, "广州五金工具有限公司");
		assertEquals("买家未付款", text(detail, R.id.paying_state));
		assertEquals("订单号：" + id, text(detail, R.id.order_id));
		// A one-day pay window that has just begun leaves 23 hours and 50 to 59 minutes, the only
		// range the "5\d" minutes pattern accepts.
		Ui.waitFor("a day to pay", () -> text(detail, R.id.pay_state_cancel).matches("剩余23小时5\\d分\\d+秒可付款"));

		detail.findViewById(R.id.pay_state_now).performClick();
		Intent pay = Ui.started(detail, PaymentActivity.class);
		assertEquals(id, pay.getStringExtra("orderId"));

		// On an unpaid order, this button cancels once the 确定 dialog is confirmed, and the screen
		// finishes when the server agrees.
		detail.findViewById(R.id.pay_state_contact).performClick();
		Ui.tapInDialog("确定");
		Ui.waitFor("cancelled", () -> detail.isFinishing());
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
		assertEquals("5", Api.s(store.find("orders", "id", id), "status"));
		// The cancelled order is found again under the 已取消 tab, which passes page 4.
		assertEquals("交易已关闭", text(openDetail("已取消", id, 4, "广州五金工具有限公司"), R.id.paying_state));
	}

	@Test
	public void paidShippedAndCompletedOrdersOfferTheirSteps() throws Exception {
		final Store store = CartJobs.signIn("buyer01");
		// completed (seeded 802): buy again opens that product
		MyApplication.getApplication().setProductId("301");
		MyCenterTradeDetailsActivity done = openDetail("交易完成", "802", 3, "深圳LED照明商行");
		done.findViewById(R.id.pay_state_now).performClick();
		Ui.started(done, ProductDetailsActivity.class);
		assertEquals("304", MyApplication.getApplication().getProductId());

		// awaiting shipment (seeded 801): remind the seller
		MyCenterTradeDetailsActivity detail = openDetail("待发货", "801", 1, "广州五金工具有限公司");
		detail.findViewById(R.id.pay_state_now).performClick();
		Ui.waitFor("reminded", () -> store.find("messages", "orderId", "801") != null);
		// The reminder is stored as a message for order 801 addressed to the seller, member 102.
		assertEquals("102", Api.s(store.find("messages", "orderId", "801"), "to"));

		// shipped just now by the seller: track the parcel, confirm receipt
		final String shipped = CartJobs.order(store, "2", null);
		// The dispatch is posted with a session of seller 102, not the buyer's.
		Backend.post("http://trade.example/personCenter/confirmDispatch?orderId=" + shipped + "&logisticsNO=SF100200300&deliveryType=1"
				+ "&lgtComCode=shunfeng&linkTel=&remark=&sessionId=" + store.login(store.find("members", "id", "102")));
		final MyCenterTradeDetailsActivity received = openDetail("待收货", shipped, 2, "广州五金工具有限公司");
		assertEquals("快递单号：SF100200300", text(received, R.id.express_odd_number));
		// A 15-day receipt window that has just begun leaves 14 days, 23 hours and 50 to 59
		// minutes.
		Ui.waitFor("15 days to receive", () -> text(received, R.id.pay_state_cancel).matches("剩余14天23小时5\\d分\\d+秒自动确认收货"));
		received.findViewById(R.id.query_express_state).performClick();
		Intent track = Ui.started(received, BrowserActiviay.class);
		// The tracking page URL carries the logistics number given at dispatch.
		assertEquals("http://m.kuaidi100.com/result.jsp?nu=SF100200300", track.getStringExtra("url"));
		received.findViewById(R.id.pay_state_now).performClick();
		Ui.waitFor("received", () -> received.isFinishing());
		// Confirming receipt moves the order to status "3" in the store.
		assertEquals("3", Api.s(store.find("orders", "id", shipped), "status"));
		Ui.assertSessionIdNotLogged(MyApplication.getApplication().getSessionID());

	}
}
