/*
 * Backend stand-in: opening a shop (phone check, trade and country lists, enterprise types, the shop's
 * data and its update, verification state), answered from the store's members, shops, trades, countries
 * and enterpriseTypes. Some callers judge success by a message text in the body, so those messages are
 * exactly the texts they look for; the callers read these answers with plain Gson, so a failure carries
 * data null rather than "".
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class OpenShopHandlers {
	private OpenShopHandlers() {
	}

	/** Undoes the extra URL encoding some fields get from the app (the text is sent encoded twice). */
	static String plain(String text) {
		return text != null && text.matches(".*%[0-9A-Fa-f]{2}.*") ? Request.decode(text) : text;
	}

	static void register(Map<String, Handler> routes) {
		// openshop.OpenShopActivitySplash: sessionId → the body holds "当前用户已绑定手机号码" when the member has a phone
		routes.put("/enterpriseShop/getPhoneAuthById", (r, store) -> {
			JsonObject m = store.member(r);
			if (m == null) {
				return Api.fail("请先登录");
			}
			return Api.s(m, "phone").isEmpty() ? Api.fail("当前用户未绑定手机号") : Api.ok("当前用户已绑定手机号码", Api.s(m, "phone"));
		});
		// openshop.MainTrade(GridView): sessionId → the body holds "获取主营行业列表成功！"; data[{id,name}]
		routes.put("/enterpriseShop/getTradeList", (r, store) -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject t : store.table("trades")) {
				rows.add(Api.pick(t, "id", "name"));
			}
			return Api.ok("获取主营行业列表成功！", Api.array(rows));
		});
		// openshop.OpenShopActivity: unionType=dm → DongMCountryDTO{data[{unionType,countryCode,countryName}]}
		routes.put("/enterpriseShop/getCountryList", (r, store) -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject c : store.where("countries", "unionType", r.p("unionType", "dm"))) {
				rows.add(Api.pick(c, "unionType", "countryCode", "countryName"));
			}
			return Api.ok("获取国家列表成功", Api.array(rows));
		});
		// WriteShopData (group=model), SelectCompanyType (group=enterpriseType) → data[{id,name,kind,sort}]
		routes.put("/enterpriseShop/getEnterpriseTypeList", (r, store) -> {
			return Api.ok("查询成功", Api.array(store.where("enterpriseTypes", "kind", r.p("group", "model"))));
		});
		// WriteShopData: sessionId → OpenShopBean{data}: the member's shop, or empty fields when it has none yet
		routes.put("/enterpriseShop/findNewById", (r, store) -> {
			JsonObject m = store.member(r);
			if (m == null) {
				return Api.failNull("请先登录");
			}
			JsonObject shop = store.find("shops", "memberId", Api.s(m, "id"));
			if (shop == null) {
				JsonObject empty = Api.obj("id", Api.s(m, "id"), "enterprise", "", "imgUrl", "", "introduce", "", "address", "",
						"verifyState", Api.s(m, "verifyState"));
				empty.add("tradeList", new JsonArray());
				empty.add("sellList", new JsonArray());
				JsonArray trades = new JsonArray();
				for (JsonObject t : store.table("trades")) {
					trades.add(Api.pick(t, "id", "name"));
				}
				empty.add("displayTradeList", trades);
				return Api.ok("查询成功", empty);
			}
			JsonObject data = ShopHandlers.introduction(store, shop, m);
			// displayTradeList: every trade, by which WriteShopData names the ones MainTradeGridView picks
			JsonArray trades = new JsonArray();
			for (JsonObject t : store.table("trades")) {
				trades.add(Api.pick(t, "id", "name"));
			}
			data.add("displayTradeList", trades);
			return Api.ok("查询成功", data);
		});
		// WriteShopData: sessionId,enterprise,result,province,city,area,address,enterpriseType,model,modelId,introduce,imgUrl,shopType
		// [,countryCode,countryName], trade (URL-encoded JSON [{id,name}], or as the body), sell → submitBean{status,msg}; a name
		// another member's shop holds is refused
		routes.put("/enterpriseShop/updateEnterpriseInfo", (r, store) -> {
			JsonObject m = store.member(r);
			if (m == null || r.p("enterprise") == null) {
				return Api.fail(m == null ? "请先登录" : "请填写企业名称");
			}
			JsonObject named = store.find("shops", "enterprise", plain(r.p("enterprise")));
			if (named != null && !Api.s(named, "memberId").equals(Api.s(m, "id"))) {
				return Api.fail("该企业名称已被使用");
			}
			JsonObject shop = store.find("shops", "memberId", Api.s(m, "id"));
			if (shop == null) {
				shop = store.insert("shops", Api.obj("id", Api.s(m, "id"), "memberId", Api.s(m, "id"), "shopUrl", "shop" + Api.s(m, "id"),
						"submain", "shop" + Api.s(m, "id"), "evip", "N", "realTag", "N", "stroeTag", "N", "credit", "0"));
				m.addProperty("shopId", Api.s(m, "id"));
			}
			for (String f : new String[] { "enterprise", "province", "city", "area", "enterpriseType", "model", "modelId", "imgUrl" }) {
				shop.addProperty(f, plain(r.p(f, Api.s(shop, f))));
			}
			shop.addProperty("introduce", plain(r.p("introduce", Api.s(shop, "introduce"))));
			shop.addProperty("operateAddress", plain(r.p("address", Api.s(shop, "operateAddress"))));
			// the trades come in the body, or (WriteShopData sends no body) in the query as trade=[{id,name}], sell=[names]
			String body = new String(r.body, "UTF-8").trim();
			if (body.length() == 0) {
				body = r.p("trade", "");
			}
			if (r.p("sell") != null) {
				shop.add("sellList", JsonParser.parseString(plain(r.p("sell"))));
			}
			if (r.p("shopType") != null) {
				shop.addProperty("shopType", r.p("shopType"));
				shop.addProperty("countryName", r.p("countryName", ""));
			}
			if (body.length() > 0) {
				JsonArray trades = new JsonArray();
				for (JsonElement t : JsonParser.parseString(plain(body)).getAsJsonArray()) {
					trades.add(Api.s(t.getAsJsonObject(), "id"));
				}
				shop.add("trades", trades);
			}
			m.addProperty("enterprise", Api.s(shop, "enterprise"));
			return Api.ok("提交成功，请等待审核", "");
		});
		// member.UserInfoActivity, BaseActivity (ClientPost.cscgetEnterpriseShopfindById): id → data{id,verifyState}, msg
		routes.put("/enterpriseShop/getStatus", (r, store) -> {
			JsonObject m = store.find("members", "id", r.p("id"));
			if (m == null) {
				return Api.fail("用户不存在");
			}
			// the states UserInfoActivity reads: nopen (no shop), wait (in review), pass, refs (refused; msg is the reason)
			JsonObject shop = store.find("shops", "memberId", Api.s(m, "id"));
			String state = shop == null ? "nopen" : "Y".equals(Api.s(m, "verifyState")) ? "pass" : "R".equals(Api.s(m, "verifyState")) ? "refs" : "wait";
			return Api.ok("refs".equals(state) ? Api.s(shop, "refuseReason") : "查询成功", Api.obj("id", Api.s(shop, "id"), "verifyState", state));
		});
	}
}
