/*
 * Shows search results sorted by sales in a pull-to-refresh list, 20 rows per page, and loads more
 * pages as the last row comes into view. onCreateView reads the keyword and optional categoryNo
 * and wires the views. assignData then shows any cached body for the page-1 URL before getData
 * POSTs for fresh data. Successful bodies go through processData, which fills the shared
 * searchResultList, and are then cached under their URL. page and totalPages are shared by the
 * last-item listener and the request callbacks.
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

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.ProductDetailsActivity;
import com.velnotec.adapter.SearchProductAdapter;
import com.velnotec.base.BaseFragment;
import com.velnotec.bean.SearchResultProductDTO;
import com.velnotec.http.ConstValue;
import com.velnotec.util.ACache;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtils;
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
 * Shows keyword search results. The query sends &order=sales, with 20 rows per page.
 */
public class ProductsDetailSalesVolumeFragment extends BaseFragment {
    private int page = 1;
    private int totalPages = 1;
    private PullToRefreshListView lv_trade_details;
    private SearchProductAdapter searchProductAdapter;
    private List<SearchResultProductDTO.DataEntity.ProductListEntity> searchResultList;
    private String keyword;
    /** The category of a category search (SearchProductActivity's argument), else null. */
    private String categoryNo;
    private ImageView back_top;
    private View view;
    public ProductsDetailSalesVolumeFragment() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is reused when the view is recreated, but everything below runs again
        // each time, restarting at page 1.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_search_listview, container, false);
        }
        keyword = MyApplication.getApplication().getKeyWord();
        // Arguments are optional here; without them, or without categoryNo, the fragment runs a
        // keyword search.
        categoryNo = getArguments() == null ? null : getArguments().getString("categoryNo");
        if (searchResultList == null) {
            searchResultList = new ArrayList<>();
        }
        initView();
        page = 1;
        assignData(1);
        initEvent();
        return view;
    }


    private String getMoreLoadUrl(int pageNum) {
        page = pageNum;
        // With no categoryNo the keyword is percent-encoded by Uri.encode; otherwise the query
        // filters by category. Example: page 2 with a category gives the category key and value,
        // then &page=2&order=sales.
        return "http://mall.example/search/product?start=0&rows=20&" + (categoryNo == null ? "keyword=" + Uri.encode(keyword) : ConstValue.KEY_TWOCATEGORYID + "=" + categoryNo) + "&page=" + page + "&order=sales";
    }

    //加载页面中的控件
    private void initView() {
        lv_trade_details = (PullToRefreshListView) view.findViewById(R.id.lv_trade_details);
        back_top= (ImageView) view.findViewById(R.id.back_top);

        back_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!lv_trade_details.getRefreshableView().isStackFromBottom()){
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
                // totalPages starts at 1, so no load-more is sent before a response has set it;
                // page is advanced here and rolled back if the request fails.
                if (page >= totalPages) {
                    return;
                }
                page++;
                //加载更多网络请求的地址
                getData(getMoreLoadUrl(page),false);
            }
        });
    }

    //初始化第一次加载的数据
    private void assignData(final int page) {
        String url = "http://mall.example/search/product?start=0&rows=20&" + (categoryNo == null ? "keyword=" + Uri.encode(keyword) : ConstValue.KEY_TWOCATEGORYID + "=" + categoryNo) + "&page=" + page + "&order=sales";
        LogUtils.i(url);
        //先从缓存中取
        String result = ACache.get(context).getAsString(url);
        if(!TextUtils.isEmpty(result)){
            processData(result,true);
        }
        getData(url,true);
    }

    //解析数据显示在listview上
    private void processData(String result, boolean isRefresh) {
        SearchResultProductDTO searchResultProductDTO = GsonUtils.changeGsonToBean(result,SearchResultProductDTO.class);
        LogUtils.i(result);
        if (searchResultProductDTO!=null){
            if (searchResultProductDTO.getStatus().equals("true")){
                // totalPages changes only when status is "true"; otherwise the previous value
                // stays.
                totalPages = searchResultProductDTO.getData().getTotalPages();
                if (searchResultProductDTO.getData().getProductList()!=null){
                    if (searchResultList!=null) {
                        // A refresh clears and refills the same list object, so the adapter built
                        // over it keeps working; load-more appends.
                        if (isRefresh){
                            searchResultList.clear();
                            for (int i = 0; i <searchResultProductDTO.getData().getProductList().size() ; i++) {
                                searchResultList.add(searchResultProductDTO.getData().getProductList().get(i));
                            }
                        }else {
                            for (int i = 0; i <searchResultProductDTO.getData().getProductList().size() ; i++) {
                                searchResultList.add(searchResultProductDTO.getData().getProductList().get(i));
                            }
                        }

                        if (searchProductAdapter==null) {
                            searchProductAdapter = new SearchProductAdapter(context,searchResultList);
                            lv_trade_details.getRefreshableView().setAdapter(searchProductAdapter);
                        }else {
                            searchProductAdapter.notifyDataSetChanged();
                        }
                    }
                    lv_trade_details.onRefreshComplete();
                }else {
                    // The refresh state is reset in both branches, so the list leaves its loading
                    // state even without a product list.
                    lv_trade_details.onRefreshComplete();
                }
                // Set again after each successful parse; position - 1 treats position 0 as a
                // non-product row, so position 1 opens the first product.
                lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        MyApplication.getApplication().setProductId(searchResultList.get(position - 1).getProductId());
                        Intent intent=new Intent();
                        intent.putExtra("page",4);
                        intent.setClass(context,ProductDetailsActivity.class);
                        context.startActivity(intent);
                    }
                });
            }

        }
    }


    private void getData(final String url, final boolean isRefresh) {

        load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                // The HUD is shown for every request here, load-more included.
                SVProgressHUD.showWithStatus(context, getString(R.string.loading_dialog), SVProgressHUD.SVProgressHUDMaskType.Black);
            }

            @Override
            public void onFailure(HttpException exception, String message) {
                SVProgressHUD.dismiss(context);
                // Only a failed load-more rolls page back, so the same page is requested next
                // time.
                if (!isRefresh) {
                    page--;
                }
                lv_trade_details.onRefreshComplete();
                LogUtils.i("请求失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The HUD is closed before parsing; the body is cached only after processData
                // returns.
                SVProgressHUD.dismiss(context);
                processData(responseInfo.result,isRefresh);

                ACache.get(context).put(url,responseInfo.result);
            }
        });
    }

    private void initEvent() {
        //给商品列表加上滚动监听，滚过20条显示返回顶部按钮，其他情况隐藏按钮
        lv_trade_details.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The back-to-top button appears once more than 20 rows lie above the first
                // visible one.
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
        // Umeng page tracking, paired with the end call in onPause under the same name.
        MobclickAgent.onPageStart("ProductsDetailSalesVolumeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ProductsDetailSalesVolumeFragment");
    }
}
