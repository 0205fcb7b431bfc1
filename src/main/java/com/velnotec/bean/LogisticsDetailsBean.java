/*
 * Response envelope around a single DataEntity. The entity has 18 String fields and no numeric
 * types, so prices, scores and time bounds all arrive as text. Nothing converts or validates them,
 * so every consumer parses them and must allow for null or non-numeric values. getData returns
 * null until setData is called, and nothing ties a status value to data being present.
 */
package com.velnotec.bean;

public class LogisticsDetailsBean {


	/**
	 * Returned by reference from getData, so code that gets it and then calls its setters changes
	 * this response.
	 */
	private DataEntity data;
	private String msg;
	private String status;

	public void setData(DataEntity data) {
		this.data = data;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public DataEntity getData() {
		return data;
	}

	public String getMsg() {
		return msg;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Holds 18 Strings with plain accessors. Compared with LogisticsListBean's list entries, it
	 * adds bdLocation and gdLocation and lacks address, branchName and distance, so one type
	 * cannot be copied into the other field by field without handling those gaps.
	 */
	public static class DataEntity {

		/**
		 * Field names stay exactly as written; any mapping keyed on field names depends on this
		 * spelling, including companyAdress.
		 */
		private String companyAdress;
		private String bdLocation;
		/**
		 * lightPrice, heavyPrice and minCargoPrice are Strings, so comparing or summing them needs
		 * explicit parsing by the caller.
		 */
		private String lightPrice;
		private String gdLocation;
		private String companyName;
		private String branchCode;
		private String companyChengtongbao;
		private String companyPerson;
		private String startCarTime;
		private String companyRenzhen;
		private String companyScore;
		private String minCargoPrice;
		private String companyYewuPhone;
		private String companyJian;
		/**
		 * timeDifferenceMax and timeDifferenceMin are two unrelated Strings. Nothing checks that
		 * the minimum is not above the maximum.
		 */
		private String timeDifferenceMax;
		private String heavyPrice;
		private String lineId;
		private String timeDifferenceMin;

		public void setCompanyAdress(String companyAdress) {
			this.companyAdress = companyAdress;
		}

		public void setBdLocation(String bdLocation) {
			this.bdLocation = bdLocation;
		}

		public void setLightPrice(String lightPrice) {
			this.lightPrice = lightPrice;
		}

		public void setGdLocation(String gdLocation) {
			this.gdLocation = gdLocation;
		}

		public void setCompanyName(String companyName) {
			this.companyName = companyName;
		}

		public void setBranchCode(String branchCode) {
			this.branchCode = branchCode;
		}

		public void setCompanyChengtongbao(String companyChengtongbao) {
			this.companyChengtongbao = companyChengtongbao;
		}

		public void setCompanyPerson(String companyPerson) {
			this.companyPerson = companyPerson;
		}

		public void setStartCarTime(String startCarTime) {
			this.startCarTime = startCarTime;
		}

		public void setCompanyRenzhen(String companyRenzhen) {
			this.companyRenzhen = companyRenzhen;
		}

		public void setCompanyScore(String companyScore) {
			this.companyScore = companyScore;
		}

		public void setMinCargoPrice(String minCargoPrice) {
			this.minCargoPrice = minCargoPrice;
		}

		public void setCompanyYewuPhone(String companyYewuPhone) {
			this.companyYewuPhone = companyYewuPhone;
		}

		public void setCompanyJian(String companyJian) {
			this.companyJian = companyJian;
		}

		public void setTimeDifferenceMax(String timeDifferenceMax) {
			this.timeDifferenceMax = timeDifferenceMax;
		}

		public void setHeavyPrice(String heavyPrice) {
			this.heavyPrice = heavyPrice;
		}

		public void setLineId(String lineId) {
			this.lineId = lineId;
		}

		public void setTimeDifferenceMin(String timeDifferenceMin) {
			this.timeDifferenceMin = timeDifferenceMin;
		}

		public String getCompanyAdress() {
			return companyAdress;
		}

		public String getBdLocation() {
			return bdLocation;
		}

		public String getLightPrice() {
			return lightPrice;
		}

		public String getGdLocation() {
			return gdLocation;
		}

		public String getCompanyName() {
			return companyName;
		}

		public String getBranchCode() {
			return branchCode;
		}

		public String getCompanyChengtongbao() {
			return companyChengtongbao;
		}

		public String getCompanyPerson() {
			return companyPerson;
		}

		public String getStartCarTime() {
			return startCarTime;
		}

		public String getCompanyRenzhen() {
			return companyRenzhen;
		}

		public String getCompanyScore() {
			return companyScore;
		}

		public String getMinCargoPrice() {
			return minCargoPrice;
		}

		public String getCompanyYewuPhone() {
			return companyYewuPhone;
		}

		public String getCompanyJian() {
			return companyJian;
		}

		public String getTimeDifferenceMax() {
			return timeDifferenceMax;
		}

		public String getHeavyPrice() {
			return heavyPrice;
		}

		public String getLineId() {
			return lineId;
		}

		public String getTimeDifferenceMin() {
			return timeDifferenceMin;
		}
	}
}
