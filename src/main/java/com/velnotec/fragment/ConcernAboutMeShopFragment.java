/*
 * Shows the signed-in user's favourites of type 1 in a pull-to-refresh list. More pages load when
 * the last row becomes visible. initData checks connectivity, then initView wires the list, and
 * assignData(1) paints any cached page-1 response before requesting that page from the server.
 * getData posts each URL and hands the body to processData, which fills the shared data list and
 * adapter. The page field is shared by all of these and by the callbacks: it is advanced before a
 * load-more and stepped back when that load fails or returns a non-true status.
 */
package com.velnotec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.CompanyDetailsActivity;
import com.velnotec.adapter.ConcernAboutMe1Adapter;
import com.velnotec.base.BaseFragment;
import com.velnotec.bean.BasicBean;
import com.velnotec.bean.ConcernAboutMeDTO;
import com.velnotec.util.ACache;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtils;
import com.velnotec.util.NetWorkHelper;
import com.velnotec.view.svprogresshud.SVProgressHUD;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class ConcernAboutMeShopFragment extends BaseFragment {
	/**
	 * The page whose result processData is applying, so a non-true status while it is 1 means
	 * there are no favourites at all.
	 */
	private int page = 1;
	private String keyword;
	private int totalPages = 1;
	private PullToRefreshListView lv_trade_details;
	private ListView commodityList;
	private View view;
	/**
	 * Created once and kept across reloads, so the adapter keeps holding this same list object and
	 * only needs notifying.
	 */
	private List<ConcernAboutMeDTO.CompanyListEntity> data;
	private TextView products_content_label;
	private ImageView back_top;
	private LinearLayout ll_no_net, ll_no_attention;
	private ConcernAboutMe1Adapter concernAboutMe1Adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The inflated view is kept in a field and reused when the view is created again, so
		// lookups and rows survive a return from the back stack.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_search_listview1, container, false);
		}
		initData();
		return view;
	}

	private void initData() {
		// Dismisses any HUD left showing by the retry tap below.
		SVProgressHUD.dismiss(context);
		ll_no_net = (LinearLayout) view.findViewById(R.id.ll_no_net);
		ll_no_attention = (LinearLayout) view.findViewById(R.id.ll_no_attention);
		back_top = (ImageView) view.findViewById(R.id.back_top);
		int networkAvailable = NetWorkHelper.isNetWorkAvailable(context);
		// A result of 0 is treated as offline: the offline panel is shown, and a tap on it shows
		// the loading HUD and reruns the whole setup.
		if (networkAvailable == 0) {
			ll_no_net.setVisibility(View.VISIBLE);
			ll_no_net.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					SVProgressHUD.showWithStatus(context, getString(R.string.loading_dialog), SVProgressHUD.SVProgressHUDMaskType.Black);
					initData();
				}
			});
		} else {
			ll_no_net.setVisibility(View.GONE);
			keyword = MyApplication.getApplication().getKeyWord();
			// Only created when absent, so rerunning initData after a retry or view recreation
			// keeps the existing rows.
			if (data == null) {
				data = new ArrayList<ConcernAboutMeDTO.CompanyListEntity>();
			}
			initView();
			assignData(1);
		}

	}

	/**
	 * Also stores page1 into page, so the field always matches the page being requested.
	 */
	private String getMoreLoadUrl(int page1) {
		page = page1;
		String sessionID = MyApplication.getApplication().getSessionID();
		LogUtils.e("sessionId=***");
		return "http://shop.example/" + "/personCenter/favorites?sessionId=" + sessionID + "&type=1&page=" + page;
	}

	private void initView() {
		lv_trade_details = (PullToRefreshListView) view.findViewById(R.id.lv_trade_details);
		ImageView back_top = (ImageView) view.findViewById(R.id.back_top);
		commodityList = lv_trade_details.getRefreshableView();
		back_top.setVisibility(View.GONE);
		back_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!(commodityList.isStackFromBottom())) {
					commodityList.setStackFromBottom(true);
				}
				commodityList.setStackFromBottom(false);
			}
		});
		// Only pulling up from the end is enabled; page 1 is reloaded from onResume instead of by
		// pull-down.
		lv_trade_details.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		lv_trade_details.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				page = page + 1;
				getData(getMoreLoadUrl(page), false);
			}
		});
	}

	private void assignData(int page) {
		this.page = page;
		String sessionID = MyApplication.getApplication().getSessionID();
		String url = "http://shop.example/" + "/personCenter/favorites?sessionId=" + sessionID + "&type=1&page=" + page;
		LogUtils.i(url.replace("sessionId=" + sessionID, "sessionId=***"));
		// The full URL, including session and page, is the cache key; a stored body is rendered at
		// once as a refresh and then replaced when the network response arrives.
		String string = ACache.get(context).getAsString(url);
		if (!TextUtils.isEmpty(string)) {
			processData(string, true);
		}
		getData(url , true);
	}

	private void processData(String result, boolean isRefresh) {
		// The body is parsed twice, first for its status and then for its rows; a body that does
		// not parse as BasicBean is ignored and leaves the list untouched.
		BasicBean basicBean = GsonUtils.changeGsonToBean(result, BasicBean.class);
		if (basicBean == null) {
			return;
		}
		if (basicBean.status.equals("true")) {
			if (ll_no_attention.getVisibility() == View.VISIBLE) {
				ll_no_attention.setVisibility(View.GONE);
			}
			ConcernAboutMeDTO concernAbout = GsonUtils.changeGsonToBean(result, ConcernAboutMeDTO.class);
			LogUtils.i(result);
			if (concernAbout != null) {
				if (concernAbout.getData() != null) {
					if (data != null) {
						// A refresh replaces all rows and a load-more appends them; both paths
						// copy entries into the same list instance the adapter holds.
						if (isRefresh) {
							data.clear();
							for (int i = 0; i < concernAbout.getData().size(); i++) {
								data.add(concernAbout.getData().get(i));
							}
						} else {
							for (int i = 0; i < concernAbout.getData().size(); i++) {
								data.add(concernAbout.getData().get(i));
							}
						}

						// The adapter is built on the first result and bound to the inner
						// ListView; later results only notify it.
						if (concernAboutMe1Adapter == null) {
							concernAboutMe1Adapter = new ConcernAboutMe1Adapter(context, data);
							lv_trade_details.getRefreshableView().setAdapter(concernAboutMe1Adapter);
						} else {
							concernAboutMe1Adapter.notifyDataSetChanged();

						}
					}
					lv_trade_details.onRefreshComplete();

				} else {
					lv_trade_details.onRefreshComplete();
				}
				// Set again on every result; it reads data at tap time, so it always sees the
				// latest rows.
				lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Positions count the list's header row, so position 1 maps to
						// data.get(0).
						MyApplication.getApplication().setCompanyName(data.get(position - 1).getTitle());
						LogUtils.e(data.get(position - 1).getId());
						Intent intent = new Intent();
						intent.putExtra("QRScan",data.get(position-1).getCollectId());
						intent.setClass(context, CompanyDetailsActivity.class);
						startActivity(intent);
					}
				});
			}
		} else {
			// On page 1 this shows the empty-favourites panel; on a later page it undoes the
			// advance, e.g. page 3 goes back to 2 so the next load-more asks for 3 again.
			if (page == 1) {
				ll_no_attention.setVisibility(View.VISIBLE);
			} else if (page > 1) {
				page = page - 1;
			}

		}

	}

	private void getData(final String url, final boolean isRefresh) {
		 load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
					// The blocking HUD is shown only for page-1 requests.
					if (page == 1) {
						SVProgressHUD.showWithStatus(context, getString(R.string.loading_dialog), SVProgressHUD.SVProgressHUDMaskType.Black);
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					SVProgressHUD.dismiss(context);
					LogUtils.i( "请求失败");
					// Only appends roll the page back; a failed refresh leaves page as it is.
					if (!isRefresh) {
						page = page - 1;
					}
					lv_trade_details.onRefreshComplete();

				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					SVProgressHUD.dismiss(context);
					processData(responseInfo.result,isRefresh);
					// Cached under the exact request URL after it is applied, so the next
					// assignData for that page can show it before the network returns.
					ACache.get(context).put(url, responseInfo.result);
				}
			});
	}

	@Override
	public void onResume() {
		super.onResume();
		// lv_trade_details is set only by a connected initView, so while the setup has only run
		// offline nothing is fetched here.
		if (lv_trade_details != null) {
			assignData(1);
		}
	}
}
