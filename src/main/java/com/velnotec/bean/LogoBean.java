/*
 * Two public Strings, key and result, with no behaviour.
 */
package com.velnotec.bean;

public class LogoBean {
	public String key;
	public String result;
}
