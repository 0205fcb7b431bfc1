/*
 * Shows product search results sorted by price in a pull-to-refresh list, loading more pages as
 * the user reaches the end of the list. The application-wide search source chooses between two
 * request forms and two response shapes: values 3 and 4 query by category number and parse
 * Products4SearchGoodsBean, and any other value queries by keyword and parses
 * SearchResultProductDTO. initData checks connectivity, resets state, and calls initView and then
 * assignData(1), which shows any cached first-page response before fetching it again. getData
 * posts each request, passes the body to processData and caches it under its URL. The fields page
 * and totalPages are shared by the scroll listener, getMoreLoadUrl and the failure handler to move
 * paging forward and step it back.
 */
package com.velnotec.fragment;

import android.content.Context;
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

public class ProductsDetailPriceDownFragment extends BaseFragment {

    private View view;
    /**
     * Current page number, starting at 1; it is advanced before each load-more request and stepped
     * back if that request fails.
     */
    private int page = 1;
    private SearchProductActivity searchProductActivitys;
    private String categoryNo;
    private String keyword;
    /**
     * Rows for keyword searches; the same list object is handed to SearchProductAdapter, so adding
     * rows and calling notifyDataSetChanged updates what is shown.
     */
    private List<SearchResultProductDTO.DataEntity.ProductListEntity> searchResultList;
    private PullToRefreshListView lv_trade_details;
    private SearchProductAdapter searchProductAdapter;
    /**
     * Rows for category searches; replaced by the response's list on refresh and appended to on
     * load-more.
     */
    private    List<Products4SearchGoodsBean.DataEntity.ProductListEntity> productList;
    /**
     * Page count from the last parsed response; starting at 1 while page is also 1 means no
     * load-more request is made until a response reports more pages.
     */
    private int totalPages = 1;
    private ListView commodityList;
    private ImageView back_top;
    private TextView products_content_label;
    private Products4SearchGoodsAdapter products4SearchGoodsAdapter;
    private Products4SearchGoodsBean products4SearchGoodsBeanResult;
    /**
     * Last built request URL; both getMoreLoadUrl and assignData overwrite it.
     */
    String url;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_search_listview, container, false);
        }
        initData();
        return view;
    }

    private void initData() {
        // The retry listener below shows the progress HUD and then calls this method, so the HUD
        // closes here at once; getData's onStart shows it again while page is 1.
        SVProgressHUD.dismiss(context);
        LinearLayout ll_no_net = (LinearLayout) view.findViewById(R.id.ll_no_net);
        LinearLayout ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
        LinearLayout ll_no_order = (LinearLayout) view.findViewById(R.id.ll_no_order);
        back_top = (ImageView) view.findViewById(R.id.back_top);
        // A result of 0 is treated as no network, and any other value goes on to load.
        int networkAvailable = NetWorkHelper.isNetWorkAvailable(context);

        if (networkAvailable == 0) {
            ll_no_net.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
            ll_no_order.setVisibility(View.GONE);
            // Tapping the no-network panel runs initData again, which checks connectivity a second
            // time.
            ll_no_net.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SVProgressHUD.showWithStatus(context,
                            getString(R.string.loading_dialog),
                            SVProgressHUD.SVProgressHUDMaskType.Black);
                    initData();
                }
            });
        } else {
            ll_no_net.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.GONE);
            ll_no_order.setVisibility(View.GONE);
            int searchFrom = MyApplication.getApplication().getSearchFrom();
            // 按分类搜索时读取分类编号
            if (searchFrom == 3) {
                categoryNo = getArguments().getString("categoryNo");
            } else if (searchFrom == 4) {
                categoryNo = getArguments().getString("categoryNo");
            }
            keyword = MyApplication.getApplication().getKeyWord();
            // Starting over with an empty list and no adapter makes the first refresh in
            // processData build a fresh SearchProductAdapter.
            searchResultList = new ArrayList<>();
            page = 1;
            searchProductAdapter = null;
            initView();
            assignData(1);
        }
    }

    /**
     * Builds the same URL that assignData builds, for the given page, and also stores the page in
     * page and the URL in url. In keyword form, page 3 for keyword tv gives
     * keyword=tv&page=3&order=price&desc=desc, with the keyword percent-encoded by Uri.encode. The
     * category form puts categoryNo under ConstValue.KEY_TWOCATEGORYID and uses KEY_DESC as both
     * the parameter name and its value.
     */
    private String getMoreLoadUrl(int pageNum) {
        page = pageNum;
        int searchType = MyApplication.getApplication().getSearchFrom();
        if (searchType != 3 && searchType != 4) {
            url = "http://search.shop.example/search/product?start=0&rows=20&keyword=" + Uri.encode(keyword) + "&page=" + page
                    + "&order=price&desc=desc";
        } else {
            url = "http://search.shop.example/search/product?" + ConstValue.KEY_TWOCATEGORYID + "=" + categoryNo + "&" + ConstValue.KEY_DESC +
                    "=" + ConstValue.KEY_DESC + "&page=" + page + "&order=price";
        }
        return url;
    }

    private void initView() {
        lv_trade_details = (PullToRefreshListView) view.findViewById(R.id.lv_trade_details);
        // This local hides the field but looks up the same view id, so the click handler here and
        // the visibility changes in initEvent act on the same view.
        ImageView back_top= (ImageView) view.findViewById(R.id.back_top);
        back_top.setVisibility(View.GONE);
        products_content_label = (TextView) view.findViewById(R.id.products_content_label);
        products_content_label.setVisibility(View.GONE);
        commodityList = lv_trade_details.getRefreshableView();
        searchProductActivitys = (SearchProductActivity) getActivity();
        back_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 切换 stackFromBottom 使列表回到顶部
                if (!lv_trade_details.getRefreshableView().isStackFromBottom()) {
                    lv_trade_details.getRefreshableView().setStackFromBottom(true);
                }
                lv_trade_details.getRefreshableView().setStackFromBottom(false);
            }
        });
        // Only pulling from the end is enabled, so the top of the list offers no pull gesture.
        lv_trade_details.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lv_trade_details.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // While pages remain, each time the last row becomes visible, the next page is
                // requested in append mode.
                if (page >= totalPages) {
                    return;
                }
                page = page + 1;
                getData(getMoreLoadUrl(page), false);
            }
        });
        // Scroll handling is attached after the list and back_top have been looked up, because
        // initEvent's listener uses both.
        initEvent();
    }

    /**
     * The parameter page hides the field and is used only in the URL, so the field keeps the 1
     * that initData set. The cached body, if any, fills the list at once, and the network response
     * that follows is also handled as a refresh, so it replaces those rows rather than adding to
     * them.
     */
    private void assignData(int page) {
        int searchType = MyApplication.getApplication().getSearchFrom();
        if (searchType != 3 && searchType != 4) {
            url = "http://search.shop.example/search/product?start=0&rows=20&keyword=" + Uri.encode(keyword) + "&page=" + page
                    + "&order=price&desc=desc";
        } else {
            url = "http://search.shop.example/search/product?" + ConstValue.KEY_TWOCATEGORYID + "=" + categoryNo + "&" + ConstValue.KEY_DESC +
                    "=" + ConstValue.KEY_DESC + "&page=" + page + "&order=price";
        }
        LogUtils.i(url);
        // Cache entries are keyed by the full URL, so each keyword or category has its own
        // first-page entry.
        String cacheData = ACache.get(context).getAsString(url);
        if (!TextUtils.isEmpty(cacheData)) {
            processData(cacheData, true);
        }
        getData(url, true);
    }

    /**
     * isRefresh true replaces the rows and false appends them. A body that fails to parse, or a
     * response reporting 0 pages, shows the no-data panel and hides the page label.
     */
    private void processData(String responseInfo, boolean isRefresh) {
        int searchFrom = MyApplication.getApplication().getSearchFrom();
        if (searchFrom != 3 && searchFrom != 4) {
            SearchResultProductDTO searchResultProductBean = GsonUtils.changeGsonToBean(responseInfo, SearchResultProductDTO.class);
            LogUtils.i(responseInfo);
            if (searchResultProductBean != null) {
                // Rows are applied only when status is the string "true", but totalPages is still
                // read below for any parsed response.
                if (searchResultProductBean.getStatus().equals("true")) {

                    if (searchResultProductBean.getData().getProductList() != null) {
                        if (searchResultList != null) {
                            // Both branches add every row, and a refresh clears the list first;
                            // for example, 20 cached rows followed by 20 network rows leaves 20,
                            // while loading 20 more onto 20 leaves 40.
                            if (isRefresh) {
                                searchResultList.clear();
                                for (int i = 0; i < searchResultProductBean.getData().getProductList().size(); i++) {
                                    searchResultList.add(searchResultProductBean.getData().getProductList().get(i));
                                }
                            } else {
                                for (int i = 0; i < searchResultProductBean.getData().getProductList().size(); i++) {
                                    searchResultList.add(searchResultProductBean.getData().getProductList().get(i));
                                }
                            }
                            if (searchProductAdapter == null) {
                                searchProductAdapter = new SearchProductAdapter((Context) context, searchResultList);
                                (lv_trade_details.getRefreshableView()).setAdapter(searchProductAdapter);
                            } else {
                                searchProductAdapter.notifyDataSetChanged();
                            }
                        }
                        // In this branch onRefreshComplete runs only when the response carries a
                        // product list.
                        lv_trade_details.onRefreshComplete();
                    }
                    // A new click listener replaces the old one on each successful parse. position
                    // - 1 turns the clicked position into a list index, so position 1 opens row 0.
                    lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            // The product id goes through the application object, and the intent
                            // carries only page = 4.
                            MyApplication.getApplication().setProductId(searchResultList.get(position - 1).getProductId());
                            Intent intent = new Intent();
                            intent.putExtra("page", 4);
                            intent.setClass(context, ProductDetailsActivity.class);
                            context.startActivity(intent);
                        }
                    });
                }
                // A missing data section counts as 0 pages, which leads to the no-data panel
                // below.
                totalPages = searchResultProductBean.getData() != null ? searchResultProductBean.getData().getTotalPages() : 0;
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

        } else {
            // In this response shape, status, data, productList and totalPages are read as fields
            // rather than through getters.
            products4SearchGoodsBeanResult = GsonUtils.changeGsonToBean(responseInfo, Products4SearchGoodsBean.class);
            if (products4SearchGoodsBeanResult != null) {
                if (products4SearchGoodsBeanResult.status.equals("true")) {
                    // On refresh, productList becomes the response's own list and a new adapter is
                    // set on it; load-more then appends into that list and notifies the adapter.
                    if (isRefresh) {
                        productList = products4SearchGoodsBeanResult.data.productList;
                        products4SearchGoodsAdapter = new Products4SearchGoodsAdapter(context, productList);
                        (lv_trade_details.getRefreshableView()).setAdapter(products4SearchGoodsAdapter);
                    } else {
                        for (Products4SearchGoodsBean.DataEntity.ProductListEntity product : products4SearchGoodsBeanResult.data.productList){
                            productList.add(product);
                        }
                        products4SearchGoodsAdapter.notifyDataSetChanged();
                    }
                    // Unlike the keyword branch, onRefreshComplete runs for every response whose
                    // status is "true".
                    lv_trade_details.onRefreshComplete();
                    lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent();
                            intent.putExtra("page", 4);
                            MyApplication.getApplication().setProductId(productList.get(position - 1).productId);
                            intent.setClass(context, ProductDetailsActivity.class);
                            startActivity(intent);
                        }
                    });
                }
                // A missing data section counts as 0 pages, as in the keyword branch.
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
     * Posts to url with no request parameters through the base class's load, passing isRefresh on
     * to processData.
     */
    private void getData(final String url, final boolean isRefresh) {
        load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // page is the field, so only first-page loads show the blocking HUD, and later
                // pages load without it.
                if (page == 1) {
                    SVProgressHUD.showWithStatus(context,
                            getString(R.string.loading_dialog),
                            SVProgressHUD.SVProgressHUDMaskType.Black);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SVProgressHUD.dismiss(context);
                products_content_label.setVisibility(View.GONE);
                // A load-more advanced page before the request, so the failure steps it back; a
                // failed request for page 3 leaves page at 2. A failed refresh leaves page
                // unchanged.
                if (!isRefresh) {
                    page = page - 1;
                }
                lv_trade_details.onRefreshComplete();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                products_content_label.setVisibility(View.VISIBLE);
                SVProgressHUD.dismiss(context);
                // The body is parsed before it is cached, so the cache stores the raw text even
                // when parsing fails. Load-more pages are cached under their own URLs as well,
                // though assignData reads the cache only for page 1.
                processData(responseInfo.result, isRefresh);
                ACache.get(context).put(url, responseInfo.result);
            }
        });
    }

    private void initEvent() {
        lv_trade_details.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The page label assumes 20 rows per page: last visible position 45 gives pn 2 and
                // the label 3/totalPages, while 19 gives 1/totalPages. back_top shows once the
                // first visible position is past 15.
                int pn = commodityList.getLastVisiblePosition() / 20;
                products_content_label.setText((pn + 1) + "/" + totalPages);
                if (firstVisibleItem > 15) {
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
        // Umeng analytics page timing starts here; it is paired with onPageEnd in onPause under
        // the same page name.
        MobclickAgent.onPageStart("ProductsDetailPriceDownFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ProductsDetailPriceDownFragment");
    }
}
