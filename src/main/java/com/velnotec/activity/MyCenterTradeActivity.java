/*
 * Builds a tabbed screen. onCreate inflates the layout and calls initView, which wires the title,
 * the back button, the ViewPager and its tab strip, then styles the strip. The inner
 * MyPagerAdapter fixes five tab titles and asks the activity's newPage hook for the fragment of
 * each tab. titleText supplies the header text, and a subclass can swap both hooks while keeping
 * everything else.
 */
package com.velnotec.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.base.BaseActivity;
import com.velnotec.fragment.DaiFaHuoFragment;
import com.velnotec.fragment.DaiFuKuanFragment;
import com.velnotec.fragment.DaiShouHuoFragment;
import com.velnotec.fragment.JiaoYiWanChengFragment;
import com.velnotec.fragment.YiQuXiaoFragment;
import com.velnotec.view.PagerSlidingTabStrip.MyJazzyViewPager;
import com.velnotec.view.PagerSlidingTabStrip.PagerSlidingTabStrip;

/**
 * 我的交易（买家订单）：分页标签下是五个订单状态列表，与卖家的销售单（OrderDetailedFragment）相同的布局。
 */
public class MyCenterTradeActivity extends BaseActivity implements View.OnClickListener {

    private PagerSlidingTabStrip tabs;
    private MyJazzyViewPager pager;
    private TextView title_text;
    private DisplayMetrics dm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_center_trade);
        // initView must run after setContentView, since every findViewById in it searches the
        // layout just set.
        initView();
    }

    @Override
    protected void initView() {
        // setTabsValue reads dm, so dm must be assigned before that call.
        dm = getResources().getDisplayMetrics();
        pager = (MyJazzyViewPager) findViewById(R.id.pager);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        title_text = (TextView) findViewById(R.id.title_text);
        // titleText can be overridden, so a subclass's title is shown here even though this runs
        // inside the base onCreate.
        title_text.setText(titleText());
        LinearLayout layout_return = (LinearLayout) findViewById(R.id.layout_return);
        layout_return.setVisibility(View.VISIBLE);
        layout_return.setOnClickListener(this);
        // The adapter is attached before tabs.setViewPager and setTabsValue, so the strip is
        // linked to a pager that already reports its five pages.
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tabs.setViewPager(pager);
        setTabsValue();
        // Opens on the first tab, position 0 of titles.
        pager.setCurrentItem(0);
    }

    /**
     * Converts the sizes to pixels for the current screen, and the int casts truncate. For
     * example, 1 dip at density 1.5 gives 1.5 and then 1 pixel, and 16 sp at scaledDensity 3.0
     * gives 48 pixels.
     */
    private void setTabsValue() {
        // 设置Tab是自动填充满屏幕的
        tabs.setShouldExpand(true);
        // 设置Tab的分割线是透明的
        tabs.setDividerColor(Color.TRANSPARENT);
        // 设置Tab底部线的高度
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 设置Tab Indicator的高度
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm));
        // 设置Tab标题文字的大小
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
        // 设置Tab Indicator的颜色
        tabs.setIndicatorColor(Color.parseColor("#E94546"));
        // 设置选中Tab文字的颜色
        tabs.setSelectedTextColor(Color.parseColor("#E94546"));
        // 设置Tab文字的颜色
        tabs.setTextColor(Color.parseColor("#676767"));
        tabs.setTabBackground(0);
    }

    @Override
    public void onClick(View v) {
        // This class gives the listener only to layout_return, so any other id falls to the
        // default case.
        switch (v.getId()) {
            case R.id.layout_return:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * A non-static inner class, so getItem calls newPage on the running activity and reaches a
     * subclass's override.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Position i here labels the tab whose fragment newPage creates for i, so reordering one
         * means reordering the other. The array's length also sets the tab count.
         */
        private final String[] titles = {"待发货", "待收货", "交易完成", "待付款", "已取消"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        /**
         * FragmentPagerAdapter calls this only when it holds no fragment for the position yet, so
         * newPage should return a fresh instance.
         */
        @Override
        public Fragment getItem(int position) {
            return newPage(position);
        }
    }

    /** 标题；销售单（MySalesActivity）换成自己的。 */
    protected String titleText() {
        return "我的交易";
    }

    /** 第 position 个标签的订单列表；销售单（MySalesActivity）换成卖家的。 */
    protected Fragment newPage(int position) {
        // Positions outside 0 to 4 leave null, and getCount, the length of titles, keeps the pager
        // within that range.
        Fragment fragment = null;
        if (position == 0) {
            fragment = new DaiFaHuoFragment();
        } else if (position == 1) {
            fragment = new DaiShouHuoFragment();
        } else if (position == 2) {
            fragment = new JiaoYiWanChengFragment();
        } else if (position == 3) {
            fragment = new DaiFuKuanFragment();
        } else if (position == 4) {
            fragment = new YiQuXiaoFragment();
        }
        return fragment;
    }
}
