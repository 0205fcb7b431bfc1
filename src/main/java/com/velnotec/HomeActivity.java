/*
 * Launch screen that chooses between a four-page swipe guide and going straight to IndexActivity.
 * isCoverInstall compares the installed version name with the one saved in preferences and saves
 * the current one. A changed version, or an "isfirst" flag that is still false, shows the guide.
 * Tapping the go image on the last page sets that flag and moves on, so later launches of the same
 * version skip the guide. Push messaging is set up on every creation, whichever branch runs.
 */
package com.velnotec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velnotec.adapter.ViewPagerAdapter;
import com.velnotec.util.SPUtil;
import com.velnotec.view.SimpleDialog;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class HomeActivity extends Activity {
	private ViewPager viewPager;
	private ViewPagerAdapter vpAdapter;
	protected SimpleDialog simpleDialog;
	/**
	 * The four inflated pages in pager order; list index equals the position passed to
	 * onPageSelected.
	 */
	private ArrayList<View> views;
	private View view0, view1, view2, view3;
	private ImageView pointImage0, pointImage1, pointImage2, pointImage3;
	private ImageView ivGo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		// isCoverInstall saves the new version before it returns, so a second call in the same
		// launch would return false; it must run exactly once here.
		if (isCoverInstall()) {
			initViewloading();
		}else {
			if (!checkIsFirst()) {
				initViewloading();
			}else{
				toIndexActivity();
			}
		}

		//初始化个推
		PushManager.getInstance().initialize(this.getApplicationContext());
	}

	private boolean checkIsFirst() {
		// All three preference helpers use the same file, named by R.string.time.
		SPUtil sp = SPUtil.getSpUtil(getString(R.string.time), Context.MODE_PRIVATE);
		return sp.getSPValue("isfirst", false);
	}

	private void saveIsFirst(){
		SPUtil sp = SPUtil.getSpUtil(getString(R.string.time), Context.MODE_PRIVATE);
		sp.putSPValue("isfirst", true);
	}

	private boolean isCoverInstall() {
		SPUtil sp = SPUtil.getSpUtil(getString(R.string.time), Context.MODE_PRIVATE);
		String version = getVersion();
		String savedVersion = sp.getSPValue("version", "");
		// A first install has the stored default "", so any real version such as "1.0" differs and
		// counts as a new install.
		boolean isCover = !version.equals(savedVersion);
		sp.putSPValue("version",version);
		return isCover;
	}

	private void initViewloading(){

		viewPager=(ViewPager) findViewById(R.id.viewpager);
		pointImage0=(ImageView) findViewById(R.id.page0);
		pointImage1=(ImageView) findViewById(R.id.page1);
		pointImage2=(ImageView) findViewById(R.id.page2);
		pointImage3=(ImageView) findViewById(R.id.page3);

		LayoutInflater mLi = LayoutInflater.from(this);
		view0 = mLi.inflate(R.layout.activity_loading_page0, null);
		view1 = mLi.inflate(R.layout.activity_loading_page1, null);
		view2 = mLi.inflate(R.layout.activity_loading_page2, null);
		view3 = mLi.inflate(R.layout.activity_loading_page3, null);

		ivGo = (ImageView)view3.findViewById(R.id.loading_txt_go);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)ivGo.getLayoutParams();
		WindowManager windowManager = this.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		// Scales the go image from a 480x800 reference layout: on a 1080x1920 screen the width is
		// 1080*260/480 = 585 and the height is 1920*60/800 = 144. Multiplying before dividing
		// keeps integer precision.
		int tvWidth = screenWidth * 260 /480;
		int tvHeight =screenHeight * 60 /800;
		lp.width = tvWidth;
		lp.height = tvHeight;
		ivGo.setLayoutParams(lp);

		//将要分页显示的View装入数组中
		views=new ArrayList<View>();
		views.add(view0);
		views.add(view1);
		views.add(view2);
		views.add(view3);

		widgetListenerLoading();

	}

	private void widgetListenerLoading(){
		// 初始化Adapter
		vpAdapter=new ViewPagerAdapter(views);
		// 绑定回调
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		//设置Adapter
		viewPager.setAdapter(vpAdapter);
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
	{

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Pages 0 to 2 show the dots and mark the current one as focused; page 3 hides all
			// dots instead.
			switch (position) {
				case 0:
					setPoint(View.VISIBLE);
					pointImage0.setImageDrawable(getResources().getDrawable(R.drawable.activity_page_indicator_focused));
					pointImage1.setImageDrawable(getResources().getDrawable(R.drawable.activity_page_indicator_unfocused));
					break;
				case 1:
					setPoint(View.VISIBLE);
					pointImage1.setImageDrawable(getResources().getDrawable(R.drawable.activity_page_indicator_focused));
					pointImage0.setImageDrawable(getResources().getDrawable(R.drawable.activity_page_indicator_unfocused));
					pointImage2.setImageDrawable(getResources().getDrawable(R.drawable.activity_page_indicator_unfocused));
					pointImage3.setImageDrawable(getResources().getDrawable(R.drawable.activity_page_indicator_unfocused));
					break;
				case 2:
					setPoint(View.VISIBLE);
					pointImage2.setImageDrawable(getResources().getDrawable(R.drawable.activity_page_indicator_focused));
					pointImage0.setImageDrawable(getResources().getDrawable(R.drawable.activity_page_indicator_unfocused));
					pointImage1.setImageDrawable(getResources().getDrawable(R.drawable.activity_page_indicator_unfocused));
					pointImage3.setImageDrawable(getResources().getDrawable(R.drawable.activity_page_indicator_unfocused));
					break;
				case 3:
					setPoint(View.GONE);
					// The go image gets its listener only here, so tapping it does nothing until
					// page 3 has been selected at least once.
					ivGo.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							saveIsFirst();
							toIndexActivity();
						}
					});
					break;
			}
		}

	}

	private void setPoint(int visibility)
	{
		pointImage0.setVisibility(visibility);
		pointImage1.setVisibility(visibility);
		pointImage2.setVisibility(visibility);
		pointImage3.setVisibility(visibility);
	}
	/**
	 * finish removes this screen from the back stack, so Back in IndexActivity cannot return to
	 * the guide.
	 */
	private void toIndexActivity() {
		Intent intent = new Intent();
		intent.setClass(this, IndexActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onResume() {
        super.onResume();
        // The page start and end calls pair up across onResume and onPause so the analytics agent
        // can time this screen.
        MobclickAgent.onPageStart("SplashScreen");
        MobclickAgent.onResume(this);
    }

	@Override
	protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SplashScreen"); 
        MobclickAgent.onPause(this);
    }
	
	/**
	 * 获取当前版本号的名称
	 * 
	 * @return 当前应用的版本号
	 */
	public String getVersion() {
		PackageManager pm = getPackageManager();
		PackageInfo packageInfo;
		// Stays null if the package lookup throws, and the caller receives that null.
		String version = null;
		try {
			packageInfo = pm.getPackageInfo(getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

}
