package com.velnotec.bean;

import com.velnotec.config.Time;

/**
 * Answer to a phone code request. time is the server's timestamp object; its own time field
 * holds the milliseconds that the bind request sends back.
 */
public class CodeDTO {

	private String code;
	private String dest;
	private Time time;

	public String getCode() {
		return code;
	}

	public String getDest() {
		return dest;
	}

	public Time getTime() {
		return time;
	}
}
