/*
 * Shows a "preference" page of three sections, each fed by a JSON string: a paged category grid,
 * an event/ad image grid and a recommended coupon list. For each section a worker thread first
 * reads a cached string from SPUtil and, if one exists, posts it so the Handler can render it and
 * then fetch fresh data. If no cache exists the thread fetches from CscClient directly, and a
 * successful response is cached before it is posted. The Handler runs on the looper of the thread
 * that built the fragment and is the only place that touches views after a load. It dispatches on
 * message codes 1–9, three per section: cached, network success and network failure. The
 * loadCategory/loadEvent/loadCoupon flags record failed loads so that onHiddenChanged can retry
 * only those sections.
 */
package com.velnotec.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnotec.CscApp;
import com.velnotec.PreferenceBusinessListActivity;
import com.velnotec.R;
import com.velnotec.SpecialDiscountDetailActivity;
import com.velnotec.WebViewActivity;
import com.velnotec.adapter.CouponAdAdapter;
import com.velnotec.adapter.GoodsAdapter;
import com.velnotec.adapter.PreferenceCategoryAdapter;
import com.velnotec.adapter.PreferenceViewPagerAdapter;
import com.velnotec.bean.AdDTO;
import com.velnotec.bean.PrederenceCategoryDTO;
import com.velnotec.bean.RecommendCouponDTO;
import com.velnotec.http.ConstValue;
import com.velnotec.http.CscClient;
import com.velnotec.http.ResponBean;
import com.velnotec.util.ImageUtil;
import com.velnotec.util.LogUtil;
import com.velnotec.util.PareJson;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.SPUtil;
import com.velnotec.util.ToastUtil;
import com.velnotec.view.ListViewForScrollView;
import com.velnotec.view.MyGridView;
import com.velnotec.view.PullToRefreshView;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.util.ArrayList;
import java.util.List;

public class PreferenceFragment extends Fragment implements TencentLocationListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private ViewPager viewPager;
	private ImageView[] imageDots;
	/**
	 * Each dot is an ImageView in imageDots; at most one has the selected drawable at a time.
	 */
	private LinearLayout llDots;// 滑动点

	private ListViewForScrollView listView;

	private GoodsAdapter goodsAdapter;

	private FrameLayout frameCategory;
	private TencentLocationManager locationManager;

	/**
	 * Location code passed to both the recommended-coupon query and the ad query.
	 */
	private static final String LOCATION = "COUPON";
	/**
	 * Inflated once and reused by later onCreateView calls, so the fragment keeps one view tree
	 * across them.
	 */
	private View view = null;

	private MyGridView gvEvent;
	private LinearLayout llEvent;

	private LinearLayout llCoupon;
	private CouponAdAdapter couponAdAdapter;
	private List<RecommendCouponDTO> dataList;

	private Context context;
	private PullToRefreshView Refresh;
	private SPUtil sp;
	/**
	 * Set by a pull-down refresh and never reset here, so after the first pull every later Handler
	 * message also calls onHeaderRefreshComplete.
	 */
	private boolean isrefresh;
	/**
	 * Each flag is true only after a network failure left its section hidden; the matching
	 * set*View resets it to false.
	 */
	private boolean loadEvent,loadCoupon,loadCategory;
	private List<AdDTO> adList;

	@Override
	public void onAttach(Activity activity) {
		// Stored before super so worker threads and the Handler can use it for preference keys,
		// adapters and intents.
		this.context = activity;
		super.onAttach(activity);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 防止重复创建布局
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_preference, container, false);
		}
		// Both steps run on every call, even when the view was reused, so listeners are bound
		// again and all three sections reload.
		initView();
		initData();
		LogUtil.Debug("ddd", "Preference onCreateView");
		return view;
	}

	private void initView() {
		sp = SPUtil.getSpUtil(getString(R.string.spkey), Context.MODE_PRIVATE);

		frameCategory = (FrameLayout) view.findViewById(R.id.framelayout_category);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		llDots = (LinearLayout) view.findViewById(R.id.dots_area);
		llCoupon = (LinearLayout) view.findViewById(R.id.layout_coupon);

		listView = (ListViewForScrollView) view.findViewById(R.id.listview);
		
		gvEvent = (MyGridView) view.findViewById(R.id.gv_event);

		llEvent = (LinearLayout) view.findViewById(R.id.layout_event);
		Refresh = (PullToRefreshView) view.findViewById(R.id.PullToRefreshView);
		widgetLinster();
	}

	private void widgetLinster() {
		Refresh.setOnHeaderRefreshListener(this);
		Refresh.setOnFooterRefreshListener(this);
		gvEvent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Uses the parsed adList held by setEventView, so grid position n maps to ad n of
				// the trimmed list.
				Intent intent = new Intent(context, WebViewActivity.class);
				String url=adList.get(position).getUrl();
				// A null or whitespace-only URL is replaced with a fixed fallback address before
				// WebViewActivity opens.
				if (url==null||"".equals(url.trim())) {
					url="http://www.shop.example";
				}
				intent.putExtra("url",url);
				intent.putExtra("title", context.getString(R.string.special_activity));
				startActivity(intent);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				Intent intent = new Intent(context, SpecialDiscountDetailActivity.class);
				// Positions line up with dataList because GoodsAdapter is built from that same
				// list in setCouponView.
				intent.putExtra("couponId", dataList.get(pos).getCouponid());
				startActivity(intent);
			}
		});
		listView.setOnTouchListener(onTouchListener);
		gvEvent.setOnTouchListener(onTouchListener);
	}
	
	/**
	 * Returns true only for ACTION_MOVE, so drag moves on the list and grid are consumed and never
	 * reach their own handlers, while taps still pass through and reach the item click listeners.
	 */
	View.OnTouchListener onTouchListener=new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return event.getAction() == MotionEvent.ACTION_MOVE; //禁止ScrollView的滑动事件
		}
	};

	/**
	 * Makes the view focusable in touch mode and asks for focus.
	 */
	private void setTopGetFocus(View view2) {
		view2.setFocusable(true);
		view2.setFocusableInTouchMode(true);
		view2.requestFocus();
	}

	private void initData() {
		// Sections load only when ConstValue.CITYID equals 1; any other value shows the
		// placeholder instead.
		if (ConstValue.CITYID==1) {
			Refresh.setVisibility(View.VISIBLE);
			view.findViewById(R.id.layout_no_data).setVisibility(View.GONE);
			// One dialog covers all three loads; whichever Handler message arrives first dismisses
			// it.
			ProgressDialogUtil.showCustomDialog(context, "", true, true);
			setPreferenceCategory();
			setEvent();
			setCoupon();
		} else {
			setNoData();
		}
	}

	private void setNoData() {
		Refresh.setVisibility(View.GONE);
		view.findViewById(R.id.layout_no_data).setVisibility(View.VISIBLE);
		view.findViewById(R.id.layout_no_data).setClickable(false);
		((TextView) view.findViewById(R.id.face)).setText("暂无特惠,敬请期待...");
		// setCompoundDrawables draws nothing without bounds, so the drawable is first sized to its
		// minimum width and height.
		Drawable drawable = getResources().getDrawable(R.drawable.no_preference);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		((TextView) view.findViewById(R.id.face)).setCompoundDrawables(null, drawable, null, null);
		view.findViewById(R.id.txt_back_home).setVisibility(View.GONE);
	}

	private void setPreferenceCategory() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// A non-empty cached string goes to the Handler as code 1; an empty one means
				// nothing is cached, and the network load starts directly.
				String str_save = sp.getSPValue(ConstValue.createKey(getString(R.string.spkey_value_preference_category)), "");
				if (!TextUtils.isEmpty(str_save)) {
					Message msg = new Message();
					msg.obj = str_save;
					msg.what = 1;
					handler.sendMessage(msg);
				} else {
					// Runs on this worker thread and starts yet another thread for the request.
					loadPreferenceCategory();
				}
			}
		}).start();
	}

	private void loadPreferenceCategory() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Blocking network call, so it must stay off the main thread; the empty argument
				// is passed as is.
				ResponBean responBean = CscClient.cscCategoryEnterpriseCategory("");
				Message msg = new Message();
				if (responBean.isTrue()) {
					msg.what = 2;
					msg.obj = responBean.getData();
					// Caches the raw JSON under the same key setPreferenceCategory reads, so the
					// next visit can render it before the network answers.
					sp.putSPValue(ConstValue.createKey(context.getString(R.string.spkey_value_preference_category)), responBean.getData());
				} else {
					msg.what = 3;
					// On failure the server message is posted as the payload; the Handler does not
					// show it and uses only the code.
					msg.obj = responBean.getMsg();
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	private void setCoupon() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Same cache-then-network pattern as the category section, using codes 4, 5 and 6.
				String str_save = sp.getSPValue(ConstValue.createKey(getString(R.string.spkey_value_preference_coupon)), "");
				if (!TextUtils.isEmpty(str_save)) {
					Message msg = new Message();
					msg.what = 4;
					msg.obj = str_save;
					handler.sendMessage(msg);
				} else {
					loadPreferenceCoupon();
				}
			}
		}).start();
	}

	private void loadPreferenceCoupon() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Blocking request for recommended coupons.
				ResponBean responBean = CscClient.cscCouponFindRecommend(LOCATION);
				Message msg = new Message();
				if (responBean.isTrue()) {
					msg.obj = responBean.getData();
					msg.what = 5;
					// Successful data is cached before posting, so a later cache read sees the
					// newest copy.
					sp.putSPValue(ConstValue.createKey(context.getString(R.string.spkey_value_preference_coupon)), responBean.getData());
				} else {
					msg.obj = responBean.getMsg();
					msg.what = 6;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	private void setEvent() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Same cache-then-network pattern, using codes 7, 8 and 9.
				String str_save = sp.getSPValue(ConstValue.createKey(getString(R.string.spkey_value_preference_event)), "");
				if (!TextUtils.isEmpty(str_save)) {
					Message msg = new Message();
					msg.what = 7;
					msg.obj = str_save;
					handler.sendMessage(msg);
				} else {
					loadEvent();
				}
			}
		}).start();
	}

	private void loadEvent() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Requests ads for the coupon location on the Android platform.
				ResponBean responBean = CscClient.cscCouponFindAd(LOCATION, "ANDROID");
				Message msg = new Message();
				if (responBean.isTrue()) {
					msg.obj = responBean.getData();
					msg.what = 8;
					sp.putSPValue(ConstValue.createKey(context.getString(R.string.spkey_value_preference_event)), responBean.getData());
				} else {
					msg.what = 9;
					msg.obj = responBean.getMsg();
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message, including failures and cached results, dismisses the dialog and may
			// end the header refresh.
			ProgressDialogUtil.dismissCustomDialog();
			if (isrefresh) {
				Refresh.onHeaderRefreshComplete();
			}
			super.handleMessage(msg);
			switch (msg.what) {
			// Cached data is shown at once, then a network load replaces it; the cache-hit path
			// therefore always also makes one request.
			case 1:
				setCategoryView(msg.obj.toString());
				loadPreferenceCategory();
				break;
			case 2:
				setCategoryView(msg.obj.toString());
				break;
			// A failure only matters if the section is not already showing. In that case the flag
			// is set so the next unhide retries, and a toast is shown. A visible section keeps its
			// older cached content silently.
			case 3: // 无数据
				if (frameCategory.getVisibility()!= View.VISIBLE) {
					loadCategory=true;
					frameCategory.setVisibility(View.GONE);
					ToastUtil.showToast(context, R.string.load_more_success_no_data);
				}
				break;
			case 4:
				setCouponView(msg.obj.toString());
				loadPreferenceCoupon();
				break;
			case 5:
				setCouponView(msg.obj.toString());
				break;
			case 6: // 无数据
				if (llCoupon.getVisibility() != View.VISIBLE) {
					loadCoupon=true;
					llCoupon.setVisibility(View.GONE);
					ToastUtil.showToast(context, R.string.load_more_success_no_data);
				}
				break;
			case 7:
				setEventView(msg.obj.toString());
				loadEvent();
				break;
			case 8:
				setEventView(msg.obj.toString());
				break;
			case 9: // 无数据
				if (llEvent.getVisibility() != View.VISIBLE) {
					loadEvent=true;
					llEvent.setVisibility(View.GONE);
					ToastUtil.showToast(context, R.string.load_more_success_no_data);
				}
				break;
			}
			// Moves focus to the pull view and off the list, so newly set adapters do not pull the
			// scroll position toward the list.
			Refresh.requestFocus();
			listView.clearFocus();
		};
	};

	/**
	 * Trims ads to an even count for the grid. For example, 3 ads keep the first 2, 4 stay 4 and 7
	 * keep the first 4. With fewer than 2 ads the adapter gets an empty key list and llEvent keeps
	 * its current visibility.
	 */
	private void setEventView(String str) {
		loadEvent=false;
		adList = PareJson.jAd(str);
		List<String> imgkeys = new ArrayList<String>();
		if (adList != null && adList.size() >= 2) {
			if (adList.size() < 4){
				adList = adList.subList(0, 2);
			}
			else if(adList.size() > 4){
				adList = adList.subList(0, 4);
			}
			llEvent.setVisibility(View.VISIBLE);
			for (AdDTO adDTO : adList) {
				imgkeys.add(adDTO.getImgKey());
			}
		}
		couponAdAdapter = new CouponAdAdapter(imgkeys, context);
		gvEvent.setAdapter(couponAdAdapter);
	}

	private void setCouponView(String str) {
		// A null or empty parse result hides the coupon section instead of setting an adapter.
		dataList = PareJson.jCoupon(str);
		loadCoupon=false;
		if (dataList != null && dataList.size() > 0) {
			llCoupon.setVisibility(View.VISIBLE);
			goodsAdapter = new GoodsAdapter(context, dataList);
			listView.setAdapter(goodsAdapter);
			goodsAdapter.notifyDataSetChanged();
		} else {
			llCoupon.setVisibility(View.GONE);
		}
	}

	private List<PrederenceCategoryDTO> list_preferenceCategory = new ArrayList<PrederenceCategoryDTO>();

	/**
	 * Publishes the parsed list to CscApp before setList runs. setList later reassigns the field
	 * to tails of the list, so CscApp keeps the full list while the field ends holding only the
	 * last chunk.
	 */
	private void setCategoryView(String str) {
		loadCategory=false;
		list_preferenceCategory = PareJson.pjPrederenceCategoryDTO(str);
		CscApp.list_preferenceCategory = this.list_preferenceCategory;
		if (list_preferenceCategory != null && list_preferenceCategory.size() > 0) {
			frameCategory.setVisibility(View.VISIBLE);
			// Cleared because setList appends, and a repeated render would otherwise add duplicate
			// pages.
			sublist.clear();
			setList();
			List<GridView> gridViews = new ArrayList<GridView>();
			// 添加ViewPager的滑动点
			llDots.removeAllViews();
			// Dots are built only when there are at least two pages; with one page llDots stays
			// empty and no page listener is set.
			if (sublist.size() > 1) {
				imageDots = new ImageView[sublist.size()];
				for (int i = 0; i < sublist.size(); i++) {
					imageDots[i] = new ImageView(context);// 存储我们的ImageView
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(5, 0, 5, 0);
					imageDots[i].setLayoutParams(lp);
					imageDots[i].setBackgroundResource(R.drawable.pic_point_1);
					llDots.addView(imageDots[i]);
				}
				imageDots[0].setBackgroundResource(R.drawable.pic_point_2);
				// Reset so the listener un-highlights the right dot after the ViewPager gets a new
				// adapter at page 0.
				oldPosition = 0;
				viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int arg0) {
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
			// One GridView per page, each backed by that page's chunk of at most 8 categories.
			for (int i = 0; i < sublist.size(); i++) {
				GridView gridView = (GridView) LayoutInflater.from(context).inflate(R.layout.preference_gridview, null);
				gridView.setVerticalSpacing(ImageUtil.getPixels(getActivity(), 5));
				PreferenceCategoryAdapter preferenceCategoryAdapter = new PreferenceCategoryAdapter(context, sublist.get(i));
				gridView.setAdapter(preferenceCategoryAdapter);
				gridViews.add(gridView);
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						Intent intent = new Intent(context, PreferenceBusinessListActivity.class);
						// The page comes from the ViewPager's current item and the cell from the
						// clicked position, which together pick one category.
						intent.putExtra("title", sublist.get(viewPager.getCurrentItem()).get(arg2).getCategoryName());
						intent.putExtra("categoryId", sublist.get(viewPager.getCurrentItem()).get(arg2).getCategoryid());
						startActivity(intent);
					}
				});
			}
			PreferenceViewPagerAdapter preferenceViewPagerAdapter = new PreferenceViewPagerAdapter(context, gridViews);
			viewPager.setAdapter(preferenceViewPagerAdapter);
		} else {
			frameCategory.setVisibility(View.GONE);
		}
	}

	/**
	 * Pages of categories built by setList; each inner list holds at most 8 entries.
	 */
	private ArrayList<List<PrederenceCategoryDTO>> sublist = new ArrayList<List<PrederenceCategoryDTO>>();

	/**
	 * Index of the dot currently highlighted, used to un-highlight it when the page changes.
	 */
	private int oldPosition = 0;

	/**
	 * Splits the list into pages of 8 by recursion on the remaining tail. For 19 categories it
	 * adds 8, then 8, then 3. With exactly 8 the tail is empty and recursion stops, so no empty
	 * page is added.
	 */
	private void setList() {
		if (list_preferenceCategory.size() > 0) {
			if (list_preferenceCategory.size() > 7) {
				sublist.add(list_preferenceCategory.subList(0, 8));
				list_preferenceCategory = list_preferenceCategory.subList(8, list_preferenceCategory.size());
				setList();
			} else {
				sublist.add(list_preferenceCategory);
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			if (ConstValue.CITYID==1) {
				// A visible placeholder means the last run took the no-data path, so a full
				// initData reload is needed rather than per-section retries.
				if (view.findViewById(R.id.layout_no_data).getVisibility()== View.VISIBLE) {
					initData();
				}else {
					Refresh.setVisibility(View.VISIBLE);
					// Only sections whose last network load failed while hidden are reloaded, each
					// through its cache-first path.
					if (loadCategory) {
						setPreferenceCategory();
					}
					if (loadEvent) {
						setEvent();
					}
					if (loadCoupon) {
						setCoupon();
					}
				}
			}else {
				setNoData();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtil.Debug("ddd", "Preference onPause");
	}

	@SuppressWarnings("unused")
	private void init() {
		// Asks for repeated updates every 5000 ms, allowing cached fixes; this fragment is the
		// listener.
		TencentLocationRequest request = TencentLocationRequest.create();
		request.setInterval(5000);
		request.setAllowCache(true);
		request.setRequestLevel(1);
		locationManager = TencentLocationManager.getInstance(context);
		locationManager.requestLocationUpdates(request, this);
	}

	@Override
	public void onLocationChanged(TencentLocation location, int error, String reason) {
		// Only a successful, non-null fix is used; it is stored in CscApp's static coordinates.
		if (TencentLocation.ERROR_OK == error && location != null) {
			CscApp.latitude = location.getLatitude();
			CscApp.longitude = location.getLongitude();
			LogUtil.Debug("LocationChanged", "IndexActivity:" + CscApp.latitude + ":latitude" + CscApp.longitude + ":longitude");
			// Updates stop after the first good fix, so at most one position is recorded per
			// request.
			locationManager.removeUpdates(this);// 移除定位请求
		}
	}

	@Override
	public void onStatusUpdate(String arg0, int arg1, String arg2) {

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		isrefresh = true;
		loadEvent();
		loadPreferenceCategory();
		loadPreferenceCoupon();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		Refresh.onFooterRefreshComplete();
	}
}
