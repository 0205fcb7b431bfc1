/*
 * Shows product search results in a fragment container and switches them between a composite list,
 * an ascending or descending price list and a sales-volume list from a sort bar. onCreate restores
 * the saved page state. initView then reads the keyword and category from the intent or from
 * preferences, depending on the entry source held by the application object, wires the views and
 * publishes keyword, category id and shop id to the application object. initData shows the page
 * matching the state. Each sort method colours the tabs, replaces the fragment in
 * products_details_content, passes categoryNo for sources 3 and 4, and records pageShowState,
 * which onSaveInstanceState stores.
 */
package com.velnotec.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.adapter.SearchProductAdapter;
import com.velnotec.base.BaseActivity;
import com.velnotec.bean.HomeTradeCategoryDTO;
import com.velnotec.bean.SearchGooodsBean;
import com.velnotec.fragment.ProductsDetailCompositeFragment;
import com.velnotec.fragment.ProductsDetailPriceDownFragment;
import com.velnotec.fragment.ProductsDetailPriceUpFragment;
import com.velnotec.fragment.ProductsDetailSalesVolumeFragment;
import com.velnotec.util.ImageUtil;
import com.velnotec.util.LogUtil;
import com.velnotec.util.LogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 搜索商品页面
 */
public class SearchProductActivity extends BaseActivity implements OnClickListener {
    private TextView tv_keyword;//搜索关键字
    private LinearLayout select_text;//切换搜索类型
    private ImageView iconPrice;
    private PullToRefreshListView searchProListView;
    private SearchProductAdapter searchProductAdapter;
    private TextView tvComposite;//综合
    private TextView tvPrice;//价格
    private TextView tvSalesVolume;//销量
    private TextView tvCategory;//类目
    public Context context;//上下文
    private PopupWindow popupWindow;//弹出框
    public FragmentTransaction transaction;
    private FrameLayout products_details_content;
    private ImageView search_img;
    /**
     * Filled only for entry sources 1 and 2 from the "shopId" extra, and published to the
     * application object as the member id.
     */
    private String shopId = null;
    /**
     * Filled only for entry sources 1 and 2 from the "keyWord_cuscategoryid" extra.
     */
    private String cuscategoryid = null;
    private String keyword = null;// 搜索关键字
    /**
     * Read by setPricePageShow: at 0 it shows the ascending fragment and sets 1, at 1 it shows the
     * descending fragment and sets 0; setCompositPageShow resets it to 0.
     */
    private int priceSortToggle;//按价格排列切换：0-降序，1-升序
    /**
     * Stays true for every entry source except 1 and 2, which set it false and hide the mode
     * switch and sort bar.
     */
    public boolean is_show = true;//是否显示搜索类型切换和排序栏
    private TextView tvKeyWord;//搜索的关键字
    private ImageButton imgBtnBack;
    private final int SHOW_COMPOSITE_PAGE = 1;//显示综合界面
    private final int SHOW_PRIC_PAGE = 2;//显示价格界面
    private final int SHOW_SALES_VOLUME_PAGE = 3;//显示销量界面
    /**
     * 0 means no page chosen yet; initData treats it like SHOW_COMPOSITE_PAGE.
     */
    private int pageShowState = 0;//界面显示状态。
    /**
     * The "config" file keeps the last keyword and categoryNo for sources 3 and 4, so they can be
     * reused when the parcel extra is absent.
     */
    private SharedPreferences preferences;


    /**
     * 搜索入口来源
     */
    private int searchFrom;
    private HomeTradeCategoryDTO.Data2 data2;
    private SearchGooodsBean.SubChildNodeEntity entity;
    /**
     * Set only for sources 3 and 4 and handed to every list fragment as its "categoryNo" argument;
     * other sources leave it null and set no arguments.
     */
    private String categoryNo;
    private LinearLayout rg_title_m;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.Info("onCreate", "调用onCreate");
        setContentView(R.layout.main_search_product);
        // After recreation, the saved pageShowState is restored before initData so the same sort
        // page comes back instead of the composite one.
        if (savedInstanceState != null) {
            pageShowState = savedInstanceState.getInt("pageShowState");
        }
        // Assigned before initView, because the listeners and popup built from there use context.
        context = this;
        // initView must run first: the sort methods called from initData use its tab views and its
        // categoryNo.
        initView();
        initData();
        LogUtil.Error("initView", "initView被调用");
    }

    @Override
    protected void initData() {
        String url = "http://search.example/search/product?start=" + 0 + "&rows=" + 20 + "&keyword=" + keyword;
        // Both the fresh state 0 and SHOW_COMPOSITE_PAGE open the composite page. After a restore
        // into the price page, priceSortToggle starts at 0, so the ascending list is shown.
        switch (pageShowState) {
            case 0:
            case SHOW_COMPOSITE_PAGE:
                setCompositPageShow();
                break;
            case SHOW_PRIC_PAGE:
                setPricePageShow();
                break;
            case SHOW_SALES_VOLUME_PAGE:
                setSalesVolumeShow();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        preferences = getSharedPreferences("config", MODE_PRIVATE);
        // Only sources 3 and 4 write through this editor.
        final SharedPreferences.Editor editor = preferences.edit();
        searchFrom = MyApplication.getApplication().getSearchFrom();
        // Sources 1 and 2 read keyword, category id and shop id from the extras bundle and hide
        // the sort controls.
        if (searchFrom == 1 || searchFrom == 2) {
            Bundle mBundle = getIntent().getExtras();
            cuscategoryid = mBundle.getString("keyWord_cuscategoryid");
            keyword = mBundle.getString("keyWord_shop");
            shopId = mBundle.getString("shopId");
            is_show = false;
            LogUtils.e(keyword + "-----" + cuscategoryid + "------" + shopId);
        } else if (searchFrom == 0) {
            keyword = getIntent().getStringExtra("keyWord");
            is_show = true;
        } else if (searchFrom == 3) {
             // When the parcel is present, its label and id become keyword and categoryNo and are
             // committed to preferences. Without it, the last stored pair is used, and "" is used
             // if nothing was stored.
             entity = getIntent().getParcelableExtra
                     ("SearchGoods");
            if (entity != null) {
                keyword = entity.cateLabel;
                categoryNo = entity.cateId;
                is_show = true;
                editor.putString("keyword", entity.cateLabel);
                editor.putString("categoryNo", entity.cateId);
                editor.commit();

            } else {
                keyword = preferences.getString("keyword", "");
                categoryNo = preferences.getString("categoryNo", "");
            }
        } else if (searchFrom == 4) {
             // Same pattern as source 3, reading the "HomeFragment" parcel's categoryName and
             // categoryNo.
             data2 = getIntent().getParcelableExtra("HomeFragment");
             if (data2 != null) {
                 keyword = data2.categoryName;
                 categoryNo = data2.categoryNo;
                 is_show = true;
                 editor.putString("keyword", data2.categoryName);
                 editor.putString("categoryNo", data2.categoryNo);
                 editor.commit();

             } else {
                 keyword = preferences.getString("keyword", "");
                 categoryNo = preferences.getString("categoryNo", "");
             }
        }
        searchProListView = (PullToRefreshListView) findViewById(R.id.list_products);
        select_text = (LinearLayout) findViewById(R.id.select_text);
        tvCategory = (TextView) findViewById(R.id.tv_category);
        tv_keyword = (TextView) findViewById(R.id.keyword);
        rg_title_m = (LinearLayout) findViewById(R.id.rg_title_m);
        // INVISIBLE keeps the mode switch's space in the layout, while GONE removes the sort bar
        // entirely.
        if (!is_show) {
            select_text.setVisibility(View.INVISIBLE);
            rg_title_m.setVisibility(View.GONE);
        } else {
            select_text.setVisibility(View.VISIBLE);
            select_text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.showAsDropDown(select_text, 0, 2);
                    } else {
                        // choiceCategory inflates the popup on first use and reuses it afterwards.
                        choiceCategory(select_text);
                    }
                }
            });
            rg_title_m.setVisibility(View.VISIBLE);
        }
        search_img = (ImageView) findViewById(R.id.search_img);
        search_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens SearchActivity on top of this one without finishing it.
                Intent intentSearch=new Intent(context,SearchActivity.class);
                startActivity(intentSearch);
                overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
            }
        });
        tvComposite = (TextView) findViewById(R.id.composite);
        tvPrice = (TextView) findViewById(R.id.price);
        iconPrice = (ImageView) findViewById(R.id.icon_price);
        tvSalesVolume = (TextView) findViewById(R.id.sales_volume);
        tvComposite.setOnClickListener(this);
        tvPrice.setOnClickListener(this);
        tvSalesVolume.setOnClickListener(this);

        // The starting tab colours highlight composite, matching the fragment committed at the end
        // of this method.
        tvComposite.setTextColor(getResources().getColor(R.color.text_red));
        tvPrice.setTextColor(getResources().getColor(R.color.gray));
        tvSalesVolume.setTextColor(getResources().getColor(R.color.gray));
        // This is the same view id as tv_keyword, so both fields refer to one TextView.
        tvKeyWord = (TextView) findViewById(R.id.keyword);
        products_details_content = (FrameLayout) findViewById(R.id.products_details_content);
        imgBtnBack = (ImageButton) findViewById(R.id.btn_back_search);
        imgBtnBack.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // The application object is updated only for a non-empty keyword, otherwise it keeps its
        // previous values. For shop searches the category id and shop id are published. Other
        // sources clear them to null, so values from an earlier shop search do not carry over.
        if (keyword != null && !keyword.isEmpty()) {
            tvKeyWord.setText(keyword);
            if (!is_show) {
                MyApplication.getApplication().setKeyWord(keyword);
                MyApplication.getApplication().setCuscategoryid(cuscategoryid);
                MyApplication.getApplication().setMemberId(shopId);
                LogUtils.d(shopId + "XXXXXXXXXXXXXXXXXXXshopId");
            } else {
                MyApplication.getApplication().setKeyWord(keyword);
                MyApplication.getApplication().setCuscategoryid(null);
                MyApplication.getApplication().setMemberId(null);
            }
        }
        ProductsDetailCompositeFragment productsDetailCompositeFragment = new ProductsDetailCompositeFragment();
        // Sources 3 and 4 get identical arguments, and every other source leaves the fragment
        // without arguments.
        if (searchFrom==3){
            Bundle bundle = new Bundle();
            bundle.putString("categoryNo",categoryNo);
            productsDetailCompositeFragment.setArguments(bundle);
        }else if (searchFrom==4){
            Bundle bundle = new Bundle();
            bundle.putString("categoryNo",categoryNo);
            productsDetailCompositeFragment.setArguments(bundle);
        }
        // This commits the composite page first. initData then replaces it with the page chosen by
        // pageShowState.
        getSupportFragmentManager().beginTransaction().replace(R.id.products_details_content, productsDetailCompositeFragment).commitAllowingStateLoss();
    }

    /**
     * Builds the popup once and keeps it in popupWindow. Every call reapplies background, outside
     * touch, focus and animation, then shows it below the anchor, shifted by the pixel value
     * ImageUtil.getPixels returns for 10.
     */
    private void choiceCategory(View itemView) {
        if (popupWindow == null) {
            LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.popup_search_product, null);
            // Switching to company search carries the shown keyword over and finishes this
            // activity, so Back does not return to the product results.
            LinearLayout llSearchCompany = (LinearLayout) view.findViewById(R.id.ll_search_company);
            llSearchCompany.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        Intent intent = new Intent();
                        intent.setClass(SearchProductActivity.this.context, SearchCompanyActivity.class);
                        intent.putExtra("keyWord", tv_keyword.getText().toString());
                        SearchProductActivity.this.startActivity(intent);
                        overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
                        finish();
                    }
                }
            });
            LinearLayout llSearchProduct = (LinearLayout) view.findViewById(R.id.ll_search_product);
            llSearchProduct.setOnClickListener(new OnClickListener() {
                // Product search is the current mode, so this item only closes the popup.
                public void onClick(View v) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }

                }
            });

            // 100 and 90 pass through ImageUtil.getPixels with the context before they size the
            // popup.
            int width = ImageUtil.getPixels(context, 100);
            int height = ImageUtil.getPixels(context, 90);
            popupWindow = new PopupWindow(view, width, height);

        }
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAsDropDown(itemView, ImageUtil.getPixels(context, 10), 0);
        popupWindow.update();
    }

    /**
     * A FragmentTransaction can be committed only once, so each tap begins a fresh one. The sort
     * methods create a transaction only when the field is null, so they commit this new one.
     */
    public void onClick(View v) {
        transaction = getSupportFragmentManager()
                .beginTransaction();
        // A tap on any other view leaves the transaction begun but uncommitted.
        switch (v.getId()) {
            case R.id.price:
                setPricePageShow();
                break;
            case R.id.composite:
                setCompositPageShow();
                break;
            case R.id.sales_volume:
                setSalesVolumeShow();
                break;
        }

    }

    /**
     * Highlights composite, replaces the list and puts the price icon and priceSortToggle back to
     * their start. The next price tap after composite therefore always shows ascending.
     */
    public void setCompositPageShow() {
        if (transaction == null) {
            transaction = getSupportFragmentManager()
                    .beginTransaction();
        }
        tvComposite.setTextColor(getResources().getColor(R.color.text_red));
        tvPrice.setTextColor(getResources().getColor(R.color.gray));
        tvSalesVolume.setTextColor(getResources().getColor(R.color.gray));
        // Arguments are attached after replace but before the commit, so the fragment has them
        // before it is added.
        ProductsDetailCompositeFragment productsDetailCompositeFragment = new ProductsDetailCompositeFragment();
        transaction.replace(R.id.products_details_content, productsDetailCompositeFragment);
        iconPrice.setImageDrawable(getResources().getDrawable(R.drawable.icon_pro_price_1));
        priceSortToggle = 0;

        if (searchFrom==3){
            Bundle bundle = new Bundle();
            bundle.putString("categoryNo",categoryNo);
            productsDetailCompositeFragment.setArguments(bundle);
        }else if (searchFrom==4){
            Bundle bundle = new Bundle();
            bundle.putString("categoryNo",categoryNo);
            productsDetailCompositeFragment.setArguments(bundle);
        }

        // Recorded before commit so onSaveInstanceState stores the page now shown.
        pageShowState = SHOW_COMPOSITE_PAGE;
        // commitAllowingStateLoss does not throw when called after onSaveInstanceState, but the
        // change can be lost on restore. The restore then depends on pageShowState, which
        // onSaveInstanceState saves.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Example: toggle 0 shows the ascending fragment with icon_pro_price_3 and sets 1. The next
     * tap shows descending with icon_pro_price_2 and sets 0. A composite tap in between resets to
     * ascending.
     */
    public void setPricePageShow() {
        if (transaction == null) {
            transaction = getSupportFragmentManager()
                    .beginTransaction();
        }
        tvComposite.setTextColor(getResources().getColor(R.color.gray));
        tvPrice.setTextColor(getResources().getColor(R.color.text_red));
        tvSalesVolume.setTextColor(getResources().getColor(R.color.gray));
        // The toggle is flipped inside each branch, so one call shows one order and sets the other
        // for the next call.
        if (priceSortToggle == 0) {
            iconPrice.setImageDrawable(getResources().getDrawable(R.drawable.icon_pro_price_3));
            ProductsDetailPriceUpFragment productsDetailPriceUpFragment = new ProductsDetailPriceUpFragment();
            transaction.replace(R.id.products_details_content, productsDetailPriceUpFragment);
            priceSortToggle = 1;

            if (searchFrom==3){
                Bundle bundle = new Bundle();
                bundle.putString("categoryNo",categoryNo);
                productsDetailPriceUpFragment.setArguments(bundle);
            }else if (searchFrom==4){
                Bundle bundle = new Bundle();
                bundle.putString("categoryNo",categoryNo);
                productsDetailPriceUpFragment.setArguments(bundle);
            }

        } else if (priceSortToggle == 1) {
            iconPrice.setImageDrawable(getResources().getDrawable(R.drawable.icon_pro_price_2));
            ProductsDetailPriceDownFragment productsDetailPriceDownFragment = new ProductsDetailPriceDownFragment();
            transaction.replace(R.id.products_details_content, productsDetailPriceDownFragment);
            priceSortToggle = 0;

            if (searchFrom==3){
                Bundle bundle = new Bundle();
                bundle.putString("categoryNo",categoryNo);
                productsDetailPriceDownFragment.setArguments(bundle);
            }else if (searchFrom==4){
                Bundle bundle = new Bundle();
                bundle.putString("categoryNo",categoryNo);
                productsDetailPriceDownFragment.setArguments(bundle);
            }

        }
        // The state records only "price", not the direction, so a restore rebuilds the price page
        // from priceSortToggle's starting value.
        pageShowState = SHOW_PRIC_PAGE;
        transaction.commitAllowingStateLoss();
    }


    /**
     * 显示销量的界面。
     */
    public void setSalesVolumeShow() {
        if (transaction == null) {
            transaction = getSupportFragmentManager()
                    .beginTransaction();
        }
        tvComposite.setTextColor(getResources().getColor(R.color.gray));
        tvPrice.setTextColor(getResources().getColor(R.color.gray));
        tvSalesVolume.setTextColor(getResources().getColor(R.color.text_red));
        ProductsDetailSalesVolumeFragment productsDetailSalesVolumeFragment = new ProductsDetailSalesVolumeFragment();
        transaction.replace(R.id.products_details_content, productsDetailSalesVolumeFragment);
        // One combined condition gives the same arguments as the two separate branches in the
        // other sort methods.
        if (searchFrom==3 || searchFrom==4){
            Bundle bundle = new Bundle();
            bundle.putString("categoryNo",categoryNo);
            productsDetailSalesVolumeFragment.setArguments(bundle);
        }
        // priceSortToggle and the price icon are left as they are, so a price tap after this
        // continues the previous alternation.
        pageShowState = SHOW_SALES_VOLUME_PAGE;
        transaction.commitAllowingStateLoss();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only pageShowState is saved. keyword, categoryNo and priceSortToggle are rebuilt by
        // initView from the intent, preferences and field defaults.
        outState.putInt("pageShowState", pageShowState);
        LogUtil.Info("onSaveInstanceState", "调用onSaveInstanceState保存数据");
    }

}
