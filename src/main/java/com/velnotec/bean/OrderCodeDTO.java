package com.velnotec.bean;

import java.io.Serializable;

/**
 * A consumption code of an order. status: N usable, Y used, P expired; a refund reads REFUNDING or REFUND
 * in the buyer's order screens (/order/list, /order/detail) and A applied, R refunding, F refunded in the
 * code check (/code.findByCodeDeatil).
 * expand is the list row's open state, kept on the client only.
 */
public class OrderCodeDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String imgKey;
	private String status;
	private String limitEndTime;
	private boolean expand;

	public String getCode() {
		return code;
	}

	public String getImgKey() {
		return imgKey;
	}

	public String getStatus() {
		return status;
	}

	public String getLimitEndTime() {
		return limitEndTime;
	}

	public boolean isExpand() {
		return expand;
	}

	public void setExpand(boolean expand) {
		this.expand = expand;
	}
}
