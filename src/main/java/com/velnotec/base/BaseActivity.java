/*
 * Base for the app's swipe-back activities, adding shared helpers: an HTTP loader with network and
 * URL checks, image display options with a fade-in listener, a version lookup, and Umeng analytics
 * calls on resume and pause. onCreate stores the image loader singleton in the static field and
 * turns on left-edge swipe tracking. Subclasses must supply initView and may override initData.
 * load creates its HttpUtils on first use and reuses it for later requests from the same activity.
 */
package com.velnotec.base;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.ViewDragHelper;
import android.view.View;
import android.widget.ImageView;

import com.velnotec.MyApplication;
import com.velnotec.util.NetWorkHelper;
import com.velnotec.view.SwipeBackLayout.SwipeBackLayout;
import com.velnotec.view.SwipeBackLayout.app.SwipeBackActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public abstract class BaseActivity extends SwipeBackActivity{

    /**
     * Static, so every BaseActivity instance shares this one list and it outlives any single
     * activity.
     */
    public static final List<BaseActivity> mActivities = new LinkedList<BaseActivity>();

    protected SwipeBackLayout mSwipeBackLayout ;
	public ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Static and reassigned to the same singleton in each onCreate, so it stays null until the
     * first BaseActivity is created.
     */
    public static ImageLoader imageLoader;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = ImageLoader.getInstance();
		
		mSwipeBackLayout = getSwipeBackLayout();
		// track swipes from the left edge
		mSwipeBackLayout.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }
	protected  void initData(){};

	
    protected abstract void initView();
    
    /**
     * Reads versionName for this app's own package; returns null only if the lookup throws
     * NameNotFoundException or the name itself is null.
     */
    public String getVersion() {
    	PackageManager pm = getPackageManager();
    	String version=null;
    	try {
    	PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
    	version = pi.versionName;
    	} catch (PackageManager.NameNotFoundException e) {
    	e.printStackTrace();
    	}
    	return version;
    	}
    
    public void onBackClick(View v){
     finish();
    }
    
    /**
     * Created lazily by load with 20000 as its connection timeout (20 s), then reused for later
     * calls on this instance.
     */
    private HttpUtils httpUtils;
    /**
     * Returns without invoking callBack when url is null, or when netState is 0 and display is
     * true. Exceptions from send are printed and passed to callBack.onFailure. display must not be null, because comparing it
     * with true unboxes it.
     */
    public void load(HttpRequest.HttpMethod method,Boolean display,String url,
                     RequestParams params, RequestCallBack<?> callBack) {
        if (httpUtils == null) {
            httpUtils = new HttpUtils(20000);
        }
        // An empty RequestParams replaces null, so send never receives null params.
        if (params == null) {
            params = new RequestParams();
        }
        // Only a result of 0 is treated as offline. With netState 0 and display false the request
        // is still sent and fails through the library's own error path.
        int netState=NetWorkHelper.isNetWorkAvailable(MyApplication.getApplication());
        if(netState==0&&display==true){
            return;
        }
        if(url==null) {
            return;
        }
        try {
            httpUtils.send(method,url, params, callBack);
        }catch(Exception e){
            e.printStackTrace();
            if (callBack != null) {
                callBack.onFailure(new HttpException(e.getMessage(), e), e.getMessage());
            }
        }
    }

    /**
     * Runs during construction. getOptions assigns this field itself and returns the same object.
     * The Handler it creates binds to the constructing thread's looper.
     */
    DisplayImageOptions options = getOptions();
    /**
     * Builds a new options object on every call: images are subsampled by powers of two and cached
     * in memory and on disk, decoded as RGB_565 (2 bytes per pixel instead of 4), shown after a
     * 1000 ms delay with 2 px rounded corners, and EXIF orientation is ignored.
     */
    public DisplayImageOptions getOptions(){
        options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(1000)
                .handler(new Handler())
                .considerExifParams(false)
                .displayer(new RoundedBitmapDisplayer(2))
                .build();
        return options;
    }
    /**
     * Fades an image in over 500 ms only the first time its URI finishes loading. The static list
     * is shared by every listener of this class and grows by one entry for each distinct URI.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                // The view must be an ImageView; any other view type throws ClassCastException.
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below so that Umeng can measure each visible session.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
