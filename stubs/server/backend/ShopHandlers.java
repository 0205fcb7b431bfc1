/*
 * Backend stand-in: shops (company search, introduction, custom categories), answered from the store's
 * shops, shopCategories, trades and favorites.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ShopHandlers {
	private ShopHandlers() {
	}

	/** A shop as the introduction beans and maps read it. */
	static JsonObject introduction(Store store, JsonObject shop, JsonObject viewer) {
		JsonObject o = shop.deepCopy();
		JsonArray trades = new JsonArray();
		if (shop.has("trades")) {
			for (JsonElement id : shop.getAsJsonArray("trades")) {
				JsonObject trade = store.find("trades", "id", id.getAsString());
				trades.add(Api.obj("id", id.getAsString(), "name", Api.s(trade, "name")));
			}
		}
		o.remove("trades");
		o.add("tradeList", trades);
		o.add("displayTradeList", trades.deepCopy());
		JsonArray addresses = new JsonArray();
		addresses.add(Api.obj("id", "1", "addressId", "1", "address", Api.s(shop, "operateAddress")));
		o.add("operateAddressList", addresses);
		o.addProperty("address", Api.s(shop, "operateAddress"));
		o.addProperty("isFavorite", viewer != null && FavoriteHandlers.find(store, viewer, "1", Api.s(shop, "id")) != null ? "Y" : "N");
		int count = 0;
		for (JsonObject f : store.table("favorites")) {
			if ("1".equals(Api.s(f, "type")) && Api.s(shop, "id").equals(Api.s(f, "targetId"))) {
				count++;
			}
		}
		o.addProperty("favoriteCount", String.valueOf(count));
		JsonObject owner = store.find("members", "id", Api.s(shop, "memberId"));
		o.addProperty("verifyState", Api.s(owner, "verifyState"));
		return o;
	}

	static void register(Map<String, Handler> routes) {
		// CompanyDetailsFragment, CompanyProfileFragment: shopId[,sessionId]
		routes.put("/shop/getShopIdIntroduction", (r, store) -> {
			JsonObject shop = store.find("shops", "id", r.p("shopId"));
			if (shop == null) {
				return Api.fail("店铺不存在");
			}
			JsonObject viewer = r.p("sessionId") == null ? null : store.member(r);
			return Api.ok("查询成功", introduction(store, shop, viewer));
		});
		// HomeFragment: shopUrl → CompanyProfileDTO{data{enterprise,id,imgUrl}}
		routes.put("/shop/getShopIntroduction", (r, store) -> {
			JsonObject shop = store.find("shops", "shopUrl", r.p("shopUrl"));
			return shop == null ? Api.fail("店铺不存在") : Api.ok("查询成功", introduction(store, shop, null));
		});
		// ClientManageFragment: id (the seller) → ClientManageBean{data[...]}: the members who ordered from the shop
		routes.put("/personCenter/getCustomerList", (r, store) -> {
			Map<String, JsonObject> customers = new java.util.LinkedHashMap<String, JsonObject>();
			for (JsonObject o : store.where("orders", "sellerId", r.p("id"))) {
				JsonObject buyer = store.find("members", "id", Api.s(o, "buyerId"));
				JsonObject c = customers.get(Api.s(buyer, "id"));
				if (c == null) {
					JsonObject a = store.find("addresses", "id", Api.s(o, "addressId"));
					c = Api.obj("id", Api.s(buyer, "id"), "userName", Api.s(buyer, "userName"), "phone", Api.s(buyer, "phone"),
							"email", Api.s(buyer, "email"), "imgUrl", Api.s(buyer, "imgurl"), "verifyState", Api.s(buyer, "verifyState"),
							"province", Api.s(a, "provinceName"), "city", Api.s(a, "cityName"), "area", Api.s(a, "districtName"),
							"provinceId", Api.s(a, "provinceId"), "cityId", Api.s(a, "cityId"), "areaId", Api.s(a, "districtId"),
							"address", Api.s(a, "address"), "userCount", 0, "userRate", 0, "impFrom", 0);
					customers.put(Api.s(buyer, "id"), c);
				}
				c.addProperty("userCount", (int) Api.d(c, "userCount") + 1);
			}
			return customers.isEmpty() ? Api.fail("暂无客户") : Api.ok("查询成功", Api.array(new ArrayList<JsonObject>(customers.values())));
		});
		// CompanyDetailsFragment: shopId → CategoryProductDTO{data[{id,title}]}
		routes.put("/shop/getAllCustomCategorys", (r, store) -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject c : store.where("shopCategories", "shopId", r.p("shopId"))) {
				rows.add(Api.pick(c, "id", "title", "parentId"));
			}
			return rows.isEmpty() ? Api.fail("暂无分类") : Api.ok("查询成功", Api.array(rows));
		});
		// CompanyDetailCompositeFragment: keyword,start,rows,page → SearchResultCompanyDTO{data{totalPages,companyList}}
		routes.put("/search/company", (r, store) -> {
			String keyword = r.p("keyword");
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject shop : store.table("shops")) {
				if (keyword == null || Api.s(shop, "enterprise").contains(keyword) || Api.s(shop, "manage").contains(keyword)
						|| Api.s(shop, "sellList").contains(keyword)) {
					found.add(shop);
				}
			}
			int size = r.i("rows", 20);
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject shop : Api.page(found, r.i("page", 1), size)) {
				JsonObject o = introduction(store, shop, null);
				o.addProperty("memberId", Api.s(shop, "id"));
				o.addProperty("businessName", Api.s(shop, "manage"));
				o.addProperty("tradeName", Api.s(shop, "manage"));
				o.addProperty("storeStatus", "Y");
				rows.add(o);
			}
			return Api.ok("查询成功", Api.obj("totalPages", Api.pages(found.size(), size), "companyList", Api.array(rows)));
		});
	}
}
