/*
 * Lists messages of the type held in CscApp.TYPE_MESSAGE, and picks the screen title from the same
 * value. initListView adds a hidden footer, a pull-to-refresh listener and an item click that
 * opens MessageDetailActivity with the message's title, content and time. The first load, a
 * refresh and a footer click all run initDataByPageIndex, which calls initAdapter. initAdapter
 * fetches the whole list from OperationMessage.getMessageList and installs a new adapter.
 * currentPageIndex is counted up or reset, but it is never passed to that fetch.
 */
package com.velnotec.member;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.BaseNoUserActivity;
import com.velnotec.CscApp;
import com.velnotec.R;
import com.velnotec.adapter.MessageAdapter;
import com.velnotec.bean.Message;
import com.velnotec.util.ConstVariate;
import com.velnotec.util.LogUtil;
import com.velnotec.util.OperationMessage;
import com.velnotec.view.RTPullListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息列表
 * */
public class MineMessageListActivity extends BaseNoUserActivity
{
	private RTPullListView listView = null;
	private List<Message> dataList;
	private MessageAdapter adapter;
	private RelativeLayout footerView;
	private ProgressBar moreProgressBar;
	OperationMessage message = new OperationMessage();
	
	private int currentPageIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list);
		initView();
		initData();
	}

	@Override
	protected void initView()
	{
		// Any value other than the message or notice type falls through to the media title.
		if (CscApp.TYPE_MESSAGE == ConstVariate.MESSAGE_MSG_TYPE)
		{
			((TextView) findViewById(R.id.top_title)).setText("我的消息");
		}
		else if (CscApp.TYPE_MESSAGE == ConstVariate.MESSAGE_NOTICE_TYPE)
		{
			((TextView) findViewById(R.id.top_title)).setText("我的通知");
		}
		else
		{
			((TextView) findViewById(R.id.top_title)).setText("我的富媒体");
		}
		
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);

		listView = (RTPullListView) findViewById(R.id.data_list);

		// Must follow the listView lookup, because initListView adds the footer and listeners to
		// that view.
		initListView();
	}

	@Override
	protected void initData()
	{
		// The first load moves the index from 0 to 1; refresh sets it back to 0.
		currentPageIndex++;
		initDataByPageIndex();
	}

	 @SuppressLint("InflateParams")
		private void initListView()
		{
			View view = LayoutInflater.from(this).inflate(R.layout.list_footview, null);
			footerView = (RelativeLayout) view.findViewById(R.id.list_footview);
			footerView.setVisibility(View.GONE);
			moreProgressBar = (ProgressBar) view.findViewById(R.id.footer_progress);
			// The footer is added before setAdapter, since older platform ListViews accept footers
			// only before an adapter is set.
			listView.addFooterView(footerView);

			listView.setonRefreshListener(new RTPullListView.OnRefreshListener()
			{
				@Override
				public void onRefresh()
				{
					refresh();
				}
			});
			
			footerView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View clickedView) {
					moreProgressBar.setVisibility(View.VISIBLE);
					initDataByPageIndex();	
				}
			});

			dataList = new ArrayList<Message>();
			adapter = new MessageAdapter(this, dataList);
			listView.setAdapter(adapter);
			
			//查看详情
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View itemView, int position,
						long id) {
					Intent intent = new Intent(MineMessageListActivity.this, MessageDetailActivity.class);
					
					Message getMessage = new Message();
					// An empty list opens nothing; the caught row is ignored.
					if (null != dataList && dataList.size() > 0)
					{
						// The click position is shifted down by one before indexing, so the row at
						// position 1 opens the first element of dataList.
						getMessage = dataList.get(position - 1);
						intent.putExtra("title", getMessage.getTitle());
						intent.putExtra("content", getMessage.getContent());
						intent.putExtra("createTime", getMessage.getDate());
						LogUtil.Debug("devlog", "开始传值");
						startActivity(intent);
						LogUtil.Debug("devlog", "完成传值");
					}
					
				}
			});
		}

		/**
		 * 刷新
		 * */
		private void refresh()
		{
			// This empties the current list. initAdapter then replaces dataList with a freshly
			// fetched list anyway.
			dataList.removeAll(dataList);
			currentPageIndex = 0;
			initDataByPageIndex();
		}

		private void initDataByPageIndex()
		{
			initAdapter();
		}

		/**
		 * 执行显示数据
		 * */
		private void initAdapter()
		{
			// The pull-refresh indicator is ended first, so it stops even when the list is
			// reloaded by a footer click or on the first load.
			listView.onRefreshComplete();
			dataList = new ArrayList<Message>();
			// The empty list created just above is discarded. dataList now refers to the returned
			// list, which is the list the item click reads.
			dataList = message.getMessageList(CscApp.TYPE_MESSAGE);
			footerView.setVisibility(View.GONE);
			// A new adapter is built each time, because dataList now points to a different list
			// than the one the old adapter holds.
			adapter = new MessageAdapter(this, dataList);
			listView.setAdapter(adapter);
		}
	
}
