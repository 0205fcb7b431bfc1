/*
 * Holds the same kind of record as CouponDTO in a smaller Serializable bean. Here price and
 * sellPrice are floats instead of Strings, and limit is a plain field read through
 * getLimit/setLimit. Setters store values unchanged and getters return them, with no validation or
 * conversion. toString produces a one-line summary that begins with the text CouponDTO.
 */
package com.velnotec.bean;

import java.io.Serializable;

/**
 * 优惠券类
 * 
 */
public class CouponDTOOld implements Serializable {

	/**
	 * Same literal as CouponDTO's serialVersionUID. This has no effect across the two classes,
	 * because a stream also records the class name, so CouponDTOOld data cannot be read back as a
	 * CouponDTO.
	 */
	private static final long serialVersionUID = 2867564479394354165L;
	private String enterpriseTelephone;
	private String enterpriseBusinessTime;
	private String enterpriseContent;
	private String enterpriseCoordinate;
	private String enterpriseUrl;
	private String enterpriseAddress;
	private String userid;
	private String enterpriseName;
	private String imgKey;
	/**
	 * Primitive float: unset reads as 0.0, and values are binary approximations. For example,
	 * 19.99f is stored as the nearest float, which Float.toString still prints as 19.99, but sums
	 * of many such values can drift in the last digits.
	 */
	private float sellPrice;
	private String limit;

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Declared after its getter and setter, which Java allows; it is the one field that toString
	 * leaves out.
	 */
	private String updateTime;
    
	
	/**
	 * 主键
	 */
	private int id;

	/**
	 * 优惠券id
	 */
	private String couponid;

	/**
	 * 优惠券分类id
	 */
	private String categoryid;

	/**
	 * 企业id
	 */
	private String enterpriseid;

	/**
	 * 优惠券标题
	 */
	private String title;

	/**
	 * 优惠券副标题
	 */
	private String subtitle;

	/**
	 * 相册id
	 */
	private String albumid;

	/**
	 * 开始时间
	 */
	private String startTime;

	/**
	 * 结束时间
	 */
	private String endTime;

	/**
	 * 状态
	 */
	private String status;

	/**
	 * 总数量
	 */
	private int totalNum;

	/**
	 * 已使用数量
	 */
	private int useNum;

	/**
	 * 折扣
	 */
	private float price;

	/**
	 * 内容
	 */
	private String content;

	public String getEnterpriseContent() {
		return enterpriseContent;
	}

	public void setEnterpriseContent(String enterpriseContent) {
		this.enterpriseContent = enterpriseContent;
	}

	public String getEnterpriseTelephone() {
		return enterpriseTelephone;
	}

	public void setEnterpriseTelephone(String enterpriseTelephone) {
		this.enterpriseTelephone = enterpriseTelephone;
	}

	public String getEnterpriseBusinessTime() {
		return enterpriseBusinessTime;
	}

	public void setEnterpriseBusinessTime(String enterpriseBusinessTime) {
		this.enterpriseBusinessTime = enterpriseBusinessTime;
	}

	public String getEnterpriseCoordinate() {
		return enterpriseCoordinate;
	}

	public void setEnterpriseCoordinate(String enterpriseCoordinate) {
		this.enterpriseCoordinate = enterpriseCoordinate;
	}

	public String getEnterpriseUrl() {
		return enterpriseUrl;
	}

	public void setEnterpriseUrl(String enterpriseUrl) {
		this.enterpriseUrl = enterpriseUrl;
	}

	public String getEnterpriseAddress() {
		return enterpriseAddress;
	}

	public void setEnterpriseAddress(String enterpriseAddress) {
		this.enterpriseAddress = enterpriseAddress;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getEnterpriseName() {
		return enterpriseName;
	}

	public void setEnterpriseName(String enterpriseName) {
		this.enterpriseName = enterpriseName;
	}

	public String getImgKey() {
		return imgKey;
	}

	public void setImgKey(String imgKey) {
		this.imgKey = imgKey;
	}

	public float getSellPrice() {
		return sellPrice;
	}

	public void setSellPrice(float sellPrice) {
		this.sellPrice = sellPrice;
	}

	/**
	 * Here the property limit is backed by a field of the same name, whereas CouponDTO backs it
	 * with enterpriseLimit. Both classes expose the property as limit.
	 */
	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCouponid() {
		return couponid;
	}

	public void setCouponid(String couponid) {
		this.couponid = couponid;
	}

	public String getCategoryid() {
		return categoryid;
	}

	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}

	public String getEnterpriseid() {
		return enterpriseid;
	}

	public void setEnterpriseid(String enterpriseid) {
		this.enterpriseid = enterpriseid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getAlbumid() {
		return albumid;
	}

	public void setAlbumid(String albumid) {
		this.albumid = albumid;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public int getUseNum() {
		return useNum;
	}

	public void setUseNum(int useNum) {
		this.useNum = useNum;
	}

	/**
	 * Returns 0.0 when unset, where CouponDTO returns "". Moving a value into CouponDTO.setPrice
	 * needs an explicit conversion such as String.valueOf, which turns 8.5f into "8.5".
	 */
	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * The output starts with CouponDTO rather than this class's name, so log lines from the two
	 * classes begin alike. price and sellPrice print in float form, e.g. 0.0 when unset, and null
	 * fields print as null.
	 */
	@Override
	public String toString() {
		return "CouponDTO [id=" + id + ", couponid=" + couponid + ", categoryid=" + categoryid + ", enterpriseid="
				+ enterpriseid + ", title=" + title + ", subtitle=" + subtitle + ", albumid=" + albumid + ", startTime="
				+ startTime + ", endTime=" + endTime + ", status=" + status + ", totalNum=" + totalNum + ", useNum="
				+ useNum + ", price=" + price + ", content=" + content + ", sellPrice=" + sellPrice + ", limit=" + limit
				+ ", enterpriseName=" + enterpriseName + ", imgKey=" + imgKey + ", userid=" + userid
				+ ", enterpriseTelephone=" + enterpriseTelephone + ", enterpriseBusinessTime="
				+ enterpriseBusinessTime + ", enterprisContent=" + enterpriseContent + ", enterpriseCoordinate="
				+ enterpriseCoordinate + ", enterpriseUrl=" + enterpriseUrl + ", enterpriseAddress=" + enterpriseAddress
				+ "]";
	}
}
