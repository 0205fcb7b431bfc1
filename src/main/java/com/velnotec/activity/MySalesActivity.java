/*
 * Reuses the whole trade screen and changes only the two hooks that the base initView and its
 * pager adapter call: the header text and the fragment for each tab.
 */
package com.velnotec.activity;

import android.support.v4.app.Fragment;

import com.velnotec.fragment.DaiFaHuoSalesFragment;
import com.velnotec.fragment.DaiFuKuanSalesFragment;
import com.velnotec.fragment.DaiShouHuoSalesFragment;
import com.velnotec.fragment.JiaoYiWanChengSalesFragment;
import com.velnotec.fragment.YiQuXiaoSalesFragment;

/**
 * 销售单（卖家订单）：与我的交易（MyCenterTradeActivity）相同的五个订单状态标签，列表是卖家的，与主界面卖家页的 OrderDetailedFragment 相同。
 */
public class MySalesActivity extends MyCenterTradeActivity {

    @Override
    protected String titleText() {
        return "销售单";
    }

    /**
     * Positions follow the base titles array, so each tab keeps its label while showing this
     * fragment.
     */
    @Override
    protected Fragment newPage(int position) {
        // Any position outside 0 to 4 returns null, as in the base class.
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
