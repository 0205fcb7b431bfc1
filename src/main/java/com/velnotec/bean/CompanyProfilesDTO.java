/*
 * Holds a three-part envelope, a DataEntity plus msg and status strings, around one record of
 * enterprise attributes: flat text and int fields and four lists, three of them lists of small
 * nested entity types. Every type is a mutable bean with the implicit no-argument constructor and
 * a getter/setter pair per field, so a bean-style mapper can create each object empty and fill it
 * property by property. No method computes, validates or copies anything. Setters store what they
 * receive, and getters hand back the same objects, lists included. Fields never set stay null, or
 * 0 for the two int fields.
 */
package com.velnotec.bean;

import java.util.List;

/**
 * Does not implement Serializable, unlike the coupon beans, so passing it to an ObjectOutputStream
 * throws NotSerializableException.
 */
public class CompanyProfilesDTO {

	/**
	 * Stays null until setData is called, and nothing here creates a default DataEntity, so a
	 * chained read such as getData().getCity() must handle the null case.
	 */
	private DataEntity data;
	private String msg;
	/**
	 * Kept as text, so any check on it is a string comparison, not a numeric one.
	 */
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
	 * Being a static nested class, it can be instantiated without an enclosing CompanyProfilesDTO,
	 * which is what lets it be built on its own. Making it non-static would require an outer
	 * instance for every new DataEntity.
	 */
	public static class DataEntity {

		private String person;
		/**
		 * Several fields come in name/Id pairs: trunover/trunoverId, province/provinceId,
		 * city/cityId, area/areaId, model/modelId, staff/staffId, enterpriseType/enterpriseTypeId
		 * and moneyUnit/moneyUnitId. Nothing ties the halves together, so setting one leaves the
		 * other as it was.
		 */
		private String trunoverId;
		private String address;
		private String baida;
		private String result;
		private String trunover;
		private String enterpriseType;
		private String credit;
		private String province;
		private String provinceId;
		private String stroeTag;
		private String enterprise;
		/**
		 * Primitive int, so an unset value reads as 0 and cannot be told apart from an explicit 0;
		 * the largest value it can hold is 2147483647.
		 */
		private int registerMoney;
		private String enterpriseTypeId;
		private String city;
		private String website;
		private String diy;
		private String manageCustom;
		/**
		 * Typed String rather than boolean, so its getter is getIsFavorite and the bean property
		 * name is isFavorite. favoriteCount is likewise text, so counting with it requires parsing
		 * first.
		 */
		private String isFavorite;
		private String cityId;
		private String staffId;
		private String model;
		private String favoriteCount;
		/**
		 * Same int behaviour as registerMoney: unset reads as 0.
		 */
		private int enterpriseRate;
		private String introduce;
		private String areaId;
		private String personSex;
		private String modelId;
		private String verifyState;
		private String seed;
		private String realTag;
		private String evip;
		private String registerDate;
		private String staff;
		private String type;
		private String submain;
		private String id;
		private String imgUrl;
		private String moneyUnitId;
		private String manage;
		private String moneyUnit;
		private String area;
		/**
		 * Each list setter keeps the caller's list object itself, so later changes to that list
		 * show through the getters, and a null list stays null rather than becoming empty.
		 */
		private List<TradeListEntity> tradeList;
		/**
		 * The only list of plain strings; the other three hold nested entity objects.
		 */
		private List<String> sellList;
		private List<OperateAddressListEntity> operateAddressList;
		private List<DisplayTradeListEntity> displayTradeList;

		public void setPerson(String person) {
			this.person = person;
		}

		public void setTrunoverId(String trunoverId) {
			this.trunoverId = trunoverId;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setBaida(String baida) {
			this.baida = baida;
		}

		public void setResult(String result) {
			this.result = result;
		}

		public void setTrunover(String trunover) {
			this.trunover = trunover;
		}

		public void setEnterpriseType(String enterpriseType) {
			this.enterpriseType = enterpriseType;
		}
		public void setCredit(String credit) {
			this.credit = credit;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public void setProvinceId(String provinceId) {
			this.provinceId = provinceId;
		}

		public void setStroeTag(String stroeTag) {
			this.stroeTag = stroeTag;
		}

		public void setEnterprise(String enterprise) {
			this.enterprise = enterprise;
		}

		public void setRegisterMoney(int registerMoney) {
			this.registerMoney = registerMoney;
		}

		public void setEnterpriseTypeId(String enterpriseTypeId) {
			this.enterpriseTypeId = enterpriseTypeId;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public void setWebsite(String website) {
			this.website = website;
		}

		public void setDiy(String diy) {
			this.diy = diy;
		}

		public void setManageCustom(String manageCustom) {
			this.manageCustom = manageCustom;
		}

		public void setIsFavorite(String isFavorite) {
			this.isFavorite = isFavorite;
		}

		public void setCityId(String cityId) {
			this.cityId = cityId;
		}

		public void setStaffId(String staffId) {
			this.staffId = staffId;
		}

		public void setModel(String model) {
			this.model = model;
		}

		public void setFavoriteCount(String favoriteCount) {
			this.favoriteCount = favoriteCount;
		}

		public void setEnterpriseRate(int enterpriseRate) {
			this.enterpriseRate = enterpriseRate;
		}

		public void setIntroduce(String introduce) {
			this.introduce = introduce;
		}

		public void setAreaId(String areaId) {
			this.areaId = areaId;
		}

		public void setPersonSex(String personSex) {
			this.personSex = personSex;
		}

		public void setModelId(String modelId) {
			this.modelId = modelId;
		}

		public void setVerifyState(String verifyState) {
			this.verifyState = verifyState;
		}

		public void setSeed(String seed) {
			this.seed = seed;
		}
		public void setRealTag(String realTag) {
			this.realTag = realTag;
		}

		public void setEvip(String evip) {
			this.evip = evip;
		}

		public void setRegisterDate(String registerDate) {
			this.registerDate = registerDate;
		}

		public void setStaff(String staff) {
			this.staff = staff;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setSubmain(String submain) {
			this.submain = submain;
		}
		public void setId(String id) {
			this.id = id;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public void setMoneyUnitId(String moneyUnitId) {
			this.moneyUnitId = moneyUnitId;
		}

		public void setManage(String manage) {
			this.manage = manage;
		}

		public void setMoneyUnit(String moneyUnit) {
			this.moneyUnit = moneyUnit;
		}

		public void setArea(String area) {
			this.area = area;
		}

		public void setTradeList(List<TradeListEntity> tradeList) {
			this.tradeList = tradeList;
		}

		public void setSellList(List<String> sellList) {
			this.sellList = sellList;
		}

		public void setOperateAddressList(List<OperateAddressListEntity> operateAddressList) {
			this.operateAddressList = operateAddressList;
		}

		public void setDisplayTradeList(List<DisplayTradeListEntity> displayTradeList) {
			this.displayTradeList = displayTradeList;
		}

		public String getPerson() {
			return person;
		}

		public String getTrunoverId() {
			return trunoverId;
		}

		public String getAddress() {
			return address;
		}

		public String getBaida() {
			return baida;
		}

		public String getResult() {
			return result;
		}

		public String getTrunover() {
			return trunover;
		}

		public String getEnterpriseType() {
			return enterpriseType;
		}

		public String getCredit() {
			return credit;
		}

		public String getProvince() {
			return province;
		}

		public String getProvinceId() {
			return provinceId;
		}

		public String getStroeTag() {
			return stroeTag;
		}

		public String getEnterprise() {
			return enterprise;
		}

		public int getRegisterMoney() {
			return registerMoney;
		}

		public String getEnterpriseTypeId() {
			return enterpriseTypeId;
		}

		public String getCity() {
			return city;
		}

		public String getWebsite() {
			return website;
		}

		public String getDiy() {
			return diy;
		}

		public String getManageCustom() {
			return manageCustom;
		}

		public String getIsFavorite() {
			return isFavorite;
		}

		public String getCityId() {
			return cityId;
		}

		public String getStaffId() {
			return staffId;
		}

		public String getModel() {
			return model;
		}

		public String getFavoriteCount() {
			return favoriteCount;
		}

		public int getEnterpriseRate() {
			return enterpriseRate;
		}

		public String getIntroduce() {
			return introduce;
		}

		public String getAreaId() {
			return areaId;
		}

		public String getPersonSex() {
			return personSex;
		}

		public String getModelId() {
			return modelId;
		}

		public String getVerifyState() {
			return verifyState;
		}

		public String getSeed() {
			return seed;
		}

		public String getRealTag() {
			return realTag;
		}

		public String getEvip() {
			return evip;
		}

		public String getRegisterDate() {
			return registerDate;
		}

		public String getStaff() {
			return staff;
		}

		public String getType() {
			return type;
		}

		public String getSubmain() {
			return submain;
		}

		public String getId() {
			return id;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public String getMoneyUnitId() {
			return moneyUnitId;
		}

		public String getManage() {
			return manage;
		}

		public String getMoneyUnit() {
			return moneyUnit;
		}

		public String getArea() {
			return area;
		}

		/**
		 * Returns the stored list itself, so a caller adding or removing elements changes this
		 * bean's state.
		 */
		public List<TradeListEntity> getTradeList() {
			return tradeList;
		}

		public List<String> getSellList() {
			return sellList;
		}

		public List<OperateAddressListEntity> getOperateAddressList() {
			return operateAddressList;
		}

		public List<DisplayTradeListEntity> getDisplayTradeList() {
			return displayTradeList;
		}

		/**
		 * TradeListEntity and DisplayTradeListEntity have the same two String fields but are
		 * separate types. A List<TradeListEntity> cannot be passed to setDisplayTradeList, so
		 * copying between them means building new objects field by field.
		 */
		public static class TradeListEntity {
			/**
			 * name : 服装加工
			 * id : fashion
			 */

			private String name;
			private String id;

			public void setName(String name) {
				this.name = name;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getName() {
				return name;
			}

			public String getId() {
				return id;
			}
		}

		/**
		 * address, id and addressId are independent strings; no check makes them agree with each
		 * other.
		 */
		public static class OperateAddressListEntity {
			/**
			 * address : 北京
			 * id : 1
			 * addressId : beijing
			 */

			private String address;
			private String id;
			private String addressId;

			public void setAddress(String address) {
				this.address = address;
			}

			public void setId(String id) {
				this.id = id;
			}

			public void setAddressId(String addressId) {
				this.addressId = addressId;
			}

			public String getAddress() {
				return address;
			}

			public String getId() {
				return id;
			}

			public String getAddressId() {
				return addressId;
			}
		}

		/**
		 * Kept as its own type, so changing its fields does not alter TradeListEntity; the two
		 * DataEntity lists are filled separately.
		 */
		public static class DisplayTradeListEntity {
			/**
			 * name : 服装加工
			 * id : fashion
			 */

			private String name;
			private String id;

			public void setName(String name) {
				this.name = name;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getName() {
				return name;
			}

			public String getId() {
				return id;
			}
		}
	}
}
