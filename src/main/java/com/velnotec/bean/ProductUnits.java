/*
 * An int id with its display name, both read-only.
 */
package com.velnotec.bean;

public class ProductUnits {

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
