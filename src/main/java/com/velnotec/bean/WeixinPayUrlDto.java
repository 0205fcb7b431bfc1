/*
 * Wraps one nested PayHtml whose string fields carry a payment request's signing values and a
 * transaction number. All fields are read-only through getters, and getPayHtml returns null when
 * nothing filled it.
 */
package com.velnotec.bean;

public class WeixinPayUrlDto {

	private PayHtml payHtml;

	public PayHtml getPayHtml() {
		return payHtml;
	}

	/**
	 * Static nested, so it can exist without an outer WeixinPayUrlDto instance.
	 */
	public static class PayHtml {

		private String appid;
		private String noncestr;
		private String partnerid;
		private String prepayid;
		private String sign;
		private String timestamp;
		private String transactionNo;

		public String getAppid() {
			return appid;
		}

		public String getNoncestr() {
			return noncestr;
		}

		public String getPartnerid() {
			return partnerid;
		}

		public String getPrepayid() {
			return prepayid;
		}

		public String getSign() {
			return sign;
		}

		public String getTimestamp() {
			return timestamp;
		}

		public String getTransactionNo() {
			return transactionNo;
		}
	}
}
