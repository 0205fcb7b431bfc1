/*
 * Shows one category's products as a paged list: getCategoryProducts fetches 20 rows on a worker
 * thread and posts a result code to mHandler. On the main thread, mHandler then appends, replaces
 * or keeps dataList and ends the pull-to-refresh animation. The fields pageNo, city, categoryNO,
 * isRefresh and isLoadMore are set on the main thread before each fetch and read by the worker.
 * The area tab opens a city popup whose names are sorted by pinyin initial, with a letter sidebar
 * and overlay. The title-bar button opens a subcategory popup that swaps categoryNO and reloads.
 */
package com.velnotec;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.adapter.CategoryTwoAdapter;
import com.velnotec.adapter.SearchListAdapter;
import com.velnotec.bean.CityBean;
import com.velnotec.bean.PageBean;
import com.velnotec.bean.ProductCategoryPO;
import com.velnotec.bean.ProductPO;
import com.velnotec.bean.ProductsDTO;
import com.velnotec.city.CharacterParser;
import com.velnotec.city.PinyinComparator;
import com.velnotec.city.SortAdapter;
import com.velnotec.city.SortModel;
import com.velnotec.http.ConstValue;
import com.velnotec.http.CscClient;
import com.velnotec.http.ResponBean;
import com.velnotec.iterf.DbClickListener;
import com.velnotec.util.PareJson;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.SPUtil;
import com.velnotec.util.ToastUtil;
import com.velnotec.view.MyLetterListView;
import com.velnotec.view.MyLetterListView.OnTouchingLetterChangedListener;
import com.velnotec.view.PullToRefreshView;
import com.velnotec.view.PullToRefreshView.OnFooterRefreshListener;
import com.velnotec.view.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchListActivity extends BaseNoUserActivity implements
		OnClickListener, OnFooterRefreshListener, OnHeaderRefreshListener {
	/**
	 * Holds the view id of the highlighted sort tab, not an index; onClick and initCurrentStyle
	 * pass it to findViewById to recolor that tab.
	 */
	private int currentSortStyle = 0;
	boolean isPriceDown = false;
	private String keyWord = "";
	private String city = "";
	private String categoryNO = "";
	/**
	 * Zero-based page index; getCategoryProducts turns it into a one-based start row, and
	 * load-more failures step it back.
	 */
	private int pageNo = 0;
	private int pageSize = 20;
	private String orderField = "";
	private String orderSort = "";

	private PageBean<ProductsDTO> pageBean_productsDTO;
	/**
	 * Result codes posted by the worker: 1 to 9 split into plain load, pull-down refresh and
	 * load-more, each with success, fail and no-data variants; 10 and 11 report the city list
	 * fetch.
	 */
	private final int MSG_LOAD_SUCCESS = 1;
	private final int MSG_LOAD_FAIL = 2;
	private final int MSG_LOAD_NO_DATA = 3;
	private final int MSG_REFRESH_SUCCESS = 4;
	private final int MSG_REFRESH_NO_DATA = 5;
	private final int MSG_REFRESH_FAIL = 6;
	private final int MSG_MORE_SUCCESS = 7;
	private final int MSG_MORE_FAIL = 8;
	private final int MSG_MORE_NO_DATA = 9;
	private final int SUCCEED_LOAD_CITY = 10;
	private final int MSG_LOAD_CITY_FAIL = 11;
	/**
	 * Set true by the pull handlers before a fetch and back to false by mHandler once the matching
	 * result arrives; while either is set, no progress dialog is shown.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;

	private List<ProductPO> dataList;
	private SearchListAdapter adapter;
	private ListView listView, mCityLit;
	private TextView tvSearchlistDefault;
	private TextView tvSearchlistArea;
	private LinearLayout llSort;
	private PopupWindow popupWindow;

	private View ctiyView; // 选择城市控件
	private View categoryView; // 分类界面
	private Context context;
	private RelativeLayout rlEmpty;
	// 加载失败 显示信息
	private TextView tvBack;
	PullToRefreshView Refresh;

	private List<ProductCategoryPO> categoryList;
	private RelativeLayout rlTop;
	private RelativeLayout rlMain;
	private TextView tvTitle;

	private String oneCategoryName;
	private ImageButton ibMoreCategory;

	private ImageView ivCategory;
	private DbClickListener mDbClickListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_list);
		context = this;
		initView();
	}

	/**
	 * Reads the search key, category number, top category name and subcategory list from the
	 * launching intent, binds views, highlights the default sort tab and starts the first page
	 * load.
	 */
	@Override
	protected void initView() {
		dataList = new ArrayList<ProductPO>();
		keyWord = getIntent().getStringExtra("key");
		categoryNO = getIntent().getStringExtra("categoryNO");
		oneCategoryName = getIntent().getStringExtra("OneCategoryName");

		categoryList = (List<ProductCategoryPO>) getIntent().getSerializableExtra("categorys");
		tvTitle = (TextView) findViewById(R.id.top_title);
		// Titles longer than 10 characters are cut to the first 10 plus an ellipsis, so a
		// 14-character key shows as 10 characters and "...".
		if (keyWord.length() > 10) {
			keyWord = keyWord.substring(0, 10) + "...";
		}
		tvTitle.setText(keyWord);

		ibMoreCategory = (ImageButton) findViewById(R.id.top_user_img);
		ibMoreCategory.setBackgroundResource(R.drawable.btn_top_more_category);

		rlTop = (RelativeLayout) findViewById(R.id.top_area);

		listView = (ListView) findViewById(R.id.listview);
		llSort = (LinearLayout) findViewById(R.id.layout_sort);

		tvSearchlistDefault = (TextView) findViewById(R.id.searchlist_txt_default);
		tvSearchlistArea = (TextView) findViewById(R.id.searchlist_txt_area);

		Refresh = (PullToRefreshView) findViewById(R.id.PullToRefreshView);
		rlEmpty = (RelativeLayout) findViewById(R.id.layout_no_data);
		tvBack = (TextView) rlEmpty.findViewById(R.id.txt_back_home);

		ivCategory = (ImageView) findViewById(R.id.img_categry);

		// The default tab starts selected; initCurrentStyle must run after this so it colors that
		// tab.
		currentSortStyle = tvSearchlistDefault.getId();

		rlMain = (RelativeLayout) findViewById(R.id.rl_main);
		initCurrentStyle();
		widgetListener();
		getCategoryProducts();

	}

	/**
	 * Inflates the category layout once and reuses it; a new PopupWindow is still built on every
	 * call.
	 */
	public void onTopUserClick(View view) {
		if (categoryView == null) {
			categoryView = LayoutInflater.from(context).inflate(R.layout.popu_stockinfo_category_list, null);
		}
		showPopuCategory(categoryView, rlTop);
	}

	/**
	 * Wires the pull callbacks, sort tabs, product list and empty-page button; the adapter shares
	 * dataList, so changes to that list show after notifyDataSetChanged.
	 */
	private void widgetListener() {
		findViewById(R.id.layout_user_btn).setVisibility(View.VISIBLE);
		Refresh.setOnFooterRefreshListener(this);
		Refresh.setOnHeaderRefreshListener(this);
		tvSearchlistDefault.setOnClickListener(this);
		tvSearchlistArea.setOnClickListener(this);
		adapter = new SearchListAdapter(this, dataList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Opens the detail screen with the tapped product's id and member id, tagged as
				// coming from this list.
				Intent intent = new Intent(context, SearchDetailActivity.class);
				intent.putExtra("productId", dataList.get(position)
						.getProductId());
				intent.putExtra("memberId", dataList.get(position)
						.getMemberId());
				intent.putExtra("from", "searchList");
				startActivity(intent);
			}
		});
		tvBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toCustomActivity(context, MainActivity.class);
			}
		});

		// 双击标题栏回到列表顶部
		final long[] mHits = new long[2];
		rlTop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// mHits keeps the last two tap times: the older one moves to slot 0 and now goes
				// into slot 1. With taps at 1000 and 1300 ms, 1000 is at least 1300 - 500, so the
				// list jumps to row 0; a gap over 500 ms does nothing.
				System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
				mHits[mHits.length - 1] = SystemClock.uptimeMillis();
				if (mHits[0] >= (SystemClock.uptimeMillis() - 500)) {
					listView.setSelection(0);
				}
			}
		});
	}

	public void setOnDbClickListener(DbClickListener dbClickListener){
		this.mDbClickListener= dbClickListener;
	}
	
	/**
	 * Handles both sort tabs: the old tab goes back to the normal color before currentSortStyle
	 * changes, then the tapped tab is highlighted.
	 */
	@Override
	public void onClick(View v) {
		((TextView) findViewById(currentSortStyle)).setTextColor(getResources()
				.getColor(R.color.search_list_btn_normal));
		currentSortStyle = v.getId();
		initCurrentStyle();

		switch (v.getId()) {
		case R.id.searchlist_txt_default: // 默认
			// Default drops any city filter and reloads from the first page.
			city = "";
			orderField = "";
			orderSort = "";
			pageNo = 0;
			dataList.clear();

			getCategoryProducts();
			break;
		case R.id.searchlist_txt_area: // 地区
			orderField = "";
			orderSort = "";

			// The tapped view, cast to TextView, supplies the city name, so hot-city labels and
			// list rows sharing this listener feed their text straight into the request; a pick
			// closes the popup and restarts at page 0.
			OnClickListener cityListenter = new OnClickListener() {
				@Override
				public void onClick(View v) {
					popuDismiss();
					city = ((TextView) v).getText().toString();
					pageNo = 0;
					dataList.clear();
					getCategoryProducts();
				}
			};
			// The city layout is inflated once; showPopu re-initializes its lists on each opening.
			if (ctiyView == null) {
				ctiyView = LayoutInflater.from(context).inflate(
						R.layout.popu_stockinfo_city_list, null);
			}

			showPopu(ctiyView, llSort, cityListenter);
			break;
		}
	}

	/**
	 * 列表弹窗
	 */
	@SuppressWarnings("deprecation")
	private void showPopuCategory(final View view, final View item_view) {
		// Swaps the top button to its pressed image while the category popup is open; the close
		// button, the dismiss listener and popuDismiss restore it.
		ibMoreCategory.setBackgroundResource(R.drawable.icon_more_category_press);
		initCategoryView(view);

		DisplayMetrics dm = new DisplayMetrics();
		SearchListActivity.this.getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int width = dm.widthPixels;
		// The popup spans the screen width and the height below the title bar, e.g. a 1800 px main
		// layout under a 150 px top bar gives 1650 px, so it drops from rlTop without covering it.
		int height = rlMain.getHeight() - rlTop.getHeight();
		popupWindow = new PopupWindow(view, width, height);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.showAsDropDown(item_view, 0, 0);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();

		view.findViewById(R.id.txt_left).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (popupWindow != null) {
							popupWindow.dismiss();
							ibMoreCategory
									.setBackgroundResource(R.drawable.btn_top_more_category);
						}
					}
				});

		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				ibMoreCategory
						.setBackgroundResource(R.drawable.btn_top_more_category);
				tvSearchlistArea.setTextColor(getResources().getColor(
						R.color.search_list_btn_normal));
			}
		});
	}

	/**
	 * 列表弹窗
	 */
	@SuppressWarnings("deprecation")
	private void showPopu(View view, View item_view,
			OnClickListener cityListenter) {
		// Rebuilds the city list and hot-city taps before sizing the popup to the full display and
		// anchoring it under the sort bar.
		initCityView(view, cityListenter);
		// Alpha 100 of 255 makes the city header background partly see-through.
		view.findViewById(R.id.city_txt).getBackground().setAlpha(100);
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = windowManager.getDefaultDisplay().getWidth();
		int height = windowManager.getDefaultDisplay().getHeight();
		popupWindow = new PopupWindow(view, width, height);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setFocusable(true);// 加上这个popupWindow中的ListView才可以接收点击事件
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.showAsDropDown(item_view, 0, 0);
		popupWindow.update();

		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				tvSearchlistArea.setTextColor(getResources().getColor(
						R.color.search_list_btn_normal));
			}
		});
	}

	/**
	 * Closes whichever popup popupWindow last held, since showPopu and showPopuCategory both store
	 * into this one field, and restores the top button image.
	 */
	private void popuDismiss() {

		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			ibMoreCategory.setBackgroundResource(R.drawable.btn_top_more_category);
		}
	}

	/**
	 * 获取产品信息列表
	 */
	private void getCategoryProducts() {
		// A pull refresh or load-more already shows its own indicator, so the blocking dialog is
		// only for plain loads; mHandler dismisses it on every message.
		if (!isLoadMore && !isRefresh) {
			ProgressDialogUtil.showCustomDialog(context, "", true, true);
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Runs off the main thread and reads pageNo, city, categoryNO and the two flags
				// when it runs, so callers set them before calling.
				String[] provinces = getResources().getStringArray(
						R.array.province);
				String[] citys = getResources().getStringArray(R.array.city);
				// CITYID is 1-based, so CITYID 1 reads index 0. The province and city arrays must
				// line up entry for entry and hold at least CITYID items. The city picked in the
				// area popup is sent; without one, the located city.
				String city = TextUtils.isEmpty(SearchListActivity.this.city) ? citys[ConstValue.CITYID - 1] + "市"
						: SearchListActivity.this.city;
				String province = provinces[ConstValue.CITYID - 1];
				// Start is one-based: page 0 asks from row 1, and page 2 at 20 per page from row
				// 41.
				int start = pageNo * pageSize + 1;
				ResponBean responBean = CscClient.cscGetCategoryProducts(
						categoryNO, province, city, start, pageSize);
				Message msg = new Message();
				// Starts as a plain load failure. If the JSON fails to parse, the failure code
				// matching a refresh or load-more is sent instead.
				msg.what = MSG_LOAD_FAIL;
				if (responBean.isTrue()) {
					try {
						List<ProductPO> mDataList = new ArrayList<ProductPO>();
						JSONObject jo = new JSONObject(responBean.getData());
						// A missing or null productList is treated as an empty page rather than an
						// error.
						if (!jo.isNull("productList")) {
							String productStr = jo.getString("productList");
							mDataList = PareJson.pjCategoryProducts(productStr);
						}

						// A null or empty parse result counts as no data, and the flags decide
						// which no-data code is sent.
						if (mDataList != null && mDataList.size() > 0) {
							if (isLoadMore) {
								msg.what = MSG_MORE_SUCCESS;
							} else if (isRefresh) {
								msg.what = MSG_REFRESH_SUCCESS;
							} else {
								msg.what = MSG_LOAD_SUCCESS;
							}
							msg.obj = mDataList;
						} else {
							if (isLoadMore) {
								msg.what = MSG_MORE_NO_DATA;
							} else if (isRefresh) {
								msg.what = MSG_REFRESH_NO_DATA;
							} else {
								msg.what = MSG_LOAD_NO_DATA;
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						msg.what = isLoadMore ? MSG_MORE_FAIL : (isRefresh ? MSG_REFRESH_FAIL : MSG_LOAD_FAIL);
					}

				} else {
					if (isLoadMore) {
						msg.what = MSG_MORE_FAIL;
					} else if (isRefresh) {
						msg.what = MSG_REFRESH_FAIL;
					} else {
						msg.what = MSG_LOAD_FAIL;
					}
				}
				// The Message is handled by mHandler on the main thread, where the list and views
				// are touched.
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 初始化当前选中的排序方式
	 */
	private void initCurrentStyle() {
		((TextView) findViewById(currentSortStyle)).setTextColor(getResources()
				.getColor(R.color.search_list_btn_focus));
	}

	/**
	 * 获取城市列表
	 */
	private void getCityList() {
		// A city list cached in CscApp.city is used straight away with no request; otherwise the
		// server list is fetched and createCity caches it.
		if (!TextUtils.isEmpty(CscApp.city)) {
			createCity(CscApp.city);
		} else {
			ProgressDialogUtil.showCustomDialog(context, "", true, true);
			new Thread(new Runnable() {

				@Override
				public void run() {
					Message msg = new Message();
					ResponBean responBean = CscClient.cscgetCityList();
					// On failure the server message goes in msg.obj, but the city-failure case in
					// mHandler shows a fixed toast.
					if (responBean.isTrue()) {
						msg.what = SUCCEED_LOAD_CITY;
						msg.obj = responBean.getData();
					} else {
						msg.what = MSG_LOAD_CITY_FAIL;
						msg.obj = responBean.getMsg();
					}
					mHandler.sendMessage(msg);
				}
			}).start();
		}

	}

	/**
	 * Built with the no-argument constructor while the activity is created, so it runs on the main
	 * thread's looper. The dialog is dismissed for every code, including ones that never showed
	 * it.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ProgressDialogUtil.dismissCustomDialog();

			// Any of the three no-data results hides the list and shows the empty layout, but
			// only when no rows are loaded.
			if ((msg.what == MSG_LOAD_NO_DATA || msg.what == MSG_MORE_NO_DATA
					|| msg.what == MSG_REFRESH_NO_DATA) && dataList.isEmpty()) {
				Refresh.setVisibility(View.GONE);
				rlEmpty.setVisibility(View.VISIBLE);
			} else {
				Refresh.setVisibility(View.VISIBLE);
				rlEmpty.setVisibility(View.GONE);
			}

			switch (msg.what) {
			case MSG_LOAD_NO_DATA:
				ToastUtil.showToast(context, R.string.load_success_no_data);
				break;
			case MSG_LOAD_FAIL:
				if (msg.obj == null) {
					ToastUtil.showToast(context, R.string.sorry_no_data);
				} else {
					ToastUtil
							.showToast(context, R.string.load_more_success_no_data);
				}
				break;
			case MSG_LOAD_SUCCESS:
				// A plain load appends; the default tab, a city pick and a category pick all clear
				// dataList before fetching, so the list then holds one page.
				dataList.addAll((List<ProductPO>) msg.obj);
				adapter.notifyDataSetChanged();
				break;
			case MSG_REFRESH_SUCCESS:
				// A refresh replaces the whole list with page 0.
				dataList.clear();
				dataList.addAll((List<ProductPO>) msg.obj);
				Refresh.onHeaderRefreshComplete();
				adapter.notifyDataSetChanged();
				isRefresh = false;
				ToastUtil.showToast(context, R.string.refresh_success);
				break;
			case MSG_REFRESH_NO_DATA:
				// An empty refresh keeps the rows already shown.
				isRefresh = false;
				Refresh.onHeaderRefreshComplete();
				ToastUtil.showToast(context, R.string.refresh_success_no_data);
				break;
			case MSG_REFRESH_FAIL:
				isRefresh = false;
				Refresh.onHeaderRefreshComplete();
				ToastUtil.showToast(context, R.string.refresh_false);
				break;
			case MSG_MORE_SUCCESS:
				isLoadMore = false;
				dataList.addAll((List<ProductPO>) msg.obj);
				Refresh.onFooterRefreshComplete();
				adapter.notifyDataSetChanged();
				ToastUtil.showToast(context, R.string.load_more_success);
				break;
			case MSG_MORE_FAIL:
				isLoadMore = false;
				// Stepping pageNo back undoes the increment in onFooterRefresh, so the next pull
				// asks for the same page again: at page 2 a pull tries 3, and a failure returns it
				// to 2.
				pageNo--;
				Refresh.onFooterRefreshComplete();
				ToastUtil.showToast(context, R.string.no_more_data);
				break;
			case MSG_MORE_NO_DATA:
				isLoadMore = false;
				pageNo--;
				Refresh.onFooterRefreshComplete();
				ToastUtil.showToast(context, R.string.no_more_data);
				break;
			case SUCCEED_LOAD_CITY:
				// msg.obj is the raw city JSON from getCityList.
				createCity(msg.obj.toString());
				break;
			case MSG_LOAD_CITY_FAIL:
				ToastUtil.showToast(context, R.string.no_more_data);
				break;
			default:
				break;
			}
		}

	};

	/** 创建城市列表 */
	private void createCity(String str) {

		 // Turns the city JSON into names, sorts them by pinyin initial into SourceDateList for
		 // the popup adapter, then caches the raw JSON in memory and in preferences so later
		 // popups skip the request.
		 ArrayList<CityBean> list = PareJson.PJCityBeans(str); String[]
		 strarray = new String[list.size()]; for (int i = 0; i < list.size();
		 i++) { strarray[i] = list.get(i).getName(); }

		// Clearing first means a reloaded city list replaces the old names instead of adding a
		// second copy.
		SourceDateList.clear();
		SourceDateList.addAll(filledData(strarray));

		// 根据a-z进行排序
		Collections.sort(SourceDateList, pinyinComparator);
		sortAdapter.updateListView(SourceDateList);

		CscApp.city = str;
		saveCity(str);
	}

	/**
	 * Wraps each name in a SortModel whose sort letter is the upper-case first letter of its
	 * pinyin, or "#" when that is not A to Z. It also rebuilds alphaIndexer and sections from this
	 * unsorted order: letters B, B, C give alphaIndexer {B=0, C=2} and sections [B, null, C], so
	 * sections at a letter's index holds that letter.
	 */
	private List<SortModel> filledData(String[] date) {
		List<SortModel> mSortList = new ArrayList<SortModel>();
		for (int i = 0; i < date.length; i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(date[i]);
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(date[i]);
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		// 获得第一次出现该侧拼音的位置, 即: 侧滑条
		alphaIndexer = new HashMap<String, Integer>();
		sections = new String[mSortList.size()];
		for (int index = 0; index < mSortList.size(); index++) {
			// 当前城市拼音首字母
			String currentStr = mSortList.get(index).getSortLetters();
			// 前面的拼音首字母
			String previewStr = (index - 1) >= 0 ? mSortList.get(index - 1)
					.getSortLetters() : " ";
			if (!previewStr.equals(currentStr)) {
				String name = mSortList.get(index).getSortLetters();
				alphaIndexer.put(name, index);
				sections[index] = name;
			}
		}
		return mSortList;
	}

	/** 存储城市列表 */
	private void saveCity(String str) {
		// Stores the raw city JSON in the app's preference file, the same string held in
		// CscApp.city.
		SPUtil sp = SPUtil.getSpUtil(getString(R.string.spkey), Context.MODE_PRIVATE);
		sp.putSPValue(getString(R.string.spkey_value_citys), str);
	}

	@Override
	protected void initData() {

	}

	private PinyinComparator pinyinComparator;

	/**
	 * Runs every time the area popup opens: it recreates the parser, comparator, letter index and
	 * overlay handler, binds the five hot-city labels and the sorted list to one listener, then
	 * loads the city list, whose arrival refreshes sortAdapter.
	 */
	private void initCityView(View view, OnClickListener cityListenter) {

		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();

		mCityLit = (ListView) view.findViewById(R.id.city_list);
		letterListView = (MyLetterListView) view
				.findViewById(R.id.cityLetterListView);
		letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
		alphaIndexer = new HashMap<String, Integer>();
		handler = new Handler();
		overlayThread = new OverlayThread();
		// initOverlay adds the overlay window only once, so repeated popups do not stack views.
		initOverlay();

		// Sorting here orders any names left from an earlier popup before the new adapter shows
		// them.
		Collections.sort(SourceDateList, pinyinComparator);

		// 热门城市
		view.findViewById(R.id.txt_city1).setOnClickListener(cityListenter);
		view.findViewById(R.id.txt_city2).setOnClickListener(cityListenter);
		view.findViewById(R.id.txt_city3).setOnClickListener(cityListenter);
		view.findViewById(R.id.txt_city4).setOnClickListener(cityListenter);
		view.findViewById(R.id.txt_city5).setOnClickListener(cityListenter);

		sortAdapter = new SortAdapter(this, SourceDateList, cityListenter);
		mCityLit.setAdapter(sortAdapter);

		getCityList();
	}

	/**
	 * Fills the category popup; the name is cut to 6 characters, and that cut is kept in
	 * oneCategoryName.
	 */
	private void initCategoryView(View view) {
		ListView listView_category = (ListView) view.findViewById(R.id.category_list);
		TextView txt_title_category = (TextView) view.findViewById(R.id.txt_title_category);
		if (oneCategoryName.length() > 6) {
			oneCategoryName = oneCategoryName.substring(0, 6);
		}
		txt_title_category.setText(oneCategoryName);
		CategoryTwoAdapter categoryTwoAdapter = new CategoryTwoAdapter(context,
				categoryList);
		listView_category.setAdapter(categoryTwoAdapter);
		listView_category.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				popuDismiss();
				// Picking a subcategory keeps the city filter and sort tab, switches categoryNO
				// and the title, empties the list on screen and reloads from page 0.
				categoryNO = categoryList.get(position).getCategoryNo();
				tvTitle.setText(categoryList.get(position).getCategoryName());
				dataList.clear();
				adapter.notifyDataSetChanged();
				pageNo = 0;
				getCategoryProducts();
			}
		});

	}

	/***********************************************************************************************
	 * 城市
	 ***********************************************************************************************/
	private HashMap<String, Integer> alphaIndexer;
	private OverlayThread overlayThread;
	private Handler handler;

	private MyLetterListView letterListView;
	private TextView overlay;
	private CharacterParser characterParser;

	private String[] sections;
	SortAdapter sortAdapter;
	private List<SortModel> SourceDateList = new ArrayList<SortModel>();

	/**
	 * Maps a touched sidebar letter to a list row through the adapter and, when alphaIndexer knows
	 * the letter, shows it in the overlay.
	 */
	private class LetterListViewListener implements
			OnTouchingLetterChangedListener {
		@Override
		public void onTouchingLetterChanged(final String s) {
			int position = sortAdapter.getPositionForSection(s.charAt(0));
			// -1 means no row matches that letter, so the list stays where it is.
			if (position != -1) {
				mCityLit.setSelection(position);
			}
			if (alphaIndexer.get(s) != null) {
				int index = alphaIndexer.get(s);
				overlay.setText(sections[index]);
				overlay.setVisibility(View.VISIBLE);
				// Removing the pending hide first makes each new touch restart the timer, so an
				// earlier hide cannot cut the overlay short.
				handler.removeCallbacks(overlayThread);
				// 延迟1.5秒后执行，让overlay为不可见
				handler.postDelayed(overlayThread, 1500);
			}
		}
	}

	@Override
	public void onBackClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Drops any pending hide, then removes the overlay; it is its own window added through
		// WindowManager, so it is removed here explicitly.
		if (handler != null) {
			handler.removeCallbacks(overlayThread);
		}
		if (overlay != null) {
			((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(overlay);
			overlay = null;
		}
		super.onDestroy();
	}

	/**
	 * Adds the letter overlay as a separate window that takes no focus or touches, so it floats
	 * over the popup without blocking the sidebar; it starts invisible.
	 */
	private void initOverlay() {
		if (overlay != null) {
			return;
		}
		overlay = (TextView) LayoutInflater.from(this).inflate(
				R.layout.overlay, null);
		overlay.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlay, lp);
	}

	/**
	 * 设置overlay不可见
	 */
	private class OverlayThread implements Runnable {
		/**
		 * Posted on handler, so it runs on the main thread when the delay ends and hides the
		 * overlay.
		 */
		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}
	}

	private Handler myhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ProgressDialogUtil.dismissCustomDialog();
			if (msg.what == 2 || msg.what == 18) {
				Refresh.setVisibility(View.GONE);
				rlEmpty.setVisibility(View.VISIBLE);
			} else {
				Refresh.setVisibility(View.VISIBLE);
				rlEmpty.setVisibility(View.GONE);
			}
			switch (msg.what) {
			case 1:
				adapter.notifyDataSetChanged();
				break;
			case 2:
				ToastUtil.showToast(context, R.string.load_success_no_data);
				break;
			case 3:
				ToastUtil.showToast(context, R.string.no_more_data);
				break;
			case 4: // 城市列表
				createCity(msg.obj.toString());
				break;
			case 5:
				Refresh.onHeaderRefreshComplete();
				adapter.notifyDataSetChanged();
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
				adapter.notifyDataSetChanged();
				ToastUtil.showToast(context, R.string.load_more_success);
				break;
			case 9: // 已经是最后一块数据
				Refresh.onFooterRefreshComplete();
				ToastUtil.showToast(context, R.string.load_more_success_no_data);
				break;
			case 10:
				Refresh.onFooterRefreshComplete();
				ToastUtil.showToast(context, R.string.no_more_data);
				break;
			case 11:
				Refresh.onFooterRefreshComplete();
				ToastUtil.showToast(context, R.string.no_more_data);
				break;
			case 18: // 搜索内容没有符合的内容
				ToastUtil.showToast(context, R.string.load_success_search_no_data);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * isRefresh is set before the fetch so the worker reports refresh codes; page 0 is reloaded
	 * with the current city and category.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		isRefresh = true;
		pageNo = 0;
		getCategoryProducts();
	}

	/**
	 * pageNo is raised before the fetch; mHandler lowers it again if that page fails or comes back
	 * empty.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		pageNo++;
		isLoadMore = true;
		getCategoryProducts();
	}
}
