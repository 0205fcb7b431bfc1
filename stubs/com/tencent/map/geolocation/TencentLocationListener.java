/*
 * Stand-in for Tencent location's listener (com.tencent.map.geolocation.TencentLocationListener),
 * implemented by the app. The TencentLocationManager stand-in calls it on the main thread.
 */
package com.tencent.map.geolocation;

public interface TencentLocationListener {

	void onLocationChanged(TencentLocation location, int error, String reason);

	void onStatusUpdate(String name, int status, String desc);
}
