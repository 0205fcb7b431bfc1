package com.velnotec.view.flowlayout;

import java.util.HashSet;
import java.util.Set;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * A flow layout of tags from a TagAdapter that the user can choose by tapping: a tap chooses a
 * tag or unchooses a chosen one, up to setMaxSelectCount tags (-1 for any number; with 1 a new
 * choice replaces the old one). A chosen tag's view is in the checked and selected state, so a
 * state list background shows it.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

	/** Told about a tap on a tag. */
	public interface OnTagClickListener {
		boolean onTagClick(View view, int position, FlowLayout parent);
	}

	/** Told the chosen positions each time they change. */
	public interface OnSelectListener {
		void onSelected(Set<Integer> selectPosSet);
	}

	private TagAdapter mTagAdapter;
	private int mSelectedMax = -1;
	private final Set<Integer> mSelectedView = new HashSet<Integer>();
	private OnTagClickListener mOnTagClickListener;
	private OnSelectListener mOnSelectListener;

	public TagFlowLayout(Context context) {
		super(context);
	}

	public TagFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTagClickListener(OnTagClickListener listener) {
		mOnTagClickListener = listener;
	}

	public void setOnSelectListener(OnSelectListener listener) {
		mOnSelectListener = listener;
	}

	public void setMaxSelectCount(int count) {
		mSelectedMax = count;
	}

	public Set<Integer> getSelectedList() {
		return new HashSet<Integer>(mSelectedView);
	}

	public void setAdapter(TagAdapter adapter) {
		mTagAdapter = adapter;
		mTagAdapter.setOnDataChangedListener(this);
		mSelectedView.clear();
		changeAdapter();
	}

	@Override
	public void onChanged() {
		changeAdapter();
	}

	@SuppressWarnings("unchecked")
	private void changeAdapter() {
		removeAllViews();
		mSelectedView.addAll(mTagAdapter.getPreCheckedList());
		for (int i = 0; i < mTagAdapter.getCount(); i++) {
			final int position = i;
			View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
			final TagView wrapper = new TagView(getContext());
			tagView.setDuplicateParentStateEnabled(true);
			ViewGroup.LayoutParams lp = tagView.getLayoutParams();
			if (lp != null) {
				wrapper.setLayoutParams(generateLayoutParams(lp));
				tagView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT));
			}
			wrapper.addView(tagView);
			addView(wrapper);
			wrapper.setChecked(mSelectedView.contains(i));
			wrapper.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					toggle(wrapper, position);
					if (mOnTagClickListener != null) {
						mOnTagClickListener.onTagClick(wrapper, position, TagFlowLayout.this);
					}
				}
			});
		}
	}

	private void toggle(TagView view, int position) {
		if (view.isChecked()) {
			view.setChecked(false);
			mSelectedView.remove(position);
		} else if (mSelectedMax == 1 && mSelectedView.size() == 1) {
			Integer old = mSelectedView.iterator().next();
			((TagView) getChildAt(old)).setChecked(false);
			mSelectedView.clear();
			view.setChecked(true);
			mSelectedView.add(position);
		} else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
			return;
		} else {
			view.setChecked(true);
			mSelectedView.add(position);
		}
		if (mOnSelectListener != null) {
			mOnSelectListener.onSelected(new HashSet<Integer>(mSelectedView));
		}
	}

	/** Holds one tag's view and carries its chosen state to it. */
	private static class TagView extends FrameLayout implements Checkable {

		private static final int[] CHECK_STATE = { android.R.attr.state_checked };
		private boolean mChecked;

		TagView(Context context) {
			super(context);
		}

		@Override
		public int[] onCreateDrawableState(int extraSpace) {
			int[] states = super.onCreateDrawableState(extraSpace + 1);
			if (mChecked) {
				mergeDrawableStates(states, CHECK_STATE);
			}
			return states;
		}

		@Override
		public void setChecked(boolean checked) {
			if (mChecked != checked) {
				mChecked = checked;
				setSelected(checked);
				refreshDrawableState();
			}
		}

		@Override
		public boolean isChecked() {
			return mChecked;
		}

		@Override
		public void toggle() {
			setChecked(!mChecked);
		}
	}
}
