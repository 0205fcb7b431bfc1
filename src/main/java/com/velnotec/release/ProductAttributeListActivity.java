/*
 * Shows a single-choice list of attribute values and returns the one tapped. The option array, the
 * currently checked value and the title come from intent extras, and the array and checked value
 * go to ProductAttributeListAdapter. A tap returns the chosen string under "value", along with the
 * caller's "position" extra echoed back unchanged, using result code 0.
 */
package com.velnotec.release;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnotec.BaseNoUserActivity;
import com.velnotec.R;
import com.velnotec.adapter.ProductAttributeListAdapter;

/**
 * 产品属性列表
 *
 */
public class ProductAttributeListActivity extends BaseNoUserActivity {

	private ListView listView;
	private String[] attributes;
	private int mPosition;
	private ProductAttributeListAdapter adapter;
	/**
	 * 选择的值
	 */
	private String checkedStr;
	private String title;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_option);
		initView();
		initData();
	}
	
	@Override
	protected void initView() {
		// Defaults to 0 when the caller passes no position; the value is only returned, never used
		// for display.
		mPosition = getIntent().getIntExtra("position", 0);
		attributes = getIntent().getStringArrayExtra("attributes");
		checkedStr = getIntent().getStringExtra("checkedValue");
		title = getIntent().getStringExtra("title");
		TextView top_title =  (TextView)findViewById(R.id.top_title);
		top_title.setText(title);
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
        adapter = new ProductAttributeListAdapter(this, attributes,checkedStr);
        listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// The tapped position indexes attributes directly, so the adapter's rows must map
				// one-to-one onto the array.
				intent.putExtra("value", attributes[position]);
				intent.putExtra("position", mPosition);
				setResult(0, intent);
				finish();
			}
        });
	}

	@Override
	protected void initData() {
		
	}
	
	public void onTopUserClick(View view){
		// Finishes without calling setResult, so the caller gets RESULT_CANCELED, which equals the
		// 0 used for a selection, with no intent data.
		finish();
	}
	
	
}
