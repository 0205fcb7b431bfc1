/*
 * A category with name, id, photo and recommendation text; the id is a string, not a number.
 */
package com.velnotec.bean;

public class PrederenceCategoryDTO {

	private String categoryName;
	private String categoryid;
	private PhotoDTO photo;
	private String recommendation;

	public String getCategoryName() {
		return categoryName;
	}

	public String getCategoryid() {
		return categoryid;
	}

	public PhotoDTO getPhoto() {
		return photo;
	}

	public String getRecommendation() {
		return recommendation;
	}
}
