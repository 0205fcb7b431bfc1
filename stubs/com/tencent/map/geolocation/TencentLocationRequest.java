/*
 * Stand-in for Tencent location's request (com.tencent.map.geolocation.TencentLocationRequest): keeps
 * the interval, cache flag and request level the app sets. The manager stand-in reports the same
 * fix whatever they are.
 */
package com.tencent.map.geolocation;

public class TencentLocationRequest {

	public static final int REQUEST_LEVEL_ADMIN_AREA = 4;

	private long mInterval;
	private boolean mAllowCache;
	private int mRequestLevel;

	private TencentLocationRequest() {
	}

	public static TencentLocationRequest create() {
		return new TencentLocationRequest();
	}

	public TencentLocationRequest setInterval(long interval) {
		mInterval = interval;
		return this;
	}

	public TencentLocationRequest setAllowCache(boolean allowCache) {
		mAllowCache = allowCache;
		return this;
	}

	public TencentLocationRequest setRequestLevel(int requestLevel) {
		mRequestLevel = requestLevel;
		return this;
	}
}
