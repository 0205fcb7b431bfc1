/*
 * Stand-in for a ShareSDK platform (cn.sharesdk.framework.Platform), which no registry serves. There
 * is no social app or server. Behaviour: showUser(...) signs in as the account that the Java system
 * property "stub.sharesdk.account" names (a user id): it posts to the main thread a call of the
 * listener's onComplete(this, ACTION_USER_INFOR, res), where res holds "name", "nickname" and
 * "unionid", all set to that id, and getDb() then gives that id as user id and user name (icon
 * empty); the platform is valid until removeAccount. When the property is unset or empty, the
 * listener gets onCancel(this, ACTION_USER_INFOR) instead.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

	public static final int ACTION_USER_INFOR = 8;

	private static final String ACCOUNT_PROPERTY = "stub.sharesdk.account";

	private final String mName;
	private final PlatformDb mDb;
	private PlatformActionListener mListener;
	private boolean mValid;
	private boolean mSso = true;

	Platform(String name) {
		mName = name;
		mDb = new PlatformDb(name);
	}

	public String getName() {
		return mName;
	}

	public PlatformDb getDb() {
		return mDb;
	}

	public boolean isValid() {
		return mValid;
	}

	public void removeAccount() {
		mValid = false;
		mDb.setAccount(null, null, null);
	}

	public void removeAccount(boolean removeCookie) {
		removeAccount();
	}

	public void SSOSetting(boolean disable) {
		mSso = !disable;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		mListener = listener;
	}

	public void showUser(String account) {
		final PlatformActionListener listener = mListener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				String userId = System.getProperty(ACCOUNT_PROPERTY);
				if (userId == null || userId.length() == 0) {
					if (listener != null) {
						listener.onCancel(Platform.this, ACTION_USER_INFOR);
					}
					return;
				}
				mDb.setAccount(userId, userId, "");
				mValid = true;
				HashMap<String, Object> res = new HashMap<String, Object>();
				res.put("name", userId);
				res.put("nickname", userId);
				res.put("unionid", userId);
				if (listener != null) {
					listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
				}
			}
		});
	}

	/** What a share sends to a platform; the app's customize callback may change it. */
	public static class ShareParams {

		private String mTitle;
		private String mUrl;

		public void setTitle(String title) {
			mTitle = title;
		}

		public void setUrl(String url) {
			mUrl = url;
		}
	}
}
