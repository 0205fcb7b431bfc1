/*
 * Shows one level of a three-level product category tree and drives the selection down through it.
 * Each level is a new instance of this activity. It is started with the level, the parent category
 * number and the path chosen so far as intent extras, which initView reads. onResume fetches the
 * level's categories on a worker thread, which hands the result to mHandler on the UI thread.
 * Picking an item at level 1 or 2 opens the next level; picking at level 3 broadcasts the
 * "chooseCategory" action with the full path and ids, opens ChoiceCategoryActivity and finishes.
 */
package com.velnotec.release;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnotec.BaseNoUserActivity;
import com.velnotec.R;
import com.velnotec.adapter.ProductCategoryAdapter;
import com.velnotec.bean.ProductCategoryPO;
import com.velnotec.http.CscClient;
import com.velnotec.http.ResponBean;
import com.velnotec.util.PareJson;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.ToastUtil;

import java.util.List;

/**
 * 商家产品分类
 * 
 */
public class ProductCategoryActivity extends BaseNoUserActivity {

	private ListView listView;
	private List<ProductCategoryPO> dataList;
	private ProductCategoryAdapter adapter;
	/**
	 * Number of the parent category whose children are loaded; it is not used at level 1.
	 */
	private String categoryNo;
	/**
	 * Slash-joined names of the categories chosen above this level, for example "A/B" at level 3.
	 */
	private String lastCategory;
	private String lastCategoryId;
	/**
	 * Semicolon-prefixed ids chosen so far; it starts empty, so the first pick gives ";A", then
	 * ";A;B", then ";A;B;C".
	 */
	private String categoryIds;
	private TextView tvCategory;

	private int level = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_classification);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// dataList is dropped when the screen stops and rebuilt by the fetch in onResume; the
		// click listener ignores taps while it is null.
		dataList = null;
		System.gc();
	}

	@Override
	protected void initView() {
		level = getIntent().getIntExtra("level", 1);
		categoryNo = getIntent().getStringExtra("categoryNo");
		lastCategory = getIntent().getStringExtra("lastCategory");
		categoryIds = getIntent().getStringExtra("categoryIds");
		lastCategoryId = getIntent().getStringExtra("lastCategoryId");
		
		if(TextUtils.isEmpty(categoryIds)){
			categoryIds = "";
		}
		
		String title = "";
		// At level 1 lastCategory is absent, so this text is replaced below by a prompt.
		String category = "当前产品分类：" + lastCategory;

		switch (level) {
		case 1:
			title = "一级产品分类";
			category = "请选择一级分类";
			break;
		case 2:
			title = "二级产品分类";
			break;
		case 3:
			title = "三级产品分类";
			break;
		}

		((TextView) findViewById(R.id.top_title)).setText(title);
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.listview);
		tvCategory = (TextView) findViewById(R.id.tv_category);
		tvCategory.setText(category);

		setListener();
	}

	@Override
	protected void initData() {
		getData();
	}

	private void setListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (dataList == null) {
					return;
				}
				// Levels 1 and 2 descend to the next level; level 3 is the last and ends the
				// selection.
				if (level < 3) {
					Intent intent = new Intent(ProductCategoryActivity.this, ProductCategoryActivity.class);
					intent.putExtra("categoryNo", dataList.get(position).getCategoryNo());
					String category = dataList.get(position).getCategoryName();
					// At the first level there is no path yet, so the chosen name starts the path
					// without a leading slash.
					if (!TextUtils.isEmpty(lastCategory)) {
						category = lastCategory + "/" + category;
					}
					intent.putExtra("level", level + 1);
					intent.putExtra("lastCategory", category);
					intent.putExtra("lastCategoryId", dataList.get(position).getCategoryNo());
					intent.putExtra("categoryIds", categoryIds + ";" + dataList.get(position).getCategoryNo());
					intent.putExtra("lastCategoryId", dataList.get(position).getCategoryNo());
					startActivity(intent);
				} else {
					Intent intent = new Intent();
					String category = dataList.get(position).getCategoryName();
					if (!TextUtils.isEmpty(lastCategory)) {
						category = lastCategory + "/" + category;
					}
					intent.putExtra("lastCategory", category);
					intent.putExtra("lastCategoryId", dataList.get(position).getCategoryNo());
					intent.putExtra("categoryIds", categoryIds + ";" + dataList.get(position).getCategoryNo());
					
					intent.setAction("chooseCategory");
					sendBroadcast(intent);
					
					Intent intent2 = new Intent();
					intent2.setClass(ProductCategoryActivity.this, ChoiceCategoryActivity.class);
					startActivity(intent2);
					
					ProductCategoryActivity.this.finish();
				}
			}
		});
	}

	private void getData() {
		ProgressDialogUtil.showCustomDialog(this, "加载中...", true, true);
		new Thread(new Runnable() {
			public void run() {
				ResponBean responBean = null;
				// Level 1 has its own request; deeper levels ask for the children of categoryNo.
				if (level == 1) {
					responBean = CscClient.cscLevelOneCategory();
				} else {
					responBean = CscClient.cscLevelOtherCategory(categoryNo);
				}
				// Message codes are 1 for a non-empty list, 2 for an empty list, and 3 for a
				// failed request carrying the server message in obj.
				Message msg = new Message();
				if (responBean.isTrue()) {
					dataList = PareJson.pjProductCategory(responBean.getData());
					if (dataList != null && dataList.size() > 0) {
						msg.what = 1;
					} else {
						msg.what = 2;
					}
				} else {
					msg.obj = responBean.getMsg();
					msg.what = 3;
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			ProgressDialogUtil.dismissCustomDialog();
			switch (msg.what) {
			case 1:
				// The adapter is created on the first load and only refreshed on later loads, such
				// as when the screen resumes after onStop.
				if (adapter == null) {
					adapter = new ProductCategoryAdapter(ProductCategoryActivity.this, dataList);
					listView.setAdapter(adapter);
				} else {
					adapter.setData(dataList);
				}
				break;
			// At level 3 a failed request shows no message; instead the path, id and ids received
			// from the previous level are broadcast, and the screen moves on as it does after a
			// level-3 pick.
			case 3:
				
				if(level == 3){
					Intent intent = new Intent();
					intent.putExtra("lastCategory", lastCategory);
					intent.putExtra("lastCategoryId", lastCategoryId);
					intent.putExtra("categoryIds", categoryIds);
					intent.setAction("chooseCategory");
					sendBroadcast(intent);
					
					Intent intent2 = new Intent();
					intent2.setClass(ProductCategoryActivity.this, ChoiceCategoryActivity.class);
					startActivity(intent2);
					ProductCategoryActivity.this.finish();
				}else{
					ToastUtil.showLongToast(ProductCategoryActivity.this, msg.obj.toString());
				}
				break;
			// An empty list (code 2) only dismisses the dialog and leaves the list as it was.
			default:
				break;
			}
		};
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		level -= 1;
	}

}
