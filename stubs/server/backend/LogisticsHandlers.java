/*
 * Backend stand-in: logistics lines (search by origin and destination city and area, sorted by transit
 * time, by heavy-goods price or by distance from the caller; line details), answered from the store's
 * logisticsLines. Distances are straight-line (haversine) metres from the caller's coordinates.
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;

/**
 * Serves two routes from logisticsLines: search keeps lines whose city and area codes equal each
 * given parameter (absent or "null" matches all), converts each through row, sorts, and pages by
 * 20; detail finds one line by lineCode. Row adds the caller's distance, 0 when both caller
 * coordinates are 0.
 */
final class LogisticsHandlers {
	private LogisticsHandlers() {
	}

	static int distance(double lng1, double lat1, double lng2, double lat2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
	}

	static JsonObject row(JsonObject line, Request r) {
		JsonObject o = line.deepCopy();
		o.addProperty("lineId", Api.s(line, "id"));
		o.addProperty("address", Api.s(line, "companyAdress"));
		o.addProperty("gdLocation", Api.s(line, "lng") + "," + Api.s(line, "lat"));
		o.addProperty("bdLocation", Api.s(line, "lng") + "," + Api.s(line, "lat"));
		double lng = r.d("localIng", 0);
		double lat = r.d("localLat", 0);
		o.addProperty("distance", lng == 0 && lat == 0 ? 0 : distance(lng, lat, Api.d(line, "lng"), Api.d(line, "lat")));
		return o;
	}

	static void register(Map<String, Handler> routes) {
		// LogisticsListActivity (form body): originCityCode,destCityCode[,originAreaCode,destAreaCode][,localIng,localLat]
		// [,orderBy=3ASC|3DESC (time) | 1ASC|1DESC (heavy price); none: nearest first],page → LogisticsListBean; none → failure
		routes.put("/logistics/getLineSearch", (r, store) -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject line : store.table("logisticsLines")) {
				boolean match = true;
				for (String f : new String[] { "originCityCode", "destCityCode", "originAreaCode", "destAreaCode" }) {
					if (r.p(f) != null && !"null".equals(r.p(f)) && !r.p(f).equals(Api.s(line, f))) {
						match = false;
					}
				}
				if (match) {
					found.add(row(line, r));
				}
			}
			final String orderBy = r.p("orderBy", "");
			Collections.sort(found, new Comparator<JsonObject>() {
				@Override
				public int compare(JsonObject a, JsonObject b) {
					String field = orderBy.startsWith("3") ? "timeDifferenceMin" : orderBy.startsWith("1") ? "heavyPrice" : "distance";
					int c = Double.compare(Api.d(a, field), Api.d(b, field));
					return orderBy.endsWith("DESC") ? -c : c;
				}
			});
			List<JsonObject> page = Api.page(found, r.i("page", 1), 20);
			if (page.isEmpty()) {
				return Api.fail("暂无物流专线");
			}
			return Api.ok("查询成功", Api.obj("total", String.valueOf(Api.pages(found.size(), 20)), "pageSize", "20",
					"page", String.valueOf(r.i("page", 1)), "originCityCode", r.p("originCityCode", ""), "destCityCode", r.p("destCityCode", ""),
					"originAreaCode", r.p("originAreaCode", ""), "destAreaCode", r.p("destAreaCode", ""), "logisticsInfoList", Api.array(page)));
		});
		// LogisticsAptitudeActivity (form body): lineCode,location → LogisticsDetailsBean
		routes.put("/logistics/getLineDetail", (r, store) -> {
			JsonObject line = store.find("logisticsLines", "id", r.p("lineCode"));
			return line == null ? Api.fail("专线不存在") : Api.ok("查询成功", row(line, r));
		});
	}
}
