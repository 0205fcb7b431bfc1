/*
 * Backend stand-in: sign-in and account endpoints (session login, token login, person centre, the older
 * member login, device binding), answered from the store's members and sessions.
 */
package backend;

import java.util.Iterator;
import java.util.Map;

import com.google.gson.JsonObject;

final class AccountHandlers {
	private AccountHandlers() {
	}

	/** The member whose user name, phone or e-mail is the given login name. */
	static JsonObject byLoginName(Store store, String name) {
		if (name == null) {
			return null;
		}
		for (JsonObject m : store.table("members")) {
			if (name.equals(Api.s(m, "userName")) || name.equals(Api.s(m, "phone")) || name.equals(Api.s(m, "email"))) {
				return m;
			}
		}
		return null;
	}

	/** The signed-in member's answer of the running version's logins. */
	static JsonObject sessionData(JsonObject m) {
		return Api.obj("sessionId", Api.s(m, "sessionId"), "userName", Api.s(m, "userName"), "imgurl", Api.s(m, "imgurl"),
				"token", Api.s(m, "token"), "verifyState", Api.s(m, "verifyState"), "memberId", Api.s(m, "id"),
				"memberid", Api.s(m, "id"), "userType", Api.s(m, "userType"), "phone", Api.s(m, "phone"));
	}

	/** The member as the older version's UserDTO reads it. */
	static JsonObject userData(JsonObject m) {
		return Api.obj("memberId", Api.s(m, "id"), "userName", Api.s(m, "userName"), "memberName", Api.s(m, "name"),
				"phone", Api.s(m, "phone"), "email", Api.s(m, "email"), "imgurl", Api.s(m, "imgurl"), "evipCode", "",
				"evipName", Api.s(m, "enterprise"), "sessionId", Api.s(m, "sessionId"), "token", Api.s(m, "token"));
	}

	static void register(Map<String, Handler> routes) {
		// activity.LoginActivity: q:userName,password,phoneCode → LoginDTO / LoginDTO1{msg}
		routes.put("/member/sessionLogin", (r, store) -> {
			JsonObject m = byLoginName(store, r.p("userName"));
			if (m == null || !Api.s(m, "password").equals(r.p("password", ""))) {
				return Api.fail("用户名或密码错误");
			}
			store.login(m);
			return Api.ok("登录成功", sessionData(m));
		});
		// MainActivity auto-login (token, appName); ClientPost.cscLoginWithToken
		routes.put("/member/tokenlogin", (r, store) -> {
			String memberId = store.tokens.remove(r.p("token", ""));
			JsonObject m = store.find("members", "id", memberId);
			if (m == null) {
				return Api.fail("登录已失效，请重新登录");
			}
			store.login(m);
			JsonObject data = sessionData(m);
			data.add("user", userData(m));
			return Api.ok("登录成功", data);
		});
		// activity.LoginActivity and MainActivity: sessionId → data{enterprise,userName}
		routes.put("/personCenter/findById", (r, store) -> {
			JsonObject m = store.member(r);
			if (m == null) {
				return Api.fail("请先登录");
			}
			return Api.ok("查询成功", Api.obj("enterprise", Api.s(m, "enterprise"), "userName", Api.s(m, "userName"),
					"memberId", Api.s(m, "id"), "phone", Api.s(m, "phone"), "imgurl", Api.s(m, "imgurl")));
		});
		// member.LoginActivity via ClientPost.cscUserLoginNew: name,password,deviceId,appName → UserDTO
		routes.put("/member/login", (r, store) -> {
			JsonObject m = byLoginName(store, r.p("name", r.p("userName")));
			if (m == null || !Api.s(m, "password").equals(r.p("password", ""))) {
				return Api.fail("用户名或密码错误");
			}
			store.login(m);
			return Api.ok("登录成功", MemberAppHandlers.userDTO(store, m));
		});
		// ClientPost.cscUserLogin (center-app): name,password → data{memberId,...}
		routes.put("/center-app/imlogin", (r, store) -> {
			JsonObject m = byLoginName(store, r.p("name"));
			if (m == null || !Api.s(m, "password").equals(r.p("password", ""))) {
				return Api.fail("用户名或密码错误");
			}
			return Api.ok("登录成功", userData(m));
		});
		// ClientPost.cscBindDivice / cscUnbindDivice: clientId,memberId,deviceType,deviceId
		routes.put("/device/save", (r, store) -> {
			if (store.member(r) == null) {
				return Api.fail("用户不存在");
			}
			unbind(store, r);
			store.insert("devices", Api.obj("memberId", r.p("memberId"), "clientId", r.p("clientId", ""),
					"deviceType", r.p("deviceType", ""), "deviceId", r.p("deviceId", "")));
			return Api.ok("绑定成功", "");
		});
		routes.put("/device/unbind", (r, store) -> {
			unbind(store, r);
			return Api.ok("解绑成功", "");
		});
	}

	private static void unbind(Store store, Request r) {
		for (Iterator<JsonObject> it = store.table("devices").iterator(); it.hasNext();) {
			JsonObject d = it.next();
			if (Api.s(d, "memberId").equals(r.p("memberId", "")) && Api.s(d, "deviceId").equals(r.p("deviceId", ""))) {
				it.remove();
			}
		}
	}
}
