/*
 * Shows one shop's products in a grid, loading pages from a POST endpoint keyed by shopId and
 * page. assignData picks the shop id, shows any cached first-page response, then requests page 1;
 * getCompanyHomeData sends each request and, on success, hands the body to processCompanyHomeData
 * before caching it under its URL. processCompanyHomeData replaces or appends to productHotList,
 * the list the single adapter is built on. Reaching the bottom of the scroll view or tapping the
 * load-more button requests the next page. The fields page, is_load and is_loading carry state
 * across these callbacks, and a failed page load rolls page back and re-enables automatic loading.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.ProductDetailsActivity;
import com.velnotec.adapter.CompanyProductDataAdaper;
import com.velnotec.base.BaseFragment;
import com.velnotec.bean.CompanyProductsInfoDTO;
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

public class CompanyAllProductsFragment extends BaseFragment {
    private View view;
    private GridView gv_trade_details;
    private ScrollView mPullToRefreshView;
    private Button load_more;

    private CompanyProductDataAdaper tradeDtailsDataAdaper;
    private Integer position;
    private int page = 1;
    private String shopId;
    private ImageView back_top;
    private SearchResultCompanyDTO.DataEntity.CompanyListEntity searchResultCompanyDTO;

    private boolean is_load = false;
    private boolean is_loading = true;
    private List<CompanyProductsInfoDTO.DataEntity.ProductsListEntity> productHotList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once per fragment instance, but initView runs on every call, so
        // views are re-wired and data is fetched again each time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_gridview, container, false);
        }
        initView();
        return view;
    }

    /**
     * 初始化视图
     */
    private void initView() {
        gv_trade_details = (GridView) view.findViewById(R.id.gv_trade_details);
        mPullToRefreshView = (ScrollView) view.findViewById(R.id.id_stickynavlayout_innerscrollview); //上拉加载更多key
        load_more = (Button) view.findViewById(R.id.load_more);
        back_top = (ImageView) view.findViewById(R.id.back_top);
        // Stays hidden until more than three pages have been requested.
        back_top.setVisibility(View.GONE);
        back_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPullToRefreshView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        mPullToRefreshView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        LogUtil.Debug("q", "測試");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Here view is the ScrollView itself. The bottom counts as reached only
                        // when scrollY + height equals the child's measured height exactly: a
                        // child of 2000 px in an 800 px view triggers at scrollY 1200.
                        int scrollY = view.getScrollY();
                        int height = view.getHeight();
                        int scrollViewMeasuredHeight = mPullToRefreshView.getChildAt(0).getMeasuredHeight();
                        if (scrollY == 0) {
                            System.out.println("滑动到了顶端 view.getScrollY()=" + scrollY);
                        }
                        // 滑动到底部时加载下一页
                        if (scrollY + height == scrollViewMeasuredHeight) {

                            System.out.println("滑动到了底部 scrollY=" + scrollY);
                            System.out.println("滑动到了底部 height=" + height);
                            System.out.println("滑动到了底部 scrollViewMeasuredHeight=" + scrollViewMeasuredHeight);
                            load_more.setVisibility(View.VISIBLE);
                            // Replaces the previous click listener each time the bottom is
                            // reached; a tap increments page and loads regardless of is_load.
                            load_more.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    page += 1;
                                    getCompanyHomeData(getMoreLoadUrl(page), false);
                                }
                            });

                            // is_load is true only after a response has updated an existing
                            // adapter or a page load has failed. Clearing it straight away stops
                            // further move events from firing duplicate requests for the same
                            // page.
                            if (is_load) {
                                page += 1;
                                getCompanyHomeData(getMoreLoadUrl(page), false);
                                is_load = false;
                                if (page > 3) {
                                    back_top.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        break;
                }

                // Returning false leaves the event to the ScrollView, so normal scrolling
                // continues.
                return false;
            }
        });
        assignData();

        initEvent();
    }

    private String getMoreLoadUrl(int page) {
        // Also writes the argument back to the page field, so the URL and the field always agree.
        this.page = page;
        String newUrl_more_data = "http://api.store.example/" + "/shop/shopIdByProducts?shopId=" + shopId + "&page=" + page;
        LogUtils.e(newUrl_more_data);
        return newUrl_more_data;
    }

    private void assignData() {
        // Read from the application object; when set, it takes priority over any QRScan argument.
        searchResultCompanyDTO = MyApplication.getApplication().getSearchResultCompanyDTO();
        if (searchResultCompanyDTO != null) {
            shopId = searchResultCompanyDTO.getMemberId();
            MyApplication.getApplication().getSessionID();
        } else {
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                String QRScanId = bundle.getString("QRScan");
                if (QRScanId != null) {
                    shopId = QRScanId;
                    MyApplication.getApplication().setShopId(shopId);
                    LogUtils.i(shopId);
                }
            }
            // In both branches shopId ends up as what the application returns, after any QRScan
            // value was passed to setShopId.
            shopId = MyApplication.getApplication().getShopId();
        }

        String url = "http://api.store.example/" + "/shop/shopIdByProducts?shopId=" + shopId + "&page=1";
        LogUtils.i(url);
        // 先显示缓存数据,再请求网络
        String string = ACache.get(context).getAsString(url);
        if (!TextUtils.isEmpty(string)) {
            // Trace with a cached page: this first pass creates the adapter, and the network
            // response then clears and refills the list through the existing adapter, which shows
            // the load-more button and sets is_load.
            processCompanyHomeData(string, true);
        }
        getCompanyHomeData(url, true);
    }

    private void processCompanyHomeData(String string, boolean isRefresh) {
        final CompanyProductsInfoDTO companyProductsInfoDTO = GsonUtils.changeGsonToBean(string, CompanyProductsInfoDTO.class);
        LogUtils.i(string);
        if (companyProductsInfoDTO != null) {
            // Checked before status, so an empty or missing list always shows the no-more-data
            // label, even when status is not "true".
            if (companyProductsInfoDTO.getData().getProductsList() == null || companyProductsInfoDTO.getData().getProductsList().size() == 0) {
                load_more.setVisibility(View.VISIBLE);
                load_more.setText("没有更多数据了");
            } else {
                if (companyProductsInfoDTO.getStatus().equals("true")) {
                    // A refresh clears the list before copying the new products in; a page load
                    // appends to what is already shown.
                    if (isRefresh) {
                        productHotList.clear();
                        for (int i = 0; i < companyProductsInfoDTO.getData().getProductsList().size(); i++) {
                            productHotList.add(companyProductsInfoDTO.getData().getProductsList().get(i));
                        }
                    } else {
                        for (int i = 0; i < companyProductsInfoDTO.getData().getProductsList().size(); i++) {
                            productHotList.add(companyProductsInfoDTO.getData().getProductsList().get(i));
                        }
                    }
                    // The adapter keeps the productHotList reference, so the list must be changed
                    // in place for notifyDataSetChanged to show new items. On the very first
                    // response only the adapter is created and is_load stays false.
                    if (tradeDtailsDataAdaper == null) {
                        tradeDtailsDataAdaper = new CompanyProductDataAdaper(context, productHotList, 1);
                        gv_trade_details.setAdapter(tradeDtailsDataAdaper);
                    } else {
                        tradeDtailsDataAdaper.notifyDataSetChanged();
                        load_more.setVisibility(View.VISIBLE);
                        load_more.setText("点击或者上拉加载更多");
                        is_load = true;
                    }
                    gv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent();
                            intent.putExtra("page", 4);
                            LogUtil.Debug("QQ", "点击了");
                            LogUtils.e(productHotList.get(position).getId());
                            MyApplication.getApplication().setProductId(productHotList.get(position).getId());
                            intent.setClass(context, ProductDetailsActivity.class);
                            startActivity(intent);
                        }
                    });
                }
            }
        }
    }

    private void getCompanyHomeData(final String url, final boolean isRefresh) {
        load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // is_loading starts true and is never set back, so the progress HUD appears only
                // for this fragment instance's first request.
                if (is_loading) {
                    SVProgressHUD.showWithStatus(context, getString(R.string.loading_dialog), SVProgressHUD.SVProgressHUDMaskType.Black);
                    is_loading = false;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Dismissed on every failure, whether or not this request showed it.
                SVProgressHUD.dismiss(context);
                LogUtils.i("请求失败");
                // Undoes the page increment for page loads only: if page 3 fails, page returns to
                // 2 and the next bottom reach requests 3 again. A failed refresh leaves page
                // unchanged.
                if (!isRefresh) {
                    page -= 1;
                    is_load = true;
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The UI is updated before caching. Every page's body is cached under its own URL,
                // but only the page-1 key is read back in assignData.
                processCompanyHomeData(responseInfo.result, isRefresh);
                SVProgressHUD.dismiss(context);
                ACache.get(context).put(url, responseInfo.result);
            }
        });
    }


    private void initEvent() {
        gv_trade_details.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only logs scroll positions; loading is driven by the ScrollView touch listener
                // instead.
                LogUtil.Debug("測試", firstVisibleItem + "-" + firstVisibleItem + "totalItemCount");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause bracket each visible period for the analytics
        // page statistics.
        MobclickAgent.onPageStart("CompanyAllProductsFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CompanyAllProductsFragment");
    }
}
