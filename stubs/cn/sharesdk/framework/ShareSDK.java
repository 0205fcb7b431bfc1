/*
 * Stand-in for ShareSDK's entry point (cn.sharesdk.framework.ShareSDK), which no registry serves.
 * Behaviour: initSDK does nothing; getPlatform gives one Platform stand-in per name for the whole
 * process, so a sign-in stays valid until removeAccount.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

	private static final Map<String, Platform> sPlatforms = new HashMap<String, Platform>();

	public static void initSDK(Context context) {
	}

	public static synchronized Platform getPlatform(String name) {
		Platform platform = sPlatforms.get(name);
		if (platform == null) {
			platform = new Platform(name);
			sPlatforms.put(name, platform);
		}
		return platform;
	}

	public static Platform getPlatform(Context context, String name) {
		return getPlatform(name);
	}
}
