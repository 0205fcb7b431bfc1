/*
 * Pages a list of ImageViews, adding and removing each view itself as the pager asks. The page
 * count comes from imageViews alone, so keeping it in step with imageUrls rests with the caller.
 */
package com.velnotec.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture pager of a shop or product: page i is imageViews[i], which the screen has already set
 * to load imageUrls[i].
 */
public class ViewPagerInfoAdapter extends PagerAdapter {
	private ArrayList<String> imageUrls;
	private List<ImageView> imageViews;

	public ViewPagerInfoAdapter(ArrayList<String> imageUrls, List<ImageView> imageViews) {
		this.imageUrls = imageUrls;
		this.imageViews = imageViews;
	}

	@Override
	public int getCount() {
		return imageViews == null ? 0 : imageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = imageViews.get(position);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removing the view on destroy lets instantiateItem add it again later, since addView
		// rejects a view that still has a parent.
		container.removeView((View) object);
	}
}
