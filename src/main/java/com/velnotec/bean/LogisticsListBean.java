/*
 * Response envelope for a paged list of logistics lines. Paging data and city and area codes sit
 * next to the list inside DataEntity, and all fields are public.
 */
package com.velnotec.bean;

import java.util.List;

public class LogisticsListBean {


	public String status;
	public String msg;

	public DataEntity data;

	public static class DataEntity {
		/**
		 * total, pageSize and page are Strings, so paging arithmetic such as total divided by
		 * pageSize needs parsing first.
		 */
		public String total;
		public String pageSize;
		public String page;
		public String destAreaCode;
		public String originCityCode;
		public String destCityCode;
		public String originAreaCode;

		public List<LogisticsInfoListEntity> logisticsInfoList;

		public static class LogisticsInfoListEntity {
			public String timeDifferenceMax;
			public String timeDifferenceMin;
			public String companyAdress;
			public String lightPrice;
			public String address;
			public String branchName;
			public String branchCode;
			public String companyChengtongbao;
			public String companyPerson;
			public String startCarTime;
			public String companyRenzhen;
			public String minCargoPrice;
			public String lineId;
			public String companyName;
			/**
			 * distance is the only int field in an entry, so an unset distance reads as 0. Prices,
			 * scores and time bounds remain Strings.
			 */
			public int distance;
			public String companyYewuPhone;
			public String companyScore;
			public String heavyPrice;
			public String companyJian;
		}
	}
}
