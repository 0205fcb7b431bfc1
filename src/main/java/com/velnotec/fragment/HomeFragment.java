/*
 * Builds the home tab: a pull-to-refresh scroll view holding a top ad banner, a second ad pager
 * and three category grids, plus a title bar whose background fades in as the page scrolls.
 * initView binds views and listeners and calls initData, which sizes the banner and starts three
 * loads: ad pages 1 and 2 and the trade categories. Each load first renders any response cached in
 * ACache under its URL, then requests the same URL through load and, on success, renders again and
 * overwrites the cache. Clicks on banners, grid cells and market images open product, shop, search
 * or browser screens, and every pull-to-refresh repeats initData.
 */
package com.velnotec.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velnotec.MainActivity;
import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.BrowserActiviay;
import com.velnotec.activity.CompanyDetailsActivity;
import com.velnotec.activity.ProductDetailsActivity;
import com.velnotec.activity.SearchActivity;
import com.velnotec.activity.SearchProductActivity;
import com.velnotec.adapter.HomeMarketAdaper;
import com.velnotec.bean.AdDTO;
import com.velnotec.bean.CompanyProfileDTO;
import com.velnotec.bean.HomeTradeCategoryDTO;
import com.velnotec.http.ConstValue;
import com.velnotec.util.ACache;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtil;
import com.velnotec.util.LogUtils;
import com.velnotec.util.NetWorkHelper;
import com.velnotec.view.FlycoPageIndicator.SimpleImageBanner;
import com.velnotec.zxing.scanner.CaptureActivity;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.flyco.pageindicator.indicator.RoundCornerIndicaor;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Must be hosted by a MainActivity, since Turn2SearchGoods casts the activity to it; also acts as
 * the click listener for the search box, barcode button and three market images.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Activity captured in onAttach; used as the Context for cache access, intents, analytics and
     * the page-2 adapter.
     */
    private Activity context;
    /**
     * Root view kept across onCreateView calls so the layout is inflated only once per fragment
     * instance.
     */
    private View view;
    private PullToRefreshScrollView main_scrollview;
    private float lastY = -1;
    private GridView gridview1;
    private GridView gridview2;
    private GridView gridview3;
    private GridView gridview4;
    private ViewPager viewpager2;
    private RoundCornerIndicaor indicator_circle;
    private float deltaY = -1;
    /**
     * Top strip whose alpha follows the pull-down distance and which hideTopView and showTopView
     * collapse and restore.
     */
    private View appTopView;
    /**
     * Created lazily by load and reused by both cached-then-network requests; ProductPostRequest
     * uses its own instance.
     */
    private HttpUtils httpUtils;
    /**
     * Image paths for the top banner, rebuilt from scratch on each page-1 response.
     */
    private ArrayList<String> resList = new ArrayList<>();
    /**
     * Background of the title bar; onSlide sets its alpha between 0 and 255.
     */
    private Drawable bgNavBarDrawable;
    /**
     * Height of appTopView saved by hideTopView; stays 0 until that method runs.
     */
    private int range;
    /**
     * True while the next full pull may stamp startTime; onSlideDwon clears it and onSlideUp sets
     * it again.
     */
    private boolean showTop = true;
    HomeMarketAdaper homeMarketAdaper1;
    HomeMarketAdaper homeMarketAdaper2;
    HomeMarketAdaper homeMarketAdaper3;
    /**
     * Backing lists handed to the three adapters; they are cleared and refilled in place so
     * notifyDataSetChanged sees new data without a new adapter.
     */
    private List<HomeTradeCategoryDTO.Data2> homeMarketAdaper1List = new ArrayList<>();
    private List<HomeTradeCategoryDTO.Data2> homeMarketAdaper2List = new ArrayList<>();
    private List<HomeTradeCategoryDTO.Data2> homeMarketAdaper3List = new ArrayList<>();
    /**
     * System.nanoTime() value taken when a pull-down last reached the full 100 overshoot.
     */
    private long startTime;
    private RelativeLayout iv_barcode;
    private RelativeLayout iv_message;
    private long endTime;
    private SimpleImageBanner mDefaultIndicator;

    @Override
    public void onAttach(Activity activity) {
        context = activity;
        super.onAttach(activity);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // When onCreateView runs again, the old view is reused, but initView still runs, so
        // listeners are set again and all data reloads.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home, container, false);
        }
        initView();

        return view;
    }

    /**
     * The "config" preferences, fetched by the grid click listeners when first needed.
     */
    private SharedPreferences preferences;

    @SuppressWarnings("deprecation")
    private void initView() {

        LinearLayout home_title = (LinearLayout) view.findViewById(R.id.home_title);
        TextView home_search = (TextView) view.findViewById(R.id.home_search);
        home_title.setVisibility(View.VISIBLE);
        home_search.setOnClickListener(this);
        // The bar gets a red background whose drawable alpha starts at 0; changing the drawable's
        // alpha instead of the view's keeps the search box visible while onSlide fades the color
        // in.
        home_title.setBackgroundColor(getResources().getColor(R.color.normal_red));
        bgNavBarDrawable = home_title.getBackground();
        bgNavBarDrawable.setAlpha(0);

        appTopView = view.findViewById(R.id.top);
        gridview1 = (GridView) view.findViewById(R.id.gridview1);
        gridview2 = (GridView) view.findViewById(R.id.gridview2);
        gridview3 = (GridView) view.findViewById(R.id.gridview3);
        gridview4 = (GridView) view.findViewById(R.id.gridview4);
        gridview1.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridview2.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridview3.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridview4.setSelector(new ColorDrawable(Color.TRANSPARENT));
        final ImageView leather = (ImageView) view.findViewById(R.id.market_image);
        final ImageView LED = (ImageView) view.findViewById(R.id.market_image2);
        final ImageView machine = (ImageView) view.findViewById(R.id.market_image3);

        leather.setOnClickListener(this);
        LED.setOnClickListener(this);
        machine.setOnClickListener(this);

        main_scrollview = (PullToRefreshScrollView) view.findViewById(R.id.main_scrollview);

        // Only pulling down from the top triggers a refresh.
        main_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // 监听scrollView滚动
        main_scrollview.setOnTouchEventMoveListenre(new PullToRefreshScrollView.OnTouchEventMoveListenre() {

            // 滑动时回调
            @Override
            public void onSlideUp(int mOriginalHeaderHeight, int mHeaderHeight) {
                // Overshoot of the header beyond its resting height, capped at 100 so p runs from
                // 0 to 1; e.g. an overshoot of 40 gives p = 0.4 and a top strip alpha of 0.6.
                final int range = mHeaderHeight - mOriginalHeaderHeight;

                int num = range >= 100 ? 100 : range;
                float p = num / 100f;
                // Nanoseconds since startTime, turned into milliseconds by the two divisions; e.g.
                // 500,000,000 ns gives 500 ms, which is over 400, so showTop becomes true.
                long l = System.nanoTime() - startTime;
                // 距上次下拉到底超过400毫秒时将showTop置为true
                if ((l / 1000) / 1000 > 400) {
                    showTop = true;
                } else {
                    showTop = false;
                }

                // A full overshoot of 100 always leaves showTop true, even within 400 ms of the
                // last stamp.
                if (num == 100 && !showTop) {
                    showTop = true;
                }
                appTopView.setAlpha(1 - p);
            }

            @Override
            public void onSlideDwon(int mOriginalHeaderHeight, int mHeaderHeight) {
                int range = mHeaderHeight - mOriginalHeaderHeight;
                int num = range >= 100 ? 100 : range;
                float p = num / 100f;
                // Stamps startTime only once per full pull: clearing showTop stops further moves
                // at 100 from resetting the clock until onSlideUp sets it again.
                if (num == 100 && showTop) {
                    startTime = System.nanoTime();
                    showTop = false;
                }

                appTopView.setAlpha(1 - p);
            }

            @Override
            public void onSlide(int alpha) {

                // Scroll offset over which the bar fades in, read in pixels from the dp390
                // dimension on every callback.
                int range = (int) getResources().getDimension(R.dimen.dp390);

                if (alpha <= 0) {
                    bgNavBarDrawable.setAlpha(0);
                } else if (alpha <= range) {
                    // Linear map with integer division; e.g. with a range of 1000 px and alpha
                    // 500, 255*500/1000 gives 127.
                    bgNavBarDrawable.setAlpha(255 * alpha / range);
                } else {
                    bgNavBarDrawable.setAlpha(255);
                }
            }
        });
        iv_barcode = (RelativeLayout) view.findViewById(R.id.iv_barcode);
        iv_message = (RelativeLayout) view.findViewById(R.id.iv_message);
        iv_barcode.setOnClickListener(this);

        // The first load runs here directly; later loads come from the refresh listener set below.
        initData();

        /**
         * 设置刷新监听
         */
        main_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            // Each pull reruns the whole initData; only the category request's callbacks call
            // onRefreshComplete, so the spinner stops when that request ends, whatever the ad
            // requests do.
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //刷新时回调
                initData();

            }
        });

    }

    private void initData() {
        DisplayMetrics dm = new DisplayMetrics();
        // Uses getActivity(), so initData must run while the fragment is attached.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        double screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        mDefaultIndicator = (SimpleImageBanner) view.findViewById(R.id.viewpager);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mDefaultIndicator.getLayoutParams();
        // Banner height is the screen width divided by 2.2, rounded to the nearest pixel; e.g.
        // 1080 px gives 490.9 + 0.5 = 491.4, cast to 491.
        layoutParams.height = (int) (screenWidth / 2.2 + 0.5);
        mDefaultIndicator.setLayoutParams(layoutParams);
        indicator_circle = (RoundCornerIndicaor) view.findViewById(R.id.indicator_circle);
        viewpager2 = (ViewPager) view.findViewById(R.id.viewpager2);
        // Page 1 fills the top banner and page 2 the lower pager; processPageAdvData branches on
        // the page number.
        loadPageAdv(viewpager2, 1);
        loadPageAdv(viewpager2, 2);
        loadTradeCategary();
    }

    /**
     * 加载首页行业分类数据
     */
    private void loadTradeCategary() {
        // The cached body is drawn first so the grids fill before the network answers; the request
        // below runs either way, so the data may be drawn twice.
        String url = "http://api.tradehub.example/" + ConstValue.HOME_TRADE_CATEGORY;
        LogUtils.e(url);
        String result = ACache.get(context).getAsString(url);
        if (!TextUtils.isEmpty(result)) {
            processHomeTradeCategoryData(result);

        }
        getHomeTradeCategoryData(url);
    }

    /**
     * Both outcomes end the pull-to-refresh animation. The body is cached under the full URL only
     * after it has been processed, and it is cached even if processing rejected it.
     */
    public void getHomeTradeCategoryData(final String url) {
        load(HttpRequest.HttpMethod.GET, false, url, null, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException exception, String arg1) {
                main_scrollview.onRefreshComplete();
                LogUtils.i("请求失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                main_scrollview.onRefreshComplete();
                processHomeTradeCategoryData(response.result);
                ACache.get(context).put(url, response.result);
            }
        });

    }

    /**
     * Draws nothing unless parsing gives data and a status equal to the string "true".
     * category_01, category_05 and category_27 fill grids 1 to 3 in that order. Adapters are
     * created on the first valid response and only notified afterwards. Click listeners are set
     * again each time, so they read the latest DTO, whose lists match the adapter lists index for
     * index.
     */
    public void processHomeTradeCategoryData(String result) {

        final HomeTradeCategoryDTO homeTradeCategoryDTO = GsonUtils.changeGsonToBean(result, HomeTradeCategoryDTO.class);
        LogUtils.i(result);
        if (homeTradeCategoryDTO == null || homeTradeCategoryDTO.data == null || !homeTradeCategoryDTO.status.equals("true")) {
            return;
        }


        homeMarketAdaper1List.clear();
        for (int i = 0; i < homeTradeCategoryDTO.data.category_01.size(); i++) {
            homeMarketAdaper1List.add(homeTradeCategoryDTO.data.category_01.get(i));
        }
        if (homeMarketAdaper1 == null) {
            homeMarketAdaper1 = new HomeMarketAdaper(context, homeMarketAdaper1List);
            gridview1.setAdapter(homeMarketAdaper1);
        } else {
            homeMarketAdaper1.notifyDataSetChanged();
        }
        //跳转到搜索页面的具体商品
        gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> m, View v, int position, long id) {
                // Search source 4 is recorded both in the application object and in the "config"
                // preferences before the search screen opens.
                MyApplication.getApplication().setSearchFrom(4);

                // This listener always fetches the preferences again and stores them in the field,
                // which the other two grid listeners then reuse.
                preferences = getActivity()
                        .getSharedPreferences("config", getActivity().MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("searchFrom", 4);
                editor.commit();
                Intent mIntent = new Intent(getActivity(), SearchProductActivity.class);
                Bundle bundle = new Bundle();
                // putExtras copies the bundle into the intent's extras, so the chosen item sits
                // under the same "HomeFragment" key that the other grids set with putExtra.
                bundle.putParcelable("HomeFragment", homeTradeCategoryDTO.data.category_01.get(position));
                mIntent.putExtras(bundle);
                context.startActivity(mIntent);
            }
        });

        homeMarketAdaper2List.clear();
        for (int i = 0; i < homeTradeCategoryDTO.data.category_05.size(); i++) {
            homeMarketAdaper2List.add(homeTradeCategoryDTO.data.category_05.get(i));
        }
        if (homeMarketAdaper2 == null) {
            homeMarketAdaper2 = new HomeMarketAdaper(context, homeMarketAdaper2List);
            gridview2.setAdapter(homeMarketAdaper2);
        } else {
            homeMarketAdaper2.notifyDataSetChanged();
        }

        gridview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> m, View v, int position, long id) {
                MyApplication.getApplication().setSearchFrom(4);
                if (preferences == null) {
                    preferences = getActivity()
                            .getSharedPreferences("config", getActivity().MODE_PRIVATE);
                }
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("searchFrom", 4);
                editor.commit();
                Intent mIntent = new Intent(getActivity(), SearchProductActivity.class);
                mIntent.putExtra("HomeFragment", homeTradeCategoryDTO.data.category_05.get(position));
                context.startActivity(mIntent);
            }
        });

        homeMarketAdaper3List.clear();
        for (int i = 0; i < homeTradeCategoryDTO.data.category_27.size(); i++) {
            homeMarketAdaper3List.add(homeTradeCategoryDTO.data.category_27.get(i));
        }
        if (homeMarketAdaper3 == null) {
            homeMarketAdaper3 = new HomeMarketAdaper(context, homeMarketAdaper3List);
            gridview3.setAdapter(homeMarketAdaper3);
        } else {
            homeMarketAdaper3.notifyDataSetChanged();
        }
        //跳转到具体的页面
        gridview3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> m, View v, int position, long id) {
                MyApplication.getApplication().setSearchFrom(4);
                if (preferences == null) {
                    preferences = getActivity()
                            .getSharedPreferences("config", getActivity().MODE_PRIVATE);
                }
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("searchFrom", 4);
                editor.commit();
                Intent mIntent = new Intent(getActivity(), SearchProductActivity.class);
                mIntent.putExtra("HomeFragment", homeTradeCategoryDTO.data.category_27.get(position));
                context.startActivity(mIntent);
            }
        });
    }

    /**
     * 首页广告图片加载
     *
     * @param viewpage2
     */
    private void loadPageAdv(ViewPager viewpage2, int page) {
        // The page number is part of the URL, so each page is cached under its own key.
        String url = "http://api.tradehub.example/" + ConstValue.HOME_PAGE_ADV + "?page=" + page;
        LogUtils.i(url);
        String result = ACache.get(context).getAsString(url);
        if (!TextUtils.isEmpty(result)) {
            processPageAdvData(viewpage2, page, result);

        }
        getPageAdvData(viewpage2, page, url);

    }

    /**
     * Unlike the category request, neither callback ends the refresh animation; on failure any
     * cached rendering stays in place.
     */
    public void getPageAdvData(final ViewPager viewpage2, final int page, final String url) {
        load(HttpRequest.HttpMethod.GET, false, url, null, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtils.i("请求失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                processPageAdvData(viewpage2, page, response.result);
                ACache.get(context).put(url, response.result);

            }
        });

    }

    /**
     * For a status of "true", page 1 fills the auto-scrolling top banner and page 2 builds a new
     * adapter of ImageViews for the lower pager; any other page value does nothing.
     */
    public void processPageAdvData(final ViewPager viewpage2, int page, String result) {
        final AdDTO adDTO = GsonUtils.changeGsonToBean(result,
                AdDTO.class);
        LogUtils.e(page + "----------->" + result);
        if (adDTO == null || adDTO.getData() == null || !adDTO.getStatus().equals("true")) {
            return;
        }
        if (page == 1) {
            //防止页面重走的时候重复绘制界面
            resList.clear();
            for (int i = 0; i < adDTO.getData().size(); i++) {
                resList.add(adDTO.getData().get(i).getImage());
            }
            (mDefaultIndicator.setSource(resList)).setPeriod(5);
            mDefaultIndicator.setSource(resList).startScroll();
            indicator_circle.setViewPager(mDefaultIndicator.getViewPager(), resList.size());

            mDefaultIndicator.setOnItemClickL(new BaseBanner.OnItemClickL() {
                @Override
                public void onItemClick(int position) {

                    LogUtil.Error("Test", "lunbo");
                    TCAgent.onEvent(context, "gsc_00000006", "首页_轮播图");

                    // Routing by link: tradehub.example links containing "product" open
                    // ProductDetailsActivity; other tradehub.example links are treated as shop
                    // subdomains; all other links open in BrowserActiviay.
                    String href = adDTO.getData().get(position).getHref();

                    if (href.contains("tradehub.example")) {
                        if (href.contains("product")) {
                            int index = href.indexOf("product");
                            href = href.substring(index + 8);
                            index = href.indexOf(".html");
                            href = href.substring(0, index >= 0 ? index : href.length());
                            String finalResult = href;
                            Intent intent = new Intent();
                            intent.putExtra("page", 4);
                            LogUtils.e(finalResult);
                            // The product id is passed through the application object; the intent
                            // itself only carries page 4.
                            MyApplication.getApplication().setProductId(finalResult);
                            intent.setClass(context,
                                    ProductDetailsActivity.class);
                            startActivity(intent);
                        } else {
                            int index = href.indexOf(":" + "//");
                            href = href.substring(index + 3);
                            index = href.indexOf(".tradehub");
                            if (index < 0) {
                                return;
                            }
                            href = href.substring(0, index);
                            if (href.contains(".")) {
                                String[] hrefName = href.split("[.]");
                                href = hrefName[0];
                            }
                            ProductPostRequest(href);
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("url", href);
                        intent.setClass(context,
                                BrowserActiviay.class);
                        context.startActivity(intent);
                    }
                }

            });
        } else if (page == 2) {
            LogUtil.Error("Test", "轮播图");
            // A new adapter and new ImageViews are built on every page-2 response and replace the
            // pager's previous adapter.
            MainViewPagerAdapter adapter = new MainViewPagerAdapter(this.context, adDTO);
            List<ImageView> images = new ArrayList<ImageView>();
            for (int x = 0; x < adDTO.getData().size(); x++) {
                final ImageView image = new ImageView(context);

                image.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // Images are sampled down, cached in memory and on disk, decoded as RGB_565, drawn
                // with 2 px rounded corners and loaded after a 1000 ms delay.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                        .cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(false)
                        .bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(1000)
                        .handler(new Handler()).considerExifParams(false).displayer(new RoundedBitmapDisplayer(2))
                        .build();
                // Ad image paths are relative and are prefixed with the image host.
                MyApplication.imageLoader.displayImage("http://img.tradehub.example/" + adDTO.getData().get(x).getImage(), image, options);
                LogUtils.i("http://img.tradehub.example/" + adDTO.getData().get(x).getImage());

                images.add(image);

            }

            // Views must be set before setAdapter, because getCount reports 0 while the list is
            // null.
            adapter.setViews(images);
            viewpage2.setAdapter(adapter);
        }
    }

    public void hideTopView() {
        // Saves the current height so showTopView can restore it; GONE also frees the strip's
        // space in the layout.
        range = appTopView.getLayoutParams().height;
        appTopView.setVisibility(View.GONE);
    }

    public void showTopView() {
        // Puts back the height saved by hideTopView; if that never ran, the height becomes 0.
        appTopView.getLayoutParams().height = range;
        appTopView.setVisibility(View.VISIBLE);
    }

    /**
     * Creates httpUtils once with 3000 and a cache expiry of 10000, uses empty params in place of
     * null, and sends only when url is non-null. When the network check returns 0 and display is
     * true, nothing is sent and no callback runs; both callers here pass false. An exception
     * thrown by send is passed to callBack.onFailure, so callers clean up as they do after a
     * network error.
     */
    public void load(HttpRequest.HttpMethod method, Boolean display, String url,
                     RequestParams params, RequestCallBack<?> callBack) {
        if (httpUtils == null) {
            httpUtils = new HttpUtils(3000);
            httpUtils.configCurrentHttpCacheExpiry(10000);
        }
        if (params == null) {
            params = new RequestParams();
        }
        // 没有网络且需要显示时不发起请求
        int networkAvailable = NetWorkHelper
                .isNetWorkAvailable(MyApplication.getApplication());
        if (networkAvailable == 0 && display == true) {
            return;
        }
        if (url != null) {
            try {
                httpUtils.send(method, url, params, callBack);
            } catch (Exception e) {
                e.printStackTrace();
                if (callBack != null) {
                    callBack.onFailure(new HttpException(e.getMessage(), e), e.getMessage());
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; every branch except the barcode one logs analytics events before
        // navigating.
        switch (v.getId()) {
            case R.id.iv_barcode:
                Intent intentCapture = new Intent(context, CaptureActivity.class);
                startActivity(intentCapture);
                break;
            case R.id.home_search:
                LogUtil.Error("Test", "home_page_seek");
                TCAgent.onEvent(context, "gsc_00000005", "首页_搜索");
                MobclickAgent.onEvent(context, "home_page_seek");
                Intent intentSearch = new Intent(context, SearchActivity.class);
                startActivity(intentSearch);
                // Replaces the default transition with a centered fade for the search screen.
                context.overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
                break;
            case R.id.market_image:
                // 点击图片跳转到搜索页面，选中市场tab，跳转到对应市场tab
                LogUtil.Error("Test", "纺织皮甲");
                TCAgent.onEvent(context, "gsc_00000002", "首页_纺织皮革");
                MobclickAgent.onEvent(context, "home_page_spinning");
                // The three market images map to seek flags 3, 4 and 5.
                Turn2SearchGoods(3);
                break;
            case R.id.market_image2:
                LogUtil.Error("Test", "LED");
                MobclickAgent.onEvent(context, "home_page_led");
                TCAgent.onEvent(context, "gsc_00000003", "首页_电子LED");
                Turn2SearchGoods(4);
                break;
            case R.id.market_image3:
                LogUtil.Error("Test", "五金机械");
                TCAgent.onEvent(context, "gsc_00000004", "首页_五金机械");
                MobclickAgent.onEvent(context, "home_page_machinery");
                Turn2SearchGoods(5);
                break;

            default:
                break;
        }
    }

    /**
     * 点击首页——---》 搜索页面
     *
     * @param position
     */
    private void Turn2SearchGoods(int position) {
        // Fails with a ClassCastException unless the host is MainActivity; switches the footer to
        // tab 1 and then sets which market to select.
        MainActivity activity = (MainActivity) getActivity();
        activity.appFootView.perform(1);
        activity.setSeekFlag(position);
    }


    /**
     * 首页广告跳转到公司主页
     *
     * @param result 店铺域名前缀
     */
    private void ProductPostRequest(String result) {
        // Looks up a shop by its subdomain prefix with a POST on a new HttpUtils; failures are
        // ignored. On a response with data, the company name and image URL go to the application
        // object and CompanyDetailsActivity opens with page 4 and the shop id under "QRScan".
        MobclickAgent.onEvent(context, "home_page_viewpage");
        String url = "http://api.tradehub.example//shop/getShopIntroduction?shopUrl=" + result;
        LogUtils.e(url);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, url, null,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        CompanyProfileDTO companyProfileDTO = GsonUtils.changeGsonToBean(arg0.result,
                                CompanyProfileDTO.class);
                        if (companyProfileDTO != null && companyProfileDTO.getData() != null) {
                            MyApplication.getApplication().setCompanyName(companyProfileDTO.getData().getEnterprise());
                            MyApplication.getApplication().setCompanyImageUrl(companyProfileDTO.getData().getImgUrl());

                            LogUtils.e(companyProfileDTO.getData().getId());
                            Intent intent = new Intent();
                            intent.putExtra("page", 4);
                            intent.putExtra("QRScan", companyProfileDTO.getData().getId());
                            intent.setClass(context, CompanyDetailsActivity.class);
                            startActivity(intent);
                        }
                    }

                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported in pairs under the same name in onResume and onPause.
        MobclickAgent.onPageStart("HomeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomeFragment");
    }

    /**
     * 首页viewpage。
     */
    public class MainViewPagerAdapter extends PagerAdapter {

        /**
         * Pages are prebuilt ImageViews, one per ad in adDTO at the same index, and each page's
         * view also serves as its key object.
         */
        private List<ImageView> views = null;
        private Context context;
        private View.OnClickListener mOnClickListener;
        private AdDTO adDTO;

        public MainViewPagerAdapter(Activity context, AdDTO adDTO) {
            this.context = context;
            this.adDTO = adDTO;
        }

        private int mPosition;

        public int getPosition() {
            return mPosition;
        }

        public void setmOnClickListener(View.OnClickListener onClickListener) {

            this.mOnClickListener = onClickListener;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position,
                                   Object object) {
            // Records the page the pager currently shows, which getPosition returns.
            mPosition = position;
            super.setPrimaryItem(container, position, object);
        }

        public void setViews(List<ImageView> views) {

            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view from the container but keeps it in the list, so instantiateItem can
            // add the same view again later.
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views != null ? views.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Parcelable saveState() {
            // No state is saved, so restoreState has nothing to restore after recreation.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The ImageView itself is returned as the key, which matches the identity test in
            // isViewFromObject; its click listener is set again each time the page is created.
            final View view = (View) views.get(position);
            container.addView(views.get(position));

            // 点击广告的部分，跳转到详情页
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    LogUtil.Error("Test", "下边广告");
                    // Routes links the same way as the top banner's item click, but starts
                    // activities through the adapter's context and opens shop pages through the
                    // fragment's ProductPostRequest.
                    TCAgent.onEvent(context, "gsc_00000006", "首页_banner");

                    String href = adDTO.getData().get(position).getHref();

                    if (href.contains("tradehub.example")) {
                        if (href.contains("product")) {
                            int index = href.indexOf("product");
                            href = href.substring(index + 8);
                            index = href.indexOf(".html");
                            href = href.substring(0, index >= 0 ? index : href.length());
                            String finalResult = href;
                            Intent intent = new Intent();
                            intent.putExtra("page", 4);
                            LogUtils.e(finalResult);
                            MyApplication.getApplication().setProductId(finalResult);
                            intent.setClass(context,
                                    ProductDetailsActivity.class);
                            context.startActivity(intent);
                        } else {
                            int index = href.indexOf(":" + "//");
                            href = href.substring(index + 3);
                            index = href.indexOf(".tradehub");
                            if (index < 0) {
                                return;
                            }
                            href = href.substring(0, index);
                            if (href.contains(".")) {
                                String[] hrefName = href.split("[.]");
                                href = hrefName[0];
                            }
                            ProductPostRequest(href);
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("url", href);
                        intent.setClass(context,
                                BrowserActiviay.class);
                        context.startActivity(intent);
                    }
                }
            });

            return views.get(position);
        }
    }
}
