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
}
