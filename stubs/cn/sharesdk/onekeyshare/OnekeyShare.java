/*
 * Stand-in for ShareSDK's share sheet (cn.sharesdk.onekeyshare.OnekeyShare), which no registry
 * serves. There is no sheet and no social app. Behaviour: show(Context) shares to the platform that
 * the Java system property "stub.sharesdk.share.platform" names (default "Wechat", as if the user
 * had picked WeChat in the sheet): on the main thread it builds the ShareParams from the title and
 * url set here, lets the customize callback change them, and reports onComplete(platform, 9 (share),
 * empty map) to the callback, if one was set.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

public class OnekeyShare {

	private static final String PLATFORM_PROPERTY = "stub.sharesdk.share.platform";
	private static final int ACTION_SHARE = 9;

	private PlatformActionListener mCallback;
	private ShareContentCustomizeCallback mCustomizeCallback;
	private boolean mSsoDisabled;
	private String mTitle;
	private String mTitleUrl;
	private String mText;
	private String mImagePath;
	private String mImageUrl;
	private String mUrl;
	private String mComment;
	private String mSite;
	private String mSiteUrl;

	public void setCallback(PlatformActionListener callback) {
		mCallback = callback;
	}

	public void disableSSOWhenAuthorize() {
		mSsoDisabled = true;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setTitleUrl(String titleUrl) {
		mTitleUrl = titleUrl;
	}

	public void setText(String text) {
		mText = text;
	}

	public void setImagePath(String imagePath) {
		mImagePath = imagePath;
	}

	public void setImageUrl(String imageUrl) {
		mImageUrl = imageUrl;
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public void setComment(String comment) {
		mComment = comment;
	}

	public void setSite(String site) {
		mSite = site;
	}

	public void setSiteUrl(String siteUrl) {
		mSiteUrl = siteUrl;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		mCustomizeCallback = callback;
	}

	public void show(Context context) {
		final Platform platform = ShareSDK.getPlatform(System.getProperty(PLATFORM_PROPERTY, Wechat.NAME));
		final PlatformActionListener callback = mCallback;
		final ShareContentCustomizeCallback customizeCallback = mCustomizeCallback;
		final Platform.ShareParams params = new Platform.ShareParams();
		params.setTitle(mTitle);
		params.setUrl(mUrl);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (customizeCallback != null) {
					customizeCallback.onShare(platform, params);
				}
				if (callback != null) {
					callback.onComplete(platform, ACTION_SHARE, new HashMap<String, Object>());
				}
			}
		});
	}
}
