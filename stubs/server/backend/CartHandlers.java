/*
 * Backend stand-in: the shopping cart (list grouped by shop, change quantity, delete lines, move lines to
 * the favourites), answered from the store's cartLines, products and shops.
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class CartHandlers {
	private CartHandlers() {
	}

	/** The lineIds of a "1,2,3" parameter (the app also sends them as ['1','2']). */
	static List<String> ids(String text) {
		List<String> out = new ArrayList<String>();
		if (text != null) {
			for (String id : Arrays.asList(text.replaceAll("[\\[\\]'\"]", "").split(","))) {
				if (id.trim().length() > 0) {
					out.add(id.trim());
				}
			}
		}
		return out;
	}

	/** One cart line as ShoppingCartListBean.DataEntity.DetailListEntity reads it. */
	static JsonObject line(Store store, JsonObject line) {
		JsonObject p = store.find("products", "id", Api.s(line, "productId"));
		int quantity = (int) Api.d(line, "quantity");
		double price = Api.d(p, "price");
		JsonObject category = store.find("categories", "id", Api.s(p, "categoryId"));
		return Api.obj("detail_id", Api.s(line, "id"), "car_id", Api.s(line, "id"), "productId", Api.s(p, "id"),
				"productName", Api.s(p, "title"), "price", price, "quantity", quantity, "line_money", price * quantity,
				"totalNum", (int) Api.d(p, "stock"), "unit", Api.s(p, "unit"), "image", Api.s(p, "image"),
				"price_interval", Api.s(p, "priceInterval"), "property", Api.s(p, "property"), "catid", Api.s(p, "categoryId"),
				"level1Category", Api.s(category, "name"), "productKey", Api.s(p, "image"), "productNumber", Api.s(p, "id"),
				"deposit", "0", "favourMoney", 0, "attr_id", "", "type", "1", "ghl", "");
	}

	/** The member's cart lines grouped by shop, as ShoppingCartListBean.DataEntity reads them. */
	static JsonArray cart(Store store, JsonObject member, List<String> onlyLines) {
		Map<String, JsonObject> shops = new LinkedHashMap<String, JsonObject>();
		for (JsonObject l : store.where("cartLines", "memberId", Api.s(member, "id"))) {
			if (onlyLines != null && !onlyLines.contains(Api.s(l, "id"))) {
				continue;
			}
			JsonObject p = store.find("products", "id", Api.s(l, "productId"));
			JsonObject shop = store.find("shops", "id", Api.s(p, "shopId"));
			JsonObject group = shops.get(Api.s(shop, "id"));
			if (group == null) {
				group = Api.obj("seller_id", Api.s(shop, "id"), "seller_name", Api.s(shop, "enterprise"), "shopUrl",
						Api.s(shop, "shopUrl"), "buyer_id", Api.s(member, "id"), "card_id", "", "type", "1", "postMoney", 0,
						"depositMoney", 0, "favourMoney", 0, "create_time", "", "product_id", "", "price", 0);
				group.add("detail_list", new JsonArray());
				shops.put(Api.s(shop, "id"), group);
			}
			JsonObject detail = line(store, l);
			group.getAsJsonArray("detail_list").add(detail);
			group.addProperty("totleMoney", Api.d(group, "totleMoney") + Api.d(detail, "line_money"));
			group.addProperty("totalNum", (int) Api.d(group, "totalNum") + (int) Api.d(detail, "quantity"));
			group.addProperty("quantity", String.valueOf((int) Api.d(group, "totalNum")));
		}
		JsonArray out = new JsonArray();
		for (JsonObject group : shops.values()) {
			out.add(group);
		}
		return out;
	}

	static void register(Map<String, Handler> routes) {
		// MainActivity (badge) and ShoppingCartFragment: sessionId → ShoppingCartListBean. An empty cart is
		// answered as a failure: the fragment reads getData().get(0) and shows its empty page when parsing fails.
		routes.put("/goodsBuy/getShoppingCarList", (r, store) -> {
			JsonObject m = store.member(r);
			if (m == null) {
				return Api.fail("请先登录");
			}
			JsonArray groups = cart(store, m, null);
			if (groups.size() == 0) {
				return Api.fail("购物车为空");
			}
			return Api.ok("查询成功", groups);
		});
		// ProductDetailsFragment: sessionId,productId,quantity → map status,msg; the same product again adds to its line
		routes.put("/goodsBuy/addShoppingCar", (r, store) -> {
			JsonObject m = store.member(r);
			JsonObject p = store.find("products", "id", r.p("productId"));
			int quantity = r.i("quantity", 1);
			if (m == null || p == null || !"Y".equals(Api.s(p, "status")) || quantity < 1) {
				return Api.fail(m == null ? "请先登录" : quantity < 1 ? "请输入购买数量" : "商品不存在或已下架");
			}
			JsonObject line = null;
			for (JsonObject l : store.where("cartLines", "memberId", Api.s(m, "id"))) {
				if (Api.s(l, "productId").equals(Api.s(p, "id"))) {
					line = l;
				}
			}
			int total = quantity + (line == null ? 0 : (int) Api.d(line, "quantity"));
			if (total > Api.d(p, "stock")) {
				return Api.fail("库存不足");
			}
			if (line == null) {
				line = store.insert("cartLines", Api.obj("memberId", Api.s(m, "id"), "productId", Api.s(p, "id"), "quantity", total));
			} else {
				line.addProperty("quantity", total);
			}
			return Api.ok("加入购物车成功", Api.obj("lineId", Api.s(line, "id")));
		});
		// ShoppingCartFragment: lineId=1,2[,sessionId]
		routes.put("/goodsBuy/deleteCarLineByLineId", (r, store) -> {
			int removed = removeLines(store, ids(r.p("lineId")));
			return removed > 0 ? Api.ok("删除成功", String.valueOf(removed)) : Api.fail("购物车中没有该商品");
		});
		// ShoppingCartFragment: lineId,quantity
		routes.put("/goodsBuy/updateQuantityByLineId", (r, store) -> {
			JsonObject line = store.find("cartLines", "id", r.p("lineId"));
			int quantity = r.i("quantity", 0);
			if (line == null || quantity < 1) {
				return Api.fail("修改数量失败");
			}
			line.addProperty("quantity", quantity);
			return Api.ok("修改成功", line(store, line));
		});
		// ShoppingCartFragment: sessionId,lineId,productId,shopId → lines leave the cart, products join the favourites
		routes.put("/goodsBuy/moveToFavorites", (r, store) -> {
			JsonObject m = store.member(r);
			if (m == null) {
				return Api.fail("请先登录");
			}
			List<String> lines = ids(r.p("lineId"));
			for (String lineId : lines) {
				JsonObject line = store.find("cartLines", "id", lineId);
				if (line != null) {
					FavoriteHandlers.add(store, m, "2", Api.s(line, "productId"));
				}
			}
			removeLines(store, lines);
			return Api.ok("移入收藏夹成功", "");
		});
	}

	static int removeLines(Store store, List<String> lineIds) {
		int removed = 0;
		for (Iterator<JsonObject> it = store.table("cartLines").iterator(); it.hasNext();) {
			if (lineIds.contains(Api.s(it.next(), "id"))) {
				it.remove();
				removed++;
			}
		}
		return removed;
	}
}
