/*
 * Stand-in for Tencent raster map's line description (com.tencent.mapsdk.raster.model.PolylineOptions):
 * keeps width, colour, dotted flag and a copy of the points added (the app reuses and clears its
 * own list afterwards); each setter returns this.
 */
package com.tencent.mapsdk.raster.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {

	private final List<LatLng> mPoints = new ArrayList<LatLng>();
	private float mWidth;
	private int mColor;
	private boolean mDottedLine;

	public PolylineOptions width(float width) {
		mWidth = width;
		return this;
	}

	public PolylineOptions color(int color) {
		mColor = color;
		return this;
	}

	public PolylineOptions addAll(List<LatLng> points) {
		mPoints.addAll(points);
		return this;
	}

	public PolylineOptions setDottedLine(boolean dottedLine) {
		mDottedLine = dottedLine;
		return this;
	}
}
