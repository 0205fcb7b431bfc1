/*
 * A goods row: image as an int, name, price and discount price strings, and sale count. saleStyle
 * is the only field with a setter, so it is the only one callers can change.
 */
package com.velnotec.bean;

public class Goods {

	private int img;
	private String name;
	private String price;
	private String discountPrice;
	private String saleNum;
	private int saleStyle;

	public int getImg() {
		return img;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getDiscountPrice() {
		return discountPrice;
	}

	public String getSaleNum() {
		return saleNum;
	}

	public int getSaleStyle() {
		return saleStyle;
	}

	public void setSaleStyle(int saleStyle) {
		this.saleStyle = saleStyle;
	}
}
