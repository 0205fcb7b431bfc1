/*
 * Wraps one company's enterprise name and user name under data; no code here assigns either field.
 */
package com.velnotec.bean;

public class CompanyInfoDTO {

	private DataEntity data;

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {

		private String enterprise;
		private String userName;

		public String getEnterprise() {
			return enterprise;
		}

		public String getUserName() {
			return userName;
		}
	}
}
