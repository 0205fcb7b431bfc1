/*
 * Lists an order's codes for refund, each row showing a ticked checkbox and a numbered label with
 * the code. getItem returns the OrderCodeDTO at the given position.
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
import com.velnotec.bean.OrderCodeDTO;

import java.util.ArrayList;
import java.util.List;

public class RefundCodeAdapter extends BaseAdapter{
	private Context context;
	private List<OrderCodeDTO> codes = new ArrayList<OrderCodeDTO>();
	
	public RefundCodeAdapter(Context context,List<OrderCodeDTO> codes){
		this.context = context;
		this.codes = codes;
	}
	
	public int getCount() {
		return codes.size();
	}

	public Object getItem(int position) {
		return codes.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_refuend_code_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			
			holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
			holder.txt_info = (TextView) convertView.findViewById(R.id.txt_info);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// The box is set checked on every bind, so a recycled row shows checked whatever was
		// tapped on it before.
		holder.checkbox.setChecked(true);
		// Pads the one-based number to two digits: position 0 gives 01, position 8 gives 09, and
		// position 9 gives 10.
		String number = position+1<10?"0"+(position+1):(position+1)+"";
		holder.txt_info.setText("密码"+number+" :   "+codes.get(position).getCode());
		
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
