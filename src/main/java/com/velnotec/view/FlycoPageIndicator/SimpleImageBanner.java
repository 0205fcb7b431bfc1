package com.velnotec.view.FlycoPageIndicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The home page's picture banner: one picture per source item. An item is an image key on the
 * image host (as the home page's other advert pictures use it) or a full http address.
 */
public class SimpleImageBanner extends BaseBanner<String, SimpleImageBanner> {

	private static final String IMAGE_HOST = "http://img.tradehub.example/";

	public SimpleImageBanner(Context context) {
		super(context);
	}

	public SimpleImageBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public View onCreateItemView(int position) {
		ImageView image = new ImageView(mContext);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		String item = mDatas.get(position);
		if (item != null && item.length() > 0) {
			String url = item.startsWith("http://") || item.startsWith("https://") ? item : IMAGE_HOST + item;
			ImageLoader.getInstance().displayImage(url, image);
		}
		return image;
	}
}
