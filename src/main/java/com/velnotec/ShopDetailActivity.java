/*
 * Shows a shop's company profile from a CompanyInfoBean passed in the launching intent under
 * "companyInfoBean". onCreate sets the layout and calls initView, which binds the twelve text
 * views and then calls initData, so every field is set before initData writes to it. Each value
 * has every occurrence of the text "null" removed, and all but the introduction are formatted
 * through getMyString with a label string resource.
 */
package com.velnotec;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velnotec.bean.CompanyInfoBean;

/** 
 * 店铺详情
 */
public class ShopDetailActivity extends BaseNoUserActivity {
	// 公司简介
	private TextView txt_store_info_company_intro;
	// 主营货号
	private TextView txt_store_info_main_profile;
	// 经营模式
	private TextView txt_store_info_business_model;
	// 主营行业
	private TextView txt_store_info_main_industry;
	// 是否支持加工
	private TextView txt_store_info_is_machinable;
	// 归属城市
	private TextView txt_store_info_city;
	// 注册时间
	private TextView txt_store_info_register_time;
	// 法人
	private TextView txt_store_info_leal_person;
	// 业务类型
	private TextView txt_store_info_business_type;
	// 注册资金
	private TextView txt_store_info_register_money;
	// 年营业额
	private TextView txt_store_info_annual_sales_volume;
	// 雇员人数
	private TextView txt_store_info_employees_number;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_detail);

		// initData is called from the end of initView rather than from here, so the views are
		// bound before they are filled.
		initView();
	}

	@Override
	protected void initView() {
		((TextView) (findViewById(R.id.top_title))).setText(R.string.store_info);
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);

		txt_store_info_company_intro = (TextView) findViewById(R.id.txt_store_info_company_intro);
		txt_store_info_main_profile = (TextView) findViewById(R.id.txt_store_info_main_profile);
		txt_store_info_business_model = (TextView) findViewById(R.id.txt_store_info_business_model);
		txt_store_info_main_industry = (TextView) findViewById(R.id.txt_store_info_main_industry);
		txt_store_info_is_machinable = (TextView) findViewById(R.id.txt_store_info_is_machinable);
		txt_store_info_city = (TextView) findViewById(R.id.txt_store_info_city);
		txt_store_info_register_time = (TextView) findViewById(R.id.txt_store_info_register_time);
		txt_store_info_leal_person = (TextView) findViewById(R.id.txt_store_info_leal_person);
		txt_store_info_business_type = (TextView) findViewById(R.id.txt_store_info_business_type);
		txt_store_info_register_money = (TextView) findViewById(R.id.txt_store_info_register_money);
		txt_store_info_annual_sales_volume = (TextView) findViewById(R.id.txt_store_info_annual_sales_volume);
		txt_store_info_employees_number = (TextView) findViewById(R.id.txt_store_info_employees_number);

		initData();
	}

	@Override
	protected void initData() {
		// The bean must be present in the intent; the text calls below read it without a null
		// check.
		CompanyInfoBean bean = (CompanyInfoBean) getIntent().getSerializableExtra("companyInfoBean");
		// replace drops every "null" substring, so a field the server sent as the text "null"
		// shows as an empty string instead.
		txt_store_info_company_intro.setText(bean.getIntroduce().replace("null", ""));
		txt_store_info_main_profile.setText(getMyString(R.string.txt_store_info_main_profile,
				bean.getGoods().replace("null", "")));
		txt_store_info_business_model.setText(getMyString(R.string.txt_store_info_business_model,
				bean.getModel().replace("null", "")));
		txt_store_info_main_industry.setText(getMyString(R.string.txt_store_info_main_industry,
				bean.getTrades().replace("null", "")));
		txt_store_info_is_machinable.setText(getMyString(R.string.txt_store_info_is_machinable, bean.getDiy()
				.replace("null", "")));
		txt_store_info_city.setText(getMyString(R.string.txt_store_info_city,
				bean.getArea().replace("null", "")));
		txt_store_info_register_time.setText(getMyString(R.string.txt_store_info_register_time,
				bean.getRegDate().replace("null", "")));
		txt_store_info_leal_person.setText(getMyString(R.string.txt_store_info_leal_person,
				bean.getPerson().replace("null", "")));
		txt_store_info_business_type.setText(getMyString(R.string.txt_store_info_business_type,
				bean.getModel().replace("null", "")));
		txt_store_info_register_money.setText(getMyString(R.string.txt_store_info_register_money,
				bean.getRegMoney().replace("null", "")));
		txt_store_info_annual_sales_volume.setText(getMyString(R.string.txt_store_info_annual_sales_volume,
				bean.getTrunover().replace("null", "")));
		txt_store_info_employees_number.setText(getMyString(R.string.txt_store_info_employees_number,
				bean.getStaff().replace("null", "")));
	}

	/**
	 * Closes the screen; it takes a View so a layout can bind it as a click handler.
	 */
	public void onBackClick(View view) {
		finish();
	}
}
