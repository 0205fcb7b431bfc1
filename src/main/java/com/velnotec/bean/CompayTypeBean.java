package com.velnotec.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * The enterprise types to choose from when opening a shop.
 */
public class CompayTypeBean {

	public List<DataEntity> data;

	/**
	 * Parcelable: SelectCompanyType returns the chosen type to WriteShopData as an extra.
	 */
	public static class DataEntity implements Parcelable {

		public String name;

		protected DataEntity(Parcel in) {
			name = in.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(name);
		}

		public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
			@Override
			public DataEntity createFromParcel(Parcel in) {
				return new DataEntity(in);
			}

			@Override
			public DataEntity[] newArray(int size) {
				return new DataEntity[size];
			}
		};
	}
}
