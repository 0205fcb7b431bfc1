/*
 * Confirms a submitted refund and offers a button that opens OrderInfoActivity for the order id
 * received in the extra "orderId", while the back action just finishes this screen.
 */
package com.velnotec;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 退款成功页面
 */
public class RefundSuccessActivity extends BaseNoUserActivity {
	private Context context;
	// 成功返回按钮
	private Button btnBack;
	private String orderId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_success);
		initView();
	}

	@Override
	protected void initView() {
		context = this;
		orderId = getIntent().getStringExtra("orderId");
		((TextView) findViewById(R.id.top_title)).setText("申请退款");
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
		btnBack = (Button) findViewById(R.id.back);
		widgetListener();

	}

	private void widgetListener() {
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, OrderInfoActivity.class);
				// Passes on the same id received from RefundActivity so the order details screen
				// can load that order.
				intent.putExtra("orderId", orderId);
				startActivity(intent);

			}
		});

	}

	@Override
	protected void initData() {

	}

	@Override
	public void onBackClick(View v) {
		finish();

	}
}
