/*
 * Backend stand-in: the older version's deals: coupons (ads, recommended, by category, details), the orders
 * of coupons (list paid/unpaid, detail, refund), and the consumption codes a paid order carries (look up,
 * consume), answered from the store's coupons, orders, ads and shops. An order gets its codes when it is
 * paid, and the stand-in never pays, so only seeded or test-paid orders have codes.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class DealHandlers {
	private DealHandlers() {
	}

	/** A coupon as FavorableDTO / RecommendCouponDTO / CouponDTO / CouponVO read it. */
	static JsonObject coupon(Store store, JsonObject c) {
		JsonObject shop = store.find("shops", "id", Api.s(c, "shopId"));
		JsonObject owner = store.find("members", "id", Api.s(shop, "memberId"));
		JsonObject o = c.deepCopy();
		o.addProperty("couponid", Api.s(c, "id"));
		o.addProperty("c_id", Integer.parseInt(Api.s(c, "id")));
		// price: the price to pay, which an order is charged (the store's sellprice); sellPrice: the old price, struck out
		o.addProperty("sellPrice", String.valueOf(Api.d(c, "price")));
		o.addProperty("price", String.valueOf(Api.d(c, "sellprice")));
		o.addProperty("enterpriseid", Api.s(c, "shopId"));
		o.addProperty("categoryid", Api.s(c, "categoryId"));
		o.addProperty("enterpriseName", Api.s(shop, "enterprise"));
		o.addProperty("enterpriseAddress", Api.s(shop, "operateAddress"));
		o.addProperty("enterpriseTelephone", Api.s(owner, "phone"));
		o.addProperty("enterpriseContent", Api.s(shop, "introduce"));
		o.addProperty("enterpriseCoordinate", Api.s(shop, "lng") + "," + Api.s(shop, "lat"));
		o.addProperty("coordinateLatitude", Api.s(shop, "lat"));
		o.addProperty("coordinateLongitude", Api.s(shop, "lng"));
		o.addProperty("check_code_startTime", Api.s(c, "startTime"));
		o.addProperty("check_code_endTime", Api.s(c, "endTime"));
		return o;
	}

	static List<JsonObject> coupons(Store store, String field, String value) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject c : value == null ? store.table("coupons") : store.where("coupons", field, value)) {
			out.add(coupon(store, c));
		}
		return out;
	}

	/**
	 * An order of this version (OrderDTO): one coupon or product line, its codes in the buyer's form, the shop.
	 * A code is stored N unused, Y used, P expired, A refund applied, R refunding or F refunded.
	 */
	static JsonObject order(Store store, JsonObject o) {
		JsonObject line = o.getAsJsonArray("lines").get(0).getAsJsonObject();
		JsonObject c = store.find("coupons", "id", Api.s(line, "productId"));
		JsonObject shop = store.find("shops", "id", Api.s(o, "sellerId"));
		JsonObject buyer = store.find("members", "id", Api.s(o, "buyerId"));
		JsonObject product = Api.obj("title", Api.s(line, "productName"), "price", Api.d(line, "price"), "imgKey", Api.s(line, "image"),
				"status", "a", "isSell", "Y", "limit", "", "endTime", Api.s(c, "endTime"), "check_code_startTime", Api.s(c, "startTime"),
				"check_code_endTime", Api.s(c, "endTime"), "enterpriseName", Api.s(shop, "enterprise"),
				"enterpriseAddress", Api.s(shop, "operateAddress"), "enterpriseTelephone", Api.s(store.find("members", "id", Api.s(shop, "memberId")), "phone"),
				"enterpriseCoordinate", Api.s(shop, "lat").isEmpty() ? "" : Api.s(shop, "lng") + "," + Api.s(shop, "lat"));
		// shops: the bought coupon with its merchant (ValidationResultActivity)
		JsonObject shops = Api.obj("imgKey", Api.s(line, "image"), "title", Api.s(line, "productName"), "enterpriseName", Api.s(shop, "enterprise"),
				"enterpriseAddress", Api.s(shop, "operateAddress"), "content", Api.s(shop, "introduce"), "startTime", Api.s(c, "startTime"),
				"endTime", Api.s(c, "endTime"), "phone", Api.s(store.find("members", "id", Api.s(shop, "memberId")), "phone"),
				"latitude", Api.s(shop, "lat"), "longitude", Api.s(shop, "lng"));
		JsonArray codes = o.has("codes") ? o.getAsJsonArray("codes").deepCopy() : new JsonArray();
		int refundable = 0;
		for (JsonElement e : codes) {
			String state = Api.s(e.getAsJsonObject(), "status");
			refundable += "N".equals(state) ? 1 : 0;
			// the buyer's order screens read a refund as REFUNDING (applied A, refunding R) or REFUND (refunded F)
			if ("A".equals(state) || "R".equals(state) || "F".equals(state)) {
				e.getAsJsonObject().addProperty("status", "F".equals(state) ? "REFUND" : "REFUNDING");
			}
		}
		String refundMoney = o.has("refund") ? Api.s(o.getAsJsonObject("refund"), "refundMoney") : String.format("%.2f", refundable * Api.d(line, "price"));
		// status: "NONE" unpaid, "PAYMENT" paid (the type names of /order/list)
		return Api.obj("orderId", Integer.parseInt(Api.s(o, "id")), "orderNO", Api.s(o, "orderNo"), "status", "Y".equals(Api.s(o, "paid")) ? "PAYMENT" : "NONE",
				"createTime", Api.s(o, "createTime"), "buyCount", (int) Api.d(line, "quantity"),
				"totalPrice", String.format("%.2f", OrderHandlers.total(o)), "refundMoney", refundMoney,
				"userMobile", Api.s(buyer, "phone"), "codes", codes, "product", product, "shops", shops);
	}

	/** The code of a paid order with that code text, or null. */
	static JsonObject[] findCode(Store store, String code) {
		for (JsonObject o : store.table("orders")) {
			if (o.has("codes")) {
				for (JsonElement e : o.getAsJsonArray("codes")) {
					if (Api.s(e.getAsJsonObject(), "code").equals(code)) {
						return new JsonObject[] { o, e.getAsJsonObject() };
					}
				}
			}
		}
		return null;
	}

	static void register(Map<String, Handler> routes) {
		// SpecialDiscountActivity, PreferenceFragment: location (the place shown, "COUPON"),userClient → List<AdDTO{imgKey,url}>
		// of the ads of that place
		routes.put("/coupon.findAd", (r, store) -> {
			JsonArray out = new JsonArray();
			for (JsonObject ad : store.where("ads", "location", r.p("location", ""))) {
				out.add(Api.obj("imgKey", Api.s(ad, "image"), "url", Api.s(ad, "href")));
			}
			return Api.ok("查询成功", out);
		});
		// location → the recommended coupons of that place
		routes.put("/coupon.findRecommend", (r, store) -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject c : coupons(store, "recommend", "Y")) {
				if (Api.s(c, "location").equals(r.p("location", ""))) {
					out.add(c);
				}
			}
			return Api.ok("查询成功", Api.array(out));
		});
		// SpecialDiscountListActivity: categoryId,start,pageCount / start,pageCount; start is the page index from 0
		routes.put("/coupon.findCategoryCoupon", (r, store) -> Api.ok("查询成功",
				Api.array(Api.page(coupons(store, "categoryId", r.p("categoryId")), r.i("start", 0) + 1, r.i("pageCount", 20)))));
		routes.put("/coupon/moreCoupon", (r, store) -> Api.ok("查询成功",
				Api.array(Api.page(coupons(store, null, null), r.i("start", 0) + 1, r.i("pageCount", 20)))));
		// SpecialDiscountDetailActivity: couponid → CouponVO; QRCodeActivity: QRCode → CouponDTO
		Handler detail = (r, store) -> {
			JsonObject c = store.find("coupons", "id", r.p("couponid", r.p("QRCode", r.p("couponId"))));
			return c == null ? Api.fail("优惠券不存在") : Api.ok("查询成功", coupon(store, c));
		};
		// SpecialDiscountDetailActivity reads CouponVO{list[0]}
		routes.put("/category.findByCouponDetail", (r, store) -> {
			JsonObject c = store.find("coupons", "id", r.p("couponid"));
			return c == null ? Api.fail("优惠券不存在") : Api.ok("查询成功", Api.obj("couponCount", 1, "list", Api.array(java.util.Collections.singletonList(coupon(store, c)))));
		});
		routes.put("/coupon/findByQRCode", detail);
		routes.put("/coupon.findCouponSingle", detail);
		// MapShopInfoActivity: enterpriseId → EnterpriseDTO{businessTime,coordinate,photos,guangEnterprise}
		routes.put("/coupon.findEnterpriseSingle", (r, store) -> {
			JsonObject shop = store.find("shops", "id", r.p("enterpriseId"));
			if (shop == null) {
				return Api.fail("商家不存在");
			}
			JsonObject guang = ShopHandlers.introduction(store, shop, null);
			guang.addProperty("name", Api.s(shop, "enterprise"));
			guang.addProperty("phone", Api.s(store.find("members", "id", Api.s(shop, "memberId")), "phone"));
			guang.addProperty("imagepicture", Api.s(shop, "imgUrl"));
			JsonArray photos = new JsonArray();
			photos.add(Api.obj("imgKey", Api.s(shop, "imgUrl")));
			return Api.ok("查询成功", Api.obj("businessTime", "09:00-18:00",
					"coordinate", Api.s(shop, "lat").isEmpty() ? "" : Api.s(shop, "lng") + "," + Api.s(shop, "lat"), "photos", photos,
					"guangEnterprise", guang));
		});
		// MapShopInfoActivity: enterpriseId,start,status,pageCount → the shop's coupons
		routes.put("/map.enterpriseCoupon", (r, store) -> Api.ok("查询成功",
				Api.array(Api.slice(coupons(store, "shopId", r.p("enterpriseId")), r.i("start", 0), r.i("pageCount", 20)))));
		// MyOrderActivity: memberId,type=PAYMENT|NONE,from,page (from 0),limit → PageBean<OrderDTO>{list,totalRows,has_nextPage};
		// the orders of coupons only
		routes.put("/order/list", (r, store) -> {
			JsonObject m = store.member(r);
			if (m == null) {
				return Api.fail("用户不存在");
			}
			boolean paid = !"NONE".equals(r.p("type"));
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject o : store.where("orders", "buyerId", Api.s(m, "id"))) {
				String first = Api.s(o.getAsJsonArray("lines").get(0).getAsJsonObject(), "productId");
				if ("Y".equals(Api.s(o, "paid")) == paid && !"5".equals(Api.s(o, "status")) && store.find("coupons", "id", first) != null) {
					found.add(0, order(store, o));
				}
			}
			int limit = r.i("limit", 10);
			List<JsonObject> page = Api.page(found, r.i("page", 0) + 1, limit);
			return Api.ok("查询成功", Api.obj("list", Api.array(page), "totalRows", found.size(),
					"has_nextPage", (r.i("page", 0) + 1) * limit < found.size()));
		});
		// OrderInfoActivity: memberId,orderId → OrderDTO
		routes.put("/order/detail", (r, store) -> {
			JsonObject o = OrderHandlers.order(store, r);
			return o == null ? Api.fail("订单不存在") : Api.ok("查询成功", order(store, o));
		});
		// RefundActivity: memberId,orderId,refundWay,reason,account → data "success"; unused codes become A (refund applied)
		routes.put("/order/applyrefund", (r, store) -> {
			JsonObject o = OrderHandlers.order(store, r);
			if (o == null || !"Y".equals(Api.s(o, "paid"))) {
				return Api.fail("订单未支付，不能退款");
			}
			int count = 0;
			for (JsonElement e : o.has("codes") ? o.getAsJsonArray("codes") : new JsonArray()) {
				if (!"Y".equals(Api.s(e.getAsJsonObject(), "status"))) {
					e.getAsJsonObject().addProperty("status", "A");
					count++;
				}
			}
			if (count == 0) {
				return Api.fail("没有可退款的券码");
			}
			JsonObject line = o.getAsJsonArray("lines").get(0).getAsJsonObject();
			o.add("refund", Api.obj("refundWay", r.p("refundWay", ""), "reason", r.p("reason", ""), "account", r.p("account", ""),
					"refundCount", String.valueOf(count), "refundMoney", String.format("%.2f", count * Api.d(line, "price")),
					"createTime", OrderHandlers.now(), "refundNO", "R" + Api.s(o, "id"), "refund_status", "1"));
			return Api.ok("申请成功", "success");
		});
		// CheckRefundActivity: memberId,orderId → RefundExtDTO
		routes.put("/order/refundorder", (r, store) -> {
			JsonObject o = OrderHandlers.order(store, r);
			if (o == null || !o.has("refund")) {
				return Api.fail("没有退款记录");
			}
			JsonObject data = o.getAsJsonObject("refund").deepCopy();
			data.addProperty("orderId", Integer.parseInt(Api.s(o, "id")));
			data.addProperty("orderRefundId", "R" + Api.s(o, "id"));
			data.addProperty("user_id", Api.s(o, "buyerId"));
			data.add("codeDTOs", o.getAsJsonArray("codes").deepCopy());
			return Api.ok("查询成功", data);
		});
		// CouponValidationActivity, QRCodeActivity: memberId (the seller),code → OrderDTO of the code's order
		routes.put("/code.findByCodeDeatil", (r, store) -> {
			JsonObject[] found = findCode(store, r.p("code"));
			if (found == null || !Api.s(found[0], "sellerId").equals(r.p("memberId", ""))) {
				return Api.fail("券码不存在");
			}
			// the code check reads the stored states, A, R and F included
			JsonObject order = order(store, found[0]);
			order.add("codes", found[0].getAsJsonArray("codes").deepCopy());
			return Api.ok("查询成功", order);
		});
		// ValidationResultActivity: memberId,code,orderId → the code is used
		routes.put("/code.modifyCode", (r, store) -> {
			JsonObject[] found = findCode(store, r.p("code"));
			if (found == null || !Api.s(found[0], "id").equals(r.p("orderId")) || !Api.s(found[0], "sellerId").equals(r.p("memberId", ""))) {
				return Api.fail("券码不存在");
			}
			if (!"N".equals(Api.s(found[1], "status"))) {
				return Api.fail("券码已使用或正在退款");
			}
			found[1].addProperty("status", "Y");
			return Api.ok("验证成功", "");
		});
	}
}
