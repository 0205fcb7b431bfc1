/*
 * Shows a seller dashboard with yesterday's, today's and this week's order totals, plus an enquiry
 * icon that shows whether new quotation messages exist. Sales figures are first drawn from the
 * JSON cached under GET_ORDERTOTAL, then refreshed by a Volley POST when a session id is stored,
 * and only successful replies replace the cache. The icon compares the server count with the
 * cached "dataNum": a different count or an empty cache gives the new-message icon, and tapping
 * stores the current count as seen. While the fragment is resumed, a Timer fires after ten minutes
 * and posts message 0 to mHandler, which rechecks the icon and reschedules, until onPause cancels
 * it.
 */
package com.velnotec.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.EnquiryPurchaseMessageActivity;
import com.velnotec.activity.SettingsActivity;
import com.velnotec.base.BaseFragment;
import com.velnotec.bean.BasicBean;
import com.velnotec.util.ACache;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtil;
import com.velnotec.util.LogUtils;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellStatisticsFragment extends BaseFragment {

    private View view;

    private TextView mName;
    private TextView today_data;
    private TextView today_order_count;
    private TextView yesterday_data;
    private TextView yesterday_order_count;
    private TextView weekly_data;
    private TextView weekly_order_count;
    private TextView today_total_price;
    private TextView yesterday_total_price;
    private TextView weekly_total_price;
    private RecyclerView mTotalOrderCountRecyclerView;
    private RequestQueue mQueue;
    private ImageView iv_system_setting;
    private ImageView iv_purchase_message;
    /**
     * At most one timer is kept: updateTime cancels the old one before replacing it, and onPause
     * cancels it.
     */
    private Timer timer;

    /**
     * Created as a field, so it is bound to the looper of the thread that builds the fragment;
     * timer ticks arrive from the Timer thread and are handled there, where the icon can be
     * changed.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    updateIcon(false);
                    // Rescheduling here turns the one-shot timer into a repeating ten-minute
                    // refresh.
                    updateTime();
                    LogUtils.e("执行了");
                    break;
            }
        }
    };
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sellstatistics, container, false);
        assignView(view);
        return view;
    }

    private void assignView(View view) {
        mName = (TextView) view.findViewById(R.id.name_text);
        SharedPreferences preferences = context.getSharedPreferences("config", context.MODE_PRIVATE);
        // Shows the stored enterprise name, or the default label when none is saved.
        String enterprise = preferences.getString("enterprise", "首页");
        mName.setText(enterprise);

        iv_system_setting = (ImageView) view.findViewById(R.id.iv_system_setting);
        iv_system_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SettingsActivity.class);
                intent.putExtra("fromSeller", true);
                intent.putExtra("businessman", "2");
                startActivity(intent);
            }
        });

        iv_purchase_message = (ImageView) view.findViewById(R.id.iv_purchase_message);
        iv_purchase_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called with true so that, when the reply arrives, the current count is cached as
                // seen and the plain icon is shown.
                updateIcon(true);
                Intent intent_purchase_message=new Intent(context, EnquiryPurchaseMessageActivity.class);
                startActivity(intent_purchase_message);
            }
        });

        today_data= (TextView) view.findViewById(R.id.today_data);
        today_total_price= (TextView) view.findViewById(R.id.today_total_price);
        today_order_count= (TextView) view.findViewById(R.id.today_order_count);

        yesterday_data= (TextView) view.findViewById(R.id.yesterday_data);
        yesterday_total_price= (TextView) view.findViewById(R.id.yesterday_total_price);
        yesterday_order_count= (TextView) view.findViewById(R.id.yesterday_order_count);

        weekly_data= (TextView) view.findViewById(R.id.weekly_data);
        weekly_total_price= (TextView) view.findViewById(R.id.weekly_total_price);
        weekly_order_count= (TextView) view.findViewById(R.id.weekly_order_count);
        // First icon check as soon as the views exist.
        updateIcon(false);
    }
    private void updateTime(){
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 0;
                mHandler.sendMessage(msg);

            }
        };
        // Cancelling first prevents two pending timers when onResume and the handler both call
        // this.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // 10*60*1000 = 600000 ms, one run ten minutes later; repetition comes only from the
        // handler calling this again.
        timer.schedule(task,10*60*1000);
    }

    //询价无消息图标刷新
    private void updateIcon(final boolean isShow) {
        // The session id comes from the application object here, while the sales request reads it
        // from preferences.
        String sessionId = MyApplication.getApplication().getSessionID();
        String url = "http://shop.example/inquiry/getQuotationMappingCount?sessionId=" + sessionId;
        LogUtils.e("没新消息    "+"http://shop.example/inquiry/getQuotationMappingCount");
        RequestQueue mQueue = MyApplication.getHttpQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                if (!TextUtils.isEmpty(result)) {
                    Map map = GsonUtils.changeGsonToMaps(result);//解析json数据，获取result值
                    String status = (String) map.get("status");
                    // Only a status of "true" changes the icon; any other reply leaves it as it
                    // was.
                    if ("true".equals(status)) {
                        String data = (String) map.get("data");
                        String dataNum = ACache.get(context).getAsString("dataNum");
                        // Example: cached "5" and server "5" gives the plain icon; server "7"
                        // gives the new-message icon; no cached value also gives the new-message
                        // icon.
                        if (!TextUtils.isEmpty(dataNum)) {
                            if (dataNum.equals(data)) {
                                LogUtils.e("没新消息"+data+"--------"+dataNum);
                                iv_purchase_message.setImageResource(R.mipmap.icon_buy_enquiry);
                            } else {
                                LogUtils.e("有新消息"+data+"--------"+dataNum);
                                iv_purchase_message.setImageResource(R.mipmap.icon_buy_enquiry2);
                            }
                        } else {
                            LogUtils.e("有新消息咯"+data+"--------"+dataNum);
                            iv_purchase_message.setImageResource(R.mipmap.icon_buy_enquiry2);
                        }
                        // After a tap the server count becomes the seen count, so the next check
                        // matches and stays plain until the count changes.
                        if (isShow) {
                            LogUtils.e("消息"+data+"--------"+dataNum);
                            ACache.get(context).put("dataNum", data);
                            iv_purchase_message.setImageResource(R.mipmap.icon_buy_enquiry);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                //当无网络时候显示有新消息
                String dataNum = ACache.get(context).getAsString("dataNum");
                if (TextUtils.isEmpty(dataNum)) {
                    iv_purchase_message.setImageResource(R.mipmap.icon_buy_enquiry2);
                }
            }
        });
        mQueue.add(stringRequest);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //加载缓存
        String result = ACache.get(getActivity()).getAsString("GET_ORDERTOTAL");
        if(!TextUtils.isEmpty(result)){
            showData(result);
        }
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        String sessinId = preferences.getString("sessionId", "");
        LogUtil.Debug("onActivityCreated昨天今天本周销量");
        LogUtil.Debug("昨天今天本周销量"+"http://shop.example//personCenter/getOrderTotal");
        // Without a stored session no request is sent and only cached data is shown.
        if (!TextUtils.isEmpty(sessinId)) {

            mQueue = MyApplication.getHttpQueue();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://shop.example//personCenter/getOrderTotal?sessionId=" + sessinId, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    LogUtil.Debug(s + "昨天今天本周销量");
                    if (!TextUtils.isEmpty(s)) {
                        BasicBean basicBean = GsonUtils.changeGsonToBean(s, BasicBean.class);
                        // Only replies whose status is "true" are cached and shown, so a failed
                        // reply never overwrites good cached figures.
                        if (TextUtils.equals(basicBean.status, "true")) {
                            ACache.get(context).put("GET_ORDERTOTAL",s);
                            showData(s);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    LogUtil.Debug("昨天今天本周销量" + volleyError);
                }
            });
            mQueue.add(stringRequest);
        }
    }

    /**
     * 显示今天相关详情数据
     * @param s
     */
    private void showData(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONArray ary = jsonObject.getJSONArray("data");
            // Expects a data array ordered yesterday, today, week at indexes 0, 1 and 2; a shorter
            // array or a missing key throws JSONException, which stops the update after the fields
            // already set.
            JSONObject yesterdayBean = (JSONObject) ary.get(0);
            //昨天日期
            yesterday_data.setText(yesterdayBean.getString("yesterday_date"));
            // Amounts get a yuan sign in front and counts get the 笔 unit after them.
            yesterday_total_price.setText("￥"+yesterdayBean.getString("yesterday_money"));
            yesterday_order_count.setText(yesterdayBean.getString("yesterday") + "笔");
            JSONObject todayBean = (JSONObject) ary.get(1);
            //今天日期
            today_data.setText(todayBean.getString("day_date"));
            today_total_price.setText("￥"+todayBean.getString("day_money"));
            today_order_count.setText(todayBean.getString("day") + "笔");

            JSONObject Weekly = (JSONObject) ary.get(2);
            //本周日期
            weekly_data.setText( Weekly.getString("week_date"));
            weekly_total_price.setText("￥"+Weekly.getString("week_money"));
            weekly_order_count.setText(Weekly.getString("week") + "笔");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂停在运行 timertask
     */
    @Override
    public void onResume() {
        super.onResume();
        // Resuming restarts the ten-minute cycle and refreshes the icon at once instead of waiting
        // for the first tick.
        updateTime();
        updateIcon(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the pending refresh while the fragment is not visible; onResume starts a new
        // timer.
        if(timer != null){
            timer.cancel();
        }
    }
}
