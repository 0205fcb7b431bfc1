package com.velnotec.bean;

/**
 * Answer to a request for an SMS code: data carries the codeId that the later check sends back.
 */
public class AuthCode {

	private String status;
	private DataEntity data;

	public String getStatus() {
		return status;
	}

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {

		private String codeId;

		public String getCodeId() {
			return codeId;
		}
	}
}
