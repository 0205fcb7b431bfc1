/*
 * Shows the result of a shop application in one of two wordings, picked by whether the caller
 * passed a "from" extra. It also offers a dialog that hands a service number to the phone's
 * dialer.
 */
package com.velnotec.openshop;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.base.BaseActivity;

/**
 * 开通旺铺提交成功界面: the shop application waits for review. Opened by WriteShopData right after
 * the submission, and by the user centre and the side menu (extra "from", the caller's class name)
 * while the review is pending.
 */
public class SubmitSuccess extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_success);
		TextView title = (TextView) findViewById(R.id.top_title);
		title.setText("开通旺铺");
		initView();
	}

	@Override
	protected void initView() {
		TextView result = (TextView) findViewById(R.id.tv_submit_result);
		TextView hint = (TextView) findViewById(R.id.tv_submit_hint);
		// Any non-empty "from" value gets the pending-review wording; the value itself is never
		// compared.
		String from = getIntent().getStringExtra("from");
		if (TextUtils.isEmpty(from)) {
			// 刚提交
			result.setText("提交成功！");
			hint.setText("您的开店申请已提交，我们会尽快审核，请耐心等待。");
		} else {
			// 从个人中心查看状态
			result.setText("审核中");
			hint.setText("您的开店申请正在审核中，请耐心等待。");
		}
		findViewById(R.id.btn_submit_finish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 方法：客户电话
	 */
	public void CallService(View view) {
		// The custom layout supplies both buttons, so the dialog adds no buttons of its own.
		AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(this,
				R.style.Theme_DeviceDefault_Dialog));
		View dialogView = View.inflate(this, R.layout.dialog_customer_service, null);
		LinearLayout confirm = (LinearLayout) dialogView.findViewById(R.id.btnconfirm);
		LinearLayout cancel = (LinearLayout) dialogView.findViewById(R.id.btncancel);
		alert.setView(dialogView);
		// The dialog is created before the listeners are attached because both click handlers need
		// it in order to dismiss it.
		final AlertDialog dialog = alert.create();
		// 拨打客服电话
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// ACTION_DIAL only opens the dialer with the number filled in; the user still has
				// to place the call.
				Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-000-0000"));
				startActivity(callIntent);
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Closes the screen the same way the finish button does.
	 */
	public void back(View v) {
		finish();
	}
}
