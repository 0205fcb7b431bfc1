/*
 * Holds one boxed Double, so getLength can return null, not 0.
 */
package com.velnotec.bean;

public class GPSLocation {

	private Double length;

	public Double getLength() {
		return length;
	}
}
