/*
 * Holds a status and the details of one released purchase request: image, category, name, expiry,
 * quantity, units, type, address, area id, two int fields, content and contact details. Nothing
 * here assigns a field, so the strings read null and the ints 0 until filled.
 */
package com.velnotec.bean;

public class IReleasePurchaseDetailsBean {

	private String status;
	private DataEntity data;

	public String getStatus() {
		return status;
	}

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {

		private String imgUrl;
		private String productCategory;
		private String inquiryName;
		private String expireDate;
		/**
		 * Quantity is a String here, so it must be parsed before any count arithmetic.
		 */
		private String purchaseNumber;
		private String purchaseUnits;
		private String purchaseType;
		private String address;
		private String areaId;
		/**
		 * Plain ints, so a missing value reads 0, which cannot be told apart from a real 0.
		 */
		private int sample;
		private int enduting;
		private String content;
		private String contact;
		private String phoneNumber;

		public String getImgUrl() {
			return imgUrl;
		}

		public String getProductCategory() {
			return productCategory;
		}

		public String getInquiryName() {
			return inquiryName;
		}

		public String getExpireDate() {
			return expireDate;
		}

		public String getPurchaseNumber() {
			return purchaseNumber;
		}

		public String getPurchaseUnits() {
			return purchaseUnits;
		}

		public String getPurchaseType() {
			return purchaseType;
		}

		public String getAddress() {
			return address;
		}

		public String getAreaId() {
			return areaId;
		}

		public int getSample() {
			return sample;
		}

		public int getEnduting() {
			return enduting;
		}

		public String getContent() {
			return content;
		}

		public String getContact() {
			return contact;
		}

		public String getPhoneNumber() {
			return phoneNumber;
		}
	}
}
