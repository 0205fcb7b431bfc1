/*
 * Holds a city's name, numeric id and centre coordinates; every field has a getter and a setter,
 * so callers can build and change one directly.
 */
package com.velnotec.bean;

/**
 * A city with its id and centre.
 */
public class Location {

	private String name;
	private int cityId;
	/**
	 * Primitive doubles default to 0.0, which is a real coordinate, not a missing one.
	 */
	private double latitude;
	private double longitude;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
