/*
 * A shop's name, address, door number, member and enterprise ids, phones, main industry, url,
 * coordinates and three status strings, all with getters only.
 */
package com.velnotec.bean;

public class ShopDO {

	private String shopName;
	private String address;
	private String doorNumber;
	private String memberId;
	private String enterpriseId;
	private String phone;
	private String cellPhone;
	private String mainIndustry;
	private String shopUrl;
	/**
	 * lat and lng are strings; parse them before map use, and expect a null or empty value to fail
	 * the parse.
	 */
	private String lat;
	private String lng;
	/**
	 * The three statuses are strings, and the class defines no allowed values for them.
	 */
	private String realNameStatus;
	private String entityStatus;
	private String integrityStatus;

	public String getShopName() {
		return shopName;
	}

	public String getAddress() {
		return address;
	}

	public String getDoorNumber() {
		return doorNumber;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getEnterpriseId() {
		return enterpriseId;
	}

	public String getPhone() {
		return phone;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public String getMainIndustry() {
		return mainIndustry;
	}

	public String getShopUrl() {
		return shopUrl;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getRealNameStatus() {
		return realNameStatus;
	}

	public String getEntityStatus() {
		return entityStatus;
	}

	public String getIntegrityStatus() {
		return integrityStatus;
	}
}
