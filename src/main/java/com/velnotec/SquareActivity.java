/*
 * Shows a list screen titled from the floorName extra, with the user button hidden and rows
 * supplied by a SquareAdapter built from this activity's context.
 */
package com.velnotec;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velnotec.adapter.SquareAdapter;

/**
 * 广场
 */
public class SquareActivity extends BaseNoUserActivity{
	
	private Context context;
	private ListView listview;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_square);
		context = this;
		initView();
	}

	@Override
	protected void initView() {
		String floorName = getIntent().getStringExtra("floorName");
		((TextView)findViewById(R.id.top_title)).setText(floorName);
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
		listview = (ListView) findViewById(R.id.listview);
		SquareAdapter adapter = new SquareAdapter(context);
		listview.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		
	}

}
