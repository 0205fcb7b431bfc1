/*
 * Lists the member's root shop categories and returns the one tapped to the caller. initData
 * fetches on a worker thread and posts what code 1, 2 or 3 to mHandler. On success a placeholder
 * titled "无" is inserted at index 0 before the list is bound to the adapter. A tap sets result
 * code AddShopCategory.RESULTCODE_SHOP_CATEGORY with the title under "category" and, for every row
 * but the first, the id under "parentid", then finishes.
 */
package com.velnotec.release;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnotec.BaseNoUserActivity;
import com.velnotec.CscApp;
import com.velnotec.R;
import com.velnotec.adapter.ChoiceShopCategoryListAdapter;
import com.velnotec.bean.CustomCategoryExtDTO;
import com.velnotec.http.CscClient;
import com.velnotec.http.ResponBean;
import com.velnotec.util.PareJson;
import com.velnotec.util.ToastUtil;

import java.util.List;

/**
 * 店铺分类
 */
public class ChoiceShopCategoryActivity extends BaseNoUserActivity {

	private ListView listView;
	private List<CustomCategoryExtDTO> dataList;
	private ChoiceShopCategoryListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_shop_category);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		TextView top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("选择分类");
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row positions match dataList indexes because the placeholder was inserted into
				// the same list the adapter displays.
				CustomCategoryExtDTO categoryExtDTO = dataList.get(position);
				Intent intent = new Intent();
				
				String parentid = "";//第一项“无”不带一级类别 id
				// Position 0 is the placeholder, which has no id, so "parentid" is left out and
				// the caller reads it as null.
				if (position != 0) {
					parentid = categoryExtDTO.getId();
					intent.putExtra("parentid", parentid);
				}
				
				intent.putExtra("category", categoryExtDTO.getTitle());
				setResult(AddShopCategory.RESULTCODE_SHOP_CATEGORY, intent);
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ResponBean responBean = CscClient.cscGetRootShopCategory(CscApp.userDTO.getMemberId());
				Message msg = new Message();
				if (responBean.isTrue()) {
					dataList = PareJson.pjShopCategory(responBean.getData());
					if (dataList != null && dataList.size() > 0) {
						msg.what = 1;
					} else {
						msg.what = 2;
					}
				} else {
					msg.what = 3;
					msg.obj = responBean.getMsg();
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				CustomCategoryExtDTO categoryExtDTO = new CustomCategoryExtDTO();
				categoryExtDTO.setTitle("无");
				// Inserting at the front shifts the fetched entries down by one; for example,
				// three fetched categories become four rows with "无" first.
				dataList.add(0, categoryExtDTO);
				// The adapter is created on the first successful load and only given new data
				// afterwards.
				if (adapter == null) {
					adapter = new ChoiceShopCategoryListAdapter(
							ChoiceShopCategoryActivity.this, dataList);
					listView.setAdapter(adapter);
				} else {
					adapter.setData(dataList);
				}
				break;

			case 2:
				ToastUtil.showLongToast(ChoiceShopCategoryActivity.this,
						"抱歉，暂无分类数据！");
				break;

			case 3:
				ToastUtil.showLongToast(ChoiceShopCategoryActivity.this,
						String.valueOf(msg.obj));
				break;
			}
		}
	};
}
