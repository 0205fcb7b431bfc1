/*
 * Base fragment carrying the same request loader, image options and fade-in listener as the
 * activity base. onAttach keeps the host activity in context for subclasses, and each onResume
 * calls the initShoppingCartData hook, which does nothing unless overridden. load creates
 * HttpUtils on first use and keeps it per fragment. Its image options are built when the fragment
 * is constructed.
 */
package com.velnotec.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velnotec.MyApplication;
import com.velnotec.util.NetWorkHelper;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BaseFragment extends Fragment{
    protected Activity context;
    protected View view;
    ViewGroup container;
    LayoutInflater inflater;
    public ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    @Override
    public void onAttach(Activity activity) {
        // Stored before super.onAttach. Nothing in this class clears it, so after detach it still
        // refers to the old activity.
        this.context = activity;
        super.onAttach(activity);
    }
	
	
    private HttpUtils httpUtils;
    /**
     * Same rules as the activity version: returns without calling callBack when url is null, or
     * when netState is 0 and display is true. Null params becomes empty params. display is
     * unboxed, so null throws NullPointerException.
     */
    public void load(HttpRequest.HttpMethod method,Boolean display,String url,
                     RequestParams params, RequestCallBack<?> callBack) {
        if (httpUtils == null) {
            httpUtils = new HttpUtils(20000);
        }
        if (params == null) {
            params = new RequestParams();
        }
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
     * Initialised during fragment construction, so the Handler inside the options binds to the
     * constructing thread's looper.
     */
    DisplayImageOptions options = getOptions();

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

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        /**
         * A separate static list from the one in BaseActivity, so a URI already faded in an
         * activity fades again the first time it is shown in a fragment.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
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
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so overrides must handle repeated calls.
        initShoppingCartData();
    }
    public void initShoppingCartData() {
    	
    }
}
