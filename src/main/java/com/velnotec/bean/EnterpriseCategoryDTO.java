/*
 * Pairs a category name with a PhotoDTO that holds its image key.
 */
package com.velnotec.bean;

public class EnterpriseCategoryDTO {

	private String categoryName;
	private PhotoDTO photo;

	public String getCategoryName() {
		return categoryName;
	}

	public PhotoDTO getPhoto() {
		return photo;
	}
}
