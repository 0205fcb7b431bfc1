/*
 * Edits a list of name/value attribute pairs received under "cusProperty" and returns the edited
 * list under the same key when the top-right "完成" is tapped. The inner adapter binds each
 * CustomAttributePO to a row with two EditTexts and copies edits back into the list only when a
 * field loses focus. The add row appends an empty entry, and the delete icon, shown only on the
 * last row, removes that entry. Because edits are saved on focus loss, onTopUserClick moves focus
 * away before it packs the list into the result.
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
import com.velnotec.bean.CustomAttributePO;
import com.velnotec.view.ListViewForScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义属性
 *
 */
public class CustomAttributesActivity extends BaseNoUserActivity{

	private TextView tvRight;
	private CheckBox cbCheckedOrNot;
	private ListViewForScrollView listView;
	
	private LinearLayout llAdd;
	private List<CustomAttributePO> dataList;//自定义属性集合
	private CustomAttributeListAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_attributes);
		
		initView();
	}
	
	@Override
	protected void initView() {
		dataList = new ArrayList<CustomAttributePO>();
		// The list from the intent replaces the empty one created on the line above, and adds,
		// edits and deletes all change it in place.
		dataList = (List<CustomAttributePO>) getIntent().getSerializableExtra("cusProperty");
		TextView top_title =  (TextView)findViewById(R.id.top_title);
		top_title.setText("自定义属性");
		findViewById(R.id.layout_user_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.top_user_img).setVisibility(View.GONE);
		tvRight = (TextView) findViewById(R.id.tv_top_right);
		tvRight.setText("完成");
		tvRight.setVisibility(View.VISIBLE);
		cbCheckedOrNot = (CheckBox) findViewById(R.id.cb_select_or_not);
		
		listView = (ListViewForScrollView) findViewById(R.id.listView);
		llAdd = (LinearLayout) findViewById(R.id.ll_add);
		
		adapter = new CustomAttributeListAdapter();
		listView.setAdapter(adapter);
		
		llAdd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CustomAttributePO attribute = new CustomAttributePO();
				// Empty strings rather than null make the new row's EditTexts show blank text.
				attribute.setProperty("");
				attribute.setPropertyname("");
				dataList.add(attribute);
				
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void initData() {
		
	}

	public void onTopUserClick(View view){
		view.requestFocus();//避免 focus 留在 editText上，获取不到cusProperty的值
		// Clearing focus fires the focused EditText's listener, which copies its text into
		// dataList before the list is serialized below.
		listView.clearFocus();
		
		Intent intent = new Intent();
		intent.putExtra("cusProperty", (Serializable)dataList);
		// Result code 0 is used for completion; the caller reads the edited list from the
		// "cusProperty" extra.
		setResult(0,intent);
		finish();
	}
	
	
	/**
	 * 自定义属性 Adapter
	 *
	 */
	private class CustomAttributeListAdapter extends BaseAdapter {
		
		private  LayoutInflater mInflater;
		
		public CustomAttributeListAdapter() {
			mInflater = LayoutInflater.from(CustomAttributesActivity.this);
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows instead of failing.
			return dataList!=null ? dataList.size() : 0;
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
		public View getView(final int position, View convertView,ViewGroup parent) {
			ViewHolder viewHolder;
			// A recycled row is reused only when its tag is a ViewHolder; any other view is
			// replaced by a newly inflated row.
			if (convertView != null && convertView.getTag() != null && ((convertView.getTag() instanceof ViewHolder))) {  
				viewHolder = (ViewHolder) convertView.getTag();
            }  
            else {  
                viewHolder = new ViewHolder();

                convertView = mInflater.inflate(R.layout.adapter_custom_attribute, null);
                viewHolder.etName = (EditText) convertView.findViewById(R.id.et_name);
                viewHolder.etValue = (EditText) convertView.findViewById(R.id.et_value);
                viewHolder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
                convertView.setTag(viewHolder);
            }
			
			// Guards the read so a stale position past the end of the list leaves the row's fields
			// unchanged.
			if (dataList.size()>position) {
				CustomAttributePO attribute = dataList.get(position);
				viewHolder.etName.setText(attribute.getProperty());
				viewHolder.etValue.setText(attribute.getPropertyname());
			}
			
			//只显示最后一个item删除按钮才可见
			if((dataList.size()-1) == position){
				// With three attributes, only position 2 shows the icon, so deleting always
				// removes the last entry and the others keep their positions.
				viewHolder.ivDelete.setVisibility(View.VISIBLE);
			}else{
				viewHolder.ivDelete.setVisibility(View.INVISIBLE);
			}
			
			final ViewHolder holder = viewHolder;
			// Listeners are reattached on every bind so a recycled row writes back to the position
			// it now shows, captured through the final parameter.
			viewHolder.etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (!hasFocus) {
						// The size check skips the write when the position no longer exists, for
						// example after that row was removed while its field still held focus.
						if (dataList.size()>position) {
							dataList.get(position).setProperty(holder.etName.getText().toString());
						}
					}
				}
			});
			viewHolder.etValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (!hasFocus) {
						if (dataList.size()>position) {
							dataList.get(position).setPropertyname(holder.etValue.getText().toString());
						}
					}
				}
			});
			
			viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dataList.remove(position);
					// Refreshing after removal moves the delete icon to the new last row.
					notifyDataSetChanged();
				}
			});

			return convertView;
		}
		
		private final class ViewHolder{
			private EditText etName;
			private EditText etValue;
			private ImageView ivDelete;
		}
	}
}
