/*
 * Edits three supply values passed in as extras and returns them as a result. The radio choice
 * decides whether the deposit-ratio row is shown and whether its value is checked and returned. A
 * ratio outside 1 to 100 keeps the screen open.
 */
package com.velnotec.release;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velnotec.BaseNoUserActivity;
import com.velnotec.R;
import com.velnotec.util.ToastUtil;

/**
 * 供货信息: supply quantity (empty = 数量不限) and supply mode, "all" for 现货 or "deposit" for
 * 可调货, which takes a deposit ratio in percent. Takes and returns "supplyNum", "supplyMode" and
 * "depositRatio".
 */
public class SupplyModeActivity extends BaseNoUserActivity {

	private static final String MODE_ALL = "all";
	private static final String MODE_DEPOSIT = "deposit";

	private EditText etSupplyNum;
	private EditText etDepositRatio;
	private RadioGroup rgSupplyMode;
	private LinearLayout llDepositRatio;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supply_mode);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.top_title)).setText("供货信息");
		etSupplyNum = (EditText) findViewById(R.id.et_supply_num);
		etDepositRatio = (EditText) findViewById(R.id.et_deposit_ratio);
		rgSupplyMode = (RadioGroup) findViewById(R.id.rg_supply_mode);
		llDepositRatio = (LinearLayout) findViewById(R.id.ll_deposit_ratio);
		rgSupplyMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// 只有可调货需要定金比例
				llDepositRatio.setVisibility(checkedId == R.id.rb_supply_deposit ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	protected void initData() {
		String supplyNum = getIntent().getStringExtra("supplyNum");
		String supplyMode = getIntent().getStringExtra("supplyMode");
		String depositRatio = getIntent().getStringExtra("depositRatio");
		// Missing extras become empty fields rather than the text "null".
		etSupplyNum.setText(supplyNum == null ? "" : supplyNum);
		etDepositRatio.setText(depositRatio == null ? "" : depositRatio);
		// Nothing chosen yet counts as 现货.
		if (TextUtils.isEmpty(supplyMode) || MODE_ALL.equals(supplyMode)) {
			rgSupplyMode.check(R.id.rb_supply_all);
		} else {
			rgSupplyMode.check(R.id.rb_supply_deposit);
		}
		// Sets the row visibility directly as well, so it matches the checked mode whether or not
		// the change listener ran for this check.
		llDepositRatio.setVisibility(rgSupplyMode.getCheckedRadioButtonId() == R.id.rb_supply_deposit ? View.VISIBLE
				: View.GONE);
	}

	/**
	 * 完成: returns the values with result code 0; the deposit ratio only for 可调货.
	 */
	public void onTopUserClick(View view) {
		// An empty quantity is returned as it is; an empty string stands for no limit.
		String supplyNum = etSupplyNum.getText().toString().trim();
		String supplyMode = MODE_ALL;
		String depositRatio = "";
		if (rgSupplyMode.getCheckedRadioButtonId() == R.id.rb_supply_deposit) {
			supplyMode = MODE_DEPOSIT;
			depositRatio = etDepositRatio.getText().toString().trim();
			// Text that is not a whole number counts as 0 and so fails the range check; for
			// example "abc" or "0" gives the toast, while "050" passes and is returned as "50".
			int ratio = 0;
			try {
				ratio = Integer.parseInt(depositRatio);
			} catch (NumberFormatException e) {
				ratio = 0;
			}
			if (ratio < 1 || ratio > 100) {
				ToastUtil.showToast(this, "请填写1-100的定金比例");
				return;
			}
			depositRatio = String.valueOf(ratio);
		}
		Intent intent = new Intent();
		intent.putExtra("supplyNum", supplyNum);
		intent.putExtra("supplyMode", supplyMode);
		intent.putExtra("depositRatio", depositRatio);
		// Result code 0 with data marks completion; closing the screen any other way returns no
		// data.
		setResult(0, intent);
		finish();
	}

}
