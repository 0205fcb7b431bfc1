/*
 * Collects a refund request for an order passed in as the extra "orderDTO". initView reads the
 * order, lists its refundable codes and the selectable reasons, and wires the submit button.
 * Reasons are kept as position strings in select, which starts with "0" and which checkListener
 * never lets become empty. On submit, getReason joins select with commas and initData(String)
 * sends the request on a worker thread. myhandler then opens RefundSuccessActivity on success or
 * shows a failure toast.
 */
package com.velnotec;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velnotec.adapter.RefundCodeAdapter;
import com.velnotec.adapter.RefundResaonAdapter;
import com.velnotec.bean.OrderCodeDTO;
import com.velnotec.bean.OrderDTO;
import com.velnotec.http.CscClient;
import com.velnotec.http.ResponBean;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.ToastUtil;
import com.velnotec.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class RefundActivity extends BaseNoUserActivity {
	private Context context;
	private TextView tvPrice;
	private ListViewForScrollView codeListView;
	private ListViewForScrollView reasonListView;
	// 退款券号list适配器
	private RefundCodeAdapter refundCodeAdapter;
	// 退款原因list适配器
	private RefundResaonAdapter refundResaonAdapter;
	// 提交按钮
	private Button btnSubmit;
	// 退款原因
	private ArrayList<String> select = new ArrayList<String>();
	private String reason;
	// 订单号
	private String orderId;
	// 订单实体
	private OrderDTO orderDTO;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund);
		initView();

	}

	@Override
	protected void initView() {
		context = this;
		// Preselects the reason at position 0, so at least one reason is chosen before the user
		// taps anything.
		select.add("0");
		orderDTO = (OrderDTO) getIntent().getSerializableExtra("orderDTO");
		// The order id is kept as text because the refund call and RefundSuccessActivity both take
		// it as a string.
		orderId = orderDTO.getOrderId() + "";
		((TextView) findViewById(R.id.top_title)).setText("申请退款");
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		codeListView = (ListViewForScrollView) findViewById(R.id.listview_code);
		reasonListView = (ListViewForScrollView) findViewById(R.id.listview_reason);
		tvPrice = (TextView) findViewById(R.id.txt_price);
		widgetListener();

	}

	private void widgetListener() {
		tvPrice.setText(orderDTO.getRefundMoney());
		refundCodeAdapter = new RefundCodeAdapter(context, getCodes());
		codeListView.setAdapter(refundCodeAdapter);
		refundResaonAdapter = new RefundResaonAdapter(context, select,
				checkListener);
		reasonListView.setAdapter(refundResaonAdapter);
		reasonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Row taps go through the same listener as the checkbox, passing the row's
				// checkbox view so its state can be toggled.
				checkListener.check(arg2, arg1.findViewById(R.id.checkbox));

			}
		});
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initData(getReason());

			}
		});
	}

	/**
	 * 获取订单里面可退券号
	 */
	private List<OrderCodeDTO> getCodes() {
		List<OrderCodeDTO> OrderCodeDTOs = new ArrayList<OrderCodeDTO>();
		List<OrderCodeDTO> list = orderDTO.getCodes();
		for (OrderCodeDTO orderCodeDTO : list) {
			// Codes whose status is "Y" are left out; every other status counts as refundable.
			if (!orderCodeDTO.getStatus().equals("Y")) {
				OrderCodeDTOs.add(orderCodeDTO);
			}
		}
		return OrderCodeDTOs;
	}

	public String getReason() {

		StringBuilder str = new StringBuilder();//定义变长字符串
        for(int i=0; i<select.size(); i++){
            str.append(select.get(i)) .append(",");   
        }
        reason = str.toString();
        // Drops the trailing comma. select is never empty here because checkListener keeps one
        // entry, so for ["0", "2"] the result is "0,2".
        reason = reason.substring(0, reason.length()-1);
		return reason;
	}

	/**
	 * Left empty; the request is sent by the overload below, which needs the reason string.
	 */
	@Override
	protected void initData() {

	}

	protected void initData(final String reason) {
		ProgressDialogUtil.showCustomDialog(context, "", true, true);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// memberId,orderId,quantity,reason,account
				String account;
				// The account sent is the phone when non-empty, otherwise the email, and the user
				// name only if the email is null.
				if(!TextUtils.isEmpty(CscApp.userDTO.getPhone())){
					account = CscApp.userDTO.getPhone();
				}else{
					account = CscApp.userDTO.getEmail();
				}
				if(account == null){
					account = CscApp.userDTO.getUserName();
				}
				ResponBean responBean = CscClient.cscOrderApplyRefund(CscApp.userDTO.getMemberId(), 
						orderId, "1", reason, account);
				Message msg = new Message();
				// Success needs both a true response and data equal to "success"; anything else,
				// including a true response with other data, gives code 2.
				if (responBean.isTrue() && responBean.getData().equals("success")) {
					msg.what = 1;
				}else{
					msg.what = 2;
				}
				myhandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Bound to the main thread, where it closes the dialog opened in initData(String) before
	 * acting on the code.
	 */
	private Handler myhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ProgressDialogUtil.dismissCustomDialog();
			switch (msg.what) {
			case 1:
				toGoRefuend();
				break;

			case 2:
				ToastUtil.showToast(context, "提交申请失败");
				break;

			default:
				break;
			}
		}
	};
	private void toGoRefuend() {
		Intent intent = new Intent();
		intent.putExtra("orderId", orderId);
		intent.setClass(context, RefundSuccessActivity.class);
		startActivity(intent);
		
	}

	RefundResaonAdapter.CheckListener checkListener = new RefundResaonAdapter.CheckListener() {

		@Override
		public void check(int position, View v) {

			CheckBox checkBox = (CheckBox) v;
			// 至少保留一个选中的原因
			if (select.size() != 1
					|| !select.contains(position + "")) {
				if (select.contains(position + "")) {
					checkBox.setChecked(false);
					// The argument is a String, so this removes that value rather than an index;
					// with select ["0", "2"], tapping position 2 leaves ["0"].
					select.remove(position + "");
				} else {
					checkBox.setChecked(true);
					select.add(position + "");
				}
			}
		}
	};

	@Override
	public void onBackClick(View v) {
		finish();

	}
}
