/*
 * Stand-in for Baidu push (com.baidu.android.pushservice.PushManager), which no registry serves.
 * There is no push server. Behaviour: startWork and stopWork only record whether push is on; no
 * message ever arrives through it.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	private static boolean sWorking;

	public static void startWork(Context context, int loginType, String apiKey) {
		sWorking = true;
	}

	public static void stopWork(Context context) {
		sWorking = false;
	}
}
