/*
 * Checks a 12-character coupon code, typed in or passed in with the intent, against the server and
 * reacts to the code's status. A click first checks the input locally, then validationCode shows a
 * progress dialog and runs the request on a worker thread. The worker stores the parsed order in
 * orderDTO and sends one Message whose what field holds the outcome. mHandler then dismisses the
 * dialog and either shows a toast or opens ValidationResultActivity with the order and code. The
 * code and orderDTO fields are written before the message is sent, so the handler reads values
 * that are already set.
 */
package com.velnotec;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.bean.OrderCodeDTO;
import com.velnotec.bean.OrderDTO;
import com.velnotec.http.ClientPost;
import com.velnotec.http.ResponBean;
import com.velnotec.util.PareJson;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.ToastUtil;

public class CouponValidationActivity extends BaseNoUserActivity {
	/**
	 * Optional intent extra; only a non-empty value is copied into the input field in initView.
	 */
	private String wshQRCode;
	private EditText etValidateCode;
	private OrderDTO orderDTO;
	private String code;
 
	
	private Button btnConfirm;
	private LinearLayout llContent;
	private RelativeLayout rlEmpty;
	private TextView tvTips;
	
	/**
	 * Outcome codes passed in Message.what from the worker thread to mHandler; the switch there
	 * dispatches on them, so each value must stay distinct.
	 */
	private final int MSG_CODE_USED = 1;
	private final int MSG_REFUND = 2;
	private final int MSG_REFUNDING = 3;
	private final int MSG_REFUND_COMPLETE = 4;
	private final int MSG_CODE_VALID = 5;
	private final int MSG_CODE_NO = 6;
	private final int MSG_LOAD_DATA_FAIL = 7;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_validation);
		wshQRCode = getIntent().getStringExtra("wshQRCode");
		initView();
	}

	@Override
	protected void initView() {
		llContent = (LinearLayout) findViewById(R.id.ll_content);
		rlEmpty = (RelativeLayout) findViewById(R.id.rl_empty);
		tvTips = (TextView) findViewById(R.id.tv_tips);
		((TextView) findViewById(R.id.top_title)).setText("优惠验证");
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
		etValidateCode = (EditText) findViewById(R.id.et_validate);
		if(!TextUtils.isEmpty(wshQRCode))
		{
			etValidateCode.setText(wshQRCode);
		}
		btnConfirm = (Button) findViewById(R.id.btn_confirm);
		btnConfirm.setOnClickListener(clickListener);
		String joinStr = "请致电<font color=\"#444444\"><big> 400-0000-000 </big></font>与我们的客服专员联系，获取最新加盟资料。";
		// When isType() is true the input form is hidden and the empty layout shows an HTML tip
		// instead; CscApp.userDTO must be non-null by the time this screen is built.
		if(CscApp.userDTO.isType())
		{
			llContent.setVisibility(View.GONE);
			rlEmpty.setVisibility(View.VISIBLE);
			tvTips.setText(Html.fromHtml(joinStr));
		}
		else
		{
			llContent.setVisibility(View.VISIBLE);
			rlEmpty.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initData() {
	}
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == btnConfirm.getId()) {
				// Stored in a field because the worker thread and the handler both read it later;
				// only exactly 12 characters pass, so an 11-character entry gets the second toast
				// and no request is made.
				code = etValidateCode.getText().toString();
				if (TextUtils.isEmpty(code)) {
					ToastUtil.showToast(CouponValidationActivity.this, "请输入验证码！");
					
				}
				else if (code.length() != 12) 
				{
					ToastUtil.showToast(CouponValidationActivity.this, "请输入正确的验证码！");
				}
				else
				{
					validationCode();
				}
			}
		}
	};

	private void validationCode() 
	{
		ProgressDialogUtil.showCustomDialog(this, "正在加载", false, false);
		new Thread(new Runnable() 
		{
			@Override
			public void run() 
			{
				String memberId = CscApp.userDTO.getMemberId();
				ResponBean responBean = ClientPost.cscCheckCode(memberId, code);
				Message msg =  new Message();
				// The default stays in place when the list has codes but none equals the entered
				// code, because the loop then ends without changing it.
				msg.what = MSG_CODE_NO;
				if(responBean.isTrue())
				{
					orderDTO = PareJson.pjOrderDTO(responBean.getData());
					if (orderDTO!= null) 
					{
						if(orderDTO.getCodes() != null && orderDTO.getCodes().size() > 0)
						{
							for(OrderCodeDTO orderCode : orderDTO.getCodes())
							{
								// The first code that matches decides the outcome, and the break
								// that follows stops the search.
								if(code.equals(orderCode.getCode()))
								{
									String state = orderCode.getStatus();
									if("N".equals(state))//可使用
									{
										msg.what = MSG_CODE_VALID;
									}
									else if("Y".equals(state))//已使用
									{
										msg.what = MSG_CODE_USED;
									}
									else if("A".equals(state) || "P".equals(state))
									{
										msg.what = MSG_REFUND;
									}
									else if("R".equals(state))
									{
										msg.what = MSG_REFUNDING;
									}
									else if("F".equals(state))//退款完成
									{
										msg.what = MSG_REFUND_COMPLETE;
									}
									else 
									{
										msg.what = MSG_CODE_NO;
									}
									break;
								}
							}
						}
						else 
						{
							msg.what = MSG_CODE_NO;
						}
					}
					else
					{
						msg.what = MSG_LOAD_DATA_FAIL;
					}
				}
				else 
				{
					// Only a failed response carries a text in msg.obj; a parse failure at the
					// branch above has none, so the handler just closes the dialog.
					msg.what = MSG_LOAD_DATA_FAIL;
					msg.obj = responBean.getMsg();
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}
	
	/**
	 * Built without a Looper argument, so it binds to the thread that creates the activity, the
	 * main thread, and handleMessage can touch views.
	 */
	Handler mHandler =new Handler() 
	{
		@Override
		public void handleMessage(android.os.Message msg) {
			// Runs before the switch, so the dialog opened by validationCode is closed for every
			// outcome, including unknown codes.
			ProgressDialogUtil.dismissCustomDialog();
			switch (msg.what) {
			
			case MSG_CODE_USED:// 验证码已使用
				ToastUtil.showToast(CouponValidationActivity.this, "验证码已使用");
				break;
			
			case MSG_REFUND:
			case MSG_REFUNDING:
			case MSG_REFUND_COMPLETE:
				ToastUtil.showToast(CouponValidationActivity.this, "验证码已失效");
				break;
			
			case MSG_CODE_VALID:// 验证码可用，跳转验证结果
				Intent intent = new Intent();
				intent.setClass(CouponValidationActivity.this, ValidationResultActivity.class);
				// putExtra accepts the order only because OrderDTO is Serializable or Parcelable;
				// the code goes along so the next screen knows which entry was checked.
				intent.putExtra("order", orderDTO);
				intent.putExtra("code", code);
				startActivity(intent);
				break;
			
			case MSG_CODE_NO:// 验证码无效
				ToastUtil.showToast(CouponValidationActivity.this, "验证码有误，请重新输入");
				break;
			case MSG_LOAD_DATA_FAIL:// 数据请求失败
				if (msg.obj != null) {
					ToastUtil.showToast(CouponValidationActivity.this,
							msg.obj.toString());
				}
				break;
			default:
				break;
			}
		};
	};


}
