/*
 * Code-check answer with a status string and a nested data object holding a flag; getters only.
 */
package com.velnotec.bean;

public class VerifyDTO {

	private String status;
	private DataEntity data;

	public String getStatus() {
		return status;
	}

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {

		private String flag;

		public String getFlag() {
			return flag;
		}
	}
}
