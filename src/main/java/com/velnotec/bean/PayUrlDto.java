package com.velnotec.bean;

import java.io.Serializable;

/**
 * Answer of the Alipay order request. Serializable: PayOrderActivity passes it on as an extra.
 */
public class PayUrlDto implements Serializable {

	private static final long serialVersionUID = 1L;
}
