/*
 * Stand-in for ShareSDK's result listener (cn.sharesdk.framework.PlatformActionListener), implemented
 * by the app. The Platform and OnekeyShare stand-ins call it on the main thread.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
