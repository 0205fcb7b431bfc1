/*
 * Lists refund reasons from a string array resource, one checkbox per reason. A box is checked
 * when its position string is in the shared select list. Taps go to the CheckListener with the
 * row's position, and the adapter never changes select itself. The caller updates that list and
 * refreshes to change what is checked.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.util.LogUtil;

import java.util.ArrayList;

public class RefundResaonAdapter extends BaseAdapter{
	private Context context;
	private CheckListener checkListener;
	private String[] reasons;
	
	private ArrayList<String> select = new ArrayList<String>();
	
	public RefundResaonAdapter(Context context,ArrayList<String> select,CheckListener checkListener){
		this.context = context;
		// The reasons are read once here, so getCount, getItem and getView all use this fixed
		// array.
		this.reasons = context.getResources().getStringArray(R.array.refuend_reason);
		this.select = select;
		this.checkListener = checkListener;
	}
	
	public int getCount() {
		return reasons.length;
	}

	public Object getItem(int position) {
		return reasons[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_refuend_reason_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			
			holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
			holder.txt_info = (TextView) convertView.findViewById(R.id.txt_info);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		LogUtil.Debug(select.size()+"   "+select.contains(position+""));
		// Both branches set the state so a recycled row loses a previous position's checked state.
		// The key is the position as a string, for example "2" for the third reason.
		if(select.contains(position+"")){
			holder.checkbox.setChecked(true);
		}else{
			holder.checkbox.setChecked(false);
		}
		
		// Set again on each bind so the listener reports this row's current position, not the one
		// it was first inflated for.
		holder.checkbox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				checkListener.check(position, v);
			}
		});
		
		holder.txt_info.setText(reasons[position]);
		
		return convertView;
	}
	
	static class ViewHolder{
		CheckBox checkbox;
		TextView txt_info;
	}
	
	public interface CheckListener{
		public void check(int position,View view);
	}
}
