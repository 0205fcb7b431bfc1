/*
 * Stand-in for Tencent raster map's coordinate (com.tencent.mapsdk.raster.model.LatLng): latitude
 * and longitude in degrees.
 */
package com.tencent.mapsdk.raster.model;

public class LatLng {

	private double mLatitude;
	private double mLongitude;

	public LatLng(double latitude, double longitude) {
		mLatitude = latitude;
		mLongitude = longitude;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}
}
