/*
 * Backend stand-in: the home page (category blocks, banner ads) and the search page's hot keywords,
 * answered from the store's categories (the app's assets), homeCategoryGroups, ads and hotKeys; every
 * product search counts its keyword.
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class HomeHandlers {
	private HomeHandlers() {
	}

	/** Counts a searched keyword towards the hot keywords. */
	static void countKeyword(Store store, String keyword) {
		if (keyword == null || keyword.trim().isEmpty()) {
			return;
		}
		JsonObject k = store.find("hotKeys", "keyword", keyword.trim());
		if (k == null) {
			store.insert("hotKeys", Api.obj("keyword", keyword.trim(), "count", 1));
		} else {
			k.addProperty("count", (int) Api.d(k, "count") + 1);
		}
	}

	static void register(Map<String, Handler> routes) {
		// HomeFragment (ConstValue.HOME_TRADE_CATEGORY) → HomeTradeCategoryDTO{data{category_01,category_05,category_27}}
		routes.put("/home/getTradeCategory", (r, store) -> {
			JsonObject data = new JsonObject();
			for (JsonObject g : store.table("homeCategoryGroups")) {
				JsonArray items = new JsonArray();
				for (JsonObject c : store.where("categories", "parentId", Api.s(g, "parentId"))) {
					items.add(Api.obj("categoryNo", Api.s(c, "id"), "categoryName", Api.s(c, "name"), "englishName", "",
							"image", "/category/" + Api.s(c, "id") + ".jpg"));
				}
				data.add(Api.s(g, "group"), items);
			}
			return Api.ok("查询成功", data);
		});
		// HomeFragment (HOME_PAGE_ADV): page → AdDTO{data[{image,href}]}
		routes.put("/home/getAdvList", (r, store) -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject ad : store.where("ads", "page", r.p("page", "1"))) {
				rows.add(Api.pick(ad, "image", "href"));
			}
			return rows.isEmpty() ? Api.fail("暂无广告") : Api.ok("查询成功", Api.array(rows));
		});
		// SearchActivity (HOT_KEY) → HotKeyData{data:[keyword]}, the most searched first
		routes.put("/search/hotKey", (r, store) -> {
			List<JsonObject> keys = new ArrayList<JsonObject>(store.table("hotKeys"));
			Collections.sort(keys, new Comparator<JsonObject>() {
				@Override
				public int compare(JsonObject a, JsonObject b) {
					return Double.compare(Api.d(b, "count"), Api.d(a, "count"));
				}
			});
			JsonArray data = new JsonArray();
			for (JsonObject k : keys.subList(0, Math.min(10, keys.size()))) {
				data.add(Api.s(k, "keyword"));
			}
			return Api.ok("查询成功", data);
		});
	}
}
