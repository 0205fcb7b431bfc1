/*
 * Serializable holder for a quantity and a unit price, both kept as Strings.
 */
package com.velnotec.bean;

import java.io.Serializable;

public class CustomPricePO implements Serializable {

	private static final long serialVersionUID = 3495784722567486064L;

	/**
	 * No parsing happens here, so callers must convert buyNum and unitPrice to numbers and handle
	 * null or non-numeric text themselves.
	 */
	private String buyNum;

	private String unitPrice;

	public String getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(String buyNum) {
		this.buyNum = buyNum;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

}
