/*
 * Shows the after-sales tab of a product's detail screen as a fixed layout; initView has nothing
 * to wire.
 */
package com.velnotec.activity;

import android.os.Bundle;

import com.velnotec.R;
import com.velnotec.base.BaseActivity;

/**
 * 商品详情的“售后保障”标签页（ProductDetail4Activity 的第二个标签），展示平台的售后说明。
 */
public class AfterSalesStateActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_after_sales_state);
		initView();
	}

	@Override
	protected void initView() {
	}
}
