/*
 * Stand-in for Tencent raster map's view (com.tencent.tencentmap.mapsdk.map.MapView), which no
 * registry serves. There are no map tiles. Behaviour: a plain, empty FrameLayout that keeps the
 * overlay items, markers and lines added to it in lists until clearAllOverlays() empties them all;
 * the lifecycle calls do nothing. getController() and getProjection() give this view's one
 * MapController and Projection.
 */
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.mapsdk.raster.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

	private final List<OverlayItem> mOverlayItems = new ArrayList<OverlayItem>();
	private final List<Marker> mMarkers = new ArrayList<Marker>();
	private final List<PolylineOptions> mPolylines = new ArrayList<PolylineOptions>();
	private final MapController mController = new MapController();
	private final Projection mProjection = new Projection();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public MapController getController() {
		return mController;
	}

	public Projection getProjection() {
		return mProjection;
	}

	public void add(OverlayItem item) {
		mOverlayItems.add(item);
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		mMarkers.add(marker);
		return marker;
	}

	public void addPolyline(PolylineOptions options) {
		mPolylines.add(options);
	}

	public void clearAllOverlays() {
		mOverlayItems.clear();
		mMarkers.clear();
		mPolylines.clear();
	}
}
