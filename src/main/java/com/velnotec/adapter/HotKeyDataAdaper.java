/*
 * Shows hot search keywords as grid cells, each a TextView whose background marks whether it is
 * the selected cell. setPosition stores the selected index that getView compares against, so the
 * change appears once the grid rebinds its cells.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.HotKeyData;
import com.velnotec.util.ViewHolder;

import java.io.Serializable;
import java.util.List;

public class HotKeyDataAdaper extends MyBaseAdapter<HotKeyData, GridView> implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<String> lists;
	/**
	 * -1 matches no position, so no cell is highlighted until setPosition is called.
	 */
	private int curPosition = -1;

	public HotKeyDataAdaper(Context context, List<String> data) {
		MyBaseAdapter.context = context;
		lists = data;
	}

	@Override
	public int getCount() {
		return lists == null ? 0 : lists.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.search_hot_item, null, false);
		}
		TextView hotKey =ViewHolder.get(convertView,R.id.hot_key);

		if(position == curPosition){
			hotKey.setBackgroundResource(R.mipmap.icon_pro_format_bg_2);
		}else{
			hotKey.setBackgroundResource(R.mipmap.icon_pro_format_bg_1);
		}
		// getCount is 0 for a null list, so this read only runs when the list exists.
		hotKey.setText(lists.get(position));

		return convertView;
	}
	public int setPosition(int position){
		return this.curPosition = position;
	}



}
