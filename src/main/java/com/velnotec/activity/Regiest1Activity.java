/*
 * First step of phone registration: the user enters a mobile number, requests an SMS code, then
 * types the code and moves on to the password screen. onGetMsgCode posts the phone number, and
 * processData starts the resend countdown and caches the server's codeId in ACache under "codeId".
 * onCode later reads that cached codeId and posts it with the typed code and phone, and
 * verifyAuthCode forwards all three as extras to Regiest2Activity. A successful code request must
 * therefore happen before the check is meaningful. One TextWatcher serves both input fields and
 * keeps the next button in step with the code length.
 */
package com.velnotec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velnotec.R;
import com.velnotec.base.BaseActivity;
import com.velnotec.bean.AuthCode;
import com.velnotec.bean.AuthCode1;
import com.velnotec.http.ConstValue;
import com.velnotec.http.HttpClientUtil;
import com.velnotec.util.ACache;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtils;
import com.velnotec.util.ToastUtil;
import com.velnotec.view.svprogresshud.AlertView;
import com.velnotec.view.svprogresshud.OnItemClickListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own TextWatcher for both EditTexts and its own click listener for the
 * get-code and next-step buttons, which onClick tells apart by view id.
 */
public class Regiest1Activity extends BaseActivity  implements TextWatcher, View.OnClickListener {

    private TextView nextstep;
    private TextView button;
    /**
     * Holds this activity, used where an explicit Context is needed, such as ACache.get and
     * overridePendingTransition inside callbacks.
     */
    private Regiest1Activity context;
    public EditText moblieNum;
    public EditText importVerification;
    /**
     * Replaced by startTime on every successful code request, so onDestroy cancels whichever timer
     * the field holds at that moment.
     */
    private TimeCount time;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        context = this;
        initView();
        // Creates an initial, unstarted 60-second timer so onDestroy has an object to cancel even
        // if no code was ever requested; the timer that actually runs comes from startTime.
        time = new TimeCount(60000, 1000);
    }

    @Override
    protected void initView() {
        findViewById(R.id.common_title).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_top_right).setVisibility(View.GONE);
        findViewById(R.id.txt_moblieNum1).setVisibility(View.GONE);
        TextView imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard for the focused view before closing, so it does not stay
                // up over the previous screen.
                InputMethodManager imm =  (InputMethodManager) getSystemService(Regiest1Activity.this.INPUT_METHOD_SERVICE);
                View focus = getCurrentFocus();
                if (focus != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
            }
        });
        button=(TextView)findViewById(R.id.btn_GetVerification);
        button.setOnClickListener(this);
        moblieNum = (EditText)findViewById(R.id.txt_moblieNum);
        importVerification = (EditText)findViewById(R.id.importVerification);
        nextstep = (TextView)findViewById(R.id.next_step);
        // Stays disabled until onTextChanged sees exactly six characters in the code field.
        nextstep.setEnabled(false);
        nextstep.setOnClickListener(this);
        moblieNum.addTextChangedListener(this);
        importVerification.addTextChangedListener(this);
    }

    /**
     * Countdown that locks the get-code button: each one-second tick disables it and shows the
     * remaining seconds, and onFinish restores the original label and re-enables it.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {                        //计时完毕时触发
            button.setText("获取验证码");
            button.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished){   //计时过程显示
            button.setEnabled(false);
            // Integer division truncates, so 119500 ms remaining displays as 119.
            button.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }

    /**
     * Each call builds a new 120-second timer rather than restarting the old one.
     */
    private void startTime(){
        time = new TimeCount(120000, 1000);
        time.start();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so no tick or finish callback touches the button after the activity is
        // gone.
        time.cancel();
        super.onDestroy();
    }

    /**
     * 获取验证码
     */
    public void onGetMsgCode() {
        InputMethodManager imm =  (InputMethodManager) getSystemService(Regiest1Activity.this.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Only the length is checked here; the prefix rule in onTextChanged just shows a warning
        // and does not block the request.
        if (moblieNum.getText().length() != 11){
            Toast.makeText(this,"手机号码位数不正确噢！",  Toast.LENGTH_LONG).show();
        }else {
            final String url = "http://portal.shop.example/member/getCode";
            final String phone = moblieNum.getText().toString();
            if(!TextUtils.isEmpty(phone)){
                Map<String, Object> params = new HashMap<String, Object>();
                params.put(ConstValue.KEY_PHONE, phone);
                // The phone number goes in a parameter map under ConstValue.KEY_PHONE, and the
                // request is sent with a null body, so the data travels only in the built URI.
                String uriAPI = HttpClientUtil.getUrl(url, params);
                LogUtils.i(uriAPI);
                load(HttpRequest.HttpMethod.POST, false, uriAPI, null, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        Toast.makeText(Regiest1Activity.this, "网络链接异常，请检查网络 或稍后再试！", Toast.LENGTH_LONG).show();
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // phone is captured from the moment of the request, so later edits to the
                        // field do not change the number named in the toast or the login extra.
                        processData(responseInfo.result, phone);
                        LogUtils.i(responseInfo.result);
                    }
                });

            }
        }
    }


    /**
     * Sends the typed code, current phone and cached codeId to the check endpoint; the next-step
     * button only enables at six code characters, so this runs with a six-character code.
     */
    public void onCode(){
        String codeId = ACache.get(context).getAsString("codeId");
        final String code = importVerification.getText().toString();
        final String phone = moblieNum.getText().toString();
        String url = "http://portal.shop.example/member/checkCode?verificationCode=" + code + "&phone=" + phone + "&codeId=" + codeId;

        LogUtils.i(url);

        if(!TextUtils.isEmpty(url)){

            load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    Toast.makeText(Regiest1Activity.this, "验证验证码失败", Toast.LENGTH_LONG).show();
                }
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    verifyAuthCode(responseInfo.result, phone, code, codeId);
                    LogUtils.i(responseInfo.result);
                }
            });
        }
    }

    /**
     * Success needs a parsed bean, a status equal to the string "true" and non-null data; only
     * then does it confirm, start the 120-second countdown and cache codeId. Otherwise the same
     * text is parsed again as AuthCode1 to read its msg.
     */
    private void processData(String result, String phone){
        AuthCode authCode = GsonUtils.changeGsonToBean(result, AuthCode.class);
        LogUtils.i(result);
        if(authCode != null && authCode.getStatus().equals("true") && authCode.getData() != null){
            Toast.makeText(this,"你的验证码已发送到" + phone, Toast.LENGTH_LONG).show();
            startTime();
            final String codeId = authCode.getData().getCodeId();
            // Cached rather than kept in a field so onCode can fetch it through ACache when the
            // user presses next.
            ACache.get(context).put("codeId",codeId);
        }else {
            final AuthCode1 authCode1 = GsonUtils.changeGsonToBean(result, AuthCode1.class);
            LogUtils.i(result);
            if (authCode1 != null){
                // The "already registered" message gets a dialog with choices; any other message
                // is simply toasted.
                if (authCode1.getMsg().equals("手机号码已经注册")) {
                    AlertView mAlertView = new AlertView("提示", "手机号码已经注册", phone, new String[]{"立即登录", "更换号码"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Position 0 ("log in now") opens LoginActivity with the number
                            // prefilled and closes this screen; position 1 ("change number")
                            // clears the phone field.
                            if (position == 0) {
                                Intent intent = new Intent(Regiest1Activity.this, LoginActivity.class);
                                intent.putExtra("phone", phone);
                                startActivity(intent);
                                context.overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
                                finish();
                            } else if (position == 1) {
                                moblieNum.setText("");
                            }
                        }
                    });
                    mAlertView.show();
                }else {
                    Toast.makeText(this,authCode1.getMsg(),  Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Only a status value equal to "true" advances; any other value shows the server's msg. Phone,
     * code and codeId are passed on because the register request in Regiest2Activity needs all
     * three.
     */
    private void verifyAuthCode(String responseInfo, String phone, String code, String codeId){
        Map resultMap = GsonUtils.changeGsonToMaps(responseInfo);
        String status = (String) resultMap.get("status");
        if ("true".equals(status)){
            Intent intent = new Intent(this,Regiest2Activity.class);
            intent.putExtra("phone", phone);
            intent.putExtra("verificationCode", code);
            intent.putExtra("codeId", codeId);
            startActivity(intent);
        }else {
            String msg = (String)resultMap.get("msg");
            Toast.makeText(this,msg,  Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Exactly six characters enable the button: five or seven both disable it. Since both
        // fields share this watcher, typing in either one re-evaluates it.
        if (importVerification.getText().length()==6 ) {
            nextstep.setEnabled(true);
        } else {
            nextstep.setEnabled(false);
        }
        String text = moblieNum.getText().toString();
        // Warns once four or more characters are present and the number starts with none of 13,
        // 14, 15, 17 or 18; for example "1912" warns and "1391" does not. The toast repeats on
        // every edit while this holds.
        if (moblieNum.getText().length()>=4  &&(!text.startsWith("13") && !text.startsWith("14") &&!text.startsWith("15") && !text.startsWith("17") && !text.startsWith("18")))
        {
            ToastUtil.showToast(this,"仅支持中国内地手机号码，请重新输入！");
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_GetVerification:
                onGetMsgCode();
                break;
            case R.id.next_step:
                onCode();
                break;
        }
    }

}
