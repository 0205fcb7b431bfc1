/*
 * Shows a paged list of logistics lines between an origin and a destination region passed in
 * through the launching Intent, ordered by one of three header tabs. onCreate reads the region
 * codes and coordinates, then initView wires up the tabs and the pull-up list and sends the page-1
 * request. webRequest posts the regions, location, sort order and page number through a Volley
 * queue, and its response listener appends the rows to mListData, creates or refreshes the
 * adapter, and turns off pull-up at the last page. A tab click cancels requests tagged with the
 * activity, clears the list, updates the sort flags and arrow icons, and restarts from page 1.
 */
package com.velnotec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.velnotec.R;
import com.velnotec.adapter.LogisticsListAdapter;
import com.velnotec.base.BaseActivity;
import com.velnotec.bean.BasicBean;
import com.velnotec.bean.LogisticsListBean;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtil;
import com.velnotec.view.DividerItemDecoration;
import com.velnotec.view.RecyclerViewBaseOnPullToRefresh;
import com.velnotec.view.svprogresshud.SVProgressHUD;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取物流列表
 */
public class LogisticsListActivity extends BaseActivity implements View.OnClickListener {


    //无数据布局
    private LinearLayout mNoDataLayout;

    /**
     * Selects the time-based sort. It is true by default, so the first request, with
     * ISeffectivenessDOWN false, sends orderBy 3ASC. It is false while either the price tab or the
     * distance tab is active.
     */
    private boolean isEffectivenessSelected = true;

    /**
     * Sort flags read by getParams. onClick sets them so that at most one tab is active, and each
     * direction flag flips on every repeated click of its own tab.
     */
    private boolean ISClosestCHECKED;
    private boolean ISeffectivenessDOWN;
    private boolean ISpriceDOWN;

    private RelativeLayout mRLeffectiveness;
    private ImageView mIVeffectiveness_down;
    private ImageView mIVeffectiveness_up;
    private TextView mTVeffectiveness;

    private RelativeLayout mRLprice;
    private ImageView mIVprice_up;
    private ImageView mIVprice_down;
    private TextView mTVprice;

    private RelativeLayout mRLclosest;
    private TextView mTVclosest;


    //滚动类
    private RecyclerViewBaseOnPullToRefresh mRecyclerView;
    private LogisticsListAdapter mAdapter;
    private List<LogisticsListBean.DataEntity.LogisticsInfoListEntity> mListData;
    /**
     * Current page, counted from 1. It is raised before a pull-up request and lowered again when
     * that request fails or returns a status other than true, so the next pull-up asks for the
     * same page.
     */
    private int page = 1;
    /**
     * Read from data.total only on the first non-empty response, then compared with page to turn
     * off pull-up at the last page.
     */
    private int totalPage;
    /**
     * Counts non-empty successful responses and is only ever incremented. The adapter is created
     * and totalPage read only while it is 0, so every later response reuses them, including
     * responses after a sort change.
     */
    private int webRequestTime;
    private int firstNumber;

    //网络请求类
    private RequestQueue mQueue;

    /**
     * Each code stays null when its extra is missing or empty. The area codes are then left out of
     * the request, while the city codes are always put into the parameter map.
     */
    private String originCityCode;//起点地区
    private String destCityCode;//终点地区
    private String originAreaCode;//起点地区
    private String destAreaCode;//终点地区

    /**
     * Defaults to 0 when the extra is absent, and getParams treats 0 as no location and omits that
     * coordinate.
     */
    private double latitude;
    private double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_list);
        Intent intent = getIntent();
        if (intent!=null){
            // A code is assigned only when its extra is non-empty, so an empty string never
            // replaces the null default.
            if (!TextUtils.isEmpty(intent.getStringExtra("cityID")))
            originCityCode = intent.getStringExtra("cityID");
            if (!TextUtils.isEmpty(intent.getStringExtra("countyID")))
            originAreaCode = intent.getStringExtra("countyID");
            if (!TextUtils.isEmpty(intent.getStringExtra("cityID1")))
            destCityCode = intent.getStringExtra("cityID1");
            if (!TextUtils.isEmpty(intent.getStringExtra("countyID1")))
            destAreaCode = intent.getStringExtra("countyID1");
            latitude = intent.getDoubleExtra("latitude", 0);
            longitude= intent.getDoubleExtra("longitude",0);
            LogUtil.Debug("latitude" +latitude+"latitude");
            LogUtil.Debug("longitude" +longitude+"latitude");
            LogUtil.Debug(destCityCode+"code");
            LogUtil.Debug(destAreaCode+"code");
            LogUtil.Debug(originCityCode+"code");
            LogUtil.Debug(originAreaCode+"code");
        }
        // Created before initView, because initView sends the first request and its response
        // appends into this list.
        mListData = new ArrayList<>();
        View mTitle = findViewById(R.id.common_title);
        mTitle.setVisibility(View.VISIBLE);
        findViewById(R.id.imgbtn_back).setOnClickListener(this);
        findViewById(R.id.tv_top_right).setVisibility(View.GONE);
        TextView mTitleName = (TextView) findViewById(R.id.tv_title);
        mTitleName.setText("物流列表");

        // Must run after the region codes and coordinates are read, because it sends the page-1
        // request straight away.
        initView();
    }


    /**
     * Marks the time tab active with the up arrow red and the down arrow grey. The Down and
     * UNCHECK helpers, and the price helpers below, follow the same pattern for their own views.
     */
    private void EffectivenessUPArrow() {
        mTVeffectiveness.setTextColor(getResources().getColor(R.color.textColor_alert_button_destructive1));
        mIVeffectiveness_up.setImageResource(R.mipmap.red_up);
        mIVeffectiveness_down.setImageResource(R.mipmap.grey_down);

    }

    private void EffectivenessDOWNArrow() {
        mTVeffectiveness.setTextColor(getResources().getColor(R.color.textColor_alert_button_destructive1));
        mIVeffectiveness_up.setImageResource(R.mipmap.grey_up);
        mIVeffectiveness_down.setImageResource(R.mipmap.red_down);

    }
    private void EffectivenessUNCHECK() {
        mTVeffectiveness.setTextColor(getResources().getColor(R.color.black));
        mIVeffectiveness_up.setImageResource(R.mipmap.grey_up);
        mIVeffectiveness_down.setImageResource(R.mipmap.grey_down);

    }

    private void PriceUPArrow() {
        mTVprice.setTextColor(getResources().getColor(R.color.textColor_alert_button_destructive1));
        mIVprice_up.setImageResource(R.mipmap.red_up);
        mIVprice_down.setImageResource(R.mipmap.grey_down);

    }
    private void PriceDOWNArrow() {
        mTVprice.setTextColor(getResources().getColor(R.color.textColor_alert_button_destructive1));
        mIVprice_up.setImageResource(R.mipmap.grey_up);
        mIVprice_down.setImageResource(R.mipmap.red_down);


    }
    private void PriceUNCHECK() {
        mTVprice.setTextColor(getResources().getColor(R.color.black));
        mIVprice_up.setImageResource(R.mipmap.grey_up);
        mIVprice_down.setImageResource(R.mipmap.grey_down);

    }
    /**
     * The distance tab has no arrows, so only its text colour changes between the checked and
     * unchecked states.
     */
    private void ClosestUNCHECK() {
        mTVclosest.setTextColor(getResources().getColor(R.color.black));


    }
    private void ClosestCHECK() {
        mTVclosest.setTextColor(getResources().getColor(R.color.textColor_alert_button_destructive1));


    }
    @Override
    protected void initView() {

        mRLeffectiveness = (RelativeLayout) findViewById(R.id.rl_effectiveness);
        mTVeffectiveness = (TextView) findViewById(R.id.tv_effectiveness);
        mIVeffectiveness_up = (ImageView)findViewById(R.id.iv_effectiveness_up);
        mIVeffectiveness_down = (ImageView) findViewById(R.id.iv_effectiveness_down);
        mRLprice = (RelativeLayout) findViewById(R.id.rl_price);
        mTVprice = (TextView) findViewById(R.id.tv_price);
        mIVprice_up = (ImageView)findViewById(R.id.iv_price_up);
        mIVprice_down = (ImageView) findViewById(R.id.iv_price_down);
        mRLclosest = (RelativeLayout) findViewById(R.id.rl_closest);
        mTVclosest = (TextView)findViewById(R.id.tv_closest);
        mNoDataLayout = (LinearLayout)findViewById(R.id.ll_no_data);

        mRLeffectiveness.setOnClickListener(this);
        mRLprice.setOnClickListener(this);
        mRLclosest.setOnClickListener(this);

        mRecyclerView = (RecyclerViewBaseOnPullToRefresh) findViewById(R.id.recycler_view);
        mRecyclerView.getRefreshableView().setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.getRefreshableView().setLayoutManager(layoutManager);
        mRecyclerView.getRefreshableView().addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.getRefreshableView().setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setScrollingWhileRefreshingEnabled(true);
        // Only pull-up loading is enabled, so onPullDownToRefresh does nothing. The mode is set to
        // DISABLED at the last page and back to PULL_FROM_END by each tab click.
        mRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }

            /**
             * 上拉加载时调用
             */
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                LogUtil.Debug(page+"Adapter");
                // The page is raised before the request is sent, and the failure paths in
                // webRequest lower it again.
                page++;
                webRequest(page);

            }
        });


        // The queue must exist before webRequest adds to it. The progress dialog shown here is
        // closed by whichever listener runs.
        mQueue = Volley.newRequestQueue(this);
        SVProgressHUD.showWithStatus(LogisticsListActivity.this, "加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        webRequest(page);
    }



    /**
     * Posts one page request. The listeners run later and read and write the shared list, adapter
     * and paging fields. The parameter shadows the page field, so the listeners compare against
     * the requested page, while the failure paths lower the field through the outer instance.
     */
    private void webRequest(final int page) {
        //隐藏无数据布局
        mNoDataLayout.setVisibility(View.INVISIBLE);
        mRecyclerView.getRefreshableView().setVisibility(View.VISIBLE);

        String url="http://gsc.csc86.com/logistics/getLineSearchcode";
        LogUtil.Debug(url);
        StringRequest stringRequest;
        stringRequest = new StringRequest(Request.Method.POST, "http://gsc.csc86.com/logistics/getLineSearch",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.Debug(response + "response");

                        // Parsed first as BasicBean only to read its status. When that status is
                        // the string true, the same JSON is parsed again as LogisticsListBean, and
                        // any other status goes to the recovery branch below.
                        BasicBean mBasicBean = GsonUtils.changeGsonToBean(response, BasicBean.class);
                        if (TextUtils.equals("true", mBasicBean.status)) {
                            //解析数据
                            LogisticsListBean logisticsListBean = GsonUtils.changeGsonToBean(response, LogisticsListBean.class);
                            // A fresh first page, such as one after a tab click, scrolls back to
                            // the top so the new order starts in view.
                            if (page == 1) {
                                 mRecyclerView.getRefreshableView().getLayoutManager().scrollToPosition(0);
                            }
                            //添加已取数据
                            mListData.addAll(logisticsListBean.data.logisticsInfoList);
                            //数据不为空
                            if (mListData.size() != 0) {
                                //　页面初始时
                                if (webRequestTime == 0) {
                                    //获取总页码
                                    totalPage = Integer.parseInt(logisticsListBean.data.total);
                                     // Built only once and given the activity's own list. Later
                                     // pages are appended to that list and shown through
                                     // notifyDataSetChanged.
                                     mAdapter = new LogisticsListAdapter(LogisticsListActivity.this, mListData);
                                    mRecyclerView.getRefreshableView().setAdapter(mAdapter);
                                    LogUtil.Debug("setAdapter"+mListData.get(mListData.size() - 1).heavyPrice+"size"+mListData.size());

                                } else {
                                    LogUtil.Debug("notifyDataSetChangedAdapter"+mListData.get(mListData.size() - 1).heavyPrice+"size"+mListData.size());
                                    mAdapter.notifyDataSetChanged();
                                    // Call onRefreshComplete when the list has been refreshed.
                                    mRecyclerView.onRefreshComplete();
                                }
                                //MODE 当加载页等于最后页时
                                if (page == totalPage) {
                                    // Reached when the requested page equals the page total, for
                                    // example total 3 and page 3, and pull-up is then turned off.
                                    // The match relies on the counter stepping by exactly one.
                                    mRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                                }
                                webRequestTime++;
                                // The listener is replaced on every successful response. It
                                // indexes mListData by adapter position, so the list and the
                                // adapter must stay in the same order.
                                mAdapter.setOnItemClickListener(new LogisticsListAdapter.ItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        Intent intent = new Intent(LogisticsListActivity.this, LogisticsAptitudeActivity.class);
                                        intent.putExtra("lineId", mListData.get(position).lineId);
                                        // Distance is passed on only when it is non-zero. The
                                        // value is multiplied by 100, divided by 1000, rounded and
                                        // divided by 100.0, so 12300 becomes 12.3 and is sent as
                                        // 12.3千米 under the key distance.
                                        if (mListData.get(position).distance != 0)
                                            intent.putExtra("distance", Math.round(mListData.get(position).distance * 100 / 1000) / 100.0+"千米");
                                        // Uses request code 0. onActivityResult reacts only to
                                        // result code 1 from this screen.
                                        startActivityForResult(intent, 0);
                                    }
                                });
                                //网络请求成功后弹框关闭
                                SVProgressHUD.dismiss(LogisticsListActivity.this);
                            } else {
                                // An empty list even after appending means there is nothing to
                                // show at all, so the no-data layout replaces the list.
                                SVProgressHUD.dismiss(LogisticsListActivity.this);
                                mNoDataLayout.setVisibility(View.VISIBLE);
                                mRecyclerView.getRefreshableView().setVisibility(View.GONE);
                                mRecyclerView.onRefreshComplete();
                            }

                        } else {
                            //关闭弹框
                            SVProgressHUD.dismiss(LogisticsListActivity.this);
                            //结果为空 布局显示
                            if (page > 1) {
                                // A failed later page keeps the rows already loaded and steps the
                                // counter back. Only a failed first page switches to the no-data
                                // layout.
                                LogisticsListActivity.this.page--;
                            } else {
                                mNoDataLayout.setVisibility(View.VISIBLE);
                                mRecyclerView.getRefreshableView().setVisibility(View.GONE);
                            }
                            // Call onRefreshComplete when the list has been refreshed.
                            mRecyclerView.onRefreshComplete();
                            LogUtil.Debug("onResponse获取物流网点无数据");
                        }

                    }
                },
                //错误监听回调
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //关闭弹框
                        SVProgressHUD.dismiss(LogisticsListActivity.this);
                        //请求失败 显示无数据布局
                        if (page > 1) {
                            // Same recovery as a status other than true: retry the same page on
                            // the next pull-up, or show the no-data layout on page 1.
                            LogisticsListActivity.this.page--;
                        } else {
                            mNoDataLayout.setVisibility(View.VISIBLE);
                            mRecyclerView.getRefreshableView().setVisibility(View.GONE);
                        }
                        // Call onRefreshComplete when the list has been refreshed.
                        mRecyclerView.onRefreshComplete();
                        LogUtil.Debug("onErrorResponse获取物流网点" + error.toString());
                    }
                }) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Built when Volley creates the request body, so the sort flags are read at that
                // moment, while page is the value passed to webRequest.
                Map<String, String> params = new HashMap<>();
                params.put("originCityCode", originCityCode);
                params.put("destCityCode", destCityCode);
                // A coordinate of exactly 0 is treated as unknown and left out.
                if (longitude != 0) {
                    params.put("localIng", String.valueOf(longitude));
                    LogUtil.Debug("latitude map.put(\"localIng\", String.valueOf(longitude));");
                }
                if (latitude != 0) {
                    params.put("localLat", String.valueOf(latitude));
                    LogUtil.Debug("latitude map.put(\"localIng\", String.valueOf(longitude));");

                }
                // Sort codes are 3 for the time tab and 1 for the price tab, each with ASC or
                // DESC. The first price click shows the up arrow and flips ISpriceDOWN to true, so
                // it sends 1ASC, and the next click sends 1DESC.
                if (isEffectivenessSelected) {
                    if (!ISClosestCHECKED) {
                        if (ISeffectivenessDOWN) {
                            params.put("orderBy", "3DESC");
                            LogUtil.Debug("时效降序CCCC");
                        } else {
                            params.put("orderBy", "3ASC");
                            LogUtil.Debug("时效升序CCCC");
                        }
                    }
                } else {
                    if (!ISClosestCHECKED) {
                        if (ISpriceDOWN) {
                            params.put("orderBy", "1ASC");
                            LogUtil.Debug("重货单价升序CCCC");


                        } else {
                            params.put("orderBy", "1DESC");
                            LogUtil.Debug("重货单价降序CCCC");
                        }
                    } else {
                        // On the distance tab no orderBy is sent, and the coordinates above are
                        // the only added input.
                        LogUtil.Debug("距离CCCC");
                        //按距离排序时不传orderBy

                    }
                }
                params.put("page", String.valueOf(page));
                // Area codes are optional and are sent only when non-empty.
                if (!TextUtils.isEmpty(originAreaCode))
                    params.put("originAreaCode", originAreaCode);
                if (!TextUtils.isEmpty(destAreaCode))
                    params.put("destAreaCode", destAreaCode);
                return params;
            }


        };
        int socketTimeout = 50000;//50s
        // Uses a 50000 ms timeout, one retry and a backoff multiplier of 1.0.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f) {
        };
        stringRequest.setRetryPolicy(policy);
        // Tagging the request with the activity lets cancelAll(this) in onClick and onDestroy drop
        // every pending page request, so a response for an old sort order is not appended after
        // the list is cleared.
        stringRequest.setTag(LogisticsListActivity.this);
        //把请求放入队列
        mQueue.add(stringRequest);
    }


    /**
     * The three tab branches share one reset sequence: re-enable pull-up, cancel pending requests,
     * show the progress dialog, clear the list and end any running refresh. They then set the
     * flags, the icons and page 1 before requesting.
     */
    @Override
    public void onClick( View v) {
        switch (v.getId()) {

            case R.id.rl_effectiveness:
                mRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                //取消所有请求
                mQueue.cancelAll(LogisticsListActivity.this);
                //网络查采数据弹框
                SVProgressHUD.showWithStatus(LogisticsListActivity.this, "加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
                //列表数据清空
                if (mListData != null)
                    mListData.clear();
                // Call onRefreshComplete when the list has been refreshed.
                mRecyclerView.onRefreshComplete();
                isEffectivenessSelected = true;
                ISpriceDOWN = false;
                ISClosestCHECKED = false;
                ClosestUNCHECK();
                PriceUNCHECK();
                // Repeated clicks on the time tab alternate between DESC and ASC, and the first
                // click turns the default ASC into DESC.
                ISeffectivenessDOWN = !ISeffectivenessDOWN;
                if (ISeffectivenessDOWN) {
                    EffectivenessDOWNArrow();
                } else {
                    EffectivenessUPArrow();
                }
                page = 1;
                webRequest(page);
                break;
            case R.id.rl_price:
                mRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                mQueue.cancelAll(LogisticsListActivity.this);
                SVProgressHUD.showWithStatus(LogisticsListActivity.this, "加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
                //列表数据清空
                if (mListData != null)
                    mListData.clear();
                // Call onRefreshComplete when the list has been refreshed.
                mRecyclerView.onRefreshComplete();
                isEffectivenessSelected = false;
                ISeffectivenessDOWN = false;
                ISClosestCHECKED = false;
                EffectivenessUNCHECK();
                // The arrow is chosen from the flag's value before the toggle below, while
                // getParams reads the toggled value.
                if (ISpriceDOWN) {
                    PriceDOWNArrow();
                } else {
                    PriceUPArrow();
                }
                ClosestUNCHECK();
                ISpriceDOWN = !ISpriceDOWN;
                page = 1;
                webRequest(page);
                break;
            case R.id.rl_closest:
                mRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                mQueue.cancelAll(LogisticsListActivity.this);
                SVProgressHUD.showWithStatus(LogisticsListActivity.this, "加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
                //列表数据清空
                if (mListData != null)
                    mListData.clear();
                // Call onRefreshComplete when the list has been refreshed.
                mRecyclerView.onRefreshComplete();
                isEffectivenessSelected = false;
                ISeffectivenessDOWN = false;
                ISpriceDOWN = false;
                // Setting isEffectivenessSelected to false sends getParams into the branch that
                // omits orderBy.
                ISClosestCHECKED = true;
                EffectivenessUNCHECK();
                PriceUNCHECK();
                ClosestCHECK();
                page = 1;
                webRequest(page);
                break;
            case R.id.imgbtn_back:
                finish();

                break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.Error("Test", "列表onActivityResult");
        // Result code 1 from the detail screen closes this list too, handing result code 3 back to
        // the screen that started it.
        if (resultCode == 1) {
            setResult(3, new Intent());
            finish();
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by tag before stopping the queue keeps pending listeners from touching the
        // views of a destroyed activity.
        mQueue.cancelAll(this);
        mQueue.stop();
    }

}
