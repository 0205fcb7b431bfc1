/*
 * Logs in with QQ through a web page: the authorization URL from the "data" extra loads in a
 * WebView, and a redirect containing "type=qqlogin" supplies the code. That code is sent to the
 * server on a worker thread, LoginThread. On success LoginThread replaces CscApp.userDTO, saves it
 * as JSON in shared preferences and requests device binding. It then messages the main-thread
 * handler, which toasts, broadcasts "com.velnotec.login", opens any stored target activity and
 * finishes. The code field links the WebView callback to the thread.
 */
package com.velnotec.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.velnotec.CscApp;
import com.velnotec.R;
import com.velnotec.http.CscClientPost;
import com.velnotec.http.ResponBean;
import com.velnotec.util.PareJson;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.SPUtil;
import com.velnotec.util.ToastUtil;
import com.google.gson.Gson;

public class QQWebLoginActivity extends Activity {
    
    /**
     * Written by the WebView callback on the UI thread and read by LoginThread. It stays null
     * until a matching redirect carries a code piece.
     */
    public String code = null;
    /**
     * Nothing in this class changes it, so every successful login here is persisted.
     */
    private boolean isLogin = true;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qqweb_login);
        findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
        TextView topTitle=(TextView) findViewById(R.id.top_title);
        topTitle.setText("QQ登录");
        // Without a URL extra the page stays blank, though the title is already set.
        if(TextUtils.isEmpty(getIntent().getStringExtra("data")))
        	return;
        String authorizeUrl=getIntent().getStringExtra("data");
        WebView web=(WebView)findViewById(R.id.webview);
        web.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matching redirects are consumed, not loaded; the login continues through
                // LoginThread instead.
                if(url.contains("type=qqlogin")){
                    //获取code值
                    String[] strings = url.split("&");
                    // The URL is split on '&' and the text after the first '=' of a piece
                    // containing "code" is kept, with later matches overwriting earlier ones. For
                    // "...?type=qqlogin&code=abc&x=1" the piece "code=abc" yields "abc".
                    for(int x = 0;x < strings.length;x++){
                        if(strings[x].contains("code")){
                            code = strings[x].substring(strings[x].indexOf("=")+1);
                        }
                    }
                    if(code!=null){
                        ProgressDialogUtil.showCustomDialog(QQWebLoginActivity.this,"",true,true);
                        new LoginThread().start();
                    }
                    return true;
                }
                // Other links load in the same WebView so the flow never leaves this activity.
                view.loadUrl(url);
                return true;
            }
        });
        // Enabled before loadUrl so the authorization page's scripts run on the first load.
        web.getSettings().setJavaScriptEnabled(true);
        web.loadUrl(authorizeUrl);
    }

    /**
     * Built on the main thread as a field, so handleMessage runs on the UI thread. Every message
     * first dismisses the progress dialog shown before LoginThread started.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            ProgressDialogUtil.dismissCustomDialog();
            switch (msg.what) {
                // 登陆失败
                case 48:
                    ToastUtil.showToast(QQWebLoginActivity.this, msg.obj.toString());
                    break;
                case 47:
                    ToastUtil.showToast(QQWebLoginActivity.this, msg.obj.toString());
                    break;
                case 49:
                    ToastUtil.showToast(QQWebLoginActivity.this, "登录成功");
                    Intent broadcast = new Intent();
                    broadcast.setAction("com.velnotec.login");
                    sendBroadcast(broadcast);
                    CscApp.userDTO.setLogin(true);
                    if (CscApp.userDTO.getActivity() != null) {
                        Intent intent = new Intent();
                        intent.setClass(QQWebLoginActivity.this, CscApp.userDTO.getActivity());
                        QQWebLoginActivity.this.startActivity(intent);
                    }
                    QQWebLoginActivity.this.finish();
                    break;
            }

        }

    };

    public void onBackClick(View view) {
        finish();
    }

    class LoginThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Runs off the UI thread because it is a blocking network call.
            ResponBean responBean = CscClientPost.cscThridPcLogin("QQ", code);
            Message msg = new Message();
            // 登陆成功
            if (responBean.isTrue()) {
                // The target activity class is read before userDTO is replaced so it can be copied
                // onto the parsed object for case 49 to open.
                Class clazz = CscApp.userDTO.getActivity();
                CscApp.userDTO = PareJson.pjUserDTO(responBean.getData());
                CscApp.userDTO.setActivity(clazz);
                // 保存登陆信息
                if (isLogin) {
                    Gson gson = new Gson();
                    String userinfo = gson.toJson(CscApp.userDTO);
                    // The login string resource serves as both the preferences file name and the
                    // key.
                    SPUtil sp = SPUtil.getSpUtil(getString(R.string.login), MODE_PRIVATE);
                    sp.putSPValue(getString(R.string.login), userinfo);
                }
                // 绑定设备
                bindDevice();
                msg.what = 49;
                handler.sendMessage(msg);
            } else {
                // The server's message travels in obj so case 48 can toast it.
                msg.obj = responBean.getMsg();
                msg.what = 48;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * The binding result is not checked or reported.
     */
    private void bindDevice() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                CscClientPost.cscBindDivice(CscApp.clientId, CscApp.userDTO.getMemberId(), CscApp.deviceId);
            }
        }).start();

    }
}
