/*
 * Stand-in for Tencent route planning's coordinate (com.tencent.lbssearch.roadplan.SimpleLatLng): a
 * latitude and a longitude in degrees. Serializable, because bus plans holding it travel as Intent
 * extras.
 */
package com.tencent.lbssearch.roadplan;

import java.io.Serializable;

public class SimpleLatLng implements Serializable {

	private double latitude;
	private double longitude;

	public SimpleLatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
