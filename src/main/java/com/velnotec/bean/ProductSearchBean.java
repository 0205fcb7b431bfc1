/*
 * Holds a search result as a ProductSearchBean wrapping a Data object, which wraps a list of
 * ProductList rows. Every row field is a string, including price and prices, and no accessor
 * converts or checks a value. Unlike the other list holders in this package, there is no status,
 * message or page count here.
 */
package com.velnotec.bean;

import java.util.List;

public class ProductSearchBean {
	/**
	 * Null until setData is called, so getData().getProductList() throws a NullPointerException on
	 * a bean that has never been filled.
	 */
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Static nested class describing one result row. Each field defaults to null and is reached
	 * only through its getter and setter.
	 */
	public static class ProductList {
		private String age;

		private String baida;

		private String checked;

		private String city;

		private String content;

		private String credit;

		private String enterprise;

		private String evip;

		private String indexId;

		private String memberId;

		private String picUrl;
		/**
		 * Kept as a string beside prices. Neither value is parsed, so any number formatting stays
		 * with whoever reads it.
		 */
		private String price;

		private String prices;

		private String productHot;

		private String productId;

		private String province;

		private String seed;

		private String speak;

		private String submain;

		private String title;

		public void setAge(String age) {
			this.age = age;
		}

		public void setBaida(String baida) {
			this.baida = baida;
		}

		public void setChecked(String checked) {
			this.checked = checked;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setCredit(String credit) {
			this.credit = credit;
		}

		public void setEnterprise(String enterprise) {
			this.enterprise = enterprise;
		}

		public void setEvip(String evip) {
			this.evip = evip;
		}

		public void setIndexId(String indexId) {
			this.indexId = indexId;
		}

		public void setMemberId(String memberId) {
			this.memberId = memberId;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}

		public String getPrices() {
			return prices;
		}

		public void setPrices(String prices) {
			this.prices = prices;
		}

		public void setProductHot(String productHot) {
			this.productHot = productHot;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public void setSeed(String seed) {
			this.seed = seed;
		}

		public void setSpeak(String speak) {
			this.speak = speak;
		}

		public void setSubmain(String submain) {
			this.submain = submain;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getAge() {
			return age;
		}

		public String getBaida() {
			return baida;
		}

		public String getChecked() {
			return checked;
		}

		public String getCity() {
			return city;
		}

		public String getContent() {
			return content;
		}

		public String getEnterprise() {
			return enterprise;
		}

		public String getCredit() {
			return credit;
		}

		public String getEvip() {
			return evip;
		}

		public String getIndexId() {
			return indexId;
		}

		public String getMemberId() {
			return memberId;
		}

		public String getPicUrl() {
			return picUrl;
		}

		public String getTitle() {
			return title;
		}

		public String getProductId() {
			return productId;
		}

		public String getProductHot() {
			return productHot;
		}

		public String getSeed() {
			return seed;
		}

		public String getProvince() {
			return province;
		}

		public String getSpeak() {
			return speak;
		}

		public String getSubmain() {
			return submain;
		}
	}

	/**
	 * Static nested holder for the result list.
	 */
	public static class Data {
		/**
		 * Public and also wrapped by accessors, so code can read or replace the list either way.
		 * Both paths reach the same reference.
		 */
		public List<ProductList> productList;

		public List<ProductList> getProductList() {
			return productList;
		}

		public void setProductList(List<ProductList> productList) {
			this.productList = productList;
		}
	}

}
