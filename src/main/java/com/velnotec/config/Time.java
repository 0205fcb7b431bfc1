package com.velnotec.config;

/**
 * A time value held as text: a countdown's remaining seconds on the trade screens, or a server
 * timestamp's milliseconds inside CodeDTO.
 */
public class Time {

	private String time;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
