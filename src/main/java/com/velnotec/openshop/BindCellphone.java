/*
 * Binds a mobile number to the current session in two steps. Tapping the code button checks that
 * the number has 11 characters and a 13, 14, 15, 17 or 18 prefix, then requests an SMS code. On
 * success it stores the returned codeId in SharedPrefs and starts a 120 second countdown on the
 * button. Typing in the code field enables the next button, whose tap sends the code, phone and
 * stored codeId for checking. A passed check is followed by a bindPhone request and, on success, a
 * dialog that leads on to OpenShopActivity.
 */
package com.velnotec.openshop;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.LoginActivity;
import com.velnotec.net.RequestParams2;
import com.velnotec.net.RequestSigner;
import com.velnotec.base.BaseActivity;
import com.velnotec.bean.AuthCode;
import com.velnotec.bean.AuthCode1;
import com.velnotec.bean.VerifyDTO;
import com.velnotec.bean.VerifyDTO1;
import com.velnotec.bean.bindCellPhoneBean;
import com.velnotec.util.AlertToastUtil;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtil;
import com.velnotec.util.SharedPrefs;
import com.velnotec.util.ToastUtil;
import com.velnotec.zxing.view.MessageDialog;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.orhanobut.dialogplus.DialogPlus;
import com.r0adkll.slidr.model.SlidrPosition;

import java.util.HashMap;
import java.util.Map;

/**
 * desc :绑定手机号码
 */
public class BindCellphone extends BaseActivity implements View.OnClickListener {

    /**
     * Phone number field and SMS code field, read by onGetMsgCode and onCode.
     */
    public EditText moblieNum, importVerification;
    private Button button;
    /**
     * Created at 60 seconds in onCreate, so onDestroy's cancel never meets a null timer; startTime
     * swaps in a 120 second one when a code is sent.
     */
    private CodeCountDownTimer timer;
    private Button nextstep;
    /**
     * codeId, phone and code hold the values read by the latest onCode call.
     */
    private String codeId;

    private String phone;

    private String code;

    private TextView mTitle;
    com.r0adkll.slidr.model.SlidrConfig.Builder mBuilder;
    com.r0adkll.slidr.model.SlidrConfig mSlidrConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindcellphone);

        mTitle = (TextView) findViewById(R.id.tv_title);

        TextView back = (TextView) findViewById(R.id.imgbtn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitle.setText("绑定手机号码");

        initView();
        timer = new CodeCountDownTimer(60000, 1000);

        int primaryColor = getResources().getColor(R.color.black);
        int secondaryColor = getResources().getColor(R.color.blue);
        // Left-edge slide config with scrim alpha fading from 0.8 to 0, a velocity threshold of 5
        // and a distance threshold of 0.35.
        mBuilder = new com.r0adkll.slidr.model.SlidrConfig.Builder()
                .primaryColor(primaryColor)
                .secondaryColor(secondaryColor)
                .scrimColor(Color.BLACK)
                .position(SlidrPosition.LEFT)
                .scrimStartAlpha(0.8f)
                .scrimEndAlpha(0.0f)
                .velocityThreshold(5f)
                .distanceThreshold(0.35f);
        mSlidrConfig = mBuilder.build();

    }

    @Override
    protected void initView() {
        // Shows the shared title bar and hides its right-hand action.
        findViewById(R.id.common_title).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_top_right).setVisibility(View.GONE);
        button = (Button) findViewById(R.id.btn_GetVerification);
        button.setOnClickListener(this);
        moblieNum = (EditText) findViewById(R.id.txt_moblieNum);
        importVerification = (EditText) findViewById(R.id.importVerification);

        nextstep = (Button) findViewById(R.id.next_step);
        // Next stays disabled until the code field is first edited.
        nextstep.setEnabled(false);
        nextstep.setOnClickListener(this);

        importVerification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any edit enables next, even one that empties the field; onCode then skips the
                // request while the code is empty.
                nextstep.setEnabled(true);
            }
        });

    }
        // 获取验证码成功后开始计时
    private void startTime() {
        // Each successful code request starts a new 120 second timer with one tick per second;
        // CodeCountDownTimer keeps the button disabled until it finishes.
        timer = new CodeCountDownTimer(120000, 1000);
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks from changing the button after the activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    public void onCode() {

        // codeId comes from SharedPrefs, where processData stored it after the last successful
        // code request, not from the field.
        codeId = SharedPrefs.getInstance(this).getString("codeId");
        code = importVerification.getText().toString();
        phone = moblieNum.getText().toString();
        // With an empty code nothing is sent and no message is shown.
        if (!TextUtils.isEmpty(code)) {
            Map<String, Object> map = new HashMap();
            map.put(RequestParams2.CODE, code);
            map.put(RequestParams2.PHONE, phone);
            map.put(RequestParams2.CODE_ID, codeId);
            // RequestSigner.buildUrl turns the parameter map into the checkCode request URL; load
            // comes from BaseActivity and posts it.
            String request = RequestSigner.buildUrl("http://api.example/member/checkCode", map);
            LogUtil.Debug(request);

            load(HttpRequest.HttpMethod.POST, false, request, null, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    Toast.makeText(BindCellphone.this, "验证验证码失败", Toast.LENGTH_LONG).show();
                }
                @Override
                public void onSuccess(ResponseInfo<String> response) {
                    // Passes the values captured for this request, so verifyAuthCode binds the
                    // same phone, code and codeId that were checked.
                    verifyAuthCode(response.result, phone, code, codeId);
                }
            });
        }
    }

    private void processData(String data, String phone) {
        AuthCode authCode = GsonUtils.changeGsonToBean(data, AuthCode.class);
        LogUtil.Debug(data);
        // Only a "true" status with a data block counts as a sent code: that starts the countdown
        // and saves codeId for onCode.
        if (authCode != null && authCode.getStatus().equals("true") && authCode.getData() != null) {
            startTime();
            String codeId = authCode.getData().getCodeId();
            SharedPrefs.getInstance(this).putString("codeId", codeId);
        } else {
            // Otherwise the same body is read as AuthCode1 to get its message.
            AuthCode1 authCode1 = GsonUtils.changeGsonToBean(data, AuthCode1.class);
            LogUtil.Debug(data);
            if (authCode1 != null) {
                // An already registered number gets a non-cancelable dialog that closes itself
                // after one second; any other message is shown as a long toast.
                if (authCode1.getMsg().equals("手机号码已经注册")) {
                    final MessageDialog dialog1 = MessageDialog.create(this);
                    dialog1.setMessage("该手机号已绑定，解绑请联系客服！").setCancelable(false);
                    dialog1.show();

                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog1.dismiss();
                        }
                    }, 1000);

                } else {
                    Toast.makeText(this, authCode1.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Wires a dialog's two buttons: one opens LoginActivity with the number as the "phone" extra
     * and closes the dialog, the other clears the phone field and closes it.
     */
    private void initDiaLog(final DialogPlus dialog, final String phoneNumber) {
        Button mLoginNow = (Button) dialog.findViewById(R.id.see1);
        Button mCancel = (Button) dialog.findViewById(R.id.see);
        mLoginNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BindCellphone.this, LoginActivity.class);
                intent.putExtra("phone", phoneNumber);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
                dialog.dismiss();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moblieNum.setText("");
                dialog.dismiss();

            }
        });
    }

    private void verifyAuthCode(String data, final String phone, final String code, final String codeId) {
        // A null parse is the only case that falls through to reading VerifyDTO1 for an error
        // toast; a parsed body with any other status does nothing.
        VerifyDTO verifyDTO = GsonUtils.changeGsonToBean(data, VerifyDTO.class);

        if (verifyDTO != null) {
            if (verifyDTO.getStatus().equals("true") && verifyDTO.getData() != null) {
                // The bindPhone URL is built by plain concatenation from the session id and the
                // checked values, and is sent with its own HttpUtils instance rather than through
                // load.
                String uri = "http://api.example/enterpriseShop/bindPhone" + "?sessionId=" + MyApplication.getInstance().getSessionId() + "&phone=" + phone + "&code=" + code + "&codeId=" + codeId;
                HttpUtils httpUtils = new HttpUtils();
                httpUtils.send(HttpRequest.HttpMethod.POST, uri, null, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        Gson gson = new Gson();
                        bindCellPhoneBean cellPhoneBean = gson.fromJson(response.result, bindCellPhoneBean.class);
                        // Comparing from the literal means a missing status counts as failure
                        // instead of throwing.
                        if ("true".equals(cellPhoneBean.status)) {

                            AlertDialog.Builder builder;
                            builder = new AlertDialog.Builder(new ContextThemeWrapper(BindCellphone.this, R.style.Theme_DeviceDefault_Dialog));
                            View v = View.inflate(BindCellphone.this, R.layout.dialog_bindcellphonesuccess, null);
                            final LinearLayout mLlContent = (LinearLayout) v.findViewById(R.id.content);
                            builder.setView(v);
                            final AlertDialog mBindPhoneSuccessful = builder.create();
                            // Outside taps cannot close the dialog, so it ends only through a tap
                            // on its content or the timed close below.
                            mBindPhoneSuccessful.setCanceledOnTouchOutside(false);
                            mLlContent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mBindPhoneSuccessful.dismiss();
                                    Intent intent = new Intent(BindCellphone.this, OpenShopActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });

                            mBindPhoneSuccessful.show();
                            Handler mHandler = new Handler();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // If a tap on the content already closed the dialog, that path
                                    // has started OpenShopActivity and finished, so the timed path
                                    // stops here and OpenShopActivity is not started twice.
                                    if (!mBindPhoneSuccessful.isShowing()) {
                                        return;
                                    }
                                    mBindPhoneSuccessful.dismiss();

                                    Intent intent = new Intent(BindCellphone.this, OpenShopActivity.class);
                                    startActivity(intent);
                                    finish();

                                }
                            }, 2000);
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
            }
        } else {
            VerifyDTO1 verifyDTO1 = GsonUtils.changeGsonToBean(data, VerifyDTO1.class);
            if (verifyDTO1 != null)
                Toast.makeText(this, verifyDTO1.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_GetVerification:
                String mMobile = moblieNum.getText().toString();

                // Example: "13812345678" has 11 characters and starts with 13, so it passes both
                // checks; "12812345678" passes the length check but fails the prefix test and gets
                // the alert.
                if (moblieNum.length() != 11) {
                    ToastUtil.show(this, "请输入11位手机号");
                    return;
                }
                // The tests are joined with non-short-circuit |, so every prefix test runs, with
                // the same result as ||.
                if ((mMobile.startsWith("13") | mMobile.startsWith("14") | mMobile.startsWith("15") | mMobile.startsWith("17") | mMobile.startsWith("18"))) {
                    onGetMsgCode();
                } else {
                    AlertToastUtil.show(this, "仅支持中国内地手机号码，请重新输入！");
                }

                break;
            case R.id.next_step:
                // Next only triggers the code check; binding follows from verifyAuthCode.
                onCode();
                break;

        }
    }

    public void onGetMsgCode() {
        final String phone = moblieNum.getText().toString();

        // An empty number sends nothing; on the button path, onClick's length check already rules
        // that case out.
        if (!TextUtils.isEmpty(phone)) {
            Map<String, Object> map = new HashMap();
            map.put(RequestParams2.PHONE, phone);

            String request = RequestSigner.buildUrl("http://api.example/enterpriseShop/getSmsValidCode", map);
            load(HttpRequest.HttpMethod.POST, false, request, null, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    Toast.makeText(BindCellphone.this, "网络链接异常，请检查网络 或稍后再试！", Toast.LENGTH_LONG).show();
                }
                @Override
                public void onSuccess(ResponseInfo<String> response) {
                    // processData chooses between starting the countdown and showing the server's
                    // message.
                    processData(response.result, phone);
                    LogUtil.Debug(response.result);
                }
            });
        }
    }

    /**
     * 获取验证码按钮的倒计时
     */
    class CodeCountDownTimer extends CountDownTimer {
        /**
         * Runs for millisInFuture with a tick every countDownInterval; startTime passes 120000 and
         * 1000, so the label updates once per second.
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval);

        }
        @Override
        public void onFinish() {
            // On finish the button gets its original label back and can be tapped again.
            button.setText("获取验证码");
            button.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            button.setEnabled(false);
            // Integer division gives whole seconds left, so 45,800 ms shows as 45.
            button.setText("重新发送(" + (millisUntilFinished / 1000) + ")");
        }
    }
}
