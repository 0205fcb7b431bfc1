package com.velnotec.view.flowlayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import android.view.View;

/**
 * Supplies the tags of a TagFlowLayout: one view per item, made by getView. setSelectedList
 * marks positions as chosen; a layout showing the adapter shows them chosen at once.
 */
public abstract class TagAdapter<T> {

	/** Told when the adapter's chosen positions change. */
	interface OnDataChangedListener {
		void onChanged();
	}

	private final List<T> mTagDatas;
	private final Set<Integer> mCheckedPosList = new HashSet<Integer>();
	private OnDataChangedListener mOnDataChangedListener;

	public TagAdapter(List<T> datas) {
		mTagDatas = datas;
	}

	void setOnDataChangedListener(OnDataChangedListener listener) {
		mOnDataChangedListener = listener;
	}

	/** Marks the given positions as chosen (in addition to those marked before). */
	public void setSelectedList(int... poses) {
		for (int pos : poses) {
			mCheckedPosList.add(pos);
		}
		if (mOnDataChangedListener != null) {
			mOnDataChangedListener.onChanged();
		}
	}

	Set<Integer> getPreCheckedList() {
		return mCheckedPosList;
	}

	public int getCount() {
		return mTagDatas == null ? 0 : mTagDatas.size();
	}

	public T getItem(int position) {
		return mTagDatas.get(position);
	}

	/** Makes the view of the tag at {@code position}. */
	public abstract View getView(FlowLayout parent, int position, T t);
}
