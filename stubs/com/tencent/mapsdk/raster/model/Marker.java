/*
 * Stand-in for Tencent raster map's marker (com.tencent.mapsdk.raster.model.Marker): the options it
 * was added with, and whether its info window is shown.
 */
package com.tencent.mapsdk.raster.model;

public class Marker {

	private MarkerOptions mOptions;
	private boolean mInfoWindowShown;

	public Marker(MarkerOptions options) {
		mOptions = options;
	}

	public void showInfoWindow() {
		mInfoWindowShown = true;
	}
}
