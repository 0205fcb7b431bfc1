/*
 * Holds a single key string, returned unchanged by getKey.
 */
package com.velnotec.bean;

public class HeadPortrait {

	private String key;

	public String getKey() {
		return key;
	}
}
