/*
 * Covers the seller's order tab: paging the to-ship list, the pickup booking and the detail
 * reached from a row, shipping an order, a shipment the server refuses, and pulling down empty
 * tabs. Fragments are found by type. The tab's first fragment is the container, and its child
 * fragment manager holds the fragments for the order states. Lists live inside
 * PullToRefreshListView, whose refreshable view carries a header row, so adapter counts are one
 * above the number of orders. Shipping is checked in the store and then through a direct backend
 * request made with a session logged in as the buyer.
 */
package com.velnotec.jobs.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnotec.MainActivity;
import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.MySalesDetailsActivity;
import com.velnotec.activity.OrderDeliveryActivity;
import com.velnotec.fragment.DaiFaHuoSalesFragment;
import com.velnotec.fragment.DaiFuKuanSalesFragment;
import com.velnotec.fragment.OrderDetailedFragment;
import com.velnotec.fragment.YiQuXiaoSalesFragment;
import com.velnotec.testing.Backend;
import com.velnotec.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The seller's orders by state (tab 6), paged; the pickup booking of an order to ship; an order's detail: call
 * the buyer, ship it with a courier and tracking number, after which it is "to be received" for its buyer.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesOrdersTest {

	@Test
	public void sellerPagesToAnOrderCallsTheBuyerAndShipsIt() throws Exception {
		Seller.signIn("seller01");
		// 20 newer orders to ship fill the first page; the seeded order 801 comes on the second
		for (int i = 0; i < 20; i++) {
			Seller.addOrder("101", "102", "2", "2016-04-01 10:00:00", "301", 1, 12.5);
		}
		MainActivity main = Seller.openTab(6);
		Fragment orders = main.getSupportFragmentManager().getFragments().get(0);
		assertTrue(orders instanceof OrderDetailedFragment);
		DaiFaHuoSalesFragment toShip = null;
		for (Fragment f : orders.getChildFragmentManager().getFragments()) {
			if (f instanceof DaiFaHuoSalesFragment) {
				toShip = (DaiFaHuoSalesFragment) f;
			}
		}
		final PullToRefreshListView pull = (PullToRefreshListView) toShip.getView().findViewById(R.id.lv_trade_details);
		final ListView list = pull.getRefreshableView();
		// 21 is the 20 added orders plus the header row.
		Seller.waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 21); // + header row
		// Position 20 is the last order row, so the upward drag reaches past the end and loads
		// more.
		list.setSelection(20);
		Seller.idle();
		Seller.drag(pull, pull.getHeight() - 10, 10);
		// 22 rows: header, 20 added orders and the seeded order 801.
		Seller.waitFor("the second page", () -> list.getAdapter().getCount() == 22);

		// Position 21 is order 801, the only row on the second page.
		View row = list.getAdapter().getView(21, null, list);
		assertEquals("广州五金工具有限公司", ((TextView) row.findViewById(R.id.company_name)).getText().toString());
		assertEquals("共20件商品", ((TextView) row.findViewById(R.id.total_num)).getText().toString());
		// the pickup booking opens with the buyer's address as its receiving side
		row.findViewById(R.id.order_delivery).performClick();
		OrderDeliveryActivity pickup = Robolectric.buildActivity(OrderDeliveryActivity.class, Seller.nextStarted()).setup().get();
		assertEquals("广东省", ((TextView) pickup.findViewById(R.id.address_province1)).getText().toString());
		assertEquals("广州市", ((TextView) pickup.findViewById(R.id.address_city1)).getText().toString());
		assertEquals("天河区", ((TextView) pickup.findViewById(R.id.address_area1)).getText().toString());
		// The same row view is clicked at position 21 with id 0.
		list.performItemClick(row, 21, 0);
		Intent open = Seller.nextStarted();
		assertEquals(MySalesDetailsActivity.class.getName(), open.getComponent().getClassName());
		// The to-ship list opens the detail with page 1.
		assertEquals(1, open.getIntExtra("page", -1));

		final MySalesDetailsActivity detail = Robolectric.buildActivity(MySalesDetailsActivity.class, open).setup().get();
		assertEquals("订单号：801", ((TextView) detail.findViewById(R.id.order_id)).getText().toString());
		// Waits until the backend log shows the courier list was requested, so the spinner can be
		// filled before the ship form opens.
		Seller.waitFor("the couriers", () -> Backend.start().log.toString().contains("/personCenter/getDeliveryWays"));
		Seller.idle();

		detail.findViewById(R.id.pay_state_contact).performClick();
		Ui.tapInDialog("呼叫");
		Intent call = Seller.nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000001", call.getData().toString());

		detail.findViewById(R.id.pay_state_now).performClick();
		Seller.idle();
		// The ship form's views are found in the detail's own window.
		View decor = detail.getWindow().getDecorView();
		Spinner courier = (Spinner) decor.findViewById(R.id.express_name);
		// The courier is found by its label; -1 stays if no item matches.
		int shunfeng = -1;
		for (int i = 0; i < courier.getCount(); i++) {
			if ("顺丰速运".equals(courier.getItemAtPosition(i))) {
				shunfeng = i;
			}
		}
		courier.setSelection(shunfeng);
		Seller.idle();
		((EditText) decor.findViewById(R.id.express_number)).setText("SF2016040100");
		decor.findViewById(R.id.express_submit).performClick();
		final JsonObject order = Backend.store().find("orders", "id", "801");
		// Shipping sets the stored status to "15", and the courier and tracking number are saved
		// with the order.
		Seller.waitFor("the shipment", () -> "15".equals(order.get("status").getAsString()));
		assertEquals("SF2016040100", order.getAsJsonObject("logistics").get("logisticsNO").getAsString());
		assertEquals("shunfeng", order.getAsJsonObject("logistics").get("lgtComCode").getAsString());
		// The detail screen finishes once the shipment is answered.
		Seller.waitFor("the answer", () -> detail.isFinishing());
		assertEquals("发货成功", ShadowToast.getTextOfLatestToast());

		// the buyer's list of orders to be received now holds it
		String buyerSession = Backend.store().login(Backend.store().find("members", "id", "101"));
		// flag=b with status 15 asks for the buyer's orders to be received.
		String answer = Backend.post("http://trade.example/personCenter/getTradeDetails?sessionId=" + buyerSession
				+ "&flag=b&status=15&businessPlatform=B");
		assertTrue(answer, answer.contains("\"orderId\":\"801\""));
	}

	@Test
	public void aRefusedShipmentKeepsTheOrderListed() throws Exception {
		Seller.signIn("seller01");
		MainActivity main = Seller.openTab(6);
		DaiFaHuoSalesFragment toShip = null;
		for (Fragment f : main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
			if (f instanceof DaiFaHuoSalesFragment) {
				toShip = (DaiFaHuoSalesFragment) f;
			}
		}
		final ListView list = ((PullToRefreshListView) toShip.getView().findViewById(R.id.lv_trade_details)).getRefreshableView();
		// Two rows: the header and order 801.
		Seller.waitFor("order 801", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// the buyer cancels order 801 before the seller's shipment reaches the server, which refuses it
		Backend.store().find("orders", "id", "801").addProperty("status", "5");
		// Adapter position 1 is turned into a child index: with the first visible position 0 it is
		// child 1, and with the header scrolled off it is child 0.
		list.getChildAt(1 - list.getFirstVisiblePosition()).findViewById(R.id.pay_now).performClick();
		// The ship form opens inside the main activity's window, so its views are looked for
		// there.
		Seller.waitFor("the courier dialog", () -> main.getWindow().getDecorView().findViewById(R.id.express_number) != null);
		View decor = main.getWindow().getDecorView();
		Spinner courier = (Spinner) decor.findViewById(R.id.express_name);
		// Any courier serves here, since the server refuses on the order's state.
		courier.setSelection(1);
		Seller.idle();
		((EditText) decor.findViewById(R.id.express_number)).setText("SF2016040100");
		// Toasts are reset so the wait below sees only the answer's toast.
		ShadowToast.reset();
		decor.findViewById(R.id.express_submit).performClick();
		Seller.waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("订单状态不允许此操作", ShadowToast.getTextOfLatestToast());
		// The refused order stays listed: header plus order 801.
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void pullingDownATabWithNoOrdersEndsTheRefresh() throws Exception {
		Seller.signIn("seller02"); // sells only the seeded order 802, which is done
		MainActivity main = Seller.openTab(6);
		Fragment orders = main.getSupportFragmentManager().getFragments().get(0);
		// Parallel arrays: tab label t belongs to fragment class t.
		String[] tabs = { "待发货", "待付款", "已取消" };
		Class<?>[] kinds = { DaiFaHuoSalesFragment.class, DaiFuKuanSalesFragment.class, YiQuXiaoSalesFragment.class };
		for (int t = 0; t < tabs.length; t++) {
			// The tab is chosen by its label, and idle lets the switch happen.
			Ui.withText(orders.getView(), tabs[t]).performClick();
			Seller.idle();
			View page = null;
			for (Fragment f : orders.getChildFragmentManager().getFragments()) {
				if (kinds[t].isInstance(f)) {
					page = f.getView();
				}
			}
			final View shown = page;
			// An empty tab shows "暂无订单" instead of rows.
			Seller.waitFor("暂无订单 on " + tabs[t], () -> Ui.shows(shown, "暂无订单"));
			PullToRefreshListView pull = (PullToRefreshListView) page.findViewById(R.id.lv_trade_details);
			// A downward drag from the top starts a refresh on the empty list.
			Seller.drag(pull, 10, pull.getHeight() - 10);
			// The list's first child is the refresh header, which shows the refreshing text while
			// the load runs.
			final TextView header = (TextView) pull.getChildAt(0);
			assertEquals("正在刷新…", header.getText().toString());
			// The refresh has ended once the header's height collapses to 0, which must happen
			// even when no orders come back.
			Seller.waitFor("the refresh of " + tabs[t] + " to end", () -> header.getLayoutParams().height == 0);
		}
		Ui.assertSessionIdNotLogged(MyApplication.getApplication().getSessionID());
	}
}
