/*
 * Backend stand-in: the older version's member service (member-app, center-app and the mall's code login):
 * codes, registration, phone registration and binding (status "200"/"201"/"303"/"304"), profile updates,
 * the company behind a member, favourites (collect). Members are named by memberId or userId.
 * Favourite kinds of this version ("1" product, "2" shop, "3" coupon) are kept in the store's favorites
 * under the running version's types ("2" product, "1" shop, "3" coupon).
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class MemberAppHandlers {
	private MemberAppHandlers() {
	}

	/** This version's favourite kind as the store's type, and back (the mapping is its own inverse). */
	static String kind(String type) {
		return "1".equals(type) ? "2" : "2".equals(type) ? "1" : type;
	}

	/** The member as Register3Activity reads it: {id,email,evipCode,evipName,imgUrl,loginName,displayName}. */
	static JsonObject registered(JsonObject m) {
		JsonObject o = AccountHandlers.userData(m);
		o.addProperty("id", Api.s(m, "id"));
		o.addProperty("imgUrl", Api.s(m, "imgurl"));
		o.addProperty("loginName", Api.s(m, "phone"));
		o.addProperty("displayName", Api.s(m, "userName"));
		return o;
	}

	/**
	 * The member as this version's UserDTO reads it: type true for a person (no shop, or one not yet passed), else
	 * false with the company's fields.
	 */
	static JsonObject userDTO(Store store, JsonObject m) {
		JsonObject o = AccountHandlers.userData(m);
		JsonObject shop = store.find("shops", "memberId", Api.s(m, "id"));
		boolean company = shop != null && "Y".equals(Api.s(m, "verifyState"));
		o.addProperty("type", !company);
		if (company) {
			o.add("company", Api.pick(shop, "province", "city", "area", "evip", "realTag", "stroeTag", "enterpriseType", "model", "person"));
		}
		return o;
	}

	static JsonObject newMember(Store store, String phone, String name, String password, String email) {
		return store.insert("members", Api.obj("userName", name == null ? phone : name, "phone", phone == null ? "" : phone,
				"email", email == null ? "" : email, "password", password == null ? "" : password, "name", name == null ? "" : name,
				"userType", "buyer", "verifyState", "N", "enterprise", "", "imgurl", "", "shopId", ""));
	}

	/** The code answer of this version: CodeDTO{code (the code's id), dest (the phone), time{time: milliseconds}}. */
	static JsonObject code(Store store, String phone) {
		JsonObject row = RegisterHandlers.sendCode(store, phone);
		return Api.obj("code", Api.s(row, "codeId"), "dest", phone, "time",
				Api.obj("time", String.valueOf(System.currentTimeMillis())), "imgKey", "");
	}

	static void register(Map<String, Handler> routes) {
		// member.RegisterActivity, Register2Activity: email,phone,group,ip → data{code,dest}
		routes.put("/member-app/member/getCode", (r, store) -> {
			String dest = r.p("phone", r.p("email"));
			if (dest == null) {
				return Api.fail("请输入手机号码或邮箱");
			}
			if (store.find("members", "phone", dest) != null || store.find("members", "email", dest) != null) {
				return Api.fail("该账号已注册");
			}
			return Api.ok("验证码已发送", code(store, dest));
		});
		// Register2Activity: code,dest,verificationCode
		routes.put("/member-app/member/checkCode", (r, store) -> RegisterHandlers.codeMatches(store, r) ? Api.ok("验证成功", "")
				: Api.fail("验证码错误"));
		// Register3Activity: memberName,password,repassword,phone,email,code,verificationCode,dest,registerType → the new member
		routes.put("/member-app/imreg", (r, store) -> {
			if (!RegisterHandlers.codeMatches(store, r)) {
				return Api.fail("验证码错误");
			}
			if (r.p("password") == null || !r.p("password").equals(r.p("repassword"))) {
				return Api.fail("两次输入的密码不一致");
			}
			if (AccountHandlers.byLoginName(store, r.p("memberName")) != null) {
				return Api.fail("用户名已存在");
			}
			JsonObject m = newMember(store, r.p("phone", r.p("dest")), r.p("memberName"), r.p("password"), r.p("email"));
			return Api.ok("注册成功", registered(m));
		});
		// SubmitOrderActivity: phone → "200" free, "303" registered
		routes.put("/center-app/checkPhone", (r, store) -> store.find("members", "phone", r.p("phone")) == null
				? Api.status("200", "手机号可用", "") : Api.status("303", "手机号已注册", ""));
		// SubmitOrderActivity: phone,group,ip → CodeDTO
		routes.put("/member-app/getPhonecode", (r, store) -> r.p("phone") == null ? Api.fail("请输入手机号码")
				: Api.ok("验证码已发送", code(store, r.p("phone"))));
		// SubmitOrderActivity: phone,code,dest,verificationCode → "201" and the new member
		routes.put("/member-app/phoneResister", (r, store) -> {
			if (!RegisterHandlers.codeMatches(store, r)) {
				return Api.fail("验证码错误");
			}
			JsonObject m = store.find("members", "phone", r.p("phone"));
			if (m == null) {
				m = newMember(store, r.p("phone"), null, null, null);
			}
			return Api.status("201", "注册成功", AccountHandlers.userData(m));
		});
		// SubmitOrderActivity: memberId,phone,code,time,verificationCode → "200" bound, "304" the phone is taken
		routes.put("/member-app/phonebind", (r, store) -> {
			JsonObject m = store.member(r);
			if (m == null || !RegisterHandlers.codeMatches(store, r)) {
				return Api.fail(m == null ? "用户不存在" : "验证码错误");
			}
			JsonObject owner = store.find("members", "phone", r.p("phone"));
			if (owner != null) {
				return Api.status("304", "该手机号已绑定", "");
			}
			m.addProperty("phone", r.p("phone"));
			return Api.status("200", "绑定成功", "");
		});
		// SubmitOrderActivity (ClientPost.cscLoginWithCode): phone,code,codeId,appName,deviceId → UserDTO
		routes.put("/member/codelogin", (r, store) -> {
			if (!RegisterHandlers.codeMatches(store, r)) {
				return Api.fail("验证码错误");
			}
			JsonObject m = store.find("members", "phone", r.p("phone"));
			if (m == null) {
				m = newMember(store, r.p("phone"), null, null, null);
			}
			store.login(m);
			return Api.ok("登录成功", AccountHandlers.userData(m));
		});
		// member.LoginActivity: source → data = the address of the sign-in page that QQWebLoginActivity opens
		routes.put("/member/getAuthorizeUrl", (r, store) -> r.p("source") == null ? Api.fail("不支持的登录方式")
				: Api.ok("查询成功", "http://mall.example/member/authorize?source=" + r.p("source")));
		// QQWebLoginActivity: source,code (the code the sign-in page handed back names a bound account) → UserDTO
		routes.put("/member/thridPcLogin", (r, store) -> {
			JsonObject bound = null;
			for (JsonObject t : store.where("thirdAccounts", "openId", r.p("code"))) {
				bound = store.find("members", "id", Api.s(t, "memberId"));
			}
			if (bound == null) {
				return Api.fail("授权失败");
			}
			store.login(bound);
			return Api.ok("登录成功", userDTO(store, bound));
		});
		// SearchListActivity → List<CityBean{name}>: the cities of the regions
		routes.put("/member-app/imcompany/cityList", (r, store) -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject c : store.where("regions", "level", "2")) {
				rows.add(Api.obj("id", Api.s(c, "id"), "name", Api.s(c, "name")));
			}
			return Api.ok("查询成功", Api.array(rows));
		});
		// member.InfoActivity, UpdateNickActivity: memberId,userImg / memberId,name
		routes.put("/member-app/imuser/updateImg", (r, store) -> {
			JsonObject m = store.member(r);
			if (m == null || r.p("userImg") == null) {
				return Api.fail("修改失败");
			}
			m.addProperty("imgurl", r.p("userImg"));
			return Api.ok("修改成功", "");
		});
		routes.put("/member-app/imuser/updateName", (r, store) -> {
			JsonObject m = store.member(r);
			if (m == null || r.p("name") == null) {
				return Api.fail("修改失败");
			}
			m.addProperty("userName", r.p("name"));
			return Api.ok("修改成功", "");
		});
		// BaseActivity, ShopActivity, UserInfoActivity, member.LoginActivity: memberId → {type:"user",memberName} for a
		// member without a shop, else the company (CompanyInfoBean / UserCompanyDto fields)
		routes.put("/shopDetails", (r, store) -> {
			JsonObject m = store.member(r);
			if (m == null) {
				return Api.fail("用户不存在");
			}
			JsonObject shop = store.find("shops", "memberId", Api.s(m, "id"));
			if (shop == null) {
				return Api.ok("查询成功", Api.obj("type", "user", "memberName", Api.s(m, "name")));
			}
			JsonObject c = ShopHandlers.introduction(store, shop, null);
			StringBuilder trades = new StringBuilder();
			for (com.google.gson.JsonElement t : c.getAsJsonArray("tradeList")) {
				trades.append(trades.length() > 0 ? "," : "").append(Api.s(t.getAsJsonObject(), "name"));
			}
			return Api.ok("查询成功", Api.obj("type", "company", "company", Api.s(shop, "enterprise"), "address", Api.s(shop, "operateAddress"),
					"province", Api.s(shop, "province"), "provinces", Api.s(shop, "province"), "city", Api.s(shop, "city"), "area", Api.s(shop, "area"),
					"person", Api.s(shop, "person"), "model", Api.s(shop, "model"), "enterpriseType", Api.s(shop, "enterpriseType"),
					"evip", Api.s(shop, "evip"), "realTag", Api.s(shop, "realTag"), "stroeTag", Api.s(shop, "stroeTag"),
					"goods", Api.s(shop, "manage"), "trades", trades.toString(), "regDate", Api.s(shop, "registerDate"),
					"regMoney", Api.s(shop, "registerMoney") + Api.s(shop, "moneyUnit"), "staff", Api.s(shop, "staff"),
					"trunover", Api.s(shop, "trunover"), "introduce", Api.s(shop, "introduce"), "imgUrl", Api.s(shop, "imgUrl"),
					"submain", Api.s(shop, "submain"), "linkPhone", Api.s(m, "phone"), "linkTelephone", Api.s(m, "phone"),
					"coordinate", "", "diy", "", "website", ""));
		});
		// SearchDetail, Shop, SpecialDiscountDetail, MapShopInfo: collectId,title,trades,price,speak,pic,type,submain,status,userId → data{id}
		routes.put("/member-app/collect", (r, store) -> {
			JsonObject m = store.member(r);
			if (m == null || r.p("collectId") == null) {
				return Api.fail("收藏失败");
			}
			String type = kind(r.p("type", "1"));
			FavoriteHandlers.add(store, m, type, r.p("collectId"));
			JsonObject f = FavoriteHandlers.find(store, m, type, r.p("collectId"));
			for (String k : new String[] { "title", "trades", "price", "speak", "pic", "submain", "status" }) {
				if (r.p(k) != null) {
					f.addProperty(k, r.p(k));
				}
			}
			return Api.ok("收藏成功", Api.obj("id", Api.s(f, "id")));
		});
		// the same four: collectId,userId → data{id} of the member's favourite
		routes.put("/member-app/findFavoriteId", (r, store) -> {
			JsonObject m = store.member(r);
			for (JsonObject f : store.where("favorites", "targetId", r.p("collectId"))) {
				if (m != null && Api.s(f, "memberId").equals(Api.s(m, "id"))) {
					return Api.ok("已收藏", Api.obj("id", Api.s(f, "id")));
				}
			}
			return Api.fail("未收藏");
		});
		// MapShopInfo, SearchDetail, Shop, MineCollect, SpecialDiscountDetail: userId,favoriteIds (ids or a list text)
		routes.put("/member-app/deleteFavorites", (r, store) -> {
			JsonObject m = store.member(r);
			if (m == null) {
				return Api.fail("用户不存在");
			}
			// the ids are favourite ids (findFavoriteId) or, from MineCollectActivity, the favourites' products, shops or coupons
			List<String> ids = CartHandlers.ids(r.p("favoriteIds"));
			int removed = 0;
			for (java.util.Iterator<JsonObject> it = store.table("favorites").iterator(); it.hasNext();) {
				JsonObject f = it.next();
				if (Api.s(f, "memberId").equals(Api.s(m, "id")) && (ids.contains(Api.s(f, "id")) || ids.contains(Api.s(f, "targetId")))) {
					it.remove();
					removed++;
				}
			}
			return removed > 0 ? Api.ok("删除成功", "") : Api.fail("没有该收藏");
		});
		// MineCollectActivity: catid (1 product, 2 shop, 3 coupon),start,pageCount,userId,type (product/shop/coupon) → data =
		// List<Collect>; for shops data{bShop, cShop} (the shops of the mall, then those of the map: none here)
		routes.put("/favorite/list", (r, store) -> {
			JsonObject m = store.member(r);
			if (m == null) {
				return Api.fail("用户不存在");
			}
			String type = kind(r.p("catid", "1"));
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject f : store.where("favorites", "memberId", Api.s(m, "id"))) {
				if (Api.s(f, "type").equals(type)) {
					rows.add(collect(store, f));
				}
			}
			JsonArray page = Api.array(Api.slice(rows, r.i("start", 0), r.i("pageCount", 20)));
			return Api.ok("查询成功", "1".equals(type) ? Api.obj("bShop", page, "cShop", new JsonArray()) : page);
		});
	}

	/** A favourite as this version's Collect reads it. */
	static JsonObject collect(Store store, JsonObject f) {
		String id = Api.s(f, "targetId");
		JsonObject o = Api.obj("id", Api.s(f, "id"), "status", Api.s(f, "status"), "speak", Api.s(f, "speak"), "enterpriseId", "",
				"productid", "", "couponid", "", "shopid", "", "memberId", "", "coordinate", "");
		if ("2".equals(Api.s(f, "type"))) {
			JsonObject p = store.find("products", "id", id);
			JsonObject shop = store.find("shops", "id", Api.s(p, "shopId"));
			o.addProperty("productid", id);
			o.addProperty("memberId", Api.s(p, "shopId"));
			o.addProperty("shopid", Api.s(p, "shopId"));
			o.addProperty("title", Api.s(p, "title"));
			o.addProperty("pic", Api.s(p, "image"));
			o.addProperty("price", String.valueOf(Api.d(p, "price")));
			o.addProperty("company", Api.s(shop, "enterprise"));
		} else if ("1".equals(Api.s(f, "type"))) {
			JsonObject shop = store.find("shops", "id", id);
			JsonObject owner = store.find("members", "id", Api.s(shop, "memberId"));
			o.addProperty("shopid", id);
			o.addProperty("memberId", id);
			o.addProperty("title", Api.s(shop, "enterprise"));
			o.addProperty("company", Api.s(shop, "enterprise"));
			o.addProperty("logo", Api.s(shop, "imgUrl"));
			o.addProperty("pic", Api.s(shop, "imgUrl"));
			o.addProperty("telephone", Api.s(owner, "phone"));
			o.addProperty("moblie", Api.s(owner, "phone"));
			// "longitude,latitude", which goWhere reads
			o.addProperty("coordinate", Api.s(shop, "lng").isEmpty() ? "" : Api.s(shop, "lng") + "," + Api.s(shop, "lat"));
		} else {
			JsonObject c = store.find("coupons", "id", id);
			o.addProperty("couponid", id);
			o.addProperty("enterpriseId", Api.s(c, "shopId"));
			o.addProperty("title", Api.s(c, "title"));
			o.addProperty("imgKey", Api.s(c, "imgKey"));
			o.addProperty("price", String.valueOf(Api.d(c, "sellprice")));
			o.addProperty("sellPrice", String.valueOf(Api.d(c, "price")));
			o.addProperty("endTime", Api.s(c, "endTime"));
		}
		return o;
	}
}
