/*
 * Shows the refund progress of one order. initData asks the server on a worker thread for the
 * refund of orderId under the logged-in member, stores the parsed result in refundExtDTO and
 * signals myhandler. On success the handler fills the price line and the code list, then lays out
 * a three-row status timeline; on failure it shows the server message as a toast. Row three holds
 * the creation time, row two the confirmation time and row one the finish time, and the refund
 * status decides which rows stay visible and which is selected.
 */
package com.velnotec;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.adapter.RefundInfoAdapter;
import com.velnotec.bean.RefundExtDTO;
import com.velnotec.http.CscClient;
import com.velnotec.http.ResponBean;
import com.velnotec.util.PareJson;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.ToastUtil;
import com.velnotec.view.ListViewForScrollView;

public class CheckRefundActivity extends BaseNoUserActivity {
	private ListViewForScrollView codeListView;
	private Context context;
	/**
	 * Written by the worker thread before the what 1 message is sent and read only by the handler
	 * afterwards; a failed request leaves it unset.
	 */
	private RefundExtDTO refundExtDTO;
	private TextView tvTimeOne, tvTimeTwo, tvTimeThree, tvPrice;
	private String orderId;
	private RelativeLayout rlStatusOne, rlStatusTwo, rlStatusThree;
	private ImageView ivCircleOne, ivCircleTwo, ivCircleThree, ivCallOne,
			ivLineTwo, ivLineThree, ivCallThree;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_status);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		context = this;
		// Passed as is to the refund request.
		orderId = getIntent().getStringExtra("orderId");
		((TextView) findViewById(R.id.top_title)).setText("查看退款");
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
		codeListView = (ListViewForScrollView) findViewById(R.id.listview_code);
		tvPrice = (TextView) findViewById(R.id.txt_price);
		rlStatusOne = (RelativeLayout) findViewById(R.id.relayout_status_one);
		tvTimeOne = (TextView) findViewById(R.id.txt_time_one);
		ivCallOne = (ImageView) findViewById(R.id.img_call_one);
		ivCircleOne = (ImageView) findViewById(R.id.img_circle_one);
		rlStatusTwo = (RelativeLayout) findViewById(R.id.relayout_status_two);
		tvTimeTwo = (TextView) findViewById(R.id.txt_time_two);
		ivLineTwo = (ImageView) findViewById(R.id.img_line_two);
		ivCircleTwo = (ImageView) findViewById(R.id.img_circle_two);
		rlStatusThree = (RelativeLayout) findViewById(R.id.relayout_status_three);
		tvTimeThree = (TextView) findViewById(R.id.txt_time_three);
		ivLineThree = (ImageView) findViewById(R.id.img_line_three);
		ivCallThree = (ImageView) findViewById(R.id.img_call_three);
		ivCircleThree = (ImageView) findViewById(R.id.img_circle_three);
		widgetListener();
	}

	private void widgetListener() {
	}

	@Override
	protected void initData() {
		ProgressDialogUtil.showCustomDialog(context, "", true, true);
		new Thread(new Runnable() {

			@Override
			public void run() {
				ResponBean responBean = CscClient.cscOrderRefundOrder(
						CscApp.userDTO.getMemberId(), orderId);
				Message msg = new Message();
				if (responBean.isTrue()) {
					msg.what = 1;
					refundExtDTO = PareJson.pjRefundExtDTO(responBean.getData());
				} else {
					msg.what = 2;
					// The server message travels in obj so that the handler can show it as a
					// toast.
					msg.obj = responBean.getMsg();
				}
				myhandler.sendMessage(msg);
			}
		}).start();
	}

	private Handler myhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// The dialog closes for every outcome, before the switch.
			ProgressDialogUtil.dismissCustomDialog();
			switch (msg.what) {
			case 1:
				setDataView();
				break;
			case 2:
				ToastUtil.showToast(context, msg.obj.toString());
				break;
			default:
				break;
			}
		}

	};

	@Override
	public void onBackClick(View v) {
		finish();
	}

	private void setDataView() {
		// Money and count are joined as the DTO returns them, with fixed spacing between the two
		// labels.
		tvPrice.setText("总价： " + refundExtDTO.getRefundMoney() + "元            数量：  "
				+ refundExtDTO.getRefundCount());
		RefundInfoAdapter refundInfoAdapter = new RefundInfoAdapter(context,
				refundExtDTO.getCodeDTOs());
		codeListView.setAdapter(refundInfoAdapter);
		setRefunedStatus();
	}

	private void setRefunedStatus() {
		// A null or empty status falls back to 1, and a non-numeric one makes parseInt throw
		// NumberFormatException. Values other than 1 to 3 leave the timeline in its layout
		// defaults.
		int refuendStatus = 1;
		String status = refundExtDTO.getRefund_status();
		if (!TextUtils.isEmpty(status)) {
			refuendStatus = Integer.parseInt(status);
		}
		switch (refuendStatus) {
		case 1:
			refenued();
			break;
		case 2:
			refenueding();
			break;
		case 3:
			refenuedFinish();
			break;
		default:
			break;
		}
	}

	/**
	 * Status 1: only row three remains, selected, with its line hidden, and only its call icon is
	 * wired.
	 */
	private void refenued() {
		rlStatusOne.setVisibility(View.GONE);
		rlStatusTwo.setVisibility(View.GONE);
		ivLineThree.setVisibility(View.GONE);
		ivCircleThree.setSelected(true);
		rlStatusThree.setSelected(true);
		tvTimeThree.setText(refundExtDTO.getCreateTime());
		ivCallThree.setOnClickListener(myOnClickListener);

	}

	/**
	 * Status 2: row one is hidden, row two is selected with its line hidden, and row three keeps
	 * the creation time.
	 */
	private void refenueding() {
		rlStatusOne.setVisibility(View.GONE);
		ivLineTwo.setVisibility(View.GONE);
		rlStatusTwo.setSelected(true);
		ivCircleTwo.setSelected(true);
		tvTimeTwo.setText(refundExtDTO.getConfirmationRefundTime());
		tvTimeThree.setText(refundExtDTO.getCreateTime());
		ivCallThree.setOnClickListener(myOnClickListener);
	}

	/**
	 * Status 3: all three rows stay visible, row one is selected, every time is filled, and the
	 * call icons of rows one and three both get the dial listener.
	 */
	private void refenuedFinish() {
		rlStatusOne.setSelected(true);
		ivCircleOne.setSelected(true);
		tvTimeOne.setText(refundExtDTO.getFinishTime());
		tvTimeTwo.setText(refundExtDTO.getConfirmationRefundTime());
		tvTimeThree.setText(refundExtDTO.getCreateTime());
		ivCallThree.setOnClickListener(myOnClickListener);
		ivCallOne.setOnClickListener(myOnClickListener);
	}

	/**
	 * Shared by every call icon; ACTION_DIAL only opens the dialer with a fixed number filled in,
	 * and the user still places the call.
	 */
	View.OnClickListener myOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel://4000000000"));
			startActivity(intent);
		}
	};

}
