/*
 * Lists the preference categories held in a shared list on the application class. The entry whose
 * name matches the current category is drawn in a highlight colour, and every other entry in
 * black.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnotec.CscApp;
import com.velnotec.R;
import com.velnotec.bean.PrederenceCategoryDTO;

import java.util.List;

public class BusinessListCategorysAdapter extends BaseAdapter
{
	private List<PrederenceCategoryDTO> list_preferenceCategory;

	private Context context;

    private String current_category;

	public BusinessListCategorysAdapter(Context context,String current_category)
	{
		this.context = context;
		this.current_category = current_category;
		// The shared list is read only once, here, and a null list gives zero rows.
		list_preferenceCategory = CscApp.list_preferenceCategory;
	}

	@Override
	public int getCount()
	{
		return list_preferenceCategory==null?0:list_preferenceCategory.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list_preferenceCategory==null?null:list_preferenceCategory.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return list_preferenceCategory==null?0:position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		if (convertView==null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.item_categorys, null);
			viewHolder = new ViewHolder();
			viewHolder.txt_category = (TextView) convertView
					.findViewById(R.id.item_home_txt);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String name = list_preferenceCategory.get(position).getCategoryName();
		viewHolder.txt_category.setText(name);
        // The colour is set in both branches so recycled rows lose an old highlight.
        // TextUtils.equals treats two nulls as equal, so a null name matches a null current
        // category.
        if (TextUtils.equals(current_category,name)){
            viewHolder.txt_category.setTextColor(context.getResources().getColor(R.color.btn_get_normal));
        }else {
            viewHolder.txt_category.setTextColor(context.getResources().getColor(R.color.black));
        }

		return convertView;
	}

	private class ViewHolder
	{
		TextView txt_category;
	}

}
