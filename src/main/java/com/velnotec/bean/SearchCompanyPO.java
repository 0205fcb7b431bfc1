/*
 * A company search hit: enterprise name, trade name, address and member id, all strings without
 * setters.
 */
package com.velnotec.bean;

public class SearchCompanyPO {

	private String enterprise;
	private String tradeName;
	private String address;
	private String memberId;

	public String getEnterprise() {
		return enterprise;
	}

	public String getTradeName() {
		return tradeName;
	}

	public String getAddress() {
		return address;
	}

	public String getMemberId() {
		return memberId;
	}
}
