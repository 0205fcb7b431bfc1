/*
 * Edits sample-offer settings: whether samples are offered, unit price, sample count and freight,
 * all prefilled from Intent extras. Tapping "完成" returns the current values with result code 0 and
 * closes the screen.
 */
package com.velnotec.release;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.velnotec.BaseNoUserActivity;
import com.velnotec.R;

/**
 * 提供样品--是否提供样品
 */

public class SampleActivity extends BaseNoUserActivity {

	private CheckBox cbSampleOrNot;
	private TextView tvRight;
	private EditText etUnitPrice;
	private EditText etSampleNum;
	private EditText etFreight;
	
	private String isOfferSample="";
	private String count = "";
	private String freight = "";
	private String unitPrice = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sample);
		initView();
	}

	@Override
	protected void initView() {
		isOfferSample = getIntent().getStringExtra("isOfferSample");
		count = getIntent().getStringExtra("count");
		freight = getIntent().getStringExtra("freight");
		// The price arrives under "priceS" but is returned under "unitPrice"; the keys differ
		// going in and coming out.
		unitPrice = getIntent().getStringExtra("priceS");
		
		((TextView) findViewById(R.id.top_title)).setText("提供样品");
		findViewById(R.id.layout_user_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.top_user_img).setVisibility(View.GONE);
		tvRight = (TextView) findViewById(R.id.tv_top_right);
		tvRight.setText("完成");
		tvRight.setVisibility(View.VISIBLE);
		
		cbSampleOrNot = (CheckBox) findViewById(R.id.cb_sample_or_not);
		// Only the exact string "Y" checks the box; null or any other value leaves it unchecked.
		if("Y".equals(isOfferSample)){
			cbSampleOrNot.setChecked(true);
		}else{
			cbSampleOrNot.setChecked(false);
		}
		
		etUnitPrice = (EditText) findViewById(R.id.et_unit_price);
		etUnitPrice.setText(unitPrice);
		etSampleNum = (EditText) findViewById(R.id.et_sample_num);
		etSampleNum.setText(count);
		etFreight = (EditText) findViewById(R.id.et_freight);
		etFreight.setText(freight);
	}

	@Override
	protected void initData() {

	}

	public void onTopUserClick(View view) {
		Intent intent = new Intent();
		// Returned as a boolean under "provideSample", while the input is the "isOfferSample"
		// string.
		intent.putExtra("provideSample", cbSampleOrNot.isChecked());
		intent.putExtra("unitPrice", etUnitPrice.getText().toString());
		intent.putExtra("sampleNum", etSampleNum.getText().toString());
		// All values go back as raw text, possibly empty, with no checks.
		intent.putExtra("freight", etFreight.getText().toString());
		setResult(0, intent);
		finish();
	}

}
