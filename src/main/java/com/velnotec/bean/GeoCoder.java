package com.velnotec.bean;

/**
 * Answer of the map geocoder: message, and the location of the address.
 */
public class GeoCoder {

	private String message;
	private ResultEntity result;

	public String getMessage() {
		return message;
	}

	public ResultEntity getResult() {
		return result;
	}

	public static class ResultEntity {

		private LocationEntity location;

		public LocationEntity getLocation() {
			return location;
		}
	}

	public static class LocationEntity {

		private double lat;
		private double lng;

		public double getLat() {
			return lat;
		}

		public double getLng() {
			return lng;
		}
	}
}
