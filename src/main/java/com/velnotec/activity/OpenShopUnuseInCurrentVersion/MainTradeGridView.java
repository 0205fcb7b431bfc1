/*
 * Lets a logged-in user pick up to five main trade industries and returns the chosen ids to the
 * caller. onCreate reads the session id and, only when it is present, initView posts it to the
 * trade-list service; the reply is parsed into mDatas, and the preselected ids are read from the
 * "mainTrade" extra into mainTradeList. Item clicks add or remove ids in mainTradeList and then
 * redraw the grid, whose adapter marks every entry whose id is in that list. The done button
 * returns the list under "MainTrade" with result code 7, while the back button and the back key
 * return a null list with the same code.
 */
package com.velnotec.activity.OpenShopUnuseInCurrentVersion;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.base.BaseActivity;
import com.velnotec.bean.MainTradeBean;
import com.velnotec.util.LogUtil;
import com.velnotec.util.PareJson;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.ToastShow;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 主营行业
 */
public class MainTradeGridView extends BaseActivity implements View.OnClickListener {
    private GridView mGridView;
    /**
     * Trade entries from the server, in grid order; they stay null until a successful reply, and
     * until then the adapter reports zero items.
     */
    private List<MainTradeBean.DataEntity> mDatas;
    private MainTradeAdapter adapter;
    /**
     * Selected trade ids, shared by the click listener, the adapter and the done button; the list
     * is read from the launching intent, edited in place by clicks and returned as the result.
     */
    private ArrayList<Integer> mainTradeList;
    private String sessionID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_trade_grid_view);
        sessionID = MyApplication.getApplication().getSessionID();
        // Without a session id the grid is never set up, so the screen stays empty apart from the
        // login prompt.
        if (sessionID != null) {
            initView();
        } else {
            ToastShow.toastShow(this, "请先登录");
        }
    }

    @Override
    protected void initView() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.done).setOnClickListener(this);
        mGridView = (GridView) findViewById(R.id.gv_main_trade);
        // A transparent selector hides the default press highlight, so selection is shown only by
        // the check icon each row draws.
        mGridView.setSelector(new ColorDrawable(0));
        ProgressDialogUtil.showCustomDialog(MainTradeGridView.this, "", true, true);
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("sessionId", sessionID);
        String url = "https://gsc.csc86.com/enterpriseShop/getTradeList";
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Success is detected by searching the raw reply for the service's success message
                // rather than reading a status field; on any other reply mDatas and mainTradeList
                // are left unset.
                if (responseInfo.result.contains("获取主营行业列表成功！")) {
                    mDatas = PareJson.GetMainTradeBean(responseInfo.result, MainTradeGridView.this);
                    Intent intent = getIntent();
                    mainTradeList = intent.getIntegerArrayListExtra("mainTrade");

                }
                    // The adapter is attached whichever branch ran, so a reply without the success
                    // message still yields a grid, but one with no items.
                    adapter = new MainTradeAdapter();
                    mGridView.setAdapter(adapter);
                ProgressDialogUtil.dismissCustomDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ProgressDialogUtil.dismissCustomDialog();
                ToastShow.toastShow(MainTradeGridView.this, "网络请求失败");
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //根据勾选图标是否可见判断当前item是否已选中
                LogUtil.Debug(mainTradeList.size() + "CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC");
                RelativeLayout relativeLayout = (RelativeLayout) view;
                // Child 1 of the row layout is the check icon; its visibility, set by getView from
                // mainTradeList, tells whether this entry is already selected.
                if (relativeLayout.getChildAt(1).getVisibility() ==View.VISIBLE){
                    for (int i = 0; i < mainTradeList.size(); i++){
                        // Ids arrive as strings, so each one is parsed to int before it is
                        // compared with the stored Integer values.
                        if (mainTradeList.get(i) == Integer.parseInt(mDatas.get(position).id)){
                            mainTradeList.remove(i);
                        }
                    }
                }else {
                    // Adding is allowed only while four or fewer ids are held, so the list reaches
                    // five at most: with 4 selected a click gives 5, and with 5 selected the click
                    // only shows the limit message.
                    if (mainTradeList.size() <= 4){
                        mainTradeList.add(Integer.parseInt(mDatas.get(position).id));
                    }else {
                        ToastShow.toastShow(MainTradeGridView.this, "最多选择5项");
                    }
                }
                // The grid is redrawn only while the list is within the five-item limit; a larger
                // list shows the limit message instead.
                if (mainTradeList.size() <= 5) {
                    adapter.notifyDataSetChanged();
                }else {
                    ToastShow.toastShow(MainTradeGridView.this, "最多选择5项");
                }
            }
        });
    }


    class MainTradeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Covers the time before a successful reply, when mDatas is still null.
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            if (mDatas != null) {
                return mDatas.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so each row
            // starts from the layout's own look and only entries found in mainTradeList get the
            // highlighted background and visible check icon.
            View view = View.inflate(MainTradeGridView.this, R.layout.activity_main_trade_item, null);
            TextView textView = (TextView) view.findViewById(R.id.textView1);
            ImageView iv = (ImageView) view.findViewById(R.id.icon_check);
            textView.setText(mDatas.get(position).name);
            for (int i = 0; i < mainTradeList.size(); i++) {
                // An entry is marked when its id appears in mainTradeList and the list holds no
                // more than five ids.
                if (mainTradeList.get(i) == Integer.parseInt(mDatas.get(position).id) && mainTradeList.size() <= 5) {
                    textView.setBackgroundResource(R.drawable.btn_trade_item);
                    iv.setVisibility(View.VISIBLE);
                }
            }

            return view;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                //调用退出按钮代码
                Back();
                break;
            case R.id.done:
                // An empty selection is rejected, so a returned list always holds at least one id.
                if (mainTradeList.size() ==0){
                    ToastShow.toastShow(MainTradeGridView.this, "请至少选择一项");
                }else {
                    Intent intent = new Intent();
                    intent.putIntegerArrayListExtra("MainTrade", mainTradeList);
                    setResult(7, intent);
                    finish();
                }
                break;
        }
    }

    private void Back() {
        Intent intent = new Intent();
        // A null list under the same key and result code lets the caller tell a cancel from a
        // confirmed choice.
        intent.putIntegerArrayListExtra("MainTrade", null);
        setResult(7, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        // Only the first back-key event is handled, so a held key does not finish the screen
        // again; other keys get the default handling.
        if (keyCoder == KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
            Back();
            return true;
        }
        return super.onKeyDown(keyCoder,event);
    }
}
