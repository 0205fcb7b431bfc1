package com.velnotec.bean;

public class FavorableDTO {

	private String couponid;
	private String imgKey;
	private String title;
	private String price;
	private String sellPrice;
	private int useNum;

	public String getCouponid() {
		return couponid;
	}

	public String getImgKey() {
		return imgKey;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getSellPrice() {
		return sellPrice;
	}

	public int getUseNum() {
		return useNum;
	}
}
