package com.velnotec.bean;

/**
 * A map list entry: obj is a BusinessDTO when type is true, else an EnterpriseDTO.
 */
public class BEBean {

	private boolean type;
	private Object obj;

	public Object getObj() {
		return obj;
	}

	public boolean getType() {
		return type;
	}
}
