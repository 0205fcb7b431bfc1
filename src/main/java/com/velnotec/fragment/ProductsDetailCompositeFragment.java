/*
 * Shows paged product search results in a pull-to-refresh list, in one of three modes chosen from
 * values held on the application object: plain keyword search (or a category listing when
 * searchFrom is 3 or 4), keyword search inside a member's shop, and a shop listing filtered by
 * cuscategoryid. initData picks the mode through is_shop_search and is_shop, calls initView to
 * wire the list, then calls assignData for page 1. assignData shows any cached response for that
 * URL at once and always asks the server as well. processData parses each response into the bean
 * for the current mode, replaces or extends the backing list, and creates or notifies the adapter.
 * Reaching the last item asks for the next page until totalPages is reached, and tapping a row
 * stores its product id on the application object and opens ProductDetailsActivity.
 */
package com.velnotec.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.velnotec.bean.SearchResultProductByShopDTO;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果展示的页面
 */

public class ProductsDetailCompositeFragment extends BaseFragment {
    /**
     * Used as the log tag and as the page name for the analytics start and end calls in onResume
     * and onPause.
     */
    private static final String TAG = "ProductsDetailCompositeFragment";

    /**
     * Rows for plain keyword search and in-shop keyword search; searchProductAdapter wraps this
     * same list in those modes, so it is cleared and refilled in place, never replaced.
     */
    private List<SearchResultProductDTO.DataEntity.ProductListEntity> searchResultList;

    /**
     * Rows for the shop category mode (both flags true); in that mode searchProductAdapter wraps
     * this list instead.
     */
    private List<SearchResultProductByShopDTO.DataEntity.ListEntity> searchResultProductList;

    private PullToRefreshListView lv_trade_details;

    /**
     * Root view kept across onCreateView calls; every view lookup in the class goes through it.
     */
    private View view;
    /**
     * keyword, cuscategoryid and memberId are copied from the application object in initData;
     * memberId is also sent as shopId in the shop category URL.
     */
    private String keyword = null;
    private String cuscategoryid = null;
    private String memberId = null;


    /**
     * The two flags select the mode: false/false is plain or category search, true/false is
     * in-shop keyword search, and true/true is the shop category listing.
     */
    private boolean is_shop_search = false;
    private boolean is_shop = false;
    /**
     * One-based page number. onLastItemVisible raises it before asking, and onFailure lowers it
     * again when a further page fails.
     */
    private int page = 1;
    /**
     * Stays 0 until a response reports it. While it is 0, onLastItemVisible keeps asking for more
     * pages, and after a parse a value of 0 shows the no-data panel.
     */
    private int totalPages = 0;

    private Products4SearchGoodsBean products4SearchGoodsBeanResult;
    /**
     * Last URL built by getMoreLoadUrl or assignData; getData takes its own url parameter, which
     * hides this field inside that method.
     */
    String url;
    /**
     * The inner ListView of lv_trade_details, read by the scroll listener to find the last visible
     * position.
     */
    private ListView commodityList;
    /**
     * Both adapters are created on the first successful parse and only notified after that.
     */
    private SearchProductAdapter searchProductAdapter;
    private Products4SearchGoodsAdapter products4SearchGoodsAdapter;
    /**
     * Shows "current page/total pages" while scrolling; it is hidden whenever a response reports
     * zero pages.
     */
    private TextView products_content_label;
    private ImageView back_top;

    /**
     * The cast requires the host activity to be a SearchProductActivity; any other host throws
     * ClassCastException in initView.
     */
    private SearchProductActivity searchProductActivitys;
    private SearchResultProductDTO searchResult;
    private SearchResultProductByShopDTO searchResultProductByShopDTO;
    /**
     * Rows for the category mode (searchFrom 3 or 4), wrapped by products4SearchGoodsAdapter.
     */
    private List<Products4SearchGoodsBean.DataEntity.ProductListEntity> productList = new ArrayList<>();
    /**
     * Read from the fragment arguments under the key "categoryNo" when searchFrom is 3 or 4.
     */
    private String categoryNo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated only once and reused on later calls. initData still runs each
        // time, so the lists are refilled and the first request is sent again.
        if (view == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            view = inflater.inflate(R.layout.fragment_search_listview, container, false);
        }
        // initData needs view already set, because it looks up the status panels and the list
        // inside it.
        initData();
        LogUtil.Error(TAG, "ProductsDetailCompositeFragment");
        return view;
    }


    /**
     * Offline, this shows only the no-network panel, and tapping it shows the loading overlay and
     * runs initData again. Online, it hides all panels, resolves the search mode, builds the list
     * and loads page 1.
     */
    private void initData() {

        // Removes any loading overlay left over from a retry tap on the no-network panel.
        SVProgressHUD.dismiss(context);
        LinearLayout ll_no_net = (LinearLayout) view.findViewById(R.id.ll_no_net);
        LinearLayout ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
        LinearLayout ll_no_order = (LinearLayout) view.findViewById(R.id.ll_no_order);

        // A result of 0 is the no-network case in this code. The click listener is set again on
        // each offline pass, replacing the earlier one.
        if (NetWorkHelper.isNetWorkAvailable(context) == 0) {
            ll_no_net.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
            ll_no_order.setVisibility(View.GONE);
            ll_no_net.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SVProgressHUD.showWithStatus(context, getString(R.string.loading_dialog), SVProgressHUD.SVProgressHUDMaskType.Black);
                    initData();
                }
            });
        } else {
            ll_no_net.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.GONE);
            ll_no_order.setVisibility(View.GONE);

            int searchFrom = MyApplication.getApplication().getSearchFrom();
            LogUtil.Debug(searchFrom + "DDDDDDDDDDDDDDDDDDDDD");
            keyword = MyApplication.getApplication().getKeyWord();
            LogUtil.Debug("keyword:" + keyword);
            LogUtil.Debug("cuscategoryid:" + MyApplication.getApplication().getCuscategoryid());
            LogUtil.Debug("memberId:" + MyApplication.getApplication().getMemberId());
            LogUtil.Debug("is_shop_search:", is_shop_search + "");
            LogUtil.Debug("is_shop:", is_shop + "");
            // With a null keyword the mode fields are not touched, so the values from an earlier
            // pass stay in force.
            if (null != keyword) {
                memberId = MyApplication.getApplication().getMemberId();
                // A non-null memberId means a search inside that member's shop, and a non-null
                // cuscategoryid on top of that selects the shop category listing.
                if (null != memberId) {
                    is_shop_search = true;
                    cuscategoryid = MyApplication.getApplication().getCuscategoryid();
                    if (null != cuscategoryid) {
                        is_shop = true;
                    } else {
                        is_shop = false;
                    }
                } else {
                    // Both searchFrom 3 and searchFrom 4 read categoryNo the same way, and
                    // getArguments must be non-null in these cases.
                    if (searchFrom == 3) {
                        Bundle bundle = getArguments();
                        categoryNo = bundle.getString("categoryNo");

                    } else if (searchFrom == 4) {
                        categoryNo = getArguments().getString("categoryNo");
                    }
                    is_shop_search = false;
                }
            }


            // The lists are created once, before the first initView and assignData, and are
            // reused afterwards because the adapters wrap them.
            if (searchResultList == null) {
                searchResultList = new ArrayList<>();
            }
            if (searchResultProductList == null) {
                searchResultProductList = new ArrayList<>();
            }
            // initView must run before assignData because processData uses lv_trade_details and
            // products_content_label. Resetting page to 1 restarts paging on each pass.
            initView();
            page = 1;
            assignData(page);

        }


    }

    /**
     * 这里是用来判断页面刷新加载更多数据的地址,根据不同的地址请求不同的数据
     */
    private String getMoreLoadUrl(int pages) {
        page = pages;
        if (is_shop_search == false && is_shop == false) {
            int searchFrom = MyApplication.getApplication().getSearchFrom();
            if (searchFrom == 3 || searchFrom == 4) {
                // Category mode sends categoryNo under the parameter name
                // ConstValue.KEY_TWOCATEGORYID and no keyword.
                url = "http://api.shop.example/search/product?" +
                        ConstValue.KEY_TWOCATEGORYID + "=" + categoryNo +
                        "&page=" + page;
            } else {
                // Keyword modes encode the keyword. A null keyword comes back null from
                // encodeKeyword and is joined into the URL as the text "null".
                url = "http://api.shop.example/search/product?start=0&rows=20&keyword=" + encodeKeyword(keyword) +
                        "&page=" + page;
            }
        } else if (is_shop_search == true && is_shop == false) {
            url = "http://api.shop.example/search/product?keyword=" + encodeKeyword(keyword) +
                    "&memberId=" + memberId +
                    "&page=" + page;
        } else if (is_shop_search == true && is_shop == true) {
            // The shop category request sends memberId as shopId together with cuscategoryid.
            url = "http://api.shop.example//shop/findProducts?start=0&rows=20&keyword=" + encodeKeyword(keyword) +
                    "&cuscategoryid=" + cuscategoryid +
                    "&shopId=" + memberId +
                    "&page=" + page;
        }
        return url;

    }

    /**
     * 初始化列表和滑动事件
     */
    private void initView() {

        lv_trade_details = (PullToRefreshListView) view.findViewById(R.id.lv_trade_details);
        back_top = (ImageView) view.findViewById(R.id.back_top);
        products_content_label = (TextView) view.findViewById(R.id.products_content_label);
        // getRefreshableView returns the inner ListView, which carries the adapter and reports
        // visible positions.
        commodityList = lv_trade_details.getRefreshableView();

        searchProductActivitys = (SearchProductActivity) getActivity();

        back_top.setVisibility(View.GONE);
        // The click turns stack-from-bottom on if it is off and then always off, which forces the
        // list to lay out again; after a click the flag is always false.
        back_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                if (!lv_trade_details.getRefreshableView().isStackFromBottom()) {
                    lv_trade_details.getRefreshableView().setStackFromBottom(true);
                }
                lv_trade_details.getRefreshableView().setStackFromBottom(false);
            }
        });


        // Only pulling from the end of the list is enabled; new pages are fetched through the
        // last-item listener, not through a refresh callback.
        lv_trade_details.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lv_trade_details.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // page rises before the check. Example: with totalPages 3 and page 3, reaching the
                // end makes page 4 and sends nothing, and each later reach keeps raising it
                // without a request.
                page += 1;
                if (totalPages != 0) {
                    if (page <= totalPages) {
                        getData(getMoreLoadUrl(page), false);
                        LogUtils.d(getMoreLoadUrl(page) + "");
                    }

                } else {
                    getData(getMoreLoadUrl(page), false);
                    LogUtils.d(getMoreLoadUrl(page) + "");
                }
            }
        });

        // Each branch reads index position - 1: the list shows one header row ahead of the data,
        // so position 1 maps to the first product in the backing list of the current mode.
        lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (is_shop_search == false && is_shop == false) {
                    int searchFrom = MyApplication.getApplication().getSearchFrom();
                    if (searchFrom == 3 || searchFrom == 4) {
                        // Category mode takes the id from productList, the list behind
                        // products4SearchGoodsAdapter.
                        MyApplication.getApplication().setProductId(productList.get(position - 1).productId);
                        Intent intent = new Intent();
                        intent.putExtra("page", 4);
                        intent.setClass(context, ProductDetailsActivity.class);
                        startActivity(intent);
                    } else {
                        // Keyword mode also stores the tapped index on the application object next
                        // to the search response that processData saved there.
                        MyApplication.getApplication().setSearchResultProductDTOPosition(position - 1);
                        MyApplication.getApplication().setProductId(
                                searchResultList.get(position - 1).getProductId());
                        Intent intent = new Intent();
                        intent.putExtra("page", 4);
                        intent.setClass(context, ProductDetailsActivity.class);
                        context.startActivity(intent);
                    }

                } else if (is_shop_search == true && is_shop == false) {
                    MyApplication.getApplication().setProductId(
                            searchResultList.get(position - 1).getProductId());
                    Intent intent = new Intent();
                    intent.putExtra("page", 4);
                    intent.setClass(context, ProductDetailsActivity.class);
                    context.startActivity(intent);
                } else if (is_shop_search == true && is_shop == true) {
                    MyApplication.getApplication().setProductId(
                            searchResultProductList.get(position - 1).getId());
                    Intent intent = new Intent();
                    intent.putExtra("page", 4);
                    intent.setClass(context, ProductDetailsActivity.class);
                    context.startActivity(intent);
                    getActivity().finish();
                }
            }
        });
        initEvent();
    }

    /**
     * 获取数据
     */
    private void assignData(int page) {
        if (is_shop_search == false && is_shop == false) {
            int searchFrom = MyApplication.getApplication().getSearchFrom();
            if (searchFrom == 3 || searchFrom == 4) {
                url = "http://api.shop.example/search/product?" +
                        ConstValue.KEY_TWOCATEGORYID + "=" + categoryNo +
                        "&page=" + page;
            } else {
                url = "http://api.shop.example/search/product?start=0&rows=20&keyword=" + encodeKeyword(keyword) +
                        "&page=" + page;
            }

        } else if (is_shop_search == true && is_shop == false) {
            url = "http://api.shop.example/search/product?keyword=" + encodeKeyword(keyword) +
                    "&memberId=" + memberId +
                    "&page=" + page;
        } else if (is_shop_search == true && is_shop == true) {
            url = "http://api.shop.example//shop/findProducts?start=0&rows=20&keyword=" + encodeKeyword(keyword) +
                    "&cuscategoryid=" + cuscategoryid +
                    "&shopId=" + memberId +
                    "&page=" + page;
        }
        LogUtils.i(url);
        // ACache is keyed by the full URL, page number included, so each page of each query has
        // its own entry.
        String result = ACache.get(context).getAsString(url);
        if (!TextUtils.isEmpty(result)) {
            processData(result, true);
        }
        getData(url, true);
    }

    /**
     * 解析数据
     */
    private void processData(String result, final boolean isRefresh) {


        if (is_shop_search == false && is_shop == false) {
            int searchFrom = MyApplication.getApplication().getSearchFrom();
            if (searchFrom == 3 || searchFrom == 4) {
                products4SearchGoodsBeanResult = GsonUtils.changeGsonToBean(result, Products4SearchGoodsBean.class);
                if (null != products4SearchGoodsBeanResult) {
                    // status is the string "true" on success, and only then are rows copied into
                    // the list.
                    if (products4SearchGoodsBeanResult.status.equals("true")) {
                        // Clearing first lets the network copy of page 1 replace the cached copy
                        // instead of doubling it.
                        if (isRefresh == true) {
                            productList.clear();
                            for (int j = 0; j < products4SearchGoodsBeanResult.data.productList.size(); j++) {
                                productList.add(products4SearchGoodsBeanResult.data.productList.get(j));
                            }
                        } else {
                            for (int i = 0; i < products4SearchGoodsBeanResult.data.productList.size(); i++) {
                                productList.add(products4SearchGoodsBeanResult.data.productList.get(i));
                            }
                        }

                        // The adapter holds productList itself, so later parses only need
                        // notifyDataSetChanged.
                        if (products4SearchGoodsAdapter == null) {
                            products4SearchGoodsAdapter = new Products4SearchGoodsAdapter(context, productList);
                            lv_trade_details.getRefreshableView().setAdapter(products4SearchGoodsAdapter);
                        } else {
                            products4SearchGoodsAdapter.notifyDataSetChanged();
                        }
                        // Ends the pull-from-end indicator once the new rows are in place.
                        lv_trade_details.onRefreshComplete();
                    }
                    totalPages = products4SearchGoodsBeanResult.data != null ? products4SearchGoodsBeanResult.data.totalPages : 0;
                    // A total of 0 hides the page label (which onSuccess had just shown) and shows
                    // only the no-data panel.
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
                // Plain keyword mode also stores the parsed response on the application object
                // whenever status is "true".
                searchResult = GsonUtils.changeGsonToBean(result, SearchResultProductDTO.class);
                LogUtils.i(result);
                if (null != searchResult) {
                    if (searchResult.getStatus().equals("true")) {
                        MyApplication.getApplication().setSearchResultProductDTO(searchResult);

                        // Rows are copied only when the response has a product list and the
                        // backing list exists; otherwise the list keeps its rows and only
                        // totalPages is updated.
                        if (null != searchResult.getData().getProductList() && null != searchResultList) {
                            if (isRefresh == true) {
                                searchResultList.clear();

                                for (int j = 0; j < searchResult.getData().getProductList().size(); j++) {
                                    searchResultList.add(searchResult.getData()
                                            .getProductList().get(j));
                                }
                            } else {
                                for (int i = 0; i < searchResult.getData().getProductList().size(); i++) {

                                    searchResultList.add(searchResult.getData()
                                            .getProductList().get(i));
                                }
                            }

                            if (searchProductAdapter == null) {
                                searchProductAdapter = new SearchProductAdapter((Context) context, searchResultList);
                                lv_trade_details.getRefreshableView().setAdapter(searchProductAdapter);
                            } else {
                                searchProductAdapter.notifyDataSetChanged();
                            }
                            lv_trade_details.onRefreshComplete();
                        }
                    }
                    // A missing data block counts as zero pages and leads to the no-data panel.
                    totalPages = searchResult.getData() != null ? searchResult.getData().getTotalPages() : 0;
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
        } else if (is_shop_search == true && is_shop == false) {
            // The in-shop keyword mode parses and fills the list exactly as the plain keyword
            // branch does, with the same response type and backing list.
            searchResult = GsonUtils.changeGsonToBean(result, SearchResultProductDTO.class);
            LogUtils.i(result);
            if (null != searchResult) {
                if (searchResult.getStatus().equals("true")) {
                    MyApplication.getApplication().setSearchResultProductDTO(searchResult);

                    if (null != searchResult.getData().getProductList() && null != searchResultList) {
                        if (isRefresh == true) {
                            searchResultList.clear();

                            for (int i = 0; i < searchResult.getData().getProductList().size(); i++) {

                                searchResultList.add(searchResult.getData()
                                        .getProductList().get(i));
                            }
                        } else {
                            for (int i = 0; i < searchResult.getData().getProductList().size(); i++) {

                                searchResultList.add(searchResult.getData()
                                        .getProductList().get(i));
                            }
                        }

                        if (searchProductAdapter == null) {
                            searchProductAdapter = new SearchProductAdapter((Context) context, searchResultList);
                            lv_trade_details.getRefreshableView().setAdapter(searchProductAdapter);
                        } else {
                            searchProductAdapter.notifyDataSetChanged();
                        }
                        lv_trade_details.onRefreshComplete();
                    }
                }
                totalPages = searchResult.getData() != null ? searchResult.getData().getTotalPages() : 0;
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
        } else if (is_shop_search == true && is_shop == true) {
            // The shop category mode uses a different response type, whose rows are ListEntity
            // items read through getList.
            searchResultProductByShopDTO = GsonUtils.changeGsonToBean(result, SearchResultProductByShopDTO.class);
            LogUtils.i(result);
            if (null != searchResultProductByShopDTO) {
                // Status, the response list and the backing list are checked together, so any one
                // of them failing leaves the shown rows unchanged.
                if (searchResultProductByShopDTO.getStatus().equals("true") && null != searchResultProductByShopDTO.getData().getList() && null != searchResultProductList) {

                    if (isRefresh == true) {
                        searchResultProductList.clear();
                        for (int j = 0; j < searchResultProductByShopDTO.getData().getList().size(); j++) {
                            searchResultProductList.add(searchResultProductByShopDTO.getData()
                                    .getList().get(j));
                        }
                    } else {
                        for (int i = 0; i < searchResultProductByShopDTO.getData().getList().size(); i++) {

                            searchResultProductList.add(searchResultProductByShopDTO.getData()
                                    .getList().get(i));
                        }
                    }

                    if (searchProductAdapter == null) {
                        // SearchProductAdapter is built here from the shop list type rather than
                        // from ProductListEntity rows.
                        searchProductAdapter = new SearchProductAdapter(context, searchResultProductList);
                        lv_trade_details.getRefreshableView().setAdapter(searchProductAdapter);
                    } else {
                        searchProductAdapter.notifyDataSetChanged();
                    }
                    lv_trade_details.onRefreshComplete();
                }
                // As in the other modes, a missing data block or zero pages shows the no-data
                // panel.
                totalPages = searchResultProductByShopDTO.getData() != null ? searchResultProductByShopDTO.getData().getTotalPages() : 0;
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
     * 获取数据
     */
    private void getData(final String url, final boolean isRefresh) {
        load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // The blocking overlay is shown only while page is 1, so loading further pages
                // does not cover the list.
                if (page == 1) {
                    SVProgressHUD.showWithStatus(context, context.getString(R.string.loading_dialog), SVProgressHUD.SVProgressHUDMaskType.Black);

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed request removes the overlay, and a failed further page steps page back
                // so it is requested again. The list keeps whatever was shown before, including
                // any cached page.
                SVProgressHUD.dismiss(context);
                if (!isRefresh) {
                    page -= 1;
                }
                lv_trade_details.onRefreshComplete();
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                // The label is made visible before parsing, and processData hides it again when
                // the response reports zero pages.
                products_content_label.setVisibility(View.VISIBLE);
                processData(response.result, isRefresh);
                SVProgressHUD.dismiss(context);
                // Caching after parsing means the next assignData for the same URL shows this
                // response before its own request completes.
                ACache.get(context).put(url, response.result);
            }
        });
    }

    /**
     * Encodes value as UTF-8 form data, so "red shoe" becomes "red+shoe". A null value is returned
     * as null. Every Java platform supports UTF-8, so the fallback that returns the raw value is
     * not reached in practice.
     */
    private static String encodeKeyword(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Attaches the scroll listener, which keeps the page label and the back-to-top button in step
     * with the scroll position.
     */
    private void initEvent() {
        lv_trade_details.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // The last visible position counts the header row, so it can be one higher than
                // the product index.
                int lastSeenElement = commodityList.getLastVisiblePosition();

                // 每页 20 条，换算出当前所在页
                int currentPage = lastSeenElement / 20;
                // When currentPage is not below totalPages, including while totalPages is still 0,
                // the label keeps its previous text.
                if (currentPage < totalPages) {
                    products_content_label.setText((currentPage + 1) + "/" + totalPages);
                }

                LogUtil.Debug("aaaaaaaaaaaaaa", currentPage + "");

                // The back-to-top button appears once the first visible row index passes 15 and
                // hides again above that.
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
        // Marks this page as started for the analytics library, paired with the end call in
        // onPause under the same TAG.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }


}
