/*
 * Holds only a city name, exposed by a getter with no setter.
 */
package com.velnotec.bean;

public class CityBean {

	private String name;

	public String getName() {
		return name;
	}
}
