/*
 * Holds one page of product records. The outer object carries status and msg strings plus a
 * DataEntity, and DataEntity carries a totalPages count and a list of ProductsListEntity rows.
 * Every class here is plain mutable state with paired setters and getters. No method validates,
 * converts or copies anything, so each getter returns exactly what its setter last stored, and a
 * field that was never set stays null or zero.
 */
package com.velnotec.bean;

import java.util.List;

public class ProductManageListBean {

	/**
	 * Stays null until setData is called, so callers must check it before reading totalPages or
	 * the product list.
	 */
	private DataEntity data;
	private String msg;
	/**
	 * Kept as a string. Nothing here compares it or turns it into a number or flag.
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
	 * Static nested class, so it can be created on its own without an enclosing
	 * ProductManageListBean.
	 */
	public static class DataEntity {
		/**
		 * Defaults to 0 when never set. It is stored independently and is not derived from the
		 * size of productsList.
		 */
		private int totalPages;
		/**
		 * Null until set. The getter hands back the same list reference, so adding or removing
		 * rows through it changes this bean's contents.
		 */
		private List<ProductsListEntity> productsList;

		public void setTotalPages(int totalPages) {
			this.totalPages = totalPages;
		}

		public void setProductsList(List<ProductsListEntity> productsList) {
			this.productsList = productsList;
		}

		public int getTotalPages() {
			return totalPages;
		}

		public List<ProductsListEntity> getProductsList() {
			return productsList;
		}

		/**
		 * One product row. Its timestamps are longs, perfectRate and sortid are ints, and
		 * everything else, including price, is a string stored as given.
		 */
		public static class ProductsListEntity {
			/**
			 * addtime, updateTime and uptime are longs that default to 0 and are never converted
			 * or compared with each other here.
			 */
			private long addtime;
			private String adv;
			private String brand;
			private String catid;
			private String checked;
			private String eshop;
			private String id;
			private String includetax;
			private String ip;
			private String isTrade;
			private String isbest;
			private String isdelete;
			private String kd;
			private String memberCode;
			private String memberid;
			private String model;
			private int perfectRate;
			private String pic1;
			/**
			 * price and prices are two separate strings; neither is parsed or derived from the
			 * other.
			 */
			private String price;
			private String prices;
			private String producingarea;
			private String recommend;
			private String seoTitle;
			/**
			 * Defaults to 0 if never set. Nothing in this class orders rows by it.
			 */
			private int sortid;
			private String speak;
			private String standard;
			private String supplymode;
			private String supplyquantity;
			private String title;
			private String units;
			private long updateTime;
			private long uptime;

			public void setAddtime(long addtime) {
				this.addtime = addtime;
			}

			public void setAdv(String adv) {
				this.adv = adv;
			}

			public void setBrand(String brand) {
				this.brand = brand;
			}

			public void setCatid(String catid) {
				this.catid = catid;
			}

			public void setChecked(String checked) {
				this.checked = checked;
			}

			public void setEshop(String eshop) {
				this.eshop = eshop;
			}

			public void setId(String id) {
				this.id = id;
			}

			public void setIncludetax(String includetax) {
				this.includetax = includetax;
			}

			public void setIp(String ip) {
				this.ip = ip;
			}

			public void setIsTrade(String isTrade) {
				this.isTrade = isTrade;
			}

			public void setIsbest(String isbest) {
				this.isbest = isbest;
			}

			public void setIsdelete(String isdelete) {
				this.isdelete = isdelete;
			}

			public void setKd(String kd) {
				this.kd = kd;
			}

			public void setMemberCode(String memberCode) {
				this.memberCode = memberCode;
			}

			public void setMemberid(String memberid) {
				this.memberid = memberid;
			}

			public void setModel(String model) {
				this.model = model;
			}

			public void setPerfectRate(int perfectRate) {
				this.perfectRate = perfectRate;
			}

			public void setPic1(String pic1) {
				this.pic1 = pic1;
			}

			public void setPrice(String price) {
				this.price = price;
			}

			public void setPrices(String prices) {
				this.prices = prices;
			}

			public void setProducingarea(String producingarea) {
				this.producingarea = producingarea;
			}

			public void setRecommend(String recommend) {
				this.recommend = recommend;
			}

			public void setSeoTitle(String seoTitle) {
				this.seoTitle = seoTitle;
			}

			public void setSortid(int sortid) {
				this.sortid = sortid;
			}

			public void setSpeak(String speak) {
				this.speak = speak;
			}

			public void setStandard(String standard) {
				this.standard = standard;
			}

			public void setSupplymode(String supplymode) {
				this.supplymode = supplymode;
			}

			public void setSupplyquantity(String supplyquantity) {
				this.supplyquantity = supplyquantity;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public void setUnits(String units) {
				this.units = units;
			}

			public void setUpdateTime(long updateTime) {
				this.updateTime = updateTime;
			}

			public void setUptime(long uptime) {
				this.uptime = uptime;
			}

			public long getAddtime() {
				return addtime;
			}

			public String getAdv() {
				return adv;
			}

			public String getBrand() {
				return brand;
			}

			public String getCatid() {
				return catid;
			}

			public String getChecked() {
				return checked;
			}

			public String getEshop() {
				return eshop;
			}

			public String getId() {
				return id;
			}

			public String getIncludetax() {
				return includetax;
			}

			public String getIp() {
				return ip;
			}

			public String getIsTrade() {
				return isTrade;
			}

			public String getIsbest() {
				return isbest;
			}

			public String getIsdelete() {
				return isdelete;
			}

			public String getKd() {
				return kd;
			}

			public String getMemberCode() {
				return memberCode;
			}

			public String getMemberid() {
				return memberid;
			}

			public String getModel() {
				return model;
			}

			public int getPerfectRate() {
				return perfectRate;
			}

			public String getPic1() {
				return pic1;
			}

			public String getPrice() {
				return price;
			}

			public String getPrices() {
				return prices;
			}

			public String getProducingarea() {
				return producingarea;
			}

			public String getRecommend() {
				return recommend;
			}

			public String getSeoTitle() {
				return seoTitle;
			}

			public int getSortid() {
				return sortid;
			}

			public String getSpeak() {
				return speak;
			}

			public String getStandard() {
				return standard;
			}

			public String getSupplymode() {
				return supplymode;
			}

			public String getSupplyquantity() {
				return supplyquantity;
			}

			public String getTitle() {
				return title;
			}

			public String getUnits() {
				return units;
			}

			public long getUpdateTime() {
				return updateTime;
			}

			public long getUptime() {
				return uptime;
			}
		}
	}
}
