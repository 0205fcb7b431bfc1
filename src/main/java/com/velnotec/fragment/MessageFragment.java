/*
 * Shows the message layout, inflated once per fragment instance and reused afterwards, and
 * implements the pull-refresh and scroll-border listener callbacks by writing each event's name to
 * the log.
 */
package com.velnotec.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnotec.R;
import com.velnotec.base.BaseFragment;
import com.velnotec.util.LogUtils;
import com.velnotec.view.CustomScrollView;
import com.velnotec.view.pullreshview.CustomPullRefreshView;

public class MessageFragment extends BaseFragment implements CustomPullRefreshView.RefreshListener,CustomScrollView.OnBorderListener{
    private View view;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls return the same view object instead of inflating a new one.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_message,container,false);
        }
        CustomPullRefreshView customPullRefreshView = (CustomPullRefreshView) view.findViewById(R.id.customPullRefreshView);
        return view;
    }
    /**
     * onBottom and onTop come from the scroll-border listener and the rest from the pull-refresh
     * listener; every one of them only logs its own name.
     */
    @Override
    public void onBottom() {
        LogUtils.e("onBottom");
    }

    @Override
    public void onTop() {
        LogUtils.e("onTop");
    }

    @Override
    public void onRefresh(CustomPullRefreshView view) {
        LogUtils.e("onRefresh");
    }

    @Override
    public void onPullDown() {
        LogUtils.e("onPullDown");
    }

    @Override
    public void onCancel() {
        LogUtils.e("onCancel");
    }

    @Override
    public void onPullUp() {
        LogUtils.e("onPullUp");
    }
}
