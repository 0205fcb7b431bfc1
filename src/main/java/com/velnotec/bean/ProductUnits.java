package com.velnotec.bean;

public class ProductUnits {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
