/*
 * Stand-in for Tencent device location (com.tencent.map.geolocation.TencentLocationManager), which no
 * registry serves. There is no GPS or location server. Behaviour: requestLocationUpdates(request,
 * listener) posts to the main thread one report of the location that the Java system property
 * "stub.location" gives, as "lat,lng" or "lat,lng,province,city,district" (missing names are empty):
 * onLocationChanged(location, TencentLocation.ERROR_OK, "OK"). When the property is unset or cannot
 * be read, the report is onLocationChanged(location with 0,0 and empty names, 404, "ERROR_UNKNOWN").
 * removeUpdates(listener) before the report runs drops it.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TencentLocationManager {

	private static final String LOCATION_PROPERTY = "stub.location";
	private static final int ERROR_UNKNOWN = 404;

	private static TencentLocationManager sInstance;

	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private final List<TencentLocationListener> mListeners = new ArrayList<TencentLocationListener>();

	private TencentLocationManager() {
	}

	public static synchronized TencentLocationManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new TencentLocationManager();
		}
		return sInstance;
	}

	public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
		mListeners.add(listener);
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!mListeners.contains(listener)) {
					return;
				}
				TencentLocation location = readLocation(System.getProperty(LOCATION_PROPERTY));
				if (location != null) {
					listener.onLocationChanged(location, TencentLocation.ERROR_OK, "OK");
				} else {
					listener.onLocationChanged(new TencentLocation(0, 0, "", "", ""), ERROR_UNKNOWN, "ERROR_UNKNOWN");
				}
			}
		});
		return 0;
	}

	public void removeUpdates(TencentLocationListener listener) {
		while (mListeners.remove(listener)) {
		}
	}

	/** Reads "lat,lng[,province[,city[,district]]]"; null when absent or not numbers. */
	private static TencentLocation readLocation(String setting) {
		if (setting == null) {
			return null;
		}
		String[] parts = setting.split(",", -1);
		if (parts.length < 2) {
			return null;
		}
		try {
			double latitude = Double.parseDouble(parts[0].trim());
			double longitude = Double.parseDouble(parts[1].trim());
			return new TencentLocation(latitude, longitude, part(parts, 2), part(parts, 3), part(parts, 4));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static String part(String[] parts, int index) {
		return index < parts.length ? parts[index].trim() : "";
	}
}
