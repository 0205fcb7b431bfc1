/*
 * Shows a paged list of coupons, 50 per page. It fetches them for a category when one is passed
 * in, and otherwise from the general coupon list. Each fetch runs on a worker thread that packs
 * the response's data, msg and status into a Bundle and posts it to listHandler. Message 1
 * replaces the whole list (first load and pull-to-refresh), and message 2 appends a page (footer
 * tap). currentPageIndex is shared between these paths: refresh resets it to 0 and each footer tap
 * increments it before its request. Tapping a row opens the detail screen, and the sale count it
 * returns is written back into the visible row.
 */
package com.velnotec;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.adapter.CouponListAdapter;
import com.velnotec.bean.FavorableDTO;
import com.velnotec.http.CscClient;
import com.velnotec.http.ResponBean;
import com.velnotec.util.PareJson;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.view.MyListView;

import java.util.List;

/**
 * 精品列表
 * 
 */
public class SpecialDiscountListActivity extends BaseNoUserActivity{
	
	private MyListView listView = null;
	private CouponListAdapter adapter;
	private List<FavorableDTO> dataList;
	/**
	 * Page number sent with each request: 0 at start and after refresh, then incremented before
	 * each footer load, so the first extra page asked for is 1.
	 */
	private int currentPageIndex = 0;
	private RelativeLayout footerView ;
	private TextView textView;
	private ProgressBar moreProgressBar;
	private String categoryId;
	private String title;
	/**
	 * List position of the last tapped row, kept so onActivityResult can find which row to update.
	 */
	private int location;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special_discount_list);
		// The dialog stays up until listHandler handles a result, which dismisses it.
		ProgressDialogUtil.showCustomDialog(this, "", true,true);
		title = getIntent().getStringExtra("title");
		// categoryId must be read before initData, because the first request chooses its endpoint
		// from it.
		getCategoryId();
		initView();
		initData();
	}

	private void getCategoryId() {
		categoryId = getIntent().getStringExtra("categoryId");
	}

	@Override
	protected void initView() {
		((TextView)findViewById(R.id.top_title)).setText(title);
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
		listView = (MyListView) findViewById(R.id.list_view);
		initListView();
	}

	@Override
	protected void initData() {
		initDataByPageIndex();		
	}

	/**
	 * 初始化listView
	 */
	private void initListView() {
		// The footer widgets are looked up through the list view rather than the activity.
		textView = (TextView) listView.findViewById(R.id.text_view);
		moreProgressBar = (ProgressBar) listView.findViewById(R.id.footer_progress);
		footerView = (RelativeLayout)listView.findViewById(R.id.list_footview);
		listView.setonRefreshListener(new MyListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refresh();
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				location = position;
				Log.e("SpecialDiscountListActivity", "position:" + position);
				Intent intent = new Intent(SpecialDiscountListActivity.this, SpecialDiscountDetailActivity.class);
				// The click position is offset by one against dataList; for example, a tap at
				// position 1 reads item 0.
				intent.putExtra("couponId", dataList.get(position - 1).getCouponid());
				// Request code 10; onActivityResult reacts to result code 10.
				startActivityForResult(intent, 10);
			}
		});
		
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				moreProgressBar.setVisibility(View.VISIBLE);
				textView.setVisibility(View.GONE);
				loadData();				
			}
			private void loadData() {
				// Incremented on the UI thread before the worker starts, so the worker sends the
				// new page number.
				currentPageIndex++;				
				// The request runs on a background thread, and its result arrives as message 2.
				new Thread(new Runnable() {
					@Override
					public void run() {
						ResponBean responseBean = null;
				        // A blank or whitespace-only category counts as none here; for example, "
				        // " loads the general list.
				        if(categoryId != null && !"".equals(categoryId.trim())){
				        	responseBean = CscClient.cscCouponFindCategoryCoupon(categoryId, currentPageIndex+"", "50");
				        }else{
					        responseBean = CscClient.cscCouponMoreCoupon(currentPageIndex+"", "50");
				        }
				        Bundle b=new Bundle();
						b.putString("data", responseBean.getData());
						b.putString("msg", responseBean.getMsg());
						b.putString("status", responseBean.getStatus());
						Message msg = new Message();
						msg.what=2;
						msg.setData(b);
						listHandler.sendMessage(msg);
					}
				}).start();
			}
		});
	}


	/**
	 * 初始化Adapter
	 */
	private void initAdapter(){
		// Ends the pull-to-refresh state at once, before the new data arrives.
		listView.onRefreshComplete();
		new Thread(new Runnable() {
			@Override
			public void run() {
				ResponBean responseBean = null;
		        if(categoryId != null && !"".equals(categoryId)){
		        	responseBean = CscClient.cscCouponFindCategoryCoupon(categoryId, currentPageIndex+"", "50");
		        }else{
			        responseBean = CscClient.cscCouponMoreCoupon(currentPageIndex+"", "50");
		        }
		        Bundle b=new Bundle();
				b.putString("data", responseBean.getData());
				b.putString("msg", responseBean.getMsg());
				b.putString("status", responseBean.getStatus());
				Message msg = new Message();
				msg.what=1;
				msg.setData(b);
				listHandler.sendMessage(msg);
			}
		}).start();
	}
	
	private void refresh(){
		if(dataList != null){
			// Empties the shown list straight away, so old rows vanish while page 0 reloads.
			dataList.removeAll(dataList);
			adapter.notifyDataSetChanged();
		}
		currentPageIndex = 0;
		initDataByPageIndex();
	}
	/**
	 * 根据页码刷新界面
	 */
	private void initDataByPageIndex() {
		initAdapter();
	}

	/**
	 * 处理优惠券列表加载结果
	 */
	@SuppressLint("HandlerLeak")
	Handler listHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			ProgressDialogUtil.dismissCustomDialog();
			switch(msg.what){
			case 1:
				Bundle bundle = msg.getData();
				// Missing or blank data leaves the current list and adapter untouched.
				if(bundle == null || bundle.getString("data") == null || "".equals(bundle.getString("data").trim())){
					return;
				}
				// The parsed page replaces dataList and gets a fresh adapter, so a refresh
				// discards every earlier page.
				dataList = PareJson.CCoupon(bundle.getString("data"));
				adapter = new CouponListAdapter(SpecialDiscountListActivity.this,dataList);
				listView.setAdapter(adapter);
				// A first page with fewer than 50 items means there are no more pages, so the
				// footer is removed. Otherwise the footer is reset to show its text instead of the
				// spinner.
				if(dataList.size() < 50){
					listView.removeFooterView(footerView);
				}else{
					moreProgressBar.setVisibility(View.GONE);
					textView.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
				break;
			case 2:
				Bundle bd1 = msg.getData();
				// On empty data only the footer is restored; currentPageIndex keeps its increment,
				// so the next tap asks for the page after it.
				if(bd1 == null || bd1.getString("data") == null || "".equals(bd1.getString("data").trim())){
					moreProgressBar.setVisibility(View.GONE);
					textView.setVisibility(View.VISIBLE);
					return;
				}
				List<FavorableDTO> items = PareJson.CCoupon(bd1.getString("data"));
				// New items are appended to the existing adapter, which is set on the list again
				// before it notifies.
				adapter.addItem(items);
				listView.setAdapter(adapter);
				moreProgressBar.setVisibility(View.GONE);
				textView.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
				break;
			}
		}
	};	
	
	public void onBackClick(View v) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This is keyed on result code 10, not the request code. The sale count goes into the
		// visible child for the position saved on click, and the update is skipped when no child
		// is shown for it.
		if(10 == resultCode){
			String snum = data.getExtras().getString("salenum");
			// Turns the saved list position into a child index; for example, position 12 with
			// position 8 first visible gives child 4.
			int index = location - listView.getFirstVisiblePosition();
			if(listView.getChildAt(index) == null){
				return;
			}
			TextView sale_numTv = (TextView) listView.getChildAt(index).findViewById(R.id.tv_sale_num);
			sale_numTv.setText("已售: " + snum);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
