/*
 * Builds the logged-in member's company description and contact details as two small HTML strings
 * from CscApp.userDTO and renders them with Html.fromHtml into two text views. All of this happens
 * in initView, since the data is already held in memory, and initData has nothing to load.
 */
package com.velnotec;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class CompanyDetailActivity extends BaseNoUserActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_detail);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.top_title)).setText("企业详情");
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
		// Each non-empty field is appended in turn.
		StringBuffer detail = new StringBuffer();
		// CscApp.userDTO and its company must be non-null here, because every field is read
		// through them without a check.
		if(!TextUtils.isEmpty(CscApp.userDTO.getCompany().getGoods())){
			// replace removes every occurrence of the text "null", so "nullAB" becomes "AB", even
			// when the text sits inside a real word.
			detail.append("主营概况：" + CscApp.userDTO.getCompany().getGoods().replace("null", "") + "<br />");
		}
		if(!TextUtils.isEmpty(CscApp.userDTO.getCompany().getModel())){
			// The leading <br /> leaves a blank line between this entry and the one before it.
			detail.append("<br />经营模式：" + CscApp.userDTO.getCompany().getModel().replace("null", "") + "<br />");
		}
		if(!TextUtils.isEmpty(CscApp.userDTO.getCompany().getTrades())){
			// Unlike the other fields, the trade text is appended without removing "null".
			detail.append("<br />主营行业：" + CscApp.userDTO.getCompany().getTrades() + "<br />");
		}
		if(!TextUtils.isEmpty(CscApp.userDTO.getCompany().getProvinces())){
			detail.append("主营区域：" + CscApp.userDTO.getCompany().getProvinces().replace("null", "") + "<br />");
		}
		if(!TextUtils.isEmpty(CscApp.userDTO.getCompany().getRegDate())){
			detail.append("注册时间：" + CscApp.userDTO.getCompany().getRegDate().replace("null", "") + "<br />");
		}
		if(!TextUtils.isEmpty(CscApp.userDTO.getCompany().getEnterpriseType())){
			// The enterprise type is appended on its own line, with no label.
			detail.append(CscApp.userDTO.getCompany().getEnterpriseType().replace("null", "") + "<br />");
		}
		((TextView)findViewById(R.id.tv_desc)).setText(Html.fromHtml(detail.toString()));
		
		// The contact block likewise appends each non-empty field.
		StringBuffer sb = new StringBuffer();
		if(!TextUtils.isEmpty(CscApp.userDTO.getCompany().getAddress())){
			sb.append("公司地址：" +  CscApp.userDTO.getCompany().getAddress().replace("null", "") + "<br/>");
		}
		if(!TextUtils.isEmpty(CscApp.userDTO.getCompany().getWebsite())){
			sb.append("公司主页：" +  CscApp.userDTO.getCompany().getWebsite().replace("null", "") + "<br />");
		}
		// The phone follows the person's name directly with no separator, and it comes from the
		// user, not from the company.
		if(!TextUtils.isEmpty(CscApp.userDTO.getCompany().getPerson())){
			// The &nbsp; entities space out the label; the phone is appended only when non-null.
			sb.append("联 &nbsp;系 &nbsp;人："
					+ CscApp.userDTO.getCompany().getPerson().replace("null", "")
					+ (CscApp.userDTO.getPhone() == null ? "" : ("电话："+ CscApp.userDTO.getPhone())) + "<br />");
		}
		((TextView)findViewById(R.id.tv_detail)).setText(Html.fromHtml(sb.toString()));
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onBackClick(View v) {
		finish();
	}

}
