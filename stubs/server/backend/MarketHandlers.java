/*
 * Backend stand-in: the older version's markets (the shops and products of a market, the shops of a floor's
 * areas), events and preferential categories, answered from the store's markets, shops, products,
 * activities, categories and coupons. Paging is offset/limit with PageBean{list,totalRows,has_nextPage}.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Registers seven routes that read the store's markets, shops, members, products, activities,
 * categories and coupons. Market shops and products follow the market's shops id list and are
 * sliced by offset and limit in pageBean; floor areas scan every market's floors for the matching
 * id; events are grouped by date within one slice. The category routes list top-level categories
 * (empty parentId), flagging those with coupons, and build merchant views through enterprise,
 * which joins a shop with its owner's phone, its coupons of one category (all when the category is
 * empty) and every other shop that has coupons; the coupon search lists each shop once, nearest
 * first by metres.
 */
final class MarketHandlers {
	private MarketHandlers() {
	}

	static JsonObject pageBean(List<JsonObject> rows, Request r) {
		int offset = r.i("offset", 0);
		int limit = r.i("limit", 20);
		return Api.obj("list", Api.array(Api.slice(rows, offset, limit)), "totalRows", rows.size(), "has_nextPage", offset + limit < rows.size());
	}

	/** A shop as ShopDO reads it. */
	static JsonObject shopDO(Store store, String shopId) {
		JsonObject shop = store.find("shops", "id", shopId);
		JsonObject owner = store.find("members", "id", Api.s(shop, "memberId"));
		return Api.obj("memberId", shopId, "enterpriseId", shopId, "shopName", Api.s(shop, "enterprise"), "address", Api.s(shop, "operateAddress"),
				"doorNumber", "", "phone", Api.s(owner, "phone"), "cellPhone", Api.s(owner, "phone"), "mainIndustry", Api.s(shop, "manage"),
				"shopUrl", Api.s(shop, "shopUrl"), "lat", "", "lng", "", "realNameStatus", Api.s(shop, "realTag"),
				"entityStatus", Api.s(shop, "stroeTag"), "integrityStatus", Api.s(shop, "evip"));
	}

	static List<String> ids(JsonObject o, String field) {
		List<String> out = new ArrayList<String>();
		if (o != null && o.has(field)) {
			for (JsonElement e : o.getAsJsonArray(field)) {
				out.add(e.getAsString());
			}
		}
		return out;
	}

	static void register(Map<String, Handler> routes) {
		// MarketActivity: marketId,offset,limit,longitude,latitude → PageBean<ShopDO>
		routes.put("/guang-app/shop/list", (r, store) -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (String id : ids(store.find("markets", "id", r.p("marketId")), "shops")) {
				rows.add(shopDO(store, id));
			}
			return Api.ok("查询成功", pageBean(rows, r));
		});
		// MarketActivity: marketId,offset,limit → PageBean<ProductsDTO>
		routes.put("/market/products/list", (r, store) -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (String id : ids(store.find("markets", "id", r.p("marketId")), "shops")) {
				JsonObject shop = store.find("shops", "id", id);
				for (JsonObject p : store.where("products", "shopId", id)) {
					if ("Y".equals(Api.s(p, "status"))) {
						rows.add(Api.obj("id", Api.s(p, "id"), "memberId", id, "title", Api.s(p, "title"), "pic1", Api.s(p, "image"),
								"price", String.valueOf(Api.d(p, "price")), "speak", "N", "companyProvince", Api.s(shop, "province")));
					}
				}
			}
			return Api.ok("查询成功", pageBean(rows, r));
		});
		// LayerActivity: floorId → List<LayerDTO{name,shops}>
		routes.put("/venue/floor/areas", (r, store) -> {
			JsonArray out = new JsonArray();
			for (JsonObject market : store.table("markets")) {
				for (JsonElement f : market.has("floors") ? market.getAsJsonArray("floors") : new JsonArray()) {
					if (!Api.s(f.getAsJsonObject(), "id").equals(r.p("floorId", ""))) {
						continue;
					}
					for (JsonElement a : f.getAsJsonObject().getAsJsonArray("areas")) {
						JsonArray shops = new JsonArray();
						for (String id : ids(a.getAsJsonObject(), "shops")) {
							shops.add(shopDO(store, id));
						}
						out.add(Api.obj("name", Api.s(a.getAsJsonObject(), "name"), "shops", shops));
					}
				}
			}
			return out.size() == 0 ? Api.fail("该楼层没有区域") : Api.ok("查询成功", out);
		});
		// EventFragment: offset,limit,cityId,mobileClient → PageBeanEvent<NewActivityDTO>{list:{date:[{url,title,imgKey}]},has_nextPage}
		routes.put("/newActivity/list", (r, store) -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject a : store.table("activities")) {
				if (r.p("cityId") == null || r.p("cityId").equals(Api.s(a, "cityId"))) {
					found.add(a);
				}
			}
			int offset = r.i("offset", 0);
			int limit = r.i("limit", 20);
			JsonObject byDate = new JsonObject();
			for (JsonObject a : Api.slice(found, offset, limit)) {
				if (!byDate.has(Api.s(a, "date"))) {
					byDate.add(Api.s(a, "date"), new JsonArray());
				}
				byDate.getAsJsonArray(Api.s(a, "date")).add(Api.pick(a, "url", "title", "imgKey"));
			}
			return Api.ok("查询成功", Api.obj("list", byDate, "has_nextPage", offset + limit < found.size()));
		});
		// PreferenceFragment: isHome,useClient → List<PrederenceCategoryDTO{categoryid,categoryName,recommendation}>
		routes.put("/category/enterpriseCategory", (r, store) -> {
			JsonArray out = new JsonArray();
			for (JsonObject c : store.where("categories", "parentId", "")) {
				out.add(Api.obj("categoryid", Api.s(c, "id"), "categoryName", Api.s(c, "name"),
						"recommendation", DealHandlers.coupons(store, "categoryId", Api.s(c, "id")).isEmpty() ? "N" : "Y"));
			}
			return Api.ok("查询成功", out);
		});
		// PreferenceBusinessListActivity: categoryid,lng,lat,count,page → the shops with coupons of the category, nearest first;
		// BusinessInfoActivity: enterpriseid,lng,lat → that shop (CategoryEnterpriseDTO)
		routes.put("/category.findEnterpriseAndCoupon", (r, store) -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			List<String> seen = new ArrayList<String>();
			for (JsonObject c : DealHandlers.coupons(store, "categoryId", r.p("categoryid"))) {
				if (!seen.contains(Api.s(c, "shopId"))) {
					seen.add(Api.s(c, "shopId"));
					JsonObject o = enterprise(store, Api.s(c, "shopId"), Api.s(c, "categoryId"));
					o.addProperty("distance", Math.round(metres(r, o) / 100.0) / 10.0 + "km");
					rows.add(o);
				}
			}
			// nearest first (the list shows distance as "1.2km"); page counts from 0
			rows.sort(java.util.Comparator.comparingInt(o -> metres(r, o)));
			return Api.ok("查询成功", Api.array(Api.page(rows, r.i("page", 0) + 1, r.i("count", 20))));
		});
		routes.put("/category.findEnterpriseDetail", (r, store) -> {
			if (store.find("shops", "id", r.p("enterpriseid")) == null) {
				return Api.fail("商家不存在");
			}
			JsonArray out = new JsonArray();
			out.add(enterprise(store, r.p("enterpriseid"), ""));
			return Api.ok("查询成功", out);
		});
	}

	/** The straight-line metres from the request's lng,lat to the shop of a CategoryEnterpriseDTO. */
	static int metres(Request r, JsonObject o) {
		return LogisticsHandlers.distance(r.d("lng", 0), r.d("lat", 0), Api.d(o, "coordinateLongitude"), Api.d(o, "coordinateLatitude"));
	}

	static JsonObject enterprise(Store store, String shopId, String categoryId) {
		JsonObject shop = store.find("shops", "id", shopId);
		JsonObject owner = store.find("members", "id", Api.s(shop, "memberId"));
		int id = Integer.parseInt(shopId);
		JsonArray coupons = new JsonArray();
		for (JsonObject c : DealHandlers.coupons(store, "shopId", shopId)) {
			if (categoryId.isEmpty() || categoryId.equals(Api.s(c, "categoryId"))) {
				coupons.add(c);
			}
		}
		// the other merchants with coupons of the same categories (BusinessInfoActivity's related merchants)
		JsonArray related = new JsonArray();
		for (JsonObject other : store.table("shops")) {
			String otherId = Api.s(other, "id");
			if (!otherId.equals(shopId) && !DealHandlers.coupons(store, "shopId", otherId).isEmpty()) {
				related.add(Api.obj("enterpriseidCoo", otherId, "enterpriseNameCoo", Api.s(other, "enterprise"), "imagepictureCoo", Api.s(other, "imgUrl")));
			}
		}
		JsonObject o = Api.obj("id", id, "e_id", id, "categoryid", categoryId, "enterpriseid", shopId, "enterpriseId", shopId, "memberId", shopId,
				"enterpriseName", Api.s(shop, "enterprise"), "enterpriseAddress", Api.s(shop, "operateAddress"),
				"enterpriseTelephone", Api.s(owner, "phone"), "logo", Api.s(shop, "imgUrl"), "imgKey", Api.s(shop, "imgUrl"),
				"imagepicture", Api.s(shop, "imgUrl"), "coordinate", Api.s(shop, "lat").isEmpty() ? "" : Api.s(shop, "lng") + "," + Api.s(shop, "lat"),
				"coordinateLatitude", Api.s(shop, "lat"), "coordinateLongitude", Api.s(shop, "lng"), "distance", "", "useClient", "ANDROID");
		o.add("coupons", coupons);
		o.add("categoryData", related);
		return o;
	}
}
