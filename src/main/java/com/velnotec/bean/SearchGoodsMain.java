/*
 * Pairs an Android Drawable icon with a title and subtitle string. The fields are public, so
 * direct access and the accessors reach the same state.
 */
package com.velnotec.bean;

import android.graphics.drawable.Drawable;

public class SearchGoodsMain {
	/**
	 * Holds the Drawable reference itself; setIcon stores it without copying.
	 */
	public Drawable Icon;
	public String Title;
	public String SubTitle;

	public void setIcon(Drawable icon) {
		Icon = icon;
	}

	public Drawable getIcon() {
		return Icon;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setSubTitle(String subTitle) {
		SubTitle = subTitle;
	}

	public String getTitle() {
		return Title;
	}

	public String getSubTitle() {
		return SubTitle;
	}
}
