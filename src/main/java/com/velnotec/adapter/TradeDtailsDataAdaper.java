/*
 * Binds order entries to list rows whose status text and two action buttons depend on the page
 * value: page 0 shows a live payment countdown with cancel and pay, 1 offers cancel and a shipping
 * reminder, 2 offers a logistics lookup and confirm receipt, and 3 and 4 offer re-buy. Button taps
 * post requests to the shop API through the inherited load and, on success, remove the order from
 * lists and refresh. For page 0, getView fills list with one remaining-time value per position and
 * sends message 100 to handler, which starts a single Timer. Each second the timer thread
 * decrements every value under a lock on list and posts message 99, and the handler then rewrites
 * each countdown TextView found by its position tag in lv_trade_details. cancelTimer stops that
 * loop.
 */
package com.velnotec.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.BrowserActiviay;
import com.velnotec.activity.PaymentActivity;
import com.velnotec.activity.ProductDetailsActivity;
import com.velnotec.bean.HotKeyData;
import com.velnotec.bean.TradeDetailsInfo;
import com.velnotec.config.Time;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtils;
import com.velnotec.util.ToastShow;
import com.velnotec.util.ToastUtil;
import com.velnotec.util.UIUtils;
import com.velnotec.util.Utils;
import com.velnotec.view.MyListView;
import com.velnotec.view.svprogresshud.AlertView;
import com.velnotec.view.svprogresshud.OnItemClickListener;
import com.velnotec.view.svprogresshud.SVProgressHUD;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 交易详情的适配器
 */
public class TradeDtailsDataAdaper extends MyBaseAdapter<HotKeyData, GridView>
		implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Orders shown, one row each; the adapter holds the caller's list reference and removes
	 * entries from it in place after a cancel or confirm succeeds.
	 */
	private List<TradeDetailsInfo.DataEntity> lists;

	/**
	 * Item count for the row being bound; reset to zero at each getView before summing, so nothing
	 * carries over between rows.
	 */
	private int count_number = 0;

	private ProductDtailsAdaper productDtailsAdaper;

	/**
	 * Tab this adapter serves, chosen at construction; getView picks its branch by it, and a value
	 * outside 0 to 4 gets no status text or listeners.
	 */
	private int page;

	/**
	 * List holding the countdown TextViews; the 99 message looks them up here by position tag.
	 */
	private PullToRefreshListView lv_trade_details;

	/**
	 * Sum of item money for the row being bound, reset at each getView.
	 */
	private float total_money;

	/**
	 * Remaining-time values for page 0, kept index-aligned with lists so slot i holds the
	 * countdown for row i. The timer thread and the handler's thread both touch it, so every
	 * access locks on it.
	 */
	private List<Time> list = new ArrayList<>();

	/**
	 * True until the first 100 message starts the timer; it is never set back, so at most one
	 * timer is created per adapter, even after cancelTimer.
	 */
	private boolean flag = true;

	/**
	 * Dialog from the latest cancel tap; its first button dismisses whatever this field holds at
	 * that moment.
	 */
	private AlertView mAlertView;

	/**
	 * Ticking countdown timer, null until the first 100 message arrives.
	 */
	private Timer timer;

	/**
	 * Page 0 rows need this constructor, as it is the only one that sets lv_trade_details. context
	 * is assigned through the class name, so it is a static inherited field and each new adapter
	 * replaces it for every instance.
	 */
	public TradeDtailsDataAdaper(Activity context,
			List<TradeDetailsInfo.DataEntity> data, int page,
			PullToRefreshListView lv_trade_details) {
		TradeDtailsDataAdaper.context = context;
		this.lists = data;
		this.page = page;
		this.lv_trade_details = lv_trade_details;
	}

	/**
	 * Leaves page at 0 and lv_trade_details null.
	 */
	public TradeDtailsDataAdaper(Context context,
			List<TradeDetailsInfo.DataEntity> data) {
		TradeDtailsDataAdaper.context = context;
		this.lists = data;
	}

	/**
	 * Leaves lv_trade_details null.
	 */
	public TradeDtailsDataAdaper(Context context,
			List<TradeDetailsInfo.DataEntity> data, int page) {
		TradeDtailsDataAdaper.context = context;
		this.lists = data;
		this.page = page;
	}

	@Override
	public int getCount() {
		// A null order list counts as empty instead of failing.
		return lists == null ? 0 : lists.size();
	}

	/** Stops the 待支付 countdown; its screen calls this when destroyed. */
	public void cancelTimer() {
		// Only stops ticking; because flag stays false, a later 100 message will not start a new
		// timer.
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * Created while the adapter is built and bound to that thread's Looper, so messages posted
	 * from the timer thread are handled there, which lets the 99 case touch views. Message 100
	 * starts the countdown; message 99 redraws it.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			if (msg.what == 100) {

				// Guards against a second timer, since getView may send 100 several times.
				if (flag == true) {
					Log.i("tag", "1");
					timer = new Timer();
					TimerTask timertask = new TimerTask() {

						private Time timebean;

						@Override
						public void run() {
							// A fresh message for each tick, since a Message already sent cannot
							// be sent again.
							Message msg = Message.obtain();
							msg.what = 99;
							synchronized (list) {
								for (int i = 0; i < list.size(); i++) {
									timebean = list.get(i);
									// Each tick lowers every value by one, e.g. "90" becomes "89";
									// values are parsed as int, so they must be whole-number
									// strings.
									long time = Integer.parseInt(timebean.getTime()) - 1;
									timebean.setTime(String.valueOf(time));
									list.set(i, timebean);
								}
							}
							handler.sendMessage(msg);
						}
					};
					flag = false;
					// First tick after half a second, then one every second on the timer's own
					// thread.
					timer.schedule(timertask, 500, 1000);
				}

			}

			if (msg.what == 99) {

				// Runs on the handler's thread after each tick, holding the lock so the timer
				// cannot change values mid-redraw.
				synchronized (list) {
					for (int i = 0; i < list.size(); i++) {
						// 按位置标签找到对应的倒计时 TextView 并刷新
						TextView count_down = (TextView) lv_trade_details
								.findViewWithTag(i);
						// Rows off screen have no view carrying that tag, so their values keep
						// counting without a redraw.
						if (count_down != null) {
							Utils.getLasttime(Integer
									.parseInt(list.get(i).getTime()));
							count_down.setText("剩余" + Utils.getLasttime(Integer
									.parseInt(list.get(i).getTime())) + "可付款");
						}
					}
				}
			}

		};
	};

	/**
	 * Rebinds a new or recycled row for the order at position: sets the page-specific status and
	 * buttons, then fills shop name, item count, total and a nested product list from the order's
	 * DvoList. Listeners capture position, so each bind attaches new ones.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;

		// Recycled rows carry their ViewHolder as the tag; new rows are inflated and their views
		// looked up once.
		if (convertView != null) {

			viewHolder = (ViewHolder) convertView.getTag();

		} else {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_center_trade_details_item, null, false);

			viewHolder = new ViewHolder();

			viewHolder.lv_product = (MyListView) convertView
					.findViewById(R.id.lv_product);
			viewHolder.company_name = (TextView) convertView
					.findViewById(R.id.company_name);
			viewHolder.count_down = (TextView) convertView
					.findViewById(R.id.count_down);
			viewHolder.total_num = (TextView) convertView
					.findViewById(R.id.total_num);
			viewHolder.total_price = (TextView) convertView
					.findViewById(R.id.total_price);
			viewHolder.pay_cancel = (TextView) convertView
					.findViewById(R.id.pay_cancel);
			viewHolder.pay_now = (TextView) convertView
					.findViewById(R.id.pay_now);

			convertView.setTag(viewHolder);
		}

		// 待支付
		if (page == 0) {

			viewHolder.count_down.setVisibility(View.VISIBLE);
			viewHolder.pay_cancel.setVisibility(View.VISIBLE);

			viewHolder.pay_now.setText("立即支付");

			viewHolder.pay_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Asks for confirmation; button 0 only closes the dialog, button 1 posts the
					// cancel request.
					mAlertView = new AlertView("提示", "确定要取消订单吗？", null,
							new String[] { "取消", "确定" }, null, context,
							AlertView.Style.Alert, new OnItemClickListener() {

								@Override
								public void onItemClick(Object o, int position2) {
									if (position2 == 0) {

										mAlertView.dismiss();

									} else if (position2 == 1) {

										String sessionID = MyApplication
												.getApplication().getSessionID();

										// Without a session id the confirm tap does nothing.
										if (sessionID != null) {

											// Cancels the order named by the first entry of the
											// order's DvoList.
											String url = "http://api.shop.example/personCenter/xCancelDeal?sessionId="
													+ sessionID
													+ "&orderId="
													+ lists.get(position)
															.getDvoList()
															.get(0).getOrderId();

											load(HttpRequest.HttpMethod.POST, false, url,
													null,
													new RequestCallBack<String>() {

														@Override
														public void onStart() {
															super.onStart();
															SVProgressHUD
																	.showWithStatus(
																			context,
																			UIUtils.getString(R.string.dispose_dialog),
																			SVProgressHUD.SVProgressHUDMaskType.Black);
														}

														@Override
														public void onFailure(
																HttpException arg0,
																String arg1) {
															SVProgressHUD
																	.dismiss(context);
															LogUtils.i("请求失败");

														}

														@Override
														public void onSuccess(
																ResponseInfo<String> responseInfo) {
															SVProgressHUD
																	.dismiss(context);
															Map<?, ?> map = GsonUtils
																	.changeGsonToMaps(responseInfo.result);
															// Only a status equal to the string "true" removes
															// the order; the server's msg is toasted whenever
															// the response parses, success or not.
															if (map != null && "true".equals(map.get("status"))) {
																lists.remove(position);
																// The countdown value at the same index is dropped
																// too, so list stays aligned with lists and later
																// rows keep their own times.
																synchronized (list) {
																	if (position < list.size()) {
																		list.remove(position);
																	}
																}
																notifyDataSetChanged();
															}
															if (map != null) {
																String msg = (String) map
																		.get("msg");
																ToastUtil
																		.showToast(
																				context,
																				msg);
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

			// Opens payment for this order, passing the first item's order id and the order's old
			// total price as extras.
			viewHolder.pay_now.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intentPaymentActivity = new Intent(context,
							PaymentActivity.class);

					Bundle bundle = new Bundle();

					bundle.putString("orderId", lists.get(position)
							.getDvoList().get(0).getOrderId());
					bundle.putString("price", lists.get(position)
							.getOldTotalPrice());
					intentPaymentActivity.putExtras(bundle);
					context.startActivity(intentPaymentActivity);

				}

			});

			// Tags the countdown view with its position so the 99 message can find it; a recycled
			// view is retagged here.
			viewHolder.count_down.setTag(position);

			// Recomputes this row's remaining time from the order's update time on every bind and
			// stores it at the row's index, appending when the row is new; the append only lands
			// at index position when rows are first bound in order from 0.
			Time bean = new Time();
			bean.setTime(String.valueOf(Utils.getRemainingTime(lists.get(
					position).getVo().getUpdateTime(),1)));
			synchronized (list) {
				if (position < list.size()) {
					list.set(position, bean);
				} else {
					list.add(bean);
				}
			}
			LogUtils.e(list.size()+"-----"+lists.size());
			// Starts the countdown as the first rows bind. With one order, list reaches size 1 and
			// matches at once, so 100 is sent unconditionally; with several, it is sent while list
			// is still shorter. E.g. three orders: binding row 0 gives sizes 1 and 3 and sends
			// 100, binding row 2 gives 3 and 3 and sends nothing. Extra 100 messages are ignored
			// through flag.
			if(lists.size()==1){
				Message msg = Message.obtain();
				msg.what = 100;
				handler.sendMessage(msg);
			}else{
				if (list.size() == lists.size()) {
	
				} else {
					Message msg = Message.obtain();
					msg.what = 100;
					handler.sendMessage(msg);
				}
			}

			// 待发货
		} else if (page == 1) {

			// Static status text; this page keeps no countdown values.
			viewHolder.count_down.setVisibility(View.VISIBLE);
			viewHolder.pay_cancel.setVisibility(View.VISIBLE);
			viewHolder.pay_cancel.setText("取消订单");
			viewHolder.pay_now.setText("提醒发货");

			viewHolder.count_down.setText("待卖家发货");

			viewHolder.pay_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					mAlertView = new AlertView("提示", "确定要取消订单吗？", null,
							new String[] { "取消", "确定" }, null, context,
							AlertView.Style.Alert, new OnItemClickListener() {

								@Override
								public void onItemClick(Object o, int position2) {
									if (position2 == 0) {

										mAlertView.dismiss();

									} else if (position2 == 1) {

										String sessionID = MyApplication
												.getApplication().getSessionID();

										if (sessionID != null) {

											String url = "http://api.shop.example/personCenter/xCancelDeal?sessionId="
													+ sessionID
													+ "&orderId="
													+ lists.get(position)
															.getDvoList()
															.get(0).getOrderId();

											load(HttpRequest.HttpMethod.POST, false, url,
													null,
													new RequestCallBack<String>() {

														@Override
														public void onStart() {
															super.onStart();
															SVProgressHUD
																	.showWithStatus(
																			context,
																			UIUtils.getString(R.string.dispose_dialog),
																			SVProgressHUD.SVProgressHUDMaskType.Black);
														}

														@Override
														public void onFailure(
																HttpException arg0,
																String arg1) {
															SVProgressHUD
																	.dismiss(context);
															LogUtils.i("请求失败");

														}

														@Override
														public void onSuccess(
																ResponseInfo<String> responseInfo) {
															SVProgressHUD
																	.dismiss(context);
															Map<?, ?> map = GsonUtils
																	.changeGsonToMaps(responseInfo.result);
															// On success the order is removed from lists only,
															// since page 1 keeps no countdown values; otherwise
															// the server's msg is shown.
															if (map != null && "true".equals(map.get("status"))) {
																ToastShow.toastShow(context,
																		"取消订单成功");
																lists.remove(position);
																notifyDataSetChanged();
															} else if (map != null) {
																ToastShow.toastShow(context,
																		(String) map.get("msg"));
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

			// Asks the shop API to remind the seller about this order; a session is required to
			// proceed, but the URL carries only seller id, order id and type=1.
			viewHolder.pay_now.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					String sessionID = MyApplication.getApplication()
							.getSessionID();

					if (sessionID != null) {

						String url = "http://api.shop.example//personCenter/sendPhoneMsg?sellerId="
								+ lists.get(position).getDvoList().get(0)
										.getSeller() + "&orderId="
								+ lists.get(position).getDvoList().get(0)
										.getOrderId() + "&type=1";

						LogUtils.e(url);

						load(HttpRequest.HttpMethod.POST, false, url, null,
								new RequestCallBack<String>() {

									@Override
									public void onStart() {
										super.onStart();
										SVProgressHUD
												.showWithStatus(
														context,
														UIUtils.getString(R.string.dispose_dialog),
														SVProgressHUD.SVProgressHUDMaskType.Black);
									}

									@Override
									public void onFailure(HttpException arg0,
											String arg1) {
										SVProgressHUD.dismiss(context);
										LogUtils.i("请求失败");

									}

									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										SVProgressHUD.dismiss(context);

										Map<?, ?> map = GsonUtils
												.changeGsonToMaps(responseInfo.result);
										if (map != null) {
											String msg = (String) map
													.get("msg");
											ToastUtil.showToast(context, msg);
										}

									}

								});

					}

				}

			});
			// 待收货
		} else if (page == 2) {

			viewHolder.count_down.setVisibility(View.VISIBLE);
			viewHolder.pay_cancel.setVisibility(View.VISIBLE);
			viewHolder.pay_cancel.setText("查看物流");
			viewHolder.pay_now.setText("确认收货");

			viewHolder.count_down.setText("待收货");

			viewHolder.pay_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Opens the courier tracking page for the order's logistics number in
					// BrowserActiviay; any exception, such as a missing logistics record, is
					// swallowed and the tap does nothing.
					try {
						Intent intent = new Intent();
						String url = "http://m.kuaidi100.com/result.jsp?nu="
								+ lists.get(position).getLgtDo()
										.getLogisticsNO();
						intent.putExtra("url", url);
						intent.setClass(context, BrowserActiviay.class);
						context.startActivity(intent);
					} catch (Exception e) {
					}

				}

			});

			viewHolder.pay_now.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					String sessionID = MyApplication.getApplication()
							.getSessionID();

					if (sessionID != null) {

						// Confirms receipt of the order named by its first item.
						String url = "http://api.shop.example//personCenter/confirmReceive?sessionId="
								+ sessionID
								+ "&orderId="
								+ lists.get(position).getDvoList().get(0)
										.getOrderId();

						load(HttpRequest.HttpMethod.POST, false, url, null,
								new RequestCallBack<String>() {

									@Override
									public void onStart() {
										super.onStart();
										SVProgressHUD
												.showWithStatus(
														context,
														UIUtils.getString(R.string.dispose_dialog),
														SVProgressHUD.SVProgressHUDMaskType.Black);
									}

									@Override
									public void onFailure(HttpException arg0,
											String arg1) {
										SVProgressHUD.dismiss(context);
										LogUtils.i("请求失败");

									}

									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										SVProgressHUD.dismiss(context);
										LogUtils.e(responseInfo.result);
										Map<?, ?> map = GsonUtils
												.changeGsonToMaps(responseInfo.result);
										// Any response that parses to a map toasts its msg and
										// removes the order from the list.
										if (map != null) {
											String msg = (String) map
													.get("msg");
											ToastUtil.showToast(context, msg);
											lists.remove(position);
											notifyDataSetChanged();
										}

									}

								});

					}

				}

			});
			// 交易完成
		} else if (page == 3) {

			// Finished orders hide the cancel button and offer only re-buy.
			viewHolder.count_down.setVisibility(View.VISIBLE);
			viewHolder.pay_cancel.setVisibility(View.GONE);
			viewHolder.pay_now.setText("再次购买");

			viewHolder.count_down.setText("交易完成");

			viewHolder.pay_now.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens product details for the first item's product id, storing it in the
					// application and passing it as the QRScan extra along with page 4.
					Intent intent = new Intent();
					intent.putExtra("page", 4);
					LogUtils.e(lists.get(position)
							.getDvoList().get(0).getProductId());
					MyApplication.getApplication().setProductId(lists.get(position)
							.getDvoList().get(0).getProductId());
					intent.putExtra("QRScan", lists.get(position)
							.getDvoList().get(0).getProductId());
					intent.setClass(context, ProductDetailsActivity.class);
					context.startActivity(intent);
				}
			});
			// 交易已关闭
		} else if (page == 4) {
			// Closed orders behave like page 3 and differ only in the status text.
			viewHolder.count_down.setVisibility(View.VISIBLE);
			viewHolder.pay_cancel.setVisibility(View.GONE);
			viewHolder.pay_now.setText("再次购买");

			viewHolder.count_down.setText("交易已关闭");

			viewHolder.pay_now.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("page", 4);
					LogUtils.e(lists.get(position)
							.getDvoList().get(0).getProductId());
					MyApplication.getApplication().setProductId(lists.get(position)
							.getDvoList().get(0).getProductId());
					intent.putExtra("QRScan", lists.get(position)
							.getDvoList().get(0).getProductId());
					intent.setClass(context, ProductDetailsActivity.class);
					context.startActivity(intent);
				}
			});
		}

		// Orders without a DvoList keep whatever name, totals and product list the recycled view
		// last showed.
		if (lists.get(position).getDvoList() != null) {
			viewHolder.company_name.setText(lists.get(position).getDvoList()
					.get(0).getEnterprise());

			// Item count is the sum of each entry's number, e.g. entries of 2 and 3 show 共5件商品.
			count_number = 0;
			for (int i = 0; i < lists.get(position).getDvoList().size(); i++) {
				count_number += lists.get(position).getDvoList().get(i)
						.getNumber();
			}

			viewHolder.total_num.setText("共" + count_number + "件商品");

			total_money = 0;
			for (int i = 0; i < lists.get(position).getDvoList().size(); i++) {
				// Amounts that fail to parse add nothing: entries "12.5" and "abc" total 12.5,
				// shown as "¥ 12.5".
				try {
					total_money += Float.parseFloat(lists.get(position)
							.getDvoList().get(i).getTotalMoney());
				} catch (NumberFormatException e) {
				}
			}

			viewHolder.total_price.setText("¥ " + total_money);

			// A new nested adapter over this order's items on every bind, using the same page.
			productDtailsAdaper = new ProductDtailsAdaper(context, lists
					.get(position).getDvoList(), page);

			viewHolder.lv_product.setAdapter(productDtailsAdaper);

			// The nested product list is disabled so it does not react to presses on the row.
			viewHolder.lv_product.setClickable(false);
			viewHolder.lv_product.setPressed(false);
			viewHolder.lv_product.setEnabled(false);

		}

		return convertView;
	}

	/**
	 * Holds a row's views so recycled rows skip the findViewById lookups.
	 */
	class ViewHolder {

		MyListView lv_product;

		TextView company_name;

		TextView total_num;

		TextView total_price;

		TextView count_down;

		TextView pay_cancel;

		TextView pay_now;

	}

}
