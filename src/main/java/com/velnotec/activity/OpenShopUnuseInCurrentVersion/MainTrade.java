/*
 * Loads a trade list from the server and shows each entry as a selectable tag, with at most five
 * selected, pre-selecting the ids the caller passed as "mainTrade". Loading runs only when the
 * application holds a session id; without one a toast asks the user to log in. Done turns the
 * selected tag positions back into ids through mDatas and returns them under "MainTrade" with
 * result code 7, and back returns a null list under the same key and code. mDatas and
 * mainTradeList are filled in the request callback, so done depends on the load having finished.
 */
package com.velnotec.activity.OpenShopUnuseInCurrentVersion;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.base.BaseActivity;
import com.velnotec.bean.MainTradeBean;
import com.velnotec.util.PareJson;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.ToastShow;
import com.velnotec.view.flowlayout.FlowLayout;
import com.velnotec.view.flowlayout.TagAdapter;
import com.velnotec.view.flowlayout.TagFlowLayout;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MainTrade extends BaseActivity implements View.OnClickListener{
    private TagFlowLayout mFlowLayout;
    /**
     * Server entries in display order; a tag position indexes straight into this list.
     */
    private List<MainTradeBean.DataEntity> mDatas;
    /**
     * Ids passed by the caller, later cleared and refilled with the chosen ids; null when the
     * caller passed none.
     */
    private ArrayList<Integer> mainTradeList;
    private String sessionID;
    private ImageView image;
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_trade);
        sessionID = MyApplication.getApplication().getSessionID();
        // Without a session id initView is not called, so the done button gets no listener and no
        // request is sent.
        if (sessionID != null) {
            initView();
        } else {
            ToastShow.toastShow(MainTrade.this, "请先登录");
        }
    }

    @Override
    protected void initView() {
        TextView done= (TextView) findViewById(R.id.btdone);
        done.setOnClickListener(this);
        mFlowLayout= (TagFlowLayout) findViewById(R.id.id_flowlayout);
        mFlowLayout.setMaxSelectCount(5);
        // The progress dialog stays up until either callback dismisses it.
        ProgressDialogUtil.showCustomDialog(this, "", true, true);
        RequestParams params=new RequestParams();
        // The session id travels as a query parameter of the POST request.
        params.addQueryStringParameter("sessionId",sessionID);
        String url= "https://api.shop.example/enterpriseShop/getTradeList";
        HttpUtils httpUtils=new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Success is judged by the response containing the expected message text; any
                // other body leaves the tags empty but still closes the dialog.
                if (responseInfo.result.contains("获取主营行业列表成功！")) {
                    mDatas= PareJson.GetMainTradeBean(responseInfo.result, MainTrade.this);
                    Intent intent=getIntent();
                    // Read here, after the entries are loaded, because the ids are matched against
                    // them below.
                    mainTradeList = intent.getIntegerArrayListExtra("mainTrade");
//                记录data数组
                    ArrayList<String> mVals = new ArrayList<String>();
                    for (MainTradeBean.DataEntity contain:mDatas) {
                        mVals.add(contain.name);
                    }
                    final LayoutInflater mInflater = LayoutInflater.from(MainTrade.this);
                    //TagAdapter数据
                    final TagAdapter<String> mAdapter = new TagAdapter<String>(mVals) {

                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            // Each tag is inflated with the flow layout as parent but not
                            // attached; the layout adds the returned view.
                            TextView tv = (TextView) mInflater.inflate(R.layout.tv,
                                    mFlowLayout, false);
                            tv.setText(s);
                            return tv;
                        }
                    };

                    mFlowLayout.setAdapter(mAdapter);
//                选中已有的主营行业
                    for (int i=0;mainTradeList!=null && i<mainTradeList.size();i++) {
                        for (int j=0;j<mDatas.size();j++) {
                            if (mainTradeList.get(i)==Integer.parseInt(mDatas.get(j).id))
                                mAdapter.setSelectedList(j);
                        }
                    }
//            点击事件，无实际作用
                    mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent) {
                            return true;
                        }
                    });

//            选择状态改变后，会回调
                    mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                        @Override
                        public void onSelected(Set<Integer> selectPosSet) {
                            // Shows the selected positions in the activity title, e.g. "choose:[0,
                            // 2]".
                            MainTrade.this.setTitle("choose:" + selectPosSet.toString());
                        }
                    });
                }
                ProgressDialogUtil.dismissCustomDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ProgressDialogUtil.dismissCustomDialog();
                ToastShow.toastShow(MainTrade.this, "加载失败，请重试");

            }

        });
    }

    public void back(View v) {
        Back();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Back();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    private void Back() {
        Intent intent=new Intent();
        intent.putIntegerArrayListExtra("MainTrade",null);
        setResult(7,intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btdone) {
            // When the caller passed no list, done returns null without reading the selection.
            if (mainTradeList!=null) {
                mainTradeList.clear();
                Set<Integer> SetNNubers=mFlowLayout.getSelectedList();
                // Each selected position maps to its entry's id; e.g. position 1 with entry ids
                // "2","4" adds 4.
                for (Integer contain:SetNNubers) {
                    MainTradeBean.DataEntity mData = mDatas.get(contain);
                    mainTradeList.add(Integer.parseInt(mData.id));
                }

                // An empty selection keeps the page open with a prompt instead of returning.
                if (mainTradeList.size() == 0) {
                    ToastShow.toastShow(MainTrade.this, "请至少选择一项");
                } else {
                    Intent intent = new Intent();
                    intent.putIntegerArrayListExtra("MainTrade", mainTradeList);
                    setResult(7, intent);
                    finish();
                }
            }else {
                Intent intent=new Intent();
                intent.putIntegerArrayListExtra("MainTrade",null);
                setResult(7,intent);
                finish();
            }
        }
    }
}
