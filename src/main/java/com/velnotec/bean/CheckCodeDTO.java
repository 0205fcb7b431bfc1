/*
 * One code string, which RefundInfoAdapter shows on each refund row.
 */
package com.velnotec.bean;

public class CheckCodeDTO {

	private String code;

	public String getCode() {
		return code;
	}
}
