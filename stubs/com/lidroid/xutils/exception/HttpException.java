// Stand-in for xUtils 2 HttpException: the checked exception that HttpUtils hands to
// RequestCallBack.onFailure and throws from sendSync (an IO error or a non-2xx answer).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
