/*
 * Stand-in for Tencent raster map's marker description (com.tencent.mapsdk.raster.model.MarkerOptions):
 * keeps position, anchor, icon, title and snippet; each setter returns this.
 */
package com.tencent.mapsdk.raster.model;

public class MarkerOptions {

	private LatLng mPosition;
	private float mAnchorU;
	private float mAnchorV;
	private BitmapDescriptor mIcon;
	private String mTitle;
	private String mSnippet;

	public MarkerOptions position(LatLng position) {
		mPosition = position;
		return this;
	}

	public MarkerOptions anchor(float u, float v) {
		mAnchorU = u;
		mAnchorV = v;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		mIcon = icon;
		return this;
	}

	public MarkerOptions title(String title) {
		mTitle = title;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		mSnippet = snippet;
		return this;
	}
}
