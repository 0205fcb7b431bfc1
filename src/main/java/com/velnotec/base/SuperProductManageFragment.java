/*
 * Shows a shop's product list in a pull-to-refresh, paged list, lets the user tick products one by
 * one or all at once, and sends the ticked products in one batch status-change request. Subclasses
 * supply the root view through init(); onCreateView then binds the widgets, wires the listeners
 * and fetches page 1. Two accumulating lists back the adapter: moreProductsList for the plain
 * listing and seekMoreProductsList for keyword search, and seekFlag chooses which one select-all,
 * load-more and parsing use. Selection is kept in two maps that change together, isSelected by row
 * position and checkedMap by product id, and it is reset on search, refresh, successful submit and
 * onStop. List and search fetches go through load() from BaseFragment, while the batch update uses
 * a Volley queue that is created on first use and released in onDestroy.
 */
package com.velnotec.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.ProductDetailsActivity;
import com.velnotec.adapter.MyBaseAdapter;
import com.velnotec.bean.ProductManageListBean;
import com.velnotec.bean.ProductManageListBean.DataEntity.ProductsListEntity;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtil;
import com.velnotec.util.ToastShow;
import com.velnotec.view.SearchTextView;
import com.velnotec.view.XListView.XListView;
import com.velnotec.view.XListView.XListView.IXListViewListener;
import com.velnotec.view.XListView.XListViewFooter;
import com.velnotec.view.svprogresshud.SVProgressHUD;
import com.velnotec.view.svprogresshud.SVProgressHUD.SVProgressHUDMaskType;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SuperProductManageFragment extends BaseFragment implements
		IXListViewListener {
	/**
	 * Passed to ProductDetailsActivity as the "flag" extra when a row is tapped.
	 */
	private static final String SKIP_TRANSMIT_VALUE = "PutawayFragment";
	private static final String SKIP_TRANSMIT_KEY = "flag";
	/**
	 * Public so subclasses can replace it; it is shown as the success message after a batch status
	 * update.
	 */
	public String UP_DOWN_SUCCEED_TEXT = "下架成功";

	public XListView lv_xlistView;
	private MyAdAdapter mAdapter;
	private Handler mHandler;
	private View mView;
	/**
	 * Page count from the last parsed response; onLoadMore stops requesting once pageNumber passes
	 * it, and the parsers only append a page whose number is within it.
	 */
	private int totalPages;
	/**
	 * productsList and seekProductsList hold only the last parsed page, while the more* lists
	 * accumulate pages.
	 */
	private List<ProductsListEntity> productsList,seekProductsList=new ArrayList<ProductsListEntity>();
	private List<ProductsListEntity> moreProductsList;
	private ProductManageListBean productManageListBean;
	private RelativeLayout rl_layout_null;
	/**
	 * 1-based number of the page last requested; onLoadMore increments it before requesting and
	 * rolls it back on failure.
	 */
	private int pageNumber = 1;
	private String shopId = null;
	/**
	 * Search results accumulated across pages; cleared on each new search and in onStop.
	 */
	protected List<ProductsListEntity> seekMoreProductsList = new ArrayList<ProductsListEntity>();
	/**
	 * Guards onRefresh and loadingData against overlapping fetches; only loadData sets it true, in
	 * its onStart.
	 */
	private boolean isLoading = false;
	/**
	 * False only while a row deselection unticks the select-all box, so that box's listener leaves
	 * the other selections in place; the listener then sets it back to true.
	 */
	private boolean allCheckFlag = true;
	
	private String keyword ;
	private CheckBox cb_manage_all;
	private Button btn_seek;
	private SearchTextView searchTextView;
	private String url;
	/**
	 * 提交按钮
	 */
	private Button shopping_submit_but;
	private LinearLayout ll_no_net;
	private TextView tv_shopping_amount;
	/**
	 * Sent as the checked parameter of list and search requests; subclasses set it through
	 * setCheckedValue.
	 */
	private String UrlFlag = "Y";
	/**
	 * Sent as the checked parameter of the batch update; set through seteditRequestType.
	 */
	private String editRequestType = "A";
	/**
	 * True while results come from a non-empty keyword search; select-all, load-more paging and
	 * parsing then use the search lists.
	 */
	protected boolean seekFlag = false;
	/**
	 * Maps row position to ticked; it restores checkbox state on recycled rows and is compared
	 * with the list size to drive the select-all box.
	 */
	private HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	private RequestQueue requestQueue;


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// A null root means there is no layout, so no widget lookups or requests happen.
		mView = init();
		if (mView == null){
            return null;
        }
		// Widgets must be bound before the request in initData and the listeners in initEvent
		// touch them.
		initView();
		initData();
		initEvent();
		disposeData();

		return  mView;

	}

	/**
	 * Hook called last in onCreateView; empty here so subclasses can override it.
	 */
	protected void disposeData() {
		
	}

	public abstract View init();
	
	/**
	 * The value is read each time a list or search URL is assembled, so it affects the next
	 * request built.
	 */
	public void setCheckedValue(String flag){
		this.UrlFlag = flag;
	}
	public void seteditRequestType(String flag) {
		this.editRequestType = flag;

	}

	private void initView() {
		if (mView != null) {
			mHandler = new Handler();
			lv_xlistView = (XListView) mView.findViewById(R.id.lv_xlistView);
			searchTextView = (SearchTextView) mView.findViewById(R.id.earch_edit);
			// The footer is enabled up front; jsonToData and seekJsonToData then show or hide it
			// by item count.
			lv_xlistView.setPullLoadEnable(true);
			rl_layout_null = (RelativeLayout) mView.findViewById(R.id.rl_layout_null);

			cb_manage_all = (CheckBox) mView.findViewById(R.id.cb_manage_all);
			btn_seek = (Button) mView.findViewById(R.id.btn_seek);
			shopping_submit_but = (Button) mView.findViewById(R.id.shopping_submit_but);
			ll_no_net = (LinearLayout) mView.findViewById(R.id.ll_no_net);
			tv_shopping_amount = (TextView) mView.findViewById(R.id.tv_shopping_amount);
			lv_xlistView.setXListViewListener(this);
		}
	}

	private void initData() {
		moreProductsList = new ArrayList<ProductsListEntity>();
		shopId = MyApplication.getApplication().getShopId();
		// Forces the success path of loadingData to create and attach a new adapter.
		mAdapter = null;
		loadingData(true);
	}

	/**
	 * 加载数据
	 * 
	 * @param flag
	 *            : true 加载时显示加载框，false 时不显示加载框
	 */
	public void loadingData(final boolean flag) {
		// Always requests page 1; the URL is kept in a field because onRefresh reuses it.
		url = "http://api.example//shop/getProductList?&sessionId="+ MyApplication.getApplication().getSessionID() + "&checked=" + UrlFlag + "&page=1";
		LogUtil.Error("Test", "loadingData checked=" + UrlFlag);
		// isLoading is not set here, so this check only blocks while a loadData refresh is in
		// flight.
		if (!isLoading) {
			load(HttpMethod.POST, false, url, null, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					super.onStart();
					if (flag) {
						SVProgressHUD.showWithStatus(
								context,
								getString(R.string.loading_dialog),
								SVProgressHUDMaskType.Black);
					}

				}

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					// On failure the no-network panel replaces the list; tapping that panel calls
					// this method again.
					ll_no_net.setVisibility(View.VISIBLE);
					lv_xlistView.setVisibility(View.GONE);
					rl_layout_null.setVisibility(View.GONE);
						SVProgressHUD.showErrorWithStatus(
								getActivity(),
								getString(R.string.load_failure_dialog));
						// The error HUD is dismissed after 600 ms so it stays visible briefly.
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {

								SVProgressHUD.dismiss(context);
							}
						}, 600);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// Cleared before parsing so page 1 replaces the accumulated list instead of
					// extending it.
					moreProductsList.clear();
					ll_no_net.setVisibility(View.GONE);
					lv_xlistView.setVisibility(View.VISIBLE);
					rl_layout_null.setVisibility(View.GONE);
					jsonToData(responseInfo.result);
					// The adapter keeps a reference to moreProductsList, so later in-place changes
					// to that list appear after notifyDataSetChanged.
					if (mAdapter == null) {
						LogUtil.Error("Test", "mAdapter=null  moreProductsList=" + moreProductsList.size());
						mAdapter = new MyAdAdapter();
						mAdapter.setAdapteDataList(moreProductsList);
						lv_xlistView.setAdapter(mAdapter);
						mAdapter.notifyDataSetChanged();
					} else {
						mAdapter.notifyDataSetChanged();
					}
					isLoading = false;
					if (flag) {
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								SVProgressHUD.dismiss(context);
							}
						}, 600);
					}
				}
			});
		}
	}

	private void initEvent() {
		cb_manage_all
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// isSelected and checkedMap both receive every row of whichever list
						// seekFlag selects; for 3 rows, positions 0 to 2 and their three ids.
						if (isChecked) {
							LogUtil.Error("Test", "seekFlag=" + seekFlag);
							if(seekFlag){
								if(seekMoreProductsList != null){
									for (int i = 0; i < seekMoreProductsList.size(); i++) {
										isSelected.put(i, true);
										checkedMap.put(seekMoreProductsList.get(i).getId() ,seekMoreProductsList.get(i));
									}
									mAdapter.notifyDataSetChanged();
								}
							}else{
								LogUtil.Error("Test", "moreProductsList.size();=" + moreProductsList.size());
								if(moreProductsList != null){
									for (int i = 0; i < moreProductsList.size(); i++) {
										isSelected.put(i, true);
										checkedMap.put(moreProductsList.get(i).getId() ,moreProductsList.get(i));
									}
									mAdapter.notifyDataSetChanged();
								}
							}
						} else {
							// Unticking clears everything only when the user unticked the box
							// itself; a row deselection sets allCheckFlag to false first, so the
							// other rows stay ticked.
							LogUtil.Error("Test", " else seekFlag=" + seekFlag);
							if(seekFlag){
								if (seekMoreProductsList != null
										&& allCheckFlag) {
									if (allCheckFlag) { // 判断是否全选，防止全选按钮和单击按钮重复执行
										isSelected.clear();
										checkedMap.clear();
									}
									mAdapter.notifyDataSetChanged();
								}
								allCheckFlag = true;
							}else{
								if (moreProductsList != null
										&& allCheckFlag) {
									if (allCheckFlag) { // 判断是否全选，防止全选按钮和单击按钮重复执行
										isSelected.clear();
										checkedMap.clear();
									}
									mAdapter.notifyDataSetChanged();
								}
								allCheckFlag = true;
							}
						}
					}
				});
		btn_seek.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the keyboard opened by the search field.
				InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				checkedMap.clear();
				isSelected.clear();
				tv_shopping_amount.setText("0");
				cb_manage_all.setChecked(false);
				Editable keywords = searchTextView.getText();
				// An empty keyword switches back to plain-list mode, though the search request
				// below still runs.
				if(TextUtils.isEmpty(keywords)){
					seekFlag = false;
				}else{
					seekFlag = true;
				}
				checkedMap.clear();
				isSelected.clear();
				keyword = keywords.toString();
				pageNumber = 1;
				// A new search starts from page 1 with an empty accumulated list.
				seekMoreProductsList.clear();
				// The shop id comes from the "config" preferences rather than the shopId field,
				// and no page parameter is sent on this first search request; onLoadMore adds
				// page=N for later ones.
				String seekURL = "http://api.example//shop/searchProducts?shopId="
						+ context.getSharedPreferences("config", Context.MODE_PRIVATE).getString("shopId", "")
						+ "&productTitle=" + keyword + "&checked=" + UrlFlag;
				load(HttpMethod.POST, false, seekURL, null,
					new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
						SVProgressHUD.showWithStatus(
								context,
								getString(R.string.loading_dialog),
								SVProgressHUDMaskType.Black);

					}

					@Override
					public void onFailure(HttpException arg0,
							String arg1) {
						ll_no_net.setVisibility(View.VISIBLE);
						lv_xlistView.setVisibility(View.GONE);
						rl_layout_null.setVisibility(View.GONE);
						SVProgressHUD.dismiss(context);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						ll_no_net.setVisibility(View.GONE);
						lv_xlistView.setVisibility(View.VISIBLE);
						rl_layout_null.setVisibility(View.GONE);
						seekJsonToData(responseInfo.result);
						if (mAdapter == null) {
							mAdapter = new MyAdAdapter();
							lv_xlistView.setAdapter(mAdapter);
						}
						// After parsing, the adapter is pointed at seekProductsList, the page just
						// parsed.
						mAdapter.setAdapteDataList(seekProductsList);
						mAdapter.notifyDataSetChanged();
						SVProgressHUD.dismiss(context);
					}
						});
			}

		});
		shopping_submit_but.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Submitting leaves search mode, so the reload after success shows the plain list.
				seekFlag = false;
				String downUrl = "";
				if (checkedMap.size() <= 0) {
					ToastShow.toastShow(getActivity(), "没选择任何商品");
				} else {
					// Builds a JSON array of quoted ids from the key set's toString: ids 12 and 34
					// give "[12, 34]", which becomes ["12","34"]. The order follows HashMap
					// iteration.
					String  productId = checkedMap.keySet().toString();
					if (!TextUtils.isEmpty(productId)) {
						productId = productId.replace("[", "[\"");
						productId = productId.replace("]", "\"]");
						productId = productId.replace(", ", "\",\"");
						downUrl = "http://api.example/product/updateBatchProductStatus?checked="
								+ editRequestType
								+ "&productId="
								+ productId
								+ "&sessionId="
								+ MyApplication.getApplication()
									.getSessionID();
						LogUtil.Error("Test", "updateBatchProductStatus checked=" + editRequestType + "&productId=" + productId);
					}
					SVProgressHUD.showWithStatus(
							context,
							getString(R.string.present_dialog),
							SVProgressHUDMaskType.Black);
					// The queue is created once and reused; onDestroy stops it.
					if (requestQueue == null) {
						requestQueue = Volley
								.newRequestQueue(context);
					}
					
					StringRequest stringRequest = new StringRequest(Method.POST, downUrl,new Listener<String>() {
								@Override
								public void onResponse(String s) {
									
									LogUtil.Error("Test", "成功");
									// remove(Object) matches by equals, so each selected entity is
									// dropped from both the accumulated list and the last parsed
									// page.
									for(String id : checkedMap.keySet()){
										moreProductsList.remove(checkedMap.get(id));
										productsList.remove(checkedMap.get(id));
									}
                                    if(mAdapter != null) {
                                        mAdapter.notifyDataSetChanged();
                                    }
										checkedMap.clear();
										isSelected.clear();
										tv_shopping_amount.setText("0");
										cb_manage_all.setChecked(false);
										SVProgressHUD.showSuccessWithStatus(getActivity(), UP_DOWN_SUCCEED_TEXT);
										XListViewFooter xListViewFooter = lv_xlistView.getXListViewFooter();
										if (xListViewFooter != null) {
											// The footer is shown only with 4 or more rows, the
											// same threshold the parsers use.
											if (moreProductsList.size() >= 4) {
												xListViewFooter.show();
											} else {
												xListViewFooter.hide();
											}
										}
										LogUtil.Error("Test", "请求成功后="+moreProductsList.size());
									pageNumber = 1;
									// Reloads page 1 without a dialog so the list matches the
									// server after the status change.
									loadingData(false); 
									mHandler.postDelayed(new Runnable() {
										@Override
										public void run() {
											SVProgressHUD.dismiss(context);
										}
									}, 600);
								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(
										VolleyError volleyError) {
									SVProgressHUD.dismiss(getActivity());
									LogUtil.Error("Test", "请求失败");
									ToastShow.toastShow(getActivity(), "提交失败");


								}
							});
					// 25 s timeout, one retry and a backoff multiplier of 1.0, so the retry also
					// waits 25 s.
					stringRequest
							.setRetryPolicy(new DefaultRetryPolicy(
									25000, 1, 1.0f));
					requestQueue.add(stringRequest);
					requestQueue.start();
				}
			}
		});
		
		// Tapping the no-network panel retries the first page and shows the loading dialog.
		ll_no_net.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				loadingData(true);
			}
		});
	}
	
	/**
	 * 刷新方法
	 */
	@Override
	public void onRefresh() {
		// A refresh leaves search mode and drops all selections before reloading.
		LogUtil.Error("Test","开始刷新");
		seekFlag = false;
		pageNumber = 1;
		checkedMap.clear();
		isSelected.clear();
		if(!isLoading){
			// url is the page-1 list URL last built by loadingData, so a refresh always returns to
			// the first page of the plain list.
			loadData(url,"刷新中", "刷新成功", true);
		}
		
	}
	
	
	/**
	 * Refetches url and replaces the plain list with the result; flag true resets the selection
	 * and hides the HUD, while flag false shows loadSucceedStr as a success message.
	 */
	public void loadData(String url, String loadingStr, final String loadSucceedStr, final boolean flag){
		load(HttpMethod.POST, false, url, null, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
				// Marks a fetch as in flight so onRefresh and loadingData won't start another.
				isLoading = true;
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ll_no_net.setVisibility(View.VISIBLE);
				lv_xlistView.setVisibility(View.GONE);
				rl_layout_null.setVisibility(View.GONE);
				SVProgressHUD.dismiss(context);
				// Stops the pull-to-refresh and load-more indicators even on failure.
				onLoad();
				isLoading = false;
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ll_no_net.setVisibility(View.GONE);
				lv_xlistView.setVisibility(View.VISIBLE);
				rl_layout_null.setVisibility(View.GONE);

				moreProductsList.clear();
				jsonToData(responseInfo.result);
				isLoading = false;
				onLoad();

				if(flag){
					// Removes any still-selected items before clearing the maps; after onRefresh
					// the maps are already empty, so nothing is removed on that path.
					for(String id : checkedMap.keySet()){
						moreProductsList.remove(checkedMap.get(id));
					}
					checkedMap.clear();
					isSelected.clear();
					tv_shopping_amount.setText("0");
					cb_manage_all.setChecked(false);
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							SVProgressHUD.dismiss(context);
						}
					}, 600);
					if(mAdapter != null) {
	                      mAdapter.notifyDataSetChanged();
	                  }
				}else{
					SVProgressHUD.showSuccessWithStatus(getActivity(), loadSucceedStr);
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							SVProgressHUD.dismiss(context);
						}
					}, 600);
				}
			}
		});
		// Runs as soon as load() returns, so the adapter switches to the plain list even if search
		// results were showing.
		if (mAdapter != null) {
			mAdapter.setAdapteDataList(moreProductsList);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 加载更多方法
	 */
	@Override
	public void onLoadMore() {
		// Advances the page first; with totalPages 3 and pageNumber 3, it becomes 4 and the
		// end-of-data footer text appears without a request.
		pageNumber++;
		if (pageNumber > totalPages) {
			lv_xlistView.getXListViewFooter().setFooterTest("全部数据加载完毕");
			onLoad();
		} else {
			final String url;
			if(seekFlag){
				url = "http://api.example//shop/searchProducts?shopId="+ context.getSharedPreferences("config", Context.MODE_PRIVATE).getString("shopId", "") + "&productTitle="
						+ keyword + "&checked="+ UrlFlag +"&page=" + pageNumber;
			}else{
				url = "http://api.example//shop/getProductList?&sessionId="
						+ MyApplication.getApplication().getSessionID()
						+ "&checked=" + UrlFlag + "&page=" + pageNumber;
			}
			load(HttpMethod.POST, false, url, null,
					new RequestCallBack<String>() {
						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							ll_no_net.setVisibility(View.VISIBLE);
							lv_xlistView.setVisibility(View.GONE);
							rl_layout_null.setVisibility(View.GONE);
							// Undoes the increment so the next load-more asks for the same page
							// again.
							pageNumber--;
							onLoad();
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							ll_no_net.setVisibility(View.GONE);
							lv_xlistView.setVisibility(View.VISIBLE);
							rl_layout_null.setVisibility(View.GONE);
							// seekFlag is read when the response arrives, and it chooses the
							// parser and the list the page is appended to.
							if(seekFlag){
								LogUtil.Error("Test", "seekJsonToData=" + url);
								seekJsonToData(responseInfo.result);
							}else{	
								LogUtil.Error("Test", "jsonToData=");
								jsonToData(responseInfo.result);
							}
							onLoad();
						}
					});
		}
	}

	/**
	 * 解析json 
	 * @param jsonStr
	 *            : 解析json字符串
	 */
	public void seekJsonToData(String jsonStr) {
		// Parses into the shared productManageListBean field; a null result leaves all lists and
		// views unchanged.
		productManageListBean = GsonUtils.changeGsonToBean(jsonStr,ProductManageListBean.class);
		if (productManageListBean != null) {
			totalPages = productManageListBean.getData().getTotalPages();
            seekProductsList = productManageListBean.getData().getProductsList();
			LogUtil.Error("Test","totalPages=" + totalPages + "----pageNumber=" + pageNumber);

			// Appends only pages within range; for example, page 2 with totalPages 1 is dropped.
			if (pageNumber <= totalPages) {
				seekMoreProductsList.addAll(seekProductsList);
			}
			XListViewFooter xListViewFooter = lv_xlistView.getXListViewFooter();
			if (xListViewFooter != null) {
				LogUtil.Error("Test", "seekMoreProductsList.size()=" + seekMoreProductsList.size());
				// The footer shows with 4 or more accumulated rows and is hidden with fewer.
				if (seekMoreProductsList.size() >= 4) {
					xListViewFooter.show();
				} else {
					xListViewFooter.hide();
				}
			}
			// No results swap the list for the empty-state layout.
			if (seekMoreProductsList.size() <= 0) { 
				lv_xlistView.setVisibility(View.GONE);
				rl_layout_null.setVisibility(View.VISIBLE);
			} else {
				lv_xlistView.setVisibility(View.VISIBLE);
				rl_layout_null.setVisibility(View.GONE);
			}
			LogUtil.Error("Test",";seekMoreProductsList.size()=" + seekMoreProductsList.size());
			if(mAdapter != null) {
				mAdapter.setAdapteDataList(seekMoreProductsList);
				mAdapter.notifyDataSetChanged();
			}
            
        }
	}
	
    /**
     * Works the same way as seekJsonToData but for the plain listing, appending into
     * moreProductsList; callers clear that list first when starting from page 1.
     */
    public void jsonToData(String jsonStr) {
        productManageListBean = GsonUtils.changeGsonToBean(jsonStr,ProductManageListBean.class);
        if (productManageListBean != null) {
        	LogUtil.Error("Test", "zouzou");
            totalPages = productManageListBean.getData().getTotalPages();
            productsList = productManageListBean.getData().getProductsList();

            if (pageNumber <= totalPages) {
            	moreProductsList.addAll(productsList);
            }
            LogUtil.Error("Test", "最后2个="+moreProductsList.size());
            XListViewFooter xListViewFooter = lv_xlistView.getXListViewFooter();
            if (xListViewFooter != null) {
            	if (moreProductsList.size() >= 4) {
                        	xListViewFooter.show();
                } else {
                        	xListViewFooter.hide();
                }
            }
            if (moreProductsList.size() <= 0) {
            	lv_xlistView.setVisibility(View.GONE);
                    rl_layout_null.setVisibility(View.VISIBLE);
            } else {
            	lv_xlistView.setVisibility(View.VISIBLE);
                    rl_layout_null.setVisibility(View.GONE);
            }
            if(mAdapter != null) {
            	mAdapter.setAdapteDataList(moreProductsList);
            	mAdapter.notifyDataSetChanged();
            }
        }
    }

	/**
	 * Ends both list animations and stamps the refresh time.
	 */
	private void onLoad() {
		lv_xlistView.stopRefresh();
		lv_xlistView.stopLoadMore();
		lv_xlistView.setRefreshTime(getTime1());
	}

	/**
	 * Formats the current time as yyyy-MM-dd HH:mm:ss for the list's refresh time label.
	 */
	public String getTime1() {
		long time = System.currentTimeMillis();
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date d1 = new Date(time);
		return format.format(d1);
	}

	/**
	 * Row adapter over whatever list setAdapteDataList received last; that list is held by
	 * reference, not copied.
	 */
	class MyAdAdapter extends MyBaseAdapter {
		// 引用布局所有的组件
		class HoderView {
			ImageView iv_manage_picture; // 图片
			TextView tv_product_describe; // 描述
			TextView tv_product_price; // 价格
			CheckBox cb_choice; // 选择框
		}

		/**
		 * Null until setAdapteDataList is called; getCount returns 0 until then.
		 */
		List<ProductsListEntity> list = null;

		public void setAdapteDataList(List<ProductsListEntity> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list != null ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LogUtil.Error("Test", "g+" + position);
			HoderView hoderView;
			// View-holder reuse: a new row inflates its widgets and caches them in the tag, while
			// a recycled row reads them back.
			if (convertView == null) {
				convertView = View.inflate(getActivity(),
						R.layout.item_product_manage, null);
				hoderView = new HoderView();
				hoderView.iv_manage_picture = (ImageView) convertView
						.findViewById(R.id.iv_manage_picture);
				hoderView.tv_product_describe = (TextView) convertView
						.findViewById(R.id.tv_product_describe);
				hoderView.tv_product_price = (TextView) convertView
						.findViewById(R.id.tv_product_price);
				hoderView.cb_choice = (CheckBox) convertView
						.findViewById(R.id.cb_choice);
				convertView.setTag(hoderView);
			} else {
				hoderView = (HoderView) convertView.getTag();
			}
			final ProductsListEntity productsListEntity = list.get(position);
			hoderView.tv_product_describe.setText(productsListEntity
					.getTitle());
			String price = productsListEntity.getPrice();
			LogUtil.Error("Test", "");
			// An empty or null price shows a fixed text at 17sp instead of a ¥ amount.
			if(TextUtils.isEmpty(price)){
				hoderView.tv_product_price.setText("价格面议");
				hoderView.tv_product_price.setTextSize(17);
			}else{
				hoderView.tv_product_price.setText("¥ " + price);
			}
			
			// The image URL is the picture host with pic1 appended.
			String bitmapUrl = "http://pictures.example"
					+ productsListEntity.getPic1();
			MyApplication.imageLoader.displayImage(bitmapUrl,
					hoderView.iv_manage_picture, getOptions(),
					animateFirstListener);
			// The listener is replaced before the checked state is restored below, so restoring
			// state on a recycled row fires this row's listener, which records what isSelected
			// already holds.
			hoderView.cb_choice
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(
								CompoundButton buttonView, boolean isChecked) {
							if (isChecked) {
								isSelected.put(position, true);
								checkedMap.put(productsListEntity.getId() ,productsListEntity);
								MyAdAdapter.this.notifyDataSetChanged();
							} else {
								isSelected.remove(position);
								checkedMap.remove(productsListEntity.getId());
								MyAdAdapter.this.notifyDataSetChanged();
							}
							// When every row is ticked, the select-all box is ticked; otherwise
							// allCheckFlag is set to false before unticking it, so that box's
							// listener keeps the other selections.
							if (isSelected.size() == list.size()) {
								allCheckFlag = true;
								cb_manage_all.setChecked(true);
							} else {
								allCheckFlag = false;
								cb_manage_all.setChecked(false);
							}
							// The count shown is the number of distinct selected product ids.
							if(checkedMap != null){
								tv_shopping_amount.setText(""+checkedMap.size());
							}
						}

					});
			// State is keyed by position, and a missing entry means unticked.
			if (getIsSelected().size() > 0
					&& getIsSelected().get(position) != null) {
				hoderView.cb_choice.setChecked(getIsSelected().get(position));
			} else {
				hoderView.cb_choice.setChecked(false);
			}
			// Tapping a row stores its id on the application object and opens the details screen.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					MyApplication.getApplication().setProductId(
							productsListEntity.getId());
					Intent intent = new Intent();
					intent.putExtra(SKIP_TRANSMIT_KEY, SKIP_TRANSMIT_VALUE);
					intent.setClass(context, ProductDetailsActivity.class);
					context.startActivity(intent);
				}
			});
			return convertView;
		}

		/**
		 * Returns the fragment's shared position map, not a copy.
		 */
		public HashMap<Integer, Boolean> getIsSelected() {
			return isSelected;
		}

	}
	/**
	 * Maps product id to entity for ticked rows; its keys form the productId list of the batch
	 * request, and its values are removed from the lists after success.
	 */
	Map<String,ProductsListEntity> checkedMap = new HashMap<String,ProductsListEntity>();
	@Override
	public void onStop() {
		// Leaving the screen drops selections and search results, and the next load-more counts
		// from page 1.
		pageNumber = 1;
		super.onStop();
		isSelected.clear();
		checkedMap.clear();
		tv_shopping_amount.setText("0");
		seekMoreProductsList.clear();
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		cb_manage_all.setChecked(false);
	}

	@Override
	public void onDestroy() {
		// Stops the queue's dispatchers and drops the reference; the next submit creates a new
		// queue.
		if (requestQueue != null) {
			requestQueue.stop();
			requestQueue = null;
		}
		super.onDestroy();
	}
}
