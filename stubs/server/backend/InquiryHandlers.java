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

import com.google.gson.JsonArray;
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

	/** The days from an inquiry's creation to its expiry date (0 when either is unreadable). */
	static long validDays(JsonObject i) {
		try {
			SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
			long from = day.parse(Api.s(i, "createTime")).getTime();
			return Math.max(0, (day.parse(Api.s(i, "expireDate")).getTime() - from) / 86400000L);
		} catch (java.text.ParseException e) {
			return 0;
		}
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
		// address,areaId,sample,enduting,content,contact,phoneNumber,imgUrl → map status,msg. A new or changed inquiry is in review
		// ("N"; MyReleaseActivity shows its 审核中 list after either): the marketplace's staff open it, outside the app.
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
				i = store.insert("inquiries", Api.obj("memberId", Api.s(m, "id"), "createTime", OrderHandlers.now()));
			}
			i.addProperty("state", "N");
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
		// SearchDetailActivity (ClientPost.cscInsertInquiry): inquiryName,productId,memberId,productName,purchaseNumber,purchaseType,
		// productCategory,validdays,content,imgUrl,categoryName,phoneNumber → an open inquiry about a product
		Handler insert = (r, store) -> {
			JsonObject m = store.member(r);
			// the product page's inquiry dialog sends no purchase number
			if (m == null) {
				return Api.fail("请先登录");
			}
			java.util.Calendar expire = java.util.Calendar.getInstance();
			expire.add(java.util.Calendar.DAY_OF_MONTH, r.i("validdays", 30));
			JsonObject i = store.insert("inquiries", Api.obj("memberId", Api.s(m, "id"), "state", "Y", "createTime", OrderHandlers.now(),
					"inquiryName", r.p("inquiryName", r.p("productName", "")), "productId", r.p("productId", ""),
					"productCategory", r.p("productCategory", r.p("categoryName", "")), "purchaseNumber", r.p("purchaseNumber"),
					"purchaseUnits", "", "purchaseType", r.p("purchaseType", "1"), "content", r.p("content", ""), "imgUrl", r.p("imgUrl", ""),
					"phoneNumber", r.p("phoneNumber", Api.s(m, "phone")), "contact", Api.s(m, "name"), "sample", 0, "enduting", 0,
					"expireDate", new SimpleDateFormat("yyyy-MM-dd").format(expire.getTime())));
			return Api.ok("询价成功", Api.obj("id", Api.s(i, "id")));
		};
		routes.put("/inquiry/insertInquiry", insert);
		// member.MineAskActivity: memberId,start,pagecount → List<InquiryMobileVO>: the member's inquiries, newest first
		routes.put("/inquiry/findList", (r, store) -> {
			JsonObject m = store.member(r);
			if (m == null) {
				return Api.fail("用户不存在");
			}
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject i : store.where("inquiries", "memberId", Api.s(m, "id"))) {
				JsonObject o = row(store, i);
				o.addProperty("productName", Api.s(i, "inquiryName"));
				o.addProperty("content", Api.s(i, "content"));
				o.addProperty("memberName", Api.s(m, "userName"));
				o.addProperty("validdays", String.valueOf(validDays(i)));
				rows.add(0, o);
			}
			return Api.ok("查询成功", Api.array(Api.slice(rows, r.i("start", 0), r.i("pagecount", r.i("pageCount", 20)))));
		});
		// MineBusinessActivity: companyId,state,start,pageCount → the open inquiries about the company's products
		routes.put("/my.business", (r, store) -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject i : store.table("inquiries")) {
				JsonObject p = store.find("products", "id", Api.s(i, "productId"));
				if (p != null && Api.s(p, "shopId").equals(r.p("companyId", "")) && (r.p("state") == null || r.p("state").equals(state(i)))) {
					// MineBusinessAdapter shows productName, addTime, memberName and content
					JsonObject o = row(store, i);
					o.addProperty("productName", Api.s(p, "title"));
					o.addProperty("content", Api.s(i, "content"));
					o.addProperty("memberName", Api.s(store.find("members", "id", Api.s(i, "memberId")), "userName"));
					rows.add(0, o);
				}
			}
			return Api.ok("查询成功", Api.array(Api.slice(rows, r.i("start", 0), r.i("pageCount", 20))));
		});
		// InquiryDetailActivity: inquiryid,memberId,mappingId → InquiryDetailPO{other: the inquiry, own: the messages}
		routes.put("/inquiry.findByInquiryDetail", (r, store) -> {
			JsonObject i = store.find("inquiries", "id", r.p("inquiryid"));
			if (i == null) {
				return Api.fail("询盘不存在");
			}
			JsonObject buyer = store.find("members", "id", Api.s(i, "memberId"));
			JsonObject other = Api.obj("imgpic", Api.s(i, "imgUrl"), "memberName", Api.s(buyer, "userName"), "addTime", Api.s(i, "createTime"),
					"inquiryName", Api.s(i, "inquiryName"), "productName", Api.s(i, "inquiryName"), "purchaseNumber", (int) Api.d(i, "purchaseNumber"),
					"purchaseUnits", Api.s(i, "purchaseUnits"), "expireDate", Api.s(i, "expireDate"), "memberCompany", Api.s(buyer, "enterprise"),
					"contact", Api.s(i, "contact"), "phoneNumber", Api.s(i, "phoneNumber"), "content", Api.s(i, "content"));
			JsonArray own = new JsonArray();
			for (JsonObject q : store.where("quotations", "inquiryId", Api.s(i, "id"))) {
				JsonObject o = q.deepCopy();
				o.addProperty("memberName", Api.s(store.find("members", "id", Api.s(q, "memberId")), "userName"));
				own.add(o);
			}
			return Api.ok("查询成功", Api.obj("other", other, "own", own));
		});
		// OfferActivity, LeaveMessageActivity: memberId,inquiryId,message,messageType[,imgUrl,productNum,productPrice,freightPrice,
		// otherPrice,revenue,instruction]; the buyer's reply: memberId,inquiryId,message
		Handler quote = (r, store) -> {
			JsonObject m = store.member(r);
			JsonObject i = store.find("inquiries", "id", r.p("inquiryId"));
			if (m == null || i == null) {
				return Api.fail(m == null ? "用户不存在" : "询盘不存在");
			}
			double num = r.d("productNum", 0);
			double total = num * r.d("productPrice", 0) + r.d("freightPrice", 0) + r.d("otherPrice", 0);
			store.insert("quotations", Api.obj("inquiryId", Api.s(i, "id"), "memberId", Api.s(m, "id"), "addTime", OrderHandlers.now(),
					"message", r.p("message", ""), "messageType", r.p("messageType", "reply"), "imgpic", r.p("imgUrl", ""),
					"productNum", r.p("productNum", ""), "productPrice", r.p("productPrice", ""), "freightPrice", r.p("freightPrice", ""),
					"otherPrice", r.p("otherPrice", ""), "productTotalPrice", String.format("%.2f", num * r.d("productPrice", 0)),
					"totalPrice", String.format("%.2f", total), "instruction", r.p("instruction", "")));
			return Api.ok("发送成功", "");
		};
		routes.put("/inquiry.insertQuoteMessage", quote);
		routes.put("/inquiry.insertQuoteReplay", quote);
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
