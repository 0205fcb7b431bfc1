/*
 * Stand-in for TalkingData analytics (com.tendcloud.tenddata.TCAgent), which no registry serves.
 * Behaviour: every call is a no-op; nothing is recorded or sent anywhere. No init is needed.
 */
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {

	public static void onEvent(Context context, String eventId, String label) {
	}

	public static void onPageStart(Context context, String page) {
	}

	public static void onPageEnd(Context context, String page) {
	}
}
