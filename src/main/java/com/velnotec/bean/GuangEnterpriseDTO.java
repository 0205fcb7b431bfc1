/*
 * Serializable record of 22 fields: two ints, id and type, and twenty Strings, with plain getters,
 * setters and a toString that prints every field. Nothing is validated or parsed, so values such
 * as avgprice, coordinate and createtime stay as raw text for callers to interpret. The fixed
 * serialVersionUID lets Java serialization accept streams written before fields were added or
 * removed. Fields missing from such a stream come back as 0 or null.
 */
package com.velnotec.bean;

import java.io.Serializable;

public class GuangEnterpriseDTO implements Serializable {

	private static final long serialVersionUID = -6495162659502880014L;
	
	/**
	 * id and type are primitives, so an unset value reads as 0 rather than null, and 0 cannot be
	 * told apart from a real 0.
	 */
	private int id;
	private int type;
	private String name;
	/**
	 * The remaining fields are Strings that stay null until set. Numeric-looking ones such as
	 * avgprice and circleid get no format check.
	 */
	private String coordinate;
	private String feature;
	private String phone;
	private String imagepicture;
	private String location;
	private String url;
	private String createtime;
	private String business;
	private String avgprice;
	private String introduce;
	private String basepicture;
	private String privilege;
	private String stopcar;
	private String wifi;
	private String box;
	private String circleid;
	private String productpicture;
	private String map;
	private String productpictureURL;
	
	public String getProductpictureURL() {
		return productpictureURL;
	}
	public void setProductpictureURL(String productpictureURL) {
		this.productpictureURL = productpictureURL;
	}
	
	public String getMap() {
		return map;
	}
	public void setMap(String map) {
		this.map = map;
	}
	public String getProductpicture() {
		return productpicture;
	}
	public void setProductpicture(String productpicture) {
		this.productpicture = productpicture;
	}
	public String getCircleid() {
		return circleid;
	}
	public void setCircleid(String circleid) {
		this.circleid = circleid;
	}
	public String getBox() {
		return box;
	}
	public void setBox(String box) {
		this.box = box;
	}
	public String getWifi() {
		return wifi;
	}
	public void setWifi(String wifi) {
		this.wifi = wifi;
	}
	public String getStopcar() {
		return stopcar;
	}
	public void setStopcar(String stopcar) {
		this.stopcar = stopcar;
	}
	public String getPrivilege() {
		return privilege;
	}
	public void setPrivilege(String privilege) {
		this.privilege = privilege;
	}
	public String getBasepicture() {
		return basepicture;
	}
	public void setBasepicture(String basepicture) {
		this.basepicture = basepicture;
	}
	public String getIntroduce() {
		return introduce;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public String getAvgprice() {
		return avgprice;
	}
	public void setAvgprice(String avgprice) {
		this.avgprice = avgprice;
	}
	public String getBusiness() {
		return business;
	}
	public void setBusiness(String business) {
		this.business = business;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getImagepicture() {
		return imagepicture;
	}
	public void setImagepicture(String imagepicture) {
		this.imagepicture = imagepicture;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getFeature() {
		return feature;
	}
	public void setFeature(String feature) {
		this.feature = feature;
	}
	public String getCoordinate() {
		return coordinate;
	}
	public void setCoordinate(String coordinate) {
		this.coordinate = coordinate;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Built by plain concatenation, so unset Strings print as "null", for example "name=null". A
	 * field added to the class will not appear here unless it is added to this string by hand.
	 */
	@Override
	public String toString() {
		return "GuangEnterpriseDTO [id=" + id + ", type=" + type + ", name="
				+ name + ", coordinate=" + coordinate + ", feature=" + feature
				+ ", phone=" + phone + ", imagepicture=" + imagepicture
				+ ", location=" + location + ", url=" + url + ", createtime="
				+ createtime + ", business=" + business + ", avgprice="
				+ avgprice + ", introduce=" + introduce + ", basepicture="
				+ basepicture + ", privilege=" + privilege + ", stopcar="
				+ stopcar + ", wifi=" + wifi + ", box=" + box + ", circleid="
				+ circleid + ", productpicture=" + productpicture + ", map="
				+ map + ", productpictureURL=" + productpictureURL + "]";
	}

	
}
