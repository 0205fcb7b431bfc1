/*
 * Shows a list of units fetched from the server and returns the tapped one. The "which" extra is
 * sent back as the result code, so the caller can tell which field opened this screen, and
 * "position" marks the row checked before. A background thread loads the units and posts code 1
 * for a non-empty list, 2 for an empty one, or 3 with the server message when the request fails.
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
import com.velnotec.R;
import com.velnotec.adapter.ReleaseOptionAdapter;
import com.velnotec.bean.ProductUnits;
import com.velnotec.http.CscClient;
import com.velnotec.http.ResponBean;
import com.velnotec.util.PareJson;
import com.velnotec.util.ToastUtil;

import java.util.List;

/**
 * 发布供应--选择单位
 */

public class ReleaseOptionActivity extends BaseNoUserActivity {

	private List<ProductUnits> dataList;
	private ReleaseOptionAdapter adapter;
	private ListView listView;
	private int which;
	private int checkedPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_option);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		// which defaults to 0 and checkedPosition to -1 when the launcher passes none.
		which = getIntent().getIntExtra("which", 0);
		checkedPosition = getIntent().getIntExtra("position", -1);
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.top_title)).setText(title);
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);

		// The adapter is created before any data arrives; handler case 1 later supplies the loaded
		// list through setData.
		adapter = new ReleaseOptionAdapter(this, dataList);
		adapter.setCheckedPos(checkedPosition);
		listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("unitName", dataList.get(position).getName());
				intent.putExtra("unitId", dataList.get(position).getId());
				intent.putExtra("position", position);
				// Returns the unit name, id and row index, using which as the result code.
				setResult(which, intent);
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				ResponBean responBean = CscClient.cscGetUnit();
				Message msg = new Message();
				// isTrue decides between parsing the list and reporting the server's message.
				if (responBean.isTrue()) {
					dataList = PareJson.pjProductUnits(responBean.getData());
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

	/**
	 * Closes without setting a result.
	 */
	public void onTopUserClick(View view) {
		finish();
	}

	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (adapter == null) {
					adapter = new ReleaseOptionAdapter(ReleaseOptionActivity.this, dataList);
					listView.setAdapter(adapter);
				} else {
					adapter.setData(dataList);
				}
				break;
			case 2:
				ToastUtil.showLongToast(ReleaseOptionActivity.this, "抱歉，暂无分类数据！");
				break;
			case 3:
				if (msg.obj != null) {
					ToastUtil.showLongToast(ReleaseOptionActivity.this, msg.obj.toString());
				}
				break;
			default:
				break;
			}
		}
	};

}
