/*
 * Nests the order's consumption codes, its product and its shop; ProductEntity and ShopsEntity are
 * static Serializable classes, and every nested type must stay Serializable or serializing the
 * order throws. orderId and buyCount are ints that read 0 when absent; prices, times and
 * coordinates are strings that callers must parse.
 */
package com.velnotec.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An order with its codes, the product bought and the shop. Serializable: the order screens
 * pass it as an extra.
 */
public class OrderDTO implements Serializable {

	/**
	 * A fixed id; without one, Java serialization computes it from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	private int orderId;
	private String orderNO;
	private String status;
	private String createTime;
	private int buyCount;
	/**
	 * Prices here are strings while ProductEntity.price is a float, so comparing them needs a
	 * parse on this side.
	 */
	private String totalPrice;
	private String refundMoney;
	private String userMobile;
	/**
	 * Each element keeps its own status and expand flag, so the flag travels with the order when
	 * it is serialized.
	 */
	private List<OrderCodeDTO> codes;
	private ProductEntity product;
	private ShopsEntity shops;

	public int getOrderId() {
		return orderId;
	}

	public String getOrderNO() {
		return orderNO;
	}

	public String getStatus() {
		return status;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getBuyCount() {
		return buyCount;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public String getRefundMoney() {
		return refundMoney;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public List<OrderCodeDTO> getCodes() {
		return codes;
	}

	public ProductEntity getProduct() {
		return product;
	}

	public ShopsEntity getShops() {
		return shops;
	}

	public static class ProductEntity implements Serializable {

		private static final long serialVersionUID = 1L;

		private String title;
		/**
		 * A float, so an absent price reads 0.0, and cents may not be exact in binary.
		 */
		private float price;
		private String imgKey;
		private String status;
		private String isSell;
		private String limit;
		private String endTime;
		private String check_code_startTime;
		private String check_code_endTime;
		private String enterpriseName;
		private String enterpriseAddress;
		private String enterpriseTelephone;
		/**
		 * The enterprise coordinate is one string, while ShopsEntity keeps latitude and longitude
		 * as two.
		 */
		private String enterpriseCoordinate;

		public String getTitle() {
			return title;
		}

		public float getPrice() {
			return price;
		}

		public String getImgKey() {
			return imgKey;
		}

		public String getStatus() {
			return status;
		}

		public String getIsSell() {
			return isSell;
		}

		public String getLimit() {
			return limit;
		}

		public String getEndTime() {
			return endTime;
		}

		public String getCheck_code_startTime() {
			return check_code_startTime;
		}

		public String getCheck_code_endTime() {
			return check_code_endTime;
		}

		public String getEnterpriseName() {
			return enterpriseName;
		}

		public String getEnterpriseAddress() {
			return enterpriseAddress;
		}

		public String getEnterpriseTelephone() {
			return enterpriseTelephone;
		}

		public String getEnterpriseCoordinate() {
			return enterpriseCoordinate;
		}
	}

	/**
	 * The shop's image, title, enterprise, content, start and end times, phone and coordinates,
	 * all as strings.
	 */
	public static class ShopsEntity implements Serializable {

		private static final long serialVersionUID = 1L;

		private String imgKey;
		private String title;
		private String enterpriseName;
		private String enterpriseAddress;
		private String content;
		private String startTime;
		private String endTime;
		private String phone;
		/**
		 * Latitude and longitude are strings, so a map call must parse each one, and a null or
		 * empty value fails that parse.
		 */
		private String latitude;
		private String longitude;

		public String getImgKey() {
			return imgKey;
		}

		public String getTitle() {
			return title;
		}

		public String getEnterpriseName() {
			return enterpriseName;
		}

		public String getEnterpriseAddress() {
			return enterpriseAddress;
		}

		public String getContent() {
			return content;
		}

		public String getStartTime() {
			return startTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public String getPhone() {
			return phone;
		}

		public String getLatitude() {
			return latitude;
		}

		public String getLongitude() {
			return longitude;
		}
	}
}
