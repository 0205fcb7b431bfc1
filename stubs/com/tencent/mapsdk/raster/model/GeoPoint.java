/*
 * Stand-in for Tencent raster map's point (com.tencent.mapsdk.raster.model.GeoPoint): latitude and
 * longitude in millionths of a degree.
 */
package com.tencent.mapsdk.raster.model;

public class GeoPoint {

	private int mLatitudeE6;
	private int mLongitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		mLatitudeE6 = latitudeE6;
		mLongitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return mLatitudeE6;
	}

	public int getLongitudeE6() {
		return mLongitudeE6;
	}
}
