/*
 * Lists city names with a fixed suffix and marks the row of the current city. That row is the one
 * whose index equals the first occurrence of the city in the list. It gets the normal text colour,
 * a selected select button and a click handler that reports its position through SelectClick.
 * Every other row gets another colour, an unselected button and no handler.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnotec.R;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter{
	/**
	 * Current city, matched against list entries with indexOf, so it compares with equals; if it
	 * is not in the list, no row is marked.
	 */
	private String city = null;
	private ArrayList<String> list_city=new ArrayList<String>();
	private Context context;
	SelectClick selectClick;
	public CityAdapter(Context context,String city,ArrayList<String> list_city,SelectClick selectClick){
		this.context = context;
		this.city = city;
		this.list_city=list_city;
		this.selectClick = selectClick;
	}

	@Override
	public int getCount() {
		return list_city.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_city_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.txt_city = (TextView)convertView.findViewById(R.id.txt_city);
			holder.txt_select = (TextView)convertView.findViewById(R.id.txt_select);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The same suffix is appended to every city name.
		holder.txt_city.setText(list_city.get(position)+"华南城");
		// indexOf returns the first match, so if the city appears twice only the earlier row is
		// marked.
		if(list_city.indexOf(city) == position){
			//既为当前城市
			holder.txt_city.setTextColor(context.getResources().getColor(R.color.text_normal));
			
			// The click listener is attached only on the current city's row; other rows have it
			// cleared below.
			holder.txt_select.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					selectClick.selectClick(position);
				}
			});
		}else{
			holder.txt_city.setTextColor(context.getResources().getColor(R.color.btn_map_sort_text));
			// Cleared because a recycled view may still carry the handler from the current-city
			// row.
			holder.txt_select.setOnClickListener(null);
		}
		
		//设置选中当前城市
		if(list_city.indexOf(city) == position){
			//既为当前城市
			holder.txt_select.setSelected(true);
		}else{
			// Reset explicitly for the same reason: a recycled row may still be in the selected
			// state.
			holder.txt_select.setSelected(false);
		}
		
		return convertView;
	}
	
	static class ViewHolder {
		TextView txt_city;
		TextView txt_select;// 选择城市按钮
	}
	/**
	 * 点击接口
	 */
	public interface SelectClick{
		public void selectClick(int position);
	} 
}
