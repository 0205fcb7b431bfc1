/*
 * Stand-in for ShareSDK's stored account of a platform (cn.sharesdk.framework.PlatformDb): the user
 * id, name and icon of the account that signed in through the Platform stand-in, and the platform's
 * name. Empty until a sign-in completes.
 */
package cn.sharesdk.framework;

public class PlatformDb {

	private String mPlatformName;
	private String mUserId;
	private String mUserName;
	private String mUserIcon;

	PlatformDb(String platformName) {
		mPlatformName = platformName;
	}

	void setAccount(String userId, String userName, String userIcon) {
		mUserId = userId;
		mUserName = userName;
		mUserIcon = userIcon;
	}

	public String getUserId() {
		return mUserId;
	}

	public String getUserName() {
		return mUserName;
	}

	public String getUserIcon() {
		return mUserIcon;
	}

	public String getPlatformNname() {
		return mPlatformName;
	}
}
