/*
 * Lists companies matching the keyword from the intent extra "keyWord" in the current city, one
 * page at a time, with pull-down refresh and pull-up load-more. getData fetches a page on a worker
 * thread and posts the merge into dataList back to myhandler. It then sends a code that says which
 * action ran and how it ended. myhandler clears both action flags, swaps between the list and the
 * no-data panel, completes the pull gesture and rolls back pageNo after failures. isRefresh or
 * isLoadMore must be set before getData starts, since the worker reads them to pick the code.
 */
package com.velnotec;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.adapter.SearchCompanyListAdapter;
import com.velnotec.bean.SearchCompanyPO;
import com.velnotec.http.ConstValue;
import com.velnotec.http.CscClient;
import com.velnotec.http.ResponBean;
import com.velnotec.util.PareJson;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.ToastUtil;
import com.velnotec.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索商家结果列表页
 */
public class SearchCompanyActivity extends BaseNoUserActivity implements
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	private ListView listView;
	private PullToRefreshView refreshView;
	private SearchCompanyListAdapter adapter;
	private List<SearchCompanyPO> dataList;
	private String keyWord;
	private RelativeLayout relTop;
	private RelativeLayout rlNoData;
	private TextView tvRefresh;

	/**
	 * Zero-based page index. Header refresh resets it to 0; footer refresh advances it by one.
	 * A failed refresh or an empty or failed load-more puts it back.
	 */
	private int pageNo = 0;
	/**
	 * Page to restore if a header refresh fails; onHeaderRefresh saves it before resetting pageNo.
	 */
	private int pageNoBeforeRefresh = 0;
	private int pageSize = 20;
	/**
	 * onHeaderRefresh and onFooterRefresh each set one of these flags before a request; both false
	 * means the first load from initData.
	 */
	private boolean isLoadMore = false;
	private boolean isRefresh = false;
	//城市
	private String city;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_company);
		initView();
		initData();

	}

	@Override
	protected void initView() {
		keyWord = getIntent().getStringExtra("keyWord");
		((TextView) findViewById(R.id.top_title)).setText(keyWord);
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
		relTop = (RelativeLayout) findViewById(R.id.top_area);
		listView = (ListView) findViewById(R.id.listview);
		// dataList is still null here; setDatalist only creates it once the first page arrives.
		adapter = new SearchCompanyListAdapter(this, dataList);
		listView.setAdapter(adapter);
		refreshView = (PullToRefreshView) findViewById(R.id.PullToRefreshView);
		rlNoData = (RelativeLayout) findViewById(R.id.layout_no_data);
		tvRefresh = (TextView) findViewById(R.id.txt_back_home);
		setListener();
	}

	@Override
	protected void initData() {
		String[] citys = getResources().getStringArray(R.array.city);
		// ConstValue.CITYID counts from 1, so city id 1 picks the first entry of R.array.city, and
		// "市" is appended to it.
		city = citys[ConstValue.CITYID-1] + "市";
		getData();

	}

	private void getData() {
		ProgressDialogUtil.showCustomDialog(this, "", true, true);
		new Thread(new Runnable() {
			@Override
			public void run() {
				ResponBean responBean = CscClient.cscSearchCompany(
						keyWord, pageNo, pageSize, city);
				if (responBean.isTrue()) {

					final List<SearchCompanyPO> companies = PareJson
							.pjSearchCompanies(responBean.getData());

					// The list merge and the adapter notice run through myhandler on the main
					// thread, so dataList is only changed there.
					myhandler.post(new Runnable() {
						@Override
						public void run() {
							setDatalist(companies);
							adapter.notifyDataSetChanged();
							// An empty load-more page sends 11. Otherwise this checks the
							// accumulated list, not the page just fetched.
							if (isLoadMore && companies.isEmpty()) {
								myhandler.sendEmptyMessage(11);
							} else if (dataList != null && dataList.size() > 0) {
								// Codes for a non-empty list are 5 after refresh, 8 after
								// load-more and 1 on the first load; 6, 9 and 2 are the matching
								// cases where the list holds nothing.
								if (isRefresh) {
									myhandler.sendEmptyMessage(5);
								} else if (isLoadMore) {
									myhandler.sendEmptyMessage(8);
								} else {
									myhandler.sendEmptyMessage(1);
								}
							} else {
								if (isRefresh) {
									myhandler.sendEmptyMessage(6);
								} else if (isLoadMore) {
									myhandler.sendEmptyMessage(9);
								} else {
									myhandler.sendEmptyMessage(2);
								}
							}
						}
					});
				} else {
					Message msg = new Message();
					msg.obj = responBean.getMsg();
					// Failure codes follow the same split: 7 for refresh, 10 for load-more and 3
					// for the first load, each carrying the server message in obj.
					if (isRefresh) {
						msg.what = 7;
					} else if (isLoadMore) {
						msg.what = 10;
					} else {
						msg.what = 3;
					}
					myhandler.sendMessage(msg);
				}

			}
		}).start();

	}

	private void setDatalist(List<SearchCompanyPO> list) {
		if (dataList == null) {
			dataList = new ArrayList<SearchCompanyPO>();
		}

		// Load-more appends the new page; any other load clears and refills the same list object,
		// so a refresh that returns nothing leaves dataList empty.
		if (isLoadMore) {
			dataList.addAll(list);
		} else {
			dataList.clear();
			dataList.addAll(list);
		}

	}

	private Handler myhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Flags are cleared before anything else, so the next pull starts with both false
			// whatever code arrived.
			isRefresh = false;
			isLoadMore = false;
			ProgressDialogUtil.dismissCustomDialog();
			// The no-data panel replaces the list only after an empty or failed first load; after
			// a refresh or load-more, the list stays visible even when empty.
			if(msg.what == 2 || msg.what == 18
					|| msg.what == 3){
				refreshView.setVisibility(View.GONE);
				rlNoData.setVisibility(View.VISIBLE);
			}else{
				refreshView.setVisibility(View.VISIBLE);
				rlNoData.setVisibility(View.GONE);
			}
			switch (msg.what) {
			case 1:
				adapter.setData(dataList);
				break;
			case 2:
				ToastUtil
						.showToast(SearchCompanyActivity.this, R.string.load_success_no_data);
				break;
			case 3:
				ToastUtil
						.showToast(SearchCompanyActivity.this, msg.obj.toString());
				break;
				
			case 5:
				refreshView.onHeaderRefreshComplete();
				adapter.notifyDataSetChanged();
				ToastUtil.showToast(SearchCompanyActivity.this,
						R.string.refresh_success);
				break;
			case 6:
				refreshView.onHeaderRefreshComplete();
				ToastUtil.showToast(SearchCompanyActivity.this,
						R.string.refresh_success_no_data);
				break;

			case 7:
				// A failed refresh returns to the page held before it; for example, back to 3
				// after onHeaderRefresh had reset pageNo to 0.
				pageNo = pageNoBeforeRefresh;
				refreshView.onHeaderRefreshComplete();
				ToastUtil.showToast(SearchCompanyActivity.this,
						R.string.refresh_false);
				break;
			case 8:
				refreshView.onFooterRefreshComplete();
				adapter.notifyDataSetChanged();
				ToastUtil.showToast(SearchCompanyActivity.this,
						R.string.load_more_success);
				break;

			case 9:
				refreshView.onFooterRefreshComplete();
				ToastUtil.showToast(SearchCompanyActivity.this,
						R.string.load_more_success_no_data);
				break;
			case 10:
				// Undoes the increment from onFooterRefresh, so the next pull-up asks for the same
				// page again.
				pageNo--;
				refreshView.onFooterRefreshComplete();
				ToastUtil.showToast(SearchCompanyActivity.this,
						msg.obj.toString());
				break;
			case 11:
				pageNo--;
				refreshView.onFooterRefreshComplete();
				ToastUtil.showToast(SearchCompanyActivity.this,
						R.string.no_more_data);
				break;
			case 18:
				ToastUtil.showToast(SearchCompanyActivity.this,
						R.string.load_success_search_no_data);
				break;

			default:
				break;
			}
		}
	};

	private void setListener() {
		refreshView.setOnFooterRefreshListener(SearchCompanyActivity.this);
		refreshView.setOnHeaderRefreshListener(SearchCompanyActivity.this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("memberid", dataList.get(position)
						.getMemberId());
				intent.putExtra("from", "searchCompany");
				intent.setClass(SearchCompanyActivity.this, ShopActivity.class);
				SearchCompanyActivity.this.startActivity(intent);
			}
		});
		tvRefresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SearchCompanyActivity.this,
						MainActivity.class);
				intent.putExtra("toProduct", true);
				startActivity(intent);
				
			}
		});
		// 双击标题栏回到列表顶部
		long[] mHits = new long[2];
		relTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mHits keeps the times of the last two taps. With taps at 1000 and 1300 ms, 1000
				// is within 500 ms of the current time, so the list scrolls to the top.
				System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
				mHits[mHits.length - 1] = SystemClock.uptimeMillis();
				if (mHits[0] >= (SystemClock.uptimeMillis() - 500)) {
					listView.setSelection(0);
				}
			}
		});
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		isRefresh = true;
		// Saves the current page before resetting to 0, so case 7 can restore it.
		pageNoBeforeRefresh = pageNo;
		pageNo = 0;
		getData();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		isLoadMore = true;
		// Advances before the request is made; cases 10 and 11 step it back when that page fails
		// or comes back empty.
		pageNo++;
		getData();
	}

}
