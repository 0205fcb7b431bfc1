/*
 * Runs the first step of password recovery. The user enters a phone number or email, asks the
 * server for a verification code, types the six-character code, and after a positive server check
 * moves on to PasswordActivity2 with the phone, code and code id. The get-code button goes through
 * onGetMsgCode to request, whose reply goes to processData. On success processData starts a
 * countdown that blocks the button and saves the returned code id in ACache under "codeId". The
 * next-step button calls onCode, which reads that cached id back and hands the server reply to
 * verifyAuthCode.
 */
package com.velnotec.activity;

import android.content.Context;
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
import com.velnotec.bean.VerifyDTO1;
import com.velnotec.http.ConstValue;
import com.velnotec.http.HttpClientUtil;
import com.velnotec.util.ACache;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtils;
import com.velnotec.util.ToastUtil;
import com.velnotec.util.Utils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    /**
     * Countdown that keeps the get-code button disabled; startTime replaces it on each successful
     * code request and onDestroy cancels it.
     */
    private TimeCount time;
    /**
     * This activity, used as the context for ACache.
     */
    private PasswordActivity context;

    public EditText moblieNum;
    public EditText importVerification;
    private TextView button;
    private TextView nextstep;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        context = this;
        initView();
        // Created here so startTime and onDestroy can call cancel without a null check; startTime
        // swaps it for a 120-second timer before anything starts counting.
        time = new TimeCount(60000, 1000);
    }

    @Override
    protected void initView() {
        findViewById(R.id.common_title).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText("找回密码");
        findViewById(R.id.tv_top_right).setVisibility(View.GONE);
        // The layout's txt_moblieNum field is hidden; the number or email is read from
        // txt_moblieNum1 instead.
        findViewById(R.id.txt_moblieNum).setVisibility(View.GONE);
        TextView imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getCurrentFocus() != null) {
                    // The keyboard is hidden only when some view has focus, because the window
                    // token comes from that focused view.
                    imm1.hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
            }
        });
        button = (TextView) findViewById(R.id.btn_GetVerification);
        button.setOnClickListener(this);
        moblieNum = (EditText) findViewById(R.id.txt_moblieNum1);
        importVerification = (EditText) findViewById(R.id.importVerification);
        nextstep = (TextView) findViewById(R.id.next_step);
        // Starts disabled; onTextChanged turns it on once the code field holds exactly six
        // characters.
        nextstep.setEnabled(false);
        nextstep.setOnClickListener(this);

        // Both fields share this activity as their watcher, so an edit in either one re-evaluates
        // the next-step button.
        moblieNum.addTextChangedListener(this);
        importVerification.addTextChangedListener(this);
    }

    // 开始倒计时
    private void startTime() {
        // Cancels the running countdown first so two timers never write to the button at once,
        // then restarts at 120 seconds.
        time.cancel();
        time = new TimeCount(120000, 1000);
        time.start();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so that no later onTick or onFinish touches the button after the
        // activity is destroyed.
        time.cancel();
        super.onDestroy();
    }

    /**
     * 获取短信验证码
     */
    public void onGetMsgCode() {
        InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            imm1.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        String phone = moblieNum.getText().toString();// 获取输入手机号
        // A valid mobile number and a valid email both lead to the same request. Anything else,
        // such as a user name, only shows a toast and sends nothing.
        if (Utils.isMobile(phone)) {
            request();
        } else {
            boolean isMail = Utils.isEmail(phone);
            if (isMail) {
                request();
            } else {
                ToastUtil.showToast(this, "暂不支持用户名找回密码！");
            }
        }

    }

    /**
     * 请求手机验证码
     */
    public void request() {
        String url = "http://api.example//password/getCode";
        // 获取手机号
        final String phone = moblieNum.getText().toString();
        // An empty field skips the request silently, with no message.
        if (!TextUtils.isEmpty(phone)) {// 手机号不为空

            Map<String, Object> bodyMap = new HashMap<String, Object>();
            //body参数
            bodyMap.put(ConstValue.KEY_PHONE, phone);// 手机号码
            //拼接url
            url = HttpClientUtil.getUrl(url, bodyMap);
            LogUtils.i(url);

            // Parameters travel only in the URL built by HttpClientUtil.getUrl; the body argument
            // is null. phone is final so the callback can pass it on to processData.
            load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    Toast.makeText(PasswordActivity.this, "网络链接异常，请检查网络 或稍后再试！", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    processData(arg0.result, phone);
                    LogUtils.i(arg0.result);

                }
            });
        }
    }

    /**
     * Checks the typed code with the server, sending it together with the phone and the code id
     * that processData cached. An empty code field sends nothing. If no code was requested on this
     * screen, codeId is whatever ACache currently holds under that key.
     */
    public void onCode() {
        // 获取验证码id
        String codeId = ACache.get(context).getAsString("codeId");
        // 得到验证码
        String code = importVerification.getText().toString();
        // 手机号
        String phone = moblieNum.getText().toString();
        String url = "http://api.example//password/checkCode";
        if (!TextUtils.isEmpty(code)) {
            Map<String, Object> bodyMap = new HashMap<String, Object>();
            //body参数
            bodyMap.put(ConstValue.KEY_CODE, code);//手机验证码
            bodyMap.put(ConstValue.KEY_PHONE, phone);//手机号码
            bodyMap.put(ConstValue.KEY_VERIFICATIONCODE, codeId);//验证码id
            url = HttpClientUtil.getUrl(url, bodyMap);//拼接url
            LogUtils.i(url);

            load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    Toast.makeText(PasswordActivity.this, "网络链接异常，请检查网络 或稍后再试！", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    verifyAuthCode(arg0.result, phone, code, codeId);
                    LogUtils.i(arg0.result);
                }
            });
        }
    }

    /**
     * The reply is first parsed as AuthCode. Only status "true" with non-null data starts the
     * countdown, tells the user where the code went and caches the code id. Any other reply,
     * including one that does not parse as AuthCode, is parsed again as AuthCode1 just to show its
     * message.
     */
    private void processData(String result, String phone) {
        AuthCode result1 = GsonUtils.changeGsonToBean(result, AuthCode.class);
        LogUtils.i(result);
        if (result1 != null) {
            if (result1.getStatus().equals("true") && result1.getData() != null) {
                startTime();
                Toast.makeText(this, "你的验证码已发送到" + phone, Toast.LENGTH_LONG).show();
                String codeId = result1.getData().getCodeId();
                // 保存codeId
                ACache.get(context).put("codeId", codeId);
            } else {
                AuthCode1 result3 = GsonUtils.changeGsonToBean(result, AuthCode1.class);
                if (result3 != null) {
                    Toast.makeText(this, result3.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        } else {
            AuthCode1 result2 = GsonUtils.changeGsonToBean(result, AuthCode1.class);
            LogUtils.i(result);
            if (result2 != null) {
                Toast.makeText(this, result2.getMsg(), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * On status "true" this opens PasswordActivity2 with the three extras it reads back (phone,
     * verificationCode, codeId) and leaves this screen on the stack. Otherwise it shows the server
     * message. A reply that does not parse gives no feedback at all.
     */
    private void verifyAuthCode(String result, String phone, String code, String codeId) {
        VerifyDTO1 result1 = GsonUtils.changeGsonToBean(result, VerifyDTO1.class);
        if (result1 != null) {
            if (result1.getStatus().equals("true")) {
                Intent intent = new Intent(this, PasswordActivity2.class);
                intent.putExtra("phone", phone);
                intent.putExtra("verificationCode", code);//验证码
                intent.putExtra("codeId", codeId);//验证码id
                startActivity(intent);
            } else {
                Toast.makeText(this, result1.getMsg(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Drives the get-code button: disabled with a seconds count while running, re-enabled with a
     * retry label when done.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            //参数依次为总时长,和计时的时间间隔
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发

            button.setText("重新获取验证码");
            button.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示

            button.setEnabled(false);
            // Integer division truncates, so 119500 ms left shows as 119.
            button.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }

    /**
     * 监控输入框变化
     */

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the code field counts, and its length must be exactly six: five or seven characters
        // leave the button disabled. The phone field is not checked here.
        if (importVerification.getText().length() == 6) {
            nextstep.setEnabled(true);
        } else {
            nextstep.setEnabled(false);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 监听点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Dispatches the two buttons that initView registered with this listener.
        switch (view.getId()) {
            case R.id.btn_GetVerification:// 获取短信验证码
                onGetMsgCode();
                break;
            case R.id.next_step:// 下一步
                onCode();
                break;
            default:
                break;
        }

    }

    /**
     * 验证邮箱是否是合法的
     *
     * @param strEmail
     * @return
     */
    public boolean isEmail(String strEmail) {
        String strPattern = "^[a-zA-Z][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();

    }

}
