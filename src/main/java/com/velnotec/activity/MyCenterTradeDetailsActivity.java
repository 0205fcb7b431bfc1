/*
 * Shows the details of one order, read from the trade record held by the application, and adapts
 * labels and action buttons to the order state passed in the "page" extra (0 awaiting payment, 1
 * paid and awaiting shipment, 2 shipped, 3 complete, 4 closed). onCreate binds views with
 * assignViews before any branch touches them, fills the courier-name maps from ACache or from the
 * network, and then fills each section. Pages 0 and 2 add a countdown entry and send message 100
 * to the handler, which starts a one-second Timer; the timer ticks back as message 99, which
 * redraws the countdown text. onDestroy cancels that timer.
 */
package com.velnotec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.adapter.ProductDtailsAdaper;
import com.velnotec.base.BaseActivity;
import com.velnotec.bean.TradeDetailsInfo;
import com.velnotec.config.Time;
import com.velnotec.util.ACache;
import com.velnotec.util.ArithUtils;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtils;
import com.velnotec.util.ToastUtil;
import com.velnotec.util.Utils;
import com.velnotec.view.MyListView;
import com.velnotec.view.svprogresshud.AlertView;
import com.velnotec.view.svprogresshud.OnItemClickListener;
import com.velnotec.view.svprogresshud.SVProgressHUD;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every network call here goes through load, which is not defined in this class, so it comes from
 * BaseActivity.
 */
public class MyCenterTradeDetailsActivity extends BaseActivity {
	private ImageButton btnBack;
	private ImageView ivCompanyLogo;
	private View view;
	private LinearLayout layoutReturn;

	private MyCenterTradeDetailsActivity context;
	private RelativeLayout topArea, orderDetails, rlCompanyInfo, rlCompanyInfo3, expressStateInfo;
	private LinearLayout relativeLayout2,ll_leave_message;
	private TextView orderForm, order_id, pay_order_id, freightCharge, favourable_price, consignee, contactWay,
			contactAddress, payStateNow, pay_state_contact, payStateCancel, tvTotalNum, tvTotalPrice, payingState,expressOddNumber,
			ivCompanyName,expressStartTime,expressCompany,query_express_state,buyer_leave_message;
	/**
	 * Order state from the launching intent; it is -1 when the extra is missing. That value
	 * matches no branch, so the state labels keep their layout defaults and the action buttons get
	 * no listeners.
	 */
	private int page;
	private MyListView lvProductInfo;
	private AlertView mAlertView;// 取消订单AlertView
	/**
	 * Countdown entries holding remaining time as strings. The timer thread decrements them and
	 * the main thread reads them. onCreate adds at most one, and only for page 0 or 2.
	 */
	private List<Time> list = new ArrayList<>();
	/**
	 * Created by the handler on the first message 100 and cancelled in onDestroy.
	 */
	private Timer timer;
	/**
	 * Courier names keyed by company code, used when the delivery type is "1". They are refilled
	 * by processData.
	 */
	private Map<String, String> expressListKuaDi = new HashMap<String, String>();
	/**
	 * Logistics company names keyed by company code, used when the delivery type is "2".
	 */
	private Map<String, String> expressListWuLiu = new HashMap<String, String>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(this).inflate(R.layout.my_center_trade_details, null);

		setContentView(view);
		context = this;

		page = getIntent().getIntExtra("page", -1);
		// The record must already be set on the application by the caller. Its dvoList must be
		// non-empty, because several paths read element 0.
		final TradeDetailsInfo.DataEntity tradeDetailsInfo = (MyApplication.getApplication().getTradeDetailsInfo());
		final ProductDtailsAdaper productDtailsAdaper = new ProductDtailsAdaper(this, tradeDetailsInfo.getDvoList(),page);

		ListView lv_product_info = (ListView) findViewById(R.id.lv_product_info);
		lv_product_info.setAdapter(productDtailsAdaper);

		// Must run here: after setContentView, so findViewById can find the views, and before the
		// page branches, which write to the fields it assigns.
		assignViews();

		//查询物流公司列表
		String url = "http://shop.example//personCenter/getDeliveryWays?level=2";
		// The URL string itself is the cache key, the same key getData writes after a successful
		// fetch.
		String result = ACache.get(context).getAsString(url);
		if (!TextUtils.isEmpty(result)) {
			// On a cache hit the maps are filled synchronously, so the page 2 and 3 lookups below
			// already find names. On a miss they are still empty there, and showExpressCompany
			// sets the name once the response arrives.
			processData(result);
		} else {
			getData(url);
		}
		if (page == 0) { // 待支付
			payingState.setText("买家未付款");
			payStateNow.setText("立即支付");
			pay_state_contact.setText("取消订单");
			pay_state_contact.setVisibility(View.VISIBLE);
			expressStateInfo.setVisibility(View.GONE);
			pay_order_id.setVisibility(View.GONE);
			Time timeBean = new Time();
			// Remaining time comes from the order's update time and is stored as a string for the
			// timer to decrement. This branch passes 1 as the second argument; the shipped branch
			// passes 15.
			timeBean.setTime(String.valueOf(Utils.getRemainingTime(tradeDetailsInfo.getVo().getUpdateTime(),1)));
			list.add(timeBean);


			// flag is still true here because instance field initializers run before onCreate. The
			// handler checks it again, so only one timer is started.
			if (flag == true) {
				Message msg = Message.obtain();
				msg.what = 100;
				handler.sendMessage(msg);
			}


			pay_state_contact.setOnClickListener(new View.OnClickListener() {// 取消订单


				@Override
				public void onClick(View arg0) {
					//弹出提示
					mAlertView = new AlertView("提示", "确定要取消订单吗？", null, new String[] { "取消", "确定" }, null,
							context, AlertView.Style.Alert, new OnItemClickListener() {
						@Override
						public void onItemClick(Object o,int position) {
							if(position == 0){
								mAlertView.dismiss();
							}else if(position == 1){
								String sessionId = MyApplication.getApplication().getSessionID();
								if (sessionId != null) {
									// The whole order is cancelled using the order id of the first
									// product line.
									String url = "http://shop.example/personCenter/xCancelDeal?sessionId=" + sessionId + "&orderId=" +  tradeDetailsInfo.getDvoList().get(0).getOrderId();
									load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {

										@Override
										public void onStart() {
											super.onStart();
											SVProgressHUD.showWithStatus(context, getString(R.string.dispose_dialog),
													SVProgressHUD.SVProgressHUDMaskType.Black);
										}

										@Override
										public void onFailure(HttpException exception, String s) {
											SVProgressHUD.dismiss(context);
											LogUtils.i("请求失败");
											ToastUtil.showToast(context, "请求失败，请重试");
										}

										@Override
										public void onSuccess(ResponseInfo<String> responseInfo) {
											SVProgressHUD.dismiss(context);
											// The page closes only when the body parses to a map.
											// Otherwise the HUD is dismissed and the page stays
											// open.
											Map<String, String> map = GsonUtils.changeGsonToMaps(responseInfo.result);
											if (null != map) {
												String msg = map.get("msg");
												ToastUtil.showToast(context,msg);
												finish();
											}
										}
									});

								}
							}
						}
					});
					mAlertView.show();

				}
			});

			payStateNow.setOnClickListener(new View.OnClickListener() {// 立即支付

				@Override
				public void onClick(View arg0) {
					String sessionId = MyApplication.getApplication().getSessionID();
					if (sessionId != null) {
						// 跳转到支付界面
						Intent intentPaymentActivity = new Intent(context,
								PaymentActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("orderId",tradeDetailsInfo.getDvoList().get(0).getOrderId());//订单ID
						// The price handed to PaymentActivity is oldTotalPrice, not the vo's
						// totalMoney shown in the total field.
						bundle.putString("price",tradeDetailsInfo.getOldTotalPrice());
						intentPaymentActivity.putExtras(bundle);
						context.startActivity(intentPaymentActivity);
					}
				}
			});
		} else if (page == 1) {// 待发货
			payingState.setText("买家已付款");
			payStateNow.setText("提醒发货");
			pay_state_contact.setText("取消订单");
			expressStateInfo.setVisibility(View.GONE);

			pay_state_contact.setVisibility(View.VISIBLE);


			// Same confirmation dialog and cancel request as the awaiting-payment branch.
			pay_state_contact.setOnClickListener(new View.OnClickListener() {//取消订单


				@Override
				public void onClick(View arg0) {
					mAlertView = new AlertView("提示", "确定要取消订单吗？", null, new String[] { "取消", "确定" }, null,
							context, AlertView.Style.Alert, new OnItemClickListener() {
						@Override
						public void onItemClick(Object o,int position) {
							if(position == 0){
								mAlertView.dismiss();
							}else if(position == 1){
								String sessionId = MyApplication.getApplication().getSessionID();
								if (sessionId != null) {
									String url = "http://shop.example/personCenter/xCancelDeal?sessionId=" + sessionId + "&orderId=" +  tradeDetailsInfo.getDvoList().get(0).getOrderId();
									load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {

										@Override
										public void onStart() {
											super.onStart();
											SVProgressHUD.showWithStatus(context, getString(R.string.dispose_dialog),
													SVProgressHUD.SVProgressHUDMaskType.Black);
										}

										@Override
										public void onFailure(HttpException exception, String s) {
											SVProgressHUD.dismiss(context);
											LogUtils.i("请求失败");
											ToastUtil.showToast(context, "请求失败，请重试");
										}

										@Override
										public void onSuccess(ResponseInfo<String> responseInfo) {
											SVProgressHUD.dismiss(context);
											Map<String, String> map = GsonUtils.changeGsonToMaps(responseInfo.result);
											if (null != map) {
												String msg = map.get("msg");
												ToastUtil.showToast(context,msg);
												finish();
											}
										}
									});

								}
							}
						}
					});
					mAlertView.show();
				}
			});


			payStateNow.setOnClickListener(new View.OnClickListener() {// 提醒发货

				@Override
				public void onClick(View arg0) {
					String sessionId = MyApplication.getApplication().getSessionID();
					if (sessionId != null) {
						// The reminder carries the first product line's seller id, its order id
						// and type=1. On success it only shows the returned msg and leaves the
						// page open, so the user can send it again.
						String url = "http://shop.example//personCenter/sendPhoneMsg?sellerId="
								+ tradeDetailsInfo.getDvoList().get(0).getSeller()
								+ "&orderId=" + tradeDetailsInfo.getDvoList().get(0).getOrderId() + "&type=1";
						LogUtils.e(url);
						load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {

							@Override
							public void onStart() {
								super.onStart();
								SVProgressHUD.showWithStatus(context, getString(R.string.dispose_dialog),
										SVProgressHUD.SVProgressHUDMaskType.Black);
							}

							@Override
							public void onFailure(HttpException exception, String s) {
								SVProgressHUD.dismiss(context);
								LogUtils.i("请求失败");
								ToastUtil.showToast(context, "请求失败，请重试");
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								SVProgressHUD.dismiss(context);
								Map<String, String> map = GsonUtils.changeGsonToMaps(responseInfo.result);

								if (null != map) {
									String msg = map.get("msg");
									ToastUtil.showToast(context,msg);
								}
							}
						});
					}
				}
			});

		} else if (page == 2) { // 已发货
			payingState.setText("卖家已发货");
			payStateNow.setText("确认收货");
			payStateCancel.setVisibility(View.VISIBLE);
			pay_state_contact.setVisibility(View.GONE);
			expressStateInfo.setVisibility(View.VISIBLE);
			Time timeBean = new Time();
			// Same countdown setup as page 0 but with 15 as the second argument. The handler shows
			// it as time left before receipt is confirmed automatically.
			timeBean.setTime(String.valueOf(Utils.getRemainingTime(tradeDetailsInfo.getVo().getUpdateTime(),15)));
			list.add(timeBean);
			if (flag == true) {
				Message msg = Message.obtain();
				msg.what = 100;
				handler.sendMessage(msg);
			}
			if(tradeDetailsInfo.getLgtDo() != null){
				// Shows only the first eleven characters of createTime. A shorter string throws
				// StringIndexOutOfBoundsException.
				expressStartTime.setText("发货时间："+tradeDetailsInfo.getLgtDo().getCreateTime().substring(0,11));
				query_express_state.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent =  new Intent();
						// The tracking number is appended to the kuaidi100 query URL and opened in
						// BrowserActiviay through the "url" extra.
						intent.putExtra("url","http://m.kuaidi100.com/result.jsp?nu=" + tradeDetailsInfo.getLgtDo().getLogisticsNO());
						intent.setClass(context, BrowserActiviay.class);
						context.startActivity(intent);
					}
				});
				// Both maps are initialised at declaration, so this test always passes. The loops
				// scan every entry for a key equal to the company code; the last match sets the
				// text.
				if (expressListKuaDi != null && expressListWuLiu != null) {
					if("1".equals(tradeDetailsInfo.getLgtDo().getDeliveryType())){
						for (Map.Entry<String, String> m : expressListKuaDi.entrySet()) {
							System.out.println(m.getKey() + "\t" + m.getValue());
							if(tradeDetailsInfo.getLgtDo().getLgtComCode().equals(m.getKey())){
								expressCompany.setText("快递公司：" + m.getValue());
							}
						}
					}else if("2".equals(tradeDetailsInfo.getLgtDo().getDeliveryType())){
						for (Map.Entry<String, String> m : expressListWuLiu.entrySet()) {
							System.out.println(m.getKey() + "\t" + m.getValue());
							if(tradeDetailsInfo.getLgtDo().getLgtComCode().equals(m.getKey())){
								expressCompany.setText("快递公司：" + m.getValue());
							}
						}
					}
					// A non-empty remark replaces any name found in the maps. showExpressCompany
					// keeps the same precedence by returning early when a remark exists.
					if(!TextUtils.isEmpty(tradeDetailsInfo.getLgtDo().getRemark())){
						expressCompany.setText("快递公司：" + tradeDetailsInfo.getLgtDo().getRemark());
					}
				}
				expressOddNumber.setText("快递单号：" + tradeDetailsInfo.getLgtDo().getLogisticsNO());
			}

			payStateNow.setOnClickListener(new View.OnClickListener() {// 确认收货

				@Override
				public void onClick(View arg0) {
					String sessionId = MyApplication.getApplication().getSessionID();
					if (sessionId != null) {
						// Confirming receipt finishes the activity only when the response parses
						// to a map.
						String url = "http://shop.example//personCenter/confirmReceive" +
								"?sessionId=" + sessionId + "&orderId=" +  tradeDetailsInfo.getDvoList().get(0).getOrderId();
						load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {

							@Override
							public void onStart() {
								super.onStart();
								SVProgressHUD.showWithStatus(context, getString(R.string.dispose_dialog),
										SVProgressHUD.SVProgressHUDMaskType.Black);
							}

							@Override
							public void onFailure(HttpException exception, String s) {
								SVProgressHUD.dismiss(context);
								LogUtils.i("请求失败");
								ToastUtil.showToast(context, "请求失败，请重试");
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								SVProgressHUD.dismiss(context);
								Map<String, String> map = GsonUtils.changeGsonToMaps(responseInfo.result);

								if (null != map) {
									String msg = map.get("msg");
									ToastUtil.showToast(context,msg);
									finish();
								}
							}
						});
					}
				}
			});
		} else if (page == 3) {
			payingState.setText("交易完成");
			payStateNow.setText("再次购买");
			pay_state_contact.setVisibility(View.GONE);
			payStateCancel.setText("按最新市场价下订单");
			expressStateInfo.setVisibility(View.VISIBLE);
			// INVISIBLE hides the query link but keeps its space in the layout, unlike GONE.
			query_express_state.setVisibility(View.INVISIBLE);
			if(tradeDetailsInfo.getLgtDo() != null){
				expressStartTime.setText("发货时间："+tradeDetailsInfo.getLgtDo().getCreateTime().substring(0,11));
				if (expressListKuaDi != null && expressListWuLiu != null) {
					if("1".equals(tradeDetailsInfo.getLgtDo().getDeliveryType())){
						for (Map.Entry<String, String> m : expressListKuaDi.entrySet()) {
							System.out.println(m.getKey() + "\t" + m.getValue());
							if(tradeDetailsInfo.getLgtDo().getLgtComCode().equals(m.getKey())){
								expressCompany.setText("快递公司：" + m.getValue());
							}
						}
					}else if("2".equals(tradeDetailsInfo.getLgtDo().getDeliveryType())){
						for (Map.Entry<String, String> m : expressListWuLiu.entrySet()) {
							System.out.println(m.getKey() + "\t" + m.getValue());
							if(tradeDetailsInfo.getLgtDo().getLgtComCode().equals(m.getKey())){
								expressCompany.setText("快递公司：" + m.getValue());
							}
						}
					}
					if(!TextUtils.isEmpty(tradeDetailsInfo.getLgtDo().getRemark())){
						expressCompany.setText("快递公司：" + tradeDetailsInfo.getLgtDo().getRemark());
					}
				}
				expressOddNumber.setText("快递单号：" + tradeDetailsInfo.getLgtDo().getLogisticsNO());
			}

			// Re-buying opens ProductDetailsActivity with page 4. The first line's product id is
			// passed both as the "QRScan" extra and through the application's setProductId.
			payStateNow.setOnClickListener(new View.OnClickListener() {// 再次购买

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.putExtra("page", 4);
					LogUtils.e(tradeDetailsInfo.getDvoList().get(0).getProductId());
					intent.putExtra("QRScan", tradeDetailsInfo.getDvoList().get(0).getProductId());
					MyApplication.getApplication().setProductId(tradeDetailsInfo.getDvoList().get(0).getProductId());
					intent.setClass(context, ProductDetailsActivity.class);
					context.startActivity(intent);
				}
			});
		}else if(page == 4){
			payingState.setText("交易已关闭");
			payStateNow.setText("再次购买");
			// A closed order shows no payment number, no cancel button and no shipping section.
			pay_order_id.setVisibility(View.GONE);
			pay_state_contact.setVisibility(View.GONE);
			payStateCancel.setText("按最新市场价下订单");
			expressStateInfo.setVisibility(View.GONE);

			payStateNow.setOnClickListener(new View.OnClickListener() {// 再次购买

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.putExtra("page", 4);
					LogUtils.e(tradeDetailsInfo.getDvoList().get(0).getProductId());
					intent.putExtra("QRScan", tradeDetailsInfo.getDvoList().get(0).getProductId());
					MyApplication.getApplication().setProductId(tradeDetailsInfo.getDvoList().get(0).getProductId());
					intent.setClass(context, ProductDetailsActivity.class);
					context.startActivity(intent);
				}
			});
		}

		// From here on, the code runs for every page value, including -1.
		order_id.setText("订单号：" + tradeDetailsInfo.getVo().getOrderId());
		if (!TextUtils.isEmpty(tradeDetailsInfo.getVo().getMessage())) {
			ll_leave_message.setVisibility(View.VISIBLE);
			buyer_leave_message.setText(tradeDetailsInfo.getVo().getMessage());
		}else{
			ll_leave_message.setVisibility(View.GONE);
		}

		// Only the label is written; no payment number is appended.
		pay_order_id.setText("支付单号：");

		contactAddress.setText("收货地址：" + tradeDetailsInfo.getVo().getAddress());

		ivCompanyName.setText(tradeDetailsInfo.getDvoList().get(0).getEnterprise());


		if (page == 0) {
			// Only on page 0 are the receiver's details masked. The name keeps its first character
			// plus "**". An 11-character mobile keeps characters 0–2 and 8–10, so "13812345678"
			// shows as "138****678"; any other length shows only "****".
			consignee.setText("收货人：" + tradeDetailsInfo.getVo().getReceiverName().substring(0, 1) + "**");
			if (tradeDetailsInfo.getVo().getReceiverMobile().length() == 11) {
				contactWay
						.setText("                " + tradeDetailsInfo.getVo().getReceiverMobile().substring(0, 3) + "****"
								+ tradeDetailsInfo.getVo().getReceiverMobile().substring(8, 11));
			} else {
				contactWay.setText("                ****");
			}
		}else{
			consignee.setText("收货人：" + tradeDetailsInfo.getVo().getReceiverName());
			contactWay.setText("                " + tradeDetailsInfo.getVo().getReceiverMobile());
		}

		tvTotalPrice.setText("¥ " + tradeDetailsInfo.getVo().getTotalMoney());
		// Reset before summing, so the field holds the total item count of this order. Two lines
		// with numbers 2 and 3 give "共5件商品".
		count_number = 0;
		for (int i = 0; i < tradeDetailsInfo.getDvoList().size(); i++) {
			count_number += tradeDetailsInfo.getDvoList().get(i).getNumber();

		}
		tvTotalNum.setText("共" + count_number + "件商品");
		orderForm.setText("订单金额（含运费）：¥" + tradeDetailsInfo.getVo().getRealMoney());
		freightCharge.setText("运费金额：¥" + tradeDetailsInfo.getVo().getPostageMoney());
		// Both prices are parsed with Double.parseDouble, which throws NumberFormatException for
		// non-numeric text and NullPointerException for null. The two values go to ArithUtils.sub,
		// and its result is displayed.
		favourable_price.setText("优惠金额：¥" + ArithUtils.sub(Double.parseDouble(tradeDetailsInfo.getOldTotalPrice()), Double.parseDouble(tradeDetailsInfo.getVo().getTotalMoney())));

	}

	/**
	 * Fetches the company list when the cache has none. On success it fills the maps, then applies
	 * the name for the current order, then caches the raw body. Because the order is fixed, the
	 * maps are filled before showExpressCompany reads them.
	 */
	private void getData(final String url) {
		load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String s) {
				// On failure the maps stay empty and the company line keeps whatever text it had.
				LogUtils.i("请求失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				processData(responseInfo.result);
				showExpressCompany();
				//保存到本地
				ACache.get(context).put(url, responseInfo.result);
			}
		});
	}

	/**
	 * Parses the response into a map of maps: key "1" holds courier code-to-name pairs and key "2"
	 * holds logistics pairs. Both are copied into the field maps.
	 */
	private void processData(String result){
		Map<String, Map<String, String>> expressInfo = GsonUtils.changeGsonToMaps(result);
		if (expressInfo != null) {
			// 快递
			Map<String, String> kuaidiInfo = expressInfo.get("1");

			Iterator itKuaidiInfo = kuaidiInfo.entrySet().iterator();

			// Both maps are cleared before refilling, so a second call leaves no stale entries.
			expressListKuaDi.clear();
			expressListWuLiu.clear();

			while (itKuaidiInfo.hasNext()) {
				Map.Entry entry = (Map.Entry) itKuaidiInfo.next();
				String key = (String) entry.getKey();
				String value = (String) entry.getValue();
				System.out.println("key=" + key + " value=" + value);
				// The courier entry named "其他" is left out of the courier map. Logistics entries
				// are all kept.
				if (!"其他".equals(value)) {
					expressListKuaDi.put(key, value);
				}
			}

			// 物流
			Map<String, String> wuliuInfo = expressInfo.get("2");
			Iterator itWuliuInfo = wuliuInfo.entrySet().iterator();

			while (itWuliuInfo.hasNext()) {
				Map.Entry entry = (Map.Entry) itWuliuInfo.next();
				String key = (String) entry.getKey();
				String value = (String) entry.getValue();
				System.out.println("key=" + key + " value=" + value);
				expressListWuLiu.put(key, value);
			}
		}
	}

	/**
	 * Applies the company name after a network load, mirroring the page 2 and 3 logic in onCreate.
	 */
	private void showExpressCompany() {
		TradeDetailsInfo.DataEntity info = MyApplication.getApplication().getTradeDetailsInfo();
		// Only pages 2 and 3 show a company line. An order with no shipping record, or whose
		// remark already supplies the name, needs no lookup.
		if ((page != 2 && page != 3) || info.getLgtDo() == null || !TextUtils.isEmpty(info.getLgtDo().getRemark())) {
			return;
		}
		Map<String, String> names;
		if ("1".equals(info.getLgtDo().getDeliveryType())) {
			names = expressListKuaDi;
		} else if ("2".equals(info.getLgtDo().getDeliveryType())) {
			names = expressListWuLiu;
		} else {
			return;
		}
		// A direct key lookup gives the same result as onCreate's scan. A code with no entry
		// leaves the text unchanged.
		String name = names.get(info.getLgtDo().getLgtComCode());
		if (name != null) {
			expressCompany.setText("快递公司：" + name);
		}
	}

	/**
	 * Becomes false once a timer has started, so repeated 100 messages never create a second
	 * Timer.
	 */
	private boolean flag = true;
	// 100 启动倒计时，99 每秒刷新剩余时间
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 100 && flag == true) {
				Log.i("tag", 1 + "");
				timer = new Timer();
				TimerTask task = new TimerTask() {
					private Time timebean;

					@Override
					public void run() {
						Message msg = Message.obtain();
						msg.what = 99;
						for (int i = 0; i < list.size(); i++) {
							timebean = list.get(i);
							// Each tick lowers every entry by one, e.g. "3600" becomes "3599". The
							// value is parsed with Integer.parseInt, so it must be a plain integer
							// string.
							long time = Integer.parseInt(timebean.getTime()) - 1;
							timebean.setTime(String.valueOf(time));
							list.set(i, timebean);
						}

						handler.sendMessage(msg);
					}
				};
				flag = false;
				// The first tick fires after 500 ms, then one every 1000 ms until onDestroy
				// cancels the timer.
				timer.schedule(task, 500, 1000);
			}

			if (msg.what == 99) {
				for (int i = 0; i < list.size(); i++) {
					if (payStateCancel != null) {
						// Page 2 counts down to automatic receipt confirmation; the else case is
						// page 0's payment window. With one entry in the list, the loop sets the
						// text once per tick.
						if(page == 2 ){
							payStateCancel.setText("剩余" + Utils.getLasttime(Integer.parseInt(list.get(i).getTime())) + "自动确认收货");
						}else {
							payStateCancel.setText("剩余" + Utils.getLasttime(Integer.parseInt(list.get(i).getTime())) + "可付款");
						}

					}

				}
			}
		}
	};

	/**
	 * Total item count computed in onCreate.
	 */
	private int count_number = 0;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	protected void initView() {

	}

	/**
	 * Looks up every view field from the layout that onCreate set, so it must run after
	 * setContentView.
	 */
	private void assignViews() {
		topArea = (RelativeLayout) findViewById(R.id.top_area);
		layoutReturn = (LinearLayout) findViewById(R.id.layout_return);
		// The back area closes this screen without changing the order.
		layoutReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		btnBack = (ImageButton) findViewById(R.id.btn_back);

		relativeLayout2 = (LinearLayout) findViewById(R.id.relativeLayout2);
		payingState = (TextView) findViewById(R.id.paying_state);
		orderForm = (TextView) findViewById(R.id.order_form);
		order_id = (TextView) findViewById(R.id.order_id);
		pay_order_id = (TextView) findViewById(R.id.pay_order_id);
		freightCharge = (TextView) findViewById(R.id.freight_charge);
		favourable_price = (TextView) findViewById(R.id.favourable_price);
		orderDetails = (RelativeLayout) findViewById(R.id.order_details);
		consignee = (TextView) findViewById(R.id.consignee);
		contactWay = (TextView) findViewById(R.id.contact_way);
		rlCompanyInfo = (RelativeLayout) findViewById(R.id.rl_company_info);

		ivCompanyLogo = (ImageView) findViewById(R.id.iv_company_logo);
		ivCompanyName = (TextView) findViewById(R.id.iv_company_name);

		contactAddress = (TextView) findViewById(R.id.contact_address);

		lvProductInfo = (MyListView) findViewById(R.id.lv_product_info);
		ll_leave_message = (LinearLayout) findViewById(R.id.ll_leave_message);
		buyer_leave_message = (TextView) findViewById(R.id.buyer_leave_message);
		expressStateInfo = (RelativeLayout) findViewById(R.id.express_state_info);
		expressStartTime = (TextView) findViewById(R.id.express_start_time);
		expressCompany = (TextView) findViewById(R.id.express_company);
		expressOddNumber = (TextView) findViewById(R.id.express_odd_number);
		lvProductInfo = (MyListView) findViewById(R.id.lv_product_info);
		rlCompanyInfo3 = (RelativeLayout) findViewById(R.id.rl_company_info3);
		query_express_state = (TextView) findViewById(R.id.query_express_state);
		tvTotalNum = (TextView) findViewById(R.id.tv_total_num);
		tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
		payStateNow = (TextView) findViewById(R.id.pay_state_now);
		pay_state_contact = (TextView) findViewById(R.id.pay_state_contact);
		payStateCancel = (TextView) findViewById(R.id.pay_state_cancel);

	}
}
