/*
 * Holds one page of inquiry records. The outer object has status and msg strings plus a
 * DataEntity, and DataEntity has totalPages and a list of InquiryMobileListEntity rows. Its shape
 * matches ProductManageListBean but with a different row type. All members are plain setter and
 * getter pairs with no checks, conversions or copies.
 */
package com.velnotec.bean;

import java.util.List;

public class ReleaseListBean {

	/**
	 * Null until setData is called, so check it before calling getData().getInquiryMobileList().
	 */
	private DataEntity data;
	private String msg;
	private String status;

	public void setData(DataEntity data) {
		this.data = data;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public DataEntity getData() {
		return data;
	}

	public String getMsg() {
		return msg;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Static nested class, so it can be built without an outer ReleaseListBean.
	 */
	public static class DataEntity {
		/**
		 * Defaults to 0 and is set separately from the list; it is never computed from the list's
		 * length.
		 */
		private int totalPages;
		/**
		 * Null until set. The getter returns the same list reference, so changes made through it
		 * change this bean.
		 */
		private List<InquiryMobileListEntity> inquiryMobileList;

		public void setTotalPages(int totalPages) {
			this.totalPages = totalPages;
		}

		public void setInquiryMobileList(List<InquiryMobileListEntity> inquiryMobileList) {
			this.inquiryMobileList = inquiryMobileList;
		}

		public int getTotalPages() {
			return totalPages;
		}

		public List<InquiryMobileListEntity> getInquiryMobileList() {
			return inquiryMobileList;
		}

		/**
		 * One inquiry row. Its dates and times are strings, and its counters and flags are ints
		 * that default to 0.
		 */
		public static class InquiryMobileListEntity {
			/**
			 * addTime, endTime, expireDate, singleExpireDate and startTime are all strings. None
			 * is parsed or compared here, so their format is whatever the setter received.
			 */
			private String addTime;
			private int channelId;
			private String endTime;
			private String expireDate;
			private String id;
			private String inquiryName;
			private int inquiryType;
			/**
			 * isExpireDate, isQuote and isReplay are ints rather than booleans and default to 0.
			 * Any reading of their values is left to callers.
			 */
			private int isExpireDate;
			private int isQuote;
			private int isReplay;
			/**
			 * A string even though counters such as memberNum and recommendNum are ints, so it is
			 * not usable for arithmetic without parsing.
			 */
			private String matchProdCount;
			private int memberNum;
			private int purchaseNumber;
			private int purchaseScope;
			private String purchaseUnits;
			private int recommendNum;
			private String singleExpireDate;
			private String startTime;
			private String state;
			/**
			 * Defaults to 0 when never set.
			 */
			private int unReadMsg;
			/**
			 * Kept as a string and not linked in code to expireDate or the other date fields.
			 */
			private String validdays;

			public void setAddTime(String addTime) {
				this.addTime = addTime;
			}

			public void setChannelId(int channelId) {
				this.channelId = channelId;
			}

			public void setEndTime(String endTime) {
				this.endTime = endTime;
			}

			public void setExpireDate(String expireDate) {
				this.expireDate = expireDate;
			}

			public void setId(String id) {
				this.id = id;
			}

			public void setInquiryName(String inquiryName) {
				this.inquiryName = inquiryName;
			}

			public void setInquiryType(int inquiryType) {
				this.inquiryType = inquiryType;
			}

			public void setIsExpireDate(int isExpireDate) {
				this.isExpireDate = isExpireDate;
			}

			public void setIsQuote(int isQuote) {
				this.isQuote = isQuote;
			}

			public void setIsReplay(int isReplay) {
				this.isReplay = isReplay;
			}

			public void setMatchProdCount(String matchProdCount) {
				this.matchProdCount = matchProdCount;
			}

			public void setMemberNum(int memberNum) {
				this.memberNum = memberNum;
			}

			public void setPurchaseNumber(int purchaseNumber) {
				this.purchaseNumber = purchaseNumber;
			}

			public void setPurchaseScope(int purchaseScope) {
				this.purchaseScope = purchaseScope;
			}

			public void setPurchaseUnits(String purchaseUnits) {
				this.purchaseUnits = purchaseUnits;
			}

			public void setRecommendNum(int recommendNum) {
				this.recommendNum = recommendNum;
			}

			public void setSingleExpireDate(String singleExpireDate) {
				this.singleExpireDate = singleExpireDate;
			}

			public void setStartTime(String startTime) {
				this.startTime = startTime;
			}

			public void setState(String state) {
				this.state = state;
			}

			public void setUnReadMsg(int unReadMsg) {
				this.unReadMsg = unReadMsg;
			}

			public void setValiddays(String validdays) {
				this.validdays = validdays;
			}

			public String getAddTime() {
				return addTime;
			}

			public int getChannelId() {
				return channelId;
			}

			public String getEndTime() {
				return endTime;
			}

			public String getExpireDate() {
				return expireDate;
			}

			public String getId() {
				return id;
			}

			public String getInquiryName() {
				return inquiryName;
			}

			public int getInquiryType() {
				return inquiryType;
			}

			public int getIsExpireDate() {
				return isExpireDate;
			}

			public int getIsQuote() {
				return isQuote;
			}

			public int getIsReplay() {
				return isReplay;
			}

			public String getMatchProdCount() {
				return matchProdCount;
			}

			public int getMemberNum() {
				return memberNum;
			}

			public int getPurchaseNumber() {
				return purchaseNumber;
			}

			public int getPurchaseScope() {
				return purchaseScope;
			}

			public String getPurchaseUnits() {
				return purchaseUnits;
			}

			public int getRecommendNum() {
				return recommendNum;
			}

			public String getSingleExpireDate() {
				return singleExpireDate;
			}

			public String getStartTime() {
				return startTime;
			}

			public String getState() {
				return state;
			}

			public int getUnReadMsg() {
				return unReadMsg;
			}

			public String getValiddays() {
				return validdays;
			}
		}
	}
}
