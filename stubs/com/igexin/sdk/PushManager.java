/*
 * Stand-in for Getui push (com.igexin.sdk.PushManager), which no registry serves. There is no push
 * server. Behaviour: initialize(Context) delivers, as broadcasts to the app's own package with the
 * action ACTION ("com.igexin.sdk.action.stub"), what two Java system properties give, in the shape
 * the app's message.PushReceiver reads: "stub.getui.clientid" as a client id (int extra "action"
 * 10002, string extra "clientid"), then "stub.getui.payload" as a pass-through message (int extra
 * "action" 10001, byte[] extra "payload" with the text in UTF-8). An unset property sends nothing.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.nio.charset.StandardCharsets;

public class PushManager {

	public static final String ACTION = "com.igexin.sdk.action.stub";

	private static final int ACTION_PAYLOAD = 10001;
	private static final int ACTION_CLIENT_ID = 10002;

	private static PushManager sInstance;

	private PushManager() {
	}

	public static synchronized PushManager getInstance() {
		if (sInstance == null) {
			sInstance = new PushManager();
		}
		return sInstance;
	}

	public void initialize(Context context) {
		String clientId = System.getProperty("stub.getui.clientid");
		if (clientId != null && clientId.length() > 0) {
			Intent intent = broadcast(context, ACTION_CLIENT_ID);
			intent.putExtra("clientid", clientId);
			context.sendBroadcast(intent);
		}
		String payload = System.getProperty("stub.getui.payload");
		if (payload != null && payload.length() > 0) {
			Intent intent = broadcast(context, ACTION_PAYLOAD);
			intent.putExtra("payload", payload.getBytes(StandardCharsets.UTF_8));
			context.sendBroadcast(intent);
		}
	}

	private static Intent broadcast(Context context, int action) {
		Intent intent = new Intent(ACTION);
		intent.setPackage(context.getPackageName());
		intent.putExtra("action", action);
		return intent;
	}
}
