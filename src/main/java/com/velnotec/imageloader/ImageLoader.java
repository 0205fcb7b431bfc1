package com.velnotec.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Loads an image from a URL into an ImageView, through the Universal Image Loader singleton
 * (initialised here with the default configuration if the application has not done it).
 */
public class ImageLoader {

	private final com.nostra13.universalimageloader.core.ImageLoader loader;

	public ImageLoader(Context context) {
		loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		synchronized (ImageLoader.class) {
			if (!loader.isInited()) {
				loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
			}
		}
	}

	/**
	 * Shows the image at url in imageView, cached in memory and on disk.
	 */
	public void DisplayImage(String url, ImageView imageView) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		loader.displayImage(url, imageView, options);
	}

	/**
	 * Shows the image at url in imageView; placeholderRes shows while it loads, and stays when the
	 * url is empty or the image cannot be had.
	 */
	public void DisplayImage(String url, ImageView imageView, int placeholderRes) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(placeholderRes)
				.showImageForEmptyUri(placeholderRes)
				.showImageOnFail(placeholderRes)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		loader.displayImage(url, imageView, options);
	}
}
