/*
 * Just a status and a message string, both read-only.
 */
package com.velnotec.bean;

public class Regist1 {

	private String status;
	private String msg;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}
}
