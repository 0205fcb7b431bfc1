/*
 * Binds each seller order into a row whose status text, buttons and click handlers depend on the
 * tab index `page` (0 awaiting payment through 4 closed), and fills a nested product list with
 * item totals. On the awaiting-shipment tab, the ship button gets the carrier list from the disk
 * cache or the network. It parses that list into expressList and expressMap, then shows a dialog
 * for picking a carrier and entering a tracking number. It then posts the dispatch and removes the
 * row when the server reports success. The dialog views, the picked carrier name and its derived
 * code are fields shared by these callbacks.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.OrderDeliveryActivity;
import com.velnotec.bean.HotKeyData;
import com.velnotec.bean.TradeDetailsInfo;
import com.velnotec.util.ACache;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtils;
import com.velnotec.util.ToastShow;
import com.velnotec.util.ToastUtil;
import com.velnotec.util.ViewHolder;
import com.velnotec.view.MyListView;
import com.velnotec.view.svprogresshud.AlertView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.orhanobut.dialogplus.DialogPlus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 卖家交易详情列表适配器
 *
 */
public class TradeDtailsDataSalesAdaper extends MyBaseAdapter<HotKeyData, GridView> implements Serializable{
	private static final long serialVersionUID = 1L;
	private Context context;
	/**
	 * Tab index chosen by the caller; it stays 0 with the two-argument constructor, which gives
	 * the awaiting-payment layout.
	 */
	private int page;
	/**
	 * Sum of item quantities for a row; it is reset and recomputed on every getView call, so it
	 * only holds the last bound row's total.
	 */
	private int count_number;
	private List<TradeDetailsInfo.DataEntity> lists;
	private ProductDtailsAdaper productDtailsAdaper;
	private AlertView mAlertView;//弹出框
	private Spinner express_name;
	private EditText express_name_edittext;
	private EditText express_number;
	private Button express_submit;
	/**
	 * Carrier display names in spinner order: courier names first, then logistics names.
	 * processData rebuilds it.
	 */
	private List<String> expressList = new ArrayList<String>();
	/**
	 * Maps a server key plus a group suffix ("1" courier, "2" logistics) to its display name;
	 * submit reverses this lookup from the picked name.
	 */
	private Map<String,String> expressMap = new HashMap<String,String>();
	private String codeString;
	/**
	 * Suffixed key found for codeString at submit time; it keeps its value across dialogs.
	 */
	private String lgtComCode;
	/**
	 * Free-text carrier name sent as the remark parameter; empty unless an entry named "其他" exists
	 * at submit.
	 */
	private String codeString_remark = "";

	public TradeDtailsDataSalesAdaper(Context context, List<TradeDetailsInfo.DataEntity> data) {
		this.context = context;
		this.lists = data;
	}

	public TradeDtailsDataSalesAdaper(Context context, List<TradeDetailsInfo.DataEntity> data, int page) {
		this.context = context;
		this.lists = data;

		this.page = page;


	}

	@Override
	public int getCount() {
		// Null data counts as an empty list.
		return lists == null ? 0 : lists.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled rows keep the visibility and text of their previous binding, so each page
		// branch sets the states it depends on.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.my_center_trade_details_item, null, false);
		}
		MyListView lv_product = ViewHolder.get(convertView,R.id.lv_product);
		TextView company_name = ViewHolder.get(convertView,R.id.company_name);
		TextView order_delivery = ViewHolder.get(convertView,R.id.order_delivery);//立即发货
		TextView count_down = ViewHolder.get(convertView,R.id.count_down);
		TextView total_num = ViewHolder.get(convertView,R.id.total_num);
		TextView total_price = ViewHolder.get(convertView, R.id.total_price);
		TextView pay_cancel = ViewHolder.get(convertView,R.id.pay_cancel);
		TextView pay_now = ViewHolder.get(convertView,R.id.pay_now);
		RelativeLayout item_top4 = ViewHolder.get(convertView,R.id.item_top4);

		if(page == 0){//待买家付款:隐藏底部按钮：
			item_top4.setVisibility(View.GONE);
			count_down.setVisibility(View.VISIBLE);
			pay_cancel.setVisibility(View.GONE);
			pay_now.setVisibility(View.GONE);
			count_down.setText("待买家付款");
		}else if(page == 1){//待卖家发货
			item_top4.setVisibility(View.VISIBLE);
			count_down.setVisibility(View.VISIBLE);
			pay_cancel.setVisibility(View.VISIBLE);
			pay_now.setVisibility(View.VISIBLE);
			order_delivery.setVisibility(View.VISIBLE);
			pay_cancel.setText("联系对方");
			pay_now.setText("立即发货");
			count_down.setText("待卖家发货");
			// Receiver fields are read at bind time and captured by the listeners below, so a
			// click uses this binding's data.
			final String mobile = lists.get(position).getVo().getReceiverMobile();
			final String receiverName = lists.get(position).getVo().getReceiverName();
			final String addressId = lists.get(position).getVo().getAddressId();
			final String address = lists.get(position).getVo().getAddress();

			// Passes only the receiver contact and address to the delivery screen, not the order
			// id.
			order_delivery.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("mobile",mobile);
					intent.putExtra("receiverName", receiverName);
					intent.putExtra("address", address);
					intent.putExtra("addressId", addressId);
					intent.setClass(context, OrderDeliveryActivity.class);
					context.startActivity(intent);
				}
			});
			pay_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mobile != null) {//需要拨打对方的电话
						// Dialog buttons map to position 0 cancel and 1 call; a blank number makes
						// the call button do nothing. ACTION_CALL places the call directly and
						// needs the CALL_PHONE permission.
						mAlertView = new AlertView("联系对方", mobile, null,
								new String[]{"取消","呼叫",}, null, context, AlertView.Style.Alert,
								new com.velnotec.view.svprogresshud.OnItemClickListener() {
									public void onItemClick(Object o, int position) {
										if (position==0) {
											mAlertView.dismiss();
										}else if(position==1){
											if (!(mobile.trim().length() == 0)) {
												Intent intent = new Intent(Intent.ACTION_CALL,
														Uri.parse("tel:" + mobile));
												context.startActivity(intent);
											}
										}
									}
								});
						mAlertView.show();
					}
				}
			});
			pay_now.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This URL also serves as the cache key for the carrier list.
					String url = "http://trade.example//personCenter/getDeliveryWays?level=2";
					/**
					 * 首先从本地获取缓存数据，如果从本地没有获取到，就请求网络
					 */
					String result = ACache.get(context).getAsString(url);
					// A cached response is parsed again on every click, replacing expressList and
					// expressMap.
					if (!TextUtils.isEmpty(result)) {// 不为空
						processData(result,position);
					} else if (expressList.isEmpty()) {
						// 请求完成后再次执行本次点击，弹出对话框
						getData(url,position,this);
						// Returns before building the dialog; getData calls this same listener
						// again once carriers are loaded. If the load fails or yields no carriers,
						// nothing opens.
						return;
					}

					// When the cache is empty but an earlier load in this adapter filled
					// expressList, the dialog opens with that list.
					if (expressList != null && expressMap != null) {
						final DialogPlus dialog = DialogPlus.newDialog(context)
								.setGravity(Gravity.CENTER)
								.setPadding(80, 80, 80, 80)
								.setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.dialog_express))
								.create();
						// Dialog views go into fields so the spinner and submit listeners can
						// reach them; each click replaces them.
						express_name = (Spinner) dialog.findViewById(R.id.express_name);
						express_name_edittext = (EditText) dialog.findViewById(R.id.express_name_edittext);
						express_number = (EditText) dialog.findViewById(R.id.express_number);
						express_submit = (Button) dialog.findViewById(R.id.express_submit);

						ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
								R.layout.dialog_express_spinner_item);
						for (int i = 0; i < expressList.size(); i++) {
							adapter.add(expressList.get(i));
						}
						// 设置下拉菜单的布局样式
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						express_name.setAdapter(adapter);
						// Picking "其他" swaps the spinner for a free-text field, and the spinner
						// stays hidden for the rest of this dialog. Only a logistics entry can
						// carry that name, because processData drops it from the courier group.
						express_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
								codeString = (String) express_name.getSelectedItem();
								if ("其他".equals(codeString)){
									express_name.setVisibility(View.GONE);
									express_name_edittext.setVisibility(View.VISIBLE);
								}else {
									express_name.setVisibility(View.VISIBLE);
									express_name_edittext.setVisibility(View.GONE);
								}
								LogUtils.e(codeString);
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
								// Submits only with a tracking number, a picked name and a
								// session. Otherwise it shows the empty-number toast, even when
								// only the name or the session is missing.
								if(!TextUtils.isEmpty(logisticsNO)&&codeString!=null&&sessionId!=null){
									// Reverse lookup: the last entry whose name equals the pick
									// sets lgtComCode, and with no match the earlier value stays.
									// The remark is read from the text field whenever any entry is
									// named "其他", whatever was picked.
									for (Map.Entry<String,String> m : expressMap.entrySet()) {
										System.out.println(m.getKey() + "\t" + m.getValue());
										if (codeString.equals(m.getValue())){
											lgtComCode = m.getKey();
										}
										if("其他".equals(m.getValue())){
											codeString_remark = express_name_edittext.getText().toString();
										}
									}
									// The order id comes from the row's first product; the contact
									// number is the receiver's mobile.
									String orderId = lists.get(position).getDvoList().get(0).getOrderId();
									String linkTel = lists.get(position).getVo().getReceiverMobile();
									String url = "";
									// The suffix picks deliveryType and is stripped before
									// sending. For example, key "sf" from group "1" is stored as
									// "sf1", which sends deliveryType=1&lgtComCode=sf; from group
									// "2" it would be "sf2" with deliveryType=2.
									if(lgtComCode!=null){
										// 快递编码以"1"结尾，物流编码以"2"结尾
										if(lgtComCode.endsWith("1")){
											url = "http://trade.example//personCenter/confirmDispatch?orderId="+Uri.encode(orderId)+"&logisticsNO="+
													Uri.encode(logisticsNO)+"&sessionId="+Uri.encode(sessionId)+"&deliveryType=1&lgtComCode="+Uri.encode(lgtComCode.substring(0, lgtComCode.length() - 1))+
													"&linkTel="+Uri.encode(linkTel)+"&remark="+Uri.encode(codeString_remark);
										}else if(lgtComCode.endsWith("2")){
											url = "http://trade.example//personCenter/confirmDispatch?orderId="+Uri.encode(orderId)+"&logisticsNO="+
													Uri.encode(logisticsNO)+"&sessionId="+Uri.encode(sessionId)+"&deliveryType=2&lgtComCode="+Uri.encode(lgtComCode.substring(0, lgtComCode.length() - 1))+
													"&linkTel="+Uri.encode(linkTel)+"&remark="+Uri.encode(codeString_remark);
										}
										load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {
											@Override
											public void onFailure(HttpException arg0, String arg1) {
												LogUtils.i("请求失败");
												ToastUtil.showToast(context, "请求失败");
											}

											@Override
											public void onSuccess(ResponseInfo<String> responseInfo) {
												// Status must equal the string "true" for the row to
												// go. The dialog closes whenever the body parses,
												// success or not, and stays open if it does not
												// parse.
												Map map = GsonUtils.changeGsonToMaps(responseInfo.result);
												if(map!=null){
													String msg = (String) map.get("msg");
													ToastShow.toastShow(context, msg);
													if ("true".equals(map.get("status"))) {
														// Removal uses the position captured at bind time.
														lists.remove(position);
														notifyDataSetChanged();
													}
													dialog.dismiss();
												}
											}
										});
									}

								}else{
									ToastUtil.showToast(context,"快递单号不能为空");
								}

							}
						});
						dialog.show();
					}

				}
			});
		}else if(page == 2){//待买家收货
			// Pages 2 to 4 reuse pay_now as the contact button and hide pay_cancel.
			item_top4.setVisibility(View.VISIBLE);
			count_down.setVisibility(View.VISIBLE);
			pay_now.setVisibility(View.VISIBLE);
			pay_cancel.setVisibility(View.GONE);
			pay_now.setText("联系对方");
			count_down.setText("待买家收货");
			final String mobile = lists.get(position).getVo().getReceiverMobile();
			pay_now.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mobile != null) {//需要拨打对方的电话
						mAlertView = new AlertView("联系对方", mobile, null,
								new String[]{"取消","呼叫",}, null, context, AlertView.Style.Alert,
								new com.velnotec.view.svprogresshud.OnItemClickListener() {
									public void onItemClick(Object o, int position) {
										if (position==0) {
											mAlertView.dismiss();
										}else if(position==1){
											if (!(mobile.trim().length() == 0)) {
												Intent intent = new Intent(Intent.ACTION_CALL,
														Uri.parse("tel:" + mobile));
												context.startActivity(intent);
											}
										}
									}
								});
						mAlertView.show();
					}
				}
			});
		}else if(page == 3){//交易完成
			item_top4.setVisibility(View.VISIBLE);
			count_down.setVisibility(View.VISIBLE);
			pay_now.setVisibility(View.VISIBLE);
			pay_cancel.setVisibility(View.GONE);
			pay_now.setText("联系对方");
			count_down.setText("交易完成");
			final String mobile = lists.get(position).getVo().getReceiverMobile();
			pay_now.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mobile != null) {//需要拨打对方的电话
						mAlertView = new AlertView("联系对方", mobile, null,
								new String[]{"取消","呼叫",}, null, context, AlertView.Style.Alert,
								new com.velnotec.view.svprogresshud.OnItemClickListener() {
									public void onItemClick(Object o, int position) {
										if (position==0) {
											mAlertView.dismiss();
										}else if(position==1){
											if (!(mobile.trim().length() == 0)) {
												Intent intent = new Intent(Intent.ACTION_CALL,
														Uri.parse("tel:" + mobile));
												context.startActivity(intent);
											}
										}
									}
								});
						mAlertView.show();
					}
				}
			});
		}else if(page == 4){//交易关闭
			item_top4.setVisibility(View.VISIBLE);
			count_down.setVisibility(View.VISIBLE);
			pay_now.setVisibility(View.VISIBLE);
			pay_cancel.setVisibility(View.GONE);
			pay_now.setText("联系对方");
			count_down.setText("交易已关闭");
			final String mobile = lists.get(position).getVo().getReceiverMobile();
			pay_now.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mobile != null) {//需要拨打对方的电话
						mAlertView = new AlertView("联系对方", mobile, null,
								new String[]{"取消","呼叫",}, null, context, AlertView.Style.Alert,
								new com.velnotec.view.svprogresshud.OnItemClickListener() {
									public void onItemClick(Object o, int position) {
										if (position==0) {
											mAlertView.dismiss();
										}else if(position==1){
											if (!(mobile.trim().length() == 0)) {
												Intent intent = new Intent(Intent.ACTION_CALL,
														Uri.parse("tel:" + mobile));
												context.startActivity(intent);
											}
										}
									}
								});
						mAlertView.show();
					}
				}
			});
		}
		// Without a product list, the company, totals and nested list keep what the view showed
		// before.
		if(lists.get(position).getDvoList()!=null){
			company_name.setText(lists.get(position).getDvoList().get(0).getEnterprise());
			count_number = 0;
			// Example: products with quantities 2 and 3 show "共5件商品".
			for(int i = 0;i<lists.get(position).getDvoList().size();i++){
				count_number=count_number+lists.get(position).getDvoList().get(i).getNumber();
			}

			total_num.setText("共"+count_number+"件商品");
			total_price.setText("¥ " +lists.get(position).getOldTotalPrice());
			// A new nested adapter is built on each bind and gets the same page index.
			productDtailsAdaper = new ProductDtailsAdaper(context, lists.get(position).getDvoList(), page);
			lv_product.setAdapter(productDtailsAdaper);
			// 让 lv_product在listView中不可点击，不可触摸
			lv_product.setClickable(false);
			lv_product.setPressed(false);
			lv_product.setEnabled(false);
		}

		return convertView;
	}

	/**
	 * Fetches the carrier list by POST. On success it parses the list, caches the raw body under
	 * the url, and calls retry when carriers were found; that listener then finds the cache and
	 * opens the dialog. Failures only log and toast.
	 */
	private void getData(final String url , final int position, final View.OnClickListener retry) {
		load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				LogUtils.i("请求失败");
				ToastUtil.showToast(context, "请求失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				processData(responseInfo.result,position);
				// 把请求到的数据存入本地缓存
				ACache.get(context).put(url,responseInfo.result);
				if (!expressList.isEmpty()) {
					// The ship-button listener ignores its view argument, so null is passed.
					retry.onClick(null);
				}
			}
		});

	}

	/**
	 * Expects JSON with group "1" (couriers) and group "2" (logistics), each mapping a code to a
	 * name. It clears both collections, then appends the courier entries with suffix "1" and the
	 * logistics entries with suffix "2", in the parsed maps' iteration order. For example,
	 * {"1":{"a":"X"},"2":{"b":"Y"}} gives expressMap {a1:X, b2:Y} and expressList [X, Y].
	 */
	private void processData(String result,int position) {
		Map expressInfo = GsonUtils.changeGsonToMaps(result);
		if(expressInfo!=null){
			Map kuaidiInfo = (Map) expressInfo.get("1");
			Iterator itKuaidiInfo = kuaidiInfo.entrySet().iterator();
			expressList.clear();
			expressMap.clear();
			while (itKuaidiInfo.hasNext()) {
				Map.Entry entry = (Map.Entry) itKuaidiInfo.next();
				String key = (String) entry.getKey();
				String value = (String) entry.getValue();
				System.out.println("key=" + key + " value=" + value);
				// "其他" is skipped only in the courier group; a logistics entry with that name is
				// kept, and picking it shows the free-text field.
				if("其他".equals(value)){
					continue;
				}else{
					expressMap.put(key+"1",value);
					expressList.add(value);
				}

			}
			Map wuliuInfo = (Map) expressInfo.get("2");
			Iterator itWuliuInfo = wuliuInfo.entrySet().iterator();
			while (itWuliuInfo.hasNext()) {
				Map.Entry entry = (Map.Entry) itWuliuInfo.next();
				String key = (String) entry.getKey();
				String value = (String) entry.getValue();
				System.out.println("key=" + key + " value=" + value);
				expressMap.put(key+"2",value);
				expressList.add(value);
			}
		}
	}
}
