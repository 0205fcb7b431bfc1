/*
 * A product row with picture url, id, location, title, price, speak text and member id. city and
 * province have setters but no getters, so values put there cannot be read back through this
 * class; every other field has both.
 */
package com.velnotec.bean;

public class ProductBean {

	private String picUrl;
	private String productId;
	private String city;
	private String province;
	private String title;
	/**
	 * Price is a string, so callers parse it before any arithmetic.
	 */
	private String price;
	private String speak;
	private String memberId;

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSpeak() {
		return speak;
	}

	public void setSpeak(String speak) {
		this.speak = speak;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
}
