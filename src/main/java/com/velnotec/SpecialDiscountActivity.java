/*
 * Shows a coupon home page: a grid of topic ads in a list header and a pull-to-refresh list of
 * recommended coupons below it. onResume calls initData → initDataByPageIndex → initAdapter, so
 * both lists are fetched again each time the screen comes to the front. initAdapter starts two
 * worker threads, one per request, and each sends its response fields to handler in a Bundle (what
 * 2 for ads, what 1 for coupons). The handler then builds new adapters on the main thread; the two
 * replies may arrive in either order. The click methods at the end open the coupon list for a
 * category.
 */
package com.velnotec;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnotec.adapter.CouponAdAdapter;
import com.velnotec.adapter.GoodsAdapter;
import com.velnotec.bean.AdDTO;
import com.velnotec.bean.RecommendCouponDTO;
import com.velnotec.http.CscClient;
import com.velnotec.http.ResponBean;
import com.velnotec.util.PareJson;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.ToastUtil;
import com.velnotec.view.RTPullListView;

import java.util.ArrayList;
import java.util.List;

public class SpecialDiscountActivity extends BaseNoUserActivity {

	private Context context;
	private RTPullListView listView = null;

	private LinearLayout adCoupon;// 广告专题
	private List<AdDTO> adList;
	private GridView gv;
	private CouponAdAdapter couponAdAdapter;

	private GoodsAdapter adapter;
	private LayoutInflater inflater;
	private List<RecommendCouponDTO> dataList;
	/**
	 * Location code sent with both the ad request and the recommendation request.
	 */
	private static final String LOCATION = "COUPON";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special_discount);
		// The dialog is only shown here, so reloads on later resumes or pull refreshes run without
		// it; the first reply to reach handler closes it.
		ProgressDialogUtil.showCustomDialog(this, "", true, true);
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
	}

	@Override
	protected void initView() {
		context = this;
		((TextView) (findViewById(R.id.top_title))).setText(getResources()
				.getString(R.string.main_btn_life));
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
		listView = (RTPullListView) findViewById(R.id.list_view);
		initListView();
	}

	@Override
	protected void initData() {
		initDataByPageIndex();
	}

	private void initListView() {

		inflater = LayoutInflater.from(this);
		View headerView = inflater.inflate(
				R.layout.layout_special_discount_top, null);
		// The header is not selectable, and its ad area stays hidden until an ad reply brings
		// data.
		listView.addHeaderView(headerView, null, false);
		adCoupon = (LinearLayout) headerView.findViewById(R.id.layout_event);
		adCoupon.setVisibility(View.GONE);
		gv = (GridView) headerView.findViewById(R.id.specialcoupon);

		listView.setonRefreshListener(new RTPullListView.OnRefreshListener() {
			public void onRefresh() {
				refresh();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.e("SpecialDiscountActivity", "脚标:" + position);
				Intent intent = new Intent(SpecialDiscountActivity.this,
						SpecialDiscountDetailActivity.class);
				intent.putExtra("couponId",
						dataList.get(position - 2).getCouponid());
				Log.e("优惠券首页", "couponId:"
						+ dataList.get(position - 2).getCouponid());
				startActivity(intent);
			}
		});
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.e("SpecialDiscountActivity", "点击专题广告了:"
						+ adList.get(position).getUrl() + "位置:" + position);
				Intent intent = new Intent(SpecialDiscountActivity.this,
						WebActivity.class);
				// The grid position indexes adList directly, because the grid adapter was built
				// from the image keys in adList order.
				intent.putExtra("url", adList.get(position).getUrl());
				startActivity(intent);
			}
		});
	}

	/**
	 * 加载专题广告和推荐优惠券
	 */
	private void initAdapter() {
		// Ends the pull-to-refresh state as soon as the requests start, not when their data
		// arrives.
		listView.onRefreshComplete();

		new Thread(new Runnable() {
			public void run() {
				ResponBean responBean = CscClient.cscCouponFindAd(LOCATION,
						"ANDROID");

				Message msg = new Message();
				// The response is copied into a Bundle so the main thread gets plain strings; an
				// empty or missing "data" makes the handler show "msg" as a toast instead.
				Bundle ad = new Bundle();
				ad.putString("data", responBean.getData());
				ad.putString("msg", responBean.getMsg());
				ad.putString("status", responBean.getStatus());
				msg.setData(ad);
				msg.what = 2;
				handler.sendMessage(msg);
			}
		}).start();

		new Thread(new Runnable() {

			@Override
			public void run() {
				ResponBean responBean = CscClient.cscCouponFindRecommend(LOCATION);
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("data", responBean.getData());
				b.putString("msg", responBean.getMsg());
				b.putString("status", responBean.getStatus());
				msg.setData(b);
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}).start();

	}

	/**
	 * Empties the coupon list and redraws it before reloading both lists. While dataList is still
	 * null, because no coupon reply has been handled yet, a pull does not reload anything.
	 */
	private void refresh() {
		if (dataList != null) {
			dataList.removeAll(dataList);
			adapter.notifyDataSetChanged();
			initDataByPageIndex();
		}
	}

	private void initDataByPageIndex() {
		initAdapter();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ProgressDialogUtil.dismissCustomDialog();
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:

				Bundle bundle = msg.getData();
				if (bundle != null) {
					String data = bundle.getString("data");
					if (data != null && !"".equals(data)) {
						dataList = PareJson.jCoupon(data);

						// Each reply builds a new adapter over the newly parsed list, so dataList
						// and the adapter always refer to the same list.
						adapter = new GoodsAdapter(SpecialDiscountActivity.this,
								dataList);
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					} else {
						ToastUtil.showToast(SpecialDiscountActivity.this,
								bundle.getString("msg"));
					}

				}

				break;
			case 2:
				Bundle ad = msg.getData();
				if (ad != null) {
					String data = ad.getString("data");
					if (data != null && !"".equals(data)) {
						adCoupon.setVisibility(View.VISIBLE);
						adList = PareJson.jAd(data);

						List<String> imgkeys = new ArrayList<String>();
						// Only an ad list of exactly five entries is cut, to four, by dropping the
						// last one; longer or shorter lists are kept as they are.
						if (adList.size() == 5) {
							adList.remove(4);
						}
						for (AdDTO adDTO : adList) {
							imgkeys.add(adDTO.getImgKey());
						}
						// context is set in initView, which runs before any request starts, so it
						// is never null here.
						couponAdAdapter = new CouponAdAdapter(imgkeys, context);
						gv.setAdapter(couponAdAdapter);
						couponAdAdapter.notifyDataSetChanged();
					} else {
						ToastUtil.showToast(SpecialDiscountActivity.this,
								ad.getString("msg"));
					}
				}

				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onBackClick(View view) {
		finish();
	}

	/**
	 * Each category button opens SpecialDiscountListActivity with a display title and a category
	 * id; this method and the three below differ only in those two extras.
	 */
	public void onFoodClick(View v) {
		Intent intent = new Intent(SpecialDiscountActivity.this,
				SpecialDiscountListActivity.class);
		intent.putExtra("title", "餐饮");
		intent.putExtra("categoryId", "9bb2d61f-3389-4758-ac2a-909d871121ef");
		startActivity(intent);
	}

	public void onHotelClick(View v) {
		Intent intent = new Intent(SpecialDiscountActivity.this,
				SpecialDiscountListActivity.class);
		intent.putExtra("title", "酒店");
		intent.putExtra("categoryId", "4eb59ee7-b802-48ab-9842-6f75024b9b3b");
		startActivity(intent);
	}

	public void onEntertainmentClick(View v) {
		Intent intent = new Intent(SpecialDiscountActivity.this,
				SpecialDiscountListActivity.class);
		intent.putExtra("title", "休闲娱乐");
		intent.putExtra("categoryId", "e1ac1018-48eb-4b07-9e3d-89fdb5a69dbd");
		startActivity(intent);
	}

	public void onMoreClick(View v) {
		Intent intent = new Intent(SpecialDiscountActivity.this,
				SpecialDiscountListActivity.class);
		intent.putExtra("title", "更多");
		// "更多" passes an empty categoryId instead of an id.
		intent.putExtra("categoryId", "");
		startActivity(intent);
	}

}
