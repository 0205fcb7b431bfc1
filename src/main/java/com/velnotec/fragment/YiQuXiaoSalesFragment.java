/*
 * Shows a pull-to-refresh, paged list of sales records requested with flag s and status 5.
 * initView checks connectivity and either shows a retry panel or registers the list listeners and
 * calls assignData. assignData shows any cached first-page reply, then requests fresh data through
 * getTradeDetailsData. processTradeDetailsData replaces or extends tradeDtailsDataList and opens
 * MySalesDetailsActivity when a row is clicked. The listeners and callbacks share page,
 * isLoadingMore and isShowLoading, which tie each request to the page it asked for.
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

import java.util.ArrayList;
import java.util.List;

public class YiQuXiaoSalesFragment extends BaseFragment {

    /**
     * Kept after the first inflation, so a recreated fragment view reuses the same tree.
     */
    private View view;
    private PullToRefreshListView lv_trade_details;
    TradeDtailsDataSalesAdaper tradeDtailsDataSalesAdaper;
    /**
     * 是否显示加载框
     */
    private boolean isShowLoading = true;
    /**
     * Page of the most recent request. It is raised before a load-more and lowered again if that
     * load fails.
     */
    private int page = 1;
    /**
     * Set while a load-more is running, so repeated scroll or pull events do not request the same
     * page twice.
     */
    private boolean isLoadingMore = false;
    /**
     * Rows shown by the adapter. A refresh clears it, a load-more appends to it, and the click
     * handler reads from it.
     */
    private List<TradeDetailsInfo.DataEntity> tradeDtailsDataList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_listview, container, false);
        }

        // Also called from onResume, so each time the fragment resumes, the network check,
        // listener setup and first-page load run again.
        initView();

        return view;
    }


    private void initView() {
        SVProgressHUD.dismiss(context);
        LinearLayout ll_no_net = (LinearLayout) view.findViewById(R.id.ll_no_net);
        LinearLayout ll_no_order = (LinearLayout) view.findViewById(R.id.ll_no_order);
        LinearLayout ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
        int networkAvailable = NetWorkHelper.isNetWorkAvailable(context);
        // A result of 0 means offline. The list is left without listeners, and clicking the panel
        // runs the setup again.
        if (networkAvailable == 0) {
            ll_no_net.setVisibility(View.VISIBLE);
            ll_no_order.setVisibility(View.GONE);
            ll_no_net.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SVProgressHUD.showWithStatus(context, getString(R.string.loading_dialog), SVProgressHUD.SVProgressHUDMaskType.Black);
                    initView();
                }
            });
        } else {
            ll_no_net.setVisibility(View.GONE);
            ll_no_order.setVisibility(View.GONE);
            lv_trade_details = (PullToRefreshListView) view.findViewById(R.id.lv_trade_details);
            // BOTH allows refresh from the top and loading more from the bottom.
            lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
            lv_trade_details.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {
                    // Scrolling to the last row and pulling up share this guard, so only one
                    // next-page request runs at a time.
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
                    // Pull-down goes back to page 1 and is flagged as a refresh, so the reply
                    // replaces the list.
                    page = 1;
                    getTradeDetailsData(getMoreLoadUrl(page, 5), true);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    if (isLoadingMore) {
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
     * Stores pageNum into page. Example: pageNum=2, state=5 gives
     * "...&flag=s&status=5&businessPlatform=B&page=2".
     */
    private String getMoreLoadUrl(int pageNum, int state) {
        String sessionId = MyApplication.getApplication().getSessionID();
        page = pageNum;
        String url = "https://trade.example/"
                + ConstValue.TRADE_DETAILS
                + "?sessionId="
                + sessionId
                + "&flag="
                + "s"
                + "&status="
                + state
                + "&businessPlatform="
                + "B"
                + "&page="
                + page;
        // The logged URL has the session id hidden.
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
        // No session id means no cached display and no request.
        if (!TextUtils.isEmpty(sessionId)) {
            // No page parameter is included here. This exact string is both the request URL and
            // the cache key read just below.
            String url = "https://trade.example/"
                    + ConstValue.TRADE_DETAILS
                    + "?sessionId="
                    + sessionId
                    + "&flag="
                    + "s"
                    + "&status="
                    + state
                    + "&businessPlatform="
                    + "B";
            LogUtils.i(url.replace("sessionId=" + sessionId, "sessionId=***"));
            // Reset before the cache read and the request, so a following load-more asks for page
            // 2.
            page = 1;
            //从缓存中读取数据
            String result = ACache.get(context).getAsString(url);
            if (!TextUtils.isEmpty(result)) {
                // Cached rows are shown immediately as a refresh and then replaced by the network
                // reply.
                processTradeDetailsData(result, true);
            }
            getTradeDetailsData(url, true);//获取界面的数据
        }
    }


    private void processTradeDetailsData(String result, boolean isRefresh) {
        //解析数据
        final TradeDetailsInfo tradeDetailsInfo = GsonUtils.changeGsonToBean(result, TradeDetailsInfo.class);
        LogUtils.i(result);
        if (tradeDetailsInfo != null) {
            // Only a status of exactly "true" updates the list; any parsed reply ends the refresh indicator.
            if (tradeDetailsInfo.getStatus().equals("true"))//成功的标识
            {
                // A refresh clears the list first, while a load-more appends. For example, 10 rows
                // plus a 10-row page gives 20 rows.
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
                if (tradeDtailsDataSalesAdaper == null) {
                    tradeDtailsDataSalesAdaper = new TradeDtailsDataSalesAdaper(context, tradeDtailsDataList, 4);
                    lv_trade_details.setAdapter(tradeDtailsDataSalesAdaper);
                } else {
                    tradeDtailsDataSalesAdaper.notifyDataSetChanged();
                }
                //每个条目点击事件
                lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent();
                        intent.putExtra("page", 4);
                        MyApplication.getApplication()
                                .setTradeDetailsInfo(tradeDtailsDataList.get(position - 1));
                        intent.setClass(context, MySalesDetailsActivity.class);
                        context.startActivity(intent);
                    }
                });
                lv_trade_details.onRefreshComplete();
            } else {
                lv_trade_details.onRefreshComplete();
            }
        } else//解析失败
        {
            // Rows already shown stay visible when a reply fails to parse. With no rows, the
            // no-orders panel appears with its find-orders button hidden.
            if (tradeDtailsDataList != null && tradeDtailsDataList.size() != 0) {
                lv_trade_details.onRefreshComplete();
            } else {
                LinearLayout ll_no_net = (LinearLayout) view.findViewById(R.id.ll_no_net);
                TextView bt_find_orders = (TextView) view.findViewById(R.id.bt_find_orders);
                LinearLayout ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
                LinearLayout ll_no_order = (LinearLayout) view.findViewById(R.id.ll_no_order);
                ll_no_order.setVisibility(View.VISIBLE);
                ll_no_data.setVisibility(View.GONE);
                ll_no_net.setVisibility(View.GONE);
                bt_find_orders.setVisibility(View.GONE);
                lv_trade_details.onRefreshComplete();
            }
        }

    }

    /**
     * 获取数据
     */
    private void getTradeDetailsData(final String url, final boolean isRefresh) {
        // POST with no body parameters, because everything needed is in the URL.
        load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // Shown only until the first successful reply sets isShowLoading to false.
                if (isShowLoading)
                    SVProgressHUD.showWithStatus(context, getString(R.string.loading_dialog), SVProgressHUD.SVProgressHUDMaskType.Black);

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                //请求服务器失败
                SVProgressHUD.dismiss(context);
                LogUtils.i("请求失败");
                // Only a load-more raised page, so only a failed load-more rolls it back and
                // releases the in-flight flag.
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
                // Cleared on every successful reply, refresh or load-more alike.
                isLoadingMore = false;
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
