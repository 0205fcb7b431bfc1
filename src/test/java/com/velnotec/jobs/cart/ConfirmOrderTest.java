/*
 * Checks ConfirmOrderActivity in both of its entry modes. From the cart, it receives the line ids
 * and totals that the cart's checkout sends. As buy-now, it receives one product's map and the
 * chosen quantity, price, colour and size. Each test waits for the default address, adds a message
 * for the seller and places the order. It then reads the orders made in the store and the intent
 * started for PaymentActivity.
 */
package com.velnotec.jobs.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnotec.R;
import com.velnotec.activity.ConfirmOrderActivity;
import com.velnotec.activity.PaymentActivity;
import com.velnotec.testing.Ui;
import com.velnotec.util.SerializableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Api;
import backend.Store;

/** Confirm an order from the cart, and buy one product now. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderTest {

	/**
	 * Returns buyer 101's orders in status "1", the status CartJobs.order marks unpaid, in the
	 * order the store gives them. The cart test expects the first of them to be seller 102's.
	 */
	private static List<JsonObject> newOrders(Store store) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject o : store.where("orders", "buyerId", "101")) {
			if ("1".equals(Api.s(o, "status"))) {
				out.add(o);
			}
		}
		return out;
	}

	@Test
	public void cartLinesBecomeOneOrderPerSellerWithItsMessage() {
		final Store store = CartJobs.signIn("buyer01");
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class);
		// An empty map of the config package's SerializableMap, unlike the util one used for
		// buy-now. The other extras use the same keys the cart tab's checkout sends.
		intent.putExtra("getProductDataMap", new com.velnotec.config.SerializableMap());
		intent.putStringArrayListExtra("getDetailIdArray", new ArrayList<String>(Arrays.asList("601", "602")));
		intent.putExtra("getAmountMoneyString", "345.00");
		intent.putExtra("getMoney", 345.0);
		final ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
		final ListView sellers = (ListView) confirm.findViewById(R.id.shopcart_selected_product_listview);
		Ui.waitFor("address and sellers", () -> "张三".equals(((TextView) confirm.findViewById(R.id.address_user_name)).getText().toString())
				&& sellers.getChildCount() == 2);
		assertEquals("广东省 广州市 天河区 体育西路10号", ((TextView) confirm.findViewById(R.id.address_user_address)).getText().toString());
		View first = sellers.getChildAt(0);
		assertEquals("广州五金工具有限公司", ((TextView) first.findViewById(R.id.tv_company_name)).getText().toString());
		((EditText) first.findViewById(R.id.to_seller_what)).setText("请用\n木箱包装");

		// The message set above, line break included, goes only to the first seller's block.
		confirm.findViewById(R.id.place_order_now).performClick();
		Ui.waitFor("payment screen", () -> confirm.isFinishing());
		Intent pay = Ui.started(confirm, PaymentActivity.class);
		assertEquals("true", pay.getStringExtra("isFormShopCart"));
		assertEquals("345.00", pay.getStringExtra("price"));
		List<JsonObject> orders = newOrders(store);
		assertEquals(2, orders.size());
		// All new order ids reach the payment screen as one extra, joined by a comma.
		assertEquals(Api.s(orders.get(0), "id") + "," + Api.s(orders.get(1), "id"), pay.getStringExtra("orderId"));
		assertEquals("102", Api.s(orders.get(0), "sellerId"));
		assertEquals("请用\n木箱包装", Api.s(orders.get(0), "message"));
		// The second seller got no typed message, so its order has an empty one; both orders take
		// default address 701.
		assertEquals("", Api.s(orders.get(1), "message"));
		assertEquals("701", Api.s(orders.get(1), "addressId"));
		// The ordered cart lines are removed from the store.
		assertNull(store.find("cartLines", "id", "601"));
		assertNull(store.find("cartLines", "id", "602"));
	}

	@Test
	public void buyingOneProductNowMakesItsOrder() {
		final Store store = CartJobs.signIn("buyer01");
		Map<String, Object> product = new HashMap<String, Object>();
		product.put("companyName", "广州五金工具有限公司");
		product.put("title", "活动扳手 10寸");
		product.put("unitsVale", "把");
		product.put("price", "25.0");
		product.put("pic1", "/product/302.jpg");
		product.put("id", "302");
		product.put("productUrl", "http://www.tradehub.example/product/302.html");
		product.put("memberid", "102");
		SerializableMap map = new SerializableMap();
		map.setMap(product);
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class);
		// Quantity and price arrive as strings, and the map's memberid names seller 102.
		intent.putExtra("buyNumber", "10");
		intent.putExtra("buyPrices", "25.0");
		intent.putExtra("color", "黑色");
		intent.putExtra("size", "10寸");
		intent.putExtra("productMapData", map);
		final ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
		// The total is 10 × 25.0 = 250.00, shown with "¥ " as soon as the screen is set up.
		assertEquals("¥ 250.00", ((TextView) confirm.findViewById(R.id.pay_money_sum)).getText().toString());
		Ui.waitFor("default address", () -> "张三".equals(((TextView) confirm.findViewById(R.id.address_user_name)).getText().toString()));
		((EditText) confirm.findViewById(R.id.to_seller_what)).setText("周五前\n发货");

		confirm.findViewById(R.id.place_order_now).performClick();
		Ui.waitFor("payment screen", () -> confirm.isFinishing());
		Intent pay = Ui.started(confirm, PaymentActivity.class);
		// The payment screen gets the same total without the symbol.
		assertEquals("250.00", pay.getStringExtra("price"));
		JsonObject order = store.find("orders", "id", pay.getStringExtra("orderId"));
		assertEquals("101", Api.s(order, "buyerId"));
		assertEquals("102", Api.s(order, "sellerId"));
		assertEquals("1", Api.s(order, "status"));
		assertEquals("周五前\n发货", Api.s(order, "message"));
		JsonObject line = order.getAsJsonArray("lines").get(0).getAsJsonObject();
		assertEquals("302", Api.s(line, "productId"));
		assertEquals(10, (int) Api.d(line, "quantity"));
		// Colour and size are joined by one space into the line's property.
		assertEquals("黑色 10寸", Api.s(line, "property"));
	}
}
