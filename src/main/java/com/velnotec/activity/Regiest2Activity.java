/*
 * Second registration step: the user sets a password twice and submits it with the phone,
 * verification code and codeId handed over by Regiest1Activity. A shared watcher enables the
 * finish button only when both fields hold at least six characters and cuts either field to 20.
 * onRegister checks that the two entries match, posts them, and processRegister picks a result
 * dialog from the response. That dialog leads to the success screen with the new memberId or back
 * to step one. The back control asks for confirmation and then goes to the login screen.
 */
package com.velnotec.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velnotec.R;
import com.velnotec.base.BaseActivity;
import com.velnotec.bean.Regist;
import com.velnotec.bean.Regist1;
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

public class Regiest2Activity extends BaseActivity implements View.OnClickListener {

    private Button mFinish;
    private EditText mPwdInput,mPwdConfirm;
    /**
     * Keeps this activity for building dialogs and running transitions from inside listeners.
     */
    private Regiest2Activity context;
    private TextView btnFinish;
    private String strPassword;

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
        findViewById(R.id.tv_top_right).setVisibility(View.GONE);
        mPwdInput = (EditText)findViewById(R.id.txt_pwdInput1);
        TextView imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
        // Back is routed through onClick to onBacktrack, so leaving asks for confirmation instead
        // of finishing at once.
        imgbtnBack.setOnClickListener(this);
        mPwdConfirm = (EditText)findViewById(R.id.txt_pwdConfirm1);
        findViewById(R.id.txt_pwdInput).setVisibility(View.GONE);
        findViewById(R.id.txt_pwdConfirm).setVisibility(View.GONE);
        strPassword=mPwdInput.getText().toString();
        btnFinish=(TextView) findViewById(R.id.btn_finish);
        btnFinish.setOnClickListener(this);
        // Kept disabled until the watcher sees at least six characters in both password fields.
        btnFinish.setEnabled(false);
        mPwdInput.addTextChangedListener(textWatcher);
        mPwdConfirm.addTextChangedListener(textWatcher);
    }

           /* 输入文本监听 */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields must reach six characters: lengths 6 and 5 leave the button disabled,
            // and 6 and 6 enable it.
            boolean Sign2 = mPwdConfirm.getText().length() >= 6;
            Boolean Sign1 = mPwdInput.getText().length() >= 6;
            Boolean btnFinishSign = Sign1 & Sign2;
            if (btnFinishSign) {
                btnFinish.setEnabled(true);
            } else {
                btnFinish.setEnabled(false);
            }
            int setTextLength = s.toString().length();
            if (setTextLength > 20) {
                // The changed field is found by comparing its Editable with mPwdInput's; anything
                // else is treated as the confirm field. Pasting 25 characters keeps the first 20
                // and puts the cursor at the end. The setText call fires this watcher again, but
                // with 20 characters, so it does not repeat the cut.
                EditText field = s == mPwdInput.getText() ? mPwdInput : mPwdConfirm;
                field.setText(s.toString().substring(0, 20));
                field.setSelection(field.getText().length());
                Toast.makeText(Regiest2Activity.this, " 密码最多输入20个字符！", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Length is already enforced by the button state, so this only checks that the two entries are
     * equal before sending them.
     */
    public void onRegister() {

        final String password = mPwdInput.getText().toString();
        final String repassword = mPwdConfirm.getText().toString();
        if (password.equals(repassword)){
            Intent intent = getIntent();
            final String phone = intent.getStringExtra("phone");
            final String code = intent.getStringExtra("verificationCode");
            final String codeId = intent.getStringExtra("codeId");
            // Both passwords are URI-encoded; phone, code and codeId are appended as received in
            // the intent extras.
            String url = "http://portal.shop.example/member/register?password="+ Uri.encode(password) + "&repassword="+ Uri.encode(repassword) + "&phone="+ phone + "&verificationCode=" + code + "&codeId=" + codeId;

            if(!TextUtils.isEmpty(url)){

                load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        Toast.makeText(Regiest2Activity.this, "网络链接异常，请检查网络 或稍后再试！", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        processRegister(responseInfo.result );
                        LogUtils.i(responseInfo.result);
                    }
                });

            }
        }else {
            Toast.makeText(this,"两次输入密码不一致",  Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A parsed Regist with data shows the tooltip dialog carrying memberId, and one without data
     * shows tooltip1. If the text does not parse as Regist, it is read as Regist1 and its msg is
     * toasted.
     */
    private void processRegister(String result) {

        Regist regist = GsonUtils.changeGsonToBean(result, Regist.class);
        LogUtils.i(result);
        if (regist != null) {
          if (regist.getData() != null){
              final String memberId = regist.getData().getMemberId();
              DialogPlus dialog = DialogPlus.newDialog(context)
                      .setGravity(Gravity.CENTER)
                      .setPadding(50,50,50,50)
                      .setContentHolder(new ViewHolder(R.layout.tooltip))
                      .create();
              initDiaLog(dialog ,memberId);
              dialog.show();
          }else {
              DialogPlus dialog = DialogPlus.newDialog(context)
                      .setGravity(Gravity.CENTER)
                      .setPadding(50,50,50,50)
                      .setContentHolder(new ViewHolder(R.layout.tooltip1))
                      .create();
              initDiaLog1(dialog);
              dialog.show();
          }

        }else {
            Regist1 regist1 = GsonUtils.changeGsonToBean(result, Regist1.class);
            if (regist1 != null){
                Toast.makeText(this,regist1.getMsg(),  Toast.LENGTH_LONG).show();
            }
        }
    }

    private void initDiaLog1(DialogPlus dialog){

        // The see control in the tooltip1 layout reopens Regiest1Activity so the user can start
        // registration again.
        TextView see1 = (TextView)dialog.findViewById(R.id.see);
        see1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent = new Intent(Regiest2Activity.this,Regiest1Activity.class);
                startActivity(intent);
            }
        });
        dialog.dismiss();
    }

    /**
     * Wires the see control in the tooltip layout to open RegistActivitySuccess with the memberId
     * from the register response.
     */
    private void initDiaLog(DialogPlus dialog, String memberId){

        TextView see = (TextView)dialog.findViewById(R.id.see);
        see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent = new Intent(Regiest2Activity.this,RegistActivitySuccess.class);
                intent.putExtra("memberId",memberId);
                startActivity(intent);
            }
        });
        dialog.dismiss();
    }

    private void initDiaLog(DialogPlus dialog){
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id between submitting the registration and the confirmed back
        // navigation.
        switch (view.getId()){
            case R.id.btn_finish:
                onRegister();
                break;
            case R.id.imgbtn_back:
                onBacktrack();
                break;
        }
    }

    /**
     * Button order is cancel then confirm: position 1 opens LoginActivity with a fade transition
     * and closes this screen, while position 0 leaves the user on the page.
     */
    private void onBacktrack() {
        AlertView mAlertView = new AlertView("提示", "确定放弃注册？", null, new String[]{"取消","确定"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 1) {
                    Intent intent = new Intent(Regiest2Activity.this, LoginActivity.class);
                    startActivity(intent);
                    context.overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
                    finish();
                }
            }
        });
        mAlertView.show();
    }
}
