/*
 * Backend stand-in: orders (submit from the cart or a product, lists by state for buyer and seller, counts,
 * cancel, ship, receive) and payment, answered from the store's orders, cartLines, products and addresses.
 * Order states: "1" awaiting payment, "2" awaiting shipment, "15" shipped, "3" completed, "5" cancelled;
 * updateTime is when the order entered its state (a seeded order without one: its createTime).
 * Payment answers as the payment service does for an order that has not been paid: a prepay request for
 * the pay SDK, and "not paid" when asked to record the payment.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class OrderHandlers {
	private OrderHandlers() {
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static double total(JsonObject order) {
		double sum = 0;
		for (JsonElement l : order.getAsJsonArray("lines")) {
			sum += Api.d(l.getAsJsonObject(), "price") * Api.d(l.getAsJsonObject(), "quantity");
		}
		return sum;
	}

	/** Creates an order of one buyer with one seller; lines are {productId, quantity, price[, property]}. */
	static JsonObject create(Store store, JsonObject buyer, String sellerId, JsonArray lines, JsonObject address, String message) {
		for (JsonElement e : lines) {
			JsonObject l = e.getAsJsonObject();
			JsonObject p = store.find("products", "id", Api.s(l, "productId"));
			JsonObject coupon = p == null ? store.find("coupons", "id", Api.s(l, "productId")) : null;
			l.addProperty("productName", Api.s(p == null ? coupon : p, "title"));
			l.addProperty("image", p == null ? Api.s(coupon, "imgKey") : Api.s(p, "image"));
			if (!l.has("price")) {
				l.addProperty("price", p == null ? Api.d(coupon, "sellprice") : Api.d(p, "price"));
			}
		}
		String time = now();
		JsonObject o = store.insert("orders", Api.obj("buyerId", Api.s(buyer, "id"), "sellerId", sellerId, "shopId", sellerId,
				"status", "1", "paid", "N", "createTime", time, "updateTime", time, "message", message == null || "null".equals(message) ? "" : message,
				"addressId", Api.s(address, "id"), "postMoney", 0));
		o.addProperty("orderNo", "T" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + Api.s(o, "id"));
		o.add("lines", lines);
		return o;
	}

	/** An order as TradeDetailsInfo.DataEntity reads it. */
	static JsonObject trade(Store store, JsonObject o) {
		JsonObject buyer = store.find("members", "id", Api.s(o, "buyerId"));
		JsonObject shop = store.find("shops", "id", Api.s(o, "sellerId"));
		JsonObject a = store.find("addresses", "id", Api.s(o, "addressId"));
		String money = String.format("%.2f", total(o) + Api.d(o, "postMoney"));
		// addressId: the names "province city [district]", which OrderDeliveryActivity reads
		String names = (Api.s(a, "provinceName") + " " + Api.s(a, "cityName") + " " + Api.s(a, "districtName")).trim();
		JsonObject vo = Api.obj("id", Integer.parseInt(Api.s(o, "id")), "orderId", Api.s(o, "id"), "orderNO", Api.s(o, "orderNo"),
				"memberId", Api.s(buyer, "id"), "memberName", Api.s(buyer, "userName"), "status", Integer.parseInt(Api.s(o, "status")),
				"payStatus", Api.s(o, "paid"), "totalMoney", money, "realMoney", money, "postageMoney", String.valueOf(Api.d(o, "postMoney")),
				"favourMoney", "0", "createTime", Api.s(o, "createTime"), "message", Api.s(o, "message"), "businessPlatform", "B",
				"updateTime", Api.s(o, o.has("updateTime") ? "updateTime" : "createTime"),
				"addressId", names, "receiverName", Api.s(a, "consignee"), "receiverMobile", Api.s(a, "mobile"),
				"receiverTel", Api.s(a, "mobile"), "email", Api.s(a, "email"), "receiving", "2", "orderType", "1",
				"address", names + " " + Api.s(a, "address"));
		JsonArray dvo = new JsonArray();
		int n = 0;
		for (JsonElement e : o.getAsJsonArray("lines")) {
			JsonObject l = e.getAsJsonObject();
			JsonObject p = store.find("products", "id", Api.s(l, "productId"));
			String lineMoney = String.format("%.2f", Api.d(l, "price") * Api.d(l, "quantity"));
			dvo.add(Api.obj("id", ++n, "orderId", Api.s(o, "id"), "productId", Api.s(l, "productId"), "productName", Api.s(l, "productName"),
					"price", String.valueOf(Api.d(l, "price")), "oldPrice", String.valueOf(Api.d(p, "price")), "number", (int) Api.d(l, "quantity"),
					"totalMoney", lineMoney, "realMoney", lineMoney, "mainPicture", Api.s(l, "image"), "productKey", Api.s(l, "image"),
					"seller", Api.s(o, "sellerId"), "enterprise", Api.s(shop, "enterprise"), "categoryId", (int) Api.d(p, "categoryId"),
					"productNumber", Api.s(l, "productId"), "propertyId", "", "other", Api.s(l, "property"), "link", ""));
		}
		JsonObject out = Api.obj("vo", vo, "dvoList", dvo, "oldTotalPrice", money, "prepareDays", "3");
		if (o.has("logistics")) {
			JsonObject lgt = o.getAsJsonObject("logistics").deepCopy();
			lgt.addProperty("orderNO", Api.s(o, "orderNo"));
			lgt.addProperty("status", 1);
			out.add("lgtDo", lgt);
		}
		return out;
	}

	static List<JsonObject> ordersOf(Store store, JsonObject member, String flag, String status) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		String role = "s".equals(flag) ? "sellerId" : "buyerId";
		for (JsonObject o : store.where("orders", role, Api.s(member, "id"))) {
			if (status == null || status.equals(Api.s(o, "status"))) {
				out.add(0, o);
			}
		}
		return out;
	}

	/** The order a request names when the signed-in member (if any) is its buyer or seller. */
	static JsonObject order(Store store, Request r) {
		JsonObject o = store.find("orders", "id", r.p("orderId"));
		JsonObject m = store.member(r);
		if (o == null || m != null && !Api.s(m, "id").equals(Api.s(o, "buyerId")) && !Api.s(m, "id").equals(Api.s(o, "sellerId"))) {
			return null;
		}
		return o;
	}

	static JsonObject move(Store store, Request r, String from, String to, String done) {
		JsonObject o = order(store, r);
		if (o == null || !from.contains("," + Api.s(o, "status") + ",")) {
			return Api.fail("订单状态不允许此操作");
		}
		o.addProperty("status", to);
		o.addProperty("updateTime", now());
		return Api.ok(done, "");
	}

	static void register(Map<String, Handler> routes) {
		// ConfirmOrderActivity: lineId=1,2 → ShopCartSelectProductsDTO (its sums are ints)
		routes.put("/goodsBuy/getSubmitCarInfo", (r, store) -> {
			List<String> ids = CartHandlers.ids(r.p("lineId"));
			JsonObject line = ids.isEmpty() ? null : store.find("cartLines", "id", ids.get(0));
			if (line == null) {
				return Api.fail("购物车中没有选中的商品");
			}
			JsonArray groups = CartHandlers.cart(store, store.find("members", "id", Api.s(line, "memberId")), ids);
			for (JsonElement g : groups) {
				for (String f : new String[] { "totleMoney", "price", "postMoney", "depositMoney", "favourMoney" }) {
					g.getAsJsonObject().addProperty(f, (int) Math.round(Api.d(g.getAsJsonObject(), f)));
				}
			}
			return Api.ok("查询成功", groups);
		});
		// ConfirmOrderActivity from the cart: addressId,message (one per shop, "null" for none),lineId → data{orderId}
		routes.put("/goodsBuy/submitOrder", (r, store) -> {
			List<String> ids = CartHandlers.ids(r.p("lineId"));
			JsonObject address = store.find("addresses", "id", r.p("addressId"));
			Map<String, JsonArray> byShop = new LinkedHashMap<String, JsonArray>();
			JsonObject buyer = null;
			for (String id : ids) {
				JsonObject line = store.find("cartLines", "id", id);
				if (line == null) {
					continue;
				}
				buyer = store.find("members", "id", Api.s(line, "memberId"));
				String shopId = Api.s(store.find("products", "id", Api.s(line, "productId")), "shopId");
				if (!byShop.containsKey(shopId)) {
					byShop.put(shopId, new JsonArray());
				}
				byShop.get(shopId).add(Api.obj("productId", Api.s(line, "productId"), "quantity", (int) Api.d(line, "quantity")));
			}
			if (buyer == null || address == null) {
				return Api.fail(address == null ? "请填写收货地址" : "购物车中没有选中的商品");
			}
			String[] messages = r.p("message", "").split(",");
			List<String> orderIds = new ArrayList<String>();
			int k = 0;
			for (Map.Entry<String, JsonArray> e : byShop.entrySet()) {
				String message = k < messages.length ? messages[k] : "";
				k++;
				orderIds.add(Api.s(create(store, buyer, e.getKey(), e.getValue(), address, message), "id"));
			}
			CartHandlers.removeLines(store, ids);
			return Api.ok("提交订单成功", Api.obj("orderId", String.join(",", orderIds)));
		});
		// ConfirmOrderActivity from a product: orderDetails=[{'productId','price','number','seller',...}],addressId,sessionId,message,...
		// SubmitOrderActivity (older): productId,userId,buyCount,remark → d→OrderDTO
		routes.put("/goodsBuy/saveOrder", (r, store) -> {
			JsonObject buyer = store.member(r);
			if (buyer == null) {
				return Api.fail("请先登录");
			}
			JsonArray lines = new JsonArray();
			String seller;
			if (r.p("orderDetails") != null) {
				JsonArray details = JsonParser.parseString(r.p("orderDetails")).getAsJsonArray();
				seller = Api.s(details.get(0).getAsJsonObject(), "seller");
				for (JsonElement e : details) {
					JsonObject x = e.getAsJsonObject();
					lines.add(Api.obj("productId", Api.s(x, "productId"), "quantity", (int) Api.d(x, "number"), "price", Api.d(x, "price"),
							"property", (Api.s(x, "colorStyle") + " " + Api.s(x, "sizeSpec")).trim()));
				}
			} else {
				// SubmitOrderActivity buys a coupon (productId is its id)
				JsonObject p = store.find("products", "id", r.p("productId"));
				if (p == null) {
					p = store.find("coupons", "id", r.p("productId"));
				}
				if (p == null) {
					return Api.fail("产品不存在");
				}
				seller = Api.s(p, "shopId");
				lines.add(Api.obj("productId", Api.s(p, "id"), "quantity", r.i("buyCount", 1)));
			}
			String first = Api.s(lines.get(0).getAsJsonObject(), "productId");
			if (store.find("products", "id", first) == null && store.find("coupons", "id", first) == null) {
				return Api.fail("产品不存在");
			}
			JsonObject address = store.find("addresses", "id", r.p("addressId"));
			JsonObject o = create(store, buyer, seller, lines, address, r.p("message", r.p("remark", "")));
			if (r.p("orderDetails") == null) {
				// the older SubmitOrderActivity reads an OrderDTO
				return Api.ok("下单成功", DealHandlers.order(store, o));
			}
			return Api.ok("下单成功", Api.obj("orderId", Api.s(o, "id"), "orderNo", Api.s(o, "orderNo"),
					"totalMoney", String.format("%.2f", total(o)), "status", Api.s(o, "status")));
		});
		// the ten trade fragments (ConstValue.TRADE_DETAILS): sessionId,flag=b|s,status,page → TradeDetailsInfo; none → failure
		routes.put("/personCenter/getTradeDetails", (r, store) -> {
			JsonObject m = store.member(r);
			if (m == null) {
				return Api.fail("请先登录");
			}
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject o : Api.page(ordersOf(store, m, r.p("flag", "b"), r.p("status")), r.i("page", 1), 20)) {
				rows.add(trade(store, o));
			}
			return rows.isEmpty() ? Api.fail("暂无订单") : Api.ok("查询成功", Api.array(rows));
		});
		// UserInfoFragment: sessionId,flag → data{data_1,data_2,data_3,data_5,data_15} (counts per state)
		routes.put("/personCenter/getBuyOrSellTotal", (r, store) -> {
			JsonObject m = store.member(r);
			if (m == null) {
				return Api.fail("请先登录");
			}
			JsonObject data = new JsonObject();
			for (String state : new String[] { "1", "2", "3", "5", "15" }) {
				data.addProperty("data_" + state, ordersOf(store, m, r.p("flag", "b"), state).size());
			}
			return Api.ok("查询成功", data);
		});
		// SellStatisticsFragment: sessionId → data[{yesterday_*},{day_*},{week_*}] of the seller's orders
		routes.put("/personCenter/getOrderTotal", (r, store) -> {
			JsonObject m = store.member(r);
			if (m == null) {
				return Api.fail("请先登录");
			}
			SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
			Calendar c = Calendar.getInstance();
			String today = day.format(c.getTime());
			c.add(Calendar.DAY_OF_MONTH, -1);
			String yesterday = day.format(c.getTime());
			c.add(Calendar.DAY_OF_MONTH, -5);
			String weekStart = day.format(c.getTime());
			int[] count = new int[3];
			double[] money = new double[3];
			for (JsonObject o : ordersOf(store, m, "s", null)) {
				String date = Api.s(o, "createTime").length() >= 10 ? Api.s(o, "createTime").substring(0, 10) : "";
				if ("5".equals(Api.s(o, "status"))) {
					continue;
				}
				int[] slots = { date.equals(yesterday) ? 0 : -1, date.equals(today) ? 1 : -1, date.compareTo(weekStart) >= 0 ? 2 : -1 };
				for (int slot : slots) {
					if (slot >= 0) {
						count[slot]++;
						money[slot] += total(o);
					}
				}
			}
			JsonArray data = new JsonArray();
			data.add(Api.obj("yesterday_date", yesterday, "yesterday", count[0], "yesterday_money", String.format("%.2f", money[0])));
			data.add(Api.obj("day_date", today, "day", count[1], "day_money", String.format("%.2f", money[1])));
			data.add(Api.obj("week_date", weekStart + "~" + today, "week", count[2], "week_money", String.format("%.2f", money[2])));
			return Api.ok("查询成功", data);
		});
		// MySalesDetailsActivity, MyCenterTradeDetailsActivity: level=2 → no envelope {"1":{code:name},"2":{code:name}}
		routes.put("/personCenter/getDeliveryWays", (r, store) -> {
			JsonObject out = Api.obj("1", new JsonObject(), "2", new JsonObject());
			for (JsonObject w : store.table("deliveryWays")) {
				out.getAsJsonObject(Api.s(w, "type")).addProperty(Api.s(w, "code"), Api.s(w, "name"));
			}
			return out;
		});
		// the buyer may cancel before the seller ships (the app offers it for unpaid and for paid orders)
		routes.put("/personCenter/xCancelDeal", (r, store) -> move(store, r, ",1,2,", "5", "订单已取消"));
		routes.put("/personCenter/confirmReceive", (r, store) -> move(store, r, ",15,", "3", "已确认收货"));
		// seller ships: orderId,logisticsNO,sessionId,deliveryType,lgtComCode,linkTel,remark
		routes.put("/personCenter/confirmDispatch", (r, store) -> {
			JsonObject o = order(store, r);
			if (o != null && "2".equals(Api.s(o, "status"))) {
				o.add("logistics", Api.obj("logisticsNO", r.p("logisticsNO", ""), "lgtComCode", r.p("lgtComCode", ""),
						"deliveryType", r.p("deliveryType", ""), "linkTel", r.p("linkTel", ""), "remark", r.p("remark", ""),
						"createTime", now(), "online", "Y"));
			}
			return move(store, r, ",2,", "15", "发货成功");
		});
		// buyer reminds the seller: sellerId,orderId,type=1
		routes.put("/personCenter/sendPhoneMsg", (r, store) -> {
			JsonObject o = store.find("orders", "id", r.p("orderId"));
			if (o == null) {
				return Api.fail("订单不存在");
			}
			store.insert("messages", Api.obj("to", Api.s(o, "sellerId"), "orderId", Api.s(o, "id"), "type", r.p("type", "1"), "time", now()));
			return Api.ok("已提醒卖家发货", "");
		});
		// PaymentActivity: orderId,payType 1 (WeChat: a prepay request) | 3 (Alipay: the order string)
		Handler pay = (r, store) -> {
			List<JsonObject> orders = new ArrayList<JsonObject>();
			double sum = 0;
			for (String id : CartHandlers.ids(r.p("orderId"))) {
				JsonObject o = store.find("orders", "id", id);
				if (o == null || !"1".equals(Api.s(o, "status"))) {
					return Api.fail("订单不存在或已支付");
				}
				orders.add(o);
				sum += total(o) + Api.d(o, "postMoney");
			}
			if (orders.isEmpty()) {
				return Api.fail("订单不存在");
			}
			String transactionNo = "P" + store.newId();
			store.insert("payments", Api.obj("transactionNo", transactionNo, "orderId", r.p("orderId"), "payType", r.p("payType", "1"),
					"money", sum, "paid", "N"));
			if ("3".equals(r.p("payType"))) {
				// The order string holds only out_trade_no, subject and total_fee; an Alipay app
				// payment order string also carries the partner, seller and service fields and
				// ends with sign and sign_type, none of which appear here.
				String orderInfo = "out_trade_no=\"" + transactionNo + "\"&subject=\"订单" + r.p("orderId")
						+ "\"&total_fee=\"" + String.format("%.2f", sum) + "\"";
				// the older PayOrderActivity (it sends client) reads PayUrlDto{payUrl}
				return Api.ok("创建支付成功", r.p("client") != null ? Api.obj("payUrl", orderInfo) : orderInfo);
			}
			// The sign here is the hex hash code of the transaction number, not the MD5 or
			// HMAC-SHA256 signature over the sorted fields with the merchant key that a WeChat Pay
			// app payment request carries, and appid and partnerid are fixed texts rather than
			// registered ids.
			JsonObject prepay = Api.obj("appid", "stand-in-app", "noncestr", transactionNo, "package", "Sign=WXPay",
					"partnerid", "stand-in-partner", "prepayid", "prepay" + transactionNo, "sign", Integer.toHexString(transactionNo.hashCode()),
					"timestamp", String.valueOf(System.currentTimeMillis() / 1000), "transactionNo", transactionNo);
			// the older PayOrderActivity reads it as WeixinPayUrlDto{payHtml{...}}
			prepay.add("payHtml", prepay.deepCopy());
			return Api.ok("创建支付成功", prepay);
		};
		routes.put("/goodsBuy/payOrder", pay);
		routes.put("/goodsBuy/toB2BPay", pay);
		// WXPayEntryActivity: orderId,payType → recorded only when the payment service has the order paid
		routes.put("/goodsBuy/addOrderPaymoney", (r, store) -> {
			JsonObject o = store.find("orders", "id", r.p("orderId"));
			if (o == null || !"Y".equals(Api.s(o, "paid"))) {
				return Api.fail("订单未支付");
			}
			return Api.ok("支付成功", "");
		});
	}
}
