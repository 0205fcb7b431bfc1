/*
 * Backend stand-in: SMS codes (sent codes are kept in the store's smsCodes and printed, as if the phone got
 * them), registration, password reset, phone binding, profile, feedback, third-party sign-in and image
 * uploads (kept in memory and served back at the path the answer names).
 */
package backend;

import java.util.Map;
import java.util.Random;

import com.google.gson.JsonObject;

final class RegisterHandlers {
	private static final Random RANDOM = new Random();

	private RegisterHandlers() {
	}

	/** "Sends" a new code to a phone and returns its row {phone, codeId, code}. */
	static JsonObject sendCode(Store store, String phone) {
		JsonObject row = store.insert("smsCodes", Api.obj("phone", phone, "code", String.format("%06d", RANDOM.nextInt(1000000))));
		row.addProperty("codeId", Api.s(row, "id"));
		System.out.println("[backend stand-in] SMS to " + phone + ": code " + Api.s(row, "code") + " (codeId " + Api.s(row, "id") + ")");
		return row;
	}

	/**
	 * Whether the request carries a code sent to its phone together with that code's id. The callers name
	 * these parameters differently (code/verificationCode/codeId, even swapped), so any parameter may hold
	 * either value.
	 */
	static boolean codeMatches(Store store, Request r) {
		String phone = r.p("phone", r.p("dest", r.p("mobile")));
		for (JsonObject row : store.where("smsCodes", "phone", phone)) {
			if (r.params.containsValue(Api.s(row, "code")) && r.params.containsValue(Api.s(row, "codeId"))) {
				return true;
			}
		}
		return false;
	}

	static JsonObject upload(Store store, Request r, String folder) {
		Request.Upload file = r.files.isEmpty() ? null : r.files.values().iterator().next();
		if (file == null) {
			return Api.obj("result", "fail", "msg", "没有上传文件");
		}
		String name = file.fileName == null ? "" : file.fileName;
		String key = "/" + folder + "/" + store.newId() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
		store.uploads.put(key, file);
		return Api.obj("result", "success", "key", key, "msg", "上传成功", "url", key);
	}

	static void register(Map<String, Handler> routes) {
		// Regiest1Activity: phone → AuthCode{data{codeId}}; a registered phone → AuthCode1{msg "手机号码已经注册"}
		routes.put("/member/getCode", (r, store) -> {
			if (store.find("members", "phone", r.p("phone")) != null) {
				return Api.fail("手机号码已经注册");
			}
			return r.p("phone") == null ? Api.fail("请输入手机号码") : Api.ok("验证码已发送", Api.pick(sendCode(store, r.p("phone")), "codeId"));
		});
		// PasswordActivity: phone of a member → AuthCode
		routes.put("/password/getCode", (r, store) -> store.find("members", "phone", r.p("phone")) == null ? Api.fail("该手机号码未注册")
				: Api.ok("验证码已发送", Api.pick(sendCode(store, r.p("phone")), "codeId")));
		// openshop BindCellphone pair: phone (any number that is not another member's)
		routes.put("/enterpriseShop/getSmsValidCode", (r, store) -> r.p("phone") == null ? Api.fail("请输入手机号码")
				: Api.ok("验证码已发送", Api.pick(sendCode(store, r.p("phone")), "codeId")));
		// Regiest1Activity, the BindCellphone pair: phone,code,codeId (named variously) → map status,msg / VerifyDTO
		Handler check = (r, store) -> codeMatches(store, r) ? Api.ok("验证成功", Api.obj("flag", "Y")) : Api.fail("验证码错误");
		routes.put("/member/checkCode", check);
		routes.put("/password/checkCode", check);
		// Regiest2Activity: password,repassword,phone,verificationCode,codeId → Regist{data{memberId}} / Regist1{msg}
		routes.put("/member/register", (r, store) -> {
			if (!codeMatches(store, r)) {
				return Api.fail("验证码错误");
			}
			if (store.find("members", "phone", r.p("phone")) != null) {
				return Api.fail("手机号码已经注册");
			}
			if (r.p("password") == null || !r.p("password").equals(r.p("repassword"))) {
				return Api.fail("两次输入的密码不一致");
			}
			JsonObject m = store.insert("members", Api.obj("userName", r.p("phone"), "phone", r.p("phone"), "email", "",
					"password", r.p("password"), "name", "", "userType", "buyer", "verifyState", "N", "enterprise", "", "imgurl", "", "shopId", ""));
			return Api.ok("注册成功", Api.obj("memberId", Api.s(m, "id")));
		});
		// PasswordActivity2: password,repassword,phone,code,verificationCode → VerifyDTO{data{flag}} / VerifyDTO1{msg}
		routes.put("/password/retrieve", (r, store) -> {
			JsonObject m = store.find("members", "phone", r.p("phone"));
			if (m == null || !codeMatches(store, r)) {
				return Api.fail(m == null ? "该手机号码未注册" : "验证码错误");
			}
			if (r.p("password") == null || !r.p("password").equals(r.p("repassword"))) {
				return Api.fail("两次输入的密码不一致");
			}
			m.addProperty("password", r.p("password"));
			return Api.ok("密码修改成功", Api.obj("flag", Api.s(m, "id")));
		});
		// the BindCellphone pair: sessionId,phone,code,codeId → bindCellPhoneBean{status,data{flag}} (read with plain Gson)
		routes.put("/enterpriseShop/bindPhone", (r, store) -> {
			JsonObject m = store.member(r);
			if (m == null || !codeMatches(store, r)) {
				return Api.failNull(m == null ? "请先登录" : "验证码错误");
			}
			m.addProperty("phone", r.p("phone"));
			return Api.ok("绑定成功", Api.obj("flag", true));
		});
		// RegistActivitySuccess: nickName,img,gender,memberId → Regist1{status,msg}
		routes.put("/member/insrtMember", (r, store) -> {
			JsonObject m = store.find("members", "id", r.p("memberId"));
			if (m == null) {
				return Api.fail("用户不存在");
			}
			m.addProperty("userName", r.p("nickName", Api.s(m, "userName")));
			m.addProperty("imgurl", r.p("img", Api.s(m, "imgurl")));
			m.addProperty("gender", r.p("gender", ""));
			return Api.ok("保存成功", "");
		});
		// FeedbackActivity: sessionId,content → map status,msg
		routes.put("/feedBack/insertUserFeedBack", (r, store) -> {
			JsonObject m = store.member(r);
			if (m == null || r.p("content") == null) {
				return Api.fail(m == null ? "请先登录" : "请输入反馈内容");
			}
			store.insert("feedback", Api.obj("memberId", Api.s(m, "id"), "content", r.p("content"), "time", OrderHandlers.now()));
			return Api.ok("感谢您的反馈", "");
		});
		// activity.LoginActivity (QQ/WeChat): openId,source,nickname,phoneCode → map data{sessionId,...,memberid}
		routes.put("/member/sessionThirdLogin", (r, store) -> {
			if (r.p("openId") == null) {
				return Api.fail("授权失败");
			}
			JsonObject bound = null;
			for (JsonObject t : store.where("thirdAccounts", "openId", r.p("openId"))) {
				bound = store.find("members", "id", Api.s(t, "memberId"));
			}
			if (bound == null) {
				bound = store.insert("members", Api.obj("userName", r.p("nickname", r.p("openId")), "phone", "", "email", "",
						"password", "", "name", r.p("nickname", ""), "userType", "buyer", "verifyState", "N", "enterprise", "",
						"imgurl", r.p("headImg", ""), "shopId", ""));
				store.insert("thirdAccounts", Api.obj("openId", r.p("openId"), "source", r.p("source", ""), "memberId", Api.s(bound, "id")));
			}
			store.login(bound);
			JsonObject data = AccountHandlers.sessionData(bound);
			data.add("user", AccountHandlers.userData(bound));
			// member.LoginActivity reads data as its UserDTO
			data.addProperty("type", MemberAppHandlers.userDTO(store, bound).get("type").getAsBoolean());
			return Api.ok("登录成功", data);
		});
		// uploads (multipart Filedata): no envelope, {"result":"success","key":"/path","msg"}
		routes.put("/upload", (r, store) -> upload(store, r, r.p("type", "upload")));
		routes.put("/product/upload", (r, store) -> upload(store, r, "product"));
	}
}
