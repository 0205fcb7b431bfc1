/*
 * Shows the category name of each EnterpriseCategoryDTO in a single-text row, reusing recycled
 * rows through a ViewHolder stored in the view's tag.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.EnterpriseCategoryDTO;

import java.util.List;

public class CategorysAdapter extends BaseAdapter{
	
	private Context context;
	private List<EnterpriseCategoryDTO> enterpriseCategoryDTOs;
	
	public CategorysAdapter(Context context,List<EnterpriseCategoryDTO> enterpriseCategoryDTOs){
		this.context = context;
		this.enterpriseCategoryDTOs = enterpriseCategoryDTOs;
	}
	@Override
	public int getCount() {
		return enterpriseCategoryDTOs.size();
	}

	@Override
	public Object getItem(int positon) {
		return enterpriseCategoryDTOs.get(positon);
	}

	@Override
	public long getItemId(int positon) {
		// The row id is the position itself.
		return positon;
	}

	@Override
	public View getView(int positon, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			// Inflating with a null root means the layout's own root layout_* attributes are not
			// applied against the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_categorys, null);
			holder = new ViewHolder();
			holder.txt_category = (TextView)convertView.findViewById(R.id.item_home_txt);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The name is looked up on every bind because a recycled row still holds the text of its
		// previous position.
		holder.txt_category.setText(enterpriseCategoryDTOs.get(positon).getCategoryName());
		return convertView;
	}
	private class ViewHolder{
		TextView txt_category;
	}
	
}
