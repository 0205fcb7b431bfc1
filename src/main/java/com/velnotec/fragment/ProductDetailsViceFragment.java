/*
 * Fragment that shows the product details layout and reports its page start and end to Umeng
 * analytics on each resume and pause.
 */
package com.velnotec.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnotec.R;
import com.velnotec.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

public class ProductDetailsViceFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inherited view field is inflated only while it is still null, so later onCreateView
        // calls return the same view tree.
        if (view == null) {
            view = inflater.inflate(R.layout.product_details_view, container, false);
        }

        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ProductDetailsViceFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ProductDetailsViceFragment");
    }
}
