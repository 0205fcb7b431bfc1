/*
 * Shows the signed-in user's purchase inquiries in a pull-to-refresh list, filtered by one of five
 * status codes picked from a drop-down popup. LoadingNetworkData posts the session id, a status
 * code and the shared page counter to the list endpoint. Its response either replaces the list
 * (first load, refresh, filter change) or appends to it (load more), and nullViewIsShow then
 * chooses between the list and the empty view. MyAdapter draws each row with swipe actions that
 * depend on stateFlage, and it sends close or delete requests that remove the row once the server
 * reports success. All requests go through one lazily created Volley queue, which is stopped in
 * onDestroy.
 */
package com.velnotec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.base.BaseActivity;
import com.velnotec.bean.BasicBean;
import com.velnotec.bean.ReleaseListBean;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtil;
import com.velnotec.view.PullToRefreshAndLoadMore.PullListView;
import com.velnotec.view.PullToRefreshAndLoadMore.PullToRefreshLayout;
import com.velnotec.view.ShoppingCartItemView;
import com.velnotec.view.svprogresshud.SVProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我发布的页面
 */
public class MyReleaseActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    private RelativeLayout titleRelease1;
    private LinearLayout layout_return;
    private TextView top_title_text;
    private ImageView im_release_choose;
    private ImageView btn_back;
    /**
     * The popup content is inflated once in initView and reused by every PopupWindow built around
     * it, so the filter listeners set in initData stay attached.
     */
    private View popuView;
    /**
     * Created lazily by showAndColsePopu and reset to null by closePopu.
     */
    private PopupWindow popupWindow;
    private TextView tv_release_underway;
    private TextView tv_release_examination;
    private TextView tv_release_refuse;
    private TextView tv_release_close;
    private TextView tv_release_overdue;
    private RelativeLayout layout_top;
    private TextView tv_release_state;
    private View view_cover;
    private LinearLayout view_notnetwork;
    private ImageView iv_notNetworkPage;
    /**
     * 刷新控件
     */
    private PullToRefreshLayout refreshView;
    /**
     * 上拉加载下拉刷新listView
     */
    private PullListView pullListView;
    /**
     * Holds the last parsed list response; both parse methods overwrite it.
     */
    private ReleaseListBean releaseListBean;
    private MyAdapter myAdapter;
    /**
     * Used to dismiss the progress HUD 600 ms after a result is shown.
     */
    private Handler mHandler;
    private RelativeLayout rl_layout_null;
    private RelativeLayout rl_refresh_add;
    /**
     * Status code of the current filter. The default "Y" matches the UNDERWAY default of
     * stateFlage and the first request in initData. Refresh, load more and the retry image all
     * resend this value.
     */
    private String state = "Y";

    /**
     * 1-based page sent with every list request. Filter changes and refresh reset it to 1, and
     * load more increments it.
     */
    private int page = 1;
    /**
     * Page count from the last parsed response; onLoadMore stops requesting once page passes it.
     */
    private int totalPages;
    /**
     * True while a list request is outstanding; onRefresh checks it so that a pull does not stack
     * a second request.
     */
    private boolean isLoading = false;
    private boolean refreshFlage = true;
    /**
     * 进行中
     */
    private final int UNDERWAY = 0;
    /**
     * 审核退回
     */
    private final int AUDIT = 1;
    /**
     * 拒绝退回
     */
    private final int REFUSE = 2;
    /**
     * 关闭退回
     */
    private final int CLOSE = 3;
    /**
     * 过期退回
     */
    private final int OVERDUE = 4;
    /**
     * Decides which swipe actions getView shows, so it must change together with state.
     */
    private int stateFlage = UNDERWAY;
    /**
     * Backing list for MyAdapter. Rows from every page build up here, and close or delete removes
     * single entries.
     */
    private List<ReleaseListBean.DataEntity.InquiryMobileListEntity> moreReleaseList;
    private String sessionId = null;
    private List<ReleaseListBean.DataEntity.InquiryMobileListEntity> releaseList;
    private View mView;
    /**
     * Created on first use by obtainRequestQueue and shared by the list, close and delete
     * requests.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is inflated by hand and kept in mView; initView then finds its children
        // through the activity.
        mView = LayoutInflater.from(this).inflate(R.layout.activity_release_demand, null);
        setContentView(mView);
        initView();
        // initView must run first, because initData attaches listeners to the views it finds.
        initData();
    }

    /**
     * Builds the queue once, from the application context rather than the activity, so later calls
     * reuse the same queue.
     */
    private RequestQueue obtainRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(MyApplication.getApplication());
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers so that no queued request is sent after the activity is
        // destroyed. The null check covers an activity that never made a request.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    @Override
    protected void initView() {
        layout_top = (RelativeLayout) findViewById(R.id.layout_top);
        layout_return = (LinearLayout) findViewById(R.id.layout_return);
        top_title_text = (TextView) findViewById(R.id.top_title);
        im_release_choose = (ImageView) findViewById(R.id.im_release_choose);
        // The filter options live in a separate inflated layout, so their views are found through
        // popuView and not through the activity.
        popuView = View.inflate(this, R.layout.popu_release_start, null);
        view_cover = popuView.findViewById(R.id.view_cover);
        tv_release_underway = (TextView) popuView.findViewById(R.id.tv_release_underway);
        tv_release_examination = (TextView) popuView.findViewById(R.id.tv_release_examination);
        tv_release_refuse = (TextView) popuView.findViewById(R.id.tv_release_refuse);
        tv_release_close = (TextView) popuView.findViewById(R.id.tv_release_close);
        tv_release_overdue = (TextView) popuView.findViewById(R.id.tv_release_overdue);
        tv_release_state = (TextView) findViewById(R.id.tv_release_state);
        view_notnetwork = (LinearLayout) findViewById(R.id.ll_no_net);
        refreshView = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        pullListView = (PullListView) findViewById(R.id.pullListView);
        rl_refresh_add = (RelativeLayout) findViewById(R.id.rl_refresh_add);
        rl_layout_null = (RelativeLayout) findViewById(R.id.rl_layout_null);
        iv_notNetworkPage = (ImageView) findViewById(R.id.iv_NotNetworkPage);
        btn_back = (ImageView) findViewById(R.id.btn_back);

        //设置聚焦的事件
        btn_back.setEnabled(true);
        btn_back.setFocusable(true);
    }

    @Override
    protected void initData() {
        moreReleaseList = new ArrayList<>();
        mHandler = new Handler();
        // The session id is read once here and reused by every list, close and delete request
        // while the activity lives.
        sessionId = MyApplication.getApplication().getSessionID();
        //修改标题内容
        top_title_text.setText("我发布的采购");
        im_release_choose.setOnClickListener(this);
        view_cover.setOnClickListener(this);
        tv_release_underway.setOnClickListener(this);
        tv_release_examination.setOnClickListener(this);
        tv_release_refuse.setOnClickListener(this);
        tv_release_close.setOnClickListener(this);
        tv_release_overdue.setOnClickListener(this);
        layout_return.setOnClickListener(this);
        refreshView.setOnRefreshListener(this);
        rl_refresh_add.setOnClickListener(this);
        iv_notNetworkPage.setOnClickListener(this);
        btn_back.setOnClickListener(this);

        // The first load uses status "Y" in replace mode, matching the default state and
        // stateFlage. The adapter is attached on the next lines, which still comes before the
        // response, because Volley delivers responses on the main thread after this method
        // returns.
        LoadingNetworkData("Y", getString(R.string.loading_dialog), getString(R.string.load_succeed_dialog), getString(R.string.load_failure_dialog), true);
        myAdapter = new MyAdapter();
        pullListView.setAdapter(myAdapter);
    }

    /**
     * Called after every list response and every close or delete response. With no rows it shows
     * the empty layout and turns off both pull gestures. Otherwise it shows the list and turns
     * both back on, and refreshFinish gets the matching true or false.
     */
    public void nullViewIsShow() {
        if (moreReleaseList.size() <= 0) {
            rl_layout_null.setVisibility(View.VISIBLE);
            pullListView.setVisibility(View.GONE);
            refreshView.refreshFinish(false);
            pullListView.setPullDownEnable(false);
            pullListView.setPullUpEnable(false);
        } else {
            rl_layout_null.setVisibility(View.GONE);
            pullListView.setVisibility(View.VISIBLE);
            refreshView.refreshFinish(true);
            pullListView.setPullDownEnable(true);
            pullListView.setPullUpEnable(true);
        }
    }

    /**
     * The state parameter shadows the field, so getParams sends the argument given here, even
     * though the onClick branches set the field only after calling this method. loadType true
     * clears and replaces the list; false appends the next page.
     */
    public void LoadingNetworkData(String state, final String loadingStr, final String loadedSucceedStr, final String loadFailureStr, final boolean loadType) {
        isLoading = true;
        String url = "http://mall.example//inquiry/getInquiryQuotationList";
        // Only onRefresh passes "刷新中". In that case no HUD is shown, and the pull header alone
        // shows progress.
        if (!"刷新中".equals(loadingStr)) {
            SVProgressHUD.showWithStatus(this, loadingStr);
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Closes the pull header in both modes before the data is applied.
                refreshView.refreshFinish(true);
                isLoading = false;
                if (loadType) {
                    // The list is cleared here in the response, not before the request, so the old
                    // rows stay visible until new data arrives, and they are dropped only on
                    // success.
                    moreReleaseList.clear();
                    LogUtil.Error("Test", "字符串=" + s);
                    analystJsonData(s);
                } else {
                    moreJsonData(s);
                }
                // A success hides the no-network page and shows the refresh layout. nullViewIsShow
                // then picks the list or the empty view from the row count.
                view_notnetwork.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                rl_layout_null.setVisibility(View.GONE);
                nullViewIsShow();
                // The HUD is dismissed 600 ms later through mHandler, on both the success path and
                // the error path.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.dismiss(MyReleaseActivity.this);
                    }
                }, 600);
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        SVProgressHUD.showErrorWithStatus(MyReleaseActivity.this, loadFailureStr);
                        // A failed load more undoes the increment made in onLoadMore, so the same
                        // page is asked for next time. For example, a failure fetching page 3
                        // leaves page at 2.
                        if (!loadType) {
                            page = page - 1;
                        }
                        refreshView.refreshFinish(true);
                        isLoading = false;
                        // Any list failure replaces the whole list area with the no-network page,
                        // whose image calls LoadingNetworkData again with the current state.
                        view_notnetwork.setVisibility(View.VISIBLE);
                        refreshView.setVisibility(View.GONE);
                        rl_layout_null.setVisibility(View.GONE);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SVProgressHUD.dismiss(MyReleaseActivity.this);
                            }
                        }, 600);
                    }
                }) {
            /**
             * 重写，将参数传入方法内
             * @return Map<Sting,String>
             * @throws AuthFailureError
             */
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("sessionId", sessionId);
                // Sends the state argument of LoadingNetworkData. page, by contrast, is the field,
                // read when Volley builds the request body.
                params.put("state", state);
                params.put("page", page + "");
                return params;
            }
        };
        // Tagging with the activity lets cancelAll drop an earlier list request still in flight,
        // so a quick filter switch cannot let an older response overwrite the newer one. Close and
        // delete requests carry no tag and are not cancelled here.
        stringRequest.setTag(this);
        RequestQueue requestQueue = obtainRequestQueue();
        // cancelAll must run before add, or it would also cancel the request just built.
        requestQueue.cancelAll(this);
        requestQueue.add(stringRequest);
    }


    /**
     * Handles back, the popup toggle, the create screen, the five filter options, the popup's
     * cover and the retry image.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                LogUtil.Error("Test", "反");
                finish();
                break;

            case R.id.layout_return:
                LogUtil.Error("Test", "反");
                finish();
                break;
            case R.id.im_release_choose:
                showAndColsePopu();
                break;
            // Opens the inquiry creation screen with request code 0; onActivityResult reacts to
            // its result code.
            case R.id.rl_refresh_add:
                Intent intent = new Intent(this, Inquiry_MainActivity.class);
                this.startActivityForResult(intent, 0);
                break;
            // Each filter option closes the popup, sets the label, resets page to 1 and reloads in
            // replace mode with its code: Y underway, N audit, R refuse, C close, P overdue. The
            // state and stateFlage fields are set after the call. This still comes before the
            // response arrives on the main thread, so getView sees the new flag.
            case R.id.tv_release_underway:
                closePopu();
                setStateText("进行中");
                page = 1;
                LoadingNetworkData("Y", "加载中", "加载成功", "加载失败", true);
                state = "Y";
                stateFlage = UNDERWAY;
                break;
            case R.id.tv_release_examination:
                closePopu();
                setStateText("审核中");
                page = 1;
                LoadingNetworkData("N", "加载中", "加载成功", "加载失败", true);
                state = "N";
                stateFlage = AUDIT;
                break;
            case R.id.tv_release_refuse:
                closePopu();
                setStateText("已被拒");
                page = 1;
                LoadingNetworkData("R", "加载中", "加载成功", "加载失败", true);
                stateFlage = REFUSE;
                state = "R";
                break;
            case R.id.tv_release_close:
                closePopu();
                setStateText("已关闭");
                page = 1;
                LoadingNetworkData("C", "加载中", "加载成功", "加载失败", true);
                stateFlage = CLOSE;
                state = "C";
                break;
            case R.id.tv_release_overdue:
                closePopu();
                setStateText("已过期");
                page = 1;
                LoadingNetworkData("P", "加载中", "加载成功", "加载失败", true);
                stateFlage = OVERDUE;
                state = "P";
                break;
            case R.id.view_cover:
                closePopu();
                break;
            // Retry reloads in replace mode with the current state and whatever page is stored at
            // that moment.
            case R.id.iv_NotNetworkPage:
                LoadingNetworkData(state, "加载中", "加载成功", "加载失败", true);
                break;
        }
    }

    /**
     * A result code of 1 from either started screen (request code 0 or 2) switches the list to the
     * audit filter "N" and reloads from page 1. Any other result leaves the list as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.Error("Test", "requestCode=" + requestCode + "  resultCode  =" + resultCode);
        if (resultCode == 1) {
            setStateText("审核中");
            page = 1;
            LoadingNetworkData("N", "加载中", "加载成功", "加载失败", true);
            state = "N";
            stateFlage = AUDIT;
        }
    }


    /**
     * 首次加载及刷新的解析
     *
     * @param jsonStr String返回来的字符串
     */
    private void analystJsonData(String jsonStr) {
        LogUtil.Error("Test", jsonStr);
        releaseListBean = GsonUtils.changeGsonToBean(jsonStr, ReleaseListBean.class);
        // If parsing gives null, the list stays cleared and the adapter is not notified here.
        // nullViewIsShow, which the caller runs next, then shows the empty view.
        if (releaseListBean != null) {
            totalPages = releaseListBean.getData().getTotalPages();
            moreReleaseList.addAll(releaseListBean.getData().getInquiryMobileList());
            myAdapter.notifyDataSetChanged();
            // Pull-up is enabled only when at least 20 rows are held; for example, 12 rows turns
            // it off. nullViewIsShow, which the caller runs right after this, sets pull-up again
            // based only on whether the list is empty.
            pullListView.setPullUpEnable(moreReleaseList.size() >= 20);
        }
    }

    /**
     * 加载更多的解析
     *
     * @param dataStr String返回来的字符串
     */
    private void moreJsonData(String dataStr) {
        // Works like analystJsonData but without clearing and without the 20-row check. The new
        // page's rows are appended after those already shown, and totalPages is refreshed from the
        // response.
        releaseListBean = GsonUtils.changeGsonToBean(dataStr, ReleaseListBean.class);
        if (releaseListBean != null) {
            totalPages = releaseListBean.getData().getTotalPages();
            moreReleaseList.addAll(releaseListBean.getData().getInquiryMobileList());
            //更新数据适配器
            myAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 用于显示隐藏PopuWindow
     */
    public void showAndColsePopu() {
        // On first open the window is built around the shared popuView: not focusable, full width
        // and as tall as its content.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        }
        // The choose icon switches between two images to match whether the popup is open.
        if (popupWindow.isShowing()) {
            im_release_choose.setBackgroundResource(R.mipmap.icon_buy_choice);
            popupWindow.dismiss();
        } else {
            im_release_choose.setBackgroundResource(R.mipmap.icon_buy_choice2);
            // Anchored below the top bar, so the filter options drop down from it.
            popupWindow.showAsDropDown(layout_top);
        }
    }

    /**
     * 如果Pop显示自动关闭
     */
    public void closePopu() {
        // Does nothing when no popup is open, so the filter options can call it in every case.
        if (popupWindow != null && popupWindow.isShowing()) {
            im_release_choose.setBackgroundResource(R.mipmap.icon_buy_choice);
            popupWindow.dismiss();
            // Dropping the window means the next showAndColsePopu builds a new one, while popuView
            // itself is reused.
            popupWindow = null;
        }
    }

    /**
     * 设置TexeView
     */
    public void setStateText(String str) {
        if (tv_release_state != null) {
            tv_release_state.setText(str);
        }
    }


    /**
     * A pull refresh reloads page 1 of the current filter in replace mode, and is skipped while
     * another list request is pending. Passing "刷新中" keeps the HUD hidden.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        //刷新完成后重新设置数据
        pullListView.setPullUpEnable(moreReleaseList.size() >= 20);
        if (!isLoading) {
            page = 1;
            LoadingNetworkData(state, "刷新中", "刷新完成", "刷新失败", true);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The page is advanced before the limit check. With totalPages 3 and page 3, page becomes
        // 4 and 3 < 4, so only the footer is closed and no request is sent.
        page = page + 1;
        if (totalPages < page) {
            refreshView.refreshFinish(true);
        } else {
            pullListView.setPullUpEnable(moreReleaseList.size() >= 20);
            LoadingNetworkData(state, "加载中", "加载成功", "加载失败", false);
        }
    }

    /**
     * Any new intent delivered to this activity switches to the audit filter "N" and reloads from
     * page 1, the same as a result code of 1 in onActivityResult.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String flag = intent.getStringExtra("flag");
        setStateText("审核中");
        page = 1;
        LoadingNetworkData("N", "加载中", "加载成功", "加载失败", true);
        state = "N";
        stateFlage = AUDIT;
    }

    /**
     * Adapter over moreReleaseList. Rows are reached by position, so getItem and getItemId carry
     * no data.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return moreReleaseList != null ? moreReleaseList.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Reuses row views through a ViewHolder kept as the view's tag, so the findViewById
         * lookups run only for newly inflated rows.
         */
        @Override
        public View getView(final int i, View conView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (conView == null) {
                viewHolder = new ViewHolder();
                conView = View.inflate(MyApplication.getApplication(), R.layout.item_release_main, null);
                //添加左边整体
                viewHolder.refresh_control = (ShoppingCartItemView) conView.findViewById(R.id.refresh_control);
                //右边内容显示
                viewHolder.rl_release_content = (RelativeLayout) conView.findViewById(R.id.rl_release_content);
                viewHolder.tvReleaseContent = (TextView) conView.findViewById(R.id.tv_release_content);
                viewHolder.tv_release_time = (TextView) conView.findViewById(R.id.tv_release_time);
                viewHolder.ll_release_close = (LinearLayout) conView.findViewById(R.id.ll_release_close);
                viewHolder.ll_release_remove = (LinearLayout) conView.findViewById(R.id.ll_release_remove);
                conView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) conView.getTag();
            }

            // Swipe setup follows the current filter. Underway rows show the close action, call
            // showMoveToFavoriteView and use auto-open length 2. Other filters hide both and use
            // length 1, and audit then overrides the length to 0. Every path sets all three, which
            // a recycled row needs because it keeps its previous setup.
            if (stateFlage == UNDERWAY) {
                viewHolder.ll_release_close.setVisibility(View.VISIBLE);
                viewHolder.refresh_control.showMoveToFavoriteView();
                viewHolder.refresh_control.setAutoOpenLength(2);
            } else {
                viewHolder.ll_release_close.setVisibility(View.GONE);
                viewHolder.refresh_control.hideMoveToFavoriteView();
                viewHolder.refresh_control.setAutoOpenLength(1);
            }
            if (stateFlage == AUDIT) {
                viewHolder.refresh_control.setAutoOpenLength(0);
            }

            // Captured as final for the listeners below. Each getView call replaces those
            // listeners, so a recycled view always acts on its current row.
            final ReleaseListBean.DataEntity.InquiryMobileListEntity inquiryMobileListEntity = moreReleaseList.get(i);
            viewHolder.tvReleaseContent.setText(inquiryMobileListEntity.getInquiryName());
            viewHolder.tv_release_time.setText(inquiryMobileListEntity.getExpireDate());
            // A tap on the row opens the detail screen with the inquiry's id and state, using
            // request code 2, so onActivityResult can switch filters when it returns 1.
            viewHolder.refresh_control.setMyOnClickListener(new ShoppingCartItemView.MyOnClickListener() {
                @Override
                public void OnClick(ShoppingCartItemView ShoppingCartItemView, boolean isOpen) {
                    Intent intent = new Intent(MyReleaseActivity.this, IReleasePurchaseDetailsActivity.class);
                    intent.putExtra("id", inquiryMobileListEntity.getId());
                    intent.putExtra("state", inquiryMobileListEntity.getState());
                    LogUtil.Error("Test", "id=" + inquiryMobileListEntity.getId() + "   state=" + inquiryMobileListEntity.getState());
                    MyReleaseActivity.this.startActivityForResult(intent, 2);
                }
            });

            viewHolder.ll_release_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is wrapped as ['id'] in the query string, the session id is appended,
                    // and the request is POSTed to the close endpoint. The position i is passed so
                    // that the request can capture the row.
                    String url = "http://mall.example//inquiry/shutInquiryQuotation?" + "id=" + "['" + inquiryMobileListEntity.getId() + "']" + "&sessionId=" + sessionId;
                    closeAndDeleteNetworkRequest(url, i, getString(R.string.close_the_success_dialog), getString(R.string.shutdown_failure_dialog));
                }
            });

            viewHolder.ll_release_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same shape as the close request, but aimed at the delete endpoint.
                    final String URL = "http://mall.example//inquiry/delInquiryQuotation?" + "id=" + "['" + inquiryMobileListEntity.getId() + "']" + "&sessionId=" + sessionId;
                    closeAndDeleteNetworkRequest(URL, i, getString(R.string.deleted_successfully_dialog), getString(R.string.delete_failed_dialog));
                    // This refresh runs before the server answers, so the row is still present;
                    // the removal happens in the response handler of closeAndDeleteNetworkRequest.
                    notifyDataSetChanged();
                }
            });
            return conView;
        }

        /**
         * 边删除边更新
         */
        public void closeAndDeleteNetworkRequest(String url, final int i, final String succeedStr, final String FailureStr) {
            // The entity is captured at call time and later removed as an object, not by index, so
            // a change to the list before the response cannot remove a different row.
            final ReleaseListBean.DataEntity.InquiryMobileListEntity item = moreReleaseList.get(i);
            SVProgressHUD.showWithStatus(MyReleaseActivity.this, getString(R.string.present_dialog));
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    BasicBean reply = GsonUtils.changeGsonToBean(s, BasicBean.class);
                    // Success means a reply that parses and whose status is exactly "true". A null
                    // parse or any other status counts as failure, and the row stays.
                    boolean succeed = reply != null && "true".equals(reply.status);
                    if (succeed) {
                        moreReleaseList.remove(item);
                    }
                    // The adapter is notified and nullViewIsShow runs on both success and failure,
                    // so deleting the last row switches to the empty view.
                    notifyDataSetChanged();
                    view_notnetwork.setVisibility(View.GONE);
                    refreshView.setVisibility(View.VISIBLE);
                    rl_layout_null.setVisibility(View.GONE);
                    nullViewIsShow();
                    if (succeed) {
                        SVProgressHUD.showSuccessWithStatus(MyReleaseActivity.this, succeedStr);
                    } else {
                        SVProgressHUD.showErrorWithStatus(MyReleaseActivity.this, FailureStr);
                    }
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SVProgressHUD.dismiss(MyReleaseActivity.this);
                        }
                    }, 600);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // A transport failure shows the no-network page, just as a failed list load
                    // does, even though the list itself loaded earlier.
                    view_notnetwork.setVisibility(View.VISIBLE);
                    refreshView.setVisibility(View.GONE);
                    rl_layout_null.setVisibility(View.GONE);
                    SVProgressHUD.showErrorWithStatus(MyReleaseActivity.this, FailureStr);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SVProgressHUD.dismiss(MyReleaseActivity.this);
                        }
                    }, 600);
                }
            });
            // Added without a tag, so the cancelAll of a later list request leaves it running.
            obtainRequestQueue().add(stringRequest);
        }

        /**
         * Holds one row's child views so that getView skips repeated lookups on recycled rows.
         */
        class ViewHolder {
            private ShoppingCartItemView refresh_control;
            private RelativeLayout rl_release_content;
            private TextView tvReleaseContent;
            private TextView tv_release_time;
            private LinearLayout ll_release_close;
            private LinearLayout ll_release_remove;
        }
    }
}
