/*
 * Shows the user's saved items in two tabs, products and shops, on a pager that repeats the two
 * fragments endlessly. The adapter reports Integer.MAX_VALUE pages and maps even positions to the
 * product fragment and odd ones to the shop fragment. The pager starts far from both ends, so the
 * user can swipe either way. A page change or a click on either tab header calls the matching show
 * method, which recolours both labels and underlines and pads the chosen underline to fit its
 * label.
 */
package com.velnotec.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.adapter.SearchProductAdapter;
import com.velnotec.base.BaseActivity;
import com.velnotec.fragment.ConcernAboutMeFragment;
import com.velnotec.fragment.ConcernAboutMeShopFragment;
import com.velnotec.util.LogUtil;
import com.velnotec.view.PagerSlidingTabStrip.MyJazzyViewPager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Description: 我的关注
 */
public class ConcernAboutMeActivity extends BaseActivity implements View.OnClickListener  {
    private PopupWindow popupWindow;
    private View view;
    private ConcernAboutMeActivity context;
    private TextView tv_keyword;
    public FragmentTransaction transaction;
    private TextView tvCategory;
    private TextView tvComposite;
    private TextView tvPrice;
    private View rightLine;
    private View LeftLine;
    private String shopId = null;
    private String cuscategoryid = null;
    private SearchProductAdapter searchProductAdapter;
    private PullToRefreshListView searchProListView;
    public boolean is_show = true;//是否显示筛选区域
    private ImageView iconPrice;
    private TextView tvKeyWord;
    private TextView keyword;
    private int i;
    private ImageButton imgBtnBack;
    private LinearLayout rg_title_m;
    private TextView pruduct_text;
    private TextView company_text;
    private LinearLayout select_text;
    private ImageView search_img;
    private RelativeLayout left_line_root;
    private RelativeLayout right_line_root;
    private MyJazzyViewPager pager;
    private ConcernAboutMeFragment concernAboutMeFragment;
    private ConcernAboutMeShopFragment concernAboutMeShopFragment;
    private final int SHOW_COMPOSITE_PAGE = 1;
    private final int SHOW_PRIC_PAGE = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(this).inflate(R.layout.concern_about_me, null);
        setContentView(view);
        context = this;
        initView();
    }

    @Override
    protected void initView() {
        LeftLine = findViewById(R.id.left_line);
        rightLine = findViewById(R.id.right_line);
        iconPrice = (ImageView) findViewById(R.id.icon_price);
        tvKeyWord = (TextView) findViewById(R.id.keyword);
        pager = (MyJazzyViewPager) findViewById(R.id.pager);
        keyword = (TextView) findViewById(R.id.keyword);
        keyword.setText("我的收藏");
        ImageButton btn_back_search = (ImageButton) findViewById(R.id.btn_back_search);
        btn_back_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // 1073741824 is even, so the first page shown is the product list, and it lies about
        // halfway to Integer.MAX_VALUE, leaving room to swipe far in both directions. The listener
        // is added after this jump, so the jump itself does not run the highlight code.
        pager.setCurrentItem(1073741824);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Parity picks the tab: position 1073741824 shows products, 1073741825 shops, and
                // so on alternating.
                if(position%2==0){
                    showAttentionProduct();
                }else {
                    showAttentionCompany();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        findViewById(R.id.pruduct_layout).setOnClickListener(this);
        findViewById(R.id.company_layout).setOnClickListener(this);
        pruduct_text = (TextView) findViewById(R.id.pruduct_text);
        company_text = (TextView) findViewById(R.id.company_text);
        left_line_root = (RelativeLayout) findViewById(R.id.left_line_root);
        right_line_root = (RelativeLayout) findViewById(R.id.right_line_root);
    }

    @Override
    public void onClick(View v) {
        // A tab click first updates the labels, then moves one page right only if the current page
        // is of the other kind; for example, on page 1073741825 (shops) a product click goes to
        // 1073741826. Moving the pager also fires onPageSelected, which runs the same show method
        // again.
        int CurrentItem = pager.getCurrentItem();
        switch (v.getId()) {
            case R.id.pruduct_layout:
                showAttentionProduct(); //显示关注商品
                if(CurrentItem%2!=0) pager.setCurrentItem(CurrentItem+1);
                break;
            case R.id.company_layout:
                showAttentionCompany(); //显示关注商家
                if(CurrentItem%2==0) pager.setCurrentItem(CurrentItem+1);
                break;
            default:
                break;
        }
    }



    public class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment and overwrites the matching field, so the field
            // holds the latest page of that kind the pager asked for, not necessarily the visible
            // one.
            if(position%2==0) {
                concernAboutMeFragment = new ConcernAboutMeFragment();
                return concernAboutMeFragment;
            } else{
                concernAboutMeShopFragment = new ConcernAboutMeShopFragment();
                return concernAboutMeShopFragment;
            }

        }
    }


    /*显示商家*/
    private void showAttentionCompany() {
        int[] location = new int[2];
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        company_text.getLocationOnScreen(location);
        final int locationX = location[0];
        final int locationY = location[1];
        LeftLine.setBackgroundColor(getResources().getColor(R.color.line));
        rightLine.setBackgroundColor(getResources().getColor(R.color.app_foot_text_checked));
        // The padding is half of what is left when the label's width is taken from half the
        // screen: with a 1080 px screen and a 200 px label, (540 − 200) / 2 = 170 px on each side.
        // The width comes from the label's laid-out bounds, so before layout it is 0 and the
        // padding becomes a quarter of the screen.
        int right_line_padding = (screenWidth/2-(company_text.getRight()-company_text.getLeft()))/2;
        right_line_root.setPadding(right_line_padding,0,right_line_padding,0);
        company_text.setTextColor(Color.parseColor("#e94545"));
        pruduct_text.setTextColor(Color.parseColor("#444444"));

        LogUtil.Debug(company_text.getLeft()+"显示商家"+company_text.getRight());
    }


    /*显示商品*/
    private void showAttentionProduct() {
        int[] location = new int[2];
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        pruduct_text.getLocationOnScreen(location);
        final int locationX = location[0];
        final int locationY = location[1];
        // Same padding rule as for the shop tab, applied to the product label and the left
        // underline root.
        int left_line_padding = (screenWidth/2-(pruduct_text.getRight()-pruduct_text.getLeft()))/2;
        left_line_root.setPadding(left_line_padding,0,left_line_padding,0);

        LogUtil.Debug(pruduct_text.getLeft()+"显示商品"+pruduct_text.getRight());
        LeftLine.setBackgroundColor(getResources().getColor(R.color.app_foot_text_checked));
        rightLine.setBackgroundColor(getResources().getColor(R.color.line));
        pruduct_text.setTextColor(Color.parseColor("#e94545"));
        company_text.setTextColor(Color.parseColor("#444444"));
    }



    /**
     * Changes margins only when the view's layout params support them, then requests a new layout;
     * for any other params type the call does nothing.
     */
    public static void setMargins (View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
    public static int dip2px(Context context, float dpValue) {
        // Converts dp to pixels and rounds to nearest by adding 0.5 before truncating: at density
        // 1.5, 15 dp gives 22.5 + 0.5 = 23 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
