/*
 * Lets the user edit a list of values for one product attribute, whose name arrives as the "title"
 * extra, starting from the "dataList" string list passed in. Two parallel lists back the rows.
 * dataList holds each row's label, which is always the title, and values holds each row's text;
 * both are added to and removed from at the same index so they stay the same length. Text typed in
 * a row reaches values only when its field loses focus, so the add row and the top-right button
 * clear the list's focus before acting. The top-right button returns values under the "dataList"
 * extra.
 */
package com.velnotec.release;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnotec.BaseNoUserActivity;
import com.velnotec.R;
import com.velnotec.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家产品颜色
 * 
 */
public class ProductColorActivity extends BaseNoUserActivity {

	private TextView tvRight;
	private CheckBox cbCheckedOrNot;
	private LinearLayout llAdd;
	private ListViewForScrollView listView;
	private TextView tvAdd;
	private List<String> dataList;
	private List<String> values;
	private MyAdapter adapter;
	private String title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_color);
		initView();
	}

	@Override
	protected void initView() {
		title = getIntent().getStringExtra("title");
		values = new ArrayList<String>();
		values = getIntent().getStringArrayListExtra("dataList");
		
		((TextView) findViewById(R.id.top_title)).setText(title);
		findViewById(R.id.layout_user_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.top_user_img).setVisibility(View.GONE);
		
		tvRight = (TextView) findViewById(R.id.tv_top_right);
		tvRight.setText("完成");
		tvRight.setVisibility(View.VISIBLE);
		
		cbCheckedOrNot = (CheckBox) findViewById(R.id.cb_select_or_not);
		cbCheckedOrNot.setText(title);
		llAdd = (LinearLayout) findViewById(R.id.ll_add);
		tvAdd = (TextView) findViewById(R.id.tv_add);
		listView = (ListViewForScrollView) findViewById(R.id.listView);
		
		dataList = new ArrayList<String>();
		// One label per incoming value keeps dataList index-aligned with values.
		for (int i = 0; i < values.size(); i++) {
			dataList.add(title);
		}
		
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		
		llAdd.setOnClickListener(clickListener);
	}

	@Override
	protected void initData() {
		
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.getId() == llAdd.getId()){
				// Moving focus away from the list makes the focused EditText lose focus and store
				// its text before the new empty row is appended.
				v.requestFocus();
				listView.clearFocus();
				dataList.add(title);
				values.add("");
				adapter.notifyDataSetChanged();
			}
		}
	};
	
	public void onTopUserClick(View view){
		// Clearing the list's focus first commits any text still being edited into values before
		// the list is returned.
		view.requestFocus();
		listView.clearFocus();
		Intent intent = new Intent();
		intent.putStringArrayListExtra("dataList", (ArrayList<String>) values);
		setResult(RESULT_CANCELED, intent);
		finish();
	}
	
	private class MyAdapter extends BaseAdapter {

		private LayoutInflater mInflater = null;

		public MyAdapter() {
			this.mInflater = LayoutInflater.from(ProductColorActivity.this);
		}

		@Override
		public int getCount() {
			return dataList != null ? dataList.size() : 0;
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
			final ViewHolder viewHolder;
			// A recycled view is reused only if it carries a ViewHolder; otherwise a new row is
			// inflated.
			if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ViewHolder)) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.adapter_color, null);
				viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.etValue = (EditText) convertView.findViewById(R.id.et_value);
				viewHolder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			if (dataList.size() > position) {
				viewHolder.tvName.setText(dataList.get(position));
			}
			if (values.size() > position) {
				viewHolder.etValue.setText(values.get(position));
			}
			// Only the last row shows the delete icon, so rows are removed from the end of the
			// list.
			if (position == this.getCount() - 1) {
				viewHolder.ivDelete.setVisibility(View.VISIBLE);
			} else {
				viewHolder.ivDelete.setVisibility(View.GONE);
			}
			
			// The listener is replaced on every bind so that it writes to the position this view
			// currently shows.
			viewHolder.etValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(!hasFocus){
						// The entry is replaced in place; the size check skips positions that no
						// longer exist after a delete.
						if (values.size() > position) {
							values.remove(position);
							values.add(position, viewHolder.etValue.getText().toString());
						}
					}
				}
			});
			
			viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Both lists lose the same index so that labels and values stay aligned.
					dataList.remove(position);
					values.remove(position);
					MyAdapter.this.notifyDataSetChanged();
				}
			});
			return convertView;
		}
	}

	private class ViewHolder {
		private TextView tvName;
		private ImageView ivDelete;
		private EditText etValue;
	}
}
