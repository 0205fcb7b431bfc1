/*
 * Shows product search results sorted by ascending price in a pull-to-refresh list that loads
 * further pages when its last row comes into view. onCreateView calls initData, which checks the
 * network, picks category or keyword mode from the application's search origin, wires the views
 * and asks assignData for page 1. assignData shows any cached response for that URL first, then
 * sends a POST through getData, whose success handler passes the body to processData and caches it
 * under the URL. The shared page and totalPages fields control paging: the last-item listener
 * reads them to decide whether to load more, the scroll listener reads them for the page label,
 * and a failed load-more rolls page back.
 */
package com.velnotec.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.ProductDetailsActivity;
import com.velnotec.activity.SearchProductActivity;
import com.velnotec.adapter.Products4SearchGoodsAdapter;
import com.velnotec.adapter.SearchProductAdapter;
import com.velnotec.base.BaseFragment;
import com.velnotec.bean.Products4SearchGoodsBean;
import com.velnotec.bean.SearchResultProductDTO;
import com.velnotec.http.ConstValue;
import com.velnotec.util.ACache;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtil;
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
 * Category mode (search origin 3 or 4) and keyword mode each keep their own list, adapter and
 * response type; processData picks one on each call from the current search origin.
 */
public class ProductsDetailPriceUpFragment extends BaseFragment {

    private PullToRefreshListView lv_trade_details;
    private SearchProductAdapter searchProductAdapter;
    /**
     * Keyword-mode rows. This list object is kept for the fragment's life and refilled in place,
     * so the adapter built over it stays valid.
     */
    private List<SearchResultProductDTO.DataEntity.ProductListEntity> searchResultList;
    private int page = 1;
    private TextView products_content_label;
    private View view;
    private SearchProductActivity searchProductActivitys;
    private ImageView back_top;
    private Products4SearchGoodsAdapter products4SearchGoodsAdapter;
    private Products4SearchGoodsBean products4SearchGoodsBeanResult;
    /**
     * Category-mode rows. A refresh swaps in the list object from the response and builds a new
     * adapter over it; load-more appends to whichever list is current.
     */
    private List<Products4SearchGoodsBean.DataEntity.ProductListEntity> productList;
    /**
     * Last URL built by assignData or getMoreLoadUrl; getData keeps its own copy as the cache key.
     */
    String url;
    /**
     * categoryNo is read from the arguments only in category mode and otherwise keeps its previous
     * value; keyword is always taken from the application.
     */
    private String categoryNo, keyword;

    public ProductsDetailPriceUpFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused when the view is recreated. initData still runs
        // every time, so the list is refilled and page 1 is fetched again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_search_listview, container, false);
        }
        initData();
        return view;
    }

    private void initData() {
        // Closes the HUD shown by a retry tap before the view state is decided; onStart shows it
        // again if page 1 is requested.
        SVProgressHUD.dismiss(context);
        LinearLayout ll_no_net = (LinearLayout) view.findViewById(R.id.ll_no_net);
        LinearLayout ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
        LinearLayout ll_no_order = (LinearLayout) view.findViewById(R.id.ll_no_order);
        back_top = (ImageView) view.findViewById(R.id.back_top);
        // Zero means no connection: the no-network panel is shown and tapping it reruns initData,
        // so a restored connection loads page 1 without recreating the view.
        int networkAvailable = NetWorkHelper.isNetWorkAvailable(context);
        if (networkAvailable == 0) {
            ll_no_net.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
            ll_no_order.setVisibility(View.GONE);
            ll_no_net.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SVProgressHUD.showWithStatus(context, getString(R.string.loading_dialog), SVProgressHUD.SVProgressHUDMaskType.Black);
                    initData();
                }
            });
        } else {
            ll_no_net.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.GONE);
            ll_no_order.setVisibility(View.GONE);

            // Search origins 3 and 4 both mean a category search; in that case the fragment must
            // have been created with arguments, or getArguments() returns null and the call
            // throws.
            int searchFrom = MyApplication.getApplication().getSearchFrom();
            if (searchFrom == 3) {
                categoryNo = getArguments().getString("categoryNo");
            } else if (searchFrom == 4) {

                categoryNo = getArguments().getString("categoryNo");
            }

            keyword = MyApplication.getApplication().getKeyWord();
            if (searchResultList == null) {
                searchResultList = new ArrayList<>();
            }
            initView();
            // page is reset before the first request so onStart shows the loading HUD and
            // load-more counts up from 1.
            page = 1;
            assignData(1);
        }
    }


    /**
     * Builds the load-more URL for pageNum and stores it in page and url. Category mode filters by
     * categoryNo with constant sort keys; keyword mode percent-encodes the keyword with Uri.encode
     * and asks for 20 rows. Both sort by price.
     */
    private String getMoreLoadUrl(int pageNum) {
        page = pageNum;
        int searchFrom = MyApplication.getApplication().getSearchFrom();
        if (searchFrom == 3 || searchFrom == 4) {
            url = "http://mall.example/search/product?" + ConstValue.KEY_TWOCATEGORYID + "=" + categoryNo + "&" + ConstValue.KEY_DESC + "=" + ConstValue.KEY_ASC + "&page=" + page + "&order=price";
            LogUtil.Debug(url);
        } else {
            url = "http://mall.example/search/product?start=0&rows=20&keyword=" + Uri.encode(keyword) + "&page=" + page + "&order=price&desc=asc";
        }
        return url;
    }

    //加载页面中的控件
    private void initView() {
        lv_trade_details = (PullToRefreshListView) view.findViewById(R.id.lv_trade_details);
        back_top = (ImageView) view.findViewById(R.id.back_top);
        back_top.setVisibility(View.GONE);
        products_content_label = (TextView) view.findViewById(R.id.products_content_label);
        // The inner ListView; the scroll listener reads its last visible position for the page
        // label.
        commodityList = lv_trade_details.getRefreshableView();
        searchProductActivitys = (SearchProductActivity) getActivity();
        back_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching stackFromBottom on and back off makes the list lay itself out again
                // and ends with stacking from the top.
                if (!lv_trade_details.getRefreshableView().isStackFromBottom()) {
                    lv_trade_details.getRefreshableView().setStackFromBottom(true);
                }
                lv_trade_details.getRefreshableView().setStackFromBottom(false);
            }
        });
        //设置下拉模式,创建上拉加载更多监听事件
        lv_trade_details.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lv_trade_details.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The page number is advanced before the request is sent, and the new page is
                // appended to the list. Nothing is requested once the last page is loaded.
                if (page >= totalPages) {
                    return;
                }
                page++;
                //加载更多网络请求的地址
                getData(getMoreLoadUrl(page), false);
            }
        });
        // initEvent uses lv_trade_details and commodityList set above, so it has to run after
        // them.
        initEvent();
    }

    //初始化第一次加载的数据
    private void assignData(final int page) {
        // The page parameter shadows the field; initData has already set the field to 1.
        int searchFrom = MyApplication.getApplication().getSearchFrom();
        if (searchFrom == 3 || searchFrom == 4) {
            url = "http://mall.example/search/product?" + ConstValue.KEY_TWOCATEGORYID + "=" + categoryNo + "&" + ConstValue.KEY_DESC + "=" + ConstValue.KEY_ASC + "&page=" + page + "&order=price";
        } else {
            url = "http://mall.example/search/product?start=0&rows=20&keyword=" + Uri.encode(keyword) + "&page=" + page + "&order=price&desc=asc";
        }
        LogUtils.i(url);
        //先从缓存中取
        String result = ACache.get(context).getAsString(url);
        if (!TextUtils.isEmpty(result)) {
            processData(result, true);
        }
        getData(url, true);
    }

    private void getData(final String url, final boolean isRefresh) {
        // POST with no body parameters, since everything is in the query string; load is inherited
        // from BaseFragment.
        load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // The HUD only appears while page is 1, so load-more requests run without it.
                if (page == 1) {
                    SVProgressHUD.showWithStatus(context, getString(R.string.loading_dialog), SVProgressHUD.SVProgressHUDMaskType.Black);
                }
            }

            @Override
            public void onFailure(HttpException exception, String message) {
                SVProgressHUD.dismiss(context);
                // A failed load-more undoes the increment made in onLastItemVisible. Example: a
                // request for page 3 fails, page goes back to 2, and the next time the last row
                // shows, page 3 is asked for again.
                if (!isRefresh) {
                    page--;
                }
                lv_trade_details.onRefreshComplete();
                LogUtils.i("请求失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                products_content_label.setVisibility(View.VISIBLE);
                processData(responseInfo.result, isRefresh);
                SVProgressHUD.dismiss(context);
                // The body is cached only after it has been processed; a failed request leaves the
                // old entry in place.
                ACache.get(context).put(url, responseInfo.result);
            }
        });
    }

    //解析数据显示在listview上
    private void processData(String result, boolean isRefresh) {
        // The mode is read again here, so a response is parsed for whatever mode is current when
        // it arrives.
        int searchFrom = MyApplication.getApplication().getSearchFrom();
        if (searchFrom == 3 || searchFrom == 4) {
            products4SearchGoodsBeanResult = GsonUtils.changeGsonToBean(result, Products4SearchGoodsBean.class);
            if (products4SearchGoodsBeanResult != null) {
                if (products4SearchGoodsBeanResult.status.equals("true")) {
                    // A refresh takes the response's list object as productList and builds a new
                    // adapter, dropping earlier rows; load-more appends into that list and
                    // notifies the existing adapter.
                    if (isRefresh) {
                        productList = products4SearchGoodsBeanResult.data.productList;
                        products4SearchGoodsAdapter = new Products4SearchGoodsAdapter(context, productList);
                        lv_trade_details.getRefreshableView().setAdapter(products4SearchGoodsAdapter);
                    } else {
                        for (Products4SearchGoodsBean.DataEntity.ProductListEntity entity : products4SearchGoodsBeanResult.data.productList) {
                            productList.add(entity);
                        }
                        products4SearchGoodsAdapter.notifyDataSetChanged();
                    }
                    lv_trade_details.onRefreshComplete();
                    // The listener is set again after every successful parse and reads productList
                    // at click time. position - 1 treats position 0 as a non-product row, so
                    // position 1 opens the first product.
                    lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent();
                            intent.putExtra("page", 4);
                            MyApplication.getApplication().setProductId(productList.get(position - 1).productId);
                            LogUtil.Debug("传递的ID为=", productList.get(position - 1).productId);
                            intent.setClass(context, ProductDetailsActivity.class);
                            startActivity(intent);
                        }
                    });
                }
                // totalPages is read even when status is not "true"; a missing data block or zero
                // pages shows the no-data panel and hides the page label.
                totalPages = products4SearchGoodsBeanResult.data != null ? products4SearchGoodsBeanResult.data.totalPages : 0;
                if (totalPages == 0) {
                    products_content_label.setVisibility(View.GONE);
                    LinearLayout ll_no_net = (LinearLayout) view.findViewById(R.id.ll_no_net);
                    LinearLayout ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
                    LinearLayout ll_no_order = (LinearLayout) view.findViewById(R.id.ll_no_order);
                    ll_no_order.setVisibility(View.GONE);
                    ll_no_net.setVisibility(View.GONE);
                    ll_no_data.setVisibility(View.VISIBLE);
                    products_content_label.setVisibility(View.GONE);
                }
            } else {
                // A body that cannot be parsed shows the no-data panel.
                LinearLayout ll_no_net = (LinearLayout) view.findViewById(R.id.ll_no_net);
                LinearLayout ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
                LinearLayout ll_no_order = (LinearLayout) view.findViewById(R.id.ll_no_order);
                ll_no_order.setVisibility(View.GONE);
                ll_no_net.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);
                products_content_label.setVisibility(View.GONE);
            }

        } else {
            // Keyword mode uses a different response type with getters instead of public fields.
            SearchResultProductDTO searchResultProductDTO = GsonUtils.changeGsonToBean(result, SearchResultProductDTO.class);

            LogUtils.i(result);

            if (searchResultProductDTO != null) {
                if (searchResultProductDTO.getStatus().equals("true")) {
                    if (searchResultProductDTO.getData().getProductList() != null) {
                        if (searchResultList != null) {
                            // A refresh clears the list and copies the new rows into the same
                            // object, so a cached page followed by the network page does not
                            // double the rows; load-more appends.
                            if (isRefresh) {
                                searchResultList.clear();
                                for (int i = 0; i < searchResultProductDTO.getData().getProductList().size(); i++) {
                                    searchResultList.add(searchResultProductDTO.getData().getProductList().get(i));
                                }
                            } else {
                                for (int i = 0; i < searchResultProductDTO.getData().getProductList().size(); i++) {
                                    searchResultList.add(searchResultProductDTO.getData().getProductList().get(i));
                                }
                            }

                            // The adapter is built once over searchResultList and afterwards only
                            // notified.
                            if (searchProductAdapter == null) {
                                searchProductAdapter = new SearchProductAdapter(context, searchResultList);
                                lv_trade_details.getRefreshableView().setAdapter(searchProductAdapter);
                            } else {
                                searchProductAdapter.notifyDataSetChanged();
                            }
                        }
                        // The list's refresh state is reset here only when the response carried a
                        // product list.
                        lv_trade_details.onRefreshComplete();
                    }
                    lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            MyApplication.getApplication().setProductId(searchResultList.get(position - 1).getProductId());
                            Intent intent = new Intent();
                            intent.putExtra("page", 4);
                            intent.setClass(context, ProductDetailsActivity.class);
                            context.startActivity(intent);
                        }
                    });
                }
                // Same rule as category mode: no data block or zero pages means the no-data panel.
                totalPages = searchResultProductDTO.getData() != null ? searchResultProductDTO.getData().getTotalPages() : 0;
                if (totalPages == 0) {
                    products_content_label.setVisibility(View.GONE);
                    LinearLayout ll_no_net = (LinearLayout) view.findViewById(R.id.ll_no_net);
                    LinearLayout ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
                    LinearLayout ll_no_order = (LinearLayout) view.findViewById(R.id.ll_no_order);
                    ll_no_order.setVisibility(View.GONE);
                    ll_no_net.setVisibility(View.GONE);
                    ll_no_data.setVisibility(View.VISIBLE);
                    products_content_label.setVisibility(View.GONE);
                }
            } else {
                LinearLayout ll_no_net = (LinearLayout) view.findViewById(R.id.ll_no_net);
                LinearLayout ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
                LinearLayout ll_no_order = (LinearLayout) view.findViewById(R.id.ll_no_order);
                ll_no_order.setVisibility(View.GONE);
                ll_no_net.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);
                products_content_label.setVisibility(View.GONE);
            }
        }
    }


    /**
     * The ListView inside lv_trade_details, set in initView.
     */
    private ListView commodityList;
    /**
     * Starts at 1, so a last-item event before any response does nothing (page 1 >= 1). Each
     * parsed response overwrites it, with 0 meaning no results.
     */
    private int totalPages = 1;

    private void initEvent() {
        //给商品列表加上滚动监听，显示当前页码，滚过20条显示返回顶部按钮，其他情况隐藏按钮
        lv_trade_details.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pages hold 20 rows. Example: last visible position 45 gives 45 / 20 = 2, so the
                // label shows "3/" followed by totalPages.
                int pageNumber = (commodityList.getLastVisiblePosition()) / 20;
                products_content_label.setText((pageNumber + 1) + "/" + totalPages);
                // Once more than 20 rows lie above the first visible one, the back-to-top button
                // is shown.
                if (firstVisibleItem > 20) {
                    back_top.setVisibility(View.VISIBLE);
                } else {
                    back_top.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking: the start here pairs with the end in onPause under the same page
        // name.
        MobclickAgent.onPageStart("ProductsDetailPriceUpFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ProductsDetailPriceUpFragment");
    }

}
