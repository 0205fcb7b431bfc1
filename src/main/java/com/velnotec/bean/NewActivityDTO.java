/*
 * An activity's link url, title and image key, all read-only strings.
 */
package com.velnotec.bean;

public class NewActivityDTO {

	private String url;

	public String getUrl() {
		return url;
	}

	private String title;

	private String imgKey;

	public String getTitle() {
		return title;
	}

	public String getImgKey() {
		return imgKey;
	}
}
