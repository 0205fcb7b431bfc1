/*
 * Shows the result of looking up a verification code: setView fills the screen from the order and
 * code passed as intent extras and reads the matching code's status. The confirm button starts a
 * consumption request. gotoComsume sends the member id, the code and the order id on a background
 * thread, then posts MSG_COMSUME_SUCCESS or MSG_COMSUME_FAIL to mHandler. mHandler closes the
 * progress dialog and either shows ComsumeDialog or toasts the server message. Confirming that
 * dialog finishes the activity. initView must run before setView, because setView reads the extras
 * and the views that initView binds.
 */
package com.velnotec;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnotec.bean.OrderCodeDTO;
import com.velnotec.bean.OrderDTO;
import com.velnotec.dialog.ComsumeDialog;
import com.velnotec.http.CscClientPost;
import com.velnotec.http.ResponBean;
import com.velnotec.imageloader.ImageLoader;
import com.velnotec.util.DateUtil;
import com.velnotec.util.ImageUrl;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.ToastUtil;

/**
 * 验证结果
 */

public class ValidationResultActivity extends BaseNoUserActivity {

	/** 商家信息 **/
	private TextView tvShopName, tvShopAddress, tvValidTimes, tvBuyersGuide,
			tvTotalPrice;
	private Button btnConfirm;
	/** 码 **/
	private OrderDTO orderDTO;
	private TextView tvOrderId, tvOrderTime, tvOrderPhone, tvOrderNum;
	private TextView tvProductName, tvInfo, tvValidTime, tvCode, tvState;
	private ImageView ivProduct, ivCall, ivWhere;
	private LinearLayout llCall, llWhere;
	private String code;
	private ComsumeDialog myDialog;
	private ImageLoader imageLoader;
	/**
	 * Message codes shared by the worker thread in gotoComsume and mHandler; for any other what
	 * value the handler only closes the progress dialog.
	 */
	private final int MSG_COMSUME_SUCCESS = 1;
	private final int MSG_COMSUME_FAIL = 2;
	/** 二维码 **/
	private ImageView ivTwoScanCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_validation_result);
		initView();
	}

	@Override
	protected void initView() {

		// setView needs both extras: it iterates orderDTO's codes and calls methods on both values
		// without checking either for null.
		orderDTO = (OrderDTO) getIntent().getSerializableExtra("order");
		code = getIntent().getStringExtra("code");
		imageLoader = new ImageLoader(this);

		((TextView) findViewById(R.id.top_title)).setText("验证结果");
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);

		ivProduct = (ImageView) findViewById(R.id.iv_product);
		tvProductName = (TextView) findViewById(R.id.tv_product_name);
		tvInfo = (TextView) findViewById(R.id.tv_info);
		tvValidTime = (TextView) findViewById(R.id.tv_valid_time);
		tvCode = (TextView) findViewById(R.id.tv_code);
		tvState = (TextView) findViewById(R.id.tv_state);

		llCall = (LinearLayout) findViewById(R.id.ll_call);
		ivCall = (ImageView) findViewById(R.id.iv_call);
		llWhere = (LinearLayout) findViewById(R.id.ll_where);
		ivWhere = (ImageView) findViewById(R.id.iv_where);
		tvShopName = (TextView) findViewById(R.id.tv_shop_name);
		tvShopAddress = (TextView) findViewById(R.id.tv_shop_address);
		tvValidTimes = (TextView) findViewById(R.id.tv_valid_times);
		tvBuyersGuide = (TextView) findViewById(R.id.tv_buyers_guide);

		tvOrderId = (TextView) findViewById(R.id.tv_order_id);
		tvOrderTime = (TextView) findViewById(R.id.tv_order_time);
		tvOrderPhone = (TextView) findViewById(R.id.tv_order_phone);
		tvOrderNum = (TextView) findViewById(R.id.tv_order_num);
		tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);

		btnConfirm = (Button) findViewById(R.id.btn_confirm);
		ivTwoScanCode = (ImageView) findViewById(R.id.two_code);

		// Only the confirm button and the navigation views are registered here; llCall and ivCall
		// are not, although clickListener also handles their ids.
		btnConfirm.setOnClickListener(clickListener);

		llWhere.setOnClickListener(clickListener);
		ivWhere.setOnClickListener(clickListener);

		setView();
	}

	@Override
	protected void initData() {
	}

	/**
	 * 显示数据
	 */
	private void setView() {
		// Stops at the first code equal to the scanned one; if none matches, the code text, state
		// text and QR image keep their layout defaults.
		for (OrderCodeDTO codeDTO : orderDTO.getCodes()) {
			if (code.equals(codeDTO.getCode())) {
				tvCode.setText(code);

				String state = codeDTO.getStatus();
				// Only an unused code (N) leaves the confirm button clickable and loads its QR
				// image; the other listed letters disable the button, and an unlisted letter is
				// shown as is with the button left unchanged.
				if ("N".equals(state)) {
					state = "未使用";
					btnConfirm.setClickable(true);

					imageLoader.DisplayImage(codeDTO.getImgKey(),
							ivTwoScanCode, R.drawable.default_bg);
				} else if ("Y".equals(state)) {
					state = "已使用";
					btnConfirm.setClickable(false);
				} else if ("A".equals(state)) {
					state = "申请退款";
					btnConfirm.setClickable(false);
				} else if ("R".equals(state)) {
					state = "退款中";
					btnConfirm.setClickable(false);
				} else if ("F".equals(state)) {
					state = "退款完成";
					btnConfirm.setClickable(false);
				} else if ("P".equals(state)) {
					state = "已过期";
					btnConfirm.setClickable(false);
				}
				tvState.setText(state);

				break;
			}
		}

		// Shop details are optional; when getShops is null, the product image, names, address,
		// guide and both validity texts keep their layout defaults.
		if (orderDTO.getShops() != null) {
			imageLoader.DisplayImage(
					ImageUrl.getPhoto(orderDTO.getShops().getImgKey()),
					ivProduct);

			tvProductName.setText(orderDTO.getShops().getTitle());
			tvShopName.setText(orderDTO.getShops().getEnterpriseName());
			tvShopAddress.setText(orderDTO.getShops().getEnterpriseAddress());

			String content = orderDTO.getShops().getContent();
			if (!TextUtils.isEmpty(content)) {
				tvBuyersGuide.setText(Html.fromHtml(content));
			}

			tvValidTimes.setText("有效期:"
					+ DateUtil.formatTime(orderDTO.getShops().getStartTime())
					+ "至:"
					+ DateUtil.formatTime(orderDTO.getShops().getEndTime()));
			tvValidTime.setText("有效期至"
					+ DateUtil.formatTime(orderDTO.getShops().getEndTime()));
		}

		// 总价
		tvInfo.setText("总价: " + orderDTO.getTotalPrice() + "元    数量: "
				+ orderDTO.getBuyCount());

		// The dial icon variant and llCall clickability show whether a shop phone exists; phoneNum
		// is assigned only here, so it stays empty otherwise.
		if (orderDTO.getShops() != null
				&& !TextUtils.isEmpty(orderDTO.getShops().getPhone())) {
			phoneNum = orderDTO.getShops().getPhone();
			ivCall.setBackgroundResource(R.drawable.icon_dial_2);
			llCall.setClickable(true);
		} else {
			ivCall.setBackgroundResource(R.drawable.icon_dial_1);
			llCall.setClickable(false);
		}

		// The navigation icon is visible only when both coordinates are present, the same test
		// clickListener applies before opening the map.
		if (orderDTO != null && orderDTO.getShops() != null
				&& !TextUtils.isEmpty(orderDTO.getShops().getLatitude())
				&& !TextUtils.isEmpty(orderDTO.getShops().getLongitude())) {
			ivWhere.setBackgroundResource(R.drawable.icon_nav);
			ivWhere.setVisibility(View.VISIBLE);
		} else {
			ivWhere.setBackgroundResource(R.drawable.icon_nav_normal);
			ivWhere.setVisibility(View.GONE);
		}

		tvOrderId.setText("订单号：" + orderDTO.getOrderNO());
		tvOrderTime.setText("下单时间：" + orderDTO.getCreateTime());

		String phone = orderDTO.getUserMobile();
		if (TextUtils.isEmpty(phone)) {
			tvOrderPhone.setVisibility(View.GONE);
		} else {
			tvOrderPhone.setVisibility(View.VISIBLE);
			tvOrderPhone.setText("购买手机号:   " + phone);
		}

		tvOrderNum.setText("数量:   " + orderDTO.getBuyCount());
		tvTotalPrice.setText("总价:   " + orderDTO.getTotalPrice() + "元");
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == llCall.getId() || v.getId() == ivCall.getId()) {
				callPhone("", phoneNum);
			} else if (v.getId() == llWhere.getId()
					|| v.getId() == ivWhere.getId()) {
				// 商品信息跳转到地图界面
				if (orderDTO != null && orderDTO != null
						&& orderDTO.getProduct() != null
						&& orderDTO.getShops() != null
						&& !TextUtils.isEmpty(orderDTO.getShops().getLatitude())
						&& !TextUtils.isEmpty(orderDTO.getShops()
								.getLongitude())) {
					// MapActivity receives longitude first, then latitude, joined by a comma, e.g.
					// longitude 121.47 and latitude 31.23 give "121.47,31.23".
					String location = orderDTO.getShops().getLongitude() + ","
							+ orderDTO.getShops().getLatitude();
					goWhere(ValidationResultActivity.this, MapActivity.class,
							location);
				}

			} else if (v.getId() == btnConfirm.getId()) {
				// 立即验证
				gotoComsume();
			}
		}
	};

	/**
	 * 点击拨打
	 * 
	 * @param v
	 */
	public void onShopCallClick(View v) {
		callPhone("", phoneNum);
	}

	/**
	 * Shop phone set by setView; empty until then, and passed to callPhone together with an empty
	 * first argument.
	 */
	private String phoneNum = "";

	/**
	 * 商户核销
	 */
	private void gotoComsume() {
		// mHandler closes this progress dialog for both outcomes, so the worker thread must post a
		// message on every path.
		ProgressDialogUtil.showCustomDialog(ValidationResultActivity.this,
				"正在加载，请稍候", false, true);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The network call runs off the main thread; the member id is read from
				// CscApp.userDTO, which must be set before this runs.
				String memberId = CscApp.userDTO.getMemberId();
				int orderId = orderDTO.getOrderId();
				ResponBean responBean = CscClientPost.cscImmediateComsumption(
						memberId, code, orderId);
				Message msg = new Message();
				if (responBean.isTrue()) {
					msg.what = MSG_COMSUME_SUCCESS;
				} else {
					msg.what = MSG_COMSUME_FAIL;
					// The server's message travels in obj so the handler can toast it on the main
					// thread.
					msg.obj = responBean.getMsg();
				}
				mHandler.sendMessage(msg);
			}
		}).start();

	}

	/**
	 * Created while the activity is being constructed on the main thread, so handleMessage runs
	 * there and may touch views and show dialogs.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			ProgressDialogUtil.dismissCustomDialog();
			switch (msg.what) {
			case MSG_COMSUME_SUCCESS:
				// 弹出验证成功框
				initDialog();
				break;
			case MSG_COMSUME_FAIL:
				ToastUtil.showToast(ValidationResultActivity.this,
						msg.obj.toString());
				// A failed attempt makes the button clickable again so the code can be submitted
				// once more.
				btnConfirm.setClickable(true);
				break;
			}
		}
	};

	private void initDialog() {
		// The screen size in pixels is handed to the ComsumeDialog constructor.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		myDialog = new ComsumeDialog(this, screenWidth, screenHeight);
		myDialog.show();
		// The callback is set after show(); confirming dismisses the dialog if it is still showing
		// and then finishes this activity, which ends the flow.
		myDialog.setCallBack(new com.velnotec.dialog.ComsumeDialog.DialogCallBack() {

			@Override
			public void isConfirm() {
				if (myDialog != null && myDialog.isShowing()) {
					myDialog.dismiss();
				}
				finish();
			}
		});
	}
}
