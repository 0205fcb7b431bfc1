/*
 * Stand-in for Tencent raster map's marker tap listener (com.tencent.tencentmap.mapsdk.map.OnMarkerPressListener),
 * implemented by the app and kept by MapController. The plain map view draws no markers to tap.
 */
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.Marker;

public interface OnMarkerPressListener {

	void onMarkerPressed(Marker marker);
}
