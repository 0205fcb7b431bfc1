/*
 * Shows a fixed list of company-type labels in a dialog and passes item taps to a listener the
 * caller supplies. The list view is created only in onCreate, which runs when the dialog is first
 * shown, so setOnItemClickListener must be called after that. The inner adapter reads the
 * companyTypes field on every call, so a replaced array shows up the next time the list redraws.
 */
package com.velnotec.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velnotec.R;

public class BusinessModelDialog extends Dialog {
	private ListView listview;
	Context context;
	String[] companyTypes={"经营模式","贸易型","生产型","服务型","招商代理","政府机构","其他"};

	public BusinessModelDialog(Context context) {
		super(context, R.style.HelpDialog);
		this.context = context;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_business_model, null);
        setContentView(view);
        listview=(ListView)view.findViewById(R.id.listview);
        listview.setAdapter(new BusinessModelAdapter());
	}
	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener){
		listview.setOnItemClickListener(onItemClickListener);
	}

	public String[] getCompanyTypes() {
		return companyTypes;
	}
	/**
	 * Swapping the array does not notify the adapter, so visible rows change only on the next
	 * redraw.
	 */
	public void setCompanyTypes(String[] companyTypes) {
		this.companyTypes = companyTypes;
	}
	class BusinessModelAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return companyTypes.length;
		}

		@Override
		public Object getItem(int position) {
			return companyTypes[position];
		}

		@Override
		public long getItemId(int position) {
			// The row id is the array index, matching the position the click listener receives.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused.
			TextView view=(TextView) View.inflate(context, R.layout.activity_open_shop_dongmeng_item, null);
			view.setText(companyTypes[position]);
			return view;
		}
		
	}

}
