/*
 * Shows the details of one inquiry and offers two actions, quoting and leaving a message, whose
 * availability depends on the intent's type and state extras. initView reads the extras, sends the
 * cancel-notification broadcast, hides the quote layout for type 1 and wires both click listeners.
 * onResume clears the member's new-inquiry flags and starts getDataAsync, which fetches and parses
 * the detail off the UI thread and then fills or refreshes the list adapter. The click handlers
 * read the fields that initView and the background load fill: type, state, purchaseNumber and
 * inquiryDetailPO.
 */
package com.velnotec.inquiry;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velnotec.BaseNoUserActivity;
import com.velnotec.CscApp;
import com.velnotec.R;
import com.velnotec.adapter.InquiryDetailAdapter;
import com.velnotec.bean.InquiryDetailPO;
import com.velnotec.http.CscClient;
import com.velnotec.http.ResponBean;
import com.velnotec.util.LogUtil;
import com.velnotec.util.PareJson;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.SPUtil;
import com.velnotec.util.ToastUtil;

public class InquiryDetailActivity extends BaseNoUserActivity {

	private LinearLayout llInquriry;// 我要报价的布局
	private LinearLayout llMessage;// 我要留言的布局
	private ListView listview;

	private InquiryDetailAdapter adapter;
	private String inquiryId;// 询盘条数的ID
	private String mappingId;
	/**
	 * Either 0 or 1. Value 1 hides the quote layout, is passed to the adapter, and switches both
	 * click handlers to the stricter state rules.
	 */
	private int type = 0;
	/**
	 * Written by getDataAsync on a background thread and read by the message click handler to
	 * check whether the detail has any own entries.
	 */
	InquiryDetailPO inquiryDetailPO = null;
	/**
	 * Copied from the detail's other section and forwarded to OfferActivity. It stays 0 until a
	 * load succeeds with a non-null other section.
	 */
	private int purchaseNumber;
	/**
	 * A single-letter code from the intent. Only the click handlers compare it, and a null value
	 * matches none of their cases.
	 */
	private String state;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inquiry_detail);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Both flags are keyed by the current member id, so opening this screen clears them only
		// for that member.
		SPUtil UtilSP = SPUtil.getSpUtil(getResources()
				.getString(R.string.spkey), Context.MODE_PRIVATE);
		UtilSP.putSPValue(getResources().getString(
				R.string.spkey_home_have_new_inquiry)
				+ CscApp.userDTO.getMemberId(), false);
		UtilSP.putSPValue(getResources().getString(
				R.string.spkey_right_have_new_inquiry)
				+ CscApp.userDTO.getMemberId(), false);
		LogUtil.Verbose("newInquiry", "InquiryDeatailActivity set inquiry false");

		// Loading here rather than in onCreate refetches the detail on every return to the screen,
		// for example after posting a message or a quote.
		initData();
	}

	@Override
	protected void initView() {
		inquiryId = getIntent().getStringExtra("inquiryId");
		mappingId = getIntent().getStringExtra("mappingId");

		// The broadcast carries the inquiry id as its tag, so the receiver can tell which
		// notification to cancel.
		Intent intent = new Intent();  
		intent.setAction("cancelNotification");
		intent.putExtra("tag", inquiryId);
		InquiryDetailActivity.this.sendBroadcast(intent);
		
		type = getIntent().getIntExtra("type", 0);
		state = getIntent().getStringExtra("state");

		// A non-empty inquiryType overrides the int extra. "0" maps to type 1 and any other value
		// maps to type 0. An absent or empty value keeps the int extra, which defaults to 0.
		String inquiryType = getIntent().getStringExtra("inquiryType");
		if (!TextUtils.isEmpty(inquiryType)) {
			type = "0".equals(inquiryType) ? 1 : 0;
		}
		
		((TextView) findViewById(R.id.top_title)).setText("询盘信息");
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);

		llInquriry = (LinearLayout) findViewById(R.id.ll_inquiry);
		llMessage = (LinearLayout) findViewById(R.id.ll_message);
		if (type == 1) {
			llInquriry.setVisibility(View.GONE);
		}

		listview = (ListView) findViewById(R.id.listview);
		setClickListener();
	}

	@Override
	protected void initData() {

		new getDataAsync().execute();
	}

	/* 获取询盘条数详情 */
	private class getDataAsync extends AsyncTask<Void, Void, InquiryDetailPO> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ProgressDialogUtil.showCustomDialog(InquiryDetailActivity.this,
					"加载中...", true, true);
		}

		@Override
		protected InquiryDetailPO doInBackground(Void... arg0) {
			String memberId = CscApp.userDTO.getMemberId();
			ResponBean respon = CscClient.cscInquiryDetail(inquiryId, memberId,
					mappingId);
			// If the request fails, the field is not reset, so the detail from an earlier load is
			// returned and shown again.
			if (respon.isTrue()) {
				inquiryDetailPO = PareJson.pjInquiryDetail(respon.getData());
				if (inquiryDetailPO != null && inquiryDetailPO.getOther() != null) {
					purchaseNumber = inquiryDetailPO.getOther().getPurchaseNumber();
				}
			}

			return inquiryDetailPO;
		}

		@Override
		protected void onPostExecute(InquiryDetailPO result) {
			super.onPostExecute(result);
			ProgressDialogUtil.dismissCustomDialog();

			if (result != null) {
				// The adapter is created only on the first successful load. Later loads pass the
				// new result through setData, so the list keeps the type it was built with.
				if (adapter == null) {
					adapter = new InquiryDetailAdapter(
							InquiryDetailActivity.this, result, type);
					listview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else {
					adapter.setData(result);
				}

				listview.setSelection(130);
			}
		}
	}

	private void setClickListener() {
		// 我要报价
		llInquriry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// For type 0, only codes D, C and P are refused. Any other state, including null,
				// opens the quote screen with messageType "1".
				if (type == 0) {
					if ("D".equals(state)) {
						ToastUtil.showToast(InquiryDetailActivity.this, "该询盘已经失效啦！");
					} else if ("C".equals(state)) {
						ToastUtil.showToast(InquiryDetailActivity.this, "该询盘已经失效啦！");
					} else if ("P".equals(state)) {
						ToastUtil.showToast(InquiryDetailActivity.this, "该询盘已经失效啦！");
					} else {												
						Intent intent = new Intent(InquiryDetailActivity.this, OfferActivity.class);
						String messageType = "1";
						intent.putExtra("inquiryId", inquiryId);
						intent.putExtra("messageType", messageType);
						intent.putExtra("purchaseNumber", purchaseNumber);
						InquiryDetailActivity.this.startActivity(intent);
					}
				} else {
					// For type 1, only state Y proceeds. N, R, C and P each show a toast, and any
					// other value, or null, does nothing.
					if ("N".equals(state)) {
						ToastUtil.showToast(InquiryDetailActivity.this,
								"客服MM正在努力的审核中...");
					} else if ("R".equals(state)) {
						ToastUtil.showToast(InquiryDetailActivity.this,
								"询盘资料未通过...");
					} else if ("C".equals(state)) {
						ToastUtil.showToast(InquiryDetailActivity.this,
								"该询盘已经失效啦！");
					} else if ("P".equals(state)) {
						ToastUtil.showToast(InquiryDetailActivity.this,
								"该询盘已经失效啦！");
					} else if ("Y".equals(state)) {						
						Intent intent = new Intent(InquiryDetailActivity.this, OfferActivity.class);
						String messageType = "1";
						intent.putExtra("inquiryId", inquiryId);
						intent.putExtra("messageType", messageType);
						intent.putExtra("purchaseNumber", purchaseNumber);
						InquiryDetailActivity.this.startActivity(intent);
					}
				}

			}
		});

		// 我要留言
		llMessage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (type == 0) {
					if ("D".equals(state)) {
						ToastUtil.showToast(InquiryDetailActivity.this, "该询盘已经失效啦！");
					} else if ("C".equals(state)) {
						ToastUtil.showToast(InquiryDetailActivity.this, "该询盘已经失效啦！");
					} else if ("P".equals(state)) {
						ToastUtil.showToast(InquiryDetailActivity.this, "该询盘已经失效啦！");
					} else {
						Intent intent = new Intent(InquiryDetailActivity.this,
								LeaveMessageActivity.class);
						intent.putExtra("inquiryId", inquiryId);
						String messageType = "0";
						// The quote layout is hidden exactly when type is 1, so messageType is "0"
						// for type 0 and "2" for type 1. LeaveMessageActivity uses this value to
						// choose its endpoint.
						if (llInquriry.getVisibility() != View.VISIBLE) {
							messageType = "2";
						}
						intent.putExtra("messageType", messageType);
						InquiryDetailActivity.this.startActivity(intent);
					}
				} else {
					if ("N".equals(state)) {
						ToastUtil.showToast(InquiryDetailActivity.this,
								"客服MM正在努力的审核中...");
					} else if ("R".equals(state)) {
						ToastUtil.showToast(InquiryDetailActivity.this,
								"询盘资料未通过...");
					} else if ("C".equals(state)) {
						ToastUtil.showToast(InquiryDetailActivity.this,
								"该询盘已经失效啦！");
					} else if ("P".equals(state)) {
						ToastUtil.showToast(InquiryDetailActivity.this,
								"该询盘已经失效啦！");
					} else if ("Y".equals(state)) {
						// This blocks messaging only when a detail has been loaded and its own
						// list is null or empty. If no detail has loaded yet, the check is skipped
						// and the message screen opens.
						if (llInquriry.getVisibility() != View.VISIBLE && inquiryDetailPO != null && (inquiryDetailPO.getOwn() == null || inquiryDetailPO.getOwn().size() <= 0)) {
							ToastUtil.showToast(InquiryDetailActivity.this, "请耐心等待对方回复...");
						} else {
							Intent intent = new Intent(
									InquiryDetailActivity.this,
									LeaveMessageActivity.class);
							intent.putExtra("inquiryId", inquiryId);
							
							String messageType = "0";
							if (llInquriry.getVisibility() != View.VISIBLE) {
								messageType = "2";
							}
							
							intent.putExtra("messageType", messageType);
							InquiryDetailActivity.this.startActivity(intent);
						}
					}
				}
			}
		});
	}
}
