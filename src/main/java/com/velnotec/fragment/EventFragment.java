/*
 * Shows a paged list of events that loads on a background thread and rebuilds the list on the main
 * thread. Pulling up the footer asks for the next page. initData runs the request and sends a
 * result code to the handler: 1 means the first page loaded, 2 means it failed, 5 means a
 * load-more page arrived and 6 means a load-more failed. The handler then calls setData, which
 * turns the grouped page result into dataList. The worker thread and the handler share offset,
 * pageBean, loadDataFail and isLoadMore.
 */
package com.velnotec.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.MainActivity;
import com.velnotec.R;
import com.velnotec.WebViewActivity;
import com.velnotec.adapter.EventAdapter;
import com.velnotec.bean.EventBean;
import com.velnotec.bean.NewActivityDTO;
import com.velnotec.bean.PageBeanEvent;
import com.velnotec.http.CscClient;
import com.velnotec.http.ResponBean;
import com.velnotec.iterf.DbClickListener;
import com.velnotec.util.PareJson;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.ToastUtil;
import com.velnotec.view.ExtendedListView;
import com.velnotec.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class EventFragment extends Fragment implements
		PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener,
		ExtendedListView.OnPositionChangedListener {
	private Context context;
	private EventAdapter adapter;
	private List<EventBean> dataList = new ArrayList<EventBean>();
	private PullToRefreshView Refresh;
	private ExtendedListView listView;
	private TextView tvBack;
	private RelativeLayout scrollBarView;
	private RelativeLayout rlNoData;
	private View view;
	// 当前偏移量
	int offset = 0;
	// 每页显示条数
	final String limit = "5";
	/**
	 * The worker thread replaces this on each successful response, so onFooterRefresh always
	 * checks has_nextPage against the most recently loaded page.
	 */
	private PageBeanEvent<NewActivityDTO> pageBean = new PageBeanEvent<NewActivityDTO>();
	/**
	 * Only first-page loads set this flag, so onHiddenChanged retries after an initial failure but
	 * not after a failed load-more.
	 */
	private boolean loadDataFail = false;
	/**
	 * Makes the next setData append instead of clearing, and setData resets it after that one use.
	 */
	private boolean isLoadMore = false;
	private boolean isChangeCity;

	@Override
	public void onAttach(Activity activity) {
		context = activity;
		super.onAttach(activity);
	}

	public void setChangeCity(boolean changeCity) {
		this.isChangeCity = changeCity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept and reused, but initView and initData still run on every call,
		// so listeners and the adapter are rebuilt and data is fetched again.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_event, container, false);
		}
		initView();
		initData(false);
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// When the fragment is shown again after a failed first load or a city change, the list is
		// emptied and paging starts over from offset 0.
		if (!hidden && (loadDataFail || isChangeCity)) {
			dataList.clear();
			adapter.notifyDataSetChanged();
			offset = 0;
			initData(false);
			isChangeCity = false;
		}
		super.onHiddenChanged(hidden);
	}
	
	/**
	 * 无数据加载
	 */
	private void setNoData() {
		Refresh.setVisibility(View.GONE);
		rlNoData.setVisibility(View.VISIBLE);
		((TextView) view.findViewById(R.id.face)).setText("暂无活动,敬请期待...");
		view.findViewById(R.id.txt_back_home).setVisibility(View.GONE);
	}

	private void initView() {
		Refresh = (PullToRefreshView) view.findViewById(R.id.PullToRefreshView);
		// 设置上拉下拉监听
		Refresh.setOnHeaderRefreshListener(this);
		Refresh.setOnFooterRefreshListener(this);

		rlNoData = (RelativeLayout) view.findViewById(R.id.layout_no_data);
		tvBack = (TextView) rlNoData.findViewById(R.id.txt_back_home);

		listView = (ExtendedListView) view.findViewById(R.id.list_view_event);
		scrollBarView = (RelativeLayout) view.findViewById(R.id.scrollbar);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, WebViewActivity.class);
				String url = dataList.get(position).getActivityDTO().getUrl();
				// A null, empty or whitespace-only url falls back to a fixed address so the web
				// view always gets a url.
				if (url == null || "".equals(url.trim())) {
					url = "http://www.mall.example";
				}
				intent.putExtra("url", url);
				intent.putExtra("title", getString(R.string.special_activity));
				startActivity(intent);
			}
		});

		tvBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, MainActivity.class);
				startActivity(intent);
			}
		});

		adapter = new EventAdapter(context, dataList);
		listView.setAdapter(adapter);
		listView.setOnPositionChangedListener(this);
		
		// The cast requires the host activity to be MainActivity, and its double-click callback
		// scrolls the list back to the top.
		MainActivity mainActivity = (MainActivity) getActivity();
		mainActivity.setOnDbClickListener(new DbClickListener() {
			@Override
			public void OnDbClickListener() {
				listView.setSelection(0);
			}
		});
	}

	// 初始化数据
	private void initData(final boolean flag) {
		// flag true marks a load-more, which skips the dialog because the footer shows its own
		// progress.
		if (!flag) {
			ProgressDialogUtil.showCustomDialog(context, "", true, true);
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				// offset goes as the page number, so for example the second load-more requests
				// offset "2" with limit "5".
				ResponBean responBean = CscClient.cscEvent(offset + "", limit);
				Message msg = new Message();
				if (responBean.isTrue()) {
					pageBean = null;
					pageBean = PareJson.pjEvent(responBean.getData());
					if (flag) {
						msg.what = 5;
					} else {
						msg.what = 1;
						loadDataFail = false;
					}
				} else {
					if (flag) {
						msg.what = 6;
					} else {
						msg.what = 2;
						loadDataFail = true;
					}
				}
				handler.sendMessage(msg);
			}
		}).start();

	}

	/**
	 * Flattens pageBean's map into dataList, copying each group's key onto every EventBean in that
	 * group through setTime.
	 */
	private void setData() {
		if (!isLoadMore) {
			this.dataList.clear();
		} else {
			isLoadMore = false;
		}

		Map<String, List<NewActivityDTO>> map = pageBean.getList();
		// 排序
		List<String> strlist = new ArrayList<String>();
		strlist.addAll(map.keySet());
		// Sorting and then reversing gives descending string order, not numeric order, so keys "2"
		// and "10" come out as "2", "10".
		Collections.sort(strlist);
		Collections.reverse(strlist);
		// 从排序的list中循环取值
		for (String str : strlist) {
			List<NewActivityDTO> list = map.get(str);
			for (NewActivityDTO bean : list) {
				EventBean eventBean = new EventBean();
				eventBean.setActivityDTO(bean);
				eventBean.setTime(str);
				dataList.add(eventBean);
			}
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pulling down only ends the header animation, and no data is reloaded.
		Refresh.onHeaderRefreshComplete();

	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if (pageBean.isHas_nextPage()) {
			isLoadMore = true;
			// offset moves ahead before the request is sent, and case 6 moves it back if the
			// request fails.
			offset++;
			initData(true);

		} else {
			Refresh.onFooterRefreshComplete();
			ToastUtil.showToast(context, R.string.refresh_success_no_data);
		}
	}

	@Override
	public void onPositionChanged(ExtendedListView listView,
			int firstVisiblePosition, View scrollBarPanel) {
		// Guards against a visible position that has no matching row yet, such as while the list
		// is still empty.
		if (dataList != null && dataList.size() > firstVisiblePosition) {
			TextView txt = (TextView) scrollBarPanel.findViewById(R.id.text);
			txt.setText(dataList.get(firstVisiblePosition).getTime());
		}
	}

	@Override
	public void onScollPositionChanged(View scrollBarPanel, int top) {
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) scrollBarView
				.getLayoutParams();
		// The top margin moves the scroll-bar panel to follow the list, and the panel shows the
		// current row's group key.
		layoutParams.setMargins(0, top, 0, 0);
		scrollBarView.setLayoutParams(layoutParams);
	}

	/**
	 * 消息处理
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Runs for every result, including load-mores where no dialog was opened.
			ProgressDialogUtil.dismissCustomDialog();
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				setData();
				Refresh.setVisibility(View.VISIBLE);
				if (dataList.size() > 0) {
					rlNoData.setVisibility(View.GONE);
				} else {
					// A successful response with no rows still shows the no-data layout.
					rlNoData.setVisibility(View.VISIBLE);
				}

				// dataList is the same list the adapter was built with, so this call and notify
				// together refresh the rows.
				adapter.setData(dataList);
				adapter.notifyDataSetChanged();
				break;
			case 2:
				Refresh.setVisibility(View.GONE);
				rlNoData.setVisibility(View.VISIBLE);
				break;
			case 5:
				Refresh.onFooterRefreshComplete();
				ToastUtil.showToast(context, R.string.refresh_success);
				setData();
				adapter.notifyDataSetChanged();
				break;
			case 6:
				// Undoes the increment in onFooterRefresh so the next pull asks for the same page
				// again.
				offset--;
				Refresh.onFooterRefreshComplete();
				if (msg.obj != null) {
					ToastUtil.showToast(context, msg.obj.toString());
				}
				break;
			default:
				break;
			}
		};
	};
}
