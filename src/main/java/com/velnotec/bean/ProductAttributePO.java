package com.velnotec.bean;

public class ProductAttributePO {

	private String id;
	private String propertyName;
	private String enumValues;
	private String choosedValue;

	public String getId() {
		return id;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public String getEnumValues() {
		return enumValues;
	}

	public String getChoosedValue() {
		return choosedValue;
	}

	public void setChoosedValue(String choosedValue) {
		this.choosedValue = choosedValue;
	}
}
