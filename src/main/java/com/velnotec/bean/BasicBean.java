/*
 * Status and message strings with no accessors.
 */
package com.velnotec.bean;


public class BasicBean {


	public String status;
	public String msg;
}
