/*
 * Shows five sales-order list fragments as swipeable pages under a tab strip, with a fixed title
 * and the back-button layout hidden. onCreateView inflates the layout once and keeps it in a
 * field, then initView runs. initView finds the pager, tab strip and title, attaches a
 * MyPagerAdapter built on the child fragment manager, binds the tab strip to the pager, styles the
 * tabs and selects the first page. The adapter builds a new list fragment for each position and
 * also stores it in the matching field of this fragment.
 */
package com.velnotec.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.activity.MySalesActivity;
import com.velnotec.base.BaseFragment;
import com.velnotec.view.PagerSlidingTabStrip.MyJazzyViewPager;
import com.velnotec.view.PagerSlidingTabStrip.PagerSlidingTabStrip;

public class OrderDetailedFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private PagerSlidingTabStrip tabs;
    private MyJazzyViewPager pager;
    private TextView title_text;
    private MySalesActivity context;
    private DisplayMetrics dm;

    private DaiFaHuoSalesFragment daiFaHuoSalesFragment;
    private DaiFuKuanSalesFragment daiFuKuanSalesFragment;
    private DaiShouHuoSalesFragment daiShouHuoSalesFragment;
    private JiaoYiWanChengSalesFragment jiaoYiWanChengSalesFragment;
    private YiQuXiaoSalesFragment yiQuXiaoSalesFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept, so a later onCreateView reuses it, but initView still runs
        // each time and sets a fresh adapter on the pager.
        if (view == null) {
            view = inflater.inflate(R.layout.my_center_trade, container, false);
        }
        initView();
        return view;
    }

    protected void initView() {
        // Display metrics must be read before setTabsValue runs, because every dp and sp size
        // there is converted through them.
        dm = getResources().getDisplayMetrics();
        pager = (MyJazzyViewPager) view.findViewById(R.id.pager);
        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        title_text = (TextView) view.findViewById(R.id.title_text);
        title_text.setText("销售单");
        LinearLayout layout_return = (LinearLayout) view.findViewById(R.id.layout_return);
        layout_return.setVisibility(View.GONE);
        // The child fragment manager is used because the page fragments are nested inside this
        // fragment, so they are managed with this fragment rather than directly by the activity.
        pager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        tabs.setViewPager(pager);
        setTabsValue();
        pager.setCurrentItem(0);
    }

    /**
     * Sizes are given in dp or sp and converted to pixels for the current screen, then cast to
     * int, which drops any fraction; for example, an indicator height of 4 dp becomes 4 px at
     * density 1.0 and 12 px at density 3.0.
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

    }

    /**
     * Position order fixes both the tab label and the fragment built for it, so the titles array
     * and the branches in getItem must stay in step; getCount takes the page count from the array
     * length, five here.
     */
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
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        /**
         * FragmentPagerAdapter calls getItem only when its fragment manager holds no fragment for
         * that position yet, so each field here refers to the instance most recently created for
         * its page.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Positions 0 to 4 each create a new fragment, in the same order as titles.
            if (position == 0) {
                daiFaHuoSalesFragment = new DaiFaHuoSalesFragment();
                fragment = daiFaHuoSalesFragment;
            } else if (position == 1) {
                daiShouHuoSalesFragment = new DaiShouHuoSalesFragment();
                fragment = daiShouHuoSalesFragment;
            } else if (position == 2) {
                jiaoYiWanChengSalesFragment = new JiaoYiWanChengSalesFragment();
                fragment = jiaoYiWanChengSalesFragment;
            } else if (position == 3) {
                daiFuKuanSalesFragment = new DaiFuKuanSalesFragment();
                fragment = daiFuKuanSalesFragment;
            } else if (position == 4) {
                yiQuXiaoSalesFragment = new YiQuXiaoSalesFragment();
                fragment = yiQuXiaoSalesFragment;
            } else {
                Bundle args = new Bundle();
                args.putString("title", titles[position]);
                fragment = FragmentContent.getInstance(args);
            }
            return fragment;
        }
    }
}
