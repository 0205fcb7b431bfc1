/*
 * Holds the login answer: status, message, and a data block with session id, user name, image,
 * token, verify state, member id, user type and phone.
 */
package com.velnotec.bean;

public class LoginDTO {

	private String status;
	private String msg;
	private DataEntity data;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {

		/**
		 * All eight values are strings with no setters; they stay null unless the object is filled
		 * reflectively.
		 */
		private String sessionId;
		private String userName;
		private String imgurl;
		private String token;
		private String verifyState;
		private String memberId;
		private String userType;
		private String phone;

		public String getSessionId() {
			return sessionId;
		}

		public String getUserName() {
			return userName;
		}

		public String getImgurl() {
			return imgurl;
		}

		public String getToken() {
			return token;
		}

		public String getVerifyState() {
			return verifyState;
		}

		public String getMemberId() {
			return memberId;
		}

		public String getUserType() {
			return userType;
		}

		public String getPhone() {
			return phone;
		}
	}
}
