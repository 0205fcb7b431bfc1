/*
 * Holds a name, address and phone as plain strings with a getter and setter each, with no checks
 * or defaults, so unset fields stay null.
 */
package com.velnotec.bean;

public class AboutCityPO {

	private String name;
	private String address;
	private String phone;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
