/*
 * Base for the list and grid adapters. It supplies the shared image display options, a fade on an
 * image's first display and a helper for sending HTTP requests. Subclasses override getCount and
 * getView and pass each image to the shared imageLoader together with options and
 * animateFirstListener from here. The context field is static, so every constructor that sets it
 * changes the context that all adapters inflate with.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.util.NetWorkHelper;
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

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public abstract class MyBaseAdapter<T, V> extends BaseAdapter {

	public static Context context;
	public View q;
	public List<T> lists;
	/**
	 * Read from MyApplication when this class is first loaded, so it holds the value that field
	 * had at that moment.
	 */
	public static ImageLoader imageLoader = MyApplication.imageLoader;
	public HttpUtils httpUtils;
	public MyBaseAdapter() {
	}

	public MyBaseAdapter(Context context, View q, List<T> lists) {
		MyBaseAdapter.context = context;
		this.q = q;
		this.lists = lists;
	}

	public MyBaseAdapter(Context context, List<T> lists) {
		MyBaseAdapter.context = context;
		this.lists = lists;
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change when items shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}

	/**
	 * Built for each adapter instance during construction; getOptions also assigns the field, so
	 * the result is the same either way. The new Handler() inside needs a Looper on the
	 * constructing thread, normally the main thread.
	 */
	DisplayImageOptions options = getOptions();

	/**
	 * 设置图片加载选项
	 *
	 * @return DisplayImageOptions
	 */
	public DisplayImageOptions getOptions() {
		options = new DisplayImageOptions.Builder()
				// 设置图片的缩放类型
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				// 设置图片在下载期间显示的图片
				.showImageOnLoading(R.mipmap.nophoto)
				// 设置图片Uri为空的时候显示的图片
				.showImageForEmptyUri(R.mipmap.nophoto)
				// 设置图片加载/解码过程中错误时候显示的图片
				.showImageOnFail(R.mipmap.nophoto)
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisk(true)
				// 加载前不重置View
				.resetViewBeforeLoading(false)
				// 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565)
				// 设置图片下载前的延迟
				.delayBeforeLoading(1000)
				.handler(new Handler()).considerExifParams(false)// 是否考虑jpeg图像EXIF参数（旋转，翻转）
				.displayer(new RoundedBitmapDisplayer(2)) // 设置圆角显示，参数表示圆角半径
				.build();
		return options;
	}

	public ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static, so a URI fades in only the first time it finishes loading in the process, across
		 * all adapters; the list keeps every URI it has seen.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A failed load arrives with a null bitmap and is skipped, so that image can still
			// fade in on a later successful load.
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

	public void load(HttpRequest.HttpMethod method, Boolean display, String url, RequestParams params, RequestCallBack<?> callBack) {
		if (httpUtils == null) {
			// Created on the first load and reused after that, with 20000 passed as the xUtils
			// connection timeout in milliseconds.
			httpUtils = new HttpUtils(20000);
		}
		if (params == null) {
			params = new RequestParams();
		}
		int networkAvailable = NetWorkHelper.isNetWorkAvailable(MyApplication.getApplication());
		// When NetWorkHelper reports 0 and display is true, and likewise for a null url, the
		// method returns without calling callBack, so the caller gets neither success nor failure.
		if (networkAvailable == 0 && display) {
			return;
		}
		if (url == null) {
			return;
		}
		// Exceptions thrown while sending are printed and passed to callBack.onFailure.
		try {
			httpUtils.send(method, url, params, callBack);
		} catch (Exception e) {
			e.printStackTrace();
			if (callBack != null) {
				callBack.onFailure(new HttpException(e.getMessage(), e), e.getMessage());
			}
		}
	}
}
