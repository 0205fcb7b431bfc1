/*
 * Runs the second step of password recovery: the user types a new password twice and sends it to
 * the retrieve endpoint. The request also carries the phone, verification code and code id that
 * PasswordActivity passed in as intent extras. Two watchers keep the finish button enabled only
 * while both fields hold at least six characters, and they cut either field back to 20. onRegister
 * checks that the two entries match before sending, and processRegister turns the reply into a
 * success or failure dialog. Back asks for confirmation before returning to login.
 */
package com.velnotec.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velnotec.R;
import com.velnotec.base.BaseActivity;
import com.velnotec.bean.VerifyDTO;
import com.velnotec.bean.VerifyDTO1;
import com.velnotec.http.ConstValue;
import com.velnotec.http.HttpClientUtil;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtils;
import com.velnotec.view.svprogresshud.AlertView;
import com.velnotec.view.svprogresshud.OnItemClickListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码：修改密码
 */
public class PasswordActivity2 extends BaseActivity implements View.OnClickListener {
    /**
     * This activity, used to build dialogs and to set the exit animation.
     */
    private PasswordActivity2 context;
    private EditText mPwdInput;
    private EditText mPwdConfirm;
    private TextView btnFinish;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register2);
        context = this;
        initView();
    }

    @Override
    protected void initView() {
        findViewById(R.id.common_title).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText("找回密码");
        TextView imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);
        findViewById(R.id.tv_top_right).setVisibility(View.GONE);

        btnFinish = (TextView) findViewById(R.id.btn_finish);
        btnFinish.setOnClickListener(this);
        // Stays disabled until the watchers see six or more characters in each field.
        btnFinish.setEnabled(false);
        mPwdInput = (EditText) findViewById(R.id.txt_pwdInput);
        // The layout's txt_pwdInput1 and txt_pwdConfirm1 are hidden; only txt_pwdInput and
        // txt_pwdConfirm are read.
        findViewById(R.id.txt_pwdInput1).setVisibility(View.GONE);
        findViewById(R.id.txt_pwdConfirm1).setVisibility(View.GONE);
        mPwdConfirm = (EditText) findViewById(R.id.txt_pwdConfirm);

        mPwdInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields are checked whichever one changed, so typing in one can enable or
                // disable the button for both. For example, 6 and 5 characters keep it disabled.
                boolean isFinish = (mPwdConfirm.getText().length() >= 6)
                        & (mPwdInput.getText().length() >= 6);
                if (isFinish) {
                    btnFinish.setEnabled(true);
                } else {
                    btnFinish.setEnabled(false);
                }
                int len = s.toString().length();
                if (len > 20) {
                    // setText fires this watcher again with the shortened text, and at 20
                    // characters that second pass skips the cut. So a 25-character paste ends as
                    // its first 20 characters with one toast. The cursor is moved to the end
                    // because setText would otherwise leave it at the start.
                    mPwdInput.setText(s.toString().substring(0, 20));
                    mPwdInput.setSelection(mPwdInput.getText().length());
                    Toast.makeText(PasswordActivity2.this, " 密码最多输入20个字符！", Toast.LENGTH_LONG).show();
                }
            }
        });
        mPwdConfirm.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same button rule as the first field's watcher, evaluated when the confirm field
                // changes.
                boolean isFinish = (mPwdConfirm.getText().length() >= 6)
                        & (mPwdInput.getText().length() >= 6);

                if (isFinish) {
                    btnFinish.setEnabled(true);
                } else {
                    btnFinish.setEnabled(false);
                }
                int len = s.toString().length();
                if (len > 20) {
                    // Same 20-character cut and cursor move as the first field, applied to the
                    // confirm field.
                    mPwdConfirm.setText(s.toString().substring(0, 20));
                    mPwdConfirm.setSelection(mPwdConfirm.getText().length());
                    Toast.makeText(PasswordActivity2.this, " 密码最多输入20个字符！", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void onRegister() {
        // Sends the reset only when both entries are identical strings; the six-character gate on
        // the button means both are at least six long here.
        InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            imm2.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // 获取注册密码
        String password = mPwdInput.getText().toString();
        String password1 = mPwdConfirm.getText().toString();
        if (password.equals(password1)) {
            Intent intent = getIntent();
            // These extras come from the intent PasswordActivity built. If phone is missing or
            // empty, nothing is sent and no message appears.
            String phone = intent.getStringExtra("phone");
            String code = intent.getStringExtra("verificationCode");
            String codeId = intent.getStringExtra("codeId");
            String url = "http://api.example//password/retrieve";
            if (!TextUtils.isEmpty(phone)) {

                Map<String, Object> bodyMap = new HashMap<String, Object>();
                //body参数
                bodyMap.put(ConstValue.KEY_PASSWORD, password);
                bodyMap.put(ConstValue.KEY_REPASSWORD, password1);
                bodyMap.put(ConstValue.KEY_PHONE, phone);
                bodyMap.put(ConstValue.KEY_CODE, code);
                bodyMap.put(ConstValue.KEY_VERIFICATIONCODE, codeId);
                //拼接url
                url = HttpClientUtil.getUrl(url, bodyMap);
                // Parameters are passed only through the URL built by getUrl; the body argument is
                // null.
                load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException e, String arg0) {
                        Toast.makeText(PasswordActivity2.this, "网络链接异常，请检查网络 或稍后再试！",
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        processRegister(arg0.result);
                        LogUtils.i(arg0.result);
                    }
                });
            }
        } else {
            Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Non-null data in the VerifyDTO reply counts as success and shows the tooltip dialog; a
     * parsed reply with null data shows the tooltip1 failure dialog. Only a reply that does not
     * parse as VerifyDTO is parsed again as VerifyDTO1 to toast its message. Nothing shows if that
     * message is null.
     */
    private void processRegister(String result) {
        VerifyDTO result1 = GsonUtils.changeGsonToBean(result, VerifyDTO.class);
        LogUtils.i(result);
        if (result1 != null) {
            if (result1.getData() != null) {
                String memberId = result1.getData().getFlag();
                DialogPlus dialog = DialogPlus.newDialog(context)
                        .setGravity(Gravity.CENTER)
                        .setPadding(0, 0, 0, 0)
                        .setContentHolder(new ViewHolder(R.layout.tooltip))
                        .create();
                initDiaLog(dialog, memberId);
                dialog.show();
            } else {
                DialogPlus dialog = DialogPlus.newDialog(context)
                        .setGravity(Gravity.CENTER)
                        .setPadding(0, 0, 0, 0)
                        .setContentHolder(new ViewHolder(R.layout.tooltip1))
                        .create();
                initDiaLog1(dialog);
                dialog.show();
            }
        } else {
            VerifyDTO1 result2 = GsonUtils.changeGsonToBean(result, VerifyDTO1.class);
            if (result2 != null && result2.getMsg() != null) {
                Toast.makeText(this, result2.getMsg(), Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * 重置失败
     *
     * @param dialog
     */
    private void initDiaLog1(DialogPlus dialog) {
        // The failure dialog's see button opens Regiest1Activity, and this activity stays open
        // underneath.
        TextView see1 = (TextView) dialog.findViewById(R.id.see);
        see1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PasswordActivity2.this, Regiest1Activity.class);
                startActivity(intent);
            }
        });
        dialog.dismiss();
    }

    private void initDiaLog(DialogPlus dialog, String memberId) {
        TextView see = (TextView) dialog.findViewById(R.id.see);
        TextView congrats = (TextView) dialog.findViewById(R.id.congrats);
        // Success text is set in code, on the congrats view of the tooltip layout.
        congrats.setText("恭喜你重置成功");
        see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The success dialog's button opens the login screen without finishing this one.
                Intent intent = new Intent(PasswordActivity2.this, LoginActivity.class);
                startActivity(intent);
            }
        });
        dialog.dismiss();
    }

    /**
     * 监听点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // The back button is routed here too, so pressing it goes through the confirmation in
        // onBacktrack rather than closing at once.
        switch (view.getId()) {
            case R.id.btn_finish:// 完成注册
                onRegister();
                break;
            case R.id.imgbtn_back:// 返回
                onBacktrack();
                break;

            default:
                break;
        }

    }

    private void onBacktrack() {
        InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            imm1.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // In this listener, position 0 does nothing. Position 1 opens LoginActivity with a fade
        // and finishes this screen.
        AlertView mAlertView = new AlertView("提示", "确定放弃找回密码？", null, new String[]{"取消", "确定"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
            public void onItemClick(Object o, int position) {
                switch (position) {
                    case 0:

                        break;
                    case 1:
                        Intent intent = new Intent(PasswordActivity2.this, LoginActivity.class);
                        startActivity(intent);
                        // Called right after startActivity so the fade applies to this switch.
                        context.overridePendingTransition(com.velnotec.R.anim.fade_in_center,
                                com.velnotec.R.anim.fade_out_center);
                        finish();
                        break;
                }
            }
        });
        mAlertView.show();
    }
}
