/*
 * Edits the member's nickname. The field is prefilled from CscApp.userDTO, the trimmed input must
 * be 1 to 20 characters, and the update is sent to the server on a worker thread while a progress
 * dialog shows. MyHandler then handles the reply on the main thread: it dismisses the dialog and,
 * on success, returns the new name with result code 100 and finishes.
 */
package com.velnotec.member;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnotec.BaseNoUserActivity;
import com.velnotec.CscApp;
import com.velnotec.R;
import com.velnotec.http.CscClient;
import com.velnotec.http.ResponBean;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.ToastUtil;

public class UpdateNickActivity extends BaseNoUserActivity {
    private Context context;
    private EditText etUserName;
    private MyHandler myHandler;
    /**
     * Holds the trimmed value from the last valid submit; the worker thread and the handler both
     * read it.
     */
    private String userName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_nick);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        context = this;
        etUserName = (EditText) findViewById(R.id.edit_UserName);
        ((TextView) findViewById(R.id.top_title)).setText("修改昵称");
        findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Created on the main thread before any submit can post to it, so replies are handled
        // there.
        myHandler = new MyHandler();
        etUserName.setText(CscApp.userDTO.getUserName());
    }

    public void onSubmitClick(View v) {
        // Input is trimmed before checking: "  Tom  " becomes "Tom" (length 3) and passes. A
        // 21-character name is rejected. Length counts UTF-16 chars.
        userName = etUserName.getText().toString().trim();
        if (userName.length() == 0) {
            ToastUtil.showToast(context, "请输入昵称");
            return;
        } else if (userName.length() > 20) {
            ToastUtil.showToast(context, "昵称不能大于20个字符");
            return;
        }
        updateName();
    }

    /**
     * 更新用户昵称
     */
    private void updateName() {
        // The dialog shown here is dismissed by MyHandler for every reply.
        ProgressDialogUtil.showCustomDialog(context, "", true, true);
        new Thread(new Runnable() {

            @Override
            public void run() {
                ResponBean responBean = CscClient.cscUpdateUserNickName(CscApp.userDTO.getMemberId(), userName);
                Message msg = new Message();
                if (responBean.isTrue()) {
                    // The global user is updated on the worker thread before the message is
                    // posted, so other screens see the new name once this succeeds.
                    CscApp.userDTO.setUserName(userName);
                    msg.what = 1;
                } else {
                    msg.what = 2;
                    msg.obj = responBean.getMsg();
                }
                myHandler.sendMessage(msg);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed first, whatever the message code.
            ProgressDialogUtil.dismissCustomDialog();
            switch (msg.what) {
                case 1:
                    ToastUtil.showToast(context, "昵称修改成功");
                    Intent intent = new Intent();
                    intent.putExtra("userName", userName);
                    // The caller receives result code 100 with the new name under the key
                    // userName.
                    setResult(100, intent);
                    finish();
                    break;
                case 2:
                    ToastUtil.showToast(context, "昵称修改失败");
                    break;

                default:
                    break;
            }
        }
    }
}
