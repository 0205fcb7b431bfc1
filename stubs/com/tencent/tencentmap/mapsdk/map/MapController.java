/*
 * Stand-in for Tencent raster map's controller (com.tencent.tencentmap.mapsdk.map.MapController):
 * keeps the centre, zoom level, span and marker listener the app sets. Nothing is drawn.
 */
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.GeoPoint;

public class MapController {

	private GeoPoint mCenter;
	private int mZoom;
	private int mLatitudeSpanE6;
	private int mLongitudeSpanE6;
	private OnMarkerPressListener mMarkerListener;

	MapController() {
	}

	public void animateTo(GeoPoint center) {
		mCenter = center;
	}

	public void setZoom(int zoom) {
		mZoom = zoom;
	}

	public void zoomToSpan(int latitudeSpanE6, int longitudeSpanE6) {
		mLatitudeSpanE6 = latitudeSpanE6;
		mLongitudeSpanE6 = longitudeSpanE6;
	}

	public void setOnMarkerClickListener(OnMarkerPressListener listener) {
		mMarkerListener = listener;
	}
}
