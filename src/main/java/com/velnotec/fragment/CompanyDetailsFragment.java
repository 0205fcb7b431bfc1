/*
 * Shows one shop's page: a header with the shop's image, name and badge icons, a side drawer
 * listing the shop's custom product categories, a follow toggle, a share button, and a bottom bar
 * that swaps home, products and profile child fragments in one container. onCreateView binds the
 * views and resolves shopId from a scan argument, the application's selected search result, or the
 * activity's intent extras. It then starts the category and profile loads and places the home
 * fragment. Each load first renders any cached reply keyed by its URL, then requests that URL and
 * renders and re-caches the answer. The profile reply sets IsFavorite and the share target that
 * the later follow and share taps read.
 */
package com.velnotec.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.LoginActivity;
import com.velnotec.activity.SearchProductActivity;
import com.velnotec.base.BaseFragment;
import com.velnotec.bean.BasicBean;
import com.velnotec.bean.CategoryProductDTO;
import com.velnotec.bean.SearchResultCompanyDTO;
import com.velnotec.util.ACache;
import com.velnotec.util.BitmapUtil;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtil;
import com.velnotec.util.LogUtils;
import com.velnotec.util.ResponseCode;
import com.velnotec.util.ToastUtil;
import com.velnotec.util.ViewHolder;
import com.velnotec.view.StickyNavLayout;
import com.velnotec.view.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields are filled by assignViews. shopId, companyName, imgUrl and IsFavorite are written while
 * loading and read later by click handlers, so at click time they hold whatever the latest cached
 * or network reply left.
 */
public class CompanyDetailsFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private StickyNavLayout stickyNavLayoutView;
    private DrawerLayout drawerLayout;
    private ListView menuLeft;
    private ScrollView slLeftView;
    private RelativeLayout navBar;//导航
    private LinearLayout idStickynavlayoutIndicator;//商铺底部导航bar
    private RelativeLayout idStickynavlayoutTopview;//top_bar
    private ImageView ivList;
    private FrameLayout idStickynavlayoutViewpager;
    private ImageView ivShare;//分享
    private ImageView ivCollect;
    private RelativeLayout companyInfoShop;//商家头像、商品名称、商品等级bar
    private ImageView companyInfoCompanyImg;
    private TextView companyInfoCompanyName;
    private LinearLayout companyInfoCompanyLevel;
    private TextView companyShopHome;
    private TextView companyShopProduct;
    private TextView companyShopProfile;
    /**
     * Shop identifier resolved in onCreateView. It goes into the category, profile, follow and
     * unfollow URLs, and is passed to the category search and to the first home fragment.
     */
    private String shopId;
    private SearchResultCompanyDTO.DataEntity.CompanyListEntity searchResultCompanyDTO;
    /**
     * Kept index-aligned with menuContent: both are cleared and refilled from the same entries, so
     * a drawer row's position selects its title and its id together.
     */
    private List<String> menuContentId = new ArrayList<>();//商品目录集合
    private List<String> menuContent = new ArrayList<>();
    private ImageView chengshangtong_img;//诚商通图标
    private ImageView vip_img;//VIP图标
    private ImageView gerenshiming_img;//个人是否认证的图标
    private ImageView qiyeshenfen_img;//企业信誉的图标
    private ImageView qiyeshiti_img;//实体店是否认证图标
    private String imgUrl;//企业图片
    String companyName;
    /**
     * Profile request URL last built by setShopState; it carries the session id only when one
     * exists.
     */
    String url;
    /**
     * Null until a profile reply carries isFavorite as exactly Y or N. The follow tap treats null
     * like false and so sends a follow request.
     */
    Boolean IsFavorite;//判断是否是关注状态的标志

    private Integer position;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and reused if onCreateView runs again on this instance.
        // It is inflated without a parent, so the container's layout params are not applied to it.
        if (view == null) {
            view = inflater.inflate(R.layout.company_details_view, null, false);
        }

        // assignViews must run first: assignData and every step below use the view fields it sets,
        // and would hit null fields otherwise.
        assignViews();
        assignData();

        //二维码扫描
        String QRScan = getArguments().getString("QRScan");
        // A non-null QRScan argument wins and is taken directly as the shop id, while the name and
        // image come from what the application object holds.
        if (QRScan != null){
            shopId = QRScan;
            companyName = MyApplication.getApplication().getCompanyName();
            String companyImageUrl = MyApplication.getApplication().getCompanyImageUrl();
            MyApplication.imageLoader.displayImage("http://img.marketplace.example/"+companyImageUrl, companyInfoCompanyImg, getOptions(), animateFirstListener);
            LogUtils.e("http://img.marketplace.example/"+companyImageUrl);
            companyInfoCompanyName.setText(companyName);
        }else {
            // Otherwise the search result held by the application is used. If none is held, the
            // name and id come from the intent extras companyName and memberid, and no image is
            // shown until the profile reply arrives.
            searchResultCompanyDTO = MyApplication.getApplication().getSearchResultCompanyDTO();
            if (searchResultCompanyDTO != null) {

                shopId = searchResultCompanyDTO.getMemberId();
                String imageUrl = searchResultCompanyDTO.getImgUrl();
                companyName = searchResultCompanyDTO.getEnterprise();
                shopId = searchResultCompanyDTO.getMemberId();
                if (searchResultCompanyDTO != null) {
                    MyApplication.imageLoader.displayImage("http://img.marketplace.example/"+imageUrl, companyInfoCompanyImg, getOptions(), animateFirstListener);
                    LogUtils.e("http://img.marketplace.example/"+imageUrl);
                    LogUtils.e(companyName);
                    companyInfoCompanyName.setText(companyName);
                }
            } else {
                companyName = context.getIntent().getStringExtra("companyName");
                shopId = context.getIntent().getStringExtra("memberid");
                companyInfoCompanyName.setText(companyName);
            }
        }

        //商品目录
        setCategoryProduct(shopId);
        //商店宝典
        setShopState(shopId);

        // The first child fragment gets the shop id under the key QRScan. It fills the container
        // that the bottom-bar handlers later replace.
        CompanyHomeFragment companyHomeFragment = new CompanyHomeFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("QRScan",shopId);
        companyHomeFragment.setArguments(mBundle);
        getFragmentManager().beginTransaction().replace(R.id.id_stickynavlayout_viewpager, companyHomeFragment).commit();

        return view;
    }

    /**
     * 获取商品目录的shopid传递
     *
     * @param shopId
     */
    private void setCategoryProduct(String shopId) {
        // The full URL doubles as the cache key, so each shop has its own cached category reply.
        String url = "http://api.marketplace.example/shop/getAllCustomCategorys?shopId=" + shopId;
        LogUtils.e(url);
        // A cached reply is rendered at once so the drawer is filled before the network answers.
        // The request below runs regardless and rebuilds the list if it succeeds.
        String result = ACache.get(context).getAsString(url);
        if (!TextUtils.isEmpty(result)) {
            processCategoryProductData(result);
        }
        getCategoryProductData(url);
    }

    /**
     * 请求获取产品目录数据
     */
    private void getCategoryProductData(final String url) {
        // The loading overlay shows on start and is dismissed on both failure and success. On
        // failure the list from the cache, if any, stays as it was.
        load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                SVProgressHUD.showWithStatus(context, getString(R.string.loading_dialog), SVProgressHUD.SVProgressHUDMaskType.Black);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SVProgressHUD.dismiss(context);
                LogUtils.i("请求失败");

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SVProgressHUD.dismiss(context);
                // The reply is rendered before it is cached, and only a successful reply
                // overwrites the entry for this URL.
                processCategoryProductData(responseInfo.result);
                ACache.get(context).put(url, responseInfo.result);

            }
        });


    }

    /**
     * Parses the category JSON and rebuilds the drawer. If parsing gives null or the data list is
     * null, the lists, adapter and click listener stay untouched. Example: data with two entries
     * titled A and B gives menuContent [A, B] with their ids in the same order, and a two-row
     * drawer.
     */
    private void processCategoryProductData(String result) {
        CategoryProductDTO categoryProductDTO = GsonUtils.changeGsonToBean(result, CategoryProductDTO.class);
        if (categoryProductDTO != null && categoryProductDTO.getData() != null) {
            menuContent.clear();
            menuContentId.clear();
            for (int i = 0; i < categoryProductDTO.getData().size(); i++) {
                menuContent.add(categoryProductDTO.getData().get(i).getTitle());//小标题
                menuContentId.add(categoryProductDTO.getData().get(i).getId());
            }
            // A new adapter is made on each call. It holds the same menuContent list object, so
            // the clear and refill above are exactly what it shows.
            MenuAdapter menuAdapter = new MenuAdapter(context, menuContent);
            menuLeft.setAdapter(menuAdapter);

            menuLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent mIntent = new Intent(getActivity(), SearchProductActivity.class);
                    Bundle mBundle = new Bundle();
                    // The search source is recorded as 2 both on the application object and in the
                    // config preferences before the activity starts. commit writes synchronously,
                    // so the value is stored before SearchProductActivity is launched.
                    MyApplication.getApplication().setSearchFrom(2);
                    SharedPreferences preferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("searchFrom", 2);
                    editor.commit();
                    // Position indexes the parallel lists directly, because the adapter's getItem
                    // returns null.
                    mBundle.putString("keyWord_shop", menuContent.get(position));
                    mBundle.putString("keyWord_cuscategoryid", menuContentId.get(position));
                    mBundle.putString("shopId", shopId);
                    mIntent.putExtras(mBundle);
                    context.startActivity(mIntent);
                }
            });

        }
    }

    /**
     * 获取是否关注过的宝典，根据传过来的shopid
     *
     * @param shopId
     */
    private void setShopState(String shopId) {


        // When a session exists its id is appended. The URL is also the cache key, so cached
        // profile replies are kept apart for the logged-out state and for each session.
        String sessinId = MyApplication.getApplication().getSessionID();
        if (TextUtils.isEmpty(sessinId)) {
            url = "http://api.marketplace.example/shop/getShopIdIntroduction?shopId=" + shopId;
        } else {
            url = "http://api.marketplace.example/shop/getShopIdIntroduction?shopId=" + shopId + "&sessionId=" + sessinId;

        }

        // The logged URL has the session value masked.
        LogUtils.i(url.replace("sessionId=" + sessinId, "sessionId=***"));
        // Same order as the category load: a cached profile is applied first, then refreshed from
        // the network.
        String result = ACache.get(context).getAsString(url);
        if (!TextUtils.isEmpty(result)) {
            processCompanyProfileData(result);
        }
        getCompanyProfileData(url);
    }

    private void getCompanyProfileData(final String url) {
        load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                SVProgressHUD.showWithStatus(context, getString(R.string.loading_dialog), SVProgressHUD.SVProgressHUDMaskType.Black);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SVProgressHUD.dismiss(context);
                LogUtils.i("请求失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Unlike the category load, the reply is processed before the overlay is
                // dismissed.
                processCompanyProfileData(responseInfo.result);
                SVProgressHUD.dismiss(context);
                ACache.get(context).put(url, responseInfo.result);
            }
        });
    }

    /**
     * Reads the data object from the profile JSON and applies it to the header; a missing or empty
     * data object changes nothing. It is called once with any cached reply and again with the
     * network reply, and each call re-applies the fields it finds over what the earlier call set.
     */
    private void processCompanyProfileData(String result) {
        Map<String, Object> maps = GsonUtils.changeGsonToMaps(result);
        Map<String, Object> map = (Map<String, Object>) maps.get("data");
        if (map == null || map.size() == 0) {
        } else {
            /*
            * evip : pt|cst|vip，credit : 是否企业信用认证；Y标示有，stroeTag：实体标签，Y表示有，N表示没有，realTag：真实标签，Y表示有，N表示没有。
            * submain:企业分享的连接
            * vip 表示诚商通及VIP
            * */
            String evip = (String) map.get("evip");
            //是否是关注的状态
            LogUtil.Debug(map.get("isFavorite")+"dbg");

            // Only the exact strings N and Y change the follow icon and flag. Any other value,
            // including a missing key, keeps the previous state.
            if ("N".equals(map.get("isFavorite"))){
                ivCollect.setImageResource(R.mipmap.icon_pro_collect_1);
                IsFavorite=false;
            }else if ("Y".equals(map.get("isFavorite"))){
                ivCollect.setImageResource(R.mipmap.icon_pro_collect_2);
                IsFavorite=true;
            }
            String credit = (String) map.get("credit");
            String realTag = (String) map.get("realTag");
            String stroeTag = (String) map.get("stroeTag");
            imgUrl = (String) map.get("imgUrl");
            // The profile image replaces whatever onCreateView displayed in the header.
            MyApplication.imageLoader.displayImage("http://img.marketplace.example/"+imgUrl, companyInfoCompanyImg, getOptions(), animateFirstListener);
            /*
            * 判断图标是否显示
            * */
            if ("pt".equals(evip)) {
                // pt hides both badges, cst shows only chengshangtong_img, and vip shows both. Any
                // other evip value leaves both visibilities as the layout or an earlier call set
                // them.
                chengshangtong_img.setVisibility(View.GONE);
                vip_img.setVisibility(View.GONE);
            } else if ("cst".equals(evip)) {
                chengshangtong_img.setVisibility(View.VISIBLE);
                vip_img.setVisibility(View.GONE);
            } else if ("vip".equals(evip)) {

                chengshangtong_img.setVisibility(View.VISIBLE);
                vip_img.setVisibility(View.VISIBLE);
            }

            // Each of the three flags shows its icon only for the exact value Y; anything else,
            // including null, hides it.
            if ("Y".equals(credit)) {
                qiyeshenfen_img.setVisibility(View.VISIBLE);
            } else {
                qiyeshenfen_img.setVisibility(View.GONE);
            }

            if ("Y".equals(realTag)) {
                gerenshiming_img.setVisibility(View.VISIBLE);
            } else {
                gerenshiming_img.setVisibility(View.GONE);
            }

            if ("Y".equals(stroeTag)) {
                qiyeshiti_img.setVisibility(View.VISIBLE);
            } else {
                qiyeshiti_img.setVisibility(View.GONE);
            }
            // The share listener is replaced on every call, so a tap uses submain from the latest
            // reply, while companyName and imgUrl are read at tap time.
            final String submain = (String) map.get("submain");
            ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shared text is the fixed recommendation sentence followed by the shop
                    // name and the shop's subdomain URL. The title is passed empty, so showShare
                    // falls back to the app name.
                    showShare(context, "http://" + submain + ".marketplace.example/", "", "我在#优品汇网#专业电商平台发现这卖家货源多，质量好！推荐给你：" + companyName + "http://" + submain + ".marketplace.example/",
                            TextUtils.isEmpty(imgUrl) ? "" : "http://img.marketplace.example" + imgUrl, new PlatformActionListener() {
                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            // Results are posted to mHandler instead of being shown here, so the
                            // toast is raised on the handler's thread rather than on the thread
                            // ShareSDK calls back on.
                            throwable.printStackTrace();
                            Message msg = new Message();
                            msg.what = ResponseCode.SHARE_FALSE;
                            msg.obj = platform.getName();
                            mHandler.sendMessage(msg);

                        }

                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            Message msg = new Message();
                            msg.what = ResponseCode.SHARE_SUCCESS;
                            msg.obj = platform.getName();
                            mHandler.sendMessage(msg);
                        }

                        // Cancelling sends no message, so no toast appears.
                        @Override
                        public void onCancel(Platform platform, int i) {

                        }
                    });
                }
            });
        }
    }

    //分享结果提示
    private Handler mHandler = new Handler() {
        // Built with the no-argument Handler constructor, so it runs on the looper of the thread
        // that created this fragment.
        @Override
        public void handleMessage(Message msg) {
            // Only the two share result codes produce a toast; any other what value is ignored.
            switch (msg.what) {
                case ResponseCode.SHARE_SUCCESS:
                    ToastUtil.showToast(context, "分享成功");
                    break;
                case ResponseCode.SHARE_FALSE:
                    ToastUtil.showToast(context, "分享失败");
                    break;
            }
        }
    };


    /**
     * Registers a drawer listener whose callbacks all do nothing. Opening the drawer is driven by
     * the ivList tap set up in assignViews.
     */
    private void assignData() {
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause under the same page name, so the two names
        // have to stay identical.
        MobclickAgent.onPageStart("CompanyDetailCompositeFragment"); //统计页面
        // Keeps the soft keyboard hidden each time the page returns to the foreground.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void assignViews() {
        // Binds the view fields from the root view. The listeners set here read menuLeft and the
        // other fields only when tapped, and by then the whole method has run.
        chengshangtong_img = (ImageView) view.findViewById(R.id.chengshangtong_img);
        vip_img = (ImageView) view.findViewById(R.id.vip_img);
        gerenshiming_img = (ImageView) view.findViewById(R.id.gerenshiming_img);
        qiyeshiti_img = (ImageView) view.findViewById(R.id.qiyeshiti_img);
        qiyeshenfen_img = (ImageView) view.findViewById(R.id.qiyeshenfen_img);
        drawerLayout = (DrawerLayout) view.findViewById(R.id.drawer_layout);
        stickyNavLayoutView = (StickyNavLayout) view.findViewById(R.id.stickyNavLayout_view);
        idStickynavlayoutTopview = (RelativeLayout) view.findViewById(R.id.id_stickynavlayout_topview);
        companyInfoShop = (RelativeLayout) view.findViewById(R.id.company_info_shop);
        companyInfoCompanyImg = (ImageView) view.findViewById(R.id.company_info_company_img);
        companyInfoCompanyName = (TextView) view.findViewById(R.id.company_info_company_name);
        companyInfoCompanyLevel = (LinearLayout) view.findViewById(R.id.company_info_company_level);
        navBar = (RelativeLayout) view.findViewById(R.id.nav_bar);
        ivList = (ImageView) view.findViewById(R.id.iv_list);
        ivList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // menuLeft is assigned at the end of this method, and a tap can only come after
                // that, so it is set by the time this runs.
                drawerLayout.openDrawer(menuLeft);
            }
        });
        ivShare = (ImageView) view.findViewById(R.id.iv_share);
        ivCollect = (ImageView) view.findViewById(R.id.iv_collect);
        ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Without a session the user is sent to login with a fade transition, nothing
                    // is sent, and the follow state is not changed.
                    String sessionId = MyApplication.getApplication().getSessionID();
                    if(TextUtils.isEmpty(sessionId)) {
                        Intent intentLoginActivity = new Intent(context, LoginActivity.class);
                        startActivity(intentLoginActivity);
                        context.overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
                        return;
                    }else{
                        // Boolean.TRUE.equals treats a null IsFavorite as not followed, so a tap
                        // before the profile loads sends the follow request.
                        if (Boolean.TRUE.equals(IsFavorite)){
                            //取消关注接口
                            String CanelFavorite_url = "http://api.marketplace.example/shop/unfavorite?shopId="+shopId+"&sessionId="+sessionId;
                            // This request uses its own HttpUtils instead of load, so no loading
                            // overlay appears and the reply is not cached.
                            HttpUtils CanelFavorite_httpUtils = new HttpUtils();
                            CanelFavorite_httpUtils.send(HttpRequest.HttpMethod.POST, CanelFavorite_url, null ,new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    // An empty reply changes nothing. Otherwise success is
                                    // accepted if msg equals the expected unfollow text or status
                                    // is the string true, and only then are the flag and icon
                                    // switched. Any other reply shows its msg in a toast.
                                    if(!TextUtils.isEmpty(responseInfo.result)) {
                                        BasicBean AddFavorite_Bean = new Gson().fromJson(responseInfo.result, BasicBean.class);
                                        if("取消关注成功".equals(AddFavorite_Bean.msg)||"true".equals(AddFavorite_Bean.status)){
                                            IsFavorite = false;
                                            ivCollect.setImageResource(R.mipmap.icon_pro_collect_1);
                                        }else{
                                            Toast.makeText(context, AddFavorite_Bean.msg, Toast.LENGTH_SHORT).show();

                                        }
                                    }
                                }
                                @Override
                                public void onFailure(HttpException e, String s) {
                                    // Any transport failure shows the same connect-to-network
                                    // toast, and the follow state is kept.
                                    Toast.makeText(context, "请先连接网络", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }else{//没有关注过，调用关注接口
                            // Mirrors the unfollow branch, using the follow endpoint and its own
                            // expected success text; only success sets the flag to true and the
                            // icon to the followed variant.
                            String AddFavoriteurl = "http://api.marketplace.example/shop/favorite?shopId="+shopId+"&sessionId="+sessionId;
                            HttpUtils AddFavorite_httpUtils = new HttpUtils();
                            AddFavorite_httpUtils.send(HttpRequest.HttpMethod.POST, AddFavoriteurl, null ,new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    if(!TextUtils.isEmpty(responseInfo.result)) {
                                        LogUtil.Debug(responseInfo.result+"dbg");
                                        BasicBean AddFavorite_Bean = new Gson().fromJson(responseInfo.result, BasicBean.class);
                                        if("关注成功".equals(AddFavorite_Bean.msg)||"true".equals(AddFavorite_Bean.status)){
                                            ivCollect.setImageResource(R.mipmap.icon_pro_collect_2);
                                            IsFavorite = true;
                                        }else{
                                            Toast.makeText(context, AddFavorite_Bean.msg, Toast.LENGTH_SHORT).show();

                                        }
                                    }
                                }
                                @Override
                                public void onFailure(HttpException e, String s) {
                                    Toast.makeText(context, "请先连接网络", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                    }
                }

        });

        idStickynavlayoutIndicator = (LinearLayout) view.findViewById(R.id.id_stickynavlayout_indicator);
        companyShopHome = (TextView) view.findViewById(R.id.company_shop_home);
        companyShopProduct = (TextView) view.findViewById(R.id.company_shop_product);
        companyShopProfile = (TextView) view.findViewById(R.id.company_shop_profile);

        //商店首页
        companyShopHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab handler gives its own tab the _2 icon and light red text and the other
                // two the _1 icon and black80, then swaps the container's fragment. setBounds is
                // needed because setCompoundDrawables draws at the drawable's existing bounds,
                // which are empty for a freshly loaded drawable.
                Drawable drawable_home = getResources().getDrawable(R.mipmap.icon_shop_home_2);
                drawable_home.setBounds(0, 0, drawable_home.getMinimumWidth(), drawable_home.getMinimumHeight());
                companyShopHome.setCompoundDrawables(null, drawable_home, null, null);
                companyShopHome.setTextColor(getResources().getColor(R.color.text_light_red));
                Drawable drawable_product = getResources().getDrawable(R.mipmap.icon_shop_pro_1);
                drawable_product.setBounds(0, 0, drawable_product.getMinimumWidth(), drawable_product.getMinimumHeight());
                companyShopProduct.setCompoundDrawables(null, drawable_product, null, null);
                companyShopProduct.setTextColor(getResources().getColor(R.color.black80));
                Drawable drawable_company = getResources().getDrawable(R.mipmap.icon_shop_about_1);
                drawable_company.setBounds(0, 0, drawable_company.getMinimumWidth(), drawable_company.getMinimumHeight());
                companyShopProfile.setCompoundDrawables(null, drawable_company, null, null);
                companyShopProfile.setTextColor(getResources().getColor(R.color.black80));
                // This instance gets no arguments Bundle, unlike the home fragment placed in
                // onCreateView.
                CompanyHomeFragment companyHomeFragment = new CompanyHomeFragment();
                getFragmentManager().beginTransaction().replace(R.id.id_stickynavlayout_viewpager, companyHomeFragment).commit();

            }
        });

        //商店产品
        companyShopProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable drawable_home = getResources().getDrawable(R.mipmap.icon_shop_home_1);
                drawable_home.setBounds(0, 0, drawable_home.getMinimumWidth(), drawable_home.getMinimumHeight());
                companyShopHome.setCompoundDrawables(null, drawable_home, null, null);
                companyShopHome.setTextColor(getResources().getColor(R.color.black80));
                Drawable drawable_product = getResources().getDrawable(R.mipmap.icon_shop_pro_2);
                drawable_product.setBounds(0, 0, drawable_product.getMinimumWidth(), drawable_product.getMinimumHeight());
                companyShopProduct.setCompoundDrawables(null, drawable_product, null, null);
                companyShopProduct.setTextColor(getResources().getColor(R.color.text_light_red));
                Drawable drawable_company = getResources().getDrawable(R.mipmap.icon_shop_about_1);
                drawable_company.setBounds(0, 0, drawable_company.getMinimumWidth(), drawable_company.getMinimumHeight());
                companyShopProfile.setCompoundDrawables(null, drawable_company, null, null);
                companyShopProfile.setTextColor(getResources().getColor(R.color.black80));
                // Each tap creates and commits a new fragment instance, even when that tab is
                // already selected.
                CompanyAllProductsFragment companyAllProductsFragment = new CompanyAllProductsFragment();
                getFragmentManager().beginTransaction().replace(R.id.id_stickynavlayout_viewpager, companyAllProductsFragment).commit();

            }
        });

        //商店关于
        companyShopProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable drawable_company = getResources().getDrawable(R.mipmap.icon_shop_about_2);
                drawable_company.setBounds(0, 0, drawable_company.getMinimumWidth(), drawable_company.getMinimumHeight());
                companyShopProfile.setCompoundDrawables(null, drawable_company, null, null);
                companyShopProfile.setTextColor(getResources().getColor(R.color.text_light_red));
                Drawable drawable_home = getResources().getDrawable(R.mipmap.icon_shop_home_1);
                drawable_home.setBounds(0, 0, drawable_home.getMinimumWidth(), drawable_home.getMinimumHeight());
                companyShopHome.setCompoundDrawables(null, drawable_home, null, null);
                companyShopHome.setTextColor(getResources().getColor(R.color.black80));
                Drawable drawable_product = getResources().getDrawable(R.mipmap.icon_shop_pro_1);
                drawable_product.setBounds(0, 0, drawable_product.getMinimumWidth(), drawable_product.getMinimumHeight());
                companyShopProduct.setCompoundDrawables(null, drawable_product, null, null);
                companyShopProduct.setTextColor(getResources().getColor(R.color.black80));
                // Same swap as the other tabs, with the profile fragment placed in the shared
                // container.
                CompanyProfileFragment companyProfileFragment = new CompanyProfileFragment();
                getFragmentManager().beginTransaction().replace(R.id.id_stickynavlayout_viewpager, companyProfileFragment).commit();

            }
        });
        // The container and the drawer list are found last; both are used only by later calls and
        // taps.
        idStickynavlayoutViewpager = (FrameLayout) view.findViewById(R.id.id_stickynavlayout_viewpager);
        menuLeft = (ListView) view.findViewById(R.id.menu_left);

    }

    /**
     * 设置缩放的方向
     *
     * @param scaleValue
     */
    private void setScaleDirection(float scaleValue) {
        // Puts the scaling pivot of stickyNavLayoutView past the right edge, at the top. Example:
        // on a 1080 by 1920 screen, pivotX is 1080 × 1.2 = 1296 and pivotY is 0, so the pivot is
        // (1296, 0).
        int screenWidth = getScreenWidth();
        int screenHeight = getScreenHeight();
        float pivotX = screenWidth * 1.2f;//缩放点在x轴的坐标
        float pivotY = screenHeight * 0.0f;//缩放点在y轴的坐标
        ViewHelper.setPivotX(stickyNavLayoutView, pivotX);
        ViewHelper.setPivotY(stickyNavLayoutView, pivotY);
    }

    /**
     * 获取屏幕的高度
     */
    public int getScreenHeight() {
        // Reads the default display's metrics through the host activity's window manager; the
        // result is in pixels for the current display size.
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 获取屏幕的宽度
     */
    public int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width counterpart of getScreenHeight, read the same way from a fresh DisplayMetrics.
        return dm.widthPixels;
    }

    @Override
    public void onClick(View view) {
        // Every id falls to the default branch, so a click routed here has no effect.
        switch (view.getId()) {
            default:
                break;
        }
    }

    /**
     * Drawer adapter over the category titles, with one row per title. Rows are inflated from
     * item_menu_text only when the list supplies no convertView, so recycled rows are reused.
     */
    private class MenuAdapter extends BaseAdapter {
        private Context context;
        private List<String> menuContent;

        public MenuAdapter(Context context, List<String> menuContent) {
            this.context = context;
            this.menuContent = menuContent;
        }


        @Override
        public int getCount() {
            return menuContent.size();
        }

        /**
         * getItem always returns null and getItemId always 0, so callers index the fragment's
         * lists by position instead.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_menu_text, null, false);
            }
            // ViewHolder.get supplies the row's menu_text view, which is then given the title at
            // this position.
            TextView menu_text = ViewHolder.get(convertView, R.id.menu_text);
            menu_text.setText(menuContent.get(position));

            return convertView;
        }
    }

    /**
     * 分享
     */
    private void showShare(Context context, String url, String title, String content,String ImageUrl,
                           PlatformActionListener platformActionListener) {
        // Empty arguments fall back to a default page URL, the app name and a default description.
        // Null is covered too, since TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(url))
            url = "http://www.marketplace.example/page/20.html";
        if (TextUtils.isEmpty(title))
            title = getString(R.string.app_name);
        if (TextUtils.isEmpty(content))
            content = "优品汇逛市场是以优品汇为基点，以深圳为示范点，打造成首个本地化商圈生活服务站。结合优品汇自身的商户资源，在手机中实现找商家、找商品、找品牌……以及解决用户在优品汇中的衣食住行日常生活等服务，切实打造优品汇乃至全国范围的掌上商业生态圈。";
        // The SDK is initialised before the share object is built, and share results go to the
        // listener passed in.
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        oks.setCallback(platformActionListener);
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(url);
        // With no image URL, a default image is written to app storage if it is absent, and its
        // fixed local path is shared. A save failure is only printed, and the path is set
        // regardless.
        if (TextUtils.isEmpty(ImageUrl)){
            if (!BitmapUtil.bitmapIsExists(getActivity())){//如果没有保存该图的时候，先保存该默认的图片
                try {
                    BitmapUtil.saveBitmapToLoca(getActivity(), R.mipmap.nophoto);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            oks.setImagePath("/data/data/com.velnotec/files/defaultBitmap.png");
        }else {
            LogUtil.Debug("processCompanyProfileData 分享图片URL=",""+ImageUrl);
        // A non-empty image URL is handed to the share as a remote image instead of a local path.
        oks.setImageUrl(ImageUrl);
        }

        // text是分享文本
        oks.setText(content);
        // The same URL serves as the title link, the content link and the site link.
        oks.setUrl(url);
        // comment是我对这条分享的评论
        oks.setComment("非常不错哦！！！");
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(url);
        // The customize callback adjusts the parameters for each platform just before that
        // platform sends.
        oks.setShareContentCustomizeCallback(new ShareContent(content, url));
        // 启动分享GUI
        oks.show(context);
    }

    /**
     * Per-platform adjustment that ShareSDK applies before sending. The WechatMoments share uses
     * the full text as its title and sets the link, while the SinaWeibo share has its URL cleared
     * to null.
     */
    class ShareContent implements ShareContentCustomizeCallback {
        private String text;
        private String url;

        public ShareContent(String text, String url) {
            this.text = text;
            this.url = url;
        }

        @Override
        public void onShare(Platform platform, Platform.ShareParams shareParams) {
            if ("WechatMoments".equals(platform.getName())) {
                shareParams.setTitle(text);
                shareParams.setUrl(url);
            }
            if ("SinaWeibo".equals(platform.getName())) {
                shareParams.setUrl(null);
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Ends the page tracking begun in onResume under the same page name.
        MobclickAgent.onPageEnd("CompanyDetailCompositeFragment");
    }
}
