/*
 * Serializable pair of Strings, property and propertyname, with plain accessors.
 */
package com.velnotec.bean;

import java.io.Serializable;

public class CustomAttributePO implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String property;

	private String propertyname;

	public String getProperty() {
		return property;
	}

	public void setProperty(String attribute) {
		property = attribute;
	}

	public String getPropertyname() {
		return propertyname;
	}

	public void setPropertyname(String value) {
		propertyname = value;
	};

}
