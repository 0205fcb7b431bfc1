/*
 * First screen of shop opening, where both the button and the image run checkPhoneAuth, which
 * posts the session id to the phone-binding endpoint. A reply with the bound-phone message opens
 * OpenShopActivity, any other reply opens BindCellphone, and a network failure shows a toast.
 */
package com.velnotec.openshop;

import android.app.Activity;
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
import com.velnotec.util.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * Plain Activity subclass; onCreate calls initViews itself.
 */
public class OpenShopActivitySplash extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.open_shopactivity_splash);
		initViews();
		
	}
	//初始化控件等
	protected void initViews() {
		
		TextView tv_top = (TextView) findViewById(R.id.top_title);//标题
		Button bt_open = (Button) findViewById(R.id.tv_freeopen);//按钮
		ImageView iv_image = (ImageView) findViewById(R.id.image);//ImageView
		//监听
		bt_open.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//判断手机是否绑定
				checkPhoneAuth();
			}
		});
		
		tv_top.setText("开通旺铺");
		tv_top.setTextColor(Color.BLACK);
		//设置监听
		iv_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 判断手机是否绑定
				checkPhoneAuth();
			}
		});
		
	}
	//返回
	public void back(View v){
		finish();
	}
	//判断手机是否绑定
	protected void checkPhoneAuth() {
		LoadingDialog.show(this, "", true, true);// 加载
		// No login check is made here; the server reply alone decides the next screen.
		String sessionId = MyApplication.getInstance().getSessionId();// 获取sessionId
		HttpUtils utils = new HttpUtils();
		String url = "https://api.shop.example/enterpriseShop/getPhoneAuthById";
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("sessionId", sessionId);// 添加请求参数
		utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String json = responseInfo.result;
				// 判断
				if (json.contains("当前用户已绑定手机号码")) {
					Intent intent = new Intent(OpenShopActivitySplash.this, OpenShopActivity.class);// 跳转到开通旺铺页面
					// This screen is not finished, so back from either next screen returns here.
					startActivity(intent);
				}else{
					Intent intent = new Intent(OpenShopActivitySplash.this, BindCellphone.class);// 跳转到绑定手机号页面
					startActivity(intent);
				}
				// Dismissed here on success and in onFailure on a network error.
				LoadingDialog.dismiss();//结束加载
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LoadingDialog.dismiss();//结束加载
				Toast.makeText(OpenShopActivitySplash.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		});
		
		
	}
	
	

}
