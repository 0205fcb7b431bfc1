/*
 * Stand-in for OnekeyShare's customize callback (cn.sharesdk.onekeyshare.ShareContentCustomizeCallback),
 * implemented by the app. The OnekeyShare stand-in calls it before it reports the share.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
