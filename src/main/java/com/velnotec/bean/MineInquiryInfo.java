/*
 * One message in the user's own inquiry thread: type, picture, sender, time and text, with product
 * count, unit price, product total, freight, other and overall prices, and an instruction.
 */
package com.velnotec.bean;

public class MineInquiryInfo {

	private String messageType;
	private String imgpic;
	private String memberName;
	private String addTime;
	private String message;
	private String productNum;
	/**
	 * All prices are strings; the class does not check that the totals add up, so callers must
	 * parse and compare them themselves.
	 */
	private String productPrice;
	private String productTotalPrice;
	private String freightPrice;
	private String otherPrice;
	private String totalPrice;
	private String instruction;

	public String getMessageType() {
		return messageType;
	}

	public String getImgpic() {
		return imgpic;
	}

	public String getMemberName() {
		return memberName;
	}

	public String getAddTime() {
		return addTime;
	}

	public String getMessage() {
		return message;
	}

	public String getProductNum() {
		return productNum;
	}

	public String getProductPrice() {
		return productPrice;
	}

	public String getProductTotalPrice() {
		return productTotalPrice;
	}

	public String getFreightPrice() {
		return freightPrice;
	}

	public String getOtherPrice() {
		return otherPrice;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public String getInstruction() {
		return instruction;
	}
}
