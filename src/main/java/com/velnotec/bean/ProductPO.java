package com.velnotec.bean;

public class ProductPO {

	private String memberId;
	private String productId;

	public String getMemberId() {
		return memberId;
	}

	public String getProductId() {
		return productId;
	}
}
