/*
 * Shows one market's merchants or products in a single pull-to-refresh ListView, with a tab pair
 * choosing which list, adapter and loader are active through is_product. Each loader runs the
 * CscClient request on a new worker thread, posts the row changes to myhandler, then sends a
 * result code that myhandler turns into list or empty-view visibility, adapter refreshes,
 * refresh-completion calls and toasts. The page index in offset is shared by both tabs, so every
 * full reload sets it to 0 before fetching. Tencent location updates store the first good fix in
 * CscApp, and a successful first shop load then reverse-geocodes those coordinates into the
 * location bar. A category popup fills its list from a separate request each time it opens.
 */
package com.velnotec;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.adapter.BusinessAdapter;
import com.velnotec.adapter.ProductsListAdapter;
import com.velnotec.adapter.ShopSortAdapter;
import com.velnotec.bean.CustomCategoryExtDTO;
import com.velnotec.bean.PageBean;
import com.velnotec.bean.ProductsDTO;
import com.velnotec.bean.ShopDO;
import com.velnotec.http.CscClient;
import com.velnotec.http.ResponBean;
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
 * 市场列表
 * 
 */
public class MarketActivity extends BaseNoUserActivity implements PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener, TencentLocationListener {
	/**
	 * Shared by the product and merchant lists. It counts pages, not rows: the load-more methods
	 * add 1 per page, a header refresh resets it to 0, and switching to the merchant tab resets
	 * it, while switching to the product tab resets it only when that tab fetches its first page.
	 */
	private Context context;
	/**
	 * Pull-to-refresh container around the list: a header pull calls onHeaderRefresh and a footer
	 * pull calls onFooterRefresh; myhandler hides it while the empty view is shown.
	 */
	private PullToRefreshView Refresh;
	private View popupView;
	private PopupWindow popupWindow;
	private String marketId;// 市场ID
	/**
	 * Page size, kept as a string because CscClient takes every paging argument as text.
	 */
	private String limit;// 每页条数
	private TextView tvBack, tvPosition;// 返回首页、定位信息
	/**
	 * Turned into a string for each request. It is written on the main thread and also changed by
	 * the load-more worker threads.
	 */
	private int offset;// 开始条数
	private Button btnProduct, btnMerchant;
	private BusinessAdapter businessAdapter;
	private TencentLocationManager locationManager;
	private RelativeLayout rlTitle, rlLocation;// 标题栏id栏区
	private PageBean<ProductsDTO> productsPage;
	private PageBean<ShopDO> shopPage;
	private ProductsListAdapter adapter;
	private List<ProductsDTO> productList = new ArrayList<ProductsDTO>();
	private List<ShopDO> shopList = new ArrayList<ShopDO>();
	/**
	 * False at start, matching the merchant button that initView preselects; the item click
	 * handler, myhandler's adapter refresh and both pull callbacks branch on it.
	 */
	private boolean is_product = false;
	private LinearLayout layout_condition;
	private RelativeLayout rlEmptyView;
	private String cuscategoryid;// 商家分类id
	ShopSortAdapter shopSortAdapter;
	/**
	 * Backs the category popup; it is replaced only inside a runnable posted to myhandler, so it
	 * changes on the main thread.
	 */
	List<CustomCategoryExtDTO> listDTO = new ArrayList<CustomCategoryExtDTO>();
	private ListView listView;
	ListView listView_popu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_market);
		initView();
		initLocation();
		initData();
	}

	/**
	 * 初始化控件
	 **/
	@Override
	protected void initView() {
		context = this;
		// Sent with every shop and product request; the title extra only labels the top bar.
		marketId = getIntent().getStringExtra("marketId");
		offset = 0;
		limit = "50";
		((TextView) findViewById(R.id.top_title)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
		rlTitle = (RelativeLayout) findViewById(R.id.top_area);
		layout_condition = (LinearLayout) findViewById(R.id.layout_condition);
		btnProduct = (Button) findViewById(R.id.btn_product);
		btnMerchant = (Button) findViewById(R.id.btn_merchant);
		btnMerchant.setSelected(true);
		Refresh = (PullToRefreshView) findViewById(R.id.PullToRefreshView);
		rlEmptyView = (RelativeLayout) findViewById(R.id.layout_no_data);
		tvBack = (TextView) rlEmptyView.findViewById(R.id.txt_back_home);
		listView = (ListView) findViewById(R.id.listview);
		rlLocation = (RelativeLayout) findViewById(R.id.layout_location);
		tvPosition = (TextView) findViewById(R.id.tv_position);
		widgetListener();

	}

	/**
	 * 初始化数据
	 **/
	@Override
	protected void initData() {

		getShopList(false);

	}

	/**
	 * 监听事件
	 **/
	private void widgetListener() {
		btnProduct.setOnClickListener(onClickListener);
		btnMerchant.setOnClickListener(onClickListener);
		Refresh.setOnFooterRefreshListener(this);
		Refresh.setOnHeaderRefreshListener(this);
		// The adapter wraps the shopList instance itself, so the loaders must change that list in
		// place with clear and addAll rather than assign a new list. Its callback opens
		// MapActivity with a shop's location string.
		businessAdapter = new BusinessAdapter(context, new BusinessAdapter.GoWhereLinstener() {

			@Override
			public void gowhere(String location) {
				goWhere(context, MapActivity.class, location);
			}
		}, shopList);
		listView.setAdapter(businessAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes productList or shopList depending on the active tab, because
				// both adapters share this one ListView.
				if (is_product) {
					// 搜索出来的商品，点击后到搜索详情页面
					Intent intent = new Intent();
					intent.putExtra("productId", productList.get(position).getId());
					intent.putExtra("memberId", productList.get(position).getMemberId());
					intent.setClass(context, SearchDetailActivity.class);
					startActivity(intent);
				} else {
					if (shopList != null) {
						// A shop without a shop URL or member id gets a toast instead of opening
						// ShopActivity.
						if (TextUtils.isEmpty(shopList.get(position).getShopUrl())
								|| TextUtils.isEmpty(shopList.get(position).getMemberId())) {
							ToastUtil.showToast(context, "该商家还未开通旺铺");
							return;
						}
						Intent intent = new Intent();
						intent.putExtra("memberid", shopList.get(position).getMemberId());
						intent.putExtra("mobile", shopList.get(position).getCellPhone());
						intent.putExtra("telephone", shopList.get(position).getPhone());
						intent.setClass(context, ShopActivity.class);
						startActivity(intent);
					}

				}
			}

		});
		tvBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toCustomActivity(context, MainActivity.class);
			}
		});
		layout_condition.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup layout is inflated once and reused; each click either closes an open
				// popup or builds a new one.
				if (popupView == null) {
					popupView = LayoutInflater.from(context).inflate(R.layout.popu_market_category, null);
				}
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					showPopu(popupView, rlTitle);
				}
			}
		});
		rlLocation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reloads the shop list from the first page. On success, message 1 also
				// runs the address lookup again.
				offset = 0;
				initLocation();
				initData();

			}
		});
	}

	/**
	 * Tab switch: sets is_product, swaps button states and colours, and puts the matching adapter
	 * on the list.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_product:
				is_product = true;
				btnProduct.setSelected(true);
				btnMerchant.setSelected(false);
				btnProduct.setTextColor(getResources().getColor(R.color.white));
				btnMerchant.setTextColor(getResources().getColor(R.color.text_square));
				// The product adapter is created on the first visit to the product tab. Later
				// visits reuse it and fetch only while productList is empty, so cached rows come
				// back without a request.
				if (adapter == null) {
					adapter = new ProductsListAdapter(context, productList);
				}
				listView.setAdapter(adapter);
				if (productList == null || productList.size() <= 0) {
					offset = 0;
					getProducts(false);
				}

				break;
			case R.id.btn_merchant:
				// The merchant tab always restarts paging here. The product tab restarts it only
				// when it has no rows yet.
				offset = 0;
				is_product = false;
				btnProduct.setSelected(false);
				btnMerchant.setSelected(true);
				btnMerchant.setTextColor(getResources().getColor(R.color.white));
				btnProduct.setTextColor(getResources().getColor(R.color.text_square));
				if (businessAdapter == null) {
					businessAdapter = new BusinessAdapter(context, new BusinessAdapter.GoWhereLinstener() {

						@Override
						public void gowhere(String location) {
							goWhere(context, MapActivity.class, location);
						}
					}, shopList);
				}
				listView.setAdapter(businessAdapter);
				// Shops are refetched only when none are held, so switching back normally shows
				// the rows already loaded.
				if (shopList.size() <= 0) {
					getShopList(false);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 显示弹出窗口
	 * */
	private void showPopu(View view, View item_view) {
		initPopuView(view);
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = windowManager.getDefaultDisplay().getWidth();
		int height = windowManager.getDefaultDisplay().getHeight();
		// A new full-display-size window is built on every open and anchored directly below the
		// title bar. The transparent background and focus let the framework close it on the back
		// key or an outside touch.
		popupWindow = new PopupWindow(view, width, height);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.showAsDropDown(item_view, 0, 0);
		popupWindow.update();
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});
	}

	/**
	 * 初始化数据显示
	 * */
	private void initPopuView(View view) {
		listView_popu = (ListView) view.findViewById(R.id.list);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 屏幕宽度（像素）
		// Scales the left panel from a 720-pixel design width: a 1080-pixel screen gives 1080 *
		// 200 / 720 = 300 pixels, and a 720-pixel screen gives 200.
		int leftWidth = width * 200 / 720;
		TextView txt = (TextView) view.findViewById(R.id.left);
		txt.getBackground().setAlpha(100);
		txt.setWidth(leftWidth);
		// A new adapter over listDTO is created for each opening. Message 16 refreshes whichever
		// adapter this field holds at that moment.
		shopSortAdapter = new ShopSortAdapter(context, listDTO);
		listView_popu.setAdapter(shopSortAdapter);
		// Choosing a category closes the popup, stores its id in cuscategoryid, restarts paging at
		// 0 and reloads products with flag false.
		listView_popu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popuDismiss();
				LogUtil.Debug(listDTO.get(position).getTitle() + "title");
				cuscategoryid = listDTO.get(position).getId();
				offset = 0;
				getProducts(false);// 获取商品
			}
		});
		// Runs after shopSortAdapter is assigned, because message 16 from this request calls
		// notifyDataSetChanged on that field.
		initcategory();

	}

	private void popuDismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Created as a field of the activity on the main thread, so it runs every message and posted
	 * row update on the UI thread, one at a time and in arrival order.
	 */
	private Handler myhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			ProgressDialogUtil.dismissCustomDialog();
			// Only codes 2 and 18 show the empty view. Every other code, including failures,
			// category results and address results, shows the list and hides the empty view.
			if (msg.what == 2 || msg.what == 18) {
				Refresh.setVisibility(View.GONE);
				rlEmptyView.setVisibility(View.VISIBLE);
			} else {
				Refresh.setVisibility(View.VISIBLE);
				rlEmptyView.setVisibility(View.GONE);
			}

			// Codes 1, 18 and 3 end a first load; 5, 6 and 7 end a header refresh; 8, 9, 10 and 11
			// end a footer load; 16 ends a category load; 40 and 41 end an address lookup.
			switch (msg.what) {

			case 1:
				notifyData();
				// After a successful first load, the location bar is filled from the coordinates
				// currently stored in CscApp.
				getAddress(context, CscApp.latitude, CscApp.longitude);
				break;
			case 16:
				shopSortAdapter.notifyDataSetChanged();// 商品分类加载完成，刷新界面
				break;
			case 18:
				ToastUtil.showToast(context, R.string.load_success_search_no_data);
				break;
			case 3:// 数据加载失败之后
				ToastUtil.showToast(context, R.string.load_more_success_no_data);
				break;
			case 40://定位信息
				tvPosition.setText(msg.obj.toString());
				break;
			case 41://定位失败
				tvPosition.setText("重新定位失败");
				break;
			case 5: // 刷新成功
				Refresh.onHeaderRefreshComplete();
				notifyData();
				ToastUtil.showToast(context, R.string.refresh_success);
				break;
			case 6: // 刷新成功，但无数据
				Refresh.onHeaderRefreshComplete();
				ToastUtil.showToast(context, R.string.refresh_success_no_data);
				break;
			case 7: // 刷新失败
				Refresh.onHeaderRefreshComplete();
				ToastUtil.showToast(context, R.string.refresh_false);
				break;
			case 8: // 加载更多成功
				Refresh.onFooterRefreshComplete();
				notifyData();
				ToastUtil.showToast(context, R.string.load_more_success);
				break;
			case 9: // 加载更多成功，但无数据
				Refresh.onFooterRefreshComplete();
				ToastUtil.showToast(context, R.string.load_more_success_no_data);
				break;
			case 10: // 加载更多失败
				Refresh.onFooterRefreshComplete();
				ToastUtil.showToast(context, R.string.load_more_success_no_data);// 提示与上面一样
				break;
			case 11:// 没有更多
				Refresh.onFooterRefreshComplete();
				ToastUtil.showToast(context, R.string.no_more_data);
				break;

			default:
				break;
			}
		}

		/**
		 * 刷新数据
		 * */
		private void notifyData() {
			if (is_product) {
				adapter.notifyDataSetChanged();
			} else {
				businessAdapter.notifyDataSetChanged();
			}
		}

	};

	/**
	 * 获取市场商家列表
	 * */
	private void getShopList(final boolean flag) {
		LogUtil.Debug("csc_client", "getShopList");
		ProgressDialogUtil.showCustomDialog(context, "", true, true);
		new Thread(new Runnable() {

			@Override
			public void run() {
				ResponBean res = CscClient.cscShopList(marketId, offset + "", limit, CscApp.longitude + "",
						CscApp.latitude + "");
				Message msg = new Message();
				if (res.isTrue()) {
					shopPage = PareJson.pjPageBeanShopDO(res.getData().toString());
					if (shopPage.getList().size() > 0) {
						if (flag) {
							msg.what = 5; // 刷新成功
						} else {
							msg.what = 1; // 加载数据
						}
						final List<ShopDO> rows = shopPage.getList();
						// The rows are posted before the result message is sent from the same
						// thread, so the main queue changes the list first and then lets
						// handleMessage notify the adapter. The change also stays on the thread
						// where the adapter reads the list.
						myhandler.post(new Runnable() {
							@Override
							public void run() {
								shopList.clear();
								shopList.addAll(rows);
							}
						});
					} else {
						if (flag) {
							msg.what = 6; // 刷新成功，无数据
						} else {
							msg.what = 18; // 加载成功，无数据
						}
					}
				} else {
					if (flag) {
						msg.what = 7; // 刷新失败
					} else {
						msg.what = 3; // 加载数据失败
					}
					msg.obj = res.getMsg();
				}
				myhandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 加载更多
	 * */
	private void getShopListMore() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				// Uses the next-page flag from the last page fetched for this tab. If no page has
				// been fetched yet, the result is "no more" (11) and no request is sent.
				if (shopPage != null && shopPage.isHas_nextPage()) {
					// offset is advanced before the request, so it names the page being fetched.
					// Example: after the first page, offset 0 becomes 1.
					offset++;
					ResponBean res = CscClient.cscShopList(marketId, offset + "", limit, CscApp.longitude + "",
							CscApp.latitude + "");
					if (res.isTrue()) {
						shopPage = PareJson.pjPageBeanShopDO(res.getData());
						if (shopPage.getList().size() > 0) {
							final List<ShopDO> rows = shopPage.getList();
							myhandler.post(new Runnable() {
								@Override
								public void run() {
									// New rows are appended, unlike the first load, which replaces
									// the list.
									shopList.addAll(rows);
								}
							});
							msg.what = 8;
						} else {
							msg.what = 9;
						}
					} else {
						// Steps back so the next footer pull asks for the same page again: in the
						// example above, offset goes from 1 back to 0.
						offset--;
						msg.what = 10; // 加载更多失败
						msg.obj = res.getMsg();
					}
				} else {
					msg.what = 11;
				}
				myhandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 获取商品列表
	 * */
	private void getProducts(final boolean flag) {
		ProgressDialogUtil.showCustomDialog(context, "", true, true);
		new Thread(new Runnable() {

			@Override
			public void run() {
				ResponBean res = CscClient.cscProductList(marketId, offset + "", limit);
				Message msg = new Message();
				if (res.isTrue()) {
					productsPage = PareJson.pjPageBeanProductsDTO(res.getData());
					// A page counts as empty here by its reported total row count, while the shop
					// loaders check the size of the returned list.
					if (productsPage.getTotalRows() > 0) {
						if (flag) {
							msg.what = 5; // 刷新成功
						} else {
							msg.what = 1; // 加载数据
						}
						final List<ProductsDTO> rows = productsPage.getList();
						myhandler.post(new Runnable() {
							@Override
							public void run() {
								productList.clear();
								productList.addAll(rows);
							}
						});
					} else {
						if (flag) {
							msg.what = 6; // 刷新成功，无数据
						} else {
							msg.what = 18; // 加载成功，无数据
						}
					}
				} else {
					if (flag) {
						msg.what = 7; // 刷新失败
					} else {
						msg.what = 3; // 加载数据失败
					}
					msg.obj = res.getMsg();
				}
				myhandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 获取商品列表更多
	 * */
	private void getProductsMore() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				// Same paging rules as getShopListMore, using the last product page's next-page
				// flag and the same offset.
				if (productsPage != null && productsPage.isHas_nextPage()) {
					offset++;
					ResponBean res = CscClient.cscProductList(marketId, offset + "", limit);
					if (res.isTrue()) {
						productsPage = PareJson.pjPageBeanProductsDTO(res.getData());
						if (productsPage.getList().size() > 0) {
							final List<ProductsDTO> rows = productsPage.getList();
							myhandler.post(new Runnable() {
								@Override
								public void run() {
									productList.addAll(rows);
								}
							});
							msg.what = 8;
						} else {
							msg.what = 9;
						}
					} else {
						offset--;
						msg.what = 10; // 加载更多失败
						msg.obj = res.getMsg();
					}
				} else {
					msg.what = 11;
				}
				myhandler.sendMessage(msg);
			}
		}).start();
	}

	// 处理商品分类数据
	private void initcategory() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ResponBean res = CscClient.cscShopCategory("");
				Message msg = new Message();
				if (res.isTrue()) {
					final List<CustomCategoryExtDTO> categories = PareJson.pJCustomCategoryExtDTOs(res.getData().toString());
					myhandler.post(new Runnable() {
						@Override
						public void run() {
							listDTO.clear();
							listDTO.addAll(categories);
						}
					});
					msg.what = 16;// 加载数据完成之后，及时刷新商品分类界面
				} else {
					msg.what = 3;// 数据加载失败之后，刷新主界面
					msg.obj = res.getMsg();
				}
				myhandler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		offset = 0;
		if (is_product) {
			getProducts(true);
		} else {
			getShopList(true);
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if (is_product) {
			getProductsMore();
		} else {
			getShopListMore();
		}
	}
	@Override
	protected void onPause() {
	    super.onPause();
	  }

	@Override
	protected void onDestroy() {
		// locationManager is set by initLocation during onCreate; removing this listener keeps the
		// location service from calling back into a destroyed activity.
		locationManager.removeUpdates(this);
		super.onDestroy();
	}
	
	/*****************************************************************腾讯地图定位*/
	/** 
	 * 初始化定位 
	 */
	private void initLocation() {
		TencentLocationRequest request = TencentLocationRequest.create();
		// Asks for a fix every 5000 ms, and cached fixes are allowed; onLocationChanged stops the
		// updates after the first good fix.
		request.setInterval(5000);
		request.setAllowCache(true);
		request.setRequestLevel(1);
		locationManager = TencentLocationManager.getInstance(this);
		locationManager.requestLocationUpdates(request, this);
	}


	@Override
	public void onStatusUpdate(String name, int status, String desc) {

	}

	@Override
	public void onLocationChanged(TencentLocation location, int error, String reason) {
		if (error == TencentLocation.ERROR_OK && location != null) {
			CscApp.latitude = location.getLatitude();
			CscApp.longitude = location.getLongitude();
			// Unregistering makes each initLocation call deliver one stored fix. The location bar
			// click calls initLocation again to get a new one.
			locationManager.removeUpdates(this);
		}
	}
	
	
	/**
	 * Shows an in-progress text first, then reverse-geocodes the coordinates, narrowed to float,
	 * with TencentSearch. The result reaches tvPosition through message 40 or 41.
	 */
	private void getAddress(Context context, Double latitude, Double longitude) {
		tvPosition.setText("正在重新定位");
		TencentSearch	api = new TencentSearch(this);
		Geo2AddressParam param = new Geo2AddressParam().location(new Location().lat(latitude.floatValue()).lng(longitude.floatValue()));
		api.geo2address(param, new HttpResponseListener() {
			
			@Override
			public void onSuccess(int arg0, Header[] arg1, BaseObject arg2) {
				// A null result returns without sending any message, so the in-progress text stays
				// in place.
				if (arg2 == null) {
					return;
				}
				Geo2AddressResultObject oj = (Geo2AddressResultObject) arg2;
				Message msg = new Message();
				if (oj.result!=null) {

					msg.what = 40;
					String address = "";
                 
					// Chooses the first landmark title, then the second, then the plain address.
					// Example: first landmark "A" and second landmark "B" give "A" at this step.
					if (oj.result.address_reference != null && oj.result.address_reference.landmark_l1 != null && !TextUtils.isEmpty(oj.result.address_reference.landmark_l1.title)) {
						address = oj.result.address_reference.landmark_l1.title;
					} else if (oj.result.address_reference != null && oj.result.address_reference.landmark_l2 != null && !TextUtils.isEmpty(oj.result.address_reference.landmark_l2.title)) {
						address = oj.result.address_reference.landmark_l2.title;// 街道
					} else {
						address = oj.result.address;// 地址
					}
              
					// When a city and a second-landmark title are both present, they replace the
					// earlier choice: in the example above, with city "C", the text becomes "C B".
					if (oj.result.ad_info != null && oj.result.ad_info.city != null
							&& oj.result.address_reference != null && oj.result.address_reference.landmark_l2 != null
							&& !TextUtils.isEmpty(oj.result.address_reference.landmark_l2.title)) {
						address = oj.result.ad_info.city + " " + oj.result.address_reference.landmark_l2.title;// 城市+街道
					}
					msg.obj = address;
				} else {
					msg.what =41;
				}
				myhandler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				// Any request failure shows the fixed failure text through code 41.
				myhandler.sendEmptyMessage(41);
			}
		});

	}
	
	/*****************************************************************腾讯地图定位*/


}
