/*
 * Entry screen with two actions: publishing opens ChoiceCategoryActivity, and viewing the shop
 * opens ShopActivity for the current member with "from" set to "MyShopActivity". onCreate calls
 * initView before setWidgetListener because the listeners are attached to the views that initView
 * looks up.
 */
package com.velnotec.release;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velnotec.CscApp;
import com.velnotec.R;
import com.velnotec.ShopActivity;

public class MyShopActivity extends Activity {

	private TextView tvPublish,tvShop;
	private TextView tvTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_shop);
		initView();
		setWidgetListener();
	}
	
	private void initView(){
		tvPublish = (TextView) findViewById(R.id.tv_publish);
		// The top bar's user button is hidden and the middle title area is shown with the screen
		// title.
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
    	
    	findViewById(R.id.title_layout_middle).setVisibility(View.VISIBLE);
    	tvTitle = (TextView) findViewById(R.id.top_title);
		tvTitle.setText("我的旺铺");
		tvTitle.setVisibility(View.VISIBLE);
		
		tvShop = (TextView) findViewById(R.id.tv_shop);
	}
	
	private void setWidgetListener(){
		
		tvPublish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyShopActivity.this,ChoiceCategoryActivity.class);
				startActivity(intent);
			}
		});
		
		//查看店铺
		tvShop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyShopActivity.this,ShopActivity.class);
				// The member id is read from CscApp.userDTO at click time, not when the screen is
				// created.
				intent.putExtra("memberid", CscApp.userDTO.getMemberId());
				intent.putExtra("from", "MyShopActivity");
				startActivity(intent);
			}
		});
		
	}
	
	
	//返回
	public void onBackClick(View v) {
		// Closes this screen and returns to the previous one in the back stack.
		finish();
	}
	
}
