/*
 * Shows a pull-to-refresh list of trade records from the trade-details endpoint, requested with
 * flag s and status 15, and loads further pages as the user scrolls. initView checks the network
 * and then either shows a retry panel or wires the list listeners and calls assignData. assignData
 * first draws any cached body for the first-page URL and then requests it again.
 * getTradeDetailsData posts each request, and its callback passes the body to
 * processTradeDetailsData, which replaces or extends tradeDtailsDataList or shows an empty panel.
 * The page and isLoadingMore fields are shared by the scroll listeners and the callback, so a
 * failed load-more rolls page back.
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

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.MySalesDetailsActivity;
import com.velnotec.adapter.TradeDtailsDataSalesAdaper;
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
 * 待收货Fragment
 */
public class DaiShouHuoSalesFragment extends BaseFragment {
    private View view;
    /**
     * Created on the first successful parse and bound to tradeDtailsDataList itself, so later
     * loads only change that list and call notifyDataSetChanged.
     */
    TradeDtailsDataSalesAdaper tradeDtailsDataSalesAdaper;
    private PullToRefreshListView lv_trade_details;
    /**
     * True until the first successful response; the blocking loading dialog is shown on request
     * start only while it is true, so later refreshes and page loads run without it.
     */
    private boolean isShowLoading = true;
    /**
     * Number of the last requested page: reset to 1 on refresh, raised before each load-more and
     * lowered again if that request fails.
     */
    private int page = 1;
    /**
     * Stops a second load-more while one is in flight; it is set by the scroll listeners and
     * cleared by the callback only for non-refresh requests.
     */
    private boolean isLoadingMore = false;
    /**
     * Rows shown by the adapter; it must be changed in place, because the adapter holds this same
     * list.
     */
    private List<TradeDetailsInfo.DataEntity> tradeDtailsDataList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated only the first time; later calls return the same view, and
        // initView binds it again each time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_listview, container, false);
        }
        //初始化控件
        initView();
        return view;
    }

    private void initView() {
        // Dismisses a dialog left open by the retry click below, which calls this method again.
        SVProgressHUD.dismiss(context);
        //如果没有网的话
        LinearLayout ll_no_net = (LinearLayout) view.findViewById(R.id.ll_no_net);
        LinearLayout ll_no_order = (LinearLayout) view.findViewById(R.id.ll_no_order);
        LinearLayout ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);

        // A result of 0 means no network: only the no-net panel is shown, and tapping it reruns
        // the whole setup.
        int netWorkAvailable = NetWorkHelper.isNetWorkAvailable(context);
        if (netWorkAvailable == 0) {
            ll_no_net.setVisibility(View.VISIBLE);
            ll_no_order.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.GONE);
            ll_no_net.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SVProgressHUD.showWithStatus(context, getString(R.string.loading_dialog),
                            SVProgressHUD.SVProgressHUDMaskType.Black);
                    initView();
                }
            });
        } else {
            ll_no_net.setVisibility(View.GONE);
            ll_no_order.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.GONE);
            lv_trade_details = (PullToRefreshListView) view.findViewById(R.id.lv_trade_details);
            //        设置可以顶部下拉和底部上拉
            lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
            /**
             * 上拉加载更多
             */
            lv_trade_details.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {
                    // Reaching the last row and pulling up both trigger the same load-more, and
                    // this flag lets only one of them through; on page 1, the first trigger
                    // requests page 2 and the second returns here until the callback clears the
                    // flag.
                    if (isLoadingMore) {
                        return;
                    }
                    isLoadingMore = true;
                    page++;
                    getTradeDetailsData(getMoreLoadUrl(page, 15), false);
                }
            });
            /**
             * 初始化  上拉加载更多   下拉刷新
             */
            lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pull-down restarts from page 1 with isRefresh true, so the response replaces
                    // the list instead of being appended.
                    page = 1;
                    getTradeDetailsData(getMoreLoadUrl(page, 15), true);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    if (isLoadingMore) {
                        return;
                    }
                    isLoadingMore = true;
                    page++;
                    getTradeDetailsData(getMoreLoadUrl(page, 15), false);
                }
            });
            // Loads the first page; this runs on every initView call, including each onResume.
            assignData(15);
        }
    }

    /**
     * 获得接口URL
     */
    private String getMoreLoadUrl(int page, int datastauts) {
        // Besides building the URL, this stores the given page in the page field; the second
        // argument goes into the status parameter.
        String sessionID = MyApplication.getApplication().getSessionID();
        this.page = page;
        return "http://api.market.example/" + ConstValue.TRADE_DETAILS + "?sessionId="
                + sessionID + "&flag=s&status=" + datastauts + "&businessPlatform=B&page=" + page;
    }

    /**
     * 加载数据
     *
     * @param datastauts
     */
    private void assignData(int datastauts) {
        String sessionID = MyApplication.getApplication().getSessionID();
        // With no session ID, nothing is requested or drawn.
        if (!TextUtils.isEmpty(sessionID)) {
            // This first-page URL has no page parameter, so it is a different cache key from the
            // page=1 URL used by pull-down refresh.
            String url = "http://api.market.example/" + ConstValue.TRADE_DETAILS + "?sessionId="
                    + sessionID + "&flag=s&status=" + datastauts + "&businessPlatform=B";
            page = 1;
            // A cached body for this exact URL is drawn at once as a refresh, and the network
            // response below replaces it when it arrives.
            String asString = ACache.get(context).getAsString(url);
            if (!TextUtils.isEmpty(asString)) {
                processTradeDetailsData(asString, true);
            }
            getTradeDetailsData(url, true);
        }

    }

    /**
     *
     * @param asString
     * @param isRefresh
     */
    private void processTradeDetailsData(String asString, boolean isRefresh) {
        // A null parse result or any status other than the string true goes to the empty-state
        // branch.
        TradeDetailsInfo tradeDetailsInfo = GsonUtils.changeGsonToBean(asString, TradeDetailsInfo.class);
        LogUtils.i(asString);

        if (tradeDetailsInfo != null && "true".equals(tradeDetailsInfo.getStatus())) {
                //初始化集合
                if (isRefresh) {
                    //首先获取到下拉刷新，然后清空集合
                    tradeDtailsDataList.clear();
                    // A refresh clears the list so that the new rows replace it, while a load-more
                    // appends; for example, 10 rows followed by a page of 5 gives 15.
                    for (int i = 0; i < tradeDetailsInfo.getData().size(); i++) {
                        tradeDtailsDataList.add(tradeDetailsInfo.getData().get(i));
                    }
                } else {
                    //如果不是下拉刷新的话，就不清空集合
                    for (int i = 0; i < tradeDetailsInfo.getData().size(); i++) {
                        tradeDtailsDataList.add(tradeDetailsInfo.getData().get(i));
                    }
                }
                if (tradeDtailsDataSalesAdaper == null) {
                    tradeDtailsDataSalesAdaper = new TradeDtailsDataSalesAdaper(context,  tradeDtailsDataList,2);
                    lv_trade_details.setAdapter(tradeDtailsDataSalesAdaper);
                } else {
                    tradeDtailsDataSalesAdaper.notifyDataSetChanged();
                }
                // Registered again on each success, replacing the previous listener.
                lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent();
                        intent.putExtra("page",2);
                        // The clicked row index is lowered by one to index tradeDtailsDataList, so
                        // row 1 opens element 0; the entry is handed over through the application
                        // object, not the intent.
                        MyApplication.getApplication().setTradeDetailsInfo(tradeDtailsDataList.get(position-1));
                        intent.setClass(context, MySalesDetailsActivity.class);
                        context.startActivity(intent);
                    }
                });

                // Ends the pull animation for refreshes and load-mores alike.
                lv_trade_details.onRefreshComplete();
        }else{
            lv_trade_details.onRefreshComplete();
            // On a bad or unsuccessful response, rows already shown are kept; only an empty list
            // switches to the no-order panel, with its find-orders button hidden.
            if (tradeDtailsDataList != null && tradeDtailsDataList.size() != 0) {
                lv_trade_details.onRefreshComplete();
            }else {
                LinearLayout ll_no_net = (LinearLayout) view.findViewById(R.id.ll_no_net);
                LinearLayout ll_no_order = (LinearLayout) view.findViewById(R.id.ll_no_order);
                TextView bt_find_orders = (TextView)view.findViewById(R.id.bt_find_orders);
                LinearLayout ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);

                ll_no_data.setVisibility(View.GONE);
                ll_no_net.setVisibility(View.GONE);
                ll_no_order.setVisibility(View.VISIBLE);
                bt_find_orders.setVisibility(View.GONE);
            }
        }

    }

    private void getTradeDetailsData(final String url, final boolean isRefresh) {
        // Posts with no body, since every parameter is in the URL.
        load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                if (isShowLoading) {
                    SVProgressHUD.showWithStatus(context, getString(R.string.loading_dialog),
                            SVProgressHUD.SVProgressHUDMaskType.Black);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                //请求失败
                SVProgressHUD.dismiss(context);
                LogUtils.i("请求失败");
                // A failed load-more undoes the page increment and frees the guard, so the next
                // scroll asks for the same page again; a failed refresh leaves page as it is.
                if (!isRefresh) {
                    page--;
                    isLoadingMore = false;
                }
                lv_trade_details.onRefreshComplete();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                //请求成功
                SVProgressHUD.dismiss(context);
                isShowLoading = false;
                if (!isRefresh) {
                    isLoadingMore = false;
                }
                // The body is drawn first and then cached under the request URL, so a later
                // assignData for the same URL can show it before its own request returns.
                processTradeDetailsData(arg0.result,isRefresh);
                ACache.get(context).put(url,arg0.result);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DaiShouHuoSalesFragment"); //统计页面
        // Running setup again on every resume rechecks the network and reloads the first page.
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DaiShouHuoSalesFragment");
    }
}
