/*
 * Lists the user's favorites (type=2) in a list that loads further pages when scrolled to the end.
 * initData checks connectivity first. Offline, it shows a tappable panel that reruns initData;
 * online, it wires the list and loads page 1, first from cache and then from the network. One page
 * field is shared by assignData, getMoreLoadUrl, the last-item listener, processData and the
 * request callbacks. A failed or non-"true" later page steps page back by one. Tapping an item
 * stores its collect id on the application object and opens ProductDetailsActivity. onResume
 * reloads page 1 once the list has been wired.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.ProductDetailsActivity;
import com.velnotec.adapter.ConcernAboutMeAdapter;
import com.velnotec.base.BaseFragment;
import com.velnotec.bean.BasicBean;
import com.velnotec.bean.ConcernAboutMeDTO;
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

/**
 * 关注的商品列表
 */
public class ConcernAboutMeFragment extends BaseFragment {

    private PullToRefreshListView lv_trade_details;
    private View view;
    /**
     * ListView 数据实体信息
     */
    private List<ConcernAboutMeDTO.CompanyListEntity> data;
    /**
     * 关注商品首页关键词数据
     */
    private String keyword;
    /**
     * 关注商品当前页码
     */
    private int page = 1;
    /**
     * 关注商品总页码
     */
    private int totalPages = 1;
    private ConcernAboutMeAdapter concernAboutMeAdapter;
    /**
     * listView 对象
     */
    private ListView commodityList;
    private LinearLayout ll_no_net;
    private ImageView back_top;
    private LinearLayout ll_no_attention;
    private TextView products_content_label;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and reused on later calls, like the other fragment's root.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_search_listview1, container,false);
        }
        initData();
        return view;
    }

    private void initData() {
        // Clears any overlay left by the retry tap before checking the network again.
        SVProgressHUD.dismiss(context);
        ll_no_attention = (LinearLayout) view.findViewById(R.id.ll_no_attention);
        ll_no_net = (LinearLayout) view.findViewById(R.id.ll_no_net);
        back_top = (ImageView) view.findViewById(R.id.back_top);
        int networkAvailable = NetWorkHelper.isNetWorkAvailable(context);
        // A result of 0 is treated as no connection: the retry panel is shown and the list is not
        // wired.
        if (networkAvailable == 0) {
            ll_no_net.setVisibility(View.VISIBLE);
            // Each tap shows the overlay and reruns initData; once a connection is found the panel
            // is hidden and loading proceeds.
            ll_no_net.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SVProgressHUD.showWithStatus(context, getString(R.string.loading_dialog), SVProgressHUD.SVProgressHUDMaskType.Black);
                    initData();
                }
            });
        } else {
            ll_no_net.setVisibility(View.GONE);

            keyword = MyApplication.getApplication().getKeyWord();
            // The list is created once. processData only clears and refills this same object, and
            // the adapter is built over it and later just notified, so it must not be replaced.
            if (data == null) {
                data = new ArrayList<>();
            }
            initView();
            assignData(1);
        }
    }

    /**
     * 获取列表数据请求地址
     *
     * @param mPage 请求页数
     */
    private String getMoreLoadUrl(int mPage) {
        // Also writes the page field, so the URL and the shared page counter always agree.
        page = mPage;
        String sessionId = MyApplication.getApplication().getSessionID();
        LogUtils.e("sessionId=***");
        // Built the same way as in assignData, so a page's cache key matches whichever method
        // requested it.
        return "http://api.example//personCenter/favorites?sessionId=" + sessionId + "&type=2&page=" + page;
    }

    private void initView() {
        lv_trade_details = (PullToRefreshListView) view.findViewById(R.id.lv_trade_details);
        // A local back_top is looked up here; it starts hidden.
        ImageView back_top = (ImageView) view.findViewById(R.id.back_top);

        commodityList = lv_trade_details.getRefreshableView();
        back_top.setVisibility(View.GONE);
        back_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //先设为true再设为false
                if (!lv_trade_details.getRefreshableView().isStackFromBottom()) {
                    // Toggling stackFromBottom to true and then back to false makes the list lay
                    // out from its top again, which jumps back to the first item.
                    lv_trade_details.getRefreshableView().setStackFromBottom(true);
                }

                lv_trade_details.getRefreshableView().setStackFromBottom(false);
            }
        });
        //设置上拉加载模式
        lv_trade_details.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // Reaching the last item loads the next page and appends it: page 1 becomes 2, the URL
        // asks for page=2, and isRefresh is false.
        lv_trade_details.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                //翻页处理
                page++;
                getData(getMoreLoadUrl(page), false);
            }
        });

    }


    /**
     * 加载关注商品数据
     */
    private void assignData(int page) {
        // Resets paging to the given page. A cached body is applied with isRefresh true, so the
        // fresh response replaces the cached rows instead of adding to them.
        this.page = page;
        String sessionId = MyApplication.getApplication().getSessionID();
        String url = "http://api.example//personCenter/favorites?sessionId=" + sessionId + "&type=2&page=" + page;
        // The session id is masked before logging.
        LogUtils.i(url.replace("sessionId=" + sessionId, "sessionId=***"));
        /**
         * 通过数据缓存类 获取缓存的数据信息
         */
        String result = ACache.get(context).getAsString(url);
        if (!TextUtils.isEmpty(result)) {
            processData(result, true);
        }
        getData(url, true);
    }

    private void processData(String result, boolean isRefresh) {
        // A first, lighter parse reads only the status. If that parse returns null, the body is
        // ignored.
        BasicBean basicBean = GsonUtils.changeGsonToBean(result, BasicBean.class);
        if (basicBean == null) {
            return;
        }
        // A successful body hides the empty-state panel before the rows are applied.
        if (basicBean.status.equals("true")) {
            if(ll_no_attention.getVisibility()== View.VISIBLE){
                ll_no_attention.setVisibility(View.GONE);
            }
            ConcernAboutMeDTO concernAbout = GsonUtils.changeGsonToBean(result, ConcernAboutMeDTO.class);

            LogUtils.i(result);
            if (concernAbout != null) {
                if (concernAbout.getData() != null) {
                    if( data != null){
                        // Refresh replaces the rows and load-more appends them: 10 cached rows and
                        // a 10-row refresh leave 10, then page 2 with 10 more gives 20.
                        if (isRefresh) {
                            data.clear();
                            for (int i = 0; i < concernAbout.getData().size(); i++) {
                                data.add(concernAbout.getData().get(i));
                            }

                        } else {
                            for (int i = 0; i < concernAbout.getData().size(); i++) {
                                data.add(concernAbout.getData().get(i));
                            }
                        }

                        // The adapter is created on the first successful load and only notified
                        // afterwards.
                        if (concernAboutMeAdapter == null) {
                            concernAboutMeAdapter = new ConcernAboutMeAdapter(context, data);
                            lv_trade_details.getRefreshableView().setAdapter(concernAboutMeAdapter);
                        } else {
                            concernAboutMeAdapter.notifyDataSetChanged();
                        }
                    }
                    // The pull indicator is completed whether or not the body carried data.
                    lv_trade_details.onRefreshComplete();
                } else {
                    lv_trade_details.onRefreshComplete();
                }
                // The click listener is reset on each successful parse.
                lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent();
                        intent.putExtra("page", 4);
                        // position is offset by one because the refreshable list puts a header row
                        // before the data, so position 1 maps to data index 0.
                        MyApplication.getApplication().setProductId(data.get(position - 1).getCollectId());

                        intent.setClass(context, ProductDetailsActivity.class);
                        startActivity(intent);
                    }
                });
            }
        } else {
            // A non-"true" first page shows the empty-state panel. A later page rolls page back,
            // so the next trigger asks for the same page: failing on 3 drops to 2, and the next
            // trigger retries 3.
            if (page == 1) {
                if (ll_no_attention.getVisibility() != View.VISIBLE) {
                    ll_no_attention.setVisibility(View.VISIBLE);
                }
            } else if(page>1){
                page--;
            }

        }

    }

    private void getData(final String url, final boolean isRefresh) {

         load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // The overlay is shown only for first-page loads, not for appended pages.
                if (page == 1) {
                    SVProgressHUD.showWithStatus(context, getString(R.string.loading_dialog), SVProgressHUD.SVProgressHUDMaskType.Black);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SVProgressHUD.dismiss(context);
                LogUtils.i("请求失败");
                lv_trade_details.onRefreshComplete();
                // Only load-more requests roll the page counter back; a refresh stays on page 1.
                if (!isRefresh && page > 1) {
                    page--;
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SVProgressHUD.dismiss(context);
                // The body is processed before being cached under its own page URL.
                processData(responseInfo.result, isRefresh);
                ACache.get(context).put(url, responseInfo.result);
            }
        });

    }
    @Override
    public void onResume() {
        super.onResume();

        // lv_trade_details is set only after an online initData, so this reload waits until the
        // list exists. On first display it repeats the page-1 load that onCreateView already
        // started.
        if (lv_trade_details != null) {
            assignData(1);
        }
    }
}
