/*
 * Supplies a ViewPager with prebuilt GridViews, one per page, so the pager holds no item data
 * itself. The page key returned by instantiateItem is the GridView, which is why isViewFromObject
 * compares by identity.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * Pages of the deal-category picker: each page is a grid of up to eight categories.
 */
public class PreferenceViewPagerAdapter extends PagerAdapter {
	private Context context;
	private List<GridView> gridViews;

	public PreferenceViewPagerAdapter(Context context, List<GridView> gridViews) {
		this.context = context;
		this.gridViews = gridViews;
	}

	@Override
	public int getCount() {
		return gridViews == null ? 0 : gridViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		GridView gridView = gridViews.get(position);
		container.addView(gridView);
		return gridView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// A view can have only one parent, so a page must be removed here before instantiateItem
		// can add the same GridView again.
		container.removeView((View) object);
	}
}
