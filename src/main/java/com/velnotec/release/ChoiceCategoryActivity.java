/*
 * Lets the user pick a product category and a shop category before going on to release a product.
 * On creation it registers a receiver for the "chooseCategory" broadcast, which supplies the
 * product category, and starts a background fetch of the member's shop categories. The fetch
 * reports its outcome to mHandler as what code 1, 2 or 3, and code 1 preselects the first shop
 * category. The shop category can be changed through ShopCategoryActivity, whose answer arrives in
 * onActivityResult. The Next button forwards scateid, lastCategoryId and categoryIds to
 * ReleaseProductActivity, but only once the product category label is non-empty.
 */
package com.velnotec.release;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnotec.BaseNoUserActivity;
import com.velnotec.CscApp;
import com.velnotec.R;
import com.velnotec.bean.CustomCategoryExtDTO;
import com.velnotec.http.CscClient;
import com.velnotec.http.ResponBean;
import com.velnotec.util.PareJson;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.ToastUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 选择类目
 *
 */
public class ChoiceCategoryActivity extends BaseNoUserActivity {

	/**
	 * 选择店铺分类
	 */
	private final int REQUESTCODE_SHOPCATEGORY = 1;
	
	/**
	 * tvProductType shows the product category name taken from the broadcast, and its text is also
	 * the check the Next button makes; tvShopType shows the current shop category name.
	 */
	private TextView tvProductType,tvShopType;
	
	private LinearLayout llProductType;
	
	private LinearLayout llShopType;
	
	/**
	 * Created lazily in registerReceiver and unregistered in onDestroy only when it is non-null.
	 */
	private MyBroadCastReceiver myBroadCastReceiver;
	
	/**
	 * 店铺分类
	 */
	private List<CustomCategoryExtDTO> dataList;
	
	private Button btnNext;
	
	/**
	 * 选择的店铺分类id
	 */
	private String scateid;
	/**
	 * 商品分类Id
	 */
	private String lastCategoryId;
	/**
	 * 商品完整分类Id
	 */
	private String categoryIds;
	/**
	 * 店铺分类 名称
	 */
	private String scateName="";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_category);
		initView();
		// Registering here and unregistering in onDestroy keeps product category broadcasts
		// arriving for the whole life of the activity, including while ProductCategoryActivity is
		// in front.
		registerReceiver();
		
		// Shop categories load once per creation, so coming back to this screen from another
		// activity does not reload them.
		getShopCategory();
	}
	
	@Override
	protected void initView() {
		TextView top_title =  (TextView)findViewById(R.id.top_title);
		top_title.setText("选择类目");
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
		llProductType = (LinearLayout) findViewById(R.id.ll_product_type);
		llShopType = (LinearLayout) findViewById(R.id.ll_shop_type);
		tvProductType = (TextView) findViewById(R.id.tv_product_type);
		tvShopType = (TextView) findViewById(R.id.tv_shop_type);
		btnNext = ((Button)findViewById(R.id.btn_next));
		
		setClickListener();
	}

	@Override
	protected void initData() {
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	private void setClickListener() {
		llProductType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChoiceCategoryActivity.this,ProductCategoryActivity.class);
				// The chosen product category does not come back as an activity result; it arrives
				// through the "chooseCategory" broadcast handled by MyBroadCastReceiver.
				intent.putExtra("level", 1);
				startActivity(intent);
			}
		});
		
		llShopType.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChoiceCategoryActivity.this,ShopCategoryActivity.class);
				// Passes the list loaded by getShopCategory; if that load has not finished or
				// failed, the extra holds null.
				intent.putExtra("shopList", (Serializable)dataList);
				startActivityForResult(intent, REQUESTCODE_SHOPCATEGORY);
			}
		});
		
		btnNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the product category is checked here; scateid can still be null if the shop
				// list came back empty or failed and no shop category was picked.
				if (!TextUtils.isEmpty(tvProductType.getText().toString())) {
					Intent intent = new Intent(ChoiceCategoryActivity.this,ReleaseProductActivity.class);
					intent.putExtra("scateid", scateid);
					intent.putExtra("lastCategoryId", lastCategoryId);
					intent.putExtra("categoryIds", categoryIds);
					startActivity(intent);
				}else{
					ToastUtil.showToast(ChoiceCategoryActivity.this, "请选择产品分类！");
				}
			}
		});
	}
	
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);
        
        // requestCode and resultCode are not checked, so any returned Intent overwrites the shop
        // category; if the picker closes without setting data, data is null and the preselected
        // values stay.
        if (data!=null) {
        	scateid = data.getStringExtra("scateid");
        	scateName = data.getStringExtra("sCategoryName");
        	
        	tvShopType.setText(scateName);
		}
    }
	
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (myBroadCastReceiver!=null) {
			unregisterReceiver(myBroadCastReceiver);
		}
	}
	
	/**
	 * 注册广播
	 */
	private void registerReceiver() {
		if (myBroadCastReceiver==null) {
			myBroadCastReceiver = new MyBroadCastReceiver();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("chooseCategory");
		registerReceiver(
				myBroadCastReceiver, filter);
	}
	
	
	/**
	 * 动作：chooseCategory
	 *
	 */
	class MyBroadCastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("chooseCategory")) {
				Bundle bundle = intent.getExtras();
				String productCategory = bundle.getString("lastCategory");
				lastCategoryId= bundle.getString("lastCategoryId");
				// The stored categoryIds has its first character dropped below, so a value of
				// length n keeps only its last n-1 characters.
				categoryIds= bundle.getString("categoryIds");
				tvProductType.setText(productCategory);
				//截去第一个字符
				categoryIds = categoryIds.substring(1, categoryIds.length());
			}
		}
	}
	
	
	/**
     * 获取店铺分类
     */
	private void getShopCategory(){
		// The dialog is dismissed at the top of mHandler.handleMessage, which runs for each of the
		// three outcomes.
		ProgressDialogUtil.showCustomDialog(
				this, "加载中...", true, true);
		
		new Thread(new Runnable(){

			@Override
			public void run() {
				// Runs on a worker thread because Android forbids network calls on the main
				// thread; results reach the UI only through mHandler.
				String memberId = CscApp.userDTO.getMemberId();
				ResponBean responBean = CscClient.cscGetShopCategory(memberId);
				Message msg = new Message();
				// Outcome codes: 1 means a non-empty list, 2 means success with a null or empty
				// list, and 3 means failure with the server message placed in msg.obj.
				if (responBean.isTrue()) {
					dataList = PareJson.pjShopCategory(responBean.getData());
					if (dataList!=null && dataList.size()>0) {
						msg.what=1; 
					}else{
						msg.what=2; 
					}
				}else{
					msg.what=3;
					msg.obj = responBean.getMsg();
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}
	
	/**
	 * Created as a field on the main thread, so handleMessage runs on the main thread and may
	 * update views.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			ProgressDialogUtil.dismissCustomDialog();
			switch (msg.what) {
			case 1:
				if (dataList!=null && dataList.size()>0) {
					// Preselecting the first entry gives the Next step a shop category id even if
					// the user never opens the picker.
					scateid = dataList.get(0).getId();
					scateName = dataList.get(0).getTitle();
					tvShopType.setText(scateName);
				}
				break;
			

			case 2:
				ToastUtil.showLongToast(ChoiceCategoryActivity.this, "抱歉，暂无分类数据！");
				break;
				
			case 3:
				ToastUtil.showLongToast(ChoiceCategoryActivity.this, String.valueOf(msg.obj));
				break;
			}
		}
	};
}
