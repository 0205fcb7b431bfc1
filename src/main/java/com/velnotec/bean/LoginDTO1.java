package com.velnotec.bean;

/**
 * The failure form of the login answer, read when LoginDTO does not parse.
 */
public class LoginDTO1 {

	private String msg;

	public String getMsg() {
		return msg;
	}
}
