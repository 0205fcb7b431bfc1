/*
 * Landing screen for shop opening that checks whether the logged-in user has bound a phone number
 * before going on. Both the free-open button and the image call initData, which posts the session
 * id to the phone-binding service while a progress dialog shows. A reply containing the
 * bound-phone message leads to OpenShopActivity; any other reply leads to BindCellphoneActivity,
 * and a network failure shows the library's error message.
 */
package com.velnotec.activity.OpenShopUnuseInCurrentVersion;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.base.BaseActivity;
import com.velnotec.util.ProgressDialogUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class OpenShopActivitySplash extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_shopactivity_splash);
        initView();
    }

    @Override
    protected void initView() {

        TextView title = (TextView) findViewById(R.id.top_title);
        final Button freeopen = (Button) findViewById(R.id.tv_freeopen);
        // The button and the image share one action, so either tap starts the same check, and each
        // tap sends its own request.
        freeopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
        title.setText("开通旺铺");

        title.setTextColor(Color.BLACK);
        final ImageView image = (ImageView) findViewById(R.id.image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
    }

    public void back(View v) {
        finish();
    }

    @Override
    protected void initData() {
        // The dialog is dismissed in onSuccess and in onFailure.
        ProgressDialogUtil.showCustomDialog(this, "", true, true);
        // The session id is not checked here; the service reply alone decides where the user goes
        // next.
        String session = MyApplication.getApplication().getSessionID();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("sessionId", session);
        String url = "https://gsc.csc86.com/enterpriseShop/getPhoneAuthById";
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                url,
                params,
                new RequestCallBack<String>(){
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The route is chosen by searching the raw reply text for the bound-phone
                        // message; any other reply, including an error reply, is treated as not
                        // bound.
                        if (responseInfo.result.contains("当前用户已绑定手机号码")){
                            Intent intent = new Intent(OpenShopActivitySplash.this,OpenShopActivity.class);
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(OpenShopActivitySplash.this, BindCellphoneActivity.class);
                            startActivity(intent);
                        }
                        // This screen is not finished, so it stays under the next screen and going
                        // back returns here.
                        ProgressDialogUtil.dismissCustomDialog();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ProgressDialogUtil.dismissCustomDialog();
                        Toast.makeText(OpenShopActivitySplash.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
