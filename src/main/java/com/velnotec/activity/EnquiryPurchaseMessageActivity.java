/*
 * Shows a pull-to-refresh list of enquiry entries that are loaded page by page from the server,
 * and opens a detail screen for the tapped entry. initData builds the request URL, and getData
 * posts it through the shared Volley queue and then clears or appends into inquiryDataList, which
 * the adapter reads directly. Pull-down reloads page 1, and pull-up appends the next page while
 * page is below the server's total. A one-shot timer, re-armed after every load and run between
 * onResume and onPause, reloads page 1 thirty minutes later.
 */
package com.velnotec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.adapter.EnquiryPurchaseMessageAdapter;
import com.velnotec.base.BaseActivity;
import com.velnotec.bean.EnquiryPurchaseMessageListBean;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtils;
import com.velnotec.util.ToastUtil;
import com.velnotec.view.PullToRefreshAndLoadMore.PullListView;
import com.velnotec.view.PullToRefreshAndLoadMore.PullToRefreshLayout;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class EnquiryPurchaseMessageActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {

    private PullListView mPullListView;
    private PullToRefreshLayout mRefreshLayout;
    private Timer timer;
    /**
     * Holds the most recently parsed response. onLoadMore reads its total page count, so that
     * count comes from whichever page arrived last.
     */
    private EnquiryPurchaseMessageListBean enquiryPurchaseMessageListBean;
    /**
     * Handed to the adapter by reference and never reassigned, so clearing or appending here and
     * then calling notifyDataSetChanged is what updates the visible list.
     */
    private List<EnquiryPurchaseMessageListBean.DataBean.InquiryMobileListBean> inquiryDataList = new ArrayList<>();
    private EnquiryPurchaseMessageAdapter enquiryPurchaseMessageAdapter;
    /**
     * Last page requested, starting at 1. It is set back to 1 on every full reload and raised by
     * one on load-more.
     */
    private int page = 1;
    private Activity context;
    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TCAgent.onPageStart(this, "EnquiryPurchaseMessageActivity");
        view = LayoutInflater.from(this).inflate(R.layout.activity_enquiry_purchase_message, null);
        setContentView(view);
        context = this;
        initView();
    }

    @Override
    public void initView() {
        mRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        mPullListView = (PullListView) findViewById(R.id.pullListView);
        TextView mTopTitle = (TextView) findViewById(R.id.top_title);
        mTopTitle.setText("询盘大厅");
        LinearLayout mLayoutReturn = (LinearLayout) findViewById(R.id.layout_return);
        mLayoutReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRefreshLayout.setOnRefreshListener(this);
        // First load of page 1. onResume runs before this response arrives, finds the list still
        // empty and so skips its own reload.
        initData(1, false);

    }

    /**
     * Receives the timer's message on the thread that created this handler, so the reload and the
     * list changes it triggers do not run on the Timer's background thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0 :
                    // An empty list means nothing has loaded yet, so only the timer is re-armed.
                    // Otherwise the list is replaced with a fresh page 1.
                    if ( inquiryDataList!= null && inquiryDataList.size()!= 0){
                        page = 1;
                        initData(page, true);
                    }
                    // Re-arming here turns the one-shot task into a refresh every 30 minutes while
                    // the screen stays resumed.
                    updateTime();
                    LogUtils.e("执行了");
                    break;
            }
        }
    };

    /**
     * Keeps at most one pending refresh, because any earlier timer is cancelled before a new one
     * is created.
     */
    private void updateTime() {
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 0;
                mHandler.sendMessage(msg);
            }
        };
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // 30 * 60 * 1000 = 1,800,000 ms, so the single task fires once, half an hour after this
        // call.
        timer.schedule(mTimerTask, 30 * 60 * 1000);
    }

    /**
     * The page argument shadows the field, so callers set the field themselves before calling.
     * isClear chooses between replacing the list (true) and appending to it (false).
     */
    public void initData(int page, boolean isClear){
        String sessionId = MyApplication.getApplication().getSessionID();
        String EnquiryPurchaseMessageUrl = "http://app.example/inquiry/getQuotationMappingList" +
                "?sessionId=" + sessionId +
                "&page=" + page;
        // Logs the URL with the session id masked.
        LogUtils.e(EnquiryPurchaseMessageUrl.replace("sessionId=" + sessionId, "sessionId=***"));
        getData(EnquiryPurchaseMessageUrl, isClear);
    }

    private void getData(String EnquiryPurchaseMessageUrl, final boolean isClear) {
        RequestQueue mQueue = MyApplication.getHttpQueue();
        // The session id and page travel in the query string even though the method is POST.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, EnquiryPurchaseMessageUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                // An empty response or a null parse result leaves the list unchanged, and the
                // error listener below does nothing, so a failed request changes nothing on
                // screen.
                if (!TextUtils.isEmpty(result)) {
                    enquiryPurchaseMessageListBean = GsonUtils.changeGsonToBean(result, EnquiryPurchaseMessageListBean.class);
                    if (enquiryPurchaseMessageListBean != null) {
                        // Clearing happens only after a usable response arrives, so a failed
                        // refresh keeps the old entries visible.
                        if (isClear){
                            inquiryDataList.clear();
                        }
                        for (int i = 0; i < enquiryPurchaseMessageListBean.getData().getInquiryMobileList().size(); i++) {
                            inquiryDataList.add(enquiryPurchaseMessageListBean.getData().getInquiryMobileList().get(i));
                        }
                        // The adapter is built once, on the first successful load. Later loads
                        // only notify it, because it shares inquiryDataList.
                        if (enquiryPurchaseMessageAdapter == null){
                            enquiryPurchaseMessageAdapter = new EnquiryPurchaseMessageAdapter(context, inquiryDataList);
                            mPullListView.setAdapter(enquiryPurchaseMessageAdapter);
                        }else {
                            enquiryPurchaseMessageAdapter.notifyDataSetChanged();
                        }
                        // Ends the pull-up indicator after both refresh and load-more responses.
                        mRefreshLayout.loadMoreFinish(true);

                        // Set again on every response. position indexes inquiryDataList directly,
                        // and that entry's id is passed to the detail screen.
                        mPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(context, EnquiryPurchaseMessageDetailsActivity.class);
                                intent.putExtra("EnquiryPurchaseMessageDetails_id", inquiryDataList.get(position).getId());
                                startActivity(intent);
                            }
                        });
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {


            }
        });

        mQueue.add(stringRequest);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // 下拉刷新操作
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (timer != null){
                    timer.cancel();
                }
                page = 1;
                initData(page, true);
                updateTime();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // 加载操作
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (enquiryPurchaseMessageListBean != null) {
                    int totalPages = enquiryPurchaseMessageListBean.getData().getTotalPages();
                    if (page < totalPages) {
                        if (timer != null){
                            timer.cancel();
                        }
                        page = page + 1;
                        initData(page, false);
                        updateTime();
                    } else {
                        ToastUtil.showToast(context, "没有更多数据了");
                        mRefreshLayout.refreshFinish(true);
                    }
                }
            }
        }, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On returning to the screen, page 1 is reloaded only when something is already shown, and
        // then the 30-minute timer starts.
        if ( inquiryDataList!= null && inquiryDataList.size()!= 0){
            page = 1;
            initData(page, true);
        }
        updateTime();
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(context, "EnquiryPurchaseMessageActivity");
        // Stopping the timer while paused keeps the periodic reload from touching the list in the
        // background. onResume re-arms it.
        if (timer != null){
            timer.cancel();
        }
    }
}
