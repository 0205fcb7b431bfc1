/*
 * Three nested levels: the top data list of DataEntity, each with data1 of Data1Entity, each with
 * sub of SubEntity. Every level has an id and a name kept as strings.
 */
package com.velnotec.bean;

import java.util.List;

/**
 * Provinces, their cities and the cities' districts, as held in assets/address.json.
 */
public class AddressInfo {

	private List<DataEntity> data;

	/**
	 * Lists are returned as stored, without copying, so a caller that edits one edits this object.
	 */
	public List<DataEntity> getData() {
		return data;
	}

	public static class DataEntity {

		private String id;
		private String name;
		private List<Data1Entity> data1;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public List<Data1Entity> getData1() {
			return data1;
		}
	}

	public static class Data1Entity {

		private String id;
		private String name;
		private List<SubEntity> sub;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public List<SubEntity> getSub() {
			return sub;
		}
	}

	public static class SubEntity {

		private String id;
		private String name;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}
}
