/*
 * Holds a member's company details as plain strings. UserDTO carries one through getCompany and
 * setCompany. There are no setters, so nothing in this class fills the fields, and each one stays
 * null until it is set from outside these methods.
 */
package com.velnotec.bean;

public class UserCompanyDto {

	private String address;
	private String area;
	private String city;
	private String province;
	private String provinces;
	private String enterpriseType;
	private String evip;
	private String goods;
	private String model;
	private String person;
	private String realTag;
	private String regDate;
	private String stroeTag;
	private String trades;
	private String website;

	/**
	 * Each getter returns the field exactly as stored, null included; none of them trims the value
	 * or supplies a default.
	 */
	public String getAddress() {
		return address;
	}

	public String getArea() {
		return area;
	}

	public String getCity() {
		return city;
	}

	public String getProvince() {
		return province;
	}

	public String getProvinces() {
		return provinces;
	}

	public String getEnterpriseType() {
		return enterpriseType;
	}

	public String getEvip() {
		return evip;
	}

	public String getGoods() {
		return goods;
	}

	public String getModel() {
		return model;
	}

	public String getPerson() {
		return person;
	}

	public String getRealTag() {
		return realTag;
	}

	public String getRegDate() {
		return regDate;
	}

	public String getStroeTag() {
		return stroeTag;
	}

	public String getTrades() {
		return trades;
	}

	public String getWebsite() {
		return website;
	}
}
