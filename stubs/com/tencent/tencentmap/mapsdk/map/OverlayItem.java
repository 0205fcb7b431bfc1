/*
 * Stand-in for Tencent raster map's overlay item (com.tencent.tencentmap.mapsdk.map.OverlayItem): a
 * point with title, snippet and marker drawable.
 */
package com.tencent.tencentmap.mapsdk.map;

import android.graphics.drawable.Drawable;

import com.tencent.mapsdk.raster.model.GeoPoint;

public class OverlayItem {

	private GeoPoint mPoint;
	private String mTitle;
	private String mSnippet;
	private Drawable mMarker;

	public OverlayItem(GeoPoint point, String title, String snippet, Drawable marker) {
		mPoint = point;
		mTitle = title;
		mSnippet = snippet;
		mMarker = marker;
	}
}
