/*
 * Runs a paged product search for the keyword passed in the launching intent and shows the results
 * in a pull-to-refresh list. onCreate binds views and listeners, then initData works out the city
 * name and calls getData, which queries the server on a worker thread. Results come back to the
 * main thread through myhandler: a posted runnable first replaces or extends dataList, then a
 * status code tells handleMessage which spinner to stop, whether to show the no-data overlay and
 * which toast to show. pageNo, isRefresh and isLoadMore are shared by the pull callbacks, the
 * worker thread and the handler, and the handler resets both flags on every message.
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

import com.velnotec.adapter.SearchProductListAdapter;
import com.velnotec.bean.SearchProductPO;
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
 * 宝贝搜索
 */
public class SearchProductActivity extends BaseNoUserActivity implements
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
	private TextView tvRefresh;
	private RelativeLayout rlNoData, rlTop;
	private PullToRefreshView refreshView;
	private List<SearchProductPO> dataList;
	private ListView listView;
	private SearchProductListAdapter adapter;
	// 页码
	private int pageNo = 0;
	/**
	 * Page number saved by onHeaderRefresh so a failed refresh (code 7) can put pageNo back.
	 */
	private int pageNoBeforeRefresh = 0;
	// 页大小
	private int pageSize = 20;
	// 是否是上拉加载标记
	private boolean isLoadMore = false;
	// 是否是刷新标记
	private boolean isRefresh = false;

	private String keyWord;
	private String city;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_product);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		// The keyword is both the search term and the title bar text, so the launching intent must
		// supply the "keyWord" extra.
		keyWord = getIntent().getStringExtra("keyWord");
		((TextView) findViewById(R.id.top_title)).setText(keyWord);
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.listview);
		adapter = new SearchProductListAdapter(this, dataList);
		listView.setAdapter(adapter);
		refreshView = (PullToRefreshView) findViewById(R.id.PullToRefreshView);
		rlNoData = (RelativeLayout) findViewById(R.id.layout_no_data);// 没有数据时覆盖在主界面的layout
		tvRefresh = (TextView) findViewById(R.id.txt_back_home);// 返回首页按钮
		rlTop = (RelativeLayout) findViewById(R.id.top_area);// 屏幕顶部标题栏
		// 设置监听器
		setListener();
	}

	@Override
	protected void initData() {
		String[] citys = getResources().getStringArray(R.array.city);
		// ConstValue.CITYID counts from 1, so CITYID 1 picks citys[0]; it must lie between 1 and
		// the array length or the lookup throws.
		city = citys[ConstValue.CITYID - 1] + "市";
		getData();
	}

	/**
	 * Shows the progress dialog, fetches page pageNo with pageSize items on a background thread
	 * and reports back only through myhandler, because views may only be touched on the main
	 * thread.
	 */
	private void getData() {
		// 弹出加载进度提示框
		ProgressDialogUtil.showCustomDialog(this, "", true, true);
		new Thread(new Runnable() {

			@Override
			public void run() {
				ResponBean responBean = CscClient.cscSearchProduct(keyWord,
						pageNo, pageSize, city);
				if (responBean.isTrue()) {
					final List<SearchProductPO> products = PareJson
							.pjSearchProducts(responBean.getData());
					// The runnable is queued on myhandler before the status message below, so it
					// runs first: dataList is already updated when handleMessage runs, and
					// isLoadMore has not yet been cleared when setDatalist reads it.
					myhandler.post(new Runnable() {
						@Override
						public void run() {
							setDatalist(products);
							adapter.notifyDataSetChanged();
						}
					});
					// This checks the page just fetched, so a load-more that returns an empty page
					// sends 11.
					if (products.size() > 0) {
						if (isRefresh) {
							// 刷新成功
							myhandler.sendEmptyMessage(5);
						} else if (isLoadMore) {
							// 上拉加载更多
							myhandler.sendEmptyMessage(8);
						} else {
							// 已加载数据
							myhandler.sendEmptyMessage(1);
						}
					} else {
						if (isRefresh) {
							// 刷新成功，但是没数据
							myhandler.sendEmptyMessage(6);
						} else if (isLoadMore) {
							// 无更多数据
							myhandler.sendEmptyMessage(11);
						} else {
							// 没加载到数据
							myhandler.sendEmptyMessage(2);
						}
					}
				} else {
					// On a failed response the server message goes in obj; codes 3 and 10 show it
					// as a toast.
					Message msg = new Message();
					msg.obj = responBean.getMsg();
					if (isRefresh) {
						// 刷新失败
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

	/**
	 * Appends on a load-more and replaces the contents otherwise, creating the list on first use;
	 * an empty page appends nothing and leaves the earlier rows in place.
	 */
	private void setDatalist(List<SearchProductPO> data) {
		if (dataList == null) {
			dataList = new ArrayList<SearchProductPO>();
		}
		if (isLoadMore) {
			dataList.addAll(data);
		} else {
			dataList.clear();
			dataList.addAll(data);
		}
	}

	private void setListener() {
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long index) {
				Intent intent = new Intent();
				// The list has no header rows, so the clicked position indexes dataList directly.
				intent.putExtra("productId", dataList.get(position)
						.getProductId());
				intent.putExtra("memberId", dataList.get(position)
						.getMemberId());
				intent.setClass(SearchProductActivity.this,
						SearchDetailActivity.class);
				startActivity(intent);
			}
		});
		tvRefresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SearchProductActivity.this,
						MainActivity.class);
				intent.putExtra("toProduct", true);
				startActivity(intent);
			}
		});

		// Holds the times of the last two taps on the title bar. Taps at 1000 ms and 1300 ms leave
		// mHits = {1000, 1300}, and 1000 ≥ 1300 − 500, so the list jumps to its first row; a third
		// tap 600 ms later shifts 1300 into slot 0 and does not qualify.
		long[] mHits = new long[2];
		rlTop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 实现数组往前移动
				System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
				// 把从boot到现在的毫秒数赋值给最后一个元素
				mHits[mHits.length - 1] = SystemClock.uptimeMillis();
				if (mHits[0] >= (SystemClock.uptimeMillis() - 500)) {
					// 双击标题栏，返回顶部
					listView.setSelection(0);
				}
			}
		});
	}

	private Handler myhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each message ends a request, so the dialog is closed and both mode flags are cleared
			// before the next pull can set them again.
			ProgressDialogUtil.dismissCustomDialog();
			isRefresh = false;
			isLoadMore = false;
			ProgressDialogUtil.dismissCustomDialog();
			// Codes 2, 18, 3 and 6 mean there is nothing to show, so the list is hidden behind the
			// no-data layout; every other code shows the list.
			if (msg.what != 2 && msg.what != 18 && msg.what != 3
					&& msg.what != 6) {
				refreshView.setVisibility(View.VISIBLE);
				rlNoData.setVisibility(View.GONE);
			} else {
				refreshView.setVisibility(View.GONE);
				rlNoData.setVisibility(View.VISIBLE);
			}
			switch (msg.what) {
			case 1:
				adapter.setData(dataList);
				break;
			case 2:
				ToastUtil.showToast(SearchProductActivity.this,
						R.string.load_success_no_data);
				break;
			case 3:
				ToastUtil.showToast(SearchProductActivity.this,
						msg.obj.toString());
				break;
			case 18:
				ToastUtil.showToast(SearchProductActivity.this,
						R.string.load_success_search_no_data);
				break;
			case 5:
				// 刷新成功
				refreshView.onHeaderRefreshComplete();
				adapter.notifyDataSetChanged();
				ToastUtil.showToast(SearchProductActivity.this,
						R.string.refresh_success);
				break;
			case 6:
				// 刷新成功但没有数据
				refreshView.onHeaderRefreshComplete();
				ToastUtil.showToast(SearchProductActivity.this,
						R.string.refresh_success_no_data);
				break;
			case 7:
				// 刷新失败
				pageNo = pageNoBeforeRefresh;
				refreshView.onHeaderRefreshComplete();
				ToastUtil.showToast(SearchProductActivity.this,
						R.string.refresh_false);
				break;
			case 8:
				// 上拉加载更多数据成功
				refreshView.onFooterRefreshComplete();
				adapter.notifyDataSetChanged();
				ToastUtil.showToast(SearchProductActivity.this,
						R.string.load_more_success);
				break;
			case 9:
				// 上拉加载更多数据成功，但是数据为空
				refreshView.onFooterRefreshComplete();
				ToastUtil.showToast(SearchProductActivity.this,
						R.string.load_more_success_no_data);
				break;
			case 10:
				// 上拉加载更多失败
				pageNo--;
				refreshView.onFooterRefreshComplete();
				ToastUtil.showToast(SearchProductActivity.this,
						msg.obj.toString());
				break;
			case 11:
				// 无更多数据
				pageNo--;
				refreshView.onFooterRefreshComplete();
				ToastUtil.showToast(SearchProductActivity.this,
						R.string.no_more_data);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		isRefresh = true;
		pageNoBeforeRefresh = pageNo;
		// A header refresh always reloads from page 0, and setDatalist then replaces the list
		// instead of appending.
		pageNo = 0;
		getData();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		isLoadMore = true;
		pageNo++;
		getData();
	}
}
