/*
 * Shows company search results for the app-wide search keyword as a paged pull-to-refresh list, 20
 * rows per request. When the network is up, initData wires the views, and assignData draws any
 * cached JSON for page 1 at once and then always asks the server. processData parses each reply
 * into searchResultList, which the adapter reads. When the last row becomes visible, page is
 * bumped and the next page is appended; a failed append rolls page back. The page field is shared
 * by the URL builders and the loading-dialog check, so it must match the request in flight.
 */
package com.velnotec.fragment;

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
import com.velnotec.activity.CompanyDetailsActivity;
import com.velnotec.adapter.SearchCompanyAdapter;
import com.velnotec.base.BaseFragment;
import com.velnotec.bean.SearchResultCompanyDTO;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class CompanyDetailCompositeFragment extends BaseFragment {

    private View view;
    private PullToRefreshListView lv_trade_details;
    /**
     * 1-based page of the newest request; set by getMoreLoadUrl and assignData, and read by
     * getData's loading-dialog check.
     */
    private int page = 1;
    private SearchCompanyAdapter searchCompanyAdapter;
    private TextView products_content_label;
    /**
     * Page count reported by the server. It stays 1 until a reply arrives, and 0 means no results,
     * which swaps in the no-data panel.
     */
    private int totalPages = 1;
    private String keyword;
    /**
     * The same list object the adapter holds, so after creation it is only cleared and refilled,
     * never replaced.
     */
    private List<SearchResultCompanyDTO.DataEntity.CompanyListEntity> searchResultList;
    private ListView commodityList;
    private ImageView back_top;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in a field and reused when the fragment's view is created
        // again, but initData still runs each time, so the network check and the fetch repeat.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_search_listview, container, false);
        }
        initData();
        return view;
    }

    /**
     * 根据网络来判断逻辑
     */
    private void initData() {
        // 隐藏SVProgressHUD
        SVProgressHUD.dismiss(context);
        LinearLayout ll_no_net = (LinearLayout) view.findViewById(R.id.ll_no_net);
        LinearLayout ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
        LinearLayout ll_no_order = (LinearLayout) view.findViewById(R.id.ll_no_order);
        back_top = (ImageView) view.findViewById(R.id.back_top);
        // NetWorkHelper returns an int status; only 0 is treated as offline, and any other value
        // goes on to load.
        int isNet_status = NetWorkHelper.isNetWorkAvailable(context);
        //  0表示没有网络
        if (isNet_status == 0) {
            ll_no_net.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
            ll_no_order.setVisibility(View.GONE);
            // Tapping the offline panel shows the loading dialog and reruns this whole method, so
            // the check repeats until a connection is found; the dialog is dismissed at the top of
            // that next run.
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
            // The keyword is read fresh on every online pass, so a new search term stored on the
            // application is picked up when the view is created again.
            keyword = MyApplication.getApplication().getKeyWord();
            // Created only once, so the adapter, once built, keeps pointing at the same list.
            if (searchResultList == null) {
                searchResultList = new ArrayList<>();
            }
            initView();
            assignData(1);
        }
    }

    /**
     * Records pageNum as the current page before building the URL. start=0 and rows=20 stay fixed
     * and only the page parameter moves, e.g. pageNum 3 ends the URL with &page=3.
     */
    private String getMoreLoadUrl(int pageNum) {
        page = pageNum;
        return "http://api.shop.example/search/company?start=0&rows=20" + "&keyword=" + encodeKeyword() + "&page=" + page;
    }

    /**
     * Encodes the keyword as UTF-8 for the query string, so a space becomes '+'. A null keyword
     * returns null, which the callers' string concatenation writes as the text null. If the
     * encoding is refused, the raw keyword is used instead.
     */
    private String encodeKeyword() {
        if (keyword == null) {
            return null;
        }
        try {
            return URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return keyword;
        }
    }

    /**
     * 初始化各类View
     */
    private void initView() {
        lv_trade_details = (PullToRefreshListView) view.findViewById(R.id.lv_trade_details);
        ImageView back_top = (ImageView) view.findViewById(R.id.back_top);
        products_content_label = (TextView) view.findViewById(R.id.products_content_label);
        commodityList = lv_trade_details.getRefreshableView();
        back_top.setVisibility(View.GONE);
        // Switches stack-from-bottom on if it is off and then always off, so the list ends up
        // stacking from the top; no explicit scroll call is made.
        back_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!lv_trade_details.getRefreshableView().isStackFromBottom()) {
                    lv_trade_details.getRefreshableView().setStackFromBottom(true);
                }
                lv_trade_details.getRefreshableView().setStackFromBottom(false);
            }
        });
        // Only the bottom edge can be pulled and there is no pull-down refresh, so later pages
        // come only from the last-item listener below.
        lv_trade_details.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lv_trade_details.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Fires whenever the last row becomes visible, even while an earlier append is
                // still in flight. Page is advanced first and getMoreLoadUrl stores it again, e.g.
                // page 1 becomes 2 and the request asks for page=2.
                page++;
                getData(getMoreLoadUrl(page), false);  //加载更多
            }
        });
        initEvent();
    }


    /**
     * 获取服务器的数据
     *
     * @param pageNum
     */
    private void assignData(int pageNum) {
        // Sets page before anything else, so getData's onStart sees page 1 and shows the loading
        // dialog.
        page = pageNum;
        String url = "http://api.shop.example/search/company?start=0&rows=20" + "&keyword=" + encodeKeyword() + "&page=" + pageNum;
        LogUtils.i(url);

        // The last reply stored under this exact URL is drawn at once, and the network request
        // that follows always refreshes it. The cache key holds the keyword and page, so each
        // search term has its own entry.
        String json = ACache.get(context).getAsString(url);
        if (!TextUtils.isEmpty(json)) {
            processData(json, true);
        }
        getData(url, true);
    }

    private void processData(String json, boolean isRefresh) {
        // When parsing gives null, the final else branch shows the no-data panel.
        SearchResultCompanyDTO searchResultDTO = GsonUtils.changeGsonToBean(json, SearchResultCompanyDTO.class);
        LogUtils.i(json);
        if (searchResultDTO != null) {
            // The status is compared as the string "true". Any other status skips the list update
            // and the click listener, but totalPages is still read below.
            if (searchResultDTO.getStatus().equals("true")) {   //根据服务器返回的状态来判断需不需要进行数据更新
                if (searchResultDTO.getData().getCompanyList() != null) {
                    if (searchResultList != null) {
                        // A refresh clears the list first, so the network copy of page 1 replaces
                        // the cached copy instead of doubling it; an append keeps the existing
                        // rows and adds the new page after them.
                        if (isRefresh) {
                            searchResultList.clear();
                            for (int i = 0; i < searchResultDTO.getData().getCompanyList().size(); i++) {
                                searchResultList.add(searchResultDTO.getData().getCompanyList().get(i));
                            }
                        } else {
                            for (int i = 0; i < searchResultDTO.getData().getCompanyList().size(); i++) {
                                searchResultList.add(searchResultDTO.getData().getCompanyList().get(i));
                            }
                        }
                        // 设置适配器
                        if (searchCompanyAdapter == null) {
                            searchCompanyAdapter = new SearchCompanyAdapter(context, searchResultList);
                            lv_trade_details.getRefreshableView().setAdapter(searchCompanyAdapter);
                        } else {
                            searchCompanyAdapter.notifyDataSetChanged();
                        }

                    }
                    // Ends the pull-to-end loading state whether or not the reply carried a
                    // company list.
                    lv_trade_details.onRefreshComplete();
                } else {
                    lv_trade_details.onRefreshComplete();
                }

                // position - 1 is used because the pull-to-refresh list puts a loading header
                // before the first data row, so the first company arrives as position 1 and maps
                // to index 0. The chosen company is passed through the application object rather
                // than the intent.
                lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent();
                        MyApplication.getApplication().setSearchResultCompanyDTO(searchResultList.get(position - 1));
                        intent.setClass(context, CompanyDetailsActivity.class);
                        context.startActivity(intent);
                    }
                });
            }

            // Read even when the status is not "true"; a count of 0 hides the page label and shows
            // the no-data panel.
            totalPages = searchResultDTO.getData().getTotalPages();
            if (totalPages == 0) {
                products_content_label.setVisibility(View.GONE);
                LinearLayout ll_no_net = (LinearLayout) view.findViewById(R.id.ll_no_net);
                LinearLayout ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
                LinearLayout ll_no_order = (LinearLayout) view.findViewById(R.id.ll_no_order);
                ll_no_net.setVisibility(View.GONE);
                ll_no_order.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);
            }

        } else {
            LinearLayout ll_no_net = (LinearLayout) view.findViewById(R.id.ll_no_net);
            LinearLayout ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
            LinearLayout ll_no_order = (LinearLayout) view.findViewById(R.id.ll_no_order);
            ll_no_net.setVisibility(View.GONE);
            ll_no_order.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取数据
     *
     * @param url
     * @param isRefresh
     */
    private void getData(final String url, final boolean isRefresh) {
        load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // Only page-1 loads show the blocking dialog, so appends triggered by scrolling
                // run without it.
                if (page == 1) {
                    SVProgressHUD.showWithStatus(context, context.getString(R.string.loading_dialog), SVProgressHUD.SVProgressHUDMaskType.Black);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                SVProgressHUD.dismiss(context);
                // A failed append undoes its page increment, so the next time the last row shows,
                // the same page is requested again, e.g. page 3 falls back to 2 and the retry asks
                // for 3.
                if (!isRefresh) {
                    page--;
                }
                lv_trade_details.onRefreshComplete();
                LogUtils.i("请求失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> response_result) {
                SVProgressHUD.dismiss(context);
                // The reply is drawn before it is cached, and it is cached under the request URL
                // so assignData can find it next time; the page label appears after a successful
                // reply.
                processData(response_result.result, isRefresh);
                ACache.get(context).put(url, response_result.result);
                products_content_label.setVisibility(View.VISIBLE);


            }
        });
    }

    private void initEvent() {
        lv_trade_details.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Maps the last visible position to a 1-based page of 20 rows: position 45 gives
                // 45 / 20 = 2, shown as 3/totalPages.
                int lastItem = commodityList.getLastVisiblePosition();
                int currentPage = lastItem / 20;
                products_content_label.setText(currentPage + 1 + "/" + totalPages);

                // The back-to-top button appears once more than 15 rows have scrolled past the
                // top.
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
        // Start and end are reported in pairs under the same name, so the time on this screen is
        // measured from resume to pause.
        MobclickAgent.onPageStart("CompanyDetailCompositeFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CompanyDetailCompositeFragment");
    }
}
