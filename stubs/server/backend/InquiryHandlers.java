/*
 * Backend stand-in: purchase inquiries (a buyer's own inquiries by state, their details, close and delete;
 * the open inquiries of other members that a seller may quote, and their count), answered from the
 * store's inquiries. States: "Y" open, "N" in review, "R" refused, "C" closed, "P" expired.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;

final class InquiryHandlers {
	private InquiryHandlers() {
	}

	/** The state an inquiry has today: an open one past its expiry date counts as expired. */
	static String state(JsonObject i) {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		if ("Y".equals(Api.s(i, "state")) && Api.s(i, "expireDate").compareTo(today) < 0) {
			return "P";
		}
		return Api.s(i, "state");
	}

	/** An inquiry as the list beans (ReleaseListBean, EnquiryPurchaseMessageListBean) read it. */
	static JsonObject row(Store store, JsonObject i) {
		int quotes = store.where("quotations", "inquiryId", Api.s(i, "id")).size();
		return Api.obj("id", Api.s(i, "id"), "inquiryName", Api.s(i, "inquiryName"), "expireDate", Api.s(i, "expireDate"),
				"singleExpireDate", Api.s(i, "expireDate"), "addTime", Api.s(i, "createTime"), "startTime", Api.s(i, "createTime"),
				"endTime", Api.s(i, "expireDate"), "state", state(i), "purchaseNumber", (int) Api.d(i, "purchaseNumber"),
				"purchaseUnits", Api.s(i, "purchaseUnits"), "isExpireDate", "P".equals(state(i)) ? 1 : 0, "isQuote", quotes > 0 ? 1 : 0,
				"isReplay", 0, "unReadMsg", 0, "inquiryType", 1, "channelId", 1, "memberNum", 0, "purchaseScope", 0,
				"recommendNum", 0, "matchProdCount", "0", "validdays", "");
	}

	/** The open inquiries of other members, newest first. */
	static List<JsonObject> openForQuote(Store store, JsonObject seller) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject i : store.table("inquiries")) {
			if ("Y".equals(state(i)) && !Api.s(i, "memberId").equals(Api.s(seller, "id"))) {
				out.add(0, i);
			}
		}
		return out;
	}

	static JsonObject changeState(Store store, Request r, String state, boolean delete) {
		JsonObject m = store.member(r);
		if (m == null) {
			return Api.fail("请先登录");
		}
		int changed = 0;
		for (String id : CartHandlers.ids(r.p("id"))) {
			JsonObject i = store.find("inquiries", "id", id);
			if (i != null && Api.s(i, "memberId").equals(Api.s(m, "id"))) {
				if (delete) {
					store.table("inquiries").remove(i);
				} else {
					i.addProperty("state", state);
				}
				changed++;
			}
		}
		return changed == 0 ? Api.fail("询盘不存在") : Api.ok(delete ? "删除成功" : "关闭成功", "");
	}

	static void register(Map<String, Handler> routes) {
		// MyReleaseActivity (form body): sessionId,state,page → ReleaseListBean
		routes.put("/inquiry/getInquiryQuotationList", (r, store) -> {
			JsonObject m = store.member(r);
			if (m == null) {
				return Api.fail("请先登录");
			}
			List<JsonObject> mine = new ArrayList<JsonObject>();
			for (JsonObject i : store.where("inquiries", "memberId", Api.s(m, "id"))) {
				if (r.p("state") == null || r.p("state").equals(state(i))) {
					mine.add(0, i);
				}
			}
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject i : Api.page(mine, r.i("page", 1), 20)) {
				rows.add(row(store, i));
			}
			return Api.ok("查询成功", Api.obj("totalPages", Api.pages(mine.size(), 20), "inquiryMobileList", Api.array(rows)));
		});
		// Inquiry_MainActivity: sessionId[,id],inquiryName,productCategory,purchaseNumber,purchaseUnits,purchaseType,expireDate,
		// address,areaId,sample,enduting,content,contact,phoneNumber,imgUrl → map status,msg (a new inquiry is open at once)
		Handler save = (r, store) -> {
			JsonObject m = store.member(r);
			if (m == null) {
				return Api.fail("请先登录");
			}
			if (r.p("inquiryName") == null || r.p("purchaseNumber") == null) {
				return Api.fail("请填写产品名称和采购数量");
			}
			JsonObject i;
			if (r.p("id") != null) {
				i = store.find("inquiries", "id", r.p("id"));
				if (i == null || !Api.s(i, "memberId").equals(Api.s(m, "id"))) {
					return Api.fail("询盘不存在");
				}
			} else {
				i = store.insert("inquiries", Api.obj("memberId", Api.s(m, "id"), "state", "Y", "createTime", OrderHandlers.now()));
			}
			for (String f : new String[] { "inquiryName", "productCategory", "purchaseNumber", "purchaseUnits", "purchaseType", "expireDate",
					"address", "areaId", "content", "contact", "phoneNumber", "imgUrl" }) {
				i.addProperty(f, r.p(f, Api.s(i, f)));
			}
			i.addProperty("sample", r.i("sample", 0));
			i.addProperty("enduting", r.i("enduting", 0));
			return Api.ok(r.p("id") != null ? "修改成功" : "发布成功", Api.obj("id", Api.s(i, "id")));
		};
		routes.put("/inquiry/addInquiryQuotation", save);
		routes.put("/inquiry/updateInquiryQuotation", save);
		// MyReleaseActivity: id=['ID'],sessionId
		routes.put("/inquiry/shutInquiryQuotation", (r, store) -> changeState(store, r, "C", false));
		routes.put("/inquiry/delInquiryQuotation", (r, store) -> changeState(store, r, null, true));
		// IReleasePurchaseDetailsActivity, EnquiryPurchaseMessageDetailsActivity: id
		routes.put("/inquiry/getInquiryQuotationDetail", (r, store) -> {
			JsonObject i = store.find("inquiries", "id", r.p("id"));
			if (i == null) {
				return Api.fail("询盘不存在");
			}
			JsonObject data = i.deepCopy();
			data.addProperty("state", state(i));
			return Api.ok("查询成功", data);
		});
		// EnquiryPurchaseMessageActivity: sessionId,page → EnquiryPurchaseMessageListBean
		routes.put("/inquiry/getQuotationMappingList", (r, store) -> {
			JsonObject m = store.member(r);
			if (m == null) {
				return Api.fail("请先登录");
			}
			List<JsonObject> open = openForQuote(store, m);
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject i : Api.page(open, r.i("page", 1), 20)) {
				rows.add(row(store, i));
			}
			return Api.ok("查询成功", Api.obj("totalPages", Api.pages(open.size(), 20), "inquiryMobileList", Api.array(rows)));
		});
		// SellStatisticsFragment: sessionId → data = the count as text
		routes.put("/inquiry/getQuotationMappingCount", (r, store) -> {
			JsonObject m = store.member(r);
			return m == null ? Api.fail("请先登录") : Api.ok("查询成功", String.valueOf(openForQuote(store, m).size()));
		});
	}
}
