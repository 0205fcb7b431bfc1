/*
 * Holds one favourites entry in 18 string fields, each exposed by a getter and none by a setter,
 * so nothing in this class changes a value once set.
 */
package com.velnotec.bean;

/**
 * A favourite: a product, a shop or a coupon, as the favourites list returns it.
 */
public class Collect {

	private String company;
	/**
	 * The coordinate is one string, so any split into latitude and longitude is left to the
	 * reader.
	 */
	private String coordinate;
	private String couponid;
	private String endTime;
	private String enterpriseId;
	private String imgKey;
	private String logo;
	private String memberId;
	private String moblie;
	private String pic;
	/**
	 * price, sellPrice and endTime are strings, so no number or date parsing happens here and
	 * malformed values pass through unchanged.
	 */
	private String price;
	private String productid;
	private String sellPrice;
	private String shopid;
	private String speak;
	private String status;
	private String telephone;
	private String title;

	public String getCompany() {
		return company;
	}

	public String getCoordinate() {
		return coordinate;
	}

	public String getCouponid() {
		return couponid;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getEnterpriseId() {
		return enterpriseId;
	}

	public String getImgKey() {
		return imgKey;
	}

	public String getLogo() {
		return logo;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getMoblie() {
		return moblie;
	}

	public String getPic() {
		return pic;
	}

	public String getPrice() {
		return price;
	}

	public String getProductid() {
		return productid;
	}

	public String getSellPrice() {
		return sellPrice;
	}

	public String getShopid() {
		return shopid;
	}

	public String getSpeak() {
		return speak;
	}

	public String getStatus() {
		return status;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getTitle() {
		return title;
	}
}
