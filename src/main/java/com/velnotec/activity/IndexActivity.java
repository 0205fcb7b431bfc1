/*
 * Decides at launch whether to show a four-page swipeable guide or go straight to SplashActiviay,
 * using the private preferences file "fristInstall". That file holds the last seen version name
 * and a flag that is set once the guide is finished. onCreate first compares and records the
 * version, then falls back to the flag. The guide's last page carries an image whose touch sets
 * the flag and moves on to the splash screen. Pause and resume are reported to MobclickAgent.
 */
package com.velnotec.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velnotec.R;
import com.velnotec.adapter.ViewPagerAdapter;
import com.velnotec.util.SPUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

//首次安装时候出现的动画界面，不是最后的闪屏
public class IndexActivity extends Activity{

	// 定义ViewPager对象
	private ViewPager viewPager;

	// 定义ViewPager适配器
	private ViewPagerAdapter vpAdapter;

	// 定义一个ArrayList来存放View
	private ArrayList<View> views;

	// 定义各个界面View对象
	private View view0, view1, view2, view3;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		//第一次调用，读取版本号，存入sp
		if (isCoverInstall()) {
			//新安装
			initView();
		} else {
			//非安装
			if(!checkIsFirst()){
				initView();
			}else{
				toSplashActivity();
			}
		}
	}
	//第一次调用，读取是否第一次
	private boolean checkIsFirst() {
		SPUtil sp = SPUtil.getSpUtil("fristInstall", MODE_PRIVATE);
		// The flag defaults to false, so a missing key counts as the guide not yet finished.
		return sp.getSPValue("isfrist", false);
	}
	private void saveIsFirst() {
		SPUtil sp = SPUtil.getSpUtil("fristInstall", MODE_PRIVATE);
		sp.putSPValue("isfrist", true);
	}
	//判断是否新安装了
	private boolean isCoverInstall() {
		SPUtil sp = SPUtil.getSpUtil("fristInstall", MODE_PRIVATE);
		// This check writes the current version before returning, so it must run once per launch
		// and ahead of checkIsFirst; a second call in the same launch would see the stored value
		// equal and return false.
		boolean isCoverInstall = !getVersion().equals(
				sp.getSPValue("version", ""));
		sp.putSPValue("version", getVersion());
		return isCoverInstall;
	}

	// 初始化页面
	protected void initView() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		LayoutInflater mLi = LayoutInflater.from(this);
		// The pages are inflated with no parent and added in order 0 to 3; that list order sets
		// the page positions the page listener switches on.
		view0 = mLi.inflate(R.layout.activity_loading_page0, null);
		view1 = mLi.inflate(R.layout.activity_loading_page1, null);
		view2 = mLi.inflate(R.layout.activity_loading_page2, null);
		view3 = mLi.inflate(R.layout.activity_loading_page3, null);
		// 每个页面的view数据
		views = new ArrayList<View>();
		views.add(view0);
		views.add(view1);
		views.add(view2);
		views.add(view3);
		widgetListenerLoading();
	}

	/**
	 * 获取软件版本号
	 */
	public String getVersion() {
		PackageManager pm = this.getPackageManager();
		// 当前版本的包信息
		PackageInfo packInfo;
		// Stays null if the package lookup throws.
		String version = null;
		try {
			packInfo = pm.getPackageInfo(this.getPackageName(), 0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}
		return version;
	}
	// 引导界面事件监听
	private void widgetListenerLoading() {
		vpAdapter = new ViewPagerAdapter(views);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		viewPager.setAdapter(vpAdapter);

	}
	
	private void toSplashActivity(){
		Intent intent = new Intent();
		intent.setClass(this,SplashActiviay.class);
		startActivity(intent);
		// finish() drops the guide from the back stack, so pressing back on the splash screen does
		// not return here.
		finish();
	}
	
	// 定义一个ViewPager页面切换监听类
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			switch (position) {
			// Only position 3, the last page, gets the touch hook, and it is attached when that
			// page is selected, so the image does nothing until the user swipes there.
			case 3:
				ImageView iv_toIndexActivity = (ImageView) view3
						.findViewById(R.id.iv_toIndexActivity);
				iv_toIndexActivity.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View arg0, MotionEvent arg1) {
						saveIsFirst();
						toSplashActivity();
						// Returning false leaves the touch event unconsumed.
						return false;
					}
				});
				break;
			}
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		 MobclickAgent.onResume(this);
	}

}
