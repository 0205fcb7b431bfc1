/*
 * Stand-in for Tencent lbssearch's answer listener (com.tencent.lbssearch.httpresponse.HttpResponseListener),
 * implemented by the app. The TencentSearch stand-in calls it on the main thread.
 */
package com.tencent.lbssearch.httpresponse;

import org.apache.http.Header;

public interface HttpResponseListener {

	void onSuccess(int statusCode, Header[] headers, BaseObject object);

	void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);
}
