/*
 * Holds a status and three lists of categories under data. Each Data2 entry has a name, number,
 * image and English name, and can be written to and rebuilt from an Android Parcel.
 */
package com.velnotec.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * The trade categories of the home page, in three groups.
 */
public class HomeTradeCategoryDTO {

	public String status;
	public Data data;

	public static class Data {

		public List<Data2> category_01;
		public List<Data2> category_05;
		public List<Data2> category_27;
	}

	/**
	 * Parcelable: the home page hands the chosen category to SearchProductActivity.
	 */
	public static class Data2 implements Parcelable {

		public String categoryName;
		public String categoryNo;
		public String image;
		public String englishName;

		/**
		 * Reads the four strings in the same order writeToParcel writes them; changing one order
		 * without the other swaps fields.
		 */
		protected Data2(Parcel in) {
			categoryName = in.readString();
			categoryNo = in.readString();
			image = in.readString();
			englishName = in.readString();
		}

		@Override
		public int describeContents() {
			// The object holds no file descriptors, so it needs no special contents flag.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(categoryName);
			dest.writeString(categoryNo);
			dest.writeString(image);
			dest.writeString(englishName);
		}

		public static final Creator<Data2> CREATOR = new Creator<Data2>() {
			@Override
			public Data2 createFromParcel(Parcel in) {
				return new Data2(in);
			}

			@Override
			public Data2[] newArray(int size) {
				return new Data2[size];
			}
		};
	}
}
