package com.velnotec.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.BaseNoUserActivity;
import com.velnotec.CscApp;
import com.velnotec.R;
import com.velnotec.adapter.AskAdapter;
import com.velnotec.bean.InquiryMobileVO;
import com.velnotec.http.CscClient;
import com.velnotec.http.ResponBean;
import com.velnotec.util.PareJson;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.SPUtil;
import com.velnotec.util.ToastUtil;
import com.velnotec.view.RTPullListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的询价: the inquiries the member has sent about products, newest page first, 20 a page. Opened
 * from the user centre, the side menu and the new-inquiry notice; showing it clears the member's
 * new-inquiry marks and the notice.
 */
public class MineAskActivity extends BaseNoUserActivity {

	private static final int PAGE_COUNT = 20;

	private RTPullListView listView = null;
	private AskAdapter adapter;
	private int currentPageIndex = 0;
	private RelativeLayout footerView;
	private ProgressBar moreProgressBar;
	private ListHandler handler;

	private Context context;
	private List<InquiryMobileVO> dataList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_ask);
		handler = new ListHandler();
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The inquiries are seen here: the marks on the home page and the side menu go, and so
		// does the notice (tag "inquiryList", see PushReceiver).
		SPUtil sp = SPUtil.getSpUtil(getString(R.string.spkey), MODE_PRIVATE);
		sp.putSPValue(getString(R.string.spkey_home_have_new_inquiry) + CscApp.userDTO.getMemberId(), false);
		sp.putSPValue(getString(R.string.spkey_right_have_new_inquiry) + CscApp.userDTO.getMemberId(), false);
		Intent intent = new Intent();
		intent.setAction("cancelNotification");
		intent.putExtra("tag", "inquiryList");
		sendBroadcast(intent);
	}

	@Override
	protected void initView() {
		this.context = this;
		((TextView) findViewById(R.id.top_title)).setText("我的询价");
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);

		listView = (RTPullListView) findViewById(R.id.data_list);
		initListView();
	}

	@Override
	protected void initData() {
		currentPageIndex = 0;
		loadPage();
	}

	private void initListView() {
		View view = LayoutInflater.from(this).inflate(R.layout.list_footview, null);
		footerView = (RelativeLayout) view.findViewById(R.id.list_footview);
		moreProgressBar = (ProgressBar) view.findViewById(R.id.footer_progress);
		footerView.setVisibility(View.GONE);
		moreProgressBar.setVisibility(View.GONE);
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 加载更多
				moreProgressBar.setVisibility(View.VISIBLE);
				currentPageIndex++;
				loadPage();
			}
		});
		listView.addFooterView(view);
		listView.setonRefreshListener(new RTPullListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				initData();
			}
		});
		dataList = new ArrayList<InquiryMobileVO>();
		adapter = new AskAdapter(this, dataList, 0);
		listView.setAdapter(adapter);
	}

	/**
	 * Loads page currentPageIndex in the background; the handler shows it.
	 */
	private void loadPage() {
		ProgressDialogUtil.showCustomDialog(context, "加载中...", true, true);
		final String memberId = CscApp.userDTO.getMemberId();
		final int page = currentPageIndex;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// state "1": 全部; start is an offset.
				ResponBean resultDTO = CscClient.cscInquiryFindList("1", memberId, String.valueOf(page * PAGE_COUNT),
						String.valueOf(PAGE_COUNT));
				Message msg = handler.obtainMessage();
				msg.arg1 = page;
				if (resultDTO != null && resultDTO.isTrue()) {
					msg.what = 1;
					msg.obj = resultDTO.getData();
				} else {
					msg.what = 2;
					msg.obj = resultDTO == null ? null : resultDTO.getMsg();
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Built on the main thread. what 1: the page's data string (page number in arg1); what 2:
	 * the server's message.
	 */
	class ListHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ProgressDialogUtil.dismissCustomDialog();
			listView.onRefreshComplete();
			moreProgressBar.setVisibility(View.GONE);
			switch (msg.what) {
			case 1:
				List<InquiryMobileVO> list = PareJson.PJMineInquiry(msg.obj == null ? null : msg.obj.toString());
				if (msg.arg1 == 0) {
					dataList.clear();
				}
				dataList.addAll(list);
				adapter.setData(dataList);
				// A full page may have a next one.
				footerView.setVisibility(list.size() < PAGE_COUNT ? View.GONE : View.VISIBLE);
				if (dataList.isEmpty()) {
					ToastUtil.showToast(context, R.string.load_success_no_data);
				}
				break;
			case 2:
				if (currentPageIndex > 0 && msg.arg1 == currentPageIndex) {
					currentPageIndex--;
				}
				if (msg.obj != null && msg.obj.toString().length() > 0) {
					ToastUtil.showToast(context, msg.obj.toString());
				} else {
					ToastUtil.showToast(context, R.string.load_more_false);
				}
				break;
			default:
				break;
			}
		}
	}

}
