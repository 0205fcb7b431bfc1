/*
 * Stand-in for Tencent route planning (com.tencent.lbssearch.roadplan.RoadPlan), which no registry
 * serves. There is no route server. Behaviour: each plan reads the start and destination
 * coordinates from the query the params build (resolveParams, keys "start" and "dest", coordinate
 * field "lng,lat") and answers on the main thread with a straight-line route from start to
 * destination: the haversine distance in metres and a time in minutes (rounded up) at 5 km/h
 * walking, 30 km/h driving or 20 km/h by bus. Walk: a WalkPlanObject with one route of two points.
 * Drive: a DrivePlanObject with the two points. Bus: a BusPlanObject with one plan: a 0 m walk to
 * the stop at the start, one ride named "直达" along the line to the stop at the destination (stops
 * named by their "lat,lng"), a 0 m walk from it. The answer is built as JSON and read with Gson,
 * as the answer objects read it. A query without both points gets onFailure(400, ...).
 */
package com.tencent.lbssearch.roadplan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.loopj.android.http.RequestParams;
import com.tencent.lbssearch.roadplan.network.HttpResponseListener;
import com.tencent.lbssearch.roadplan.object.BusPlanObject;
import com.tencent.lbssearch.roadplan.object.DrivePlanObject;
import com.tencent.lbssearch.roadplan.object.RoadPlanObject;
import com.tencent.lbssearch.roadplan.object.WalkPlanObject;
import com.tencent.lbssearch.roadplan.param.BusPlanParams;
import com.tencent.lbssearch.roadplan.param.DrivePlanParams;
import com.tencent.lbssearch.roadplan.param.WalkPlanParams;

import org.apache.http.Header;

import java.util.Locale;

public class RoadPlan {

	private static final double EARTH_RADIUS_METRES = 6371000;
	private static final double WALK_METRES_PER_MINUTE = 5000.0 / 60;
	private static final double DRIVE_METRES_PER_MINUTE = 30000.0 / 60;
	private static final double BUS_METRES_PER_MINUTE = 20000.0 / 60;

	private static final int WALK = 0;
	private static final int DRIVE = 1;
	private static final int BUS = 2;

	public RoadPlan(Context context) {
	}

	public void getWalkPlan(WalkPlanParams params, HttpResponseListener listener) {
		answer(params.resolveParams(), WALK, listener);
	}

	public void getDrivePlan(DrivePlanParams params, HttpResponseListener listener) {
		answer(params.resolveParams(), DRIVE, listener);
	}

	public void getBusPlan(BusPlanParams params, HttpResponseListener listener) {
		answer(params.resolveParams(), BUS, listener);
	}

	private void answer(RequestParams query, final int mode, final HttpResponseListener listener) {
		final SimpleLatLng start = point(query, "start");
		final SimpleLatLng dest = point(query, "dest");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (start == null || dest == null) {
					listener.onFailure(400, new Header[0], "start and dest need coordinates", null);
					return;
				}
				listener.onSuccess(200, new Header[0], plan(mode, start, dest));
			}
		});
	}

	private static RoadPlanObject plan(int mode, SimpleLatLng start, SimpleLatLng dest) {
		int distance = (int) Math.round(distance(start, dest));
		String coors = coors(start) + ";" + coors(dest);
		Gson gson = new Gson();
		if (mode == WALK) {
			int time = minutes(distance, WALK_METRES_PER_MINUTE);
			JsonObject route = new JsonObject();
			route.addProperty("time", time);
			route.addProperty("distance", distance);
			route.addProperty("coors", coors);
			JsonArray routes = new JsonArray();
			routes.add(route);
			JsonObject detail = new JsonObject();
			detail.addProperty("distance", distance);
			detail.addProperty("time", time);
			detail.add("route", routes);
			JsonObject info = new JsonObject();
			info.addProperty("error", 0);
			info.addProperty("toolong", 0);
			JsonObject answer = new JsonObject();
			answer.add("info", info);
			answer.add("detail", detail);
			return gson.fromJson(answer, WalkPlanObject.class);
		}
		if (mode == DRIVE) {
			int time = minutes(distance, DRIVE_METRES_PER_MINUTE);
			JsonObject detail = new JsonObject();
			detail.addProperty("distance", distance);
			detail.addProperty("time", time);
			detail.addProperty("traffic_time", time);
			detail.addProperty("coors", coors);
			JsonObject answer = new JsonObject();
			answer.add("detail", detail);
			return gson.fromJson(answer, DrivePlanObject.class);
		}
		JsonObject startStop = stop(start);
		JsonObject destStop = stop(dest);
		JsonArray stations = new JsonArray();
		stations.add(startStop);
		stations.add(destStop);
		JsonObject ride = new JsonObject();
		ride.addProperty("name", "直达");
		ride.addProperty("take_time", minutes(distance, BUS_METRES_PER_MINUTE));
		ride.addProperty("distance", distance);
		ride.addProperty("direction", destStop.get("name").getAsString());
		ride.add("stations", stations);
		ride.addProperty("coors", coors);
		JsonArray group = new JsonArray();
		group.add(ride);
		JsonArray intervals = new JsonArray();
		intervals.add(group);
		JsonObject walkToStop = new JsonObject();
		walkToStop.addProperty("walk_time", 0);
		walkToStop.addProperty("walk_distance", 0);
		walkToStop.add("on_station_name", startStop.get("name"));
		walkToStop.add("on_station_position", gson.toJsonTree(start));
		JsonObject walkFromStop = new JsonObject();
		walkFromStop.addProperty("walk_time", 0);
		walkFromStop.addProperty("walk_distance", 0);
		walkFromStop.add("off_station_name", destStop.get("name"));
		walkFromStop.add("off_station_position", gson.toJsonTree(dest));
		JsonArray transfers = new JsonArray();
		transfers.add(walkToStop);
		transfers.add(walkFromStop);
		JsonObject busPlan = new JsonObject();
		busPlan.add("intervals", intervals);
		busPlan.add("transfers", transfers);
		JsonArray plans = new JsonArray();
		plans.add(busPlan);
		JsonObject answer = new JsonObject();
		answer.add("plans", plans);
		return gson.fromJson(answer, BusPlanObject.class);
	}

	private static JsonObject stop(SimpleLatLng latLng) {
		JsonObject stop = new JsonObject();
		stop.addProperty("name", String.format(Locale.US, "%.6f,%.6f", latLng.getLatitude(), latLng.getLongitude()));
		return stop;
	}

	private static String coors(SimpleLatLng latLng) {
		return latLng.getLatitude() + "," + latLng.getLongitude();
	}

	private static int minutes(int metres, double metresPerMinute) {
		return (int) Math.ceil(metres / metresPerMinute);
	}

	/** Haversine great-circle distance in metres. */
	private static double distance(SimpleLatLng a, SimpleLatLng b) {
		double lat1 = Math.toRadians(a.getLatitude());
		double lat2 = Math.toRadians(b.getLatitude());
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS_METRES * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	/**
	 * The point of a "start" or "dest" value of the query, "type$$uid$$lng,lat$$...", or null when it
	 * holds no coordinate.
	 */
	private static SimpleLatLng point(RequestParams query, String key) {
		for (String pair : query.toString().split("&")) {
			if (!pair.startsWith(key + "=")) {
				continue;
			}
			String[] fields = pair.substring(key.length() + 1).split("\\$\\$", -1);
			if (fields.length < 3) {
				return null;
			}
			String[] lngLat = fields[2].split(",");
			if (lngLat.length != 2) {
				return null;
			}
			try {
				return new SimpleLatLng(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0]));
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return null;
	}
}
