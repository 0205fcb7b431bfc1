/*
 * An inquiry from another member: picture, member, time, inquiry and product names, purchase count
 * and units, expiry, company, contact, phone and content.
 */
package com.velnotec.bean;

public class OtherInquiryInfo {

	private String imgpic;
	private String memberName;
	private String addTime;
	private String inquiryName;
	private String productName;
	/**
	 * Purchase count is an int here, unlike the string quantity in IReleasePurchaseDetailsBean, so
	 * it needs no parse but reads 0 when absent.
	 */
	private int purchaseNumber;
	private String purchaseUnits;
	private String expireDate;
	private String memberCompany;
	private String contact;
	private String phoneNumber;
	private String content;

	public String getImgpic() {
		return imgpic;
	}

	public String getMemberName() {
		return memberName;
	}

	public String getAddTime() {
		return addTime;
	}

	public String getInquiryName() {
		return inquiryName;
	}

	public String getProductName() {
		return productName;
	}

	public int getPurchaseNumber() {
		return purchaseNumber;
	}

	public String getPurchaseUnits() {
		return purchaseUnits;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public String getMemberCompany() {
		return memberCompany;
	}

	public String getContact() {
		return contact;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getContent() {
		return content;
	}
}
