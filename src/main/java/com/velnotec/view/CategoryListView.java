/*
 * Builds a two-pane category picker: the left list shows parent items and the right list shows the
 * children of the tapped parent. init indexes each parent's child list by position and fills the
 * shared childrenItem list that backs the right adapter. It then wires both click handlers, and a
 * final choice is reported through mOnSelectListener. The data-taking constructor sets menuItems
 * and left_width before calling init, because init reads both.
 */
package com.velnotec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velnotec.R;
import com.velnotec.adapter.CategoryItemAdapter;
import com.velnotec.bean.CategoryLightBean;
import com.velnotec.iterf.MoreLVClicklistener;

import java.util.ArrayList;

public class CategoryListView extends LinearLayout {
	private static final String TAG = CategoryListView.class.getSimpleName();
	private ListView firstMenuListView;
	private ListView secondMenuListView;
	private CategoryItemAdapter firstMenuListViewAdapter;
	private CategoryItemAdapter secondMenuListViewAdapter;
	private MoreLVClicklistener mOnSelectListener;// 数据回调接口
	/**
	 * This is the right adapter's backing list; it is cleared and refilled in place so the adapter
	 * keeps the same reference.
	 */
	private ArrayList<CategoryLightBean> childrenItem = new ArrayList<CategoryLightBean>();// 子节点数据
	private ArrayList<CategoryLightBean> menuItems = new ArrayList<CategoryLightBean>();// 父节点数据
	/**
	 * Maps a parent's position to its child list; for example, key 2 holds the children of the
	 * third parent.
	 */
	private SparseArray<ArrayList<CategoryLightBean>> childrenItems = new SparseArray<ArrayList<CategoryLightBean>>();
	private int firstMenuPosition = 0; //一级菜单默认选中
	private int secondMenuPosition = 0; //二级菜单默认选中
	private int left_width ;

	public CategoryListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Here menuItems stays empty and left_width stays 0, and init applies that 0 as the left
		// list's width.
		init(context);
	}

	public CategoryListView(Context context,ArrayList<CategoryLightBean> menuList,int left_width) {
		super(context);
		this.menuItems = menuList;
		this.left_width = left_width;
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_secondlistview, this, true);
		firstMenuListView = (ListView) findViewById(R.id.listView);
		firstMenuListView.getLayoutParams().width = left_width;
		secondMenuListView = (ListView) findViewById(R.id.listView2);
		for (int i = 0; i < menuItems.size(); i++) {
			// A null child list is stored as null, which the left click handler treats the same as
			// an empty list.
			childrenItems.put(i, (ArrayList<CategoryLightBean>) menuItems.get(i).getChildNodes());
		}
		firstMenuListViewAdapter = new CategoryItemAdapter(context, menuItems,left_width,true);
		firstMenuListViewAdapter.setSelectedPositionNoNotify(firstMenuPosition);
		firstMenuListView.setAdapter(firstMenuListViewAdapter);
		firstMenuListViewAdapter.setOnItemClickListener(new CategoryItemAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				ArrayList<CategoryLightBean> item=childrenItems.get(position);
				childrenItem.clear();
				if (item != null) {
					childrenItem.addAll(item);
				}
				// The right list is refreshed even for a parent without children, so it empties
				// instead of keeping the previous parent's items.
				secondMenuListViewAdapter.notifyDataSetChanged();
				// A parent with a null or empty child list is itself the final choice and is
				// reported at once; otherwise only the right list changes and the report waits for
				// a child tap.
				if (item == null) {
					if (mOnSelectListener != null) {
						mOnSelectListener.getValue(menuItems.get(position));
					}
				} else {
					if (item.size() <= 0) {
						if (mOnSelectListener != null) {
							mOnSelectListener.getValue(menuItems.get(position));
						}
					}
				}
			}
		});
		// Preloads the children of the default parent, position 0, so the right list is filled on
		// first show; the size check covers an empty menu.
		if (firstMenuPosition < childrenItems.size() && childrenItems.get(firstMenuPosition) != null) {
			childrenItem.addAll(childrenItems.get(firstMenuPosition));
		}
		// The left click handler uses this adapter, which works because clicks can only arrive
		// after init has assigned it.
		secondMenuListViewAdapter = new CategoryItemAdapter(context, childrenItem,left_width,false);
		secondMenuListViewAdapter.setSelectedPositionNoNotify(secondMenuPosition);
		secondMenuListView.setAdapter(secondMenuListViewAdapter);
		secondMenuListViewAdapter.setOnItemClickListener(new CategoryItemAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// position indexes childrenItem, which mirrors the children of the most recently
				// tapped parent.
				CategoryLightBean menuItem = childrenItem.get(position);
				if (mOnSelectListener != null) {
					mOnSelectListener.getValue(menuItem);
				}
			}
		});
		setDefaultSelect();
	}

	/**
	 * 初始化默认参数
	 */
	public void setDefaultSelect() {
		firstMenuListView.setSelection(firstMenuPosition);
		secondMenuListView.setSelection(secondMenuPosition);
	}

	/**
	 * 对外提供数据回调接口
	 */
	public void setCascadingMenuViewOnSelectListener(MoreLVClicklistener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

}
