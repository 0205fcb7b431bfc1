/*
 * Shows the splash layout for two seconds, then opens MainActivity on its home fragment and
 * finishes. Meanwhile it starts a single battery-saving location request. onLocationChanged
 * forwards each non-null result to myHandler as message 1, which copies coordinates and province,
 * city and district into MyApplication only when the error code is success. A result that has not
 * arrived by the time the activity is destroyed is dropped, because onDestroy stops and releases
 * the client.
 */
package com.velnotec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.velnotec.MainActivity;
import com.velnotec.MyApplication;
import com.velnotec.R;

/**
 * 欢迎界面
 */

public class SplashActiviay extends Activity implements AMapLocationListener {

	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;
	private double latitude;
	private double longitude;
	private String province;
	private String city;
	private String district;//区

	/**
	 * Sends message 2 instead of calling goNext directly, so navigation runs through mHandler's
	 * dispatch.
	 */
	private Runnable WaitRunnable = new Runnable() {
		@Override
		public void run() {
			mHandler.sendEmptyMessage(2);
		}
	};
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 2:
					goNext();
					break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
			locationClient = null;
		}
	}

	protected void initView() {
		// The two-second timer starts before the location request, so navigation does not wait for
		// a fix.
		mHandler.postDelayed(WaitRunnable, 2000);
		// 初始化定位
		locationClient = new AMapLocationClient(getApplicationContext());
		// 初始化定位参数
		locationOption = new AMapLocationClientOption();
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
		// 设置定位监听
		locationClient.setLocationListener(this);
		// Requests a single fix rather than continuous updates.
		locationOption.setOnceLocation(true);
		// 设置定位参数
		locationClient.setLocationOption(locationOption);
		// 启动定位
		locationClient.startLocation();
		myHandler.sendEmptyMessage(0);

	}


	/**
	 * 跳转到MainActivity
	 */

	private void goNext() {
		Intent intent = new Intent(SplashActiviay.this, MainActivity.class);
		intent.putExtra("ShowFragment", "homeFragment");
		startActivity(intent);
		finish();

	}

	// 捕获返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back kills the whole process instead of finishing, so leaving the splash never
			// reaches MainActivity; true marks the key as consumed and other keys return false.
			android.os.Process.killProcess(android.os.Process.myPid());
			return true;
		}
		return false;
	}

	// 接受异步返回的定位结果
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Null results are ignored and never reach the handler.
		if (amapLocation != null) {
			Message msg = myHandler.obtainMessage();
			msg.obj = amapLocation;
			msg.what = 1;
			myHandler.sendMessage(msg);

		}
	}

	// 处理定位结果
	Handler myHandler = new Handler() {
		// Overrides dispatchMessage itself, so every message sent to myHandler is handled here
		// directly.
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1:
					AMapLocation location = (AMapLocation) msg.obj;
					// A failed fix leaves the location values already stored in MyApplication
					// unchanged.
					if (null != location && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
						// 获取位置信息
						latitude = location.getLatitude();
						longitude = location.getLongitude();
						province = location.getProvince();
						city = location.getCity();
						district = location.getDistrict();
						MyApplication.getApplication().setLatitude(latitude);
						MyApplication.getApplication().setLongitude(longitude);
						MyApplication.getApplication().setProvince(province);
						MyApplication.getApplication().setCity(city);
						MyApplication.getApplication().setDistrict(district);


					}
					break;
			}
		}
	};
}
