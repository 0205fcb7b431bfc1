/*
 * An inquiry as a list row: time, content, member, product, state and validity as strings, plus an
 * unread-message count.
 */
package com.velnotec.bean;

public class InquiryMobileVO {

	private String addTime;
	private String content;
	private String memberName;
	private String productName;
	private String state;
	/**
	 * An int, so an absent count reads 0.
	 */
	private int unReadMsg;
	private String validdays;

	public String getAddTime() {
		return addTime;
	}

	public String getContent() {
		return content;
	}

	public String getMemberName() {
		return memberName;
	}

	public String getProductName() {
		return productName;
	}

	public String getState() {
		return state;
	}

	public int getUnReadMsg() {
		return unReadMsg;
	}

	public String getValiddays() {
		return validdays;
	}
}
