package com.velnotec.net;

/**
 * Names of the request parameters of the phone-code checks (openshop/BindCellphone).
 */
public class RequestParams2 {

	public static final String CODE = "code";
	public static final String PHONE = "phone";
	public static final String CODE_ID = "codeId";
}
