package com.velnotec.bean;

public class NewActivityDTO {

	private String url;

	public String getUrl() {
		return url;
	}
}
