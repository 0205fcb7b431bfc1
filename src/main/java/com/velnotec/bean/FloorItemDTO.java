/*
 * A floor entry's display name and the url it links to.
 */
package com.velnotec.bean;

public class FloorItemDTO {

	private String name;
	private String url;

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
