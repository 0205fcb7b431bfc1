/*
 * Runs the settings screen for a signed-in member. It shows the app version and, depending on the
 * user type, either a profile row or a company row. It switches push delivery on or off and stores
 * that choice in the login preferences. It opens the about, profile, company and feedback screens,
 * and checks for updates through Umeng. Logout goes confirmation dialog, then third-party
 * sign-out, then an unbind request on a worker thread, then a handler message that clears the
 * global user and stored login, broadcasts, and returns to MainActivity.
 */
package com.velnotec.member;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.baidu.android.pushservice.PushManager;
import com.velnotec.activity.AboutActivity;
import com.velnotec.BaseNoUserActivity;
import com.velnotec.CompanyDetailActivity;
import com.velnotec.CscApp;
import com.velnotec.IndexActivity;
import com.velnotec.MainActivity;
import com.velnotec.R;
import com.velnotec.bean.UserDTO;
import com.velnotec.http.CscClientPost;
import com.velnotec.message.Utils;
import com.velnotec.util.SPUtil;
import com.velnotec.util.ToastUtil;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class SetActivity extends BaseNoUserActivity {
    /**
     * Set to the activity itself in onCreate, so dialog listeners, the handler and the update
     * callback can show toasts and dialogs with it.
     */
    private Context context;
    /**
     * Created on the first feedback click and reused by later clicks.
     */
    private FeedbackAgent agent;
    /**
     * Opened in setview on the login preferences file; SetTakeMessage writes through it, so
     * initView must have run first.
     */
    private SPUtil sp;
    private ToggleButton toggle_message;
    private TextView tvCompanyInfo;
    private TextView tvUserInfo;

    /**
     * The only message code mHandler acts on; it finishes the logout.
     */
    private final int MSG_LOGIN_OUT_SUCCESS = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        context = this;
        initView();
        initData();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.top_title)).setText("设置");
        ((TextView) findViewById(R.id.tv_current_version)).setText(this
                .getVersion());
        findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
        tvCompanyInfo = (TextView) findViewById(R.id.txt_company_info);
        tvUserInfo = (TextView) findViewById(R.id.txt_user_info);
        toggle_message = (ToggleButton) findViewById(R.id.toggle_message);
        setview();
    }

    @Override
    protected void initData() {

    }

    /**
     * Shows exactly one of the two info rows: the user row when isType() is true, the company row
     * otherwise.
     */
    private void setview() {
        if (CscApp.userDTO.isType()) {
            tvUserInfo.setVisibility(View.VISIBLE);
        } else {
            tvCompanyInfo.setVisibility(View.VISIBLE);
        }
        sp = SPUtil.getSpUtil(getString(R.string.login), MODE_PRIVATE);
        // The stored flag defaults to true, so the toggle is only changed when false was saved;
        // otherwise it keeps the checked state from the layout.
        if (!sp.getSPValue(getString(R.string.login_value_setMessage), true)) {
            toggle_message.setChecked(false);
        }
    }

    /**
     * 关于
     *
     * @param v
     */
    public void onAboutClick(View v) {
        Intent intent = new Intent(this, AboutActivity.class);
        this.startActivity(intent);
    }

    /**
     * 个人资料
     *
     * @param v
     */
    public void onInfoClick(View v) {
        Intent intent = new Intent(this, InfoActivity.class);
        this.startActivity(intent);
    }

    /**
     * 企业资料
     *
     * @param v
     */
    public void onCompanyInfoClick(View v) {
        Intent intent = new Intent(this, CompanyDetailActivity.class);
        startActivity(intent);
    }

    /**
     * 是否接受消息
     *
     * @param v
     */
    public void SetTakeMessage(View v) {
        // A ToggleButton flips its state before the click handler runs, so isChecked() is already
        // the new choice here.
        if (toggle_message.isChecked()) {
            sp.putSPValue(getString(R.string.login_value_setMessage), true);
            // The API key is read from the application meta-data entry named api_key.
            PushManager.startWork(getApplicationContext(),
                    0, Utils.getMetaValue(getApplicationContext(), "api_key"));
        } else {
            sp.putSPValue(getString(R.string.login_value_setMessage), false);
            PushManager.stopWork(getApplicationContext());
        }
    }

    public void onFeedBackClick(View view) {
        // 在当前的activity中注册agent对象
        if (agent == null) {
            agent = new FeedbackAgent(context);
        }
        agent.startFeedbackActivity();
    }

    /**
     * 退出登录
     *
     * @param v
     */
    public void onQuitClick(View v) {
        // The positive button is labelled cancel and has no listener, so it only dismisses; the
        // confirm action sits on the negative button.
        new AlertDialog.Builder(context)
                .setTitle("提醒")
                .setMessage("确定退出当前账号吗？")
                .setPositiveButton("取消", null)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //移除第三方登录
                        removeAuthorization();
                        //解绑操作
                        unbindDevice(CscApp.clientId, CscApp.userDTO.getMemberId(), CscApp.deviceId);
                        // Cleanup does not wait for the unbind thread, so logout completes
                        // whatever the unbind request returns.
                        mHandler.sendEmptyMessage(MSG_LOGIN_OUT_SUCCESS);
                    }
                }).show();
    }

    /**
     * 解绑
     */
    private void unbindDevice(final String clientId, final String memberId, final String deviceId) {
        // Runs the network call off the main thread; its result is discarded.
        new Thread(new Runnable() {

            @Override
            public void run() {
                CscClientPost.cscUnbindDivice(clientId, memberId, deviceId);
            }
        }).start();
    }

    /**
     * 版本升级
     *
     * @param v
     */
    public void onVersionClick(View v) {
        this.umeng();
    }

    /**
     * Appends versionName to the prefix, for example "2.1" gives "当前版本2.1"; if the package lookup
     * throws, a fixed unknown-version text is returned.
     */
    public String getVersion() {
        String current = "当前版本";
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            return current + version;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "当前版本未知";
    }

    /**
     * Created during field initialisation on the main thread, so handleMessage runs there and may
     * touch views and start activities.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_LOGIN_OUT_SUCCESS:
                    ToastUtil.showToast(context, "已退出登录");
                    // The user and the stored login are cleared before the broadcast goes out, so
                    // activities reacting to it find no signed-in state.
                    CscApp.userDTO = new UserDTO();// 清空用户信息
                    // A local instance on the same preferences file as the field; clear() also
                    // removes the push flag, so it falls back to true.
                    SPUtil sp = SPUtil.getSpUtil(getString(R.string.login), MODE_PRIVATE);
                    sp.clear();// 清空SharedPreferences

                    Intent broadcast = new Intent();
                    broadcast.setAction("com.velnotec.login");
                    sendBroadcast(broadcast);// 发送广播使其他的activity可以收到提醒
                    Intent intent = new Intent(SetActivity.this, MainActivity.class);
                    startActivity(intent);
                    // Removes the settings screen from the back stack after MainActivity starts.
                    finish();
                    break;
            }
        }
    };

    private void umeng() {
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(this); //友盟更新程序
        UmengUpdateAgent.setUpdateOnlyWifi(false);//设置检测更新app是否仅限WIFI网络时才能获取最新版本
        UmengUpdateAgent.setUpdateAutoPopup(false); //关闭自动弹窗更新，由回调显示更新对话框
        UmengUpdateAgent.setDownloadListener(null); //下载回调
        UmengUpdateAgent.setDialogListener(null);
        // With auto popup turned off, this listener decides the outcome: status 0 opens the
        // dialog, 1 shows a toast, 3 only logs, and any other status is ignored.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener()
        {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo)
            {
                switch (updateStatus) {
                    case 0: // has update
                        UmengUpdateAgent.showUpdateDialog(getApplicationContext(), updateInfo);
                        break;
                    case 1: // has no update
                        Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
                        Log.i(IndexActivity.class.getName(), "当前已是最新版.");
                        break;
                    case 3: // time out
                        Log.i(IndexActivity.class.getName(), "连接超时，请稍候重试");
                        break;
                }
            }
        });
    }

    /**
     * 退出登录时，退出第三方登录
     */
    private void removeAuthorization() {

        // The SDK is initialised before any platform is fetched. Each of the three platforms is
        // checked on its own, and only those holding a valid authorisation are removed.
        ShareSDK.initSDK(context);
        Platform weChat = ShareSDK.getPlatform(SetActivity.this, Wechat.NAME);
        if (weChat.isValid()) {
            weChat.removeAccount();
        }

        Platform qq = ShareSDK.getPlatform(SetActivity.this, QQ.NAME);
        if (qq.isValid()) {
            qq.removeAccount();
        }

        Platform sinaWeibo = ShareSDK.getPlatform(SetActivity.this, SinaWeibo.NAME);
        if (sinaWeibo.isValid()) {
            sinaWeibo.removeAccount();
        }
    }

}
