/*
 * Carries a list of company entries, each with address, collect id, picture, price, title, trades
 * and several tag strings. No constructor or setter assigns any field, so every getter returns
 * null, getData included, unless the fields are filled reflectively.
 */
package com.velnotec.bean;

import java.util.List;

public class ConcernAboutMeDTO {

	private List<CompanyListEntity> data;

	public List<CompanyListEntity> getData() {
		return data;
	}

	public static class CompanyListEntity {

		/**
		 * Every field is a String, price too, so callers must parse it before any arithmetic.
		 */
		private String address;
		private String collectId;
		private String evip;
		private String id;
		private String pic;
		private String price;
		private String proveTag;
		private String realTag;
		private String storeTag;
		private String title;
		private String trades;

		public String getAddress() {
			return address;
		}

		public String getCollectId() {
			return collectId;
		}

		public String getEvip() {
			return evip;
		}

		public String getId() {
			return id;
		}

		public String getPic() {
			return pic;
		}

		public String getPrice() {
			return price;
		}

		public String getProveTag() {
			return proveTag;
		}

		public String getRealTag() {
			return realTag;
		}

		public String getStoreTag() {
			return storeTag;
		}

		public String getTitle() {
			return title;
		}

		public String getTrades() {
			return trades;
		}
	}
}
