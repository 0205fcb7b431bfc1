/*
 * Stand-in for Tencent route planning's driving answer (com.tencent.lbssearch.roadplan.object.DrivePlanObject),
 * read with Gson from the JSON that the RoadPlan stand-in builds: {"detail":{"distance":metres,
 * "time":minutes,"traffic_time":minutes,"coors":"lat,lng;..."}}. There is no live traffic.
 */
package com.tencent.lbssearch.roadplan.object;

import com.tencent.lbssearch.roadplan.SimpleLatLng;

import java.util.List;

public class DrivePlanObject extends RoadPlanObject {

	private Detail detail;
	private List<SimpleLatLng> mRouteLatLngs;

	public List<SimpleLatLng> getRouteLatLngs() {
		if (mRouteLatLngs == null && detail != null) {
			mRouteLatLngs = calcCoord(detail.coors);
		}
		return mRouteLatLngs;
	}

	public int getTrafficTime() {
		return detail == null ? -1 : detail.traffic_time;
	}

	public boolean hasNavTraffic() {
		return false;
	}

	private static class Detail {
		int distance;
		int time;
		int traffic_time;
		String coors;
	}
}
