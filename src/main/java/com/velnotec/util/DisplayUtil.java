/*
 * Converts sizes between pixels, dp and sp, using a scale passed in, the density cached when the
 * class loads, or the current densityDpi measured against 480. The static block reads density and
 * scaledDensity from the application's resources once, so MyApplication.getApplication() must
 * return a live instance before this class is first touched. Later density changes are not seen by
 * the cached overloads. Most conversions add 0.5 and truncate, which rounds positive values to the
 * nearest integer.
 */
package com.velnotec.util;

import android.util.DisplayMetrics;
import android.util.Log;

import com.velnotec.MyApplication;

public class DisplayUtil {
	private static final float scale;
	private static final float scaledDensity;
	static {
		scale = MyApplication.getApplication().getResources().getDisplayMetrics().density;
		scaledDensity = MyApplication.getApplication().getResources().getDisplayMetrics().scaledDensity;
	}
	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(float pxValue, float scale) {
		// Example: 31px at scale 2.0 gives 15.5 + 0.5 = 16.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(float dipValue, float scale) {
		return (int) (dipValue * scale + 0.5f);
	}

	public static int px2sp(float pxValue, float fontScale) {
		DisplayMetrics dm=MyApplication.getApplication().getResources().getDisplayMetrics();
		int w_screen = dm.widthPixels;
		int h_screen = dm.heightPixels;
		// den is 480 divided by densityDpi, so dividing by it multiplies by densityDpi/480: at 320
		// dpi den is 1.5, and 30px gives 20.
		float den=480f/dm.densityDpi;
		Log.i("屏幕信息", "屏幕尺寸2："+"宽度 = "+w_screen+"高度 = "+h_screen+"密度DPI = "+dm.densityDpi);
		LogUtils.i(""+((pxValue / den + 0.5f)));
		LogUtils.i(""+(((pxValue / den + 0.5f)/(480/dm.densityDpi+0.0f))));
		LogUtils.i(""+((int)(pxValue / den)));
		return (int) (pxValue / den + 0.5f);
	}

	public static int sp2px(float spValue, float fontScale) {
		return (int) (spValue * fontScale + 0.5f);
	}
	
	public static int dip2px2(float dipValue, float fontScale) {
		DisplayMetrics dm=MyApplication.getApplication().getResources().getDisplayMetrics();
		int w_screen = dm.widthPixels;
		int h_screen = dm.heightPixels;
		float den=0;
		if(dm.densityDpi==DisplayMetrics.DENSITY_XXHIGH){
			den=(float) 480.0/dm.densityDpi;
		}else if(dm.densityDpi==DisplayMetrics.DENSITY_XHIGH){
			// Every density other than DENSITY_XXHIGH adds 0.1 to den. At 320 dpi den is 1.6, and
			// 32 gives 20, truncated without the 0.5 rounding.
			den=(float) 480.0/dm.densityDpi+(float) 0.1;
		}else{
			den=(float) 480.0/dm.densityDpi+(float) 0.1;
		}
		Log.i("屏幕信息", "屏幕尺寸2："+"宽度 = "+w_screen+"高度 = "+h_screen+"密度DPI = "+dm.densityDpi);
		
		LogUtils.i(""+((int)(dipValue / den)));
		return (int) (dipValue / den);
	}
	
	public static int dip2px3(float dipValue, float fontScale) {
		DisplayMetrics dm=MyApplication.getApplication().getResources().getDisplayMetrics();
		int w_screen = dm.widthPixels;
		int h_screen = dm.heightPixels;
		float den=0;
		if(dm.densityDpi==DisplayMetrics.DENSITY_XXHIGH){
			den=(float) 480.0/dm.densityDpi;
		}else if(dm.densityDpi==DisplayMetrics.DENSITY_XHIGH){
			den=(float) 480.0/dm.densityDpi;
		}else{
			den=(float) 480.0/dm.densityDpi;
		}
		return (int) (dipValue / den);
	}


	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(float dipValue) {
		LogUtils.i(""+scale);
		LogUtils.i(""+((scale * dipValue + 0.5f)));
		// Uses the density cached at class load: 11dp at 1.5 gives 16.5 + 0.5 = 17.
		return (int) (scale * dipValue + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(float pxValue) {
		LogUtils.i(""+scale);
		LogUtils.i(""+((pxValue / scale + 0.5f)));
		return (int) (pxValue / scale + 0.5f);
	}
	
}
