/*
 * Shows one company's shop page: its header, badges and background, plus a paged, filterable
 * product list. onCreate binds the views, then initData fetches the company on a worker thread.
 * Every worker thread (company info, products, categories, favorites, share callbacks, background
 * image) reports back only by sending a numbered Message to the handler, which updates the UI on
 * the main thread. Message 17 (company loaded) must come first: it fills the header and starts the
 * first product load, and message 1 then rebuilds the list adapter with the loaded company and
 * enables the info, map and phone entries. onResume separately refreshes the favorite state.
 */
package com.velnotec;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.velnotec.adapter.ShopSortAdapter;
import com.velnotec.adapter.StockItemAdapter;
import com.velnotec.bean.CompanyInfoBean;
import com.velnotec.bean.CustomCategoryExtDTO;
import com.velnotec.bean.GeoCoder;
import com.velnotec.bean.Pano;
import com.velnotec.bean.ProductBean;
import com.velnotec.bean.ProductsBean;
import com.velnotec.http.ConstValue;
import com.velnotec.http.CscClient;
import com.velnotec.http.HttpClientUtil;
import com.velnotec.http.ResponBean;
import com.velnotec.imageloader.ImageLoader;
import com.velnotec.member.LoginActivity;
import com.velnotec.util.DialogUtil;
import com.velnotec.util.ImageUrl;
import com.velnotec.util.ImageUtil;
import com.velnotec.util.LogUtil;
import com.velnotec.util.PareJson;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.ResponseCode;
import com.velnotec.util.ToastUtil;
import com.velnotec.view.CustomScrollView;
import com.velnotec.view.ListViewForScrollView;
import com.velnotec.view.PullToRefreshView;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 企业店铺首页
 */
public class ShopActivity extends BaseNoUserActivity implements View.OnClickListener,
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    /**
     * Loads the shop logo in setView, with icon_store_nopic_cir as the fallback drawable.
     */
    private ImageLoader imgLoader;

    private PullToRefreshView refreshView = null;
    private ListViewForScrollView listview;

    private ImageView ivStorePhoto, ivCategory, ivStoreVip, ivStoreShiming, ivStoreShidi;
    private RelativeLayout topBg;

    private TextView tvStoreName, tvStoreAddress, tvStoreDail, tvStoreShare, tvStoreStar, tvStoreMainProducts,
            tvTitle, tvBack;

    private StockItemAdapter stockItemAdapter;

    private Context context;

    /**
     * Backing list for the product adapter. The handler clears it or appends to it in place, so
     * notifyDataSetChanged on the current adapter is enough after a refresh or a load-more.
     */
    private List<ProductBean> list = new ArrayList<ProductBean>();

    private LinearLayout llShopInfo, llWhere, llPhone;

    private RelativeLayout rlMain;
    private RelativeLayout rlTitle;

    private CompanyInfoBean companyInfoBean;

    /**
     * Phone numbers for the call entry, first taken from intent extras; initData replaces them
     * from the company info when the "from" extra is non-empty.
     */
    private String mobile, telephone;

    /**
     * Empty means the shop is not in the user's favorites; otherwise it holds the favorite id that
     * collectCompany sends when deleting.
     */
    private String collectId;
    private LinearLayout llMoreFunction;
    private RelativeLayout rlTop;
    private CustomScrollView scrollView;

    /**
     * One-based page index; initProduct resets it to 1 and LoadMoreData advances it.
     */
    private int pageNo = 1;
    /**
     * Filters sent with every product request. Only cuscategoryid changes here, set when a
     * category is picked in the popup; the others stay empty strings.
     */
    private String cuscategoryid = "", speak = "", orderType = "", sortType = "";
    /**
     * Page size, sent as a string because the request takes all paging values as text.
     */
    private String pageNum = "20";
    /**
     * Total product count last reported by the server; LoadMoreData compares list.size() with it
     * to decide whether another page exists.
     */
    private int countnum;
    private RelativeLayout rlEmpty;
    private LinearLayout llShare, llCollect;
    private ImageView ivShare, ivCollect;
    /**
     * Id of the shop owner taken from the "memberid" extra. It is different from the logged-in
     * user's id, which comes from CscApp.userDTO.
     */
    private String memberId;

    ArrayAdapter<String> adapter;
    String[] str;

    /**
     * Builds the views first because initData's handler messages write into those views; context
     * is set before initView, because the adapters and image loader created there use it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        context = ShopActivity.this;
        initView();
        initData();
    }

    /**
     * Reads the intent extras, binds every view, places the more-function menu and wires the
     * listeners through widgetListener. It starts no network work.
     */
    @Override
    protected void initView() {
        memberId = getIntent().getStringExtra("memberid");
        telephone = getIntent().getStringExtra("telephone");
        mobile = getIntent().getStringExtra("mobile");
        from = getIntent().getStringExtra("from");

        topBg = (RelativeLayout) this.findViewById(R.id.top);
        rlTop = (RelativeLayout) this.findViewById(R.id.top_area);
        // Gives the title bar a semi-transparent black background over the shop header.
        rlTop.setBackgroundResource(R.color.black50);
        // 标题
        tvTitle = (TextView) this.findViewById(R.id.top_title);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        tvTitle.setText("企业店铺");

        // Switches on the right-hand user button and the category button in the shared title bar
        // and gives them the shop page's icons.
        this.findViewById(R.id.layout_user_btn).setVisibility(View.VISIBLE);
        this.findViewById(R.id.btn_back).setBackgroundResource(R.drawable.btn_return);
        this.findViewById(R.id.layout_condition).setVisibility(View.VISIBLE);
        ivCategory = (ImageView) this.findViewById(R.id.top_condition);
        this.findViewById(R.id.top_user_img).setBackgroundResource(R.drawable.btn_top_more_shop);
        this.ivCategory.setImageResource(R.drawable.btn_category);

        rlTitle = (RelativeLayout) this.findViewById(R.id.top_area);

        tvStoreName = (TextView) this.findViewById(R.id.txt_store_name);// 店铺名称

        ivStorePhoto = (ImageView) this.findViewById(R.id.img_store_photo);// 店铺头像
        ivStoreVip = (ImageView) this.findViewById(R.id.img_store_vip);// VIP标识

        ivStoreShiming = (ImageView) this.findViewById(R.id.img_store_shiming);// 实名
        ivStoreShidi = (ImageView) this.findViewById(R.id.img_store_shidi);// 实地

        tvStoreAddress = (TextView) this.findViewById(R.id.txt_store_here);// 地址

        tvStoreDail = (TextView) this.findViewById(R.id.txt_store_dail);// 电话
        tvStoreShare = (TextView) this.findViewById(R.id.txt_store_share);// 分享
        tvStoreStar = (TextView) this.findViewById(R.id.txt_store_star);// 收藏

        tvStoreMainProducts = (TextView) this.findViewById(R.id.txt_store_main_products);// 主营产品

        refreshView = (PullToRefreshView) this.findViewById(R.id.PullToRefreshView);

        rlEmpty = (RelativeLayout) this.findViewById(R.id.layout_no_data);
        tvBack = (TextView) this.rlEmpty.findViewById(R.id.txt_back_home);

        listview = (ListViewForScrollView) this.findViewById(R.id.listview);// 产品列表

        llMoreFunction = (LinearLayout) this.findViewById(R.id.layout_more);

        // 弹出框
        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) llMoreFunction.getLayoutParams();
        // Pins the more-function menu near the top-right corner: a right margin of getPixels(this,
        // 18) plus 20 and a negative top margin, so it overlaps the title bar. For example, if
        // getPixels(this, 1) returned 2, top would be -(2 + 12) = -14.
        int right = ImageUtil.getPixels(this, 18) + 20;
        int top = (ImageUtil.getPixels(this, 1) + 12) * -1;
        lParams.setMargins(0, top, right, 0);// 屏幕右上角顶部
        llMoreFunction.setLayoutParams(lParams);

        llShare = (LinearLayout) this.findViewById(R.id.ll_share);
        ivShare = (ImageView) this.findViewById(R.id.iv_share);

        llCollect = (LinearLayout) this.findViewById(R.id.ll_collect);
        ivCollect = (ImageView) this.findViewById(R.id.iv_collect);

        // 更多信息
        llShopInfo = (LinearLayout) this.findViewById(R.id.ll_shop_info);
        // 去这里
        llWhere = (LinearLayout) this.findViewById(R.id.ll_where);
        // 电话
        llPhone = (LinearLayout) this.findViewById(R.id.ll_phone);

        imgLoader = new ImageLoader(context);

        rlMain = (RelativeLayout) this.findViewById(R.id.rl_main);

        scrollView = (CustomScrollView) this.findViewById(R.id.layout_main);

        widgetListener();

    }

    /**
     * Attaches the click listeners, paging listener, list adapter and double-tap handler. It also
     * shows the initial favorite state, which is empty because collectId is not loaded yet.
     */
    private void widgetListener() {
        setCollectStatus();
        refreshView.setOnFooterRefreshListener(this);
        // Only footer paging is active; with no header listener, the refresh branch of initProduct
        // is reached only through onHeaderRefresh.
        refreshView.setOnHeaderRefreshListener(null);// 不启用下拉刷新
        refreshView.setNeedRefresh(false);// 取消刷新提示
        ivStorePhoto.setOnClickListener(this);
        tvStoreAddress.setOnClickListener(this);
        tvStoreDail.setOnClickListener(this);
        tvStoreShare.setOnClickListener(this);
        tvStoreStar.setOnClickListener(this);

        tvStoreName.setOnClickListener(this);
        ivCategory.setOnClickListener(this);
        llShare.setOnClickListener(this);
        llCollect.setOnClickListener(this);
        llShopInfo.setOnClickListener(this);
        llWhere.setOnClickListener(this);
        llPhone.setOnClickListener(this);

        // The info, map and phone entries stay disabled until message 1 shows that the company and
        // first product page have loaded.
        llShopInfo.setClickable(false);
        llWhere.setClickable(false);
        llPhone.setClickable(false);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // While the more-function menu is open, a tap on a product only closes the menu.
                // Otherwise it opens the product detail page and finishes this shop page.
                if (llMoreFunction.getVisibility() == View.VISIBLE) {
                    llMoreFunction.setVisibility(View.GONE);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("productId", list.get(position).getProductId());
                    intent.putExtra("memberId", list.get(position).getMemberId());
                    intent.setClass(context, SearchDetailActivity.class);
                    startActivity(intent);

                    finish();
                }
            }

        });

        // companyInfoBean is still null here because initData has not returned yet; message 1
        // replaces this adapter with one built from the loaded company.
        stockItemAdapter = new StockItemAdapter(context, list, companyInfoBean);
        listview.setAdapter(stockItemAdapter);

        // The empty-state back button follows the same rule: close the open menu first, otherwise
        // go to MainActivity.
        tvBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (llMoreFunction.getVisibility() == View.VISIBLE) {
                    llMoreFunction.setVisibility(View.GONE);
                } else {
                    toCustomActivity(context, MainActivity.class);
                }
            }
        });

        // 双击标题栏回到顶部
        final long[] mHits = new long[2];
        rlTop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // mHits keeps the last two tap times. Each tap shifts the older one to index 0 and
                // stores the new time. If the tap at index 0 is within 500 ms of now, it was a
                // double tap, and the page scrolls to the top. For example, taps at 1000 and 1300
                // give 1000 >= 800, so it scrolls.
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                if (mHits[0] >= (SystemClock.uptimeMillis() - 500)) {
                    scrollView.scrollTo(0, 0);
                }
            }
        });

    }

    /**
     * Dispatches the header, menu and popup clicks. If the more-function menu is open, any click
     * other than share or collect only closes it.
     */
    @Override
    public void onClick(View v) {
        if (llMoreFunction.getVisibility() == View.VISIBLE && v.getId() != llShare.getId()
                && v.getId() != llCollect.getId()) {
            llMoreFunction.setVisibility(View.GONE);
        } else {

            switch (v.getId()) {
                case R.id.ll_shop_info:// 进入店铺信息
                case R.id.txt_store_name:// 进入店铺信息
                    Intent intent = new Intent();
                    intent.putExtra("companyInfoBean", companyInfoBean);
                    intent.setClass(context, ShopDetailActivity.class);
                    startActivity(intent);

                    break;
                case R.id.ll_where:
                    // Nothing happens until the company has loaded. After that, a stored
                    // coordinate opens MapActivity through goWhere; otherwise a no-location toast
                    // is shown.
                    if (companyInfoBean != null) {
                        String location = companyInfoBean.getCoordinate();
                        if (!TextUtils.isEmpty(location)) {
                            goWhere(context, MapActivity.class, location);
                        } else {

                            ToastUtil.showToast(this, getResources().getString(R.string.shop_no_location));
                        }
                    }
                    break;
                case R.id.ll_share:
                    llMoreFunction.setVisibility(View.GONE);

                    // Share results are routed through the handler as SHARE_SUCCESS or
                    // SHARE_FALSE, with the platform name as the payload; a cancelled share sends
                    // nothing.
                    showShare(context, "", "", "", new PlatformActionListener() {
                        @Override
                        public void onError(Platform platform, int arg1, Throwable arg2) {
                            arg2.printStackTrace();
                            Message msg = new Message();
                            msg.what = ResponseCode.SHARE_FALSE;
                            msg.obj = platform.getName();
                            handler.sendMessage(msg);// 发送消息
                        }

                        @Override
                        public void onComplete(Platform platform, int arg1, HashMap<String, Object> arg2) {
                            Message msg = new Message();
                            msg.what = ResponseCode.SHARE_SUCCESS;
                            msg.obj = platform.getName();
                            handler.sendMessage(msg);// 发送消息
                        }

                        @Override
                        public void onCancel(Platform platform, int arg1) {
                        }
                    });

                    break;
                case R.id.ll_collect:
                    llMoreFunction.setVisibility(View.GONE);
                    // Guests are sent to LoginActivity. onResume then reloads the favorite id when
                    // they come back.
                    if (!CscApp.userDTO.isLogin()) {
                        toLoginActivity();
                    } else {
                        // With no favorite id, collectCompany adds the favorite. With one, the
                        // delete confirmation calls collectCompany, which sees the non-empty
                        // collectId and removes the favorite instead.
                        if (TextUtils.isEmpty(collectId)) {
                            collectCompany();
                        } else {
                            DialogUtil.showDeleteDailog(context, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    collectCompany();
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                    break;
                case R.id.top_condition:
                    // The popup layout is inflated once and reused. Tapping the button again while
                    // the popup is showing closes it and restores the category icon.
                    if (popuView == null) {
                        popuView = LayoutInflater.from(context).inflate(R.layout.popu_store, null);
                    }
                    if (popupWindow != null && popupWindow.isShowing()) {
                        ivCategory.setImageResource(R.drawable.btn_category);
                        popupWindow.dismiss();
                    } else {
                        showPopu(popuView, rlTop);
                    }
                    break;
                // Calls only if at least one of the mobile or landline numbers is non-empty.
                case R.id.ll_phone:
                    if (TextUtils.isEmpty(mobile) && TextUtils.isEmpty(telephone)) {
                        ToastUtil.showToast(this, getResources().getString(R.string.shop_no_phone));
                    } else {
                        callPhone(mobile, telephone);
                    }
                    break;
            }

        }
    }

    /**
     * Toggles the favorite on a worker thread and decides the direction from collectId. On success
     * it updates collectId and sends 13, so the handler redraws the star and shows the server
     * message. On failure it sends 3 with the message. Without loaded company info it only shows a
     * toast.
     */
    private void collectCompany() {
        if (companyInfoBean == null) {
            ToastUtil.showToast(context, "稍后收藏");
        } else {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    Message msg = new Message();
                    ResponBean responBean = new ResponBean();
                    // Deletes by favorite id on behalf of the logged-in user, then clears
                    // collectId so the next tap adds the favorite again.
                    if (!TextUtils.isEmpty(collectId)) {
                        ArrayList<String> favoriteIds = new ArrayList<>();
                        favoriteIds.add(collectId);
                        responBean = CscClient.cscDeleteFavorites(favoriteIds, CscApp.userDTO.getMemberId());
                        if (responBean.isTrue()) {
                            collectId = "";
                            msg.what = 13;
                            msg.obj = responBean.getMsg();
                        } else {
                            msg.what = 3;
                            msg.obj = responBean.getMsg();
                        }
                    } else {
                        // Adds the favorite with the company's name, image and main business. The
                        // new favorite id is parsed from the response data into collectId.
                        responBean = CscClient.cscCollect(memberId, companyInfoBean.getCompany(),
                                CscApp.userDTO.getEvipName(), "", "", companyInfoBean.getImgUrl(), "2",
                                companyInfoBean.getSubmain(), "1", CscApp.userDTO.getMemberId());
                        if (responBean.isTrue()) {
                            collectId = PareJson.PJCollectSuccess(responBean.getData());

                            msg.what = 13;
                            msg.obj = responBean.getMsg();
                        } else {
                            msg.what = 3;
                            msg.obj = responBean.getMsg();

                        }
                    }

                    handler.sendMessage(msg);
                }
            }).start();
        }
    }

    private void toLoginActivity() {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * The popup's content view and window are kept so the category button can tell whether the
     * popup is showing and close it.
     */
    private View popuView;
    private PopupWindow popupWindow;
    ListView listView_popu;
    ShopSortAdapter shopSortAdapter;

    /**
     * Highlights the category button, refreshes the popup content, and opens a full-width window
     * anchored under the title bar. The dismiss listener puts the normal icon back however the
     * popup is closed.
     */
    private void showPopu(View view, View item_view) {
        ivCategory.setImageResource(R.drawable.icon_my_blue);
        initPopuView(view);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        // The height is the main layout minus the title bar, so the popup covers exactly the area
        // below it.
        int height = rlMain.getHeight() - rlTop.getHeight();

        // 设置window属性
        popupWindow = new PopupWindow(view, width, height);
        // A non-null background is what lets PopupWindow close on an outside touch or back press.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);

        // update() is called after showing so the focus and background settings take effect on the
        // window that is now visible.
        popupWindow.showAsDropDown(item_view);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                ivCategory.setImageResource(R.drawable.btn_category);
            }

        });
    }

    /**
     * Sets up the popup's dimmed left strip, which closes the popup when tapped, and its category
     * list. Each call reloads the categories from the server.
     */
    private void initPopuView(View view) {
        listView_popu = (ListView) view.findViewById(R.id.list);

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels; // 屏幕宽度（像素）

        // The left strip is scaled as 200 of every 720 screen pixels. The multiplication comes
        // first so integer division keeps precision; for example, 1080 * 200 / 720 = 300.
        int leftWidth = width * 200 / 720;

        TextView txt = (TextView) view.findViewById(R.id.left);
        txt.setWidth(leftWidth);

        txt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        // The adapter wraps listDTO itself, so message 16 refilling that list shows up once
        // notifyDataSetChanged is called.
        shopSortAdapter = new ShopSortAdapter(context, listDTO);
        listView_popu.setAdapter(shopSortAdapter);

        listView_popu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popuDismiss();
                LogUtil.Debug(listDTO.get(position).getTitle() + "title");

                // The chosen category becomes the product filter, and initProduct(false) reloads
                // from page 1 with the progress dialog shown.
                cuscategoryid = listDTO.get(position).getId();
                initProduct(false);
            }
        });

        initcategory();
    }

    /**
     * Categories for the popup list, shared with shopSortAdapter and changed only on the main
     * thread in message 16.
     */
    List<CustomCategoryExtDTO> listDTO = new ArrayList<CustomCategoryExtDTO>();

    /**
     * Fetches the owner's custom categories on a worker thread and reports them as 16, or as 3
     * with the server message on failure.
     */
    private void initcategory() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                ResponBean responBean = CscClient.cscShopCategory(memberId);
                Message msg = new Message();
                if (responBean.isTrue()) {
                    // listDTO is cleared and refilled in place by message 16 on the main thread,
                    // because shopSortAdapter holds this same list.
                    msg.obj = PareJson
                            .pJCustomCategoryExtDTOs(responBean.getData().toString());
                    msg.what = 16;
                } else {
                    msg.what = 3;
                    msg.obj = responBean.getMsg();
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    private void popuDismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Shows the favorite state in both the header star and the menu icon: filled when collectId is
     * non-empty, plain otherwise.
     */
    private void setCollectStatus() {
        if (!TextUtils.isEmpty(collectId)) {
            tvStoreStar.setSelected(true);
            ivCollect.setImageResource(R.drawable.store_star_press);
        } else {
            tvStoreStar.setSelected(false);
            ivCollect.setImageResource(R.drawable.my_collect);
        }
    }

    /**
     * Created with the no-argument constructor in a field initializer, so it is bound to the main
     * thread's looper. Worker threads can therefore send results here and touch views safely.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            // Every message first closes the progress dialog, so any result, success or failure,
            // ends the wait started by initData or initProduct.
            ProgressDialogUtil.dismissCustomDialog();

            switch (msg.what) {
                // Result of the background image download; a null bitmap falls back to the
                // drawable chosen by company model.
                case 20:
                    Bitmap bmp = (Bitmap) msg.obj;
                    Drawable drawable;
                    if (bmp != null) {
                        drawable = new BitmapDrawable(bmp);
                        topBg.setBackgroundDrawable(drawable);
                    } else {
                        setStoreBackground(companyInfoBean, false);
                    }
                    break;
                // First page of a normal load. The adapter is rebuilt so it holds the loaded
                // companyInfoBean. Enabling the three entries here means they work only after the
                // company and products are both in.
                case 1:
                    list.clear();
                    list.addAll((List<ProductBean>) msg.obj);
                    rlEmpty.setVisibility(View.GONE);
                    refreshView.setVisibility(View.VISIBLE);
                    stockItemAdapter = new StockItemAdapter(context, list, companyInfoBean);
                    listview.setAdapter(stockItemAdapter);

                    llShopInfo.setClickable(true);
                    llWhere.setClickable(true);
                    llPhone.setClickable(true);
                    break;
                // The server reported zero products, so the empty-state layout replaces the list.
                case 2:
                    rlEmpty.setVisibility(View.VISIBLE);
                    refreshView.setVisibility(View.GONE);
                    ToastUtil.showToast(context, R.string.load_success_no_data);
                    break;
                case 3:
                    ToastUtil.showToast(context, msg.obj.toString());
                    break;

                // Messages 5 to 7 are the pull-down refresh outcomes: 5 replaces the list, 6 means
                // no data and 7 means failure. Each one ends the header refresh animation.
                case 5:
                    list.clear();
                    list.addAll((List<ProductBean>) msg.obj);
                    rlEmpty.setVisibility(View.GONE);
                    refreshView.setVisibility(View.VISIBLE);
                    refreshView.onHeaderRefreshComplete();
                    stockItemAdapter.notifyDataSetChanged();
                    ToastUtil.showToast(context, R.string.refresh_success);
                    break;
                case 6:
                    rlEmpty.setVisibility(View.GONE);
                    refreshView.setVisibility(View.VISIBLE);
                    refreshView.onHeaderRefreshComplete();
                    ToastUtil.showToast(context, R.string.refresh_success_no_data);
                    break;
                case 7:
                    rlEmpty.setVisibility(View.GONE);
                    refreshView.setVisibility(View.VISIBLE);
                    refreshView.onHeaderRefreshComplete();
                    ToastUtil.showToast(context, R.string.refresh_false);
                    break;
                // Messages 8 to 11 are load-more outcomes: 8 appends the page, 9 means an empty
                // page, 10 means failure and 11 means every item is already loaded. Each one ends
                // the footer animation.
                case 8:
                    list.addAll((List<ProductBean>) msg.obj);
                    rlEmpty.setVisibility(View.GONE);
                    refreshView.setVisibility(View.VISIBLE);
                    refreshView.onFooterRefreshComplete();
                    stockItemAdapter.notifyDataSetChanged();
                    ToastUtil.showToast(context, R.string.load_more_success);
                    break;
                case 9:
                    rlEmpty.setVisibility(View.GONE);
                    refreshView.setVisibility(View.VISIBLE);
                    refreshView.onFooterRefreshComplete();
                    ToastUtil.showToast(context, R.string.load_more_success_no_data);
                    break;
                case 10:
                    rlEmpty.setVisibility(View.GONE);
                    refreshView.setVisibility(View.VISIBLE);
                    refreshView.onFooterRefreshComplete();
                    ToastUtil.showToast(context, R.string.load_more_false);
                    break;
                case 11:
                    rlEmpty.setVisibility(View.GONE);
                    refreshView.setVisibility(View.VISIBLE);
                    refreshView.onFooterRefreshComplete();
                    ToastUtil.showToast(context, R.string.no_more_data);
                    break;
                // Favorite id found by cscFindFavoriteId; it only redraws, with no toast.
                case 12:
                    setCollectStatus();
                    break;
                case 13:
                    setCollectStatus();
                    ToastUtil.showToast(context, msg.obj.toString());
                    break;
                case 16:
                    listDTO.clear();
                    listDTO.addAll((List<CustomCategoryExtDTO>) msg.obj);
                    shopSortAdapter.notifyDataSetChanged();
                    break;
                // Company info has arrived, so the header is filled first and then the first
                // product page is requested.
                case 17:
                    setView();
                    initProduct(false);
                    break;
                // Shows the share result; only a success switches the share icon to its pressed
                // look.
                case ResponseCode.SHARE_SUCCESS:
                    ToastUtil.showToast(context, "分享成功");
                    ivShare.setBackgroundResource(R.drawable.store_share_press);
                    break;
                case ResponseCode.SHARE_FALSE:
                    ToastUtil.showToast(context, "分享失败");
                    break;
            }
        }
    };

    /**
     * Fills the header from companyInfoBean, which must be non-null; only message 17 calls this,
     * after initData has set the bean.
     */
    private void setView() {
        // getMyString inserts the company's trades into the main-products label template.
        tvStoreMainProducts.setText(getMyString(R.string.txt_store_main_products, companyInfoBean.getTrades()));
        tvStoreName.setText(companyInfoBean.getCompany());
        imgLoader.DisplayImage(ImageUrl.getShopLogo(companyInfoBean.getImgUrl()), ivStorePhoto,
                R.drawable.icon_store_nopic_cir);
        // The VIP icon appears only when getEvip() is exactly "vip"; any other value, null
        // included, gets the normal icon.
        if ("vip".equals(companyInfoBean.getEvip())) {
            ivStoreVip.setBackgroundResource(R.drawable.icon_vip);
        } else {
            ivStoreVip.setBackgroundResource(R.drawable.icon_vip_normal);
        }

        // The tags may be null or empty. nullToEmpty maps both to "", so the badge is then
        // hidden.
        if ("102".equals(nullToEmpty(companyInfoBean.getRealTag()))) {
            ivStoreShiming.setVisibility(View.VISIBLE);
        } else {
            ivStoreShiming.setVisibility(View.GONE);
        }

        if ("102".equals(nullToEmpty(companyInfoBean.getStroeTag()))) {
            ivStoreShidi.setVisibility(View.VISIBLE);
        } else {
            ivStoreShidi.setVisibility(View.GONE);
        }
        setCollectStatus();
        setStoreBackground(companyInfoBean, false);
    }

    private String nullToEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        return value;
    }

    /**
     * Reloads page 1 without the progress dialog; flag true routes the result to messages 5, 6 or
     * 7.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        initProduct(true);

    }

    /**
     * Triggered when the list is pulled past its bottom; LoadMoreData decides whether another page
     * exists.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        LoadMoreData();

    }

    /**
     * Extra only checked for emptiness; a non-empty value makes initData take the phone numbers
     * from the company info.
     */
    private String from;

    /**
     * Requests the next page on a worker thread, unless the list already holds countnum items, in
     * which case 11 is sent without a request. With countnum 45 and a page size of 20, pages 2 and
     * 3 bring the list to 40 and then 45, and the next pull gets 11.
     */
    private void LoadMoreData() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();

                if (list.size() >= countnum) {
                    msg.what = 11;
                } else {
                    // The page number is advanced before the request, so the request asks for the
                    // next page.
                    pageNo++;
                    ResponBean responBean = CscClient.cscShopProduct(memberId, cuscategoryid, speak, orderType,
                            sortType, pageNo + "", pageNum, "");
                    if (responBean.isTrue()) {
                        ProductsBean productsBean = PareJson.PJProductBean(responBean.getData().toString());
                        countnum = productsBean.getCountNum();
                        if (countnum > 0) {
                            msg.what = 8;
                            msg.obj = productsBean.getList();
                        } else {
                            msg.what = 9;
                            msg.obj = responBean.getMsg();
                        }
                    } else {
                        // A failed request rolls pageNo back, so the next pull asks for the same
                        // page again instead of skipping it.
                        pageNo--;
                        msg.what = 10;
                        msg.obj = responBean.getMsg();
                    }
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Loads page 1 with the current filters. With flag false it shows the progress dialog and
     * reports 1, 2 or 3. With flag true it is a pull-down refresh and reports 5, 6 or 7.
     */
    private void initProduct(final boolean flag) {
        if (!flag) {
            ProgressDialogUtil.showCustomDialog(context, "", true, true);
        }

        // Set on the calling thread before the worker starts, so the request always reads page 1.
        pageNo = 1;

        new Thread(new Runnable() {

            @Override
            public void run() {
                ResponBean responBean = CscClient.cscShopProduct(memberId, cuscategoryid, speak, orderType, sortType,
                        pageNo + "", pageNum, "");
                Message msg = new Message();
                if (responBean.isTrue()) {
                    ProductsBean productsBean = PareJson.PJProductBean(responBean.getData().toString());
                    countnum = productsBean.getCountNum();
                    if (countnum > 0) {
                        // A positive countnum means the page carries products; zero goes to the
                        // empty-result messages.
                        if (flag) {
                            msg.what = 5;
                        } else {
                            msg.what = 1;
                        }
                        msg.obj = productsBean.getList();
                    } else {
                        if (flag) {
                            msg.what = 6;
                        } else {
                            msg.what = 2;
                        }
                        msg.obj = responBean.getMsg();
                    }
                } else {
                    if (flag) {
                        msg.what = 7;
                    } else {
                        msg.what = 3;
                    }
                    msg.obj = responBean.getMsg();
                }

                handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onBackClick(View v) {
        finish();
    }

    /**
     * Fetches the company profile on a worker thread while the progress dialog shows. It sends 17
     * on success, which leads to setView and the first product load, or 3 with the server message
     * on failure.
     */
    @Override
    protected void initData() {
        ProgressDialogUtil.showCustomDialog(this, "", true, true);
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                ResponBean responBean = CscClient.cscImcompanyInfo(memberId);
                if (responBean.isTrue()) {
                    companyInfoBean = PareJson.PJCompanyInfoBean(responBean.getData());
                    // When "from" is set, the profile's link phone and telephone replace the
                    // numbers passed in the intent.
                    if (!TextUtils.isEmpty(from)) {
                        mobile = companyInfoBean.getLinkPhone();
                        telephone = companyInfoBean.getLinkTelephone();
                    }
                    msg.what = 17;
                } else {
                    msg.what = 3;
                    msg.obj = responBean.getMsg();

                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Looks up whether the logged-in user has this shop as a favorite. Guests are skipped, and a
     * failed lookup sends nothing, so collectId keeps its old value.
     */
    private void cscFindFavoriteId() {
        if (CscApp.userDTO.isLogin()) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    Message msg = new Message();
                    ResponBean responBean = CscClient.cscFindFavoriteId(memberId, CscApp.userDTO.getMemberId());
                    // collectId is written on the worker thread before message 12 asks the main
                    // thread to redraw the star.
                    if (responBean.isTrue()) {
                        collectId = PareJson.PJCollectSuccess(responBean.getData());
                        msg.what = 12;
                        handler.sendMessage(msg);
                    }
                }
            }).start();
        }
    }

    /**
     * Runs the favorite lookup on every resume, so the star is right after returning from
     * LoginActivity. It also resets the scroll to the top.
     */
    @Override
    public void onResume() {
        cscFindFavoriteId();
        scrollView.scrollTo(0, 0);
        super.onResume();
    }

    /**
     * Toggles the more-function menu, which holds the share and collect entries.
     */
    public void onTopUserClick(View view) {
        if (llMoreFunction.getVisibility() != View.VISIBLE) {
            llMoreFunction.setVisibility(View.VISIBLE);
        } else {
            llMoreFunction.setVisibility(View.GONE);
        }
    }

    /**
     * Sent as the "key" parameter on the geocoder, panorama and static map requests.
     */
    String key = "YOUR_QQ_MAP_KEY";

    /**
     * With hasWIFI true, it downloads a street image on a worker thread and delivers it as message
     * 20. Otherwise it picks a bundled background from the company's model label; this class only
     * ever passes false.
     */
    public void setStoreBackground(final CompanyInfoBean companyInfoBean, boolean hasWIFI) {
        if (hasWIFI) {
            new Thread(new Runnable() {
                public void run() {

                    HashMap<String, Object> params = new HashMap<String, Object>();
                    String address = companyInfoBean.getAddress();
                    params.put("address", address);
                    params.put("key", key);
                    String geoCoderJson = HttpClientUtil.httpGet(ConstValue.QQMapGeoCoderURL, params);

                    Gson gson = new Gson();
                    GeoCoder geoCoder = gson.fromJson(geoCoderJson, GeoCoder.class);
                    // If the geocoder returns no result, the coordinates stay at 0.0, 0.0 and are
                    // only logged.
                    double location_lat = 0.0;
                    double location_lng = 0.0;
                    if (geoCoder.getResult() != null) {
                        location_lat = geoCoder.getResult().getLocation().getLat();
                        location_lng = geoCoder.getResult().getLocation().getLng();
                    }
                    Log.v("location", location_lat + "," + location_lng + "");

                    try {
                        Bitmap bitmap = null;
                        Pano pano = null;

                        // A panorama is looked up only after the geocoder answers with the message
                        // "query ok"; otherwise pano stays null.
                        if (geoCoder.getMessage().equals("query ok")) {
                            HashMap<String, Object> params2 = new HashMap<String, Object>();
                            String location = location_lat + "," + location_lng;
                            params2.put("location", location);
                            params2.put("key", key);
                            String panoJson = HttpClientUtil.httpGet(ConstValue.QQMapPanoURL, params2);
                            pano = gson.fromJson(panoJson, Pano.class);
                        }

                        URL imageUrl;

                        // With a panorama, the request asks for a 600x480 image at heading 0 using
                        // the panorama id. Without one, it asks for a 400x480 image at heading 90
                        // by address. In both cases the raw address string is appended to the URL
                        // as the location.
                        if (pano != null && pano.getMessage().equals("query ok")) {
                            imageUrl = new URL(ConstValue.QQMapImage + "?" + "size=600x480" + "&location=" + address
                                    + "&heading=0" + "&key=" + key + "&pano=" + pano.getDetails().getId());

                        } else {
                            imageUrl = new URL(ConstValue.QQMapImage + "?" + "size=400x480" + "&location=" + address
                                    + "&heading=90" + "&key=" + key);
                        }

                        HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
                        conn.setConnectTimeout(30000);
                        conn.setReadTimeout(30000);
                        conn.setInstanceFollowRedirects(true);
                        InputStream is = conn.getInputStream();
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        // Reads the response in 1024-byte chunks into memory, then decodes the
                        // whole buffer. Any exception skips message 20, so the current background
                        // stays.
                        byte[] bytes = new byte[1024];
                        int length = 0;
                        while ((length = is.read(bytes)) != -1) {
                            bos.write(bytes, 0, length);
                        }
                        byte[] picByte = bos.toByteArray();
                        bos.close();
                        is.close();

                        if (picByte != null) {
                            bitmap = BitmapFactory.decodeByteArray(picByte, 0, picByte.length);
                        }
                        conn.disconnect();

                        Message msg = new Message();
                        msg.what = 20;
                        msg.obj = bitmap;
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        } else {
            // Each recognized model label selects its own header drawable.
            if (companyInfoBean.getModel().equals("贸易型")) {
                topBg.setBackgroundResource(R.drawable.icon_shopbg_maoyi);
            } else if (companyInfoBean.getModel().equals("生产型")) {
                topBg.setBackgroundResource(R.drawable.icon_shopbg_shengchan);
            } else if (companyInfoBean.getModel().equals("服务型")) {
                topBg.setBackgroundResource(R.drawable.icon_shopbg_shenghuo);
            } else if (companyInfoBean.getModel().equals("招商代理")) {
                topBg.setBackgroundResource(R.drawable.icon_shopbg_zhaoshang);
            } else if (companyInfoBean.getModel().equals("政府机构")) {
                topBg.setBackgroundResource(R.drawable.icon_shopbg_zhengfu);
            } else if (companyInfoBean.getModel().equals("其他")) {
                topBg.setBackgroundResource(R.drawable.icon_shopbg_qita);
            } else {
                topBg.setBackgroundResource(R.drawable.icon_shopbg_qita);
            }
        }
    }

}
