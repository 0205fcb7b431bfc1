/*
 * Shows an order passed in the launching intent, lets the user choose WeChat or Alipay, and on
 * confirm asks the server for payment data on a background thread. The thread posts a result code
 * to a main-thread Handler, which dismisses the progress dialog and then either opens
 * AliPayActivity with the parsed pay URL or builds a WeChat PayReq and sends it through the WeChat
 * SDK. The field payType is shared state: the install check and both payment rows set it, and the
 * confirm button reads it.
 */
package com.velnotec;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.activity.AliPayActivity;
import com.velnotec.bean.OrderDTO;
import com.velnotec.bean.PayUrlDto;
import com.velnotec.bean.WeixinPayUrlDto;
import com.velnotec.http.CscClient;
import com.velnotec.http.ResponBean;
import com.velnotec.util.BigDecimalUtil;
import com.velnotec.util.LogUtil;
import com.velnotec.util.PackageUtils;
import com.velnotec.util.PareJson;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class PayOrderActivity extends BaseNoUserActivity {
	private static final String TAG = "PayOrderActivity";
	/**
	 * These are local selection codes; the confirm listener maps WEIXIN_PAY to server code "1" and
	 * ALI_PAY to "3".
	 */
	public static int WEIXIN_PAY = 1;
	public static int ALI_PAY = 2;

	private Button btnConfirm;
	private TextView tvTitle, tvPrice, tvNum, tvAllPrice;
	private OrderDTO orderDTO;

	private RelativeLayout weixinPay, aliPay;
	private Button weixinSelBtn, aliSelBtn;

	/**
	 * Starts at 0, so if WeChat is not installed and no row has been tapped, a confirm click
	 * matches neither branch and does nothing.
	 */
	private int payType;

	private Context context;
	private int buyNum;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payorder);
		context = this;
		initView();
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.top_title)).setText("支付订单");
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
		// The launching intent must carry a serialized "orderDTO", because the next line
		// dereferences it.
		orderDTO = (OrderDTO) getIntent().getSerializableExtra("orderDTO");
		buyNum = orderDTO.getBuyCount();
		btnConfirm = (Button) findViewById(R.id.btn_sure);
		tvTitle = (TextView) findViewById(R.id.txt_title);
		tvPrice = (TextView) findViewById(R.id.txt_price);
		tvNum = (TextView) findViewById(R.id.txt_num);
		tvAllPrice = (TextView) findViewById(R.id.txt_all_price);
		weixinPay = (RelativeLayout) findViewById(R.id.rl_weixinPay);
		aliPay = (RelativeLayout) findViewById(R.id.rl_aliPay);
		weixinSelBtn = (Button) findViewById(R.id.btn_select_weixin);
		aliSelBtn = (Button) findViewById(R.id.btn_select);

		tvTitle.setText(orderDTO.getProduct().getTitle());
		float price = orderDTO.getProduct().getPrice();
		tvPrice.setText(price + "元");
		tvNum.setText(buyNum + "");
		// The total is multiplied in float and then rounded to two places from its string form;
		// for example 3 × 9.9 in float may carry binary error, which the rounding hides before
		// display.
		float all_price = buyNum * price;
		tvAllPrice.setText(BigDecimalUtil.round(all_price + "", 2) + "元");

		// Must run after weixinPay and the select buttons are looked up; when WeChat is present it
		// preselects WeChat as the payment type.
		CheckInstallWeiXin(); // 判断用户是否安装微信

		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (payType == WEIXIN_PAY) {
					gotoPay("1");
				} else if (payType == ALI_PAY) {
					gotoPay("3");
				}
			}
		});
		setListener();

	}

	@Override
	protected void initData() {

	}

	/**
	 * 判断用户是否安装微信
	 */
	public void CheckInstallWeiXin() {
		// "com.tencent.mm" is the WeChat app's package name; without it the WeChat row is hidden
		// and payType is left unset.
		if (PackageUtils.isAppInstalled(this, "com.tencent.mm")) {
			weixinPay.setVisibility(View.VISIBLE);
			payType = WEIXIN_PAY;
			selectPayTpye(payType);
		} else {
			weixinPay.setVisibility(View.GONE);
		}
	}

	private void setListener() {
		weixinPay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				payType = WEIXIN_PAY;
				selectPayTpye(payType);
			}
		});

		aliPay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				payType = ALI_PAY;
				selectPayTpye(payType);
			}
		});
	}

	public void resetPayType() {
		aliSelBtn.setBackgroundResource(R.drawable.icon_pay_noraml);
		weixinSelBtn.setBackgroundResource(R.drawable.icon_pay_noraml);
	}

	/**
	 * resetPayType clears both buttons first, so at most one shows as pressed, and neither does
	 * for an unknown code.
	 */
	public void selectPayTpye(int payType) {
		resetPayType();
		if (payType == WEIXIN_PAY) {
			weixinSelBtn.setBackgroundResource(R.drawable.icon_pay_press);

		} else if (payType == ALI_PAY) {
			aliSelBtn.setBackgroundResource(R.drawable.icon_pay_press);
		}

	}

	public void gotoPay(final String payType) {
		// This dialog is closed in myhandler, which dismisses it for every message it receives.
		ProgressDialogUtil.showCustomDialog(context, "", true, true);
		new Thread(new Runnable() {

			@Override
			public void run() {
				ResponBean responBean = null;
				Message msg;
				// Both branches make the same server call and differ only in message codes: 55/56
				// for WeChat and 37/38 for Alipay. isTrue picks the success or failure code, and
				// both carry the response data.
				if (payType.equals("1")) {

					responBean = CscClient.cscOrderCreateUrl(CscApp.userDTO
							.getMemberId(), orderDTO.getOrderId() + "",
							payType);
					msg = new Message();
					if (responBean.isTrue()) {
						msg.what = 55;
						msg.obj = responBean.getData();
					} else {
						msg.what = 56;
						msg.obj = responBean.getData();
					}
					myhandler.sendMessage(msg);
				} else if (payType.equals("3")) {

					responBean = CscClient.cscOrderCreateUrl(CscApp.userDTO
							.getMemberId(), orderDTO.getOrderId() + "",
							payType);
					msg = new Message();
					if (responBean.isTrue()) {
						msg.what = 37;
						msg.obj = responBean.getData();
					} else {
						msg.what = 38;
						msg.obj = responBean.getData();
					}
					myhandler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * The Handler is built with the activity on the main thread, so handleMessage can touch
	 * dialogs, toasts and start activities.
	 */
	private Handler myhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ProgressDialogUtil.dismissCustomDialog();
			switch (msg.what) {

			case 37:
				toGoPayByAliPay(msg.obj);
				break;
			case 38:
				ToastUtil.showToast(context, "支付失败");
				break;
			case 55:
				toGoPayByWeiXin(msg.obj);
				break;
			case 56:
				ToastUtil.showToast(context, "支付失败");
				break;
			}
		}
	};

	private void toGoPayByAliPay(Object obj) {
		// The response data is parsed from its string form; the pay URL goes out both inside the
		// whole dto and separately as "payData".
		PayUrlDto payUrlDto = PareJson.pjPayUrlDto(obj.toString());
		Intent intent = new Intent();
		intent.putExtra("orderId", orderDTO.getOrderId() + "");
		intent.setClass(PayOrderActivity.this, AliPayActivity.class);

		intent.putExtra("PayUrlDto", payUrlDto);
		intent.putExtra("payData", payUrlDto.getPayUrl());
		startActivity(intent);
	}

	private void toGoPayByWeiXin(Object obj) {
		// Null data is ignored silently; the dialog has already been dismissed at this point.
		if (obj != null) {
			WeixinPayUrlDto weixinPayUrlDto = PareJson
					.pjWeiXinPayUrlDto(obj.toString());
			final WeixinPayUrlDto.PayHtml pdto = weixinPayUrlDto.getPayHtml();
			IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
			msgApi.registerApp(pdto.getAppid());
			PayReq request = new PayReq();
			request.appId = pdto.getAppid();
			request.partnerId = pdto.getPartnerid();
			request.prepayId = pdto.getPrepayid();
			// Only the package value is fixed here; every other field is copied from the server's
			// signed payload.
			request.packageValue = "Sign=WXPay";
			request.nonceStr = pdto.getNoncestr();
			request.timeStamp = pdto.getTimestamp();
			request.sign = pdto.getSign();
			// Stores the transaction number in an app-wide field, so it outlives this activity
			// after WeChat takes over.
			CscApp.wxTransaction = pdto.getTransactionNo();
			// sendReq reports only whether the request was handed to WeChat, not the payment
			// outcome, and here it is just logged.
			boolean isSend=msgApi.sendReq(request);
			LogUtil.Debug(TAG, "调用微信支付"+isSend);
		}
	}

	@Override
	public void onBackClick(View v) {
		finish();
	}

}
