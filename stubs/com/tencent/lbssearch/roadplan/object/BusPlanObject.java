/*
 * Stand-in for Tencent route planning's bus answer (com.tencent.lbssearch.roadplan.object.BusPlanObject),
 * read with Gson from the JSON that the RoadPlan stand-in builds: {"plans":[plan...]}, each plan
 * {"intervals":[[interval...]...],"transfers":[transfer...]}. An interval is one ride on a line
 * (alternative lines share a group): name, take_time (minutes), distance (metres), direction,
 * stations [{"name"}], coors "lat,lng;...". A transfer is the walk before or after a ride:
 * walk_time, walk_distance, walk_coors (absent: no walk line), on_station_name and
 * on_station_position (the stop it walks to), off_station_name and off_station_position (the stop
 * it walks from). The plan classes are Serializable, as the app passes a BusPlan as an Intent extra.
 */
package com.tencent.lbssearch.roadplan.object;

import com.tencent.lbssearch.roadplan.SimpleLatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BusPlanObject extends RoadPlanObject {

	private List<BusPlan> plans;

	public List<BusPlan> getBusPlans() {
		return plans;
	}

	/** The stand-in always plans a ride, never a walk-only plan. */
	public RoadPlanObject getWlakPlan() {
		return null;
	}

	public static class BusPlan implements Serializable {
		private List<List<Interval>> intervals;
		private List<Transfer> transfers;

		public List<List<Interval>> getIntervals() {
			return intervals;
		}

		public List<Transfer> getTransfers() {
			return transfers;
		}

		/** The line of the first choice of each ride, in order. */
		public List<List<SimpleLatLng>> getAllBusLineLatLngs() {
			List<List<SimpleLatLng>> lines = new ArrayList<List<SimpleLatLng>>();
			for (List<Interval> group : intervals) {
				if (group.size() > 0) {
					lines.add(calcCoord(group.get(0).coors));
				}
			}
			return lines;
		}
	}

	public static class Interval implements Serializable {
		private String name;
		private int take_time;
		private int distance;
		private String direction;
		private List<Station> stations;
		private String coors;

		public String getName() {
			return name;
		}

		public int getTakeTime() {
			return take_time;
		}

		public int getDistance() {
			return distance;
		}

		public String getDirection() {
			return direction;
		}

		public List<Station> getStations() {
			return stations;
		}
	}

	public static class Station implements Serializable {
		private String name;

		public String getName() {
			return name;
		}
	}

	public static class Transfer implements Serializable {
		private int walk_time;
		private int walk_distance;
		private String walk_coors;
		private String on_station_name;
		private SimpleLatLng on_station_position;
		private String off_station_name;
		private SimpleLatLng off_station_position;

		public int getWalkTime() {
			return walk_time;
		}

		public int getWalkDistance() {
			return walk_distance;
		}

		public List<SimpleLatLng> getWalkLatLngs() {
			return walk_coors == null ? null : calcCoord(walk_coors);
		}

		public String getOnStationName() {
			return on_station_name;
		}

		public SimpleLatLng getOnStationPosition() {
			return on_station_position;
		}

		public String getOffStationName() {
			return off_station_name;
		}

		public SimpleLatLng getOffStationPosition() {
			return off_station_position;
		}
	}
}
