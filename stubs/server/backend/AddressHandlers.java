/*
 * Backend stand-in: delivery addresses (list, add, update, delete; the default one first), answered from
 * the store's addresses; region names come from the regions of the app's assets/address.json.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;

final class AddressHandlers {
	private AddressHandlers() {
	}

	/** An address as DeliveryAddressInfo.DataEntity reads it. */
	static JsonObject row(JsonObject a) {
		JsonObject o = a.deepCopy();
		o.addProperty("addressId", Api.s(a, "id"));
		o.addProperty("field_1", Api.s(a, "mobile"));
		return o;
	}

	/** Sets the fields of an add or update request, the region names looked up by their ids. */
	static void fill(Store store, JsonObject a, Request r) {
		for (String f : new String[] { "consignee", "mobile", "email", "address", "provinceId", "cityId", "districtId" }) {
			if (r.p(f) != null) {
				a.addProperty(f, r.p(f));
			}
		}
		a.addProperty("provinceName", Api.s(store.find("regions", "id", Api.s(a, "provinceId")), "name"));
		a.addProperty("cityName", Api.s(store.find("regions", "id", Api.s(a, "cityId")), "name"));
		a.addProperty("districtName", Api.s(store.find("regions", "id", Api.s(a, "districtId")), "name"));
		if ("Y".equals(r.p("isDefault"))) {
			for (JsonObject other : store.where("addresses", "memberId", Api.s(a, "memberId"))) {
				other.addProperty("isDefault", "N");
			}
			a.addProperty("isDefault", "Y");
		}
	}

	static void register(Map<String, Handler> routes) {
		// ConfirmOrderActivity, DeliveryAddressActivity (ConstValue.DELIVERY_ADDRESS): sessionId
		routes.put("/personCenter/getDeliveryAddress", (r, store) -> {
			JsonObject m = store.member(r);
			if (m == null) {
				return Api.fail("请先登录");
			}
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject a : store.where("addresses", "memberId", Api.s(m, "id"))) {
				if ("Y".equals(Api.s(a, "isDefault"))) {
					rows.add(0, row(a));
				} else {
					rows.add(row(a));
				}
			}
			return Api.ok("查询成功", Api.array(rows));
		});
		// DeliveryAddressAddActivity (ADD_ADDRESS): sessionId,consignee,provinceId,cityId,districtId,address,mobile,email,isDefault
		routes.put("/personCenter/addDeliveryAddress", (r, store) -> {
			JsonObject m = store.member(r);
			if (m == null || r.p("consignee") == null || r.p("mobile") == null) {
				return Api.fail(m == null ? "请先登录" : "收货人和手机号不能为空");
			}
			JsonObject a = Api.obj("memberId", Api.s(m, "id"), "isDefault", "N");
			fill(store, a, r);
			store.insert("addresses", a);
			return Api.ok("添加成功", row(a));
		});
		// UPDATE_ADDRESS: the same fields and addressId
		routes.put("/personCenter/updateDeliveryAddress", (r, store) -> {
			JsonObject m = store.member(r);
			JsonObject a = store.find("addresses", "id", r.p("addressId"));
			if (m == null || a == null || !Api.s(a, "memberId").equals(Api.s(m, "id"))) {
				return Api.fail("地址不存在");
			}
			fill(store, a, r);
			return Api.ok("修改成功", row(a));
		});
		// DeliveryAddressActivity (DEL_ADDRESS): sessionId,addressId
		routes.put("/personCenter/delDeliveryAddress", (r, store) -> {
			JsonObject m = store.member(r);
			JsonObject a = store.find("addresses", "id", r.p("addressId"));
			if (m == null || a == null || !Api.s(a, "memberId").equals(Api.s(m, "id"))) {
				return Api.fail("地址不存在");
			}
			store.table("addresses").remove(a);
			return Api.ok("删除成功", "");
		});
	}
}
