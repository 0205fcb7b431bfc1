/*
 * Pairs one OtherInquiryInfo with a list of MineInquiryInfo. Both are stored and returned by
 * reference, and both are null until set.
 */
package com.velnotec.bean;

import java.util.List;

public class InquiryDetailPO {

	private OtherInquiryInfo other;
	private List<MineInquiryInfo> own;

	public OtherInquiryInfo getOther() {
		return other;
	}

	public void setOther(OtherInquiryInfo other) {
		this.other = other;
	}

	public List<MineInquiryInfo> getOwn() {
		return own;
	}

	public void setOwn(List<MineInquiryInfo> own) {
		this.own = own;
	}
}
