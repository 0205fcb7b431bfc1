/*
 * Stand-in for a Tencent location fix (com.tencent.map.geolocation.TencentLocation): latitude,
 * longitude and the province, city and district names, as the TencentLocationManager stand-in
 * reads them from its setting. ERROR_OK (0) is the error code of a good fix.
 */
package com.tencent.map.geolocation;

public class TencentLocation {

	public static final int ERROR_OK = 0;

	private double mLatitude;
	private double mLongitude;
	private String mProvince;
	private String mCity;
	private String mDistrict;

	TencentLocation(double latitude, double longitude, String province, String city, String district) {
		mLatitude = latitude;
		mLongitude = longitude;
		mProvince = province;
		mCity = city;
		mDistrict = district;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public String getProvince() {
		return mProvince;
	}

	public String getCity() {
		return mCity;
	}

	public String getDistrict() {
		return mDistrict;
	}
}
