/*
 * Picks the same trade categories from a grid, where a cell shows a check icon when its id is in
 * mainTradeList. Like the tag screen it fetches the list with the session id, and loads nothing
 * without one. Each cell click edits mainTradeList directly and redraws the grid, so the list is
 * the selection state and each cell's icon is redrawn from it. Done returns the list with result
 * code 7 under "MainTrade"; back returns null with the same code.
 */
package com.velnotec.openshop;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.base.BaseActivity;
import com.velnotec.bean.MainTradeBean;
import com.velnotec.util.DebugLog;
import com.velnotec.util.PareJson;
import com.velnotec.util.LoadingDialog;
import com.velnotec.util.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class MainTradeGridView extends BaseActivity implements View.OnClickListener {

	private GridView mGridView;
	private GridAdapter adapter;
	private List<MainTradeBean.DataEntity> mDatas;
	/**
	 * Ids passed in under "mainTrade", edited in place by cell clicks and returned on done.
	 */
	private ArrayList<Integer> mainTradeList;
	private String sessionID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_trade_grid_view);
			/*
			 * 判断是否登录.
			 */
	    sessionID = MyApplication.getInstance().getSessionId();	
	    // Without a session no request is sent, the grid stays empty and no click listeners are
	    // set.
	    if(sessionID != null){
	    	initView();
	    }else {
	    	ToastUtil.show(MainTradeGridView.this, "请先登录");
		}
	}

	@Override
	protected void initView() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.done).setOnClickListener(this);
		
		/*
		 * 获取GridView.
		 */
		mGridView = (GridView) findViewById(R.id.gv_main_trade);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		LoadingDialog.show(this, "", true, true);
		// * 调接口 获取主营行业数据.
		String urlString = "https://api.shop.example/enterpriseShop/getTradeList";
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("sessionId", sessionID);
		HttpUtils httpUtils = new HttpUtils();
		
		httpUtils.send(HttpRequest.HttpMethod.POST, urlString, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				/*
				 * JSON解析数据.
				 */
				String json = responseInfo.result;
				
				// Success is recognised by this message text; on any other reply mDatas and
				// mainTradeList keep their earlier values.
				if (json.contains("获取主营行业列表成功！")) {
					
					mDatas = PareJson.GetMainTradeBean(json,MainTradeGridView.this);
					
					Intent intent = getIntent();
					mainTradeList = intent.getIntegerArrayListExtra("mainTrade");

				}
				
				// The adapter is set even on a non-matching reply, and getCount returns 0 while
				// mDatas is null, giving an empty grid.
				adapter = new GridAdapter();
				mGridView.setAdapter(adapter);
				
					LoadingDialog.dismiss();
					
			}

			
			
			@Override
			public void onFailure(HttpException error, String msg) {
				LoadingDialog.dismiss();
				ToastUtil.show(MainTradeGridView.this, "网络错误");
				
			}
		});
		
		
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				DebugLog.log(mainTradeList.size()+"CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC");
		
				//判断该position在上一个页面传过来的集合中是否存在
				
				
				/*
				 * 获取每个GridView条目上的背景控件.看是不是可见. 可见则是在mainTradeList集合中   然后删除.
				 * 不可见.再看集合中是超过5项.如果是继续往下走.不可见则添加.
				 * 添加前看看数量是不是等于5. 如果是则吐司..不是继续走.
				 * 
				 * 
				 *   
				 */
				/*
				 * view对应用户点击的条目.
				 * 
				 */
				RelativeLayout rl = (RelativeLayout) view;
				// Whether the cell's second child is visible decides if this click removes or adds
				// the id.
				View childAt = rl.getChildAt(1);
				if(childAt.getVisibility() == View.VISIBLE){
					//该条目被选择了,移除当前条目
					for(int i=0;i<mainTradeList.size();i++){
						// Removes entries equal to this cell's parsed id.
						if(mainTradeList.get(i)==Integer.parseInt(mDatas.get(position).id)){
							mainTradeList.remove(i);
						}
					}
					
				}else {
					// Adds only while at most four ids are held: at size 4 the fifth id is
					// accepted, at size 5 the toast shows.
					if(mainTradeList.size()<=4){
						mainTradeList.add(Integer.parseInt(mDatas.get(position).id));
					}else {
						ToastUtil.show(MainTradeGridView.this, "最多选择5项");
					}
				}
				
				
				// Redraws so each cell's check icon follows the edited list.
				if(mainTradeList.size()<=5){
					adapter.notifyDataSetChanged();
				}else {
					ToastUtil.show(MainTradeGridView.this, "最多选择5项");
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			Back();
			break;

		case R.id.done:
			// An empty selection keeps the screen open with a toast.
			if(mainTradeList.size()==0){
				ToastUtil.show(MainTradeGridView.this, "请至少选择一项");
			}else {
				Intent intent = new Intent();
				intent.putIntegerArrayListExtra("MainTrade", mainTradeList);

				setResult(7, intent);

				finish();
			}
			
			break;
		}
	}

	private void Back() {
		// 返回时告诉上个页面没有选择主营行业.
		Intent intent = new Intent();

		intent.putIntegerArrayListExtra("MainTrade", null);

		setResult(7, intent);

		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)&& (event.getRepeatCount() == 0)) {
			Back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	class GridAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			// Zero cells until a success reply has filled mDatas.
			return mDatas != null ? mDatas.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			
			return mDatas!=null?mDatas.get(position):null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			//1.生成条目. 2.赋值 (文本,是否选择)
			View item = View.inflate(MainTradeGridView.this, R.layout.activity_main_trade_item, null);
			TextView tv = (TextView) item.findViewById(R.id.textView1);
			ImageView icon_check = (ImageView) item.findViewById(R.id.icon_check);
			tv.setText(mDatas.get(position).name);
			
			for (int i = 0; i < mainTradeList.size(); i++) {
				// A cell is marked only when its parsed id is in the list and the list holds at
				// most five ids.
				if(mainTradeList.get(i)==Integer.parseInt(mDatas.get(position).id) && mainTradeList.size()<=5){
					tv.setBackgroundResource(R.drawable.btn_trade_item);
					icon_check.setVisibility(View.VISIBLE);
				}
			}
			
			return item;
		}

	}
}
