/*
 * Backend stand-in: favourites (type "1" a shop, "2" a product): the person-centre lists and the shop
 * follow/unfollow calls, answered from the store's favorites, shops and products.
 */
package backend;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;

final class FavoriteHandlers {
	private FavoriteHandlers() {
	}

	/** Adds a favourite unless the member has it already. */
	static void add(Store store, JsonObject member, String type, String targetId) {
		if (find(store, member, type, targetId) == null) {
			store.insert("favorites", Api.obj("memberId", Api.s(member, "id"), "type", type, "targetId", targetId));
		}
	}

	static JsonObject find(Store store, JsonObject member, String type, String targetId) {
		for (JsonObject f : store.where("favorites", "memberId", Api.s(member, "id"))) {
			if (Api.s(f, "type").equals(type) && Api.s(f, "targetId").equals(targetId)) {
				return f;
			}
		}
		return null;
	}

	static boolean remove(Store store, JsonObject member, String type, String targetId) {
		JsonObject f = find(store, member, type, targetId);
		return f != null && store.table("favorites").remove(f);
	}

	/** A favourite as ConcernAboutMeDTO's entries read it (shop or product). */
	static JsonObject entry(Store store, JsonObject f) {
		String id = Api.s(f, "targetId");
		if ("1".equals(Api.s(f, "type"))) {
			JsonObject shop = store.find("shops", "id", id);
			return Api.obj("collectId", id, "id", Api.s(f, "id"), "title", Api.s(shop, "enterprise"), "trades", Api.s(shop, "manage"),
					"address", Api.s(shop, "province") + " " + Api.s(shop, "city"), "evip", "Y".equals(Api.s(shop, "evip")) ? "vip" : "pt",
					"proveTag", Api.s(shop, "credit"), "realTag", Api.s(shop, "realTag"), "storeTag", Api.s(shop, "stroeTag"),
					"pic", Api.s(shop, "imgUrl"));
		}
		JsonObject p = store.find("products", "id", id);
		JsonObject shop = store.find("shops", "id", Api.s(p, "shopId"));
		return Api.obj("collectId", id, "id", Api.s(f, "id"), "title", Api.s(p, "title"), "pic", Api.s(p, "image"),
				"price", String.valueOf(Api.d(p, "price")), "address", Api.s(shop, "province") + " " + Api.s(shop, "city"));
	}

	static void register(Map<String, Handler> routes) {
		// ConcernAboutMe(Shop)Fragment: sessionId,type,page → BasicBean + ConcernAboutMeDTO{data:[...]};
		// an empty page is a failure (the fragment then shows its "nothing followed" view)
		routes.put("/personCenter/favorites", (r, store) -> {
			JsonObject m = store.member(r);
			if (m == null) {
				return Api.fail("请先登录");
			}
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject f : store.where("favorites", "memberId", Api.s(m, "id"))) {
				if (Api.s(f, "type").equals(r.p("type", "2"))) {
					rows.add(entry(store, f));
				}
			}
			List<JsonObject> page = Api.page(rows, r.i("page", 1), 20);
			if (page.isEmpty()) {
				return Api.fail("暂无关注");
			}
			return Api.ok("查询成功", Api.array(page));
		});
		// CompanyDetailsFragment: shopId,sessionId
		routes.put("/shop/favorite", (r, store) -> {
			JsonObject m = store.member(r);
			if (m == null || store.find("shops", "id", r.p("shopId")) == null) {
				return Api.fail(m == null ? "请先登录" : "店铺不存在");
			}
			add(store, m, "1", r.p("shopId"));
			return Api.ok("关注成功", "");
		});
		routes.put("/shop/unfavorite", (r, store) -> {
			JsonObject m = store.member(r);
			if (m == null) {
				return Api.fail("请先登录");
			}
			return remove(store, m, "1", r.p("shopId", "")) ? Api.ok("取消关注成功", "") : Api.fail("没有关注该店铺");
		});
	}

	static int removeAll(Store store, JsonObject member, List<String> favoriteIds) {
		int removed = 0;
		for (Iterator<JsonObject> it = store.table("favorites").iterator(); it.hasNext();) {
			JsonObject f = it.next();
			if (Api.s(f, "memberId").equals(Api.s(member, "id")) && favoriteIds.contains(Api.s(f, "id"))) {
				it.remove();
				removed++;
			}
		}
		return removed;
	}
}
