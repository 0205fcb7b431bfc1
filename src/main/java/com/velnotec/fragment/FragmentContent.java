/*
 * Builds its page in code rather than from a layout: a centered TextView in the normal black text
 * color showing the "title" argument. getInstance stores the Bundle with setArguments, so the
 * fragment can read it again whenever onCreateView runs.
 */
package com.velnotec.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.base.BaseFragment;

/**
 * 订单分页里没有对应列表的页：只显示该页的标题（参数 "title"）。
 */
public class FragmentContent extends BaseFragment {

    public static FragmentContent getInstance(Bundle args) {
        FragmentContent fragment = new FragmentContent();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView textView = new TextView(getActivity());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.text_normal_black));
        Bundle args = getArguments();
        // Without arguments the view stays blank; a missing "title" key yields null, which the
        // TextView shows as empty text.
        if (args != null) {
            textView.setText(args.getString("title"));
        }
        return textView;
    }
}
