package com.velnotec.bean;

import java.io.Serializable;

/**
 * Answer of the Alipay order request. Serializable: PayOrderActivity passes it on as an extra.
 * payUrl: what the payment service hands the Alipay screen (its order string).
 */
public class PayUrlDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String payUrl;

	public String getPayUrl() {
		return payUrl;
	}
}
