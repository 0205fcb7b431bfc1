/*
 * Stand-in for the base of Tencent route-planning answers (com.tencent.lbssearch.roadplan.object.RoadPlanObject),
 * the part that the tree's WalkPlanObject and the DrivePlanObject and BusPlanObject stand-ins build
 * on. Answers are read from JSON with Gson. A route's coordinates travel as one string,
 * "lat,lng;lat,lng;...", which calcCoord turns into a list. calcCoord is static, because Gson
 * creates the answers' inner classes without an enclosing instance.
 */
package com.tencent.lbssearch.roadplan.object;

import android.util.Log;

import com.tencent.lbssearch.roadplan.SimpleLatLng;

import java.util.ArrayList;
import java.util.List;

public class RoadPlanObject {

	/** The stand-in's answers carry no status of their own beyond their info block. */
	public Boolean checkStatus() {
		return true;
	}

	protected Boolean checkInfoStatus(Info info) {
		if (info == null) {
			Log.e("road plan", "The info is null.");
			return false;
		}
		return info.error == 0;
	}

	protected static List<SimpleLatLng> calcCoord(String coors) {
		List<SimpleLatLng> latLngs = new ArrayList<SimpleLatLng>();
		if (coors == null || coors.length() == 0) {
			return latLngs;
		}
		for (String pair : coors.split(";")) {
			String[] parts = pair.split(",");
			latLngs.add(new SimpleLatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1])));
		}
		return latLngs;
	}

	/** The info block of an answer; error 0 means the plan was made. */
	public static class Info {
		int error;
	}

	/** Start or end point details of a route. */
	public static class SeInfo {
	}

	/** Street-view details of a segment. */
	public static class Xpinfo {
		String svid;
	}
}
