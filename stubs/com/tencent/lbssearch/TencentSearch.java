/*
 * Stand-in for Tencent lbssearch reverse geocoding (com.tencent.lbssearch.TencentSearch), which no
 * registry serves. There is no web service. Behaviour: geo2address(param, listener) answers on the
 * main thread with onSuccess(200, no headers, Geo2AddressResultObject) computed from the given
 * coordinates and the Java system property "stub.location" ("lat,lng,province,city,district", the
 * setting the TencentLocationManager stand-in reports): result.address is the province, city and
 * district names of that setting, a space and the given "lat,lng" (6 decimals), result.ad_info.city
 * is the setting's city (null when it names none), and address_reference has no landmarks. A
 * query without a location gets onFailure(400, ...).
 */
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;

import org.apache.http.Header;

import java.util.Locale;

public class TencentSearch {

	private static final String LOCATION_PROPERTY = "stub.location";

	public TencentSearch(Context context) {
	}

	public void geo2address(Geo2AddressParam param, final HttpResponseListener listener) {
		final Location location = param == null ? null : param.location;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (location == null) {
					listener.onFailure(400, new Header[0], "no location", null);
					return;
				}
				listener.onSuccess(200, new Header[0], describe(location));
			}
		});
	}

	private static Geo2AddressResultObject describe(Location location) {
		String[] names = namesOfSetting(System.getProperty(LOCATION_PROPERTY));
		Geo2AddressResultObject object = new Geo2AddressResultObject();
		object.result = new Geo2AddressResultObject.ReverseAddressResult();
		object.result.address = (names[0] + names[1] + names[2] + " "
				+ String.format(Locale.US, "%.6f,%.6f", location.lat, location.lng)).trim();
		object.result.ad_info = new Geo2AddressResultObject.AdInfo();
		object.result.ad_info.city = names[1].length() == 0 ? null : names[1];
		object.result.address_reference = new Geo2AddressResultObject.AddressReference();
		return object;
	}

	/** Province, city and district of "lat,lng,province,city,district"; missing ones are empty. */
	private static String[] namesOfSetting(String setting) {
		String[] names = {"", "", ""};
		if (setting != null) {
			String[] parts = setting.split(",", -1);
			for (int i = 0; i < 3 && i + 2 < parts.length; i++) {
				names[i] = parts[i + 2].trim();
			}
		}
		return names;
	}
}
