package com.velnotec.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds a request URL from a base URL and its parameters.
 */
public class RequestSigner {

	/**
	 * Appends the parameters to url as a query string (UTF-8 encoded values). A parameter whose
	 * value is null is left out. With no parameters the url is returned as given.
	 */
	public static String buildUrl(String url, Map<String, Object> params) {
		if (params == null || params.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		char sep = url.indexOf('?') >= 0 ? '&' : '?';
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			if (entry.getValue() == null) {
				continue;
			}
			sb.append(sep).append(entry.getKey()).append('=').append(encode(String.valueOf(entry.getValue())));
			sep = '&';
		}
		return sb.toString();
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
