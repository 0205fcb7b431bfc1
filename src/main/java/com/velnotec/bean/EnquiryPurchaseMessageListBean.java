/*
 * Holds one page of a purchase-inquiry list: the total page count and the inquiries, each with an
 * id, a name and an expiry date as a string.
 */
package com.velnotec.bean;

import java.util.List;

public class EnquiryPurchaseMessageListBean {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		/**
		 * An int, so it reads 0, not null, when the field is never filled.
		 */
		private int totalPages;
		private List<InquiryMobileListBean> inquiryMobileList;

		public int getTotalPages() {
			return totalPages;
		}

		public List<InquiryMobileListBean> getInquiryMobileList() {
			return inquiryMobileList;
		}

		public static class InquiryMobileListBean {

			private String id;
			private String inquiryName;
			private String expireDate;

			public String getId() {
				return id;
			}

			public String getInquiryName() {
				return inquiryName;
			}

			public String getExpireDate() {
				return expireDate;
			}
		}
	}
}
