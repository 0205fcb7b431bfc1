/*
 * Holds a business's name and telephone as strings, read through getters only.
 */
package com.velnotec.bean;

public class BusinessDTO {

	private String name;
	private String telephone;

	public String getName() {
		return name;
	}

	public String getTelephone() {
		return telephone;
	}
}
