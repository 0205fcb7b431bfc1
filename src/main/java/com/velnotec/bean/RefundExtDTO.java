/*
 * Holds the details of one refund as mutable fields with paired accessors. Two fields start with
 * values: refund_status as an empty string and codeDTOs as an empty ArrayList, so both getters
 * return non-null until a setter replaces them. All other references start null, and the int ids
 * start at 0. Amounts, counts and times are kept as strings, with no parsing or checks.
 */
package com.velnotec.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 售后详情
 */
public class RefundExtDTO {
	/**
	 * Starts as "" rather than null, so string methods can be called on it safely until
	 * setRefund_status stores a null.
	 */
	private String refund_status = "";

	private String orderRefundId;

	/**
	 * An int that defaults to 0 when never set; orderRefundId, by contrast, is a string.
	 */
	private int orderId;

	/**
	 * A string, not a number. Nothing here adds up or compares refund amounts.
	 */
	private String refundMoney;

	private String createTime;

	private String operationAccount;

	private String updateTime;

	private String refundWay;

	private String refundNO;

	private String confirmationRefundTime;

	private String finishTime;// 退款完成时间

	private String refundCount;

	private String reason;

	/**
	 * Defaults to 0 when never set.
	 */
	private int tb_code_id;

	private String user_id;

	/**
	 * Starts as an empty ArrayList so callers can add to it right away. getCodeDTOs returns this
	 * same list, and setCodeDTOs swaps in the caller's list, which may be null.
	 */
	private List<CheckCodeDTO> codeDTOs = new ArrayList<CheckCodeDTO>();

	private String msg;

	public String getOrderRefundId() {
		return orderRefundId;
	}

	public void setOrderRefundId(String orderRefundId) {
		this.orderRefundId = orderRefundId;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public String getRefundMoney() {
		return refundMoney;
	}

	public void setRefundMoney(String refundMoney) {
		this.refundMoney = refundMoney;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getOperationAccount() {
		return operationAccount;
	}

	public void setOperationAccount(String operationAccount) {
		this.operationAccount = operationAccount;
	}

	public String getRefund_status() {
		return refund_status;
	}

	public void setRefund_status(String refund_status) {
		this.refund_status = refund_status;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getRefundWay() {
		return refundWay;
	}

	public void setRefundWay(String refundWay) {
		this.refundWay = refundWay;
	}

	public String getRefundNO() {
		return refundNO;
	}

	public void setRefundNO(String refundNO) {
		this.refundNO = refundNO;
	}

	public String getConfirmationRefundTime() {
		return confirmationRefundTime;
	}

	public void setConfirmationRefundTime(String confirmationRefundTime) {
		this.confirmationRefundTime = confirmationRefundTime;
	}

	public String getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}

	public String getRefundCount() {
		return refundCount;
	}

	public void setRefundCount(String refundCount) {
		this.refundCount = refundCount;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public int getTb_code_id() {
		return tb_code_id;
	}

	public void setTb_code_id(int tb_code_id) {
		this.tb_code_id = tb_code_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public List<CheckCodeDTO> getCodeDTOs() {
		return codeDTOs;
	}

	/**
	 * Replaces the list reference without copying it, so later changes to the passed list show
	 * through this bean.
	 */
	public void setCodeDTOs(List<CheckCodeDTO> codeDTOs) {
		this.codeDTOs = codeDTOs;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
