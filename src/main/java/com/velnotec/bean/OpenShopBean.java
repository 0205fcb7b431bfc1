/*
 * Status and message envelope around one DataEntity of public fields. Most fields are Strings, and
 * several come in text and id pairs, such as city and cityId, province and provinceId, model and
 * modelId, and trunover and trunoverId. Each member of a pair is set on its own, so nothing keeps
 * them consistent. Nested lists carry trade entries, operating addresses and plain String items.
 */
package com.velnotec.bean;

import java.util.List;

public class OpenShopBean {

		public String status;
		public String msg;
		public DataEntity data;

		public static class DataEntity {
			public String shopType;
			public String id;
			public String trunover;
			public String staff;
			public String diy;
			public String evip;
			public String website;
			public String person;
			public String personSex;
			public String model;
			public String type;
			public String address;
			public String modelId;
			public String seed;
			public String staffId;
			public String submain;
			public String area;
			public String city;
			public String result;
			public String cityId;
			public String province;
			public String imgUrl;
			public String provinceId;
			public String enterpriseRate;
			public String introduce;
			public String enterpriseType;
			public String enterpriseTypeId;
			public String trunoverId;
			public String registerDate;
			public String realTag;
			public String countryCode;
			public String countryName;
			public String realPerson;
			public String moneyUnitId;
			public String verifyState;
			public String credit;
			public String realEnterprise;
			public String manage;
			public String creditLink;
			public String enterprise;

			/**
			 * displayTradeList and tradeList hold different element types, DisplayTradeListEntity
			 * and MemberTradeDTO, even though both hold only id and name. Their entries cannot be
			 * moved between the lists without copying.
			 */
			public List<DisplayTradeListEntity> displayTradeList;
			public List<OperateAddressListEntity> operateAddressList;

			public static class OperateAddressListEntity {
				public String id;
				public String addressId;
				public String address;

			}

			public static class DisplayTradeListEntity {
				public String id;
				public String name;

			}


			public String moneyUnit;

			/**
			 * A list of bare Strings rather than an entity type; it is null unless filled.
			 */
			public List<String> sellList;


			public List<MemberTradeDTO> tradeList;

			public static class MemberTradeDTO {

				public String id;
				public String name;
			}

			;

		}
}
