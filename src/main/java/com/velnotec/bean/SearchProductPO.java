package com.velnotec.bean;

public class SearchProductPO {

	private String memberId;
	private String productId;

	public String getMemberId() {
		return memberId;
	}

	public String getProductId() {
		return productId;
	}

	private String title;

	private String pic1;

	private String price;

	private String speak;

	private String province;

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

	public String getProvince() {
		return province;
	}
}
