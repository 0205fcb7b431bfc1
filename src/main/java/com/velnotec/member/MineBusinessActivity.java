/*
 * Shows the signed-in member's business inquiries in a pull-to-refresh list. onCreate sets the
 * layout and wires the list, footer and adapter, then starts a load. initAdapter fetches on a
 * background thread and posts the result to getCodeHandler, which parses the JSON on the main
 * thread and installs a new adapter. dataList and adapter are shared by these paths and replaced
 * on each successful load, and pull-to-refresh and a footer click both end in the same fetch.
 */
package com.velnotec.member;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.BaseNoUserActivity;
import com.velnotec.CscApp;
import com.velnotec.R;
import com.velnotec.adapter.MineBusinessAdapter;
import com.velnotec.bean.Inquiry;
import com.velnotec.http.CscClient;
import com.velnotec.http.ResponBean;
import com.velnotec.util.PareJson;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.ToastUtil;
import com.velnotec.view.RTPullListView;

import java.util.ArrayList;
import java.util.List;

public class MineBusinessActivity extends BaseNoUserActivity {

	private RTPullListView listView = null;
	private MineBusinessAdapter adapter;
	private int currentPageIndex = 0;
	private RelativeLayout footerView;
	private ProgressBar moreProgressBar;
	private getCodeHandler gHander;

	private Context context;
	private Thread thread;
	private List<Inquiry> dataList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_ask);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		this.context = this;
		((TextView) findViewById(R.id.top_title)).setText("我的商机");
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);

		listView = (RTPullListView) findViewById(R.id.data_list);
		initListView();
	}

	@Override
	protected void initData() {
		currentPageIndex++;
		// A Handler made with no looper argument binds to the current (main) thread, so
		// handleMessage can touch views. It must exist before initDataByPageIndex starts the
		// thread that posts to it.
		gHander = new getCodeHandler();
		initDataByPageIndex();
	}

	private void initListView() {
		View view = LayoutInflater.from(this).inflate(R.layout.list_footview, null);
		footerView = (RelativeLayout) view.findViewById(R.id.list_footview);
		footerView.setVisibility(View.GONE);
		moreProgressBar = (ProgressBar) view.findViewById(R.id.footer_progress);
		listView.addFooterView(footerView);
		/**
		 * RTPullListView中的接口方法
		 */
		listView.setonRefreshListener(new RTPullListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				refresh();
			}
		});

		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moreProgressBar.setVisibility(View.VISIBLE);
				initDataByPageIndex();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int positon, long id) {
			}
		});
		dataList = new ArrayList<Inquiry>();
		adapter = new MineBusinessAdapter(this, dataList);
		listView.setAdapter(adapter);
	}

	/**
	 * 刷新
	 */
	private void refresh() {
		// Empties the list in place so the current adapter shows nothing at once, while the new
		// fetch runs.
		dataList.removeAll(dataList);
		adapter.notifyDataSetChanged();
		currentPageIndex = 0;
		initDataByPageIndex();
	}

	private void initDataByPageIndex() {
		initAdapter();
	}

	/**
	 * 后台加载数据，结果交给Handler绑定到Adapter
	 */
	private void initAdapter() {
		// Ends the pull-to-refresh header state before the loading dialog appears.
		listView.onRefreshComplete();
		// The adapter still holds the previous list until the handler installs a new adapter on
		// the parsed data.
		dataList = new ArrayList<Inquiry>();
		ProgressDialogUtil.showCustomDialog(context, "加载中...", true, true);
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The blocking network call runs off the main thread with fixed arguments "Y", "0"
				// and "20". A status of "true" counts as success.
				ResponBean resultDTO = CscClient.cscMyBusiness(CscApp.userDTO.getMemberId(), "Y", "0", "20");
				Message msg = new Message();
				if (resultDTO.getStatus().equals("true")) {
					msg.obj = resultDTO.getData();
					msg.what = 1;
				} else {
					msg.obj = resultDTO.getMsg();
					msg.what = 2;
				}
				gHander.sendMessage(msg);
			}
		});
		thread.start();
	}

	class getCodeHandler extends Handler {
		public getCodeHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The dialog is dismissed for every message, success or failure.
			ProgressDialogUtil.dismissCustomDialog();
			switch (msg.what) {
			case 1:
				dataList = PareJson.PJInquiry(msg.obj.toString());
				footerView.setVisibility(View.GONE);
				// A new adapter is built because dataList was replaced, so the old adapter would
				// not see the new items.
				adapter = new MineBusinessAdapter(context, dataList);
				listView.setAdapter(adapter);
				break;
			case 2:
				// Shows a fixed string resource, not the server message carried in msg.obj.
				ToastUtil.showToast(context, R.string.load_more_success_no_data);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onBackClick(View v) {
		finish();
	}

}
