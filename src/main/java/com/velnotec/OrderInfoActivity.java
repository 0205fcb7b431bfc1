/*
 * Shows the details of one order. On each resume, initData fetches the order on a worker thread
 * through CscClient.cscOrderDetail, parses it into orderDTO and posts a result code to myhandler.
 * On the main thread, myhandler fills the views through setDataView, which ends in
 * checkVisibility. checkVisibility chooses a pay button, a code list with a refund button, a plain
 * list of used codes, or a refund-status list whose rows open CheckRefundActivity. orderDTO is
 * shared between the worker thread and the click handlers, so the refund and pay buttons pass
 * whichever order was loaded last, or null before any load has parsed.
 */
package com.velnotec;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnotec.adapter.BulkVolumAdapter;
import com.velnotec.adapter.BulkVolumRefundAdapter;
import com.velnotec.bean.OrderCodeDTO;
import com.velnotec.bean.OrderDTO;
import com.velnotec.http.CscClient;
import com.velnotec.http.ResponBean;
import com.velnotec.imageloader.ImageLoader;
import com.velnotec.util.DateUtil;
import com.velnotec.util.ImageUrl;
import com.velnotec.util.PareJson;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.ToastUtil;
import com.velnotec.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrderInfoActivity extends BaseNoUserActivity {
	private Context context;
	/**
	 * Read from the "orderId" extra. It is sent with every detail request and passed on to
	 * CheckRefundActivity.
	 */
	private String orderId;
	/**
	 * Starts empty and is set only when the product has an enterprise telephone; onShopCallClick
	 * dials it.
	 */
	private String phoneNum="";
	private TextView tvTitle, tvInfo, tvBuyTipsTime, tvCombo, tvOrderId,
			tvOrderTime, tvOrderPhone, tvOrderNum, tvOrderPrice, tvShopName,
			tvShopAddress, tvStatus, tvTime;
	private LinearLayout llBulkVolume, llMerchant, llWhere, llCombo, llCall;
	private ImageView ivProduct, ivTime, ivCall, ivWhere;
	private ListViewForScrollView listview;
	private RelativeLayout rlInfo;
	private Button btnPay,btnRefund;
	/**
	 * Replaced by the worker thread whenever a response parses, and null until the first one does.
	 */
	private OrderDTO orderDTO;
	private ImageLoader imageLoader;
	/**
	 * Taken from the "isback" extra; onBackClick uses it to choose between opening MainActivity
	 * and finishing.
	 */
	private boolean isGoHome;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_info);
		// Data is not loaded here, because onResume follows onCreate and calls initData itself.
		initView();
	}

	@Override
	protected void initView() {
		context = this;
		imageLoader = new ImageLoader(context);
		orderId = getIntent().getStringExtra("orderId");
		isGoHome=getIntent().getBooleanExtra("isback", false);
		((TextView) findViewById(R.id.top_title)).setText("订单详情");
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
		rlInfo = (RelativeLayout) findViewById(R.id.relayout_info);
		btnPay = (Button) findViewById(R.id.btn_pay);
		btnRefund=(Button) findViewById(R.id.btn_refund);
		ivProduct = (ImageView) findViewById(R.id.img_product);
		tvTitle = (TextView) findViewById(R.id.txt_title);
		tvInfo = (TextView) findViewById(R.id.txt_info);

		ivTime = (ImageView) findViewById(R.id.img_time);
		tvStatus = (TextView) findViewById(R.id.txt_status);
		tvTime = (TextView) findViewById(R.id.txt_time);

		llCombo = (LinearLayout) findViewById(R.id.layout_combo);
		tvBuyTipsTime = (TextView) findViewById(R.id.buy_tips_time);
		tvCombo = (TextView) findViewById(R.id.txt_combo);
		tvOrderId = (TextView) findViewById(R.id.txt_order_id);
		tvOrderTime = (TextView) findViewById(R.id.txt_order_time);
		tvOrderPhone = (TextView) findViewById(R.id.txt_order_phone);
		tvOrderNum = (TextView) findViewById(R.id.txt_order_num);
		tvOrderPrice = (TextView) findViewById(R.id.txt_order_price);

		llBulkVolume = (LinearLayout) findViewById(R.id.layout_bulk_volume);
		listview = (ListViewForScrollView) findViewById(R.id.listview);

		llMerchant = (LinearLayout) findViewById(R.id.layout_merchant);
		llWhere = (LinearLayout) findViewById(R.id.layout_where);
		ivCall = (ImageView) findViewById(R.id.img_call);
		ivWhere = (ImageView) findViewById(R.id.img_where);

		tvShopName = (TextView) findViewById(R.id.shop_name);
		tvShopAddress = (TextView) findViewById(R.id.shop_address);
		llCall = (LinearLayout) findViewById(R.id.layout_call);
		// The call row stays unclickable until setDataView finds an enterprise telephone.
		llCall.setClickable(false);
		// The listeners refer to the view fields, so they are attached only after every view has
		// been found.
		widgetListener();
	}

	/**
	 * 添加组件监听器
	 */
	private void widgetListener() {
		btnRefund.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.putExtra("orderDTO", orderDTO);
				intent.setClass(context, RefundActivity.class);
				startActivity(intent);
			}
		});
		btnPay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toGoPay(orderDTO);
			}
		});
		rlInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		llWhere.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(orderDTO!=null) {
					// Navigation starts only when the product has a non-empty coordinate;
					// otherwise the tap does nothing.
					if(orderDTO!=null && orderDTO.getProduct()!=null && !TextUtils.isEmpty(orderDTO.getProduct().getEnterpriseCoordinate())) {
						String location=orderDTO.getProduct().getEnterpriseCoordinate();
						goWhere(context, MapActivity.class, location);
					}
				}
			}
		});
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so coming back from the refund or payment screens reloads the
		// order.
		initData();
		super.onResume();
	}
	/** 去支付 */
	private void toGoPay(Object obj) {
		Intent intent=new Intent();
		intent.putExtra("orderDTO", (OrderDTO) obj);
		intent.setClass(context, PayOrderActivity.class);
		startActivity(intent);
	}
	/**
	 * Limits the progress dialog to the first load; later reloads from onResume run without a
	 * dialog.
	 */
	boolean flag=true;
	@SuppressLint("HandlerLeak")
	private Handler myhandler = new Handler() {

		// The handler is created while the activity is constructed on the main thread, so this
		// method runs there and may touch views.
		@Override
		public void handleMessage(Message msg) {
			// The dialog is dismissed for every message, including 3 (request failed).
			ProgressDialogUtil.dismissCustomDialog();
			// Code 1 means the order parsed, 2 means the request succeeded but parsing gave null,
			// and 3 means the request failed, with the server message in obj.
			switch (msg.what) {
			case 1:
				setDataView();
				break;
			case 2:
				ToastUtil.showToast(context,
						R.string.load_more_success_no_data);
				break;
			case 3:
				Toast.makeText(context, (CharSequence) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/** 初始化数据网络请求 */
	@Override
	protected void initData() {
		if(flag){
			flag=false;
			ProgressDialogUtil.showCustomDialog(context, "", true, true);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The network call runs off the main thread and needs CscApp.userDTO to be set for
				// the member id.
				ResponBean responBean = CscClient.cscOrderDetail(
						CscApp.userDTO.getMemberId(), orderId);
				Message msg = new Message();
				if (responBean.isTrue()) {
					orderDTO = PareJson.pjOrderDTO(responBean.getData());
					if (orderDTO != null) {
						msg.what = 1;
					} else {
						msg.obj = responBean.getMsg();
						msg.what = 2;
					}
				} else {
					msg.what = 3;
					msg.obj = responBean.getMsg();
				}
				// Results go through the handler because the views cannot be updated from this
				// worker thread.
				myhandler.sendMessage(msg);
			}
		}).start();
	}

	/** 设置页面内容 */
	private void setDataView() {
		// 主要信息
		imageLoader.DisplayImage(
				ImageUrl.getPhoto(orderDTO.getProduct().getImgKey()),
				ivProduct);
		tvTitle.setText(orderDTO.getProduct().getTitle());
		tvInfo.setText("总价: " + orderDTO.getTotalPrice() + "元    数量: "
				+ orderDTO.getBuyCount());

		// 套餐内容
		String content = orderDTO.getProduct().getLimit();
		// The limit text is rendered as HTML; when it is empty the whole combo block is hidden.
		if (TextUtils.isEmpty(content)) {
			llCombo.setVisibility(View.GONE);
		} else {
			llCombo.setVisibility(View.VISIBLE);
			tvCombo.setText(Html.fromHtml(content));
		}
		tvBuyTipsTime.setText("有效期:"
				+ orderDTO.getProduct().getCheck_code_startTime() + "至"
				+ orderDTO.getProduct().getCheck_code_endTime());

		// 订单信息
		tvOrderId.setText("订单号:   " + orderDTO.getOrderNO());
		tvOrderTime.setText("下单时间:   " + orderDTO.getCreateTime());

		String phone = orderDTO.getUserMobile();
		if (TextUtils.isEmpty(phone)) {
			tvOrderPhone.setVisibility(View.GONE);
		} else {
			tvOrderPhone.setVisibility(View.VISIBLE);
			tvOrderPhone.setText("购买手机号:   " + phone);
		}
		tvOrderNum.setText("数量:   " + orderDTO.getBuyCount());
		tvOrderPrice.setText("总价:   " + orderDTO.getTotalPrice() + "元");

		// A telephone switches to the icon_dial_2 icon and enables the call row; without one the
		// row gets icon_dial_1 and cannot be clicked.
		if(orderDTO.getProduct()!=null && !TextUtils.isEmpty(orderDTO.getProduct().getEnterpriseTelephone())){
			phoneNum=orderDTO.getProduct().getEnterpriseTelephone();
			ivCall.setBackgroundResource(R.drawable.icon_dial_2);
			llCall.setClickable(true);
		} else {
			ivCall.setBackgroundResource(R.drawable.icon_dial_1);
			llCall.setClickable(false);
		}
		
		if (orderDTO.getProduct()!=null && !TextUtils.isEmpty(orderDTO.getProduct().getEnterpriseName())) {
			tvShopName.setText(orderDTO.getProduct().getEnterpriseName());
		} else {
			llMerchant.setVisibility(View.GONE);
		}
		if (orderDTO.getProduct()!=null && !TextUtils.isEmpty(orderDTO.getProduct().getEnterpriseAddress())) {
			tvShopAddress.setText(orderDTO.getProduct().getEnterpriseAddress());
		} 
		
		// The navigation icon is shown only when a coordinate exists, matching the check in the
		// llWhere click listener.
		if(orderDTO!=null && orderDTO.getProduct()!=null && !TextUtils.isEmpty(orderDTO.getProduct().getEnterpriseCoordinate())) {
			ivWhere.setBackgroundResource(R.drawable.icon_nav);
			ivWhere.setVisibility(View.VISIBLE);
		} else{
			ivWhere.setBackgroundResource(R.drawable.icon_nav_normal);
			ivWhere.setVisibility(View.GONE);
		}
		// Runs last, so the status-dependent layout uses the same orderDTO the fields were filled
		// from.
		checkVisibility();
	}

	/** 根据订单号状态显示控件 */
	private void checkVisibility() {
		String orderStatus = orderDTO.getStatus();
		// Status "NONE" is treated as unpaid; any other status shows the order codes instead.
		if (!"NONE".equals(orderStatus)) {
			ivTime.setVisibility(View.GONE);//时间不显示

			//获取订单码的结束时间
			if(orderDTO.getCodes()!=null && orderDTO.getCodes().size()>0) {
				// The expiry shown comes from the first code only.
				tvTime.setText("有效期至:" + DateUtil.formatTime(orderDTO.getCodes().get(0).getLimitEndTime()));
			}
			
			// A null code list becomes an empty list, so the loop and the size checks below still
			// work.
			List<OrderCodeDTO> orderCodeDTOs = orderDTO.getCodes() != null ? orderDTO.getCodes() : new ArrayList<OrderCodeDTO>();
			List<OrderCodeDTO> refundableCodes = new ArrayList<OrderCodeDTO>();
			List<OrderCodeDTO> usedCodes = new ArrayList<OrderCodeDTO>();
			// Codes with status "N" or "P" count as refundable and "Y" as used; any other status
			// lands in neither list.
			for (OrderCodeDTO orderCodeDTO : orderCodeDTOs) {
				if (orderCodeDTO.getStatus().equals("N")
						|| orderCodeDTO.getStatus().equals("P")) {
					refundableCodes.add(orderCodeDTO);
				}
				if (orderCodeDTO.getStatus().equals("Y")) {
					usedCodes.add(orderCodeDTO);
				}
			}
			// A single refundable code is enough to show the refund button. For example, codes N
			// and Y give the refund view.
			if (refundableCodes.size() > 0) {
				refund();
				btnRefund.setVisibility(View.VISIBLE);
				btnPay.setVisibility(View.GONE);
			} else {
				// Codes Y and Y give the used view, while Y plus some other status gives the
				// refund-status view. An empty code list also takes the used branch, since 0
				// equals 0.
				if (usedCodes.size() == orderCodeDTOs.size()) {
					usered();
					btnRefund.setVisibility(View.GONE);
					btnPay.setVisibility(View.GONE);
				} else {
					refundstatus();
					btnRefund.setVisibility(View.GONE);
					btnPay.setVisibility(View.GONE);
				}
			}
		} else {
			//待付款
			btnPay.setVisibility(View.VISIBLE);
			btnRefund.setVisibility(View.GONE);
			llBulkVolume.setVisibility(View.GONE);
			ivTime.setVisibility(View.VISIBLE);
			// A lowercase "p" product status marks an unpaid order's deal as expired; only the
			// other case shows an end time.
			if ("p".equals(orderDTO.getProduct().getStatus())) {
				tvStatus.setText("已过期");
			} else {
				tvStatus.setText("正在进行中");
				tvTime.setText("有效期至:"
						+ DateUtil.formatTime(orderDTO.getProduct().getEndTime()));
			}
		}
	}

	/** 退款页面 */
	private void refund() {
		llBulkVolume.setVisibility(View.VISIBLE);
		// The list is non-empty here, because refund is only reached when at least one refundable
		// code was found, and the first code starts expanded.
		orderDTO.getCodes().get(0).setExpand(true);
		final BulkVolumAdapter bulkVolumAdapter = new BulkVolumAdapter(context,
				orderDTO.getCodes());
		listview.setAdapter(bulkVolumAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				List<OrderCodeDTO> codes = orderDTO.getCodes();
				// 未过期且不止一张时才切换展开项
				if (!codes.get(position).getStatus().equals("已过期")
						&& codes.size() != 1) {
					// Keeps exactly one code expanded. For example, with three codes and code 0
					// expanded, clicking code 2 expands code 2 and collapses codes 0 and 1.
					for (int x = 0; x < codes.size(); x++) {
						if (position == x) {
							if (codes.get(x).isExpand()) {
								// Clicking the code that is already expanded returns before the
								// adapter is notified.
								return;
							}
							codes.get(x).setExpand(!codes.get(x).isExpand());
						} else {
							codes.get(x).setExpand(false);
						}
					}
					bulkVolumAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/** 已使用页面 */
	private void usered() {
		llBulkVolume.setVisibility(View.VISIBLE);
		// The used view lists the codes without any item click handling.
		final BulkVolumAdapter bulkVolumAdapter = new BulkVolumAdapter(context,
				orderDTO.getCodes() != null ? orderDTO.getCodes() : new ArrayList<OrderCodeDTO>());
		listview.setAdapter(bulkVolumAdapter);

	}

	/** 退款状态页面 */
	private void refundstatus() {
		llBulkVolume.setVisibility(View.VISIBLE);
		final BulkVolumRefundAdapter bulkVolumRefundAdapter = new BulkVolumRefundAdapter(
				context, orderDTO.getCodes());
		listview.setAdapter(bulkVolumRefundAdapter);
		// Every row opens the refund check screen for the whole order, whichever row is tapped.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				intent.setClass(context, CheckRefundActivity.class);
				intent.putExtra("orderId", orderId);
				startActivity(intent);
			}
		});
	}

	/**
	 * 返回上一页
	 * @param v
	 */
	@Override
	public void onBackClick(View v) {
		if(isGoHome){
			toCustomActivity(context, MainActivity.class);
		} else {
			finish();
		}
	}
	/**
	 * 拨号
	 * @param v
	 */
	public void onShopCallClick(View v) {
		// An empty mobile makes callPhone fall through to the enterprise telephone.
		callPhone("", this.phoneNum);
	}

	@Override
	public void callPhone(String mobile, String telephone) {
		String phone = "";
		if (!TextUtils.isEmpty(mobile)) {
			phone = mobile;
		} else {
			phone = telephone;
		}
		// ACTION_DIAL only opens the dialer with the number filled in, so the user still places
		// the call.
		Intent intent = new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel://" + phone));
		startActivity(intent);
	}

	@Override
	public void goWhere(Context context, Class<?> cls, String latLonPoint) {
		String arr[] = null;
		// The coordinate is split on a comma if it has one, otherwise on "x". For example,
		// "120.1,30.2" gives longitude "120.1" and latitude "30.2".
		if (latLonPoint.contains(",")) {
			arr = latLonPoint.split(",");
		} else {
			arr = latLonPoint.split("x");
		}
		String longitude = "", latitude = "";
		// With fewer than two parts, both values stay empty and the map screen still opens.
		if(arr.length>1) {
			longitude = arr[0];
			latitude = arr[1];
		}
		
		Intent intent = new Intent();
		intent.setClass(context, cls);
		intent.putExtra("longitude", longitude);
		intent.putExtra("latitude", latitude);
		startActivity(intent);
	}
}
