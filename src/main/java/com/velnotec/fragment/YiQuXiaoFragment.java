/*
 * Shows a pull-to-refresh, paged list of trade records requested with flag b and status 5.
 * initView checks connectivity first. If there is no network, it shows a panel that retries on
 * click. Otherwise it wires the list listeners and calls assignData, which shows any cached
 * first-page reply and then requests fresh data. getTradeDetailsData posts the URL and passes the
 * reply to processTradeDetailsData, which fills tradeDtailsDataList and updates the adapter. The
 * listeners and the request callbacks share page and isLoadingMore: a load-more bumps page before
 * sending, and the failure callback rolls it back.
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

import java.util.ArrayList;
import java.util.List;

public class YiQuXiaoFragment extends BaseFragment {

    /**
     * Inflated only once and reused on later onCreateView calls, so the same view tree is returned
     * each time.
     */
    private View view;
    private PullToRefreshListView lv_trade_details;
    TradeDtailsDataAdaper tradeDtailsDataAdaper;
    /**
     * 是否显示加载框
     */
    private boolean isShowLoading = true;
    /**
     * Page number of the most recent request, starting at 1. A load-more raises it before sending
     * and a failed load-more lowers it again, so 2 becomes 3 and then goes back to 2.
     */
    private int page = 1;
    /**
     * True while a page-load request is in flight.
     */
    private boolean isLoadingMore = false;
    /**
     * Rows behind the adapter. Refresh replies clear it before copying rows in, load-more replies
     * append to it, and item clicks index into it.
     */
    private List<TradeDetailsInfo.DataEntity> tradeDtailsDataList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_listview, container, false);
        }

        // initView runs here and again from onResume. Each pass re-checks the network,
        // re-registers the listeners and starts a new first-page load.
        initView();

        return view;
    }


    private void initView() {
        // Removes a loading dialog that a retry click may have shown, before deciding which panel
        // to display.
        SVProgressHUD.dismiss(context);
        LinearLayout ll_no_net = (LinearLayout) view.findViewById(R.id.ll_no_net);
        LinearLayout ll_no_order = (LinearLayout) view.findViewById(R.id.ll_no_order);
        LinearLayout ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
        int networkAvailable = NetWorkHelper.isNetWorkAvailable(context);
        // A result of 0 counts as offline. Only the no-network panel becomes visible, and the list
        // listeners are not registered.
        if (networkAvailable == 0) {
            ll_no_net.setVisibility(View.VISIBLE);
            ll_no_order.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.GONE);
            ll_no_net.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SVProgressHUD.showWithStatus(context, getString(R.string.loading_dialog), SVProgressHUD.SVProgressHUDMaskType.Black);
                    // Retry reruns the whole setup, so once the network is back the else branch
                    // runs and loads data.
                    initView();
                }
            });
        } else {
            ll_no_net.setVisibility(View.GONE);
            ll_no_order.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.GONE);
            lv_trade_details = (PullToRefreshListView) view.findViewById(R.id.lv_trade_details);
            // BOTH turns on pull-down refresh and pull-up load-more together.
            lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
            lv_trade_details.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {
                    // Reaching the last row and pulling up both load the next page. The flag stops
                    // a second request from starting while one is in flight, so page goes up only
                    // once per load.
                    if (isLoadingMore) {
                        return;
                    }
                    isLoadingMore = true;
                    page++;
                    getTradeDetailsData(getMoreLoadUrl(page, 5), false);
                }
            });
            lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pull-down restarts at the first page and marks the reply as a refresh, so
                    // the list is cleared before the new rows go in.
                    page = 1;
                    getTradeDetailsData(getMoreLoadUrl(page, 5), true);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // If a load is already running, the pull-up spinner is ended at once, because
                    // no request of its own will complete it.
                    if (isLoadingMore) {
                        lv_trade_details.onRefreshComplete();
                        return;
                    }
                    isLoadingMore = true;
                    page++;
                    getTradeDetailsData(getMoreLoadUrl(page, 5), false);
                }
            });
            //设置数据
            assignData(5);
        }
    }

    /**
     * Also stores pageNum in page, so the field matches the last URL built. Example: pageNum=3,
     * state=5 ends in "&status=5&businessPlatform=B&page=3".
     */
    private String getMoreLoadUrl(int pageNum, int state) {
        String sessionId = MyApplication.getApplication().getSessionID();
        page = pageNum;
        String url = "https://trade.example/"
                + ConstValue.TRADE_DETAILS
                + "?sessionId="
                + sessionId
                + "&flag="
                + "b"
                + "&status="
                + state
                + "&businessPlatform="
                + "B"
                + "&page="
                + page;
        // Logs the URL with the session id replaced by asterisks.
        LogUtils.e(url.replace("sessionId=" + sessionId, "sessionId=***"));
        return url;
    }

    /**
     * 设置数据
     *
     * @param state 界面显示状态
     */
    private void assignData(int state) {
        String sessionId = MyApplication.getApplication().getSessionID();
        // With an empty session id, neither the cached display nor the request happens, and the
        // list stays as it was.
        if (!TextUtils.isEmpty(sessionId)) {
            // Unlike getMoreLoadUrl, this URL has no page parameter. It also serves as the cache
            // key, so a cached entry exists only after an earlier successful first-page load.
            String url = "https://trade.example/"
                    + ConstValue.TRADE_DETAILS
                    + "?sessionId="
                    + sessionId
                    + "&flag="
                    + "b"
                    + "&status="
                    + state
                    + "&businessPlatform="
                    + "B";
            LogUtils.i(url.replace("sessionId=" + sessionId, "sessionId=***"));
            //从缓存中读取数据
            String result = ACache.get(context).getAsString(url);
            if (!TextUtils.isEmpty(result)) {
                // Cached content appears at once as a refresh and is replaced when the network
                // reply arrives.
                processTradeDetailsData(result, true);
            }
            // Reset to 1 so that the next load-more asks for page 2.
            page = 1;
            getTradeDetailsData(url, true);//获取界面的数据
        }
    }


    private void processTradeDetailsData(String result, boolean isRefresh) {
        //解析数据
        final TradeDetailsInfo tradeDetailsInfo = GsonUtils.changeGsonToBean(result, TradeDetailsInfo.class);
        LogUtils.i(result);
        if (tradeDetailsInfo != null) {
            // Only a status of exactly "true" changes the list. Any other value leaves the list
            // as it is and only ends the refresh indicator.
            if (tradeDetailsInfo.getStatus().equals("true"))//成功的标识
            {
                // A refresh replaces the whole list. Otherwise the new page's rows are added after
                // the existing ones.
                if (isRefresh) {
                    tradeDtailsDataList.clear();
                    for (int i = 0; i < tradeDetailsInfo.getData().size(); i++) {
                        tradeDtailsDataList.add(tradeDetailsInfo.getData().get(i));
                    }
                } else {
                    for (int i = 0; i < tradeDetailsInfo.getData().size(); i++) {
                        tradeDtailsDataList.add(tradeDetailsInfo.getData().get(i));
                    }
                }
                //更新UI
                if (tradeDtailsDataAdaper == null) {
                    tradeDtailsDataAdaper = new TradeDtailsDataAdaper(context, tradeDtailsDataList, 4);
                    lv_trade_details.setAdapter(tradeDtailsDataAdaper);
                } else {
                    tradeDtailsDataAdaper.notifyDataSetChanged();
                }
                //每个条目点击事件
                lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent();
                        intent.putExtra("page", 4);
                        MyApplication.getApplication()
                                .setTradeDetailsInfo(tradeDtailsDataList.get(position - 1));
                        intent.setClass(context, MyCenterTradeDetailsActivity.class);
                        context.startActivity(intent);
                    }
                });
                lv_trade_details.onRefreshComplete();
            } else {
                lv_trade_details.onRefreshComplete();
            }
        } else//解析失败
        {
            // A reply that fails to parse keeps existing rows on screen. Only an empty list
            // switches to the no-orders panel.
            if (tradeDtailsDataList != null && tradeDtailsDataList.size() != 0) {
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
                // Opens MainActivity asking for the search fragment, with a fade transition, and
                // finishes the current activity.
                bt_find_orders.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
     * 获取数据
     */
    private void getTradeDetailsData(final String url, final boolean isRefresh) {
        // Sent as POST with no body parameters, because the whole query is carried in the URL.
        load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog shows only until the first successful reply clears isShowLoading. A
                // failure leaves the flag set, so the next request shows the dialog again.
                if (isShowLoading)
                    SVProgressHUD.showWithStatus(context, getString(R.string.loading_dialog), SVProgressHUD.SVProgressHUDMaskType.Black);

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                //请求服务器失败
                SVProgressHUD.dismiss(context);
                LogUtils.i("请求失败");
                // Only load-more requests raised page, so only they undo the increment and clear
                // the in-flight flag. A failed refresh just stops the spinner.
                if (!isRefresh) {
                    page--;
                    isLoadingMore = false;
                }
                lv_trade_details.onRefreshComplete();

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SVProgressHUD.dismiss(context);
                isShowLoading = false;
                // A successful refresh leaves isLoadingMore as it is. Only load-more replies clear
                // the flag here.
                if (!isRefresh) {
                    isLoadingMore = false;
                }
                //处理后台返回的数据，做相应的处理
                processTradeDetailsData(responseInfo.result, isRefresh);
                //缓存数据
                ACache.get(context).put(url, responseInfo.result);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        initView();
    }
}
