/*
 * A shop offer shown on the map: coupon id, image key, price, sell price and title, all strings.
 */
package com.velnotec.bean;

public class MapShopBean {

	private String couponid;
	private String imgKey;
	private String price;
	private String sellPrice;
	private String title;

	public String getCouponid() {
		return couponid;
	}

	public String getImgKey() {
		return imgKey;
	}

	public String getPrice() {
		return price;
	}

	public String getSellPrice() {
		return sellPrice;
	}

	public String getTitle() {
		return title;
	}
}
