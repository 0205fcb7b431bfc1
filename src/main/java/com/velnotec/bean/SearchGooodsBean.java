/*
 * Describes a three-level category tree. SearchGooodsBean holds top-level SearchGooods nodes, each
 * node holds ChildNodeEntity children, and each child holds SubChildNodeEntity leaves, all with a
 * cateId and cateLabel. Only the leaf type is Parcelable; it writes its two strings to a Parcel
 * and reads them back in the same order.
 */
package com.velnotec.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SearchGooodsBean {
	public List<SearchGooods> data;

	/**
	 * A non-static inner class, so creating one in code needs an enclosing SearchGooodsBean
	 * instance.
	 */
	public class SearchGooods {
		public String cateId;
		public String cateLabel;
		public List<ChildNodeEntity> childNode;
	}

	public static class ChildNodeEntity {
		public String cateId;
		public String cateLabel;
		public List<SubChildNodeEntity> childNode;
	}

	public static class SubChildNodeEntity implements Parcelable {
		public String cateId;
		public String cateLabel;

		/**
		 * Reads cateId, then cateLabel. This order must match writeToParcel, or the two values
		 * come back swapped. Being protected, it can be called only from this package and
		 * subclasses, so other code gets instances through CREATOR.
		 */
		protected SubChildNodeEntity(Parcel in) {
			cateId = in.readString();
			cateLabel = in.readString();
		}

		@Override
		public int describeContents() {
			// Returns 0 because the parcel holds only two strings and no file descriptors.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(cateId);
			dest.writeString(cateLabel);
		}

		/**
		 * Used by Parcel to rebuild leaves: createFromParcel delegates to the Parcel constructor,
		 * and newArray returns an array of nulls of the requested size.
		 */
		public static final Creator<SubChildNodeEntity> CREATOR = new Creator<SubChildNodeEntity>() {
			@Override
			public SubChildNodeEntity createFromParcel(Parcel in) {
				return new SubChildNodeEntity(in);
			}

			@Override
			public SubChildNodeEntity[] newArray(int size) {
				return new SubChildNodeEntity[size];
			}
		};
	}
}
