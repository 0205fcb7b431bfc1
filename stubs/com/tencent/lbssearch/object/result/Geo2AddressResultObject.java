/*
 * Stand-in for Tencent lbssearch's reverse-geocoding answer (com.tencent.lbssearch.object.result.Geo2AddressResultObject):
 * the fields the app reads, result.address, result.ad_info.city and
 * result.address_reference.landmark_l1/landmark_l2.title. The TencentSearch stand-in fills them.
 */
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;

public class Geo2AddressResultObject extends BaseObject {

	public ReverseAddressResult result;

	public static class ReverseAddressResult {
		public String address;
		public AdInfo ad_info;
		public AddressReference address_reference;
	}

	public static class AdInfo {
		public String city;
	}

	public static class AddressReference {
		public Landmark landmark_l1;
		public Landmark landmark_l2;
	}

	public static class Landmark {
		public String title;
	}
}
