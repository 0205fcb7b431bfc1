/*
 * Binds CategoryLightBean names into list rows for one of two panes, chosen by flag at
 * construction: the left pane uses a row with a fixed width and a selection icon, and the right
 * pane uses a row with only text. The selection is kept both as an index and as the selected
 * category's name. Left rows show the icon by comparing their own name with the stored name, so
 * the match is by text, not by index. Tapping a row's text stores the selection, redraws the list,
 * then passes the position to the registered listener.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.CategoryLightBean;

import java.util.ArrayList;

public class CategoryItemAdapter extends BaseAdapter{
	
	private Context context;
	private ArrayList<CategoryLightBean> list;
	/**
	 * Pixel width given to each newly inflated left-pane row container and its title; the right
	 * pane never reads it.
	 */
	int left_width;
	/**
	 * Picks the row layout in getView: true builds left-pane rows, false builds right-pane rows.
	 */
	boolean flag;
	
	/**
	 * -1 means nothing is selected yet.
	 */
	private int selectedPos = -1;
	/**
	 * Name of the selected category; two categories with the same name would both show the icon.
	 */
	private String selectedText = "";
	
	private OnItemClickListener mOnItemClickListener;
	
	public interface OnItemClickListener {
		void onItemClick(View view, int position);   //这个在接口中会自动生成 不需要修饰符public.
	}
	
	public CategoryItemAdapter(Context context,ArrayList<CategoryLightBean> list,int left_width,boolean flag){
		this.context = context;
		this.list = list;
		this.left_width = left_width;
		this.flag = flag;
	}
	/**
	 * Stores the index and its name only when pos is below the list size, then redraws every row;
	 * a larger pos is ignored and the old selection stays.
	 */
	public void setSelectedPosition(int pos){
		if(list != null && pos < list.size()){
			selectedPos = pos;
			selectedText = list.get(pos).getCategoryName();
			notifyDataSetChanged();
		}
	}
	/**
	 * 设置选中，仅设置颜色、值，不更新界面
	 * @param pos
	 */
	public void setSelectedPositionNoNotify(int pos){
		// Unlike setSelectedPosition, the index is stored even when out of range; the name is then
		// left at its previous value.
		selectedPos = pos;
		if(list != null && pos < list.size()){
			selectedText = list.get(pos).getCategoryName();
		}
	}
	/**
	 * 获取选中项的索引
	 * @return 选中项的索引
	 */
	public int getSelectedPosition(){
		// Returns -1 when the stored index has run past the list, e.g. index 4 stored and the list
		// then shrinks to 3 items.
		if(list != null && selectedPos< list.size()){
			return selectedPos;
		}
		return -1;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}



	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(flag){//左侧listview适配器
			ViewHolder viewHolder = null;
			if(convertView ==null){
				convertView = LayoutInflater.from(context).inflate(R.layout.item_left_choose, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.rLayout = (RelativeLayout) convertView.findViewById(R.id.layout);
				viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
				viewHolder.txt_name = (TextView)convertView.findViewById(R.id.left_txt_title);
				
				// Widths are applied only at inflation; recycled rows keep them from then on.
				viewHolder.rLayout.getLayoutParams().width = left_width;
				viewHolder.txt_name.setWidth(left_width);
				
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			String categoryName = "";
			if(list != null &&  position < list.size()){
				categoryName = list.get(position).getCategoryName();
			}
			viewHolder.txt_name.setText(categoryName);
			
			if(selectedText != null && selectedText.equals(categoryName)){
				viewHolder.icon.setVisibility(View.VISIBLE);
			}else{
				viewHolder.icon.setVisibility(View.GONE);
			}
			
			// The listener is rebound on every bind so that it captures this row's current
			// position, not the position of the row the recycled view last showed.
			viewHolder.txt_name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectedPos = position;
					// setSelectedPosition redraws the rows before the listener runs, so the icon
					// has already moved when the callback fires.
					setSelectedPosition(selectedPos);
					if(mOnItemClickListener != null){
						mOnItemClickListener.onItemClick(v, selectedPos);
					}
				}
			});
		}else{//右侧listview适配器
			ViewHolder viewHolder = null;
			if(convertView ==null){
				convertView = LayoutInflater.from(context).inflate(R.layout.item_right_choose, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.txt_name = (TextView)convertView.findViewById(R.id.right_txt_title);
				
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			String categoryName = "";
			if(list != null &&  position < list.size()){
				categoryName = list.get(position).getCategoryName();
			}
			viewHolder.txt_name.setText(categoryName);
			
			if(selectedText != null){
				selectedText.equals(categoryName);
			}
			
			viewHolder.txt_name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectedPos = position;
					setSelectedPosition(selectedPos);
					if(mOnItemClickListener != null){
						mOnItemClickListener.onItemClick(v, selectedPos);
					}
				}
			});
		}
		
		return convertView;
	}
	
	public void setOnItemClickListener(OnItemClickListener listener){
		this.mOnItemClickListener = listener;
	}
	
	private class ViewHolder{
		TextView  txt_name;
		ImageView icon;
		RelativeLayout rLayout;
	}

}
