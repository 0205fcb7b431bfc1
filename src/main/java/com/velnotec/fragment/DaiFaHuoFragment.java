/*
 * Lists the user's trade records for a fixed status of 2 in a pull-to-refresh list, with pull-down
 * refresh and load-more by pull-up or by reaching the last row. initView resets the empty and
 * offline panels, wires the listeners and calls assignData, which shows any cached response and
 * then posts the request. getTradeDetailsData sends each URL and passes the body to
 * processTradeDetailsData, which replaces or appends rows, or shows a no-order panel when there
 * are none. page, isLoadingMore and isShowLoading are shared between the listeners and the network
 * callbacks. Page views are reported to the analytics agent between onResume and onPause.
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

public class DaiFaHuoFragment extends BaseFragment {

	private PullToRefreshListView lv_trade_details;
	/**
	 * True until the first successful response; while true, every request shows the blocking HUD,
	 * and after that none do.
	 */
	private boolean isShowLoading = true;
	TradeDtailsDataAdaper tradeDtailsDataAdaper;
	private int page = 1;
	/**
	 * Set when a load-more starts and cleared in both network callbacks, so last-item-visible and
	 * pull-up cannot start a second append at the same time.
	 */
	private boolean isLoadingMore = false;
	/**
	 * The list instance handed to the adapter; it is only cleared and extended, never replaced.
	 */
	private List<TradeDetailsInfo.DataEntity> tradeDtailsDataList = new ArrayList<>();
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The inflated view is reused when the view is created again.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_listview, container, false);
		}
		initView();
		return view;
	}

	private void initView() {
		SVProgressHUD.dismiss(context);
		LinearLayout ll_no_net = (LinearLayout) view.findViewById(R.id.ll_no_net);
		LinearLayout ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
		LinearLayout ll_no_order = (LinearLayout) view.findViewById(R.id.ll_no_order);
		int networkAvailable = NetWorkHelper.isNetWorkAvailable(context);
		// Offline, only the no-network panel is shown; a tap on it shows the HUD and reruns
		// initView.
		if (networkAvailable == 0) {
			ll_no_net.setVisibility(View.VISIBLE);
			ll_no_order.setVisibility(View.GONE);
			ll_no_data.setVisibility(View.GONE);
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
			// BOTH enables pull-down refresh of page 1 as well as pull-up appends.
			lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
			lv_trade_details.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
				@Override
				public void onLastItemVisible() {
					if (isLoadingMore) {
						return;
					}
					isLoadingMore = true;
					// Example: after page 1, this sets page to 2 and requests it as an append; if
					// the request fails, onFailure sets page back to 1.
					page = page + 1;
					getTradeDetailsData(getMoreLoadUrl(page,2), false);
				}
			});
			lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					// Pull-down restarts at page 1 as a refresh, so the list is cleared and
					// refilled from the response.
					page = 1;
					getTradeDetailsData(getMoreLoadUrl(page,2), true);
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					if (isLoadingMore) {
						return;
					}
					isLoadingMore = true;
					page = page + 1;
					getTradeDetailsData(getMoreLoadUrl(page,2), false);
				}
			});
			assignData(2);
		}
	}

	/**
	 * Writes page into this.page, so the field matches the request being sent.
	 */
	private String getMoreLoadUrl(int page,int status) {
		String sessionID = MyApplication.getApplication().getSessionID();
		this.page = page;
		String url = "http://shop.example/" + ConstValue.TRADE_DETAILS + "?sessionId=" + sessionID + "&flag=b&status="+status+"&businessPlatform=B&page=" + this.page;
		LogUtils.e(url.replace("sessionId=" + sessionID, "sessionId=***"));
		return url;

	}

	/**
	 * Runs only when a session id exists; without one nothing is requested and the list stays as
	 * it was.
	 */
	private void assignData(int status) {
		String sessionID = MyApplication.getApplication().getSessionID();
		if (!TextUtils.isEmpty(sessionID)) {
			// This first-page URL carries no page parameter, so its cache entry is separate from
			// the one written for a pull-down page=1 URL.
			String url = "http://shop.example/" + ConstValue.TRADE_DETAILS + "?sessionId=" + sessionID + "&flag=b&status="+status+"&businessPlatform=B";
			LogUtils.i(url.replace("sessionId=" + sessionID, "sessionId=***"));
			String string = ACache.get(context).getAsString(url);
			if (!TextUtils.isEmpty(string)) {
				processTradeDetailsData(string, true);
			}
			// Reset before the first-page request so the next load-more asks for page 2.
			page = 1;
			getTradeDetailsData(url,  true);
		}

	}

	private void processTradeDetailsData(String result, boolean isRefresh) {
		TradeDetailsInfo tradeDetailsInfo = GsonUtils.changeGsonToBean(result, TradeDetailsInfo.class);
		LogUtils.i(result);
		// A body that fails to parse or whose status is not "true" falls to the else branch.
		if (tradeDetailsInfo != null && "true".equals(tradeDetailsInfo.getStatus())) {
				// A refresh replaces all rows and a load-more appends them, always into the same
				// list instance.
				if (isRefresh) {// 是刷新
					tradeDtailsDataList.clear();
					for (int i = 0; i < tradeDetailsInfo.getData().size(); i++) {
						tradeDtailsDataList.add(tradeDetailsInfo.getData().get(i));
					}
				} else {
					for (int i = 0; i < tradeDetailsInfo.getData().size(); i++) {
						tradeDtailsDataList.add(tradeDetailsInfo.getData().get(i));
					}
				}

				// The adapter is built and bound on the first successful result; later results
				// only notify it.
				if (tradeDtailsDataAdaper == null) {
					tradeDtailsDataAdaper = new TradeDtailsDataAdaper(context, tradeDtailsDataList, 1);
					lv_trade_details.setAdapter(tradeDtailsDataAdaper);
				} else {
					tradeDtailsDataAdaper.notifyDataSetChanged();
				}
				lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent = new Intent();
						intent.putExtra("page", 1);
						// The tapped record is passed through the application object; positions
						// count the list's header row, so position - 1 indexes the list.
						MyApplication.getApplication().setTradeDetailsInfo(tradeDtailsDataList.get(position - 1));
						intent.setClass(context, MyCenterTradeDetailsActivity.class);
						context.startActivity(intent);
					}
				});

				lv_trade_details.onRefreshComplete();

		} else {
			// If rows are already shown, they are kept and only the refresh indicator ends; with
			// no rows, the no-order panel is shown instead.
			if ((tradeDtailsDataList != null) && (tradeDtailsDataList.size() != 0)) {
				lv_trade_details.onRefreshComplete();
			} else {
				LinearLayout ll_no_net = (LinearLayout) view.findViewById(R.id.ll_no_net);
				LinearLayout ll_no_order = (LinearLayout) view.findViewById(R.id.ll_no_order);
				TextView bt_find_orders = (TextView) view.findViewById(R.id.bt_find_orders);
				LinearLayout ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
				ll_no_data.setVisibility(View.GONE);
				ll_no_net.setVisibility(View.GONE);
				ll_no_order.setVisibility(View.VISIBLE);
				lv_trade_details.onRefreshComplete();
				// The button goes to MainActivity, asking it to show the goods search fragment,
				// with a fade transition, and finishes the host activity.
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

	private  void getTradeDetailsData(final String url, final boolean isRefresh){
		 load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {

			 @Override
			 public void onStart() {
				 super.onStart();
				 if (isShowLoading) {
					 SVProgressHUD.showWithStatus(context, getString(R.string.loading_dialog), SVProgressHUD.SVProgressHUDMaskType.Black);
				 }
			 }

			 @Override
			 public void onFailure(HttpException error, String msg) {
				 SVProgressHUD.dismiss(context);
				 // Cleared so another load-more can start.
				 isLoadingMore = false;
				 LogUtils.i( "请求失败");
				 // Only appends roll the page back; a failed refresh keeps page as it is.
				 if (!isRefresh) {
					 page = page - 1;
				 }
				 lv_trade_details.onRefreshComplete();

			 }

			 @Override
			 public void onSuccess(ResponseInfo<String> responseInfo) {
				 SVProgressHUD.dismiss(context);
				 // From here on, requests run without the HUD.
				 isShowLoading = false;
				 isLoadingMore = false;
				 processTradeDetailsData(responseInfo.result, isRefresh);
				 // Cached after it is applied, keyed by the exact URL, so assignData can show it
				 // next time before the network returns.
				 ACache.get(context).put(url, responseInfo.result);
			 }
		 });
	}
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause for page-view tracking.
		MobclickAgent.onPageStart("DaiFaHuoFragment"); //统计页面
		// Each resume re-checks connectivity and reloads the first page through assignData, in
		// addition to the call from onCreateView.
		initView();
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DaiFaHuoFragment");
	}
}
