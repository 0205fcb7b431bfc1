/*
 * Lists attribute option strings as rows, with a check mark beside the option equal to the value
 * given at construction. setData swaps the array and refreshes the list, but the selected value is
 * fixed once the adapter is built.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotec.R;

/**
 * @description 多属性产品
 */
public class ProductAttributeListAdapter extends BaseAdapter {

	private Context mContext;
	
	private String[] attributes;
	
	private LayoutInflater  mInflater;
	
	private String value = "";
	
	/**
	 * value is compared with equals against each option, so matching is exact and case-sensitive.
	 */
	public ProductAttributeListAdapter(Context context,String[] attributes,String value)
	{
		this.mContext = context;
		this.attributes = attributes;
		mInflater=LayoutInflater.from(mContext);
		this.value = value;
	}
	
	
	public void setData(String[] attributes)
	{
		this.attributes = attributes;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount()
	{
		return attributes != null ? attributes.length : 0 ;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		// A recycled view is reused only if it carries this adapter's ViewHolder tag; otherwise a
		// fresh row is inflated.
		if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ViewHolder)
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		else
		{
			viewHolder = new ViewHolder();
            convertView= mInflater.inflate(R.layout.adapter_release_option, null);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.ivChecked = (ImageView) convertView.findViewById(R.id.iv_checked);
            convertView.setTag(viewHolder);
		}
		// Guards against a position past the array's end; such a row keeps whatever text and check
		// state it had before.
		if (attributes.length > position)
        {
        	String content = attributes[position];
        	//判断条件
        	if (content.equals(value))
        	{
        		viewHolder.ivChecked.setVisibility(View.VISIBLE);
        	}
        	else
        	{
        		// INVISIBLE rather than GONE keeps the check mark's space, so the text stays
        		// aligned across rows.
        		viewHolder.ivChecked.setVisibility(View.INVISIBLE);
        	}
            viewHolder.tvContent.setText(content);   
        }
		return convertView;
	}
	
	
	private class ViewHolder
	{
		private TextView tvContent;
		private ImageView ivChecked;
	}

}
