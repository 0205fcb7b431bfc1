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
import com.velnotec.fragment.DaiFaHuoSalesFragment;
import com.velnotec.fragment.DaiFuKuanSalesFragment;
import com.velnotec.fragment.DaiShouHuoSalesFragment;
import com.velnotec.fragment.JiaoYiWanChengSalesFragment;
import com.velnotec.fragment.YiQuXiaoSalesFragment;
import com.velnotec.view.PagerSlidingTabStrip.MyJazzyViewPager;
import com.velnotec.view.PagerSlidingTabStrip.PagerSlidingTabStrip;

/**
 * 销售单（卖家订单）：分页标签下是五个订单状态列表，与主界面卖家页的 OrderDetailedFragment 相同。
 */
public class MySalesActivity extends BaseActivity implements View.OnClickListener {

    private PagerSlidingTabStrip tabs;
    private MyJazzyViewPager pager;
    private TextView title_text;
    private DisplayMetrics dm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_center_trade);
        initView();
    }

    @Override
    protected void initView() {
        dm = getResources().getDisplayMetrics();
        pager = (MyJazzyViewPager) findViewById(R.id.pager);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("销售单");
        LinearLayout layout_return = (LinearLayout) findViewById(R.id.layout_return);
        layout_return.setVisibility(View.VISIBLE);
        layout_return.setOnClickListener(this);
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tabs.setViewPager(pager);
        setTabsValue();
        pager.setCurrentItem(0);
    }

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
        switch (v.getId()) {
            case R.id.layout_return:
                finish();
                break;
            default:
                break;
        }
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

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

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == 0) {
                fragment = new DaiFaHuoSalesFragment();
            } else if (position == 1) {
                fragment = new DaiShouHuoSalesFragment();
            } else if (position == 2) {
                fragment = new JiaoYiWanChengSalesFragment();
            } else if (position == 3) {
                fragment = new DaiFuKuanSalesFragment();
            } else if (position == 4) {
                fragment = new YiQuXiaoSalesFragment();
            }
            return fragment;
        }
    }
}
