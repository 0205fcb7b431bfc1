package com.velnotec.bean;

/**
 * Answer of the map panorama service: message, and the panorama's id.
 */
public class Pano {

	private String message;
	private DetailsEntity details;

	public String getMessage() {
		return message;
	}

	public DetailsEntity getDetails() {
		return details;
	}

	public static class DetailsEntity {

		private String id;

		public String getId() {
			return id;
		}
	}
}
