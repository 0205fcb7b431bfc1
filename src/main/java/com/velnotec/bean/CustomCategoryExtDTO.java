package com.velnotec.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A shop's own product category with its child categories. Serializable: the release screens
 * pass lists of them as extras.
 */
public class CustomCategoryExtDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String memberid;
	private List<CustomCategoryExtDTO> childsCategoryDtos;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMemberid() {
		return memberid;
	}

	public List<CustomCategoryExtDTO> getChildsCategoryDtos() {
		return childsCategoryDtos;
	}
}
