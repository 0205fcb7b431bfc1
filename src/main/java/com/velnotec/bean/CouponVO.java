/*
 * Serializable holder for three coupon counters and a list of CouponDTO entries. The setters store
 * whatever they receive, so nothing here keeps couponCount equal to expiredCount plus
 * unExpiredCount, or any count equal to the list size.
 */
package com.velnotec.bean;

import java.io.Serializable;
import java.util.List;

public class CouponVO implements Serializable{

	private static final long serialVersionUID = 5562616644215862591L;
	
	int couponCount;
	int expiredCount;
	int unExpiredCount;
	
	/**
	 * Stored and returned by reference; it stays null until setList is called.
	 */
	List<CouponDTO> list;

	public int getUnExpiredCount() {
		return unExpiredCount;
	}
	public void setUnExpiredCount(int unExpiredCount) {
		this.unExpiredCount = unExpiredCount;
	}
	public int getCouponCount() {
		return couponCount;
	}
	public void setCouponCount(int couponCount) {
		this.couponCount = couponCount;
	}
	public int getExpiredCount() {
		return expiredCount;
	}
	public void setExpiredCount(int expiredCount) {
		this.expiredCount = expiredCount;
	}
	public List<CouponDTO> getList() {
		return list;
	}
	public void setList(List<CouponDTO> list) {
		this.list = list;
	}


	
}
