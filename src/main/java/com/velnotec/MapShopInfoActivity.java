/*
 * Shows one shop's detail screen, with its details, its coupon list, a photo pager and a favorite
 * toggle. Network calls run on background threads and report to the main thread through a Handler
 * keyed by message codes. The shop request posts 25 and the coupon request posts 1, and either may
 * finish first, so both cases re-check what has arrived. Favorite state is held in collectId,
 * which onResume refreshes (14) and the collect button adds or deletes (13 or 3). A scheduled
 * executor moves the photo pager every three seconds until onDestroy.
 */
package com.velnotec;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnotec.adapter.MapShopTAdapter;
import com.velnotec.adapter.ViewPagerInfoAdapter;
import com.velnotec.bean.EnterpriseDTO;
import com.velnotec.bean.MapShopBean;
import com.velnotec.bean.PhotoDTO;
import com.velnotec.http.CscClient;
import com.velnotec.http.ResponBean;
import com.velnotec.imageloader.ImageLoader;
import com.velnotec.member.LoginActivity;
import com.velnotec.util.DialogUtil;
import com.velnotec.util.ImageUrl;
import com.velnotec.util.PareJson;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.ToastUtil;
import com.velnotec.view.CircularImage;
import com.velnotec.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 地图商家
 */
public class MapShopInfoActivity extends BaseNoUserActivity {
	private Context context;
	private CircularImage img_circular;
	private TextView txt_name, txt_business_hours, txt_shopinfo, txt_toptitle,
			txt_preference, tvCall;
	private ListViewForScrollView listview;
	FrameLayout framlayout_viewpage;
	private ViewPager viewPager;
	private ViewPagerInfoAdapter viewPagerAdapter;
	/**
	 * Coupon rows shown by mapShopTAdapter, which is built on this same instance. It is only
	 * cleared and refilled on the main thread and is never reassigned, so the adapter keeps seeing
	 * the current data.
	 */
	private List<MapShopBean> list = new ArrayList<MapShopBean>();
	private ImageLoader imgLoader;
	private MapShopTAdapter mapShopTAdapter;
	private LinearLayout layout_here, layout_call, layout_collect;
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Pager position, written by ScrollTask on the executor thread and by MyPageChangeListener on
	 * the main thread.
	 */
	private int currentItem = 0;
	private List<ImageView> imageViews;
	/**
	 * Image keys for the pager. setImageUrl replaces this list before a new ViewPagerInfoAdapter
	 * is built from it.
	 */
	private ArrayList<String> stringList = new ArrayList<String>();
	private ImageView img_collect;
	private EnterpriseDTO enterpriseDTO;
	/**
	 * 企业收藏id
	 */
	private String enterpriseId, collectId;
	/* 开始 */
	private String start;
	/* 商家优惠状态 */
	private String status;
	/* 当前页 */
	private String pageCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_shop_info);
		context = this;

		initView();
		initData();
	}

	@Override
	protected void initData() {
		// Both requests start here and run at the same time. They read enterpriseId, which
		// widgetListener sets during initView, so initView must run first, as onCreate does.
		loadEnterpriseId();
		new Thread(new Runnable() {

			@Override
			public void run() {

				ResponBean responBean = CscClient.cscMapEnterpriseCoupon(
						enterpriseId, start, status, pageCount);
				Message msg = new Message();
				if (responBean.isTrue()) {

					final List<MapShopBean> data = PareJson.PJMapShopBean(responBean.getData());
					// The list is changed inside handler.post so that the adapter's data only
					// changes on the main thread. Message 1 is sent only when at least one coupon
					// came back.
					handler.post(new Runnable() {
						@Override
						public void run() {
							list.clear();
							list.addAll(data);
							if (list.size() > 0) {
								handler.sendEmptyMessage(1);
							}
						}
					});
				}
			}
		}).start();

	}

	@Override
	protected void initView() {
		// Fixed request parameters for the coupon query: start "0", status "a" and pageCount "2".
		start = "0";
		status = "a";
		pageCount = "2";
		imgLoader = new ImageLoader(context);
		txt_toptitle = (TextView) findViewById(R.id.top_title);
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
		img_circular = (CircularImage) findViewById(R.id.img_circular);
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_business_hours = (TextView) findViewById(R.id.txt_business_hours);
		txt_preference = (TextView) findViewById(R.id.txt_preference);
		listview = (ListViewForScrollView) findViewById(R.id.listview);
		txt_shopinfo = (TextView) findViewById(R.id.txt_shopinfo);
		framlayout_viewpage = (FrameLayout) findViewById(R.id.framlayout_viewpage);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		layout_here = (LinearLayout) findViewById(R.id.layout_here);
		layout_call = (LinearLayout) findViewById(R.id.layout_call);
		tvCall = (TextView) findViewById(R.id.txt_call);
		layout_collect = (LinearLayout) findViewById(R.id.layout_collect);
		img_collect = (ImageView) findViewById(R.id.imag_collect);
		widgetListener();
	}

	/**
	 * 控件点击事件
	 */
	private void widgetListener() {
		txt_toptitle.setText(R.string.map_shop_info_list);
		// Shop id from the launching intent, used by every request on this screen.
		enterpriseId = getIntent().getStringExtra("enterpriseId");
		layout_here.setOnClickListener(onClickListener);
		layout_collect.setOnClickListener(onClickListener);

		mapShopTAdapter = new MapShopTAdapter(context, list);
		listview.setAdapter(mapShopTAdapter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				Intent intent = new Intent();
				intent.setClass(context,
						SpecialDiscountDetailActivity.class);
				
				// arg2 is the row position, which indexes list directly because the adapter is
				// built on that list.
				intent.putExtra("couponId",list.get(arg2).getCouponid());
				startActivity(intent);
			}
		});

	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Clicks are ignored until the shop details have loaded into enterpriseDTO.
			if (enterpriseDTO != null) {
				switch (v.getId()) {
				case R.id.layout_here:
					if (!TextUtils.isEmpty(enterpriseDTO.getCoordinate())) {
						goWhere(context, MapActivity.class,
								enterpriseDTO.getCoordinate());
					}
					break;
				case R.id.layout_call:
					// Only reachable after handler case 1 has attached the listener, which it does
					// only when the phone is non-empty.
					callPhone(enterpriseDTO.getGuangEnterprise().getPhone(), "");
					break;
				case R.id.layout_collect:
					// When the user is logged in and collectId is empty, the shop is added to
					// favorites at once. When collectId is set, a confirm dialog runs Collect,
					// which then takes its delete branch. Logged-out users are sent to login.
					if (CscApp.userDTO.isLogin()) {
						if (TextUtils.isEmpty(collectId)) {
							Collect();
						} else {
							DialogUtil.showDeleteDailog(context,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											Collect();
											dialog.dismiss();
										}
									});
						}
					} else {

						toCustomActivity(context, LoginActivity.class);
					}

					break;

				default:
					break;
				}
			}

		}
	};

	private void Collect() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ResponBean responBean;
				Message msg = new Message();

				// The branch is chosen by collectId. A non-empty id deletes that favorite and
				// clears the id on success. An empty id adds the shop and stores the id the server
				// returns. Both branches send 13 on success and 3 on failure.
				if (!TextUtils.isEmpty(collectId)) {
					// 如果collectId不为空则说明可以进行删除
					ArrayList<String> favoriteIds = new ArrayList<String>();
					favoriteIds.add(collectId);
					responBean = CscClient.cscDeleteFavorites(favoriteIds,
							CscApp.userDTO.getMemberId());
					if (responBean.isTrue()) {
						// collectId is written on this worker thread, and the main thread reads it
						// afterwards when the message is handled.
						collectId = "";
						msg.what = 13;
						msg.obj = responBean.getMsg();
					} else {
						msg.what = 3;
						msg.obj = responBean.getMsg();
					}
				} else {
					// enterpriseDTO is non-null here because the click listener only acts once the
					// shop has loaded.
					responBean = CscClient
							.cscCollect(
									enterpriseId,
									"",
									CscApp.userDTO.getEvipName(),
									"",
									"",
									"",
									"2",
									enterpriseDTO.getGuangEnterprise()
											.getImagepicture(), "1",
									CscApp.userDTO.getMemberId());

					if (responBean.isTrue()) {
						collectId = PareJson.PJCollectSuccess(responBean
								.getData());
						msg.what = 13;
						msg.obj = responBean.getMsg();
					} else {
						collectId = "";
						msg.what = 3;
						msg.obj = responBean.getMsg();
					}
				}

				handler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	public void onResume() {
		// The favorite state is re-queried on every resume, so it is current again after the user
		// returns from LoginActivity.
		cscFindFavoriteId();
		super.onResume();
	}

	private void cscFindFavoriteId() {
		if (CscApp.userDTO.isLogin()) {
			new Thread(new Runnable() {

				@Override
				public void run() {

					Message msg = new Message();

					ResponBean responBean = CscClient.cscFindFavoriteId(
							enterpriseId, CscApp.userDTO.getMemberId());
					// On failure no message is sent, so the collect icon keeps its previous state.
					if (responBean.isTrue()) {

						collectId = PareJson.PJCollectSuccess(responBean
								.getData());
						msg.what = 14;
						handler.sendMessage(msg);
					}

				}

			}).start();

		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Every message, including 3 from a failed shop load, closes the loading dialog that
			// loadEnterpriseId opened.
			ProgressDialogUtil.dismissCustomDialog();
			switch (msg.what) {

			// This case is the only place layout_call gets its click listener, so the call button
			// is set up only once both the coupons and the shop have arrived.
			case 1:
				txt_preference.setVisibility(View.VISIBLE);
				// Coupons may come before the shop; its phone is set up when message 25 arrives.
				if (enterpriseDTO == null) {
					mapShopTAdapter.notifyDataSetChanged();
					break;
				}

				// With no phone number the dial icon shows its normal drawable and the layout is
				// made non-clickable. Otherwise it shows the pressed drawable and gets the shared
				// listener.
				if (TextUtils.isEmpty(enterpriseDTO.getGuangEnterprise()
						.getPhone())) {
					tvCall.setCompoundDrawablesWithIntrinsicBounds(
							getResources().getDrawable(
									R.drawable.store_dial_normal), null, null,
							null);
					layout_call.setClickable(false);
				} else {
					tvCall.setCompoundDrawablesWithIntrinsicBounds(
							getResources().getDrawable(
									R.drawable.store_dial_press), null, null,
							null);
					layout_call.setOnClickListener(onClickListener);
				}
				mapShopTAdapter.notifyDataSetChanged();
				break;
			case 3:
				ToastUtil.showToast(context, "删除收藏失败");
				break;
			case 13:
				setCollectStatus();
				ToastUtil.showToast(context, msg.obj.toString());
				break;
			case 14:
				setCollectStatus();
				break;
			// Example: coupons arrive first, and case 1 only refreshes the list because
			// enterpriseDTO is still null. Then 25 arrives and fills the header, and since list is
			// non-empty it re-sends 1 so the call button is configured.
			case 25:
				setdataView();
				if (!list.isEmpty()) {
					handler.sendEmptyMessage(1);
				}
				break;
			default:
				break;
			}
		};

	};

	private void setPagerImage(List<PhotoDTO> mListPads) {
		// The pager and shop-info label are shown only when the shop has photos. The auto-scroll
		// starts after 1 second and repeats every 3 seconds.
		if (mListPads.size() > 0) {
			txt_shopinfo.setVisibility(View.VISIBLE);
			framlayout_viewpage.setVisibility(View.VISIBLE);
			setImageUrl(mListPads);
			setDots();
			setImageViews();
			viewPagerAdapter = new ViewPagerInfoAdapter(stringList, imageViews);
			viewPager.setAdapter(viewPagerAdapter);
			viewPager.setOnPageChangeListener(new MyPageChangeListener());
			scheduledExecutorService = Executors
					.newSingleThreadScheduledExecutor();
			scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 3,
					TimeUnit.SECONDS);

		}

	}

	private void loadEnterpriseId() {
		ProgressDialogUtil.showCustomDialog(context, null, true, true);

		new Thread(new Runnable() {

			@Override
			public void run() {

				// Fetches the shop by enterpriseId. The parsed result is stored in the field
				// before 25 is sent, so the main thread can read it.
				ResponBean responBean = CscClient.cscCouponFindEnterpriseSingle(
						enterpriseId, "ANDROID");
				Message msg = new Message();
				if (responBean.isTrue()) {
					enterpriseDTO = PareJson.PJEnterpriseDTO(responBean
							.getData());
					msg.what = 25;

				} else {
					msg.what = 3;
					msg.obj = responBean.getMsg();
				}
				handler.sendMessage(msg);

			}
		}).start();

	}

	private void setCollectStatus() {

		if (!TextUtils.isEmpty(collectId)) {
			img_collect.setSelected(true);
		} else {
			img_collect.setSelected(false);
		}
	}

	private void setdataView() {
		// Only the avatar and name depend on getGuangEnterprise. The lines below use enterpriseDTO
		// directly.
		if (enterpriseDTO != null
				&& enterpriseDTO.getGuangEnterprise() != null) {

			imgLoader.DisplayImage(ImageUrl.getPhoto(enterpriseDTO
					.getGuangEnterprise().getImagepicture()), img_circular);
			txt_name.setText(enterpriseDTO.getGuangEnterprise().getName());
		}

		txt_business_hours.setText("营业时间： "
				+ isTextnull(enterpriseDTO.getBusinessTime()));

		if (!TextUtils.isEmpty(enterpriseDTO.getCoordinate())) {
			layout_here.setClickable(true);
		}

		setPagerImage(enterpriseDTO.getPhotos());

	}

	/**
	 * 判断字符串是否为空，设置空字符显示
	 */
	private String isTextnull(String setStr) {
		// Turns a null or empty value into "", so the business-hours line never shows "null".
		return TextUtils.isEmpty(setStr) ? "" : setStr;
	}

	private void setImageUrl(List<PhotoDTO> imagelist) {
		// Builds a fresh list instead of appending, so keys from an earlier call are not kept.
		stringList = new ArrayList<String>();
		for (PhotoDTO photoDTO : imagelist) {
			stringList.add(photoDTO.getImgKey());
		}

	}

	private void setDots() {

	}

	/**
	 * 设置控件imageview
	 */
	private void setImageViews() {
		// Builds one ImageView per key, in the same order, so pager page i shows
		// stringList.get(i).
		imageViews = new ArrayList<ImageView>();
		ImageLoader imgLoader = new ImageLoader(context);

		for (int i = 0; i < stringList.size(); i++) {
			ImageView mImageView = new ImageView(context);
			imgLoader
					.DisplayImage(ImageUrl.getPhoto(stringList.get(i)), mImageView);
			mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(mImageView);

		}
	}

	@Override
	public void onStop() {

		super.onStop();
	}

	@Override
	public void onDestroy() {
		// The executor exists only if photos were shown, so it is null-checked. shutdownNow stops
		// further scroll ticks after the Activity is gone.
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdownNow();
		}
		super.onDestroy();
	}

	// 每隔规定的时间执行ScrollTask
	private class ScrollTask implements Runnable {

		public void run() {
			synchronized (viewPager) {

				// Example: with 3 images and currentItem 2, (2 + 1) % 3 gives 0, so the pager
				// wraps to the first page. imageViews is non-empty because the task is only
				// scheduled when there are photos.
				currentItem = (currentItem + 1) % imageViews.size(); // 由于索引从0开始,为了达到图片的循环显示,因此需要取余
				// The page change is handed to handlerimg because this code runs on the executor
				// thread, not the UI thread.
				handlerimg.obtainMessage().sendToTarget();
			}
		}
	}

	private Handler handlerimg = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Runs on the main thread and shows the page index that ScrollTask last computed.
			viewPager.setCurrentItem(currentItem);
		};
	};

	// ViewPager的监听器,当ViewPager的中的页面改变

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		private int oldPosition = 0;

		public void onPageSelected(int position) {
			// A manual swipe updates currentItem, so the next automatic tick continues from the
			// page the user is viewing.
			currentItem = position;

			stringList.size();

			oldPosition = position;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

	}

}
