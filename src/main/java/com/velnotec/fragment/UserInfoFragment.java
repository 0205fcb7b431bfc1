/*
 * Shows the signed-in user's profile and order counts, and sends each menu entry either to its
 * screen or to login. onResume reads the session ID, name, company and avatar URL from the
 * application object. When a session exists it fills the header, shows any cached counts at once
 * and then requests fresh ones with getData. processData turns the JSON reply into the four
 * counter labels, and a successful reply is also stored in ACache under its request URL for the
 * next resume. Without a session the header is hidden and all counters read 0, and the click
 * handlers read sessionID as last set by onResume.
 */
package com.velnotec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.ConcernAboutMeActivity;
import com.velnotec.activity.DeliveryAddressActivity;
import com.velnotec.activity.LoginActivity;
import com.velnotec.activity.MyCenterTradeActivity;
import com.velnotec.activity.MyReleaseActivity;
import com.velnotec.activity.SettingsActivity;
import com.velnotec.base.BaseFragment;
import com.velnotec.util.ACache;
import com.velnotec.util.CircleBitmapDisplayer;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtil;
import com.velnotec.util.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class UserInfoFragment extends BaseFragment {
    private View mView;
    private TextView name,firm;
    private TextView tno_login;
    private TextView no_login;
    private TextView receiving;
    private TextView tv_release,tv_transaction,tv_favorite,tv_address;
    private TextView daifukuan_num,daifahuo_num,yishouhuo_num,yiquxiao_num;
    /**
     * Static, so all instances share it; it is rebuilt on each signed-in onResume before the
     * avatar loads.
     */
    private static DisplayImageOptions options;
    /**
     * Holds the application's image loader as it was when this class was initialised.
     */
    public static ImageLoader imageLoader = MyApplication.imageLoader;
    private ImageButton setting;
    private ImageView user_image;
    /**
     * Set in onResume from the application; an empty or null value means signed out to every click
     * handler below.
     */
    private String sessionID;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = intiView();
        initData();
        initEvent();

        return mView;
    }

    private View intiView() {
        View view = View.inflate(getActivity(), R.layout.fragment_userinfo2,null);
        // Both tno_login and no_login are looked up by R.id.no_login, so they refer to the same
        // view: the one clicked to log in, which is hidden once signed in.
        tno_login = (TextView) view.findViewById(R.id.no_login);
        name = (TextView) view.findViewById(R.id.user_name);
        firm = (TextView) view.findViewById(R.id.user_company_name);
        user_image = (ImageView) view.findViewById(R.id.user_image);
        receiving = (TextView) view.findViewById(R.id.receiving);
        tv_release = (TextView) view.findViewById(R.id.tv_release);
        tv_transaction = (TextView) view.findViewById(R.id.tv_transaction);
        daifukuan_num = (TextView) view.findViewById(R.id.daifukuan_num);
        daifahuo_num = (TextView) view.findViewById(R.id.daifahuo_num);
        yishouhuo_num = (TextView) view.findViewById(R.id.yishouhuo_num);
        yiquxiao_num = (TextView) view.findViewById(R.id.yiquxiao_num);
        no_login = (TextView) view.findViewById(R.id.no_login);
        tv_favorite = (TextView) view.findViewById(R.id.tv_favorite);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        setting = (ImageButton) view.findViewById(R.id.settings);

        return view;
    }

    private void initData() {

    }

    private void initEvent() {
        // Always opens LoginActivity with the fade transition, without checking the session.
        tno_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extra = new Bundle();
                Intent intentLoginActivity = new Intent(context, LoginActivity.class);
                startActivity(intentLoginActivity);
                context.overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
            }
        });

        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signed in, this opens settings with businessman extra "1" and the fade
                // transition; signed out, it opens LoginActivity with no custom transition.
                if (!TextUtils.isEmpty(sessionID)){
                    Intent intentSettingsActivity = new Intent(context, SettingsActivity.class);
                    intentSettingsActivity.putExtra("businessman","1");
                    startActivity(intentSettingsActivity);
                    context.overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
                }else {
                    Intent intentSettingsActivity = new Intent(context, LoginActivity.class);
                    startActivity(intentSettingsActivity);
                }

            }
        });

        //我发布的采购
        tv_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records an analytics event before the session check, so taps from signed-in and
                // signed-out users are counted alike.
                TCAgent.onEvent(context, "gsc_00000011", "我_发布的采购");
                if (TextUtils.isEmpty(sessionID)) {
                    Bundle extra = new Bundle();
                    Intent intentLoginActivity = new Intent(context, LoginActivity.class);
                    startActivity(intentLoginActivity);
                    context.overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
                } else {
                    Intent intent = new Intent(context, MyReleaseActivity.class);
                    startActivity(intent);
                }
            }
        });

        //我的交易
        tv_transaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(context, "gsc_00000008", "我_我的交易");
                if (TextUtils.isEmpty(sessionID)) {
                    Bundle extra = new Bundle();
                    Intent intentLoginActivity = new Intent(context, LoginActivity.class);
                    startActivity(intentLoginActivity);
                    context.overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
                } else {

                    // A second analytics event is recorded only on the signed-in path, just before
                    // the trade screen opens.
                    MobclickAgent.onEvent(context, "transaction_page");
                    Intent intentMyCenterTradeActivity = new Intent(context, MyCenterTradeActivity.class);
                    context.startActivity(intentMyCenterTradeActivity);
                }
            }
        });

        //我的关注
        tv_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(context,"gsc_00000009","我_我的关注");
                if (TextUtils.isEmpty(sessionID)){
                    Bundle extra = new Bundle();
                    Intent intentLoginActivity = new Intent(context, LoginActivity.class);
                    startActivity(intentLoginActivity);
                    context.overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
                }else {
                    MobclickAgent.onEvent(context, "favorite_page");
                    Intent intentConcernAboutMeActivity = new Intent(context, ConcernAboutMeActivity.class);
                    context.startActivity(intentConcernAboutMeActivity);
                }


            }
        });

        //我的收货地址
        tv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same guard as the other entries, but with no analytics event; signed out, it
                // opens LoginActivity with the fade transition.
                if (TextUtils.isEmpty(sessionID)){
                    Bundle extra = new Bundle();
                    Intent intentLoginActivity = new Intent(context, LoginActivity.class);
                    startActivity(intentLoginActivity);
                    context.overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
                }else {
                    Intent intentDeliveryAddressActivity = new Intent(context,DeliveryAddressActivity.class);
                    context.startActivity(intentDeliveryAddressActivity);
                }

            }
        });
    }

    private void processData(String result) {
        // GsonUtils turns the JSON text into a Map; a null result leaves the labels unchanged.
        Map Data = GsonUtils.changeGsonToMaps(result);
        if (Data != null) {
            Map mData = null;
            try {
                // If "data" is not a Map, the cast throws, the exception is printed and mData
                // stays null, so no label is updated.
                mData = (Map) Data.get("data");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mData != null) {
                // Each of the five keys must hold a number; a missing key gives null, and unboxing
                // it throws. Counts are read as Double and truncated for display, e.g. 3.0 shows
                // as "3".
                double daifukuan = (Double) mData.get("data_1");
                double yisongda = (Double) mData.get("data_15");
                double dushou = (Double) mData.get("data_2");
                double yiquxiao = (Double) mData.get("data_5");
                double woyao = (Double) mData.get("data_3");

                // Keys map to labels as follows: data_1 to daifukuan_num, data_2 to daifahuo_num,
                // data_15 to yishouhuo_num and data_5 to yiquxiao_num.
                daifukuan_num.setText("" + (int) daifukuan);
                daifahuo_num.setText("" + (int) dushou);
                yishouhuo_num.setText("" + (int) yisongda);
                yiquxiao_num.setText("" + (int) yiquxiao);
            }
        }
    }


    private void getData(final String url) {


        // A POST with no parameters through the inherited load; the session ID travels in the URL
        // query.
        load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            //请求失败的时候的回调
            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure only a log line is written, so counts shown from the cache or from an
                // earlier reply stay on screen.
                LogUtils.i("请求失败");

            }


            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The reply is shown first and then cached under the same URL that onResume uses
                // as its lookup key.
                processData(responseInfo.result);
                ACache.get(context).put(url, responseInfo.result);



            }
        });

    }


    @Override
    public void onResume() {
        MobclickAgent.onPageStart("UserInfoFragment2");
        sessionID = MyApplication.getApplication().getSessionID();
        // Logs only whether a session exists, replacing any ID with asterisks.
        LogUtil.Error("Test","sessionID=" + (TextUtils.isEmpty(sessionID) ? "" : "***"));
        String userName = MyApplication.getApplication().getUserName();
        String imageUrl = MyApplication.getApplication().getImageUrl();
        String enterprise = MyApplication.getApplication().getEnterprise();


        //如果已经登录的话
        if (!TextUtils.isEmpty(sessionID)) {
            if (userName != null && (userName != "" | enterprise != null) && enterprise != "") {
                name.setText(userName);
                name.setVisibility(View.VISIBLE);
                firm.setVisibility(View.VISIBLE);
                firm.setText(enterprise);

            }else{
                name.setText(userName);
                name.setVisibility(View.VISIBLE);
                if (enterprise != null && enterprise != ""){
                    firm.setVisibility(View.VISIBLE);
                    firm.setText(enterprise);
                }
            }

            // Circular display, with memory and disk caching for the avatar.
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .displayer(new CircleBitmapDisplayer())
                    .build();

            if (imageUrl != null) {
                // A value containing "http" is used as a full URL; anything else is treated as a
                // path and appended to the image host prefix.
                if (imageUrl.contains("http")){
                    imageLoader.displayImage(imageUrl,user_image,options);
                }else {
                    imageLoader.displayImage("http://img.market.example/" + imageUrl, user_image, options);
                }
            }

            no_login.setVisibility(View.GONE);
           // The session ID is part of the URL, and the URL is the cache key, so each session
           // reads and writes its own cached counts.
           String url = "https://api.market.example//personCenter/getBuyOrSellTotal?sessionId=" + sessionID + "&flag=b";


            String result = ACache.get(context).getAsString(url);
            // A null result means nothing is cached for this session yet, so the labels keep
            // whatever they held until the reply arrives.
            if (result != null){
                //缓存有数据时先显示缓存，再联网刷新
                LogUtil.Error("Test", result);
                processData(result);
            }


            getData(url);


        } else {
            // Signed-out view: the login prompt, placeholder avatar and zero counters replace
            // anything left from an earlier signed-in resume.
            no_login.setVisibility(View.VISIBLE);
            name.setVisibility(View.GONE);
            firm.setVisibility(View.GONE);
            user_image.setImageResource(R.mipmap.icon_login_nopic);

            daifukuan_num.setText("0");
            daifahuo_num.setText("0");
            yishouhuo_num.setText("0");
            yiquxiao_num.setText("0");
        }
        super.onResume();
    }

}
