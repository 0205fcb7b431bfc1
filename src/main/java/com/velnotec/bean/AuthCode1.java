package com.velnotec.bean;

/**
 * The failure form of the SMS code answer, read when AuthCode does not parse.
 */
public class AuthCode1 {

	private String msg;

	public String getMsg() {
		return msg;
	}
}
