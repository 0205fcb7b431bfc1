/*
 * One inquiry: product name, time added, member name and content, all as read-only strings.
 */
package com.velnotec.bean;

public class Inquiry {

	private String productName;

	private String addTime;

	private String memberName;

	private String content;

	public String getProductName() {
		return productName;
	}

	public String getAddTime() {
		return addTime;
	}

	public String getMemberName() {
		return memberName;
	}

	public String getContent() {
		return content;
	}
}
