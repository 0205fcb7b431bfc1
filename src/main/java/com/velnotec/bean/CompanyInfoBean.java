/*
 * Holds a company profile in 23 string fields with getters only. Because it is Serializable, the
 * whole object can travel as an Intent extra; every field is a String, which is itself
 * serializable, so no custom serialization code is needed.
 */
package com.velnotec.bean;

import java.io.Serializable;

/**
 * A shop's company profile. Serializable: ShopActivity passes it to ShopDetailActivity as an extra.
 */
public class CompanyInfoBean implements Serializable {

	/**
	 * With the fixed value 1L, adding or removing fields does not by itself make deserialization
	 * fail: fields absent from the stream come back null and unknown ones are skipped.
	 */
	private static final long serialVersionUID = 1L;

	private String address;
	private String area;
	private String city;
	private String company;
	private String coordinate;
	private String diy;
	private String evip;
	private String goods;
	private String imgUrl;
	private String introduce;
	private String linkPhone;
	private String linkTelephone;
	private String model;
	private String person;
	private String province;
	private String realTag;
	/**
	 * regDate and regMoney are plain strings, so no date or amount format is enforced here.
	 */
	private String regDate;
	private String regMoney;
	private String staff;
	private String stroeTag;
	private String submain;
	private String trades;
	private String trunover;

	public String getAddress() {
		return address;
	}

	public String getArea() {
		return area;
	}

	public String getCity() {
		return city;
	}

	public String getCompany() {
		return company;
	}

	public String getCoordinate() {
		return coordinate;
	}

	public String getDiy() {
		return diy;
	}

	public String getEvip() {
		return evip;
	}

	public String getGoods() {
		return goods;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getLinkPhone() {
		return linkPhone;
	}

	public String getLinkTelephone() {
		return linkTelephone;
	}

	public String getModel() {
		return model;
	}

	public String getPerson() {
		return person;
	}

	public String getProvince() {
		return province;
	}

	public String getRealTag() {
		return realTag;
	}

	public String getRegDate() {
		return regDate;
	}

	public String getRegMoney() {
		return regMoney;
	}

	public String getStaff() {
		return staff;
	}

	public String getStroeTag() {
		return stroeTag;
	}

	public String getSubmain() {
		return submain;
	}

	public String getTrades() {
		return trades;
	}

	public String getTrunover() {
		return trunover;
	}
}
