/*
 * Shows a two-level category tree as one flat list in which each root row is followed by its
 * children's rows. getCount sizes that list, and getView maps each flat position back to a root or
 * a child and styles the row by its level. Delete mode, switched by showDeleteImg, shows a delete
 * icon that passes the flat position to the registered ClickCallBack.
 */
package com.velnotec.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.CustomCategoryExtDTO;

import java.util.List;

/**
 * 店铺类目adapter
 */
public class ShopCategoryListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<CustomCategoryExtDTO> dataList;
	private ClickCallBack mClickCallBack;
	private boolean showDeleteImg = false;

	public ShopCategoryListAdapter(Context context,
			List<CustomCategoryExtDTO> dataList) {
		mContext = context;
		this.dataList = dataList;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Replaces the backing list and redraws; a null list gives zero rows.
	 */
	public void setData(List<CustomCategoryExtDTO> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	/**
	 * Toggles the delete icon on every row at once.
	 */
	public void showDeleteImg(boolean showOrNot) {
		showDeleteImg = showOrNot;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Rows are roots plus all their children: roots A (2 children), B (none) and C (1 child)
		// give 3 + 2 + 1 = 6.
		if (dataList != null) {
			int size = dataList.size();
			for (CustomCategoryExtDTO extDTO : dataList) {
				if (extDTO.getChildsCategoryDtos() != null) {
					size += extDTO.getChildsCategoryDtos().size();
				}
			}
			return size;
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView != null && convertView.getTag() != null
				&& convertView.getTag() instanceof ViewHolder) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_shop_category,
					null);

			viewHolder.llContent = (LinearLayout) convertView
					.findViewById(R.id.ll_content);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.ivMark = (ImageView) convertView.findViewById(R.id.iv_mark);

			convertView.setTag(viewHolder);
		}

		if (showDeleteImg) {
			viewHolder.ivMark.setImageResource(R.drawable.icon_delete);
			viewHolder.ivMark.setVisibility(View.VISIBLE);
			// The listener is rebound on every call, so a recycled row reports its current flat
			// position, children included, not a root index.
			viewHolder.ivMark.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mClickCallBack != null) {
						mClickCallBack.clickDelete(position);
					}
				}
			});
		} else {
			viewHolder.ivMark.setVisibility(View.GONE);
		}

		// Map the flat position onto a root category or one of its children
		CustomCategoryExtDTO categoryExt = null;
		boolean isRoot = false;
		int len = 0;
		// len counts the children of roots already passed, so position - len == i marks root i.
		// With rows A, a1, a2, B, C, c1, position 4 gives len 2 after A, and at i = 2 the test 4 -
		// 2 == 2 selects root C.
		outterLoop : for (int i = 0; i < dataList.size(); i++) {
			categoryExt = dataList.get(i);
			if (position - len == i) {
				isRoot = true;
				break;
			}
			if (categoryExt.getChildsCategoryDtos() != null
					&& categoryExt.getChildsCategoryDtos().size() > 0) {

				// If the target falls inside this root's children, it is child j = position - i -
				// len - 1: position 5 reaches C with len 2 and i 2, so 1 + 2 + 2 >= 5 and j = 0
				// picks c1. Otherwise these children are added to len and the walk moves on.
				if (categoryExt.getChildsCategoryDtos().size() + len + i >= position) {
					for (int j = 0; j < categoryExt.getChildsCategoryDtos().size(); j++) {
						if (j == position - i - len - 1) {
							categoryExt = categoryExt.getChildsCategoryDtos().get(j);
							break outterLoop;
						}
					}
				} else {
					len += categoryExt.getChildsCategoryDtos().size();
				}
			}
		}

		if (isRoot) {
			viewHolder.llContent.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		} else {
			viewHolder.llContent.setBackgroundColor(mContext.getResources().getColor(R.color.system_bg_color));
		}

		if (categoryExt != null) {
			String name = categoryExt.getTitle();
			if (!isRoot) {
				// Child titles are indented by four spaces so they sit under their root.
				name = "    " + name;
			}
			viewHolder.tvName.setText(name);
		}

		return convertView;
	}

	private class ViewHolder {
		private LinearLayout llContent;
		private TextView tvName;
		private ImageView ivMark;
	}

	public interface ClickCallBack {
		void clickDelete(int position);
	}

	public void setClickCallBack(ClickCallBack clickCallBack) {
		mClickCallBack = clickCallBack;
	}
}
