package com.velnotec.util;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries the fields of one product (companyName, title, price, id, ...) in an intent extra.
 */
public class SerializableMap implements Serializable {
	private Map<String, Object> map;

	public Map<String, Object> getMap() {
		return map;
	}

	public void setMap(Map<String, Object> map) {
		this.map = map;
	}
}
