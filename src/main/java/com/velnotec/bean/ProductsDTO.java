/*
 * A product as listed: id, member id, title, first picture, price, speak and company province, all
 * strings with getters only, like ProductPO but with companyProvince.
 */
package com.velnotec.bean;

public class ProductsDTO {

	private String id;
	private String memberId;
	private String title;
	private String pic1;
	private String price;
	private String speak;
	private String companyProvince;

	public String getId() {
		return id;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getTitle() {
		return title;
	}

	public String getPic1() {
		return pic1;
	}

	public String getPrice() {
		return price;
	}

	public String getSpeak() {
		return speak;
	}

	public String getCompanyProvince() {
		return companyProvince;
	}
}
