// Stand-in for xUtils 2 HttpRequest: only its nested HttpMethod enum is used by the app.
package com.lidroid.xutils.http.client;

public final class HttpRequest {

	private HttpRequest() {
	}

	public enum HttpMethod {
		GET, POST
	}
}
