/*
 * Carries three area names between activities as a Parcelable, writing them to a Parcel and
 * reading them back through CREATOR. Any field may be null, as in the empty City the area picker
 * returns on cancel.
 */
package com.velnotec.openshop.city;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A chosen province, city and district. Parcelable: the area picker returns it to WriteShopData
 * as the "Choosearea" extra.
 */
public class City implements Parcelable {

	private String province;
	private String city;
	private String district;

	public City() {
	}

	/**
	 * Reads the fields in the same order writeToParcel writes them; changing either order alone
	 * would swap the values.
	 */
	protected City(Parcel in) {
		province = in.readString();
		city = in.readString();
		district = in.readString();
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel holds only strings and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(province);
		dest.writeString(city);
		dest.writeString(district);
	}

	public static final Creator<City> CREATOR = new Creator<City>() {
		@Override
		public City createFromParcel(Parcel in) {
			return new City(in);
		}

		@Override
		public City[] newArray(int size) {
			return new City[size];
		}
	};
}
