/*
 * Holds a count and a list of ProductBean rows; both can be set, and the count is kept apart from
 * the list's size.
 */
package com.velnotec.bean;

import java.util.List;

public class ProductsBean {

	private int countNum;
	private List<ProductBean> list;

	public int getCountNum() {
		return countNum;
	}

	public void setCountNum(int countNum) {
		this.countNum = countNum;
	}

	public List<ProductBean> getList() {
		return list;
	}

	public void setList(List<ProductBean> list) {
		this.list = list;
	}
}
