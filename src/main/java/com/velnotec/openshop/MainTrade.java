/*
 * Shows the server's trade categories as selectable tags, capped at five, and returns the chosen
 * category ids to the caller with result code 7 under the "MainTrade" extra. Nothing is loaded
 * unless the application holds a session id. initView posts that id to the trade-list endpoint,
 * and on a success reply parses the entries into mDatas, reads earlier chosen ids from the
 * "mainTrade" extra, builds a tag adapter of names and marks matching entries. The done button
 * maps selected tag positions back to ids through mDatas, whose order matches the tag positions.
 */
package com.velnotec.openshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.base.BaseActivity;
import com.velnotec.bean.MainTradeBean;
import com.velnotec.util.PareJson;
import com.velnotec.util.LoadingDialog;
import com.velnotec.util.ToastUtil;
import com.velnotec.view.flowlayout.FlowLayout;
import com.velnotec.view.flowlayout.TagAdapter;
import com.velnotec.view.flowlayout.TagFlowLayout;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MainTrade extends BaseActivity implements android.view.View.OnClickListener {

	private TagFlowLayout mFlowLayout;
	private ImageView image;
	/**
	 * Parsed categories in tag order, so a tag position indexes straight into this list.
	 */
	private List<MainTradeBean.DataEntity> mDatas;
	/**
	 * Ids passed in by the caller, later cleared and refilled with the selection; null when the
	 * caller passed none.
	 */
	private ArrayList<Integer> mainTradeList;
	private TextView textView;
	private String sessionID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main_trade);

		sessionID = MyApplication.getInstance().getSessionId();

		// Without a session no request is sent and no listeners are set, so the done button does
		// nothing.
		if (sessionID != null) {
			initView();
		}else {
			ToastUtil.show(this, "请先登录");
		}
	}

	@Override
	protected void initView() {
		/*
		 * 给控件绑定事件监听.
		 */
		findViewById(R.id.btdone).setOnClickListener(this);
		
		/*
		 * 获取控件流布局id.
		 */
		mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
		//设置最多选择5个
		mFlowLayout.setMaxSelectCount(5);
		
		/*
		 *1.弹出加载框.
		 *2.调接口获取主营行业数据.
		 *3.解析出主营行业数据
		 *4.添加到流布局
		 *5.获取上个页面返回的之前勾选过的主营经营项目数组.
		 *6.根据返回的id和主营行业数据集合循环匹配.
		 */
		
		LoadingDialog.show(this, "", true, true);
		String urlString = "https://api.shop.example/enterpriseShop/getTradeList";
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("sessionId", sessionID);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, urlString, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String json = responseInfo.result;
				// Success is recognised by this message text in the body; any other reply leaves
				// the tags empty and only dismisses the dialog.
				if(json.contains("获取主营行业列表成功！")){
					mDatas = PareJson.GetMainTradeBean(json,MainTrade.this);
					Intent intent = getIntent();
					mainTradeList = intent.getIntegerArrayListExtra("mainTrade");

					//2.给调用者一个数据集.
					// 1.容器是一个字符串容器.
					ArrayList<String> container = new ArrayList<String>();
					// Names are added in mDatas order, so tag position j and mDatas.get(j) are the
					// same category.
					for (MainTradeBean.DataEntity dataEntity : mDatas) {
						container.add(dataEntity.name);
					}

					// 3.创建Adapter.
					final LayoutInflater inflater = LayoutInflater.from(MainTrade.this);
					final TagAdapter<String> tagAdapter = new TagAdapter<String>(container) {

						@Override
						public View getView(FlowLayout parent, int position, String s) {
							TextView tv = (TextView) inflater.inflate(R.layout.tv, mFlowLayout, false);
							tv.setText(s);
							return tv;
						}
					};

					// 4.设置Adpter到流布局.
					mFlowLayout.setAdapter(tagAdapter);

					// 上个页面传过来的主营行业数据.
					for (int i = 0; mainTradeList != null && i < mainTradeList.size(); i++) {
						// 一个id 对应一个实体累
						for (int j = 0; j < mDatas.size(); j++) {
							// Bean ids are strings and are parsed here, which throws on
							// non-numeric ids; the Integer is unboxed, so values compare
							// numerically. For caller ids [3] and entries with ids "1" and "3",
							// position 1 is passed.
							if (mainTradeList.get(i) == Integer.parseInt(mDatas.get(j).id)) {
								// 通过代码设置条目选中.
								tagAdapter.setSelectedList(new int[]{j});

							}
						}
					}
					
					// 添加每个item的点击监听处理点击事件.
					mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
						// position:点击的条目索引
						// FlowLayout:这个流布局.
						@Override
						public boolean onTagClick(View view, int position, FlowLayout parent) {
							return true;
						}
					});

					// 添加每个item的 状态改变监听.
					mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
						@Override
						public void onSelected(Set<Integer> selectPosSet) {
							// 只要点击的条目状态发生改变就会被调用.
							setTitle("choose:" + selectPosSet.toString());
						}
					});
					
				}
				
				// onFailure dismisses the dialog on a network error.
				LoadingDialog.dismiss();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LoadingDialog.dismiss();
				ToastUtil.show(MainTrade.this, "网络连接失败");
			}
		});

	}

	public void back(View v) {
		Back();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)&& (event.getRepeatCount() == 0)) {
			Back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Returns the same code 7 as done but with a null list, meaning nothing was chosen.
	 */
	private void Back() {
		// 返回时告诉上个页面没有选择主营行业.
		Intent intent = new Intent();

		intent.putIntegerArrayListExtra("MainTrade", null);

		setResult(7, intent);

		finish();
	}

	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btdone:
			// 根据集合选中的条目的索引.获取mainTradeList数组对应的id值.
			
			if(mainTradeList != null){
			
				
				mainTradeList.clear();
				// Positions map to ids through mDatas; selected positions {0, 4} give the ids of
				// mDatas entries 0 and 4.
				Set<Integer> selectedList = 	mFlowLayout.getSelectedList();
				
				for (Integer index : selectedList) {
					MainTradeBean.DataEntity dataEntity = mDatas.get(index);
					
					mainTradeList.add(Integer.parseInt(dataEntity.id));
				}
				
				// An empty selection keeps the screen open with a toast instead of returning.
				if (mainTradeList.size() == 0) {
					ToastUtil.show(MainTrade.this, "请至少选择一项");
				} else {
					Intent intent = new Intent();
					intent.putIntegerArrayListExtra("MainTrade", mainTradeList);

					setResult(7, intent);

					finish();
				}
			}else{
				
				Intent intent = new Intent();

				intent.putIntegerArrayListExtra("MainTrade", null);

				setResult(7, intent);

				finish();
			}
			
			
			break;

		
		}

	}

}
