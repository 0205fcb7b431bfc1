/*
 * Shows a store's categories in one list, with each parent followed by its children, and lets the
 * user pick, add or delete one. The list comes from the calling intent when given; otherwise it
 * comes from a network request on a worker thread. Worker threads post codes to mHandler, which
 * updates the adapter and shows toasts on the main thread. The right-hand title text doubles as
 * the mode flag: "管理" means picking, and "完成" means editing, with the add and delete controls
 * shown. Picking returns the category id and title to the caller and finishes.
 */
package com.velnotec.release;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnotec.BaseNoUserActivity;
import com.velnotec.CscApp;
import com.velnotec.R;
import com.velnotec.adapter.ShopCategoryListAdapter;
import com.velnotec.bean.CustomCategoryExtDTO;
import com.velnotec.dialog.MyDialog;
import com.velnotec.http.CscClient;
import com.velnotec.http.ResponBean;
import com.velnotec.util.PareJson;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺分类编辑页面
 */
public class ShopCategoryActivity extends BaseNoUserActivity {
	/*Data*/
	private List<CustomCategoryExtDTO> dataList;
	
	/*Request&Result*/
	private final int REQUESTCODE_SHOP_CATEGORY = 1;
	public final static int RESULTCODE_SHOP_CATEGORY = 2;
	
	/*Component*/
	private ImageView ivAdd;
	private View divideView;
	private TextView tvRight;	
	private ListView listView;
	private ShopCategoryListAdapter adapter;
	/**
	 * Replaced on every delete tap by initDialog, so it always belongs to the most recently tapped
	 * position.
	 */
	private MyDialog deleteDialog;//删除分类的dialog

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_category);
		initView();

		// A caller may hand over the list as a serializable extra under "shopList". When present,
		// the network load is skipped and message 1 builds the adapter through the handler, as
		// after a load.
		dataList = (List<CustomCategoryExtDTO>)getIntent().getSerializableExtra("shopList");

		if(dataList != null){
			mHandler.sendEmptyMessage(1);
		}else{
			//加载店铺分类列表
			initData();
		}
	}

	@Override
	protected void initView() {
		tvRight = (TextView)findViewById(R.id.tv_top_right);
		tvRight.setText("管理");
		tvRight.setVisibility(View.VISIBLE);
		ivAdd = (ImageView)findViewById(R.id.iv_add);
		divideView=findViewById(R.id.view_divider);
		
		/*初始化时不显示*/
		ivAdd.setVisibility(View.GONE);
		divideView.setVisibility(View.GONE);
		listView = (ListView)findViewById(R.id.listview);
		setClickListener();
	}

	/**
	 * 事件监听
	 */
	private void setClickListener() {
		tvRight.setOnClickListener(clickListener);
		ivAdd.setOnClickListener(clickListener);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				
				// Picking works only in browse mode; while editing, row taps do nothing and only
				// the delete icons act. The position goes through getCategoryAt because child rows
				// share the list with their parents.
				if("管理".equals(tvRight.getText().toString())){
					CustomCategoryExtDTO categoryExtDTO = getCategoryAt(position);
					Intent intent = new Intent();
					intent.putExtra("scateid", categoryExtDTO.getId());
					intent.putExtra("sCategoryName", categoryExtDTO.getTitle());
					// Result code 0 carries the id under "scateid" and the name under
					// "sCategoryName".
					setResult(0,intent);
					ShopCategoryActivity.this.finish();
				}
			}
		});
	}

	/**
	 * 加载数据
	 */
	@Override
	protected void initData() {
		// The progress dialog shown here is dismissed by mHandler when any message arrives.
		ProgressDialogUtil.showCustomDialog(ShopCategoryActivity.this,
				"加载中...", true, true);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Runs off the main thread and needs CscApp.userDTO to be set, since getMemberId
				// is called on it directly.
				String cMemberId=CscApp.userDTO.getMemberId();
				//获取返回数据
				ResponBean respone = CscClient.cscGetShopCategory(cMemberId);
				Message msg = new Message();
				if (respone.isTrue()) {
					//请求成功则解析json数据
					dataList = PareJson.pjShopCategory(respone.getData());
					if(dataList != null && dataList.size() > 0){
						msg.what = 1;
					}else{
						msg.what = 2;
					}
				} else {
					msg.what = 3;
					msg.obj = respone.getMsg();
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads after any return from the add screen, whatever the result code, so a newly added
		// category appears.
		initData();
	}
	/**
	 * 点击事件监听器
	 */
	View.OnClickListener clickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The current title text decides the mode, so setting it here is what switches the
			// item-click behaviour too.
			if(v.getId()==tvRight.getId()){//点击完成/管理
				if("管理".equals(tvRight.getText().toString())){//点击管理则改成完成
					tvRight.setText("完成");
					ivAdd.setVisibility(View.VISIBLE);
					divideView.setVisibility(View.VISIBLE);
					if(adapter != null){
						// The adapter is null until a load finishes; until then only the title and
						// add icon reflect the mode.
						adapter.showDeleteImg(true);
					}
				}else if("完成".equals(tvRight.getText().toString())){//点击完成
					tvRight.setText("管理");
					ivAdd.setVisibility(View.GONE);
					divideView.setVisibility(View.GONE);
					if(adapter != null){
						adapter.showDeleteImg(false);
					}
				}
			}else if(v.getId()==ivAdd.getId()){//点击添加
				Intent intent = new Intent(ShopCategoryActivity.this,AddShopCategory.class);
				// Request code 1; the reply is handled by onActivityResult, which reloads.
				startActivityForResult(intent, REQUESTCODE_SHOP_CATEGORY);
			}
		}
	};

	/**
	 * 处理加载与删除结果
	 */
	Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			ProgressDialogUtil.dismissCustomDialog();
			switch (msg.what) {
			case 1:
				tvRight.setVisibility(View.VISIBLE);
				// The adapter and its delete callback are built on the first successful load only;
				// later loads just swap the data.
				if(adapter==null){
					adapter = new ShopCategoryListAdapter(ShopCategoryActivity.this, dataList);
					adapter.setClickCallBack(new ShopCategoryListAdapter.ClickCallBack() {
						
						@Override
						public void clickDelete(int position) {
							// 每次按当前下标重建dialog
							initDialog(position);
							deleteDialog.show();
						}
					});
					listView.setAdapter(adapter);
				}else{
					adapter.setData(dataList);
				}
				break;
			case 2:
				// An empty or unparsable reply can leave dataList null, so an empty list is set
				// and the adapter clears its rows instead of receiving null.
				if(dataList == null){
					dataList = new ArrayList<CustomCategoryExtDTO>();
				}
				if(adapter != null){
					adapter.setData(dataList);
				}
				ToastUtil.showLongToast(ShopCategoryActivity.this, "抱歉，暂无分类数据！");
				break;
			case 3:
				if (msg.obj != null) {
					ToastUtil.showLongToast(ShopCategoryActivity.this, msg.obj.toString());
				}
				break;
			case 51:
				ToastUtil.showLongToast(ShopCategoryActivity.this, "删除成功");	
				// Reloads after a delete so parents and children match the server.
				initData();
				break;
			case 52:
				ToastUtil.showLongToast(ShopCategoryActivity.this, "删除失败");				
				break;
			default:
				break;
			}
		};
	};
	
	private void initDialog(final int deletePos) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// MyDialog takes the screen width and height in pixels.
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		// 初始化自定义Dialog
		deleteDialog = new MyDialog(this, screenWidth, screenHeight);
		deleteDialog.setCallBack(new MyDialog.DialogCallBack() {

			@Override
			public void isConfirm() {

				// deletePos is the flat row captured when the icon was tapped; deleteCategory maps
				// it to a category on its own thread.
				deleteCategory(deletePos);

				if (deleteDialog != null) {
					deleteDialog.dismiss();
				}
			}

			@Override
			public void isCancel() {

				if (deleteDialog != null) {
					deleteDialog.dismiss();
				}
			}
		});
	}

	/**
	 * 请求删除分类
	 * 
	 * @param deletePos
	 *            ：选中下标
	 */
	private void deleteCategory(final int deletePos) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// A position at or past the row count sends no message, so no toast appears.
				if (dataList != null && deletePos < listView.getCount()) {
					CustomCategoryExtDTO categoryExtDTO = getCategoryAt(deletePos);
					if(categoryExtDTO==null){
						mHandler.sendEmptyMessage(52);
						return;
					}
					// The delete request uses the member id stored on the category itself, not the
					// logged-in user's.
					String cMemberId = categoryExtDTO.getMemberid();
					String id = categoryExtDTO.getId();

					ResponBean response = CscClient.cscDeleteShopCategory(id,
							cMemberId);

					if (response.isTrue()) {
						mHandler.sendEmptyMessage(51);
					} else {
						mHandler.sendEmptyMessage(52);
					}
				}
			}
		}).start();
	}

	/**
	 * 根据listview下标获取对应的分类（含子分类）
	 * 
	 * @param position
	 *            ：listview选中下标
	 */
	private CustomCategoryExtDTO getCategoryAt(int position) {
		// listSizeCount counts child rows of earlier parents, so parent i sits at flat row i +
		// listSizeCount with its children right after. Example: A with a1, a2, then B, then C
		// gives rows A0 a1 1 a2 2 B3 C4. For position 3: at i=0, 3≠0 and 2+0+0<3, so listSizeCount
		// becomes 2; at i=1, 3−2 equals 1 and B is returned. For position 2: 2+0+0>=2, so
		// j=2−0−0−1=1 gives a2.
		CustomCategoryExtDTO categoryExtDTO = null;
		for (int i = 0, listSizeCount = 0; i < dataList.size(); i++) {
			categoryExtDTO = dataList.get(i);
			if (position - listSizeCount == i) {
							break;
			}
			if(categoryExtDTO.getChildsCategoryDtos() != null && categoryExtDTO.getChildsCategoryDtos().size() > 0){			
				if (categoryExtDTO.getChildsCategoryDtos().size() + listSizeCount
							+ i >= position) {
					for (int j = 0; j < categoryExtDTO.getChildsCategoryDtos()
							.size(); j++) {
						if (j == position - i - listSizeCount - 1) {
							categoryExtDTO = categoryExtDTO.getChildsCategoryDtos()
									.get(j);
							return categoryExtDTO;
						}
					}
				} else {
					listSizeCount += categoryExtDTO.getChildsCategoryDtos().size();
				}
			}
		} 
		// An empty dataList yields null; a position past the last row falls through and yields the
		// last top-level category.
		return categoryExtDTO;
			
	}

	@Override
	public void onBackClick(View view) {
		this.finish();
		
	}
	
}
