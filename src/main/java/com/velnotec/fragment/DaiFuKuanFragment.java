/*
 * Shows a paged, pull-to-refresh order list from the trade-details endpoint with flag=b and
 * status=1, using the same flow as the sibling sales list with some differences. initView checks
 * the network, then wires the refresh and last-item listeners and starts the first-page request
 * through assignData; it paints no cached copy first. getTradeDetailsData posts the request, hands
 * the body to processTradeDetailsData to replace or append entries in the list, and then caches
 * the body. The adapter receives the list view, and its timer is cancelled in onDestroy. An empty
 * result offers a button that returns to MainActivity's search fragment.
 */
package com.velnotec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velnotec.MainActivity;
import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.MyCenterTradeDetailsActivity;
import com.velnotec.adapter.TradeDtailsDataAdaper;
import com.velnotec.base.BaseFragment;
import com.velnotec.bean.TradeDetailsInfo;
import com.velnotec.http.ConstValue;
import com.velnotec.util.ACache;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtils;
import com.velnotec.util.NetWorkHelper;
import com.velnotec.view.svprogresshud.SVProgressHUD;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 * 
 */
public class DaiFuKuanFragment extends BaseFragment {

	/**
	 * Inflated only once and reused by later onCreateView calls.
	 */
	private View view;
	private PullToRefreshListView lv_trade_details;
	/**
	 * Unlike the sales list, this flag is never reset in onCreateView, so only requests made
	 * before the first success in this fragment instance show the spinner.
	 */
	private boolean isShowLoading = true;
	/**
	 * Holds the last requested page number; it is changed by the listeners, by getMoreLoadUrl and
	 * by assignData, and rolled back on a failed load-more.
	 */
	private int page = 1;
	/**
	 * Blocks a second next-page request while one is pending; onSuccess and onFailure both clear
	 * it.
	 */
	private boolean isLoadingMore = false;
	/**
	 * Shared with the adapter by reference, so it is mutated in place.
	 */
	private List<TradeDetailsInfo.DataEntity> tradeDtailsDataList = new ArrayList<TradeDetailsInfo.DataEntity>();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		if(view==null){
			view = inflater.inflate(R.layout.fragment_listview, container, false);
		}
		// isShowLoading is not reset here, so views created again after a success load without the
		// spinner.
		initView();

		return view;
	}

	TradeDtailsDataAdaper tradeDtailsDataAdaper;
	private void initView() {

		// Closes a spinner left open by the retry tap before the network is checked again.
		SVProgressHUD.dismiss(context);
		LinearLayout ll_no_net;
		LinearLayout ll_no_order;
		LinearLayout ll_no_data;

		ll_no_net = (LinearLayout) view.findViewById(R.id.ll_no_net);
		ll_no_order = (LinearLayout) view.findViewById(R.id.ll_no_order);
		ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);

		int networkAvailable = NetWorkHelper.isNetWorkAvailable(context);

		// 判断网络连接状态，0：没网络
		if (networkAvailable == 0) {
			ll_no_net.setVisibility(View.VISIBLE);
			ll_no_order.setVisibility(View.GONE);
			// The retry tap shows the spinner and calls initView again; if the device is still
			// offline, that call closes the spinner right away.
			ll_no_net.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					SVProgressHUD.showWithStatus(context, getString(R.string.loading_dialog), SVProgressHUD.SVProgressHUDMaskType.Black);
					initView();
				}
			});
		} else {
			ll_no_net.setVisibility(View.GONE);
			ll_no_order.setVisibility(View.GONE);
			ll_no_data.setVisibility(View.GONE);

			lv_trade_details = (PullToRefreshListView) view.findViewById(R.id.lv_trade_details);
			lv_trade_details = (PullToRefreshListView) view.findViewById(R.id.lv_trade_details);
			// 设置刷新模式：可上拉刷新可下拉刷新
			lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
			// 滑到最后一项时加载下一页
			lv_trade_details.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
				@Override
				public void onLastItemVisible() {
					if (isLoadingMore) {
						return;
					}
					isLoadingMore = true;
					// For example, page 3 becomes a request for page 4; if that request fails,
					// onFailure returns the counter to 3.
					page++;
					getTradeDetailsData(getMoreLoadUrl(page,1), false);
				}
			});
			// 下拉刷新、上拉加载
			lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					// Resets paging without consulting isLoadingMore, so a refresh can overlap
					// with a pending load-more.
					page = 1;
					getTradeDetailsData(getMoreLoadUrl(page,1), true);
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					if (isLoadingMore) {
						return;
					}
					isLoadingMore = true;
					page++;
					getTradeDetailsData(getMoreLoadUrl(page,1), false);
				}
			});
			// Status value 1 is passed unchanged into every URL for this list.
			assignData(1);
		}
	}

	/**
	 * 生成url地址
	 * @param num 页码
	 * @param type 订单状态
	 * @return
	 */
	private String getMoreLoadUrl(int num, int type) {
		String sessionId = MyApplication.getApplication().getSessionID();
		// Calling this also writes num into the shared page field.
		page = num;
		// Only the load-more URLs carry the page parameter; the first-page URL leaves it out.
		return "http://trade.example/" + ConstValue.TRADE_DETAILS + "?sessionId=" + sessionId + "&flag=b&status=" + type + "&businessPlatform=B&page=" + page;
	}

	/**
	 * 加载订单数据
	 */
	private void assignData(int type) {
		String sessionId = MyApplication.getApplication().getSessionID();

		if (!TextUtils.isEmpty(sessionId)) {
			// The page counter is reset only when a session ID exists; with no session, no request
			// is made and the list keeps whatever it already holds.
			page = 1;
			String requestUrl = "http://trade.example/" + ConstValue.TRADE_DETAILS + "?sessionId=" + sessionId + "&flag=b&status=" + type + "&businessPlatform=B";

			getTradeDetailsData(requestUrl, true);
		}
	}

	/**
	 * 处理代付款数据
	 *
	 * @param json
	 */

	private void processTradeDetailsData(String json, boolean isRefresh) {
		// Gson快速解析
		TradeDetailsInfo tradeDetailsInfo = GsonUtils.changeGsonToBean(json, TradeDetailsInfo.class);

		LogUtils.i(json);
		if (tradeDetailsInfo != null) {
			// Any status other than the string "true" just stops the refresh animation and keeps
			// the entries already shown.
			if (tradeDetailsInfo.getStatus().equals("true")) {
				// A refresh replaces the contents, while a load-more appends, so a 10-entry page
				// followed by another 10-entry page leaves 20 entries.
				if (isRefresh) {
					tradeDtailsDataList.clear();
					for (int i = 0; i < tradeDetailsInfo.getData().size(); i++) {
						tradeDtailsDataList.add(tradeDetailsInfo.getData().get(i));
					}
				}else {
					for (int i = 0; i < tradeDetailsInfo.getData().size(); i++) {
						tradeDtailsDataList.add(tradeDetailsInfo.getData().get(i));
					}
				}

				if (tradeDtailsDataAdaper == null) {
					// Built once with mode 0 and the list view itself; later data changes only
					// call notifyDataSetChanged.
					tradeDtailsDataAdaper = new TradeDtailsDataAdaper(context, tradeDtailsDataList, 0,lv_trade_details);
					lv_trade_details.setAdapter(tradeDtailsDataAdaper);
				}else {
					tradeDtailsDataAdaper.notifyDataSetChanged();
				}
				lv_trade_details.onRefreshComplete();
				lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
						Intent intent = new Intent();
						intent.putExtra("page", 0);
						// Position 0 is the pull-to-refresh header row, so position - 1 maps the
						// tap to the list index.
						MyApplication.getApplication().setTradeDetailsInfo(tradeDtailsDataList.get(position - 1));
						intent.setClass(context, MyCenterTradeDetailsActivity.class);
						context.startActivity(intent);
					}
				});
				lv_trade_details.onRefreshComplete();
			} else {
				lv_trade_details.onRefreshComplete();
			}
		}else {
			// When parsing yields null, entries already on screen are kept; only an empty list
			// shows the no-order panel.
			if(tradeDtailsDataList != null && tradeDtailsDataList.size() != 0){
				lv_trade_details.onRefreshComplete();
			}else {

				LinearLayout ll_no_net;
				LinearLayout ll_no_order;
				TextView bt_find_orders;
				LinearLayout ll_no_data;

				ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
				ll_no_net = (LinearLayout) view.findViewById(R.id.ll_no_net);
				ll_no_order = (LinearLayout) view.findViewById(R.id.ll_no_order);
				bt_find_orders = (TextView) view.findViewById(R.id.bt_find_orders);
				ll_no_data.setVisibility(View.GONE);
				ll_no_net.setVisibility(View.GONE);
				ll_no_order.setVisibility(View.VISIBLE);
				lv_trade_details.onRefreshComplete();
				// The find-orders button opens MainActivity with the search fragment requested,
				// applies a fade transition and finishes the host activity.
				bt_find_orders.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent();
						intent.setClass(context, MainActivity.class);
						intent.putExtra("ShowFragment", "searchGoodsFragment");
						startActivity(intent);
						context.overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
						getActivity().finish();
					}
				});
			}
		}
	}

	/**
	 * 获取代付款数据
	 */
	private void getTradeDetailsData(final String requestUrl, final boolean isRefresh) {
		load(HttpRequest.HttpMethod.POST, false, requestUrl, null, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				if (isShowLoading) {
					SVProgressHUD.showWithStatus(context, getString(R.string.loading_dialog), SVProgressHUD.SVProgressHUDMaskType.Black);
				}
			}

			@Override
			public void onFailure(HttpException e, String arg1) {
				SVProgressHUD.dismiss(context);
				LogUtils.i("请求失败");
				// The page > 1 check keeps the counter from dropping below 1. The guard is cleared
				// on every failure, including a failed refresh.
				if (!isRefresh && page > 1) {
					page--;
				}
				isLoadingMore = false;
				lv_trade_details.onRefreshComplete();
			}

			@Override
			public void onSuccess(ResponseInfo<String> result) {
				SVProgressHUD.dismiss(context);
				// Turning this off after the first success hides the spinner for the rest of this
				// fragment instance.
				isShowLoading = false;
				isLoadingMore = false;
				processTradeDetailsData(result.result, isRefresh);
				// The body is cached under the requested URL after parsing; this fragment never
				// reads the cache back.
				ACache.get(context).put(requestUrl, result.result);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DaiFuKuanFragment"); //统计页面
		// Every resume re-registers the listeners and reloads the first page.
		initView();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DaiFuKuanFragment");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The adapter exists only after a successful parse, hence the null check before its timer
		// is stopped.
		if (tradeDtailsDataAdaper != null) {
			tradeDtailsDataAdaper.cancelTimer();
		}
	}
}
