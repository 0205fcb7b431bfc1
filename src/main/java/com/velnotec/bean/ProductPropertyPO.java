/*
 * Pairs a category property id with a property value, both as strings that start null; the
 * accessors store and return them unchanged.
 */
package com.velnotec.bean;

/**
 * 商品属性
 */
public class ProductPropertyPO {
	private String categorypropertyid;
	private String propertyvalue;

	public String getCategorypropertyid() {
		return categorypropertyid;
	}

	public void setCategorypropertyid(String categorypropertyid) {
		this.categorypropertyid = categorypropertyid;
	}

	public String getPropertyvalue() {
		return propertyvalue;
	}

	public void setPropertyvalue(String propertyvalue) {
		this.propertyvalue = propertyvalue;
	}

}
