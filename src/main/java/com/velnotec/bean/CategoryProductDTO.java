/*
 * Wraps a list of entries, each with a title and an id, both kept as strings and exposed by
 * getters only.
 */
package com.velnotec.bean;

import java.util.List;

public class CategoryProductDTO {

	private List<DataEntity> data;

	public List<DataEntity> getData() {
		return data;
	}

	public static class DataEntity {

		private String title;
		private String id;

		public String getTitle() {
			return title;
		}

		public String getId() {
			return id;
		}
	}
}
