/*
 * Shows a paged list of discounted businesses for one category, with each page fetched on a
 * background thread and handed to a main-thread Handler as a numeric message code. onCreate wires
 * the views, starts location updates and loads page 0. A pull-down resets page to 0, and a pull-up
 * raises page by one; the handler lowers it again when that load fails or returns nothing. The
 * fields page, categoryid and listdata are shared by the click handlers, the worker threads and
 * the handler. Tapping the title opens a popup of categories, eight per grid page in a ViewPager
 * with dot indicators, and picking one switches categoryid and reloads.
 */
package com.velnotec;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.adapter.BusinessListAdapter;
import com.velnotec.adapter.PreferenceCategoryAdapter;
import com.velnotec.adapter.PreferenceViewPagerAdapter;
import com.velnotec.bean.CategoryEnterpriseDTO;
import com.velnotec.bean.CouponDTO;
import com.velnotec.bean.PrederenceCategoryDTO;
import com.velnotec.http.CscClient;
import com.velnotec.http.ResponBean;
import com.velnotec.util.ImageUtil;
import com.velnotec.util.LogUtil;
import com.velnotec.util.PareJson;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.ToastUtil;
import com.velnotec.view.PullToRefreshView;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 特惠商家列表界面
 */
public class PreferenceBusinessListActivity extends BaseNoUserActivity
		implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener,
		TencentLocationListener {
	private RelativeLayout rlEmptyView;
	private LinearLayout llTitle, llDots;
	private PullToRefreshView Refresh;
	private RelativeLayout relayout_posititon_bottom;
	private TextView tvAddress;
	private LinearLayout llCategory;
	private PopupWindow popupWindow;
	private String title;
	private ListView listView, popupListView;
	private TextView tvTitle;
	private ImageView ivMiddle;
	private BusinessListAdapter businessListAdapter;
	private RelativeLayout topLayout;
	private String categoryid;
	private Context context;
	private FrameLayout frameCategory;
	private ViewPager viewPager;
	private int page;
	/**
	 * Page size sent as text with every list request; each pull-up asks for the next block of 20.
	 */
	private final int count = 20;
	private ArrayList<CategoryEnterpriseDTO> listdata=new ArrayList<CategoryEnterpriseDTO>();
	private ImageView[] imageDots;
	/**
	 * Index of the currently highlighted dot; reset to 0 whenever the dots are rebuilt so
	 * onPageSelected clears the right one.
	 */
	private int oldPosition=0;
	/**
	 * Chunks of the category list, at most eight each, one per ViewPager page; cleared before
	 * every rebuild so chunks never pile up across popup openings.
	 */
	private ArrayList<List<PrederenceCategoryDTO>> sublist = new ArrayList<List<PrederenceCategoryDTO>>();
	private List<PrederenceCategoryDTO> list_preferenceCategory = new ArrayList<PrederenceCategoryDTO>();
	private TencentLocationManager locationManager;

	/**
	 * Codes: 1, 2 and 3 are first-load success, empty and failure; 5, 6 and 7 are the same for
	 * pull-down; 8, 10 and 11 are for load-more; 40 and 41 are address results. Every message
	 * first closes the progress dialog, and only code 2 shows the empty view, so any other code,
	 * address ones included, hides it.
	 */
	private Handler myhandler = new Handler() {
		public void handleMessage(Message msg) {
			ProgressDialogUtil.dismissCustomDialog();
			if (msg.what==2) {
				rlEmptyView.setVisibility(View.VISIBLE);
			}else {
				rlEmptyView.setVisibility(View.GONE);
			}
			Refresh.setVisibility(View.VISIBLE);
			switch (msg.what) {
			case 1:
				listdata.clear();
				// listdata is cleared and refilled in place because it is the list object given to
				// BusinessListAdapter, whose views are then refreshed by notifyDataSetChanged.
				listdata.addAll((ArrayList<CategoryEnterpriseDTO>) msg.obj);
				businessListAdapter.notifyDataSetChanged();
				// Only a first-load success refreshes the address bar, using whatever coordinates
				// CscApp holds at that moment.
				getAddress(context, CscApp.latitude, CscApp.longitude);
				break;
			case 2:
				rlEmptyView.setVisibility(View.VISIBLE);
				break;
			case 3:
				ToastUtil.showToast(context, "加载数据失败");
				break;
			case 5:
				Refresh.onHeaderRefreshComplete();
				listdata.clear();
				listdata.addAll((ArrayList<CategoryEnterpriseDTO>) msg.obj);
				businessListAdapter.notifyDataSetChanged();
				ToastUtil.showToast(context, R.string.refresh_success);
				break;
			case 6:
				Refresh.onHeaderRefreshComplete();
				ToastUtil.showToast(context, R.string.refresh_success_no_data);
				break;
			case 7:
				Refresh.onHeaderRefreshComplete();
				ToastUtil.showToast(context, R.string.refresh_false);
				break;
			case 8:
				Refresh.onFooterRefreshComplete();
				// Load-more appends instead of replacing, so earlier pages stay on screen.
				listdata.addAll((ArrayList<CategoryEnterpriseDTO>) msg.obj);
				businessListAdapter.notifyDataSetChanged();
				ToastUtil.showToast(context, R.string.load_more_success);
				break;
			case 10:
				// Undoes the increment from onFooterRefresh so the next pull-up retries the same
				// page; for example a failed page 2 sets page back to 1, and the next pull-up asks
				// for 2 again.
				page--;
				Refresh.onFooterRefreshComplete();
				ToastUtil.showToast(context, R.string.load_more_false);
				break;
			case 11:
				Refresh.onFooterRefreshComplete();
				// An empty page also rolls page back, so later pull-ups keep asking for that same
				// page rather than skipping past it.
				page--;
				ToastUtil.showToast(context, "没有更多特惠");
				break;
			case 40:
				tvAddress.setText(msg.obj.toString());
				break;
			case 41:
				tvAddress.setText("重新定位失败");
			default:
				break;
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pblist);
		initView();
		// initView must run first because it builds the adapter and reads the category from the
		// Intent. The first load starts before any location callback arrives, so it uses the
		// coordinates CscApp already has.
		init();
		initData(false);
	}

	protected void initView() {
		context = this;
		page = 0;// 页码从0开始,增加一页就加1
		llTitle = (LinearLayout) findViewById(R.id.title_layout_middle);
		tvTitle = (TextView) findViewById(R.id.top_title);
		ivMiddle = (ImageView) findViewById(R.id.img_middle);
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
		relayout_posititon_bottom = (RelativeLayout) findViewById(R.id.layout_location);// 刷新界面
		tvAddress = (TextView) findViewById(R.id.tv_position);
		Refresh = (PullToRefreshView) findViewById(R.id.PullToRefreshView);
		listView = (ListView) findViewById(R.id.listview);
		rlEmptyView = (RelativeLayout) findViewById(R.id.layout_no_data);
		topLayout = (RelativeLayout) findViewById(R.id.top_area2);
		((TextView)findViewById(R.id.face)).setText("暂无特惠");
		widgetListener();

	}

	private void widgetListener() {

		((TextView) findViewById(R.id.txt_back_home)).setText("刷新");
		findViewById(R.id.txt_back_home)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						page = 0;
						initData(false);
					}
				});
		// When the extra is absent, categoryid is null and the string concatenation in the
		// requests sends the text "null".
		categoryid = getIntent().getStringExtra("categoryId");
		ivMiddle.setVisibility(View.VISIBLE);
		title = getIntent().getStringExtra("title");
		tvTitle.setText(title);
		Refresh.setOnFooterRefreshListener(this);
		Refresh.setOnHeaderRefreshListener(this);
		llTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showCategoty(llTitle, tvTitle.getText().toString());
			}
		});

		// Business rows open BusinessInfoActivity with enterpriseid. Any other row object is cast
		// to CouponDTO and opens SpecialDiscountDetailActivity with couponId.
		businessListAdapter = new BusinessListAdapter(context, listdata, new BusinessListAdapter.ItemLinstener() {
			@Override
			public void onclick(Object obj) {
				Intent i=new Intent();
				Class<?> target;
				if (obj instanceof CategoryEnterpriseDTO) {
					i.putExtra("enterpriseid", ((CategoryEnterpriseDTO)obj).getEnterpriseid());
					target=BusinessInfoActivity.class;
				}else {
					i.putExtra("couponId", ((CouponDTO)obj).getCouponid());
					target=SpecialDiscountDetailActivity.class;
				}
				i.setClass(context, target);
				startActivity(i);
			}
		});
		listView.setAdapter(businessListAdapter);
		// 重定位位置
		relayout_posititon_bottom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Restarts location updates and reloads page 0 at once; the reload does not wait
				// for the new fix.
				init();
				page = 0;
				initData(false);
			}
		});
		// Holds the two most recent tap times for double-tap detection. After the shift, mHits[0]
		// is the previous tap; taps at 1000 and 1300 ms give 1000 >= 1300 - 500, so the list jumps
		// to its top. A first tap compares against 0 and does nothing unless uptime is under 500
		// ms.
		long[] mHits = new long[2];
		// 点击顶部回到第一页
		topLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
				// 把从第二位至最后一位之间的数字复制到第一位至倒数第二位
				mHits[mHits.length - 1] = SystemClock.uptimeMillis();
				// 从开机到现在的毫秒数(不含睡眠时间)
				if (mHits[0] >= (SystemClock.uptimeMillis() - 500))
					listView.setSelection(0);
			}
		});

	}

	/**
	 * Load-more path: requests the current page and posts 8 with the rows, 11 when the parsed list
	 * is null or empty, or 10 when the request fails. The handler appends on 8 and lowers page on
	 * 10 and 11.
	 */
	@Override
	protected void initData() {
		ProgressDialogUtil.showCustomDialog(context, "", true, true);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				ResponBean responBean = CscClient.cscPreferenceBusinessList(categoryid + "",
						CscApp.longitude+"" , CscApp.latitude + "", count + "",
						page + "");
				Message msg = new Message();
				if (responBean.isTrue()) {
					ArrayList<CategoryEnterpriseDTO> data = PareJson
							.pjCategoryEnterpriseDTO(responBean.getData());
					if (data != null) {
						if (data.size() > 0) {
							msg.obj = data;
							msg.what = 8;
						}else {
							msg.what = 11;
						}
					}else {
						msg.what = 11;
					}
				}else {
					msg.what = 10;
				}
				myhandler.sendMessage(msg);
			}
		}).start();
		
	}
	/**
	 * First-load and pull-down path; the flag only picks the message code. An empty result gives 6
	 * when pulled and 2 otherwise, and 2 shows the empty view. A failed first load puts the
	 * response data in obj, but case 3 ignores it and shows a fixed toast.
	 */
	private void initData(final boolean canBePull2Refresh) {
		ProgressDialogUtil.showCustomDialog(context, "", true, true);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				ResponBean responBean = CscClient.cscPreferenceBusinessList(categoryid + "",
						CscApp.longitude+"" , CscApp.latitude + "", count + "",
						page + "");
				Message msg = new Message();
				if (responBean.isTrue()) {
					ArrayList<CategoryEnterpriseDTO> data = PareJson
							.pjCategoryEnterpriseDTO(responBean.getData());
					if (data != null) {
						if (data.size() > 0) {
							msg.obj = data;
							if (canBePull2Refresh) {
								msg.what = 5;
							}else {
								msg.what = 1;
							}
						}else {
							if (canBePull2Refresh) {
								msg.what = 6;
							}else {
								msg.what = 2;
							}
						}
					}else {
						if (canBePull2Refresh) {
							msg.what = 6;
						}else {
							msg.what = 2;
						}
					}
				}else {
					if (canBePull2Refresh) {
						msg.what = 7;
					}else {
						msg.what = 3;
						msg.obj = responBean.getData();
					}
				}
				myhandler.sendMessage(msg);
			}
		}).start();
		
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page = 0;
		initData(true);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// page is raised before the request is built, so the worker thread reads the new value.
		page++;
		initData();
	}

	// 弹出popuwindow
		private void showCategoty(View v, String title) {
			// The popup layout is inflated once and reused, but a new PopupWindow wraps it on
			// every opening.
			if (llCategory == null) {
				llCategory = (LinearLayout) LayoutInflater.from(context).inflate(
						R.layout.popu_business_category_list, null);
			}
			popupWindow = new PopupWindow(llCategory, LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			// A background drawable is set so that, with outside touches enabled, tapping outside
			// the popup closes it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);

			if (popupWindow != null) {
				frameCategory = (FrameLayout) llCategory
						.findViewById(R.id.framelayout_category);
				llDots = (LinearLayout) llCategory.findViewById(R.id.dots_area);
				viewPager = (ViewPager) llCategory.findViewById(R.id.viewpager);
				
				// The grids are rebuilt from CscApp.list_preferenceCategory each time, so changes
				// to that shared list show up on the next opening.
				setCategoryView();
			}
			// 显示在指定控件的下方
			popupWindow.setAnimationStyle(R.style.PopupAnimation);
			if (popupWindow != null && !popupWindow.isShowing()) {
				popupWindow.showAsDropDown(v, 0, 0);
			}

			popupWindow.update();

		}
	// 关闭popuwindow
		private void popuDismiss() {
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
		}

		@Override
		protected void onPause() {
			// Closes the dialog and popup when the activity leaves the foreground; a worker's
			// later message still reaches the handler and closes the dialog again.
			ProgressDialogUtil.dismissCustomDialog();
			popuDismiss();
			super.onPause();
		};

		@Override
		protected void onDestroy() {
			// locationManager is set in init, which onCreate always calls; removeUpdates stops
			// callbacks to this activity.
			if (locationManager != null) {
				locationManager.removeUpdates(this);
			}
			super.onDestroy();
		}


		private void init(){
			TencentLocationRequest request = TencentLocationRequest.create();
			request.setInterval(5000);//设置定位间隔(毫秒)
			request.setAllowCache(true);//设置是否使用缓存
			request.setRequestLevel(1);//设置请求的地理信息的级别
			locationManager = TencentLocationManager.getInstance(this);
			locationManager.requestLocationUpdates(request, this);
		}

		@Override
		public void onLocationChanged(TencentLocation location, int error, String reason) {
			// The first good fix overwrites the shared coordinates and stops updates. Fixes with
			// an error are ignored, and requests keep coming at the 5000 ms interval.
			if(error == TencentLocation.ERROR_OK && location != null){
				CscApp.latitude=location.getLatitude();
				CscApp.longitude=location.getLongitude();
				LogUtil.Debug("LocationChanged", "IndexActivity:"+CscApp.latitude+":latitude"+CscApp.longitude+":longitude");
				
				//位置信息不再获取,实不需要更新
				locationManager.removeUpdates(this);
			}
		}
		
		@Override
		public void onStatusUpdate(String arg0, int arg1, String arg2) {
			
		}
		

		/**
		 * Shows a placeholder, reverse-geocodes the given point and posts 40 with a label or 41 on
		 * failure. Only the activity, not the context argument, is passed to TencentSearch.
		 */
		private void getAddress(Context context, Double lati, Double longi) {
			tvAddress.setText("正在重新定位");
			TencentSearch api = new TencentSearch(this);
			// Both coordinates are narrowed from double to float for the request.
			Geo2AddressParam param=new Geo2AddressParam().location(new Location().lat(lati.floatValue())
					.lng(longi.floatValue()));
			api.geo2address(param,new HttpResponseListener() {
			
				@Override
				public void onSuccess(int arg0, Header[] arg1, BaseObject arg2) {
					// A null result sends no message, so the bar keeps showing "正在重新定位". onFailure
					// shows "重新定位失败" instead.
					if(arg2==null){
						return;
					}
					Geo2AddressResultObject obj=(Geo2AddressResultObject) arg2;
					Message msg=new Message();
					if (obj.result!=null) {
						msg.what=40;
						// Label order: the first landmark's title, then the second landmark's
						// title, then the full address.
						if(obj.result.address_reference.landmark_l1!=null&&!TextUtils.isEmpty(obj.result.address_reference.landmark_l1.title)){
							msg.obj=obj.result.address_reference.landmark_l1.title;
						}else if(obj.result.address_reference.landmark_l2!=null&&!TextUtils.isEmpty(obj.result.address_reference.landmark_l2.title)){
							msg.obj=obj.result.address_reference.landmark_l2.title;
						}else{
							msg.obj=obj.result.address;
						}
						
						// When a city and a second landmark both exist, this replaces the choice
						// above with "city landmark". That happens only if that landmark's title
						// is not empty.
						if(obj.result.ad_info.city!=null&&obj.result.address_reference.landmark_l2!=null&&!TextUtils.isEmpty(obj.result.address_reference.landmark_l2.title)){
							msg.obj=obj.result.ad_info.city+" "+obj.result.address_reference.landmark_l2.title;
						
						}
					}else{
						msg.what=41;
					}
					myhandler.sendMessage(msg);
				}
				
				@Override
				public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
					myhandler.sendEmptyMessage(41);
				}
			});
		}
		 public void setCategoryView(){
			 // Takes the shared list reference; setList then moves this field onto ever shorter
			 // sublists, so after a build it points at the last chunk, and the next build reads
			 // CscApp again.
			 list_preferenceCategory = CscApp.list_preferenceCategory;
			 if (list_preferenceCategory != null
					 && list_preferenceCategory.size() > 0) {
				 frameCategory.setVisibility(View.VISIBLE);
				 sublist.clear();
				 setList();
				 List<GridView> gridViews=new ArrayList<GridView>();
				 // Dots and the page listener are made only for two or more pages; a single page
				 // shows no dots.
				 if(sublist.size()>1){
					 imageDots = new ImageView[sublist.size()];
					 llDots.removeAllViews();
					 for (int i = 0; i < sublist.size(); i++) {
						 imageDots[i] = new ImageView(context);
						 LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								 LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						 lp.setMargins(5, 0, 5, 0);
						 imageDots[i].setLayoutParams(lp);
						 imageDots[i].setBackgroundResource(R.drawable.pic_point_1);
						 llDots.addView(imageDots[i]);
					 }
					 // The first dot starts highlighted to match page 0.
					 imageDots[0].setBackgroundResource(R.drawable.pic_point_2);
					 oldPosition=0;
					 viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
	
						 @Override
						 public void onPageSelected(int arg0) {
							 // Swaps the highlight from the old dot to the new one; imageDots and
							 // oldPosition must come from the same build.
							 imageDots[oldPosition].setBackgroundResource(R.drawable.pic_point_1);
							 imageDots[arg0].setBackgroundResource(R.drawable.pic_point_2);
							 oldPosition = arg0;
						 }
	
						 @Override
						 public void onPageScrolled(int arg0, float arg1, int arg2) {
	
						 }
	
						 @Override
						 public void onPageScrollStateChanged(int arg0) {
						 }
					 });
				 }
				 for (int i = 0; i < sublist.size(); i++) {
					 
					 GridView gridView = (GridView) LayoutInflater.from(context).inflate(R.layout.preference_gridview,null);
					 gridView.setVerticalSpacing(ImageUtil.getPixels(this, 5));
					 // Each grid gets its own adapter, and the click handler reads the chosen item
					 // from that adapter, not from a shared list.
					 final PreferenceCategoryAdapter preferenceCategoryAdapter = new PreferenceCategoryAdapter(context,sublist.get(i));
					 gridView.setAdapter(preferenceCategoryAdapter);
					 gridViews.add(gridView);
					 gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
						 @Override
						 public void onItemClick(AdapterView<?> arg0, View arg1,
								 int arg2, long arg3) {
							 PrederenceCategoryDTO prederenceCategoryDTO=(PrederenceCategoryDTO) preferenceCategoryAdapter.getItem(arg2);
							 // Picking a category renames the title, switches categoryid, reloads
							 // from page 0 and closes the popup.
							 tvTitle.setText(prederenceCategoryDTO.getCategoryName());
							 categoryid=prederenceCategoryDTO.getCategoryid();
							 page=0;
							 initData(false);
							 popuDismiss();
						}
					});
				 } 
				 PreferenceViewPagerAdapter preferenceViewPagerAdapter = new PreferenceViewPagerAdapter(context, gridViews);
				 viewPager.setAdapter(preferenceViewPagerAdapter);
	
			  
			 } else { 
				 // With no categories the whole category area is hidden and no pager adapter is
				 // set.
				 frameCategory.setVisibility(View.GONE);
			 }
			 
		 }
			
		// 每页8个分类,递归拆分
		private void setList(){
			// Splits into views of the list, eight at a time. For example, 19 items give chunks of
			// 8, 8 and 3. Exactly 8 items give one chunk, followed by an empty remainder that
			// stops the recursion.
			if (list_preferenceCategory.size()>0) {
				if (list_preferenceCategory.size()>7) {
					sublist.add(list_preferenceCategory.subList(0, 8));
					list_preferenceCategory=list_preferenceCategory.subList(8, list_preferenceCategory.size());
					setList();
				}else {
					sublist.add(list_preferenceCategory);
				}
	
			}
		}
}
