/*
 * Shows one shop's hot products in a grid inside a scroll view and loads further pages as the user
 * reaches the bottom. assignData works out the shop id from the company picked in the search
 * results, an activity intent extra or a fragment argument. It then draws any cached page 1 and
 * always requests page 1 again from the server. processCompanyHomeData fills productHotList, which
 * the grid adapter shares, and arms is_load, so a drag that reaches the bottom fetches one more
 * page; the load-more button can also fetch it. The page field tracks the newest request and is
 * rolled back when an append fails.
 */
package com.velnotec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.ProductDetailsActivity;
import com.velnotec.adapter.CompanyHotProductDataAdaper;
import com.velnotec.base.BaseFragment;
import com.velnotec.bean.CompanyHotProductsInfoDTO;
import com.velnotec.bean.SearchResultCompanyDTO;
import com.velnotec.util.ACache;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtil;
import com.velnotec.util.LogUtils;
import com.velnotec.view.svprogresshud.SVProgressHUD;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CompanyHomeFragment extends BaseFragment {
    /**
     * The scroll view that holds the grid; its touch listener decides when a further page is
     * fetched.
     */
    private ScrollView mPullToRefreshView;
    private View view;
    private CompanyHotProductDataAdaper tradeDtailsDataAdaper;
    private Integer position;
    private GridView gv_trade_details;
    private SearchResultCompanyDTO.DataEntity.CompanyListEntity searchResultCompanyDTO;
    private String shopId;
    private Button load_more;
    /**
     * Page number of the newest request, starting at 1; stored by getMoreLoadUrl and decremented
     * when an append fails.
     */
    private int page = 1;
    /**
     * Becomes true when data arrives while the adapter already exists, or when a page load fails.
     * The next drag to the bottom uses it up, so one drag loads at most one extra page.
     */
    private boolean is_load = false;
    /**
     * True until the first request starts, so the blocking loading dialog is shown for the first
     * request of this fragment instance only.
     */
    private boolean is_loading = true;
    /**
     * Shared with the adapter, so it is only cleared and refilled, never reassigned.
     */
    private List<CompanyHotProductsInfoDTO.DataEntity.ProductHotListEntity> productHotList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and reused, while initView and the fetch it starts run each
        // time the view is created.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_gridview, container, false);
        }
        initView();
        LogUtil.Debug("QQ", "DEV#################");
        return view;
    }


    private void initView() {
        gv_trade_details = (GridView) view.findViewById(R.id.gv_trade_details);
        mPullToRefreshView = (ScrollView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        load_more = (Button) view.findViewById(R.id.load_more);
        ImageView back_top = (ImageView) view.findViewById(R.id.back_top);
        back_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fullScroll with FOCUS_UP scrolls the scroll view back to its top.
                mPullToRefreshView.fullScroll(ScrollView.FOCUS_UP);
            }
        });

        mPullToRefreshView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The bottom counts as reached only when the scroll offset plus the
                        // visible height exactly equals the measured height of the scroll view's
                        // first child, e.g. 1200 + 800 = 2000.
                        int scrollY = v.getScrollY();
                        int height = v.getHeight();
                        int scrollViewMeasuredHeight = mPullToRefreshView.getChildAt(0).getMeasuredHeight();
                        if (scrollY == 0) {
                            System.out.println("滑动到了顶端 view.getScrollY()=" + scrollY);
                        }
                        if ((scrollY + height) == scrollViewMeasuredHeight) {
                            System.out.println("滑动到了底部 scrollY=" + scrollY);
                            System.out.println("滑动到了底部 height=" + height);
                            System.out.println("滑动到了底部 scrollViewMeasuredHeight=" + scrollViewMeasuredHeight);
                            // While the finger moves at the bottom, the button is shown and its
                            // listener is replaced on each move event; each tap advances page and
                            // appends the next page.
                            load_more.setVisibility(View.VISIBLE);
                            load_more.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    page++;
                                    getCompanyHomeData(getMoreLoadUrl(page), false);  //加载更多
                                }
                            });

                            // An automatic append needs is_load, which is cleared straight away so
                            // that the many move events of one drag fetch a single page.
                            if (is_load) {
                                page++;
                                getCompanyHomeData(getMoreLoadUrl(page), false);  //加载更多
                                is_load = false;
                            }
                        }
                        break;
                }

                // Returns false so the scroll view still receives the touch and scrolls normally.
                return false;
            }
        });
        assignData();
    }


    /**
     * 加载更多
     *
     * @return
     */
    private String getMoreLoadUrl(int page) {
        // Stores the page before building the URL, e.g. page 2 ends the URL with &page=2.
        this.page = page;
        String url = "http://api.shop.example//shop/shopIdByHotProducts?shopId=" + shopId + "&page=" + page;
        LogUtils.e(url);
        return url;
    }


    //更新服务器的数据
    private void assignData() {
        // A company chosen from the search results takes priority, and its member id becomes the
        // shop id.
        searchResultCompanyDTO = MyApplication.getApplication().getSearchResultCompanyDTO();
        if (searchResultCompanyDTO != null) {
            shopId = searchResultCompanyDTO.getMemberId();
            MyApplication.getApplication().getSessionID();
        } else {
            // Otherwise the activity's memberid extra is used, and only when it is absent the
            // QRScan argument; whichever is found is saved on the application.
            String memberid = context.getIntent().getStringExtra("memberid");
            if (memberid == null) {
                Bundle bundle = this.getArguments();
                if (bundle != null) {
                    String QRScan = bundle.getString("QRScan");
                    if (QRScan != null) {
                        shopId = QRScan;
                        MyApplication.getApplication().setShopId(shopId);
                        LogUtils.i(shopId);
                    }
                }
            } else {
                shopId = memberid;
                MyApplication.getApplication().setShopId(shopId);
                LogUtils.i(shopId + "::shopID");
            }
            // Reads the shop id back from the application, so when neither source is present the
            // shop id saved by an earlier screen is used.
            shopId = MyApplication.getApplication().getShopId();
        }

        String url = "http://api.shop.example//shop/shopIdByHotProducts?shopId=" + shopId + "&page=1";
        LogUtils.i(url);
        // A stored reply for this exact URL is shown at once, and the network request that follows
        // always refreshes it.
        String json = ACache.get(context).getAsString(url);
        if (!TextUtils.isEmpty(json)) {
            processCompanyHomeData(json, true);
        }
        getCompanyHomeData(url, true);

    }

    private void processCompanyHomeData(String json, boolean isRefresh) {
        CompanyHotProductsInfoDTO productsInfoDTO = GsonUtils.changeGsonToBean(json, CompanyHotProductsInfoDTO.class);
        LogUtils.i(json);
        if (productsInfoDTO != null) {
            // A missing data block or an empty hot list shows the no-more-data text instead; the
            // status is checked only after that.
            if (productsInfoDTO.getData() != null && productsInfoDTO.getData().getProductHotList().size() != 0) {
                if (productsInfoDTO.getStatus().equals("true")) {
                    // A refresh clears the list, so the network copy of page 1 replaces the cached
                    // copy instead of doubling it; an append adds the new page after the existing
                    // rows.
                    if (isRefresh) {
                        productHotList.clear();
                        for (int i = 0; i < productsInfoDTO.getData().getProductHotList().size(); i++) {
                            productHotList.add(productsInfoDTO.getData().getProductHotList().get(i));
                        }
                    } else {
                        for (int i = 0; i < productsInfoDTO.getData().getProductHotList().size(); i++) {
                            productHotList.add(productsInfoDTO.getData().getProductHotList().get(i));
                        }
                    }

                    // The first parsed reply only builds the adapter. Any later reply, whether the
                    // network refresh after a cached draw or an appended page, notifies the
                    // adapter, shows the load-more button and arms is_load for the next drag.
                    if (tradeDtailsDataAdaper == null) {
                        tradeDtailsDataAdaper = new CompanyHotProductDataAdaper(context, productHotList, 1);
                        gv_trade_details.setAdapter(tradeDtailsDataAdaper);
                    } else {
                        tradeDtailsDataAdaper.notifyDataSetChanged();
                        load_more.setVisibility(View.VISIBLE);
                        load_more.setText("点击或者上拉加载更多");
                        is_load = true;
                    }
                    // Grid positions map straight to list indices because the grid has no header
                    // row; the product id is handed over through the application object.
                    gv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent();
                            intent.putExtra("page", 4);
                            LogUtils.e(productHotList.get(position).getId());
                            MyApplication.getApplication().setProductId(productHotList.get(position).getId());
                            intent.setClass(context, ProductDetailsActivity.class);
                            startActivity(intent);
                        }
                    });
                }
            } else {
                load_more.setVisibility(View.VISIBLE);
                load_more.setText("没有更多数据了");
            }
        }


    }


    private void getCompanyHomeData(final String url, final boolean isRefresh) {
        load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog appears for the first request only, because this flag is never set
                // back to true.
                if (is_loading) {
                    SVProgressHUD.showWithStatus(context, getString(R.string.loading_dialog), SVProgressHUD.SVProgressHUDMaskType.Black);
                    is_loading = false;
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                SVProgressHUD.dismiss(context);
                // A failed append undoes its page increment and re-arms is_load, so the next drag
                // to the bottom retries the same page; a failed refresh changes neither.
                if (!isRefresh) {
                    page--;
                    is_load = true;
                }
                LogUtils.i("请求失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> response_result) {
                // The reply is drawn first and then cached under its request URL, appended pages
                // included, so assignData finds page 1 on the next visit.
                processCompanyHomeData(response_result.result, isRefresh);
                SVProgressHUD.dismiss(context);
                ACache.get(context).put(url, response_result.result);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end are reported in pairs under the same page name, measuring the time from
        // resume to pause.
        MobclickAgent.onPageStart("MainScreen"); //统计页面
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }
}
