/*
 * Stand-in for Tencent raster map's marker image (com.tencent.mapsdk.raster.model.BitmapDescriptor):
 * the id of the drawable resource it names.
 */
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptor {

	private int mResourceId;

	BitmapDescriptor(int resourceId) {
		mResourceId = resourceId;
	}
}
