/*
 * Shows one advertisement picture per image key. Each call reuses or inflates the cell, looks up
 * its ImageView, and hands ImageUrl.getPhoto of the key at ADSIZE to a shared ImageLoader. The
 * items are the key strings themselves.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velnotec.R;
import com.velnotec.imageloader.ImageLoader;
import com.velnotec.util.ImageUrl;

import java.util.List;

/**
 * Advertisement pictures of the deals page, one cell per image key.
 */
public class CouponAdAdapter extends BaseAdapter {
	private List<String> imgKeys;
	private Context context;
	private ImageLoader imgLoader;

	public CouponAdAdapter(List<String> imgKeys, Context context) {
		this.imgKeys = imgKeys;
		this.context = context;
		imgLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		// A null key list counts as empty.
		return imgKeys == null ? 0 : imgKeys.size();
	}

	@Override
	public Object getItem(int position) {
		return imgKeys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_coupon_ad_item, null);
		}
		// With no holder, the image view is looked up on every bind, including for recycled cells.
		ImageView ivAd = (ImageView) convertView.findViewById(R.id.iv_ad);
		imgLoader.DisplayImage(ImageUrl.getPhoto(imgKeys.get(position), ImageUrl.ADSIZE), ivAd);
		return convertView;
	}
}
