package com.velnotec.bean;

/**
 * The failure form of the code check answer, read when VerifyDTO does not parse.
 */
public class VerifyDTO1 {

	private String status;
	private String msg;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}
}
