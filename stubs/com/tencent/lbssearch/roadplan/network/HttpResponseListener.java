/*
 * Stand-in for Tencent route planning's answer listener (com.tencent.lbssearch.roadplan.network.HttpResponseListener),
 * implemented by the app. The RoadPlan stand-in calls it on the main thread.
 */
package com.tencent.lbssearch.roadplan.network;

import com.tencent.lbssearch.roadplan.object.RoadPlanObject;

import org.apache.http.Header;

public interface HttpResponseListener {

	void onSuccess(int statusCode, Header[] headers, RoadPlanObject object);

	void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);
}
