/*
 * Splash step that starts a location request and then opens MainActivity after a fixed 2000 ms
 * delay, finishing itself. If a fix arrives first, onLocationChanged stores the coordinates in
 * CscApp and sets ConstValue.CITYID from the nearest city, then stops updates. The delay does not
 * wait for a fix, so MainActivity may start with whatever values those fields already held.
 */
package com.velnotec;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.velnotec.bean.Location;
import com.velnotec.http.ConstValue;
import com.velnotec.util.LatLongGetDistance;
import com.velnotec.util.LogUtil;
import com.velnotec.view.SimpleDialog;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

@SuppressLint("HandlerLeak") 
public class IndexActivity extends BaseNoUserActivity implements TencentLocationListener{
	protected SimpleDialog simpleDialog;
	private TencentLocationManager locationManager;

	/**
	 * Posted with a 2000 ms delay in initData; its what value 2 is the only case mHandler acts on.
	 */
	private Runnable WaitRunnable = new Runnable() {
		@Override
		public void run() {
			mHandler.sendEmptyMessage(2);
		}
	};


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_index);
		initMap();
		initView();
		initData();
	}

	@Override
	protected void initView() {
		simpleDialog = new SimpleDialog(this);
		simpleDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void initData() {
		initDeviceInfo();
		mHandler.postDelayed(WaitRunnable, 2000);
	}

	private void goNext() {
		// This activity is the registered listener, so updates are removed before leaving, even
		// when no fix ever came.
		locationManager.removeUpdates(this);
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();

	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				goNext();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back ends the whole process at once instead of just finishing this screen; other keys
		// return false so default handling still runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//应用退出
			android.os.Process.killProcess(android.os.Process.myPid());

			return true;
		}
		return false;
	}
	private void initMap(){
		TencentLocationRequest request = TencentLocationRequest.create();
		// Updates are requested every 5000 ms until the first good fix or leaving this screen,
		// either of which removes the listener.
		request.setInterval(5000);
		request.setAllowCache(true);
		//设置定位方式
		request.setRequestLevel(1);
		locationManager = TencentLocationManager.getInstance(this);
		//注册位置监听器
		locationManager.requestLocationUpdates(request, this);
	}

	@Override
	public void onLocationChanged(TencentLocation location, int error, String reason) {

		if (error == TencentLocation.ERROR_OK && location != null) {
			// 定位成功
			CscApp.latitude = location.getLatitude();
			CscApp.longitude = location.getLongitude();
			Location mLocation = LatLongGetDistance.getNearestCity(location.getLatitude(),location.getLongitude());
			// Stores the nearest city's id plus one.
			ConstValue.CITYID = mLocation.getCityId()+1;
			LogUtil.Debug("LocationChanged", "IndexActivity:" + CscApp.latitude + ":latitude" + CscApp.longitude + ":longitude");
			locationManager.removeUpdates(this);
		}
	}

	@Override
	public void onStatusUpdate(String name, int status, String desc) {

	}

}
