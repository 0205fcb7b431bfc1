/*
 * Stand-in for Tencent raster map's projection (com.tencent.tencentmap.mapsdk.map.Projection):
 * distanceBetween gives the haversine great-circle distance in metres between two points.
 */
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.GeoPoint;

public class Projection {

	private static final double EARTH_RADIUS_METRES = 6371000;

	Projection() {
	}

	public double distanceBetween(GeoPoint from, GeoPoint to) {
		double lat1 = Math.toRadians(from.getLatitudeE6() / 1E6);
		double lat2 = Math.toRadians(to.getLatitudeE6() / 1E6);
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians((to.getLongitudeE6() - from.getLongitudeE6()) / 1E6);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS_METRES * Math.asin(Math.min(1, Math.sqrt(h)));
	}
}
