/*
 * Runs ShareSDK logins for WeChat, Sina Weibo and QQ. The constructor initialises the SDK, and
 * each loginWith* method fetches a platform and asks for the current user's profile, with this
 * object as listener. For the user-info action, completion passes user ID, name and icon to the
 * ThirdLoginCallBack given through the setter. Cancel, error and completion each post a message to
 * mHandler, which shows a matching toast. Set the callback before calling a login method, or
 * results reach only the toast.
 */
package com.velnotec.login;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.velnotec.R;

import java.util.HashMap;

/**
 * @ClassName: ThirdLogin
 * @Description: 第三方登录工具类
 * 作用：调用第三方登录及返回数据
 * 
 */
public class ThirdLogin implements PlatformActionListener {

	private static final int MSG_SMSSDK_CALLBACK = 1;
	/**
	 * Codes posted by the listener callbacks and matched in mHandler.
	 */
	private static final int MSG_AUTH_CANCEL = 2;
	private static final int MSG_AUTH_ERROR = 3;
	private static final int MSG_AUTH_COMPLETE = 4;
	private ThirdLoginCallBack mThirdLoginCallBack;
	private Context mContext;

	public void setThirdLoginCallBack(ThirdLoginCallBack thirdLoginCallBack) {
		this.mThirdLoginCallBack = thirdLoginCallBack;
	}

	public ThirdLogin(Context context) {
		this.mContext=context;
		ShareSDK.initSDK(mContext);
	}

	/**
	 * CSC微信登录
	 */
	public void loginWithWechat() {
		authorize(ShareSDK.getPlatform(Wechat.NAME));
	}

	/**
	 * CSC新浪微博登录
	 */
	public void loginWithSina() {
		authorize(ShareSDK.getPlatform(SinaWeibo.NAME));
	}

	/**
	 * CSCQQ登录
	 */
	public void loginWithQQ() {
		authorize(ShareSDK.getPlatform(QQ.NAME));
	}

	private void authorize(Platform plat) {
		plat.setPlatformActionListener(this);
		plat.SSOSetting(false);
		// Passing null asks for the authorized user's own profile, and the outcome arrives as
		// ACTION_USER_INFOR in the callbacks below.
		plat.showUser(null);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			mHandler.sendEmptyMessage(MSG_AUTH_CANCEL);
		}
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// Only the user-info action is handled; completions of other actions are ignored.
		if (action == Platform.ACTION_USER_INFOR) {
			PlatformDb platDB = platform.getDb();
			String userId = "";
			// WeChat's ID comes from "unionid" in the response map, while other platforms use the
			// stored user ID. If the map lacks "unionid", userId is null.
			if (platDB.getPlatformNname().equals("Wechat")) {
				userId = (String) res.get("unionid");
			} else {
				userId = platDB.getUserId();
			}
			// Called directly on whatever thread ShareSDK reports on, before the toast message is
			// queued.
			if (mThirdLoginCallBack != null) {
				mThirdLoginCallBack.isLogin(true, userId,
						platDB.getUserName(), platDB.getUserIcon());
			}
			Message msg = new Message();
			msg.what = MSG_AUTH_COMPLETE;
			// The platform name and raw response ride along, though mHandler uses only the code.
			msg.obj = new Object[] { platform.getName(), res };
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			mHandler.sendEmptyMessage(MSG_AUTH_ERROR);
		}
		// The stack trace is printed for errors on any action, not just user info.
		t.printStackTrace();
	}

	/**
	 * Created while ThirdLogin is constructed, so it posts to that thread's Looper. Construct on
	 * the main thread so the toasts appear there.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_AUTH_CANCEL: {
				Toast.makeText(mContext, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
			}
				break;
			case MSG_AUTH_ERROR: {
				Toast.makeText(mContext, R.string.auth_error, Toast.LENGTH_SHORT).show();
			}
				break;
			case MSG_AUTH_COMPLETE: {
				Toast.makeText(mContext, R.string.auth_complete,
						Toast.LENGTH_SHORT).show();
			}
				break;
			}
		}
	};

	public interface ThirdLoginCallBack {
		/**
		 * 登录返回信息(isLogin := true; 返回用户ID,返回用户名,返回用户头像)
		 * 
		 * @param isLogin
		 * @param userId
		 * @param userName
		 * @param userIcon
		 */
		public void isLogin(boolean isLogin, String userId, String userName,
				String userIcon);
	}
}
