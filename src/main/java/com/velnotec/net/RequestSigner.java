package com.velnotec.net;

import com.velnotec.http.HttpClientUtil;

import java.util.Map;

/**
 * Builds a request URL from a base URL and its parameters. The same job as
 * HttpClientUtil.getUrl, which BindCellphoneActivity calls; this name hands on to it.
 */
public class RequestSigner {

	/**
	 * Appends the parameters to url as a UTF-8 encoded query string; a null value is left out.
	 */
	public static String buildUrl(String url, Map<String, Object> params) {
		return HttpClientUtil.getUrl(url, params);
	}
}
