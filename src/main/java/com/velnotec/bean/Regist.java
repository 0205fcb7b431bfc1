/*
 * Holds a member id nested under data, read-only.
 */
package com.velnotec.bean;

public class Regist {

	private DataEntity data;

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {

		private String memberId;

		public String getMemberId() {
			return memberId;
		}
	}
}
