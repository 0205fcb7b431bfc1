/*
 * Stand-in for Tencent raster map's image factory (com.tencent.mapsdk.raster.model.BitmapDescriptorFactory):
 * names a drawable resource; nothing is drawn.
 */
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
