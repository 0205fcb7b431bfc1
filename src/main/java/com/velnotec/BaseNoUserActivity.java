package com.velnotec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.velnotec.config.SystemConfig;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * Base of the screens that have no side menu with the user's details (the older version's
 * screens): a window without a title bar, and the actions many of them share: dial, map route,
 * share, back.
 */
public abstract class BaseNoUserActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * 初始化视图
	 */
	protected abstract void initView();

	/**
	 * 初始化数据
	 */
	protected abstract void initData();

	/**
	 * 初始化设备信息
	 */
	protected String initDeviceInfo() {
		PackageManager manager = this.getPackageManager();
		String result = "";
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			result = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// 设置版本
		SystemConfig.VERSION = result;
		// 设置硬件
		SystemConfig.DEVICE_MODEL = android.os.Build.MODEL;
		SystemConfig.DEVICE_RELEASE = android.os.Build.VERSION.RELEASE;
		return result;
	}

	/**
	 * 子类覆写 返回点击事件
	 * 
	 * @param v
	 */
	public void onBackClick(View v) {
		finish();
	}

	/**
	 * 打开指定页面
	 */
	public void toCustomActivity(Context context, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		context.startActivity(intent);
	}

	/**
	 * 拨打电话: the mobile number when there is one, else the telephone. Opens the dialer with the
	 * number filled in.
	 */
	public void callPhone(String mobile, String telephone) {
		String phone = "";
		if (!TextUtils.isEmpty(mobile)) {
			phone = mobile;
		} else {
			phone = telephone;
		}
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://" + phone));
		startActivity(intent);
	}

	/**
	 * 到这里去: opens cls with the extras "longitude" and "latitude" taken from latLonPoint,
	 * "longitude,latitude" or "longitudexlatitude".
	 */
	public void goWhere(Context context, Class<?> cls, String latLonPoint) {
		String arr[] = null;
		if (latLonPoint.contains(",")) {
			arr = latLonPoint.split(",");
		} else {
			arr = latLonPoint.split("x");
		}
		String longitude = "", latitude = "";
		if (arr.length > 1) {
			longitude = arr[0];
			latitude = arr[1];
		}
		Intent intent = new Intent();
		intent.setClass(context, cls);
		intent.putExtra("longitude", longitude);
		intent.putExtra("latitude", latitude);
		startActivity(intent);
	}

	/**
	 * A label from the resources followed by its value.
	 */
	public String getMyString(int resId, String value) {
		return getString(resId) + value;
	}

	/**
	 * 分享. Empty values share the app itself.
	 * 
	 * @param context             应用程序上下文环境
	 * @param url                 网络地址
	 * @param title               应用标题
	 * @param content             应用内容
	 * @param platformActionListener 应用分享监听
	 */
	public void showShare(Context context, String url, String title,
			String content, PlatformActionListener platformActionListener) {
		if (TextUtils.isEmpty(url)) {
			url = "http://promo.market-app.example/page/20.html";
		}
		if (TextUtils.isEmpty(title)) {
			title = getString(R.string.app_name);
		}
		if (TextUtils.isEmpty(content)) {
			content = title + " " + url;
		}
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		oks.setCallback(platformActionListener);
		oks.disableSSOWhenAuthorize();
		oks.setTitle(title);
		oks.setTitleUrl(url);
		oks.setText(content);
		oks.setUrl(url);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(url);
		oks.show(context);
	}
}
