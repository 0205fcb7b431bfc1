/*
 * Status and message envelope over a list of entries holding int level and sort, plus String name,
 * id and parentId.
 */
package com.velnotec.bean;

import java.util.List;

public class InquiryProvinceBean {


	public String status;
	public String msg;

	public List<DataEntity> data;

	public static class DataEntity {
		public int level;
		public String name;
		public String id;
		public String parentId;
		public int sort;
	}
}
