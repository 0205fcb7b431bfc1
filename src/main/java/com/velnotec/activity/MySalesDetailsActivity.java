/*
 * Shows a seller's view of one order, read from the trade details held on the application object,
 * and adapts its text and buttons to the order state passed as the "page" extra. The list of
 * courier companies comes from ACache or, on a cache miss, from a POST in getData. processData
 * parses that list into four shared collections. The dispatch dialog reads those collections when
 * the seller ships an order, and the express-company label reads them when showing an order that
 * has already shipped. For the shipped state, a Handler and Timer pair counts down the automatic
 * receipt confirmation and writes the remaining time into payStateCancel.
 */
package com.velnotec.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import com.velnotec.util.ToastShow;
import com.velnotec.util.ToastUtil;
import com.velnotec.util.Utils;
import com.velnotec.view.MyListView;
import com.velnotec.view.svprogresshud.AlertView;
import com.velnotec.view.svprogresshud.OnItemClickListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 交易详情
 */
public class MySalesDetailsActivity extends BaseActivity {
	/**
	 * The body is empty; every view is bound in assignViews, which onCreate calls after
	 * setContentView.
	 */
	@Override
	protected void initView() {
	}

	private RelativeLayout topArea;
	private LinearLayout layoutReturn;
	private ImageButton btnBack;
	private TextView payingState;
	private TextView orderForm;
	private TextView freightCharge;
	private RelativeLayout orderDetails;
	private TextView consignee;
	private TextView contactWay;
	private TextView contactAddress;
	private RelativeLayout rlCompanyInfo;
	private ImageView ivCompanyLogo;
	private TextView ivCompanyName;
	private TextView order_id;
	private TextView pay_order_id;
	private LinearLayout ll_leave_message;
	private TextView query_express_state;
	private TextView buyer_leave_message;
	private TextView favourable_price;
	private TextView pay_state_contact;
	private MyListView lvProductInfo;
	private RelativeLayout expressStateInfo;
	private TextView expressStartTime;
	private TextView expressCompany;
	private TextView expressOddNumber;
	private RelativeLayout rlCompanyInfo3;
	private TextView tvTotalNum;
	private TextView tvTotalPrice;
	private TextView payStateNow;
	private TextView payStateCancel;
	private TextView payStateContact;
	private Spinner express_name;
	private EditText express_name_edittext;
	private Button express_submit;
	private EditText express_number;
	/**
	 * Total item quantity over all product entries, reset to zero in onCreate before the summing
	 * loop.
	 */
	private int count_number;
	private View view;
	/**
	 * Name chosen in the dispatch dialog's spinner; it stays null until onItemSelected fires, and
	 * the submit check refuses to send while it is null.
	 */
	private String expressCompanyName;
	private MySalesDetailsActivity context;
	/**
	 * Suffixed key found in expressMap at submit time; its last character gives deliveryType, and
	 * the rest is sent as the courier code.
	 */
	private String lgtComCode;
	/**
	 * Order state from the launching intent, or -1 when the extra is absent, in which case none of
	 * the state branches in onCreate run.
	 */
	private int page;
	/**
	 * Created by the handler when it receives message 100, and cancelled in onDestroy.
	 */
	private Timer timer;
	/**
	 * Countdown entries; each holds its remaining time as a decimal string that the timer task
	 * lowers by one on every tick.
	 */
	private List<Time> list = new ArrayList<Time>();
	/**
	 * Starts the countdown at most once: message 100 is sent only while this is true, and the
	 * handler clears it when it schedules the timer.
	 */
	private boolean flag = true;
	private List<String> expressList = new ArrayList<String>();// spinner显示列表
	private Map<String, String> expressMap = new HashMap<String, String>();// 快递公司编码key(编码+类型)：快递名称value
	/**
	 * Filled from group "1" of the delivery-ways response, leaving out any entry named "其他".
	 */
	private Map<String, String> expressListKuaDi = new HashMap<String, String>();// 快递公司编码key：快递名称value
	/**
	 * Filled from group "2" of the response with every entry, "其他" included.
	 */
	private Map<String, String> expressListWuLiu = new HashMap<String, String>();// 快递公司编码key：快递名称value
	/**
	 * Set at submit time from the free-text box whenever expressMap holds a "其他" entry, and sent
	 * as the remark parameter; it stays empty otherwise.
	 */
	private String codeString_remark = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(this).inflate(R.layout.my_center_trade_details, null);
		setContentView(view);
		context = this;
		// Read before any branch below, because page chooses the layout and the listeners.
		page = this.getIntent().getIntExtra("page", -1);
		// The details must have been stored on the application before this activity starts; every
		// section below reads from this object.
		TradeDetailsInfo.DataEntity tradeDetailsInfo = MyApplication.getApplication().getTradeDetailsInfo();

		// The adapter receives page as well as the product list, so its rows can depend on the
		// order state.
		ProductDtailsAdaper productDtailsAdaper = new ProductDtailsAdaper(context, tradeDetailsInfo.getDvoList(), page);
		ListView lv_product_info = (ListView) findViewById(R.id.lv_product_info);
		lv_product_info.setAdapter(productDtailsAdaper);
		// Must run before any view field is used, because the state branches below write to those
		// fields directly.
		assignViews();
		// 加载快递信息
		String url = "http://shop.example//personCenter/getDeliveryWays?level=2";
		// The cache is keyed by the full URL. On a hit, the courier maps are filled synchronously
		// before the state branches look up names. On a miss, getData runs asynchronously and
		// showExpressCompany corrects the label later.
		String result = ACache.get(context).getAsString(url);
		if (!TextUtils.isEmpty(result)) {
			processData(result);
		} else {
			getData(url);
		}
		// 根据不同的订单状态设置文字的显示和隐藏，page=1表示待发货
		if (page == 0) {
			payStateContact.setVisibility(View.GONE);
			payStateCancel.setVisibility(View.VISIBLE);
			expressStateInfo.setVisibility(View.GONE);
			payStateNow.setVisibility(View.GONE);
			payingState.setText("买家未付款");
			payStateCancel.setText("对方成功支付后，方可查看收件信息");
		} else if (page == 1) {// 待发货
			expressStateInfo.setVisibility(View.GONE);
			payStateContact.setVisibility(View.VISIBLE);
			payStateCancel.setVisibility(View.VISIBLE);
			payStateNow.setVisibility(View.VISIBLE);
			payingState.setText("买家已付款");
			payStateNow.setText("立即发货");
			payStateContact.setText("联系对方");
			payStateCancel.setText("对方已支付，请尽快备货");
			// Captured as a final local so the click listener can use it; when it is null, the tap
			// does nothing.
			final String mobile = tradeDetailsInfo.getVo().getReceiverMobile();
			payStateContact.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// In the dialog, button index 0 dismisses it and index 1 places the call.
					if (mobile != null) {
						mAlertView = new AlertView("联系对方", mobile, null, new String[] { "取消", "呼叫" }, null, context, AlertView.Style.Alert,
								new OnItemClickListener() {

									@Override
									public void onItemClick(Object o, int position) {
										if (position == 0) {
											mAlertView.dismiss();
										} else if (position == 1) {
											if (mobile.trim().length() != 0) {
												// ACTION_CALL dials immediately instead of opening
												// the dialer, which needs the CALL_PHONE permission
												// on Android.
												Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
												startActivity(phoneIntent);
											}
										}
									}
								});
						mAlertView.show();
					}
				}
			});
			payStateNow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 加载快递信息
					String url = "http://shop.example//personCenter/getDeliveryWays?level=2";
					// The cache is read again on each tap, so a response that arrived after
					// onCreate is now parsed; if it is still missing, the request starts again.
					String result = ACache.get(context).getAsString(url);
					if (!TextUtils.isEmpty(result)) {
						processData(result);
					} else {
						getData(url);
					}
					// The dialog opens only once the courier collections are filled; before then a
					// tap only triggers loading.
					if (!expressList.isEmpty() && !expressMap.isEmpty()) {
						DialogPlus dialog = DialogPlus.newDialog(context).setGravity(Gravity.CENTER).setPadding(80, 80, 80, 80)
								.setContentHolder(new ViewHolder(R.layout.dialog_express)).create();
						// The dialog is rebuilt on every tap, so these fields always point at the
						// newest dialog's views.
						express_name = (Spinner) dialog.findViewById(R.id.express_name);
						express_name_edittext = (EditText) dialog.findViewById(R.id.express_name_edittext);
						express_number = (EditText) dialog.findViewById(R.id.express_number);
						express_submit = (Button) dialog.findViewById(R.id.express_submit);
						// Entries are added in expressList order: group "1" couriers first, then
						// group "2", each in its map's iteration order.
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.dialog_express_spinner_item);
						for (int i = 0; i < expressList.size(); i++) {
							adapter.add(expressList.get(i));
						}
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						express_name.setAdapter(adapter);
						express_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
								expressCompanyName = (String) express_name.getSelectedItem();// 快递公司
								LogUtils.e(expressCompanyName);
								// Choosing "其他" hides the spinner and shows a text box where the
								// seller types the courier name.
								if ("其他".equals(expressCompanyName)) {
									express_name.setVisibility(View.GONE);
									express_name_edittext.setVisibility(View.VISIBLE);
								} else {
									express_name.setVisibility(View.VISIBLE);
									express_name_edittext.setVisibility(View.GONE);
								}
							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) {
							}
						});
						express_submit.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								String logisticsNO = express_number.getText().toString();
								String sessionId = MyApplication.getApplication().getSessionID();
								if (!TextUtils.isEmpty(logisticsNO) && expressCompanyName != null && sessionId != null) {
									// Scans every entry for one whose name matches the selection.
									// If a name appears in both groups, the last match in
									// iteration order decides the code and type.
									for (Map.Entry<String, String> m : expressMap.entrySet()) {
										System.out.println(m.getKey() + "\t" + m.getValue());
										if (expressCompanyName.equals(m.getValue())) {
											lgtComCode = m.getKey();
										}
										if ("其他".equals(m.getValue())) {
											codeString_remark = express_name_edittext.getText().toString();
										}
									}
									// The order id is taken from the first product entry, so
									// dvoList must not be empty.
									String orderId = tradeDetailsInfo.getDvoList().get(0).getOrderId();
									String linkTel = tradeDetailsInfo.getVo().getReceiverMobile();
									String url = "";
									if (lgtComCode != null) {
										// The suffix added in processData chooses the delivery
										// type. For example, a stored key "ab1" sends
										// deliveryType=1 and lgtComCode=ab.
										if (lgtComCode.endsWith("1")) {
											url = "http://shop.example//personCenter/confirmDispatch?orderId=" + Uri.encode(orderId)
													+ "&logisticsNO=" + Uri.encode(logisticsNO) + "&sessionId=" + Uri.encode(sessionId)
													+ "&deliveryType=1&lgtComCode=" + Uri.encode(lgtComCode.substring(0, lgtComCode.length() - 1)) + "&linkTel="
													+ Uri.encode(linkTel) + "&remark=" + Uri.encode(codeString_remark);
										} else if (lgtComCode.endsWith("2")) {
											url = "http://shop.example//personCenter/confirmDispatch?orderId=" + Uri.encode(orderId)
													+ "&logisticsNO=" + Uri.encode(logisticsNO) + "&sessionId=" + Uri.encode(sessionId)
													+ "&deliveryType=2&lgtComCode=" + Uri.encode(lgtComCode.substring(0, lgtComCode.length() - 1)) + "&linkTel="
													+ Uri.encode(linkTel) + "&remark=" + Uri.encode(codeString_remark);
										}

										// All parameters travel in the query string, with no body
										// parameters. On success, the server's msg is shown and
										// the activity closes, but only when the reply parses into
										// a map.
										load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {

											@Override
											public void onFailure(HttpException arg0, String arg1) {
												LogUtils.i("请求失败");
												ToastUtil.showToast(context, "请求失败");
											}

											@Override
											public void onSuccess(ResponseInfo<String> responseInfo) {
												Map<String, Object> map = GsonUtils.changeGsonToMaps(responseInfo.result);
												if (map != null) {
													String msg = (String) map.get("msg");
													ToastShow.toastShow(context, msg);
													finish();
												}
											}
										});
									}
								} else {
									ToastUtil.showToast(context, "快递单号不能为空");
								}
							}
						});
						dialog.show();
					}

				}
			});

		} else if (page == 2) {// 已发货
			// State 2 (shipped) shows the courier block and swaps the main button to a contact
			// action.
			payingState.setText("卖家已发货");
			payStateNow.setText("联系对方");
			payStateContact.setVisibility(View.GONE);
			expressStateInfo.setVisibility(View.VISIBLE);
			query_express_state.setVisibility(View.GONE);// 隐藏快递查询
			payStateNow.setVisibility(View.VISIBLE);
			if (tradeDetailsInfo.getLgtDo() != null) {
				// Keeps the first 11 characters, so createTime must be at least that long or
				// substring throws.
				expressStartTime.setText("发货时间：" + tradeDetailsInfo.getLgtDo().getCreateTime().substring(0, 11));
				// These loops find a name only if the courier maps were already filled from the
				// cache; otherwise showExpressCompany sets the label once getData returns.
				if (expressListKuaDi != null && expressListWuLiu != null) {
					if ("1".equals(tradeDetailsInfo.getLgtDo().getDeliveryType())) {
						for (Map.Entry<String, String> m : expressListKuaDi.entrySet()) {
							System.out.println(m.getKey() + "\t" + m.getValue());
							if (tradeDetailsInfo.getLgtDo().getLgtComCode().equals(m.getKey())) {
								expressCompany.setText("快递公司：" + m.getValue());
							}
						}
					} else if ("2".equals(tradeDetailsInfo.getLgtDo().getDeliveryType())) {
						for (Map.Entry<String, String> m : expressListWuLiu.entrySet()) {
							System.out.println(m.getKey() + "\t" + m.getValue());
							if (tradeDetailsInfo.getLgtDo().getLgtComCode().equals(m.getKey())) {
								expressCompany.setText("快递公司：" + m.getValue());
							}
						}
					}
					// A non-empty remark replaces any name found in the maps, which covers
					// couriers typed in under "其他".
					if (!TextUtils.isEmpty(tradeDetailsInfo.getLgtDo().getRemark())) {
						expressCompany.setText("快递公司：" + tradeDetailsInfo.getLgtDo().getRemark());
					}

				}
				expressOddNumber.setText("快递单号：" + tradeDetailsInfo.getLgtDo().getLogisticsNO());
			}

			// The starting value comes from Utils.getRemainingTime with updateTime and 15. The
			// timer then lowers it by one every 1000 ms.
			Time timebean = new Time();// 自动确认收货倒计时
			timebean.setTime(String.valueOf(Utils.getRemainingTime(tradeDetailsInfo.getVo().getUpdateTime(), 15)));
			list.add(timebean);
			// Sends message 100 so the handler creates and schedules the timer.
			if (flag) {
				Message msg11 = Message.obtain();
				msg11.what = 100;
				handler.sendMessage(msg11);
			}
			final String mobile = tradeDetailsInfo.getVo().getReceiverMobile();
			payStateNow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mobile != null) {
						mAlertView = new AlertView("联系对方", mobile, null, new String[] { "取消", "呼叫" }, null, context, AlertView.Style.Alert,
								new OnItemClickListener() {

									@Override
									public void onItemClick(Object o, int position) {
										if (position == 0) {
											mAlertView.dismiss();
										} else if (position == 1) {
											if (mobile.trim().length() != 0) {
												Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
												startActivity(phoneIntent);
											}
										}
									}
								});
						mAlertView.show();
					}
				}
			});

		} else if (page == 3) {
			// State 3 (completed) shows the same courier block as state 2 but has no countdown.
			payingState.setText("交易完成");
			payStateNow.setText("联系对方");
			payStateContact.setVisibility(View.GONE);
			expressStateInfo.setVisibility(View.VISIBLE);
			query_express_state.setVisibility(View.GONE);// 隐藏快递查询
			payStateCancel.setVisibility(View.VISIBLE);
			payStateNow.setVisibility(View.VISIBLE);
			payStateCancel.setText("点击联系对方，拨打对方电话");
			if (tradeDetailsInfo.getLgtDo() != null) {
				expressStartTime.setText("发货时间：" + tradeDetailsInfo.getLgtDo().getCreateTime().substring(0, 11));
				if (expressListKuaDi != null && expressListWuLiu != null) {
					if ("1".equals(tradeDetailsInfo.getLgtDo().getDeliveryType())) {
						for (Map.Entry<String, String> m : expressListKuaDi.entrySet()) {
							System.out.println(m.getKey() + "\t" + m.getValue());
							if (tradeDetailsInfo.getLgtDo().getLgtComCode().equals(m.getKey())) {
								expressCompany.setText("快递公司：" + m.getValue());
							}
						}
					} else if ("2".equals(tradeDetailsInfo.getLgtDo().getDeliveryType())) {
						for (Map.Entry<String, String> m : expressListWuLiu.entrySet()) {
							System.out.println(m.getKey() + "\t" + m.getValue());
							if (tradeDetailsInfo.getLgtDo().getLgtComCode().equals(m.getKey())) {
								expressCompany.setText("快递公司：" + m.getValue());
							}
						}
					}
					if (!TextUtils.isEmpty(tradeDetailsInfo.getLgtDo().getRemark())) {
						expressCompany.setText("快递公司：" + tradeDetailsInfo.getLgtDo().getRemark());
					}

				}
				expressOddNumber.setText("快递单号：" + tradeDetailsInfo.getLgtDo().getLogisticsNO());
			}
			final String mobile = tradeDetailsInfo.getVo().getReceiverMobile();
			payStateNow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mobile != null) {
						mAlertView = new AlertView("联系对方", mobile, null, new String[] { "取消", "呼叫" }, null, context, AlertView.Style.Alert,
								new OnItemClickListener() {

									@Override
									public void onItemClick(Object o, int position) {
										if (position == 0) {
											mAlertView.dismiss();
										} else if (position == 1) {
											if (mobile.trim().length() != 0) {
												Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
												startActivity(phoneIntent);
											}
										}
									}
								});
						mAlertView.show();
					}
				}
			});
		} else if (page == 4) {
			// State 4 (closed) hides shipment details and only offers contact.
			payingState.setText("交易已关闭");
			payStateNow.setText("联系对方");
			payStateContact.setVisibility(View.GONE);
			expressStateInfo.setVisibility(View.GONE);
			payStateCancel.setVisibility(View.VISIBLE);
			payStateNow.setVisibility(View.VISIBLE);
			payStateCancel.setText("点击联系对方，拨打对方电话");
			final String mobile = tradeDetailsInfo.getVo().getReceiverMobile();
			payStateNow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mobile != null) {
						mAlertView = new AlertView("联系对方", mobile, null, new String[] { "取消", "呼叫" }, null, context, AlertView.Style.Alert,
								new OnItemClickListener() {

									@Override
									public void onItemClick(Object o, int position) {
										if (position == 0) {
											mAlertView.dismiss();
										} else if (position == 1) {
											if (mobile.trim().length() != 0) {
												Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
												startActivity(phoneIntent);
											}
										}
									}
								});
						mAlertView.show();
					}

				}
			});
		}
		order_id.setText("订单号：" + tradeDetailsInfo.getVo().getOrderId());
		// The message text is shown only when it is non-empty; otherwise its whole row is hidden.
		buyer_leave_message.setText(tradeDetailsInfo.getVo().getMessage());
		if (!TextUtils.isEmpty(tradeDetailsInfo.getVo().getMessage())) {
			ll_leave_message.setVisibility(View.VISIBLE);
			buyer_leave_message.setText(tradeDetailsInfo.getVo().getMessage());

		} else {
			ll_leave_message.setVisibility(View.GONE);
		}
		// Only the label is set; no payment number is filled in.
		pay_order_id.setText("支付单号：");
		contactAddress.setText("收货地址：" + tradeDetailsInfo.getVo().getAddress());
		ivCompanyName.setText(tradeDetailsInfo.getDvoList().get(0).getEnterprise());
		LogUtils.e(tradeDetailsInfo.getDvoList().get(0).getEnterprise());

		if (page == 0) {// 待付款时只显示收货人姓氏和部分手机号码
			// Keeps only the first character of the name, so an empty receiver name would throw.
			consignee.setText("收货人：" + tradeDetailsInfo.getVo().getReceiverName().substring(0, 1) + "**");
			// An 11-character number keeps characters 0–2 and 8–10. For example, "13812345678"
			// becomes "138****678". Any other length shows only stars.
			if (tradeDetailsInfo.getVo().getReceiverMobile().length() == 11) {
				contactWay.setText("                " + tradeDetailsInfo.getVo().getReceiverMobile().substring(0, 3) + "****"
						+ tradeDetailsInfo.getVo().getReceiverMobile().substring(8, 11));
			} else {
				contactWay.setText("                " + "****");
			}
		} else {
			// Every state other than 0 shows the full name and number.
			consignee.setText("收货人：" + tradeDetailsInfo.getVo().getReceiverName());
			contactWay.setText("                " + tradeDetailsInfo.getVo().getReceiverMobile());
		}

		tvTotalPrice.setText("¥ " + tradeDetailsInfo.getOldTotalPrice());
		// Summed from each product entry's number field; for example, quantities 2 and 3 show
		// "共5件商品".
		count_number = 0;
		for (int i = 0; i < tradeDetailsInfo.getDvoList().size(); i++) {
			count_number += tradeDetailsInfo.getDvoList().get(i).getNumber();
		}
		tvTotalNum.setText("共" + count_number + "件商品");
		orderForm.setText("订单金额（含运费）：¥" + tradeDetailsInfo.getVo().getRealMoney());
		freightCharge.setText("运费金额：¥" + tradeDetailsInfo.getVo().getPostageMoney());
		// Both price strings are parsed as doubles before being passed to ArithUtils.sub, so a
		// non-numeric value throws NumberFormatException.
		favourable_price.setText("优惠金额：¥"
				+ ArithUtils.sub(Double.parseDouble(tradeDetailsInfo.getOldTotalPrice()),
						Double.parseDouble(tradeDetailsInfo.getVo().getTotalMoney())));

	}

	/**
	 * Requests the courier list. Order matters on success: the maps must be filled before
	 * showExpressCompany reads them, and the raw reply is cached under the URL so the next cache
	 * lookup hits.
	 */
	private void getData(final String url) {
		load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				LogUtils.i("请求失败");
				ToastUtil.showToast(context, "快递信息加载失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				processData(responseInfo.result);
				ACache.get(context).put(url, responseInfo.result);
				showExpressCompany();
			}
		});
	}

	/**
	 * Direct-lookup counterpart of the loops in onCreate, used after a late response. It only acts
	 * in states 2 and 3 with logistics data, and it leaves the label unchanged when neither the
	 * maps nor the remark give a name.
	 */
	private void showExpressCompany() {
		TradeDetailsInfo.DataEntity info = MyApplication.getApplication().getTradeDetailsInfo();
		if ((page == 2 || page == 3) && info.getLgtDo() != null) {
			String code = info.getLgtDo().getLgtComCode();
			String name = null;
			if ("1".equals(info.getLgtDo().getDeliveryType())) {
				name = expressListKuaDi.get(code);
			} else if ("2".equals(info.getLgtDo().getDeliveryType())) {
				name = expressListWuLiu.get(code);
			}
			if (!TextUtils.isEmpty(info.getLgtDo().getRemark())) {
				name = info.getLgtDo().getRemark();
			}
			if (name != null) {
				expressCompany.setText("快递公司：" + name);
			}
		}
	}

	/**
	 * Expects a JSON object with groups "1" and "2", each mapping courier codes to names. For
	 * example, {"1":{"a":"A","b":"其他"},"2":{"c":"C"}} gives expressMap {a1:A, c2:C}, expressList
	 * [A, C], kuaidi {a:A} and wuliu {c:C}.
	 */
	private void processData(String result) {
		Map<String, Object> expressInfo = GsonUtils.changeGsonToMaps(result);
		if (expressInfo != null) {
			Map<String, String> kuaidiInfo = (Map<String, String>) expressInfo.get("1");
			Iterator it1 = kuaidiInfo.entrySet().iterator();
			// All four collections are cleared before refilling, so parsing the same reply again
			// produces no duplicates.
			expressList.clear();
			expressMap.clear();
			expressListKuaDi.clear();
			expressListWuLiu.clear();
			while (it1.hasNext()) {
				Map.Entry<String, String> entry = (Map.Entry<String, String>) it1.next();
				String key = entry.getKey();
				String value = entry.getValue();
				System.out.println("key=" + key + " value=" + value);
				if (!"其他".equals(value)) {
					// Group "1" keys get suffix "1" so that equal codes from both groups can share
					// expressMap without clashing.
					expressMap.put(key + "1", value);
					expressList.add(value);
					expressListKuaDi.put(key, value);
				}
			}
			Map<String, String> wuliuInfo = (Map<String, String>) expressInfo.get("2");
			Iterator it2 = wuliuInfo.entrySet().iterator();
			while (it2.hasNext()) {
				Map.Entry<String, String> entry = (Map.Entry<String, String>) it2.next();
				String key = entry.getKey();
				String value = entry.getValue();
				System.out.println("key=" + key + " value=" + value);
				// Group "2" keys get suffix "2", which the submit handler reads back as
				// deliveryType 2.
				expressMap.put(key + "2", value);
				expressMap.put(key + "2", value);
				expressList.add(value);
				expressListWuLiu.put(key, value);
			}
		}
	}

	/**
	 * Cancelling the timer stops its task from posting countdown messages to the handler after the
	 * activity is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}

	}

	/**
	 * Binds the layout's views to fields and wires the return area to close the activity; onCreate
	 * calls it before setting any text.
	 */
	private void assignViews() {
		topArea = (RelativeLayout) findViewById(R.id.top_area);

		layoutReturn = (LinearLayout) findViewById(R.id.layout_return);
		layoutReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnBack = (ImageButton) findViewById(R.id.btn_back);

		payingState = (TextView) findViewById(R.id.paying_state);
		orderForm = (TextView) findViewById(R.id.order_form);
		freightCharge = (TextView) findViewById(R.id.freight_charge);
		orderDetails = (RelativeLayout) findViewById(R.id.order_details);
		consignee = (TextView) findViewById(R.id.consignee);
		contactWay = (TextView) findViewById(R.id.contact_way);
		rlCompanyInfo = (RelativeLayout) findViewById(R.id.rl_company_info);
		ivCompanyLogo = (ImageView) findViewById(R.id.iv_company_logo);
		ivCompanyName = (TextView) findViewById(R.id.iv_company_name);
		contactAddress = (TextView) findViewById(R.id.contact_address);

		order_id = (TextView) findViewById(R.id.order_id);
		pay_order_id = (TextView) findViewById(R.id.pay_order_id);
		ll_leave_message = (LinearLayout) findViewById(R.id.ll_leave_message);
		query_express_state = (TextView) findViewById(R.id.query_express_state);
		buyer_leave_message = (TextView) findViewById(R.id.buyer_leave_message);
		pay_state_contact = (TextView) findViewById(R.id.pay_state_contact);

		favourable_price = (TextView) findViewById(R.id.favourable_price);
		lvProductInfo = (MyListView) findViewById(R.id.lv_product_info);
		expressStateInfo = (RelativeLayout) findViewById(R.id.express_state_info);
		expressStartTime = (TextView) findViewById(R.id.express_start_time);
		expressCompany = (TextView) findViewById(R.id.express_company);
		expressOddNumber = (TextView) findViewById(R.id.express_odd_number);
		lvProductInfo = (MyListView) findViewById(R.id.lv_product_info);
		rlCompanyInfo3 = (RelativeLayout) findViewById(R.id.rl_company_info3);
		tvTotalNum = (TextView) findViewById(R.id.tv_total_num);
		tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);

		payStateNow = (TextView) findViewById(R.id.pay_state_now);
		payStateCancel = (TextView) findViewById(R.id.pay_state_cancel);
		payStateContact = (TextView) findViewById(R.id.pay_state_contact);

	}

	/**
	 * Message 100 creates and schedules the timer once. Message 99 arrives after every tick and
	 * rewrites the countdown text on the main thread, while the tick itself runs on the timer's
	 * thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 100 && flag) {
				Log.i("tag", "1");
				timer = new Timer();
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						Time timebean;
						Message msg = Message.obtain();
						msg.what = 99;
						for (int i = 0; i < list.size(); i++) {
							timebean = list.get(i);
							// The string is parsed, lowered by one and stored back; for example,
							// "60" becomes "59".
							long time = Integer.parseInt(timebean.getTime()) - 1;
							timebean.setTime(String.valueOf(time));
							list.set(i, timebean);
						}
						handler.sendMessage(msg);
					}
				};
				flag = false;
				// The first tick comes after 500 ms, and later ticks follow every 1000 ms.
				timer.schedule(task, 500, 1000);
			}
			if (msg.what == 99) {
				for (int i = 0; i < list.size(); i++) {
					// Each entry writes into the same view, so with the single entry added in
					// state 2 the text shows that entry's time.
					if (payStateCancel != null) {
						payStateCancel.setText("剩余"
								+ Utils.getLasttime(Integer.parseInt(list.get(i).getTime()))
								+ "自动确认收货");
					}
				}
			}
		}
	};
	/**
	 * Holds the most recently created contact dialog so that its cancel button can dismiss it.
	 */
	private AlertView mAlertView;
}
