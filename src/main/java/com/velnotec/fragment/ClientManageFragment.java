/*
 * Lists the customers of the shop whose id is stored under "shopId" in the "config" preferences.
 * onCreateView builds a vertical RecyclerView with dividers and finds the no-data layout;
 * onActivityCreated, which runs after it in the fragment lifecycle, uses those views. It POSTs the
 * id as a query parameter through a fresh Volley queue, attaches a ClientManageAdapter when the
 * response status is "true", and otherwise shows the no-data layout.
 */
package com.velnotec.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.velnotec.R;
import com.velnotec.adapter.ClientManageAdapter;
import com.velnotec.base.BaseFragment;
import com.velnotec.bean.BasicBean;
import com.velnotec.bean.ClientManageBean;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtil;
import com.velnotec.view.DividerItemDecoration;

public class ClientManageFragment extends BaseFragment {
    private View view;
    private RecyclerView mRecyclerView;
    private LinearLayout mlayout_NoData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_client_manage, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Tells the RecyclerView that adapter changes never alter its own size, so it can skip a
        // full relayout on item changes.
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mlayout_NoData = (LinearLayout) view.findViewById(R.id.ll_no_data);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SharedPreferences share = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // An empty default means a missing id skips the request entirely, leaving the list empty
        // and the no-data layout hidden.
        String memberID = share.getString("shopId", "");
        LogUtil.Debug(memberID+"onActivityCreated获取卖家下的客户列表");
        LogUtil.Debug("获取卖家下的客户列表" + "http://api.store.example/personCenter/getCustomerList" + "?id=" + memberID);
        if (!TextUtils.isEmpty(memberID)) {
            // A new queue per call; each callback stops it, so its dispatcher threads end after
            // this single request.
            final RequestQueue mQueue = Volley.newRequestQueue(context);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://api.store.example/personCenter/getCustomerList" + "?id=" + memberID,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            // Volley delivers this on the main thread, which is why the adapter
                            // can be set directly below.
                            mQueue.stop();
                            LogUtil.Debug(s + "获取卖家下的客户列表");
                            // An empty body changes nothing: no adapter is set and the no-data
                            // layout stays hidden.
                            if (!TextUtils.isEmpty(s)) {
                                // The body is parsed twice: first as BasicBean only to read
                                // status, then as the full ClientManageBean for its data.
                                if (TextUtils.equals(GsonUtils.changeGsonToBean(s, BasicBean.class).status, "true")) {
                                    ClientManageBean mClientManageBean = GsonUtils.changeGsonToBean(s, ClientManageBean.class);
                                    // A null bean leaves the list empty without showing the
                                    // no-data layout.
                                    if (mClientManageBean != null) {
                                        ClientManageAdapter mAdapter = new ClientManageAdapter(context, mClientManageBean.data);
                                        mAdapter.setOnItemClickListener(new ClientManageAdapter.ItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, int position) {
                                            }
                                        });
                                        mRecyclerView.setAdapter(mAdapter);
                                    }
                                } else {
                                    mlayout_NoData.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Errors are only logged; the no-data layout is not shown in this case.
                    mQueue.stop();
                    LogUtil.Debug("获取卖家下的客户列表" + volleyError);
                }
            });
            mQueue.add(stringRequest);
        }
    }

}
