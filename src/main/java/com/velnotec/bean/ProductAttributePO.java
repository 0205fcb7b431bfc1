package com.velnotec.bean;

/** A property of a product category: its name, the values to pick from, and the value picked. */
public class ProductAttributePO {

	private String id;
	private String propertyName;
	private String[] enumValues;
	private String choosedValue;

	public String getId() {
		return id;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public String[] getEnumValues() {
		return enumValues;
	}

	public String getChoosedValue() {
		return choosedValue;
	}

	public void setChoosedValue(String choosedValue) {
		this.choosedValue = choosedValue;
	}
}
