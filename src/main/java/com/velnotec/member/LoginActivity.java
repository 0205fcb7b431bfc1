/*
 * Shows the login screen and signs a member in with a name and password or through a third-party
 * account, running each network call on a new background thread and posting the outcome to
 * `handler` on the main thread. A successful call replaces CscApp.userDTO with the parsed reply
 * but keeps the activity class stored on the previous object. When the checkbox is ticked, it
 * saves the user as JSON in shared preferences and starts a device binding. The handler then
 * dismisses the progress dialog, broadcasts "com.velnotec.login", marks the user logged in and
 * opens the stored activity, passing on the "code" extra, before finishing.
 */
package com.velnotec.member;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotec.BaseNoUserActivity;
import com.velnotec.CscApp;
import com.velnotec.R;
import com.velnotec.bean.OrderDTO;
import com.velnotec.bean.UserDTO;
import com.velnotec.http.CscClient;
import com.velnotec.http.CscClientPost;
import com.velnotec.http.ResponBean;
import com.velnotec.login.QQWebLoginActivity;
import com.velnotec.login.ThirdLogin;
import com.velnotec.util.PareJson;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.SPUtil;
import com.velnotec.util.ToastUtil;
import com.velnotec.util.Utils;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h3>Description: </h3>登录
 *
 */
@SuppressLint("HandlerLeak") public class LoginActivity extends BaseNoUserActivity{
    /**
     * Message codes switched on in handleMessage, so each value must stay distinct;
     * AUTHORIZE_SUCCESS carries the data string for QQWebLoginActivity.
     */
    private final static int LOGIN_SUCCESS = 46;
    private final static int LOGIN_ERROR = 47;
    private final static int LOGIN_SERVER_ERROR = 48;
    private final static int LOGIN = 49;
    public final static int AUTHORIZE_SUCCESS = 1;

    private EditText etName, etPwd;
    private CheckBox checkbox;
    private Context context;
	private String password;
    /**
     * Mirrors the checkbox; while true, a successful login is written to shared preferences under
     * the R.string.login name and key.
     */
    private boolean isLogin = true ;//默认自动登陆
    private String userinfo,memberId;
    private TextView tvTopRight,tvForgetPwd;
    private ImageView ivWechat,ivQQ,ivSina;
    /**
     * Set by the wechat or sina click ("WX" or "sina") and read later by ThirdLogin(...) when it
     * calls cscThirdLogin.
     */
    private String source;
    private ThirdLogin thirdLogin;
    protected OrderDTO orderDTO ;
    /**
     * Forwarded unchanged as the "code" extra to the activity opened after login; null when the
     * starting intent had no "code" extra.
     */
    private String wshQRCode ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        initView();
        initData();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void initView() {
        wshQRCode = getIntent().getStringExtra("code");

        ((TextView) findViewById(R.id.top_title)).setText("登录");
        findViewById(R.id.top_user_img).setVisibility(View.GONE);
        etName = (EditText) findViewById(R.id.edit_name);
    	etPwd = (EditText) findViewById(R.id.edt_password);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        // Starts checked so the box agrees with isLogin's initial true.
        checkbox.setChecked(true);
        tvForgetPwd = (TextView) findViewById(R.id.tv_forget_pwd);

		//设置默认隐藏用户图像按钮
		findViewById(R.id.top_user_img).setVisibility(View.GONE);
		//显示注册按钮
        tvTopRight = (TextView) findViewById(R.id.tv_top_right);
        tvTopRight.setVisibility(View.VISIBLE);
        tvTopRight.setText(Html.fromHtml("<font size=\"18\" color=\"#FE6E00\">注册</font>"));
        tvTopRight.setTextSize(18);
        tvTopRight.setTextColor(R.color.text_forget_password);
		ivWechat = (ImageView) findViewById(R.id.iv_wechat);
		ivQQ= (ImageView) findViewById(R.id.iv_qq);
		ivSina= (ImageView) findViewById(R.id.iv_sina);
        // Listeners are attached before the install checks because setOnClickListener makes a view
        // clickable again; calling setClickable(false) afterwards keeps the buttons for apps that
        // are not installed inert.
        widgetListener();
		//判断手机是否安装微博客户端

		if (!Utils.isAppAvilible(this,"com.sina.weibo")){
			ivSina.setImageResource(R.drawable.icon_login_nosina);
			ivSina.setClickable(false);
		}
		//判断手机是否安装微信客户端
		if (!Utils.isAppAvilible(this,"com.tencent.mm")){
			ivWechat.setImageResource(R.drawable.icon_login_noweixin);
			ivWechat.setClickable(false);
		}
		//判断手机是否安装QQ客户端
		if (!Utils.isAppAvilible(this,"com.tencent.mobileqq")){
			ivQQ.setImageResource(R.drawable.icon_login_noqq);
			ivQQ.setClickable(false);
		}



    }


    public void onTopUserClick(View view){
    	//点击注册进入注册界面
    	Intent intent = new Intent();
    	intent.setClass(context, RegisterActivity.class);
		startActivity(intent);
    }
    private void widgetListener(){
    	checkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The checked state has already toggled when onClick runs, so this only copies it
				// into isLogin.
				if(checkbox.isChecked()){
					checkbox.setChecked(true);
					isLogin = true;
				}else{
					checkbox.setChecked(false);
					isLogin = false;
				}
			}
    	});
        tvForgetPwd.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
            	//点击忘记密码跳转到找回密码界面
            	Intent intent = new Intent();
        		intent.setClass(context, WebFindPasswordActivity.class);
        		startActivity(intent);
            }
        });
		ivWechat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// One ThirdLogin instance is created lazily and shared by the wechat and sina
				// buttons, with the callback registered once.
				if(thirdLogin == null){
					thirdLogin = new ThirdLogin(LoginActivity.this);
					thirdLogin.setThirdLoginCallBack(thirdLoginCallback);
				}
				thirdLogin.loginWithWechat();
				source = "WX";
			}
		});

    	ivQQ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The dialog stays up until the handler dismisses it, which happens for both
				// messages sent below.
				ProgressDialogUtil.showCustomDialog(context, "", true, true);
		    	new Thread(new Runnable() {
		    		@Override
					public void run() {
		    			ResponBean responbean = CscClientPost.cscWebThirdLogin("QQ");
		    			String data = responbean.getData();
		    			// A non-empty data string goes to AUTHORIZE_SUCCESS; otherwise the server
		    			// message, or "登录失败" when that is empty, is shown as LOGIN_SERVER_ERROR.
		    			if(!TextUtils.isEmpty(data)){
		    				Message msg = new Message();
					        msg.obj = data;
					        msg.what = AUTHORIZE_SUCCESS;
					        handler.sendMessage(msg);
		    			}else{
		    				Message msg = new Message();
		    				msg.obj = TextUtils.isEmpty(responbean.getMsg()) ? "登录失败" : responbean.getMsg();
		    				msg.what = LOGIN_SERVER_ERROR;
		    				handler.sendMessage(msg);
		    			}
		    		}
		        }).start();
			}
    		
    	});

		ivSina.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (thirdLogin==null){
					thirdLogin= new ThirdLogin(LoginActivity.this);
					thirdLogin.setThirdLoginCallBack(thirdLoginCallback);
				}
				thirdLogin.loginWithSina();
				source="sina";
			}
		});
    }

	/**
	 * Only a successful authorization continues to the server login; when login is false nothing
	 * is sent to the handler.
	 */
	private ThirdLogin.ThirdLoginCallBack thirdLoginCallback = new ThirdLogin.ThirdLoginCallBack() {
		@Override
		public void isLogin(boolean login,final String openId,final String nickname,final String headImg) {
			if(login){
				ThirdLogin(openId, nickname, headImg);
			}
		}
	};

	/**
	 * Exchanges the third-party identity for a member record on a background thread, posting LOGIN
	 * on success or LOGIN_SERVER_ERROR with the server message.
	 */
	private void ThirdLogin(final String openId, final String nickname, final String headImg) {
		new Thread(new Runnable() {
			@Override

			public void run() {
				ResponBean responBean = CscClientPost.cscThirdLogin(openId,source,nickname,CscApp.deviceId,headImg);
				Message msg = new Message();
				if(responBean.isTrue()){
					// The activity class lives on the old userDTO; it is read before the
					// replacement and set back afterwards so the handler still knows where to go.
					Class clazz = CscApp.userDTO.getActivity();
					CscApp.userDTO = PareJson.pjUserDTO(responBean.getData());
					CscApp.userDTO.setActivity(clazz);
					//保存到sharedPreference
					if(isLogin){
						Gson gson = new Gson();
						String userinfo = gson.toJson(CscApp.userDTO);
						SPUtil sp = SPUtil.getSpUtil(getString(R.string.login), Activity.MODE_PRIVATE);
						sp.putSPValue(getString(R.string.login), userinfo);
					}
					// The binding runs on its own thread and is not awaited, so LOGIN is posted
					// whether or not it succeeds.
					bindDevice();
					msg.what = LOGIN;
				}else{

					msg.obj = responBean.getMsg();
					msg.what = LOGIN_SERVER_ERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	@Override
    protected void initData() {
    }

    public void onBackClick(View v){
    	finish();
    }
    
    //登录
    public void onLoginClick(View v){
        final String name = etName.getText().toString().trim();
        // Kept in a field because the background thread in loginNew and setUserInfo read it after
        // this method returns.
        password = etPwd.getText().toString().trim();
        if(TextUtils.isEmpty(name) || TextUtils.isEmpty(password)){
        	ToastUtil.showToast(context, "用户和密码不能为空");
        }else{
        	loginNew(name);
        }
    }
    /*登录新接口*/
    private void loginNew(final String name) {
		ProgressDialogUtil.showCustomDialog(context, "", true, true);
    	new Thread(new Runnable() {
    		@Override
			public void run() {
    			// On success the same replace-keep-activity, optional save and bind steps as the
    			// third-party path follow.
    			ResponBean responBean = CscClientPost.cscUserLoginNew(name, password,CscApp.deviceId);
    			Message msg = new Message();
    			if(responBean.isTrue()){
    				Class clazz = CscApp.userDTO.getActivity();
    				CscApp.userDTO = PareJson.pjUserDTO(responBean.getData());
    				CscApp.userDTO.setActivity(clazz);
    				//保存到sharedPreference
    				if(isLogin){
    					Gson gson = new Gson();
                		String userinfo = gson.toJson(CscApp.userDTO);
    					SPUtil sp = SPUtil.getSpUtil(getString(R.string.login), Activity.MODE_PRIVATE);
                		sp.putSPValue(getString(R.string.login), userinfo);
    				}
    				bindDevice();
    				msg.what = LOGIN;
    			}else{
    				
			        msg.obj = responBean.getMsg();
			        msg.what = LOGIN_SERVER_ERROR;
    			}
    			handler.sendMessage(msg);
    		}
        }).start();
    
	}

	/*绑定客户端*/
    private void bindDevice() {
    	new Thread(new Runnable() {
    		@Override
			public void run() {
    			// Reads the member id from the userDTO just installed, so it must run after the
    			// replacement.
    			CscClientPost.cscBindDivice(CscApp.clientId,CscApp.userDTO.getMemberId(),CscApp.deviceId);
    		}
		}).start();
	}
    
	/*登录操作*/
    private void login(final String name) {
    	ProgressDialogUtil.showCustomDialog(context, "", true, true);
    	new Thread(new Runnable() {
    		@Override
			public void run() {
    			// An older flow: it keeps the raw reply in userinfo and memberId and reports
    			// LOGIN_SUCCESS only when a memberId was parsed.
    			ResponBean responBean = CscClientPost.cscUserLogin(name, password);
    			Message msg = new Message();
    			if(responBean.isTrue()){
    				userinfo = responBean.getData();
    				try {
    					JSONObject jsonObject = new JSONObject(userinfo);
						memberId = jsonObject.optString("memberId","");
						msg.what = LOGIN_SUCCESS;
					} catch (JSONException e) {
						msg.what = LOGIN_ERROR;
						e.printStackTrace();
					}
    				// An empty or missing memberId overrides LOGIN_SUCCESS, including the case
    				// where parsing succeeded.
    				if(TextUtils.isEmpty(memberId)){
    					msg.what = LOGIN_ERROR;
    				}
    				
    			}else{
    				
			        msg.obj = responBean.getMsg();
			        msg.what = LOGIN_SERVER_ERROR;
    			}
    			handler.sendMessage(msg);
    		}
        }).start();
    }
    
    // 获取用户信息
    private void getMemberInfo(final String memberId){
    	// Needs userinfo filled by an earlier login() call, because setUserInfo merges this reply
    	// with that stored JSON.
    	new Thread(new Runnable() {
    		@Override
			public void run() {
    			ResponBean responBean = CscClient.cscImcompanyInfo(memberId);
    			Message msg = new Message();
    			if(responBean.isTrue()){
    				UserDTO userDTO = setUserInfo(responBean.getData(), userinfo);
    				if(userDTO == null){
    					msg.what = LOGIN_ERROR;
    				}else{
    					//保存到sharedPreference
    					if(isLogin){
    						Gson gson = new Gson();
                    		String userinfo = gson.toJson(userDTO);
        					SPUtil sp = SPUtil.getSpUtil(getString(R.string.login), MODE_PRIVATE);
                    		sp.putSPValue(getString(R.string.login), userinfo);
        				}
        				msg.what = LOGIN;
    				}
    			}else{
    				msg.what = LOGIN_ERROR;
    			}
                 handler.sendMessage(msg);
    		}
        }).start();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        public void handleMessage(Message msg) {
        	// Dismissed first for every code, including the third-party paths that never showed a
        	// dialog.
        	ProgressDialogUtil.dismissCustomDialog();
            switch(msg.what){
	            case LOGIN:
	                ToastUtil.showToast(context, "登录成功");
			
					Intent broadcast = new Intent();
					broadcast.setAction("com.velnotec.login");
					sendBroadcast(broadcast);


					CscApp.userDTO.setLogin(true);
					/*判断登录界面来源，二维码扫描还是原界面*/
	                if (CscApp.userDTO.getActivity() != null) {
	                    Intent intent = new Intent();
						intent.setClass(LoginActivity.this, CscApp.userDTO.getActivity());
						intent.putExtra("code", wshQRCode);
						startActivity(intent);
					}
	                finish();
	                break;
	            case AUTHORIZE_SUCCESS:
		            String data = (String)msg.obj;
		            if(data != null){
		            	Intent intent = new Intent(LoginActivity.this,QQWebLoginActivity.class);
	        		    intent.putExtra("data", data);
	        		    startActivity(intent);
                        LoginActivity.this.finish();
		            }
                    break;
		        case LOGIN_ERROR:
	                ToastUtil.showToast(context, msg.obj.toString());
	                break;
		        case LOGIN_SERVER_ERROR:
		        	ToastUtil.showToast(context, msg.obj.toString());
		        	break;
            }
        }
    };

	/**
	 * 设置客户信息
	 *
	 * @param type 判断是个人还是企业
	 * @param userinfo 用户基本信息,包括邮箱,手机号码,id等.
	 * @return 用户信息,解析失败时返回null
	 */
    private UserDTO setUserInfo(String type, String userinfo) {
        try {
			JSONObject jsonObject = new JSONObject(userinfo);
			CscApp.userDTO.setEmail(jsonObject.optString("email", ""));
			CscApp.userDTO.setEvipCode(jsonObject.optString("evipCode", ""));
			CscApp.userDTO.setEvipName(jsonObject.optString("evipName", ""));
			CscApp.userDTO.setImgurl(jsonObject.optString("imgUrl", ""));
			CscApp.userDTO.setLogin(true);
			CscApp.userDTO.setMemberId(jsonObject.optString("memberId", ""));
			CscApp.userDTO.setPhone(jsonObject.optString("phone", ""));
			CscApp.userDTO.setUserName(jsonObject.optString("userName", ""));
			CscApp.userDTO.setPassword(password);
        	JSONObject jsonObject2 = new JSONObject(type);
        	if(jsonObject2.optString("type", "user").equals("user")){
				CscApp.userDTO.setType(true);
				CscApp.userDTO.setMemberName(jsonObject2.optString("memberName",""));
			}else{
				CscApp.userDTO.setType(false);
				CscApp.userDTO.setCompany(PareJson.pjUserCompanyDto(type));
			}
        	return CscApp.userDTO;
        } catch (JSONException exception) {
            exception.printStackTrace();
			return null;
        }
    }
}
