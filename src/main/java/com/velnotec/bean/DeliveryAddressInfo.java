/*
 * Holds a status string and a list of delivery addresses, each with id, consignee, mobile,
 * province, city, district and street address. No code here assigns a field, so every getter
 * returns null unless the fields are filled reflectively.
 */
package com.velnotec.bean;

import java.util.List;

public class DeliveryAddressInfo {

	private String status;
	private List<DataEntity> data;

	public String getStatus() {
		return status;
	}

	public List<DataEntity> getData() {
		return data;
	}

	public static class DataEntity {

		private String addressId;
		private String consignee;
		private String mobile;
		private String field_1;
		private String provinceName;
		private String cityName;
		private String districtName;
		private String address;

		public String getAddressId() {
			return addressId;
		}

		public String getConsignee() {
			return consignee;
		}

		public String getMobile() {
			return mobile;
		}

		public String getField_1() {
			return field_1;
		}

		public String getProvinceName() {
			return provinceName;
		}

		public String getCityName() {
			return cityName;
		}

		public String getDistrictName() {
			return districtName;
		}

		public String getAddress() {
			return address;
		}
	}
}
