/*
 * Stand-in for Tencent lbssearch's reverse-geocoding query (com.tencent.lbssearch.object.param.Geo2AddressParam):
 * the location to describe.
 */
package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.Location;

public class Geo2AddressParam {

	public Location location;

	public Geo2AddressParam location(Location location) {
		this.location = location;
		return this;
	}
}
