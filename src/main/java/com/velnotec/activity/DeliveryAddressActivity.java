/*
 * Shows the signed-in user's delivery addresses in a swipeable list, deletes an entry through its
 * swipe menu and, when opened with an "is_need" extra, hands a tapped address back to the caller
 * as a result. onCreate reads the extra and calls assignViews, which binds views, wires clicks and
 * starts loading through assignData. onResume calls assignData again, so the list reloads each
 * time the screen returns, for example after adding an address. getDeliveryAddressData posts the
 * request and passes the response to processDeliveryAddressData, which refills addressLists,
 * builds a new adapter and installs the delete and tap listeners. The adapter and both listeners
 * share addressLists, and list positions index straight into it.
 */
package com.velnotec.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.adapter.DeliveryAddressAdaper;
import com.velnotec.base.BaseActivity;
import com.velnotec.bean.DeliveryAddressInfo;
import com.velnotec.http.ConstValue;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtils;
import com.velnotec.util.ToastUtil;
import com.velnotec.view.svprogresshud.SVProgressHUD;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class DeliveryAddressActivity extends BaseActivity implements View.OnClickListener {

    private SwipeMenuListView swipeListView;
    private LinearLayout ll_no_attention;
    private TextView addAddress;
    private TextView tv_title;
    private TextView tv_top_right;
    private TextView imgbtn_back;
    private RelativeLayout common_title;

    /**
     * Recreated in assignData before each fetch; read by position in both list listeners, and a
     * successful delete removes its entry in place so the adapter sees the change.
     */
    private List<DeliveryAddressInfo.DataEntity> addressLists;
    public Context context;
    public String is_need = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delivery_address_view);
        context = this;
        // getStringExtra gives null when the caller passes no extra, so the empty-string default
        // is overwritten with null in that case.
        is_need = getIntent().getStringExtra("is_need");

        assignViews();
    }

    @Override
    protected void initView() {

    }

    // 查找控件
    private void assignViews() {
        swipeListView = (SwipeMenuListView) findViewById(R.id.swipe_listView);
        ll_no_attention = (LinearLayout) findViewById(R.id.ll_no_attention);
        addAddress = (TextView) findViewById(R.id.add_address);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("收货地址");
        tv_top_right = (TextView) findViewById(R.id.tv_top_right);
        tv_top_right.setVisibility(View.GONE);
        common_title = (RelativeLayout) findViewById(R.id.common_title);
        common_title.setVisibility(View.VISIBLE);
        imgbtn_back = (TextView) findViewById(R.id.imgbtn_back);
        imgbtn_back.setOnClickListener(this);
        addAddress.setOnClickListener(this);
        // Loading starts here during onCreate; onResume then calls assignData as well, so the
        // first appearance issues two requests.
        assignData();

        // Every row gets a single menu item, so index 0 in onMenuItemClick is always this delete
        // item.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(300);
                // set a icon
                deleteItem.setIcon(R.mipmap.icon_viewcart_dele);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        // set creator
        swipeListView.setMenuCreator(creator);

    }

    private void assignData() {
        String sessionId = MyApplication.getApplication().getSessionID();
        // With no session id nothing is requested and addressLists is not reassigned, so the list
        // keeps whatever adapter it already had.
        if (sessionId != null && !sessionId.isEmpty()) {
            String url = "http://shop.example/" + ConstValue.DELIVERY_ADDRESS + "?sessionId=" + sessionId;
            LogUtils.i("http://shop.example/" + ConstValue.DELIVERY_ADDRESS);
            // A fresh list is made per call; the previous adapter keeps its old list until the
            // response installs a new adapter.
            addressLists = new ArrayList<DeliveryAddressInfo.DataEntity>();
            getDeliveryAddressData(url);
        }

    }

    /**
     * Only a status equal to the string "true" counts as success; any other status shows the empty
     * view with an empty adapter, and a null parse result only shows the empty view.
     */
    private void processDeliveryAddressData(String json) {

        // GSON 解析
        final DeliveryAddressInfo deliveryAddressInfo = GsonUtils.changeGsonToBean(json, DeliveryAddressInfo.class);
        LogUtils.i(json);
        if (deliveryAddressInfo != null) {
            if ("true".equals(deliveryAddressInfo.getStatus())) {
                ll_no_attention.setVisibility(View.GONE);
                // Entries are copied one by one into the shared list rather than using the parsed
                // list directly, keeping the same object that the listeners read.
                addressLists.clear();
                for (int i = 0; i < deliveryAddressInfo.getData().size(); i++) {
                    addressLists.add(deliveryAddressInfo.getData().get(i));
                }
                // A new adapter and new listeners replace the previous ones on each load, so
                // repeated resumes do not stack handlers.
                final DeliveryAddressAdaper deliveryAddressAdaper = new DeliveryAddressAdaper(context, addressLists, is_need);
                swipeListView.setAdapter(deliveryAddressAdaper);

                // 点击事件
                swipeListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

                        switch (index) {
                            case 0:
                                // The entity is captured before the request so onSuccess removes
                                // this exact object, even if positions have shifted by then.
                                final DeliveryAddressInfo.DataEntity entity = addressLists.get(position);
                                String addressId = entity.getAddressId();
                                // Entries without an address id are left alone and no request is
                                // sent.
                                if (addressId != null) {
                                    String url = "http://shop.example/" + ConstValue.DEL_ADDRESS + "?sessionId=" + MyApplication.getApplication().getSessionID() + "&addressId=" + addressId;
                                    LogUtils.i("http://shop.example/" + ConstValue.DEL_ADDRESS + "?addressId=" + addressId);
                                    /**
                                     * 请求网络数据
                                     */
                                    load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {
                                        @Override
                                        public void onFailure(HttpException error, String msg) {
                                            LogUtils.i("请求失败");
                                        }

                                        @Override
                                        public void onSuccess(ResponseInfo<String> responseInfo) {
                                            LogUtils.i(responseInfo.result);
                                            // Removal follows any successful HTTP response,
                                            // whatever the body says, and notifyDataSetChanged
                                            // redraws the rows from the shortened list.
                                            addressLists.remove(entity);
                                            deliveryAddressAdaper.notifyDataSetChanged();
                                            ToastUtil.showToast(context, "删除收货地址成功！");
                                        }
                                    });
                                }
                                break;
                        }
                        return false;
                    }
                });

                swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Rereads the launch extra instead of the field; both come from the same
                        // intent, so they hold the same value.
                        String is_need = getIntent().getStringExtra("is_need"); // 是否是确认订单页跳过来的
                        if (is_need != null && !is_need.isEmpty()) {
                            Intent intent = new Intent(context, ConfirmOrderActivity.class);
                            // Joins province, city, district and street address with single
                            // spaces, e.g. "P C D 12 Main St".
                            intent.putExtra("DeliveryAddress", addressLists.get(position).getProvinceName() + " " + addressLists.get(position).getCityName() + " " + addressLists.get(position).getDistrictName() + " " + addressLists.get(position).getAddress());
                            intent.putExtra("DeliveryConsignee", addressLists.get(position).getConsignee());
                            intent.putExtra("DeliveryMobile", addressLists.get(position).getField_1());
                            intent.putExtra("DeliveryAddressId", addressLists.get(position).getAddressId());
                            // The caller receives the address text, consignee, mobile and address
                            // id as extras; without is_need a tap does nothing.
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                });
            } else {
                ll_no_attention.setVisibility(View.VISIBLE);
                addressLists.clear();
                // Clearing and setting an empty adapter removes rows left from an earlier
                // successful load.
                swipeListView.setAdapter(new DeliveryAddressAdaper(context, addressLists, is_need));
            }
        } else {
            // Unparseable responses leave addressLists and the current adapter unchanged and only
            // reveal the empty view.
            ll_no_attention.setVisibility(View.VISIBLE);
            LogUtils.e("执行");
        }
    }

    private void getDeliveryAddressData(String url) {
        /**
         * 请求网络数据
         */
        load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // The overlay appears when the request starts, and both onFailure and onSuccess
                // dismiss it.
                SVProgressHUD.showWithStatus(context, getString(R.string.loading_dialog), SVProgressHUD.SVProgressHUDMaskType.Black);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                SVProgressHUD.dismiss(context);
                LogUtils.i("请求失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SVProgressHUD.dismiss(context);
                // The raw JSON string is handed over unparsed; all parsing and UI updates happen
                // in processDeliveryAddressData.
                processDeliveryAddressData(responseInfo.result);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reports cancellation to a caller that opened this screen for a result, the same code the
        // back button sets.
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume is what makes an address saved in DeliveryAddressAddActivity
        // show up on return.
        assignData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_back:
                // The on-screen back button matches the system back key: cancelled result, then
                // close.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.add_address:
                Intent intentDeliveryAddressAddActivity = new Intent(context, DeliveryAddressAddActivity.class);
                // Started without expecting a result; the new address reaches this list through
                // the onResume reload.
                context.startActivity(intentDeliveryAddressAddActivity);
                break;
            default:
                break;
        }
    }
}
