/*
 * Shows the detail page of one product. It reads the product id, the seller's member id, a shop
 * URL and a "from" tag from the launching Intent, then loads the product on a worker thread and
 * renders it on the main thread through mHandler. Network calls each run on a new Thread and
 * report back by posting a Message whose what code tells mHandler which views to update. The state
 * shared across threads is productInfo, collectId and validdays: workers write them and handler
 * code reads them after the matching message arrives. The bottom bar and the top menu offer
 * favorite toggling, an inquiry dialog, calling, opening the shop, map navigation and sharing.
 * onResume refreshes the favorite status each time the page returns to the foreground.
 */
package com.velnotec;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.velnotec.adapter.ViewPagerInfoAdapter;
import com.velnotec.bean.ProductDtoExt;
import com.velnotec.bean.ProductInfoBean;
import com.velnotec.http.CscClient;
import com.velnotec.http.CscClientPost;
import com.velnotec.http.ResponBean;
import com.velnotec.imageloader.ImageLoader;
import com.velnotec.member.LoginActivity;
import com.velnotec.util.CheckMobileAndEmail;
import com.velnotec.util.DialogUtil;
import com.velnotec.util.ImageUrl;
import com.velnotec.util.ImageUtil;
import com.velnotec.util.MyScrollView;
import com.velnotec.util.PareJson;
import com.velnotec.util.ResponseCode;
import com.velnotec.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchDetailActivity extends BaseNoUserActivity implements
		OnClickListener {

	/**
	 * Message what codes that mHandler switches on, together with ResponseCode.SHARE_SUCCESS and
	 * SHARE_FALSE. All of them must stay distinct, because duplicate case labels would not
	 * compile. FALSE messages carry the server's message text in obj.
	 */
	private static final int FALSE = 1;
	private static final int SUCCESS_DATA = 0;
	private static final int SUCCESS_DELETE = 3;
	private static final int SUCCESS_COLLECT = 2;
	private static final int SUCCESS_COLLECT_STATUCS = 4;
	private static final int SUCCES_INQUIRY = 5;
	private final int SUCCESS_SEARCH = 6;
	private final int SUCCESS_QCODE = 7;
	private ImageView ivGoWhere, ivShare, ivCollect;
	private LinearLayout llInquiry, llPhone, llWinport, llDots, llBottom,
			llCollect, llShare, llMoreFunction;
	private RelativeLayout rlWhere, rlTop;
	private Context context;
	private TextView tvDescription, tvPrice, tvMinBuy, tvPosition, tvSupply,
			tvSupplyNum, tvInfo, tvCompanyName;
	/**
	 * Built by setImageViews with one view per entry of imageUrls, in the same order; both lists
	 * are handed together to ViewPagerInfoAdapter.
	 */
	private List<ImageView> imageViews;
	private ViewPager viewPager;
	// 图片集合（只保存url）
	private ArrayList<String> imageUrls = new ArrayList<String>();
	/**
	 * Holds one page indicator per image URL. It is filled only when there are two or more images,
	 * so MyPageChangeListener touches it only under that same condition.
	 */
	private ImageView[] dots;
	/**
	 * memberId is the seller's id and blocks inquiring on your own product. collectId is the
	 * favorite record id: non-empty means favorited, which sets the star icon and makes Collect
	 * delete rather than add.
	 */
	private String memberId, productId, collectId, shopUrl, from;
	// 当前索引
	private int currentItem = 0;
	private ViewPagerInfoAdapter viewPagerAdapter;
	/**
	 * Created during construction, so it runs on the main thread; any message simply moves the
	 * pager to currentItem, whatever the message holds.
	 */
	private Handler handlerimg = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(currentItem);
		}
	};
	/**
	 * Both product holders start non-null. Most actions use productInfo when it is non-null and
	 * fall back to productInfoBean otherwise; initData's worker replaces productInfo with the
	 * parsed result.
	 */
	private ProductInfoBean productInfoBean = new ProductInfoBean();
	private ProductDtoExt productInfo = new ProductDtoExt();
	private MyScrollView myScrollView;
	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, which looks up every view in it.
		setContentView(R.layout.activity_search_detail);
		context = this;
		initView();

	}

	@Override
	protected void initView() {
		// These extras drive the load. A null or empty "from", or "searchList", uses
		// cscGetProductDetail; any other value uses the QR code lookup with shopUrl.
		productId = getIntent().getStringExtra("productId");
		// 卖家的会员ID
		memberId = getIntent().getStringExtra("memberId");

		shopUrl = getIntent().getStringExtra("shopUrl");

		from = getIntent().getStringExtra("from");

		((TextView) findViewById(R.id.top_title))
				.setText(getString(R.string.activity_product_title));
		findViewById(R.id.top_user_img).setBackgroundResource(
				R.drawable.btn_top_more);
		tvDescription = (TextView) findViewById(R.id.product_txt_description);
		tvPrice = (TextView) findViewById(R.id.product_price);
		tvMinBuy = (TextView) findViewById(R.id.product_min_buy);

		llShare = (LinearLayout) findViewById(R.id.ll_share);
		llCollect = (LinearLayout) findViewById(R.id.ll_collect);
		tvPosition = (TextView) findViewById(R.id.product_position);
		tvSupply = (TextView) findViewById(R.id.product_supply);
		tvSupplyNum = (TextView) findViewById(R.id.txt_supply_num);
		tvInfo = (TextView) findViewById(R.id.product_info);
		rlWhere = (RelativeLayout) findViewById(R.id.layout_where);
		ivGoWhere = (ImageView) findViewById(R.id.iv_go_where);
		llDots = (LinearLayout) findViewById(R.id.dots_area);
		llBottom = (LinearLayout) findViewById(R.id.layout_bottom);
		llInquiry = (LinearLayout) llBottom.findViewById(R.id.layout_inquiry);
		llPhone = (LinearLayout) llBottom.findViewById(R.id.layout_phone);
		llWinport = (LinearLayout) llBottom.findViewById(R.id.layout_winport);
		viewPager = (ViewPager) findViewById(R.id.vp);
		myScrollView = (MyScrollView) findViewById(R.id.myscroolview);
		rlTop = (RelativeLayout) findViewById(R.id.top_area);
		// Sizes the pager to the screen width while keeping the 720x540 ratio. For example, a
		// width of 1080 gives a scale of 1.5 and a height of 810, and a width of 480 gives a
		// height of 360.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int widthPixel = dm.widthPixels;
		int heightPixel = dm.heightPixels;
		int width = 720;
		int height = 540;
		if (widthPixel != 720) {
			float scale = (float) ((widthPixel * 1.0) / 720);
			width = widthPixel;
			height = (int) (height * scale);
		}
		// The cast requires the pager's parent to be a FrameLayout; any other parent throws
		// ClassCastException here.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		viewPager.setLayoutParams(layoutParams);
		// Kept so that setImageViews can give every page image exactly the pager's size.
		viewPagerWidth = layoutParams.width;
		viewPagerHeight = layoutParams.height;
		tvCompanyName = (TextView) findViewById(R.id.tv_company_name);
		llMoreFunction = (LinearLayout) findViewById(R.id.layout_more);

		RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) llMoreFunction
				.getLayoutParams();
		// Right margin is ImageUtil.getPixels(this, 18) plus 20 pixels; the negative top margin
		// pulls the popup menu upward.
		int marginRight = ImageUtil.getPixels(this, 18) + 20;
		int marginTop = -(ImageUtil.getPixels(this, 1) + 12);
		lParams.setMargins(0, marginTop, marginRight, 0);

		llMoreFunction.setLayoutParams(lParams);
		ivShare = (ImageView) findViewById(R.id.iv_share);
		ivCollect = (ImageView) findViewById(R.id.iv_collect);
		webView = (WebView) findViewById(R.id.webview);

		// initData only starts a worker and returns at once. The views are filled later, when its
		// message reaches mHandler.
		initData();

		// collectId has not been fetched yet at this point, so the star starts in its normal state
		// until onResume's lookup posts SUCCESS_COLLECT_STATUCS.
		setCollectStatus();
		widgetListener();

	}

	@Override
	protected void initData() {
		// Runs the network call off the main thread and always posts exactly one message: a load
		// code on success, or FALSE with the server message on failure.
		new Thread(new Runnable() {

			@Override
			public void run() {
				ResponBean responBean;
				Message msg = new Message();
				if (!TextUtils.isEmpty(from)) {
					if ("searchList".equals(from)) {
						responBean = CscClient.cscGetProductDetail(productId);
					} else {
						responBean = CscClient.cscQRCodeProductInfo(shopUrl,
								productId, "Y");
					}
				} else {
					responBean = CscClient.cscGetProductDetail(productId);
				}

				// Every success path parses the data the same way and differs only in the what
				// code. For example, from "QRCode" uses the QR lookup and posts SUCCESS_QCODE,
				// while any other non-search tag also uses the QR lookup but posts SUCCESS_DATA.
				if (responBean.isTrue()) {
					if ("searchList".equals(from)) {
						productInfo = PareJson
								.pjSearchProductDetails(responBean.getData()
										.toString());
						msg.what = SUCCESS_SEARCH;
					} else if ("QRCode".equals(from)) {
						productInfo = PareJson
								.pjSearchProductDetails(responBean.getData()
										.toString());
						msg.what = SUCCESS_QCODE;
					} else {
						productInfo = PareJson
								.pjSearchProductDetails(responBean.getData()
										.toString());
						msg.what = SUCCESS_DATA;
					}

				} else {
					msg.what = FALSE;
					msg.obj = responBean.getMsg();
				}

				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Routes all bottom-bar and header clicks to onClick.
	 */
	private void widgetListener() {

		llCollect.setOnClickListener(this);
		llShare.setOnClickListener(this);
		llInquiry.setOnClickListener(this);
		llPhone.setOnClickListener(this);
		llWinport.setOnClickListener(this);
		rlWhere.setOnClickListener(this);
		ivGoWhere.setOnClickListener(this);
		// Placed after setOnClickListener, because that call makes the view clickable. The shop
		// entry stays inert until the product is rendered and the clickable flag is set back to
		// true.
		llWinport.setClickable(false);

		// The first tap on the header goes through onClick, which then replaces this listener with
		// the double-tap handler.
		rlTop.setOnClickListener(this);

	}

	/**
	 * 设置点点
	 */
	private void setDots() {
		// The array is sized to the URL count even when it is zero or one; only with two or more
		// images are indicators created and appended to llDots, and the first one is marked
		// selected to match page 0.
		dots = new ImageView[imageUrls.size()];
		if (imageUrls.size() > 1) {

			// 根据图片的个数生成相应数量的点点
			for (int i = 0; i < imageUrls.size(); i++) {
				dots[i] = new ImageView(context);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(5, 0, 5, 0);
				dots[i].setLayoutParams(lp);
				dots[i].setBackgroundResource(R.drawable.pic_point_1);
				llDots.addView(dots[i]);
			}

			// 设置第一个选中显示
			dots[0].setBackgroundResource(R.drawable.pic_point_2);
		}
	}

	private int viewPagerWidth = 0;
	private int viewPagerHeight = 0;

	/**
	 * 设置imageview
	 */
	private void setImageViews() {

		// One ImageView per URL, cropped to fill the pager-sized frame. ImageLoader.DisplayImage
		// fills it from the thumbnail URL that ImageUrl.getThumbsUrl builds.
		imageViews = new ArrayList<ImageView>();
		ImageLoader imageLoader = new ImageLoader(context);
		for (int i = 0; i < imageUrls.size(); i++) {
			ImageView imageView = new ImageView(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					viewPagerWidth, viewPagerHeight);
			imageView.setLayoutParams(lp);
			imageView.setScaleType(ScaleType.CENTER_CROP);

			String url = ImageUrl.getThumbsUrl(imageUrls.get(i), "4");
			imageLoader.DisplayImage(url, imageView);
			imageViews.add(imageView);
		}
	}

	/**
	 * 设置图片
	 */
	private void setImageUrl() {
		// Adds pic1 to pic4 in order, so page order and dot order follow the picture numbering.
		setImageUrl(productInfoBean.getProductDtoExt().getPic1());
		setImageUrl(productInfoBean.getProductDtoExt().getPic2());
		setImageUrl(productInfoBean.getProductDtoExt().getPic3());
		setImageUrl(productInfoBean.getProductDtoExt().getPic4());
	}

	/**
	 * 添加非空的图片地址
	 */
	private void setImageUrl(String url) {
		// Null or empty URLs are skipped, so the page count is the number of non-empty pictures;
		// duplicate URLs are kept.
		if (!TextUtils.isEmpty(url)) {
			imageUrls.add(url);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_area:
			// mHits keeps the last two tap times. Each tap shifts the array left and records the
			// current time; if the older tap is within 500 ms, the page scrolls to the top. For
			// example, taps at 1000 and 1300 ms give 1000 >= 800 and scroll; taps at 1000 and 1700
			// do not.
			final long[] mHits = new long[2];
			rlTop.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Shifts the older time into slot 0 before the newest time is written to slot
					// 1.
					System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
					mHits[mHits.length - 1] = SystemClock.uptimeMillis();
					if (mHits[0] >= (SystemClock.uptimeMillis() - 500)) {
						myScrollView.scrollTo(0, 0);
					}
				}
			});

			break;
		case R.id.layout_where:
		case R.id.iv_go_where:
			// Navigation is offered only when the loaded product has both coordinates; the
			// target is "longitude,latitude".
			if (productInfo != null ? (!TextUtils.isEmpty(productInfo.getLatitude())
					&& !TextUtils.isEmpty(productInfo.getLongitude()))
					: (!TextUtils.isEmpty(productInfoBean.getLat())
							&& !TextUtils.isEmpty(productInfoBean.getLng()))) {
				String where = "";
				if (productInfo != null) {
					where = productInfo.getLongitude() + ","
							+ productInfo.getLatitude();
				} else {
					where = productInfoBean.getLng() + ","
							+ productInfoBean.getLat();
				}
				if (!TextUtils.isEmpty(where)) {
					// The pair is passed to MapActivity through goWhere; for example, longitude
					// 120.1 and latitude 30.2 give "120.1,30.2".
					goWhere(context, MapActivity.class, where);
				}
			}
			break;
		case R.id.ll_share:
			// Hides the popup menu first, so the share sheet opens over a closed menu.
			llMoreFunction.setVisibility(View.GONE);
			// 分享
			showShare(context, "", "", "", new PlatformActionListener() {

				// The share callbacks only post messages, and mHandler shows the toast on the main
				// thread; a cancel posts nothing, so it stays silent.
				@Override
				public void onError(Platform platform, int action, Throwable throwable) {
					throwable.printStackTrace();
					Message msg = new Message();
					msg.what = ResponseCode.SHARE_FALSE;
					msg.obj = platform.getName();
					mHandler.sendMessage(msg);
				}

				@Override
				public void onComplete(Platform platform, int action,
						HashMap<String, Object> result) {
					Message msg = new Message();
					msg.what = ResponseCode.SHARE_SUCCESS;
					msg.obj = platform.getName();
					mHandler.sendMessage(msg);
				}

				@Override
				public void onCancel(Platform platform, int action) {

				}
			});

			break;
		case R.id.ll_collect:
			// Not logged in leads to the login screen. With no collectId the product is added at
			// once; with one, the user must confirm in a dialog before Collect deletes the
			// favorite.
			llMoreFunction.setVisibility(View.GONE);
			// 收藏
			if (CscApp.userDTO.isLogin()) {
				if (TextUtils.isEmpty(collectId)) {
					Collect();
				} else {
					DialogInterface.OnClickListener listener = new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Collect();
							dialog.dismiss();
						}
					};
					DialogUtil.showDeleteDailog(context, listener);
				}
			} else {
				toLoginActivity();
			}
			break;
		case R.id.layout_inquiry:
			// 询盘
			if (CscApp.userDTO.isLogin()) {
				// A null memberId from the Intent makes equals return false, so the dialog still
				// opens.
				if (CscApp.userDTO.getMemberId().equals(memberId)) {
					ToastUtil.showToast(context, R.string.activity_inqury_you);
				} else {
					showInquiryDialog();
				}

			} else {
				toLoginActivity();
			}
			break;
		case R.id.layout_phone:
			// 电话
			if (productInfo != null) {
				// Uses the loaded product's mobile and phone; the bean's mobile and telephone are
				// used only when productInfo is null.
				callPhone(productInfo.getMobile(), productInfo.getPhone());
			} else {
				callPhone(productInfoBean.getMobile(),
						productInfoBean.getTelephone());
			}
			break;
		case R.id.layout_winport:
			// 进入店铺
			toStore();
			break;
		}

	}

	/**
	 * Opens the login screen; onResume then reloads the favorite status when the user comes back.
	 */
	private void toLoginActivity() {
		Intent intent = new Intent();
		intent.setClass(context, LoginActivity.class);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		// Runs on every resume, including the return from login, so the star reflects the server's
		// current favorite record.
		cscFindFavoriteId();
		super.onResume();
	}

	/**
	 * 进入店铺
	 */
	private void toStore() {
		// Shows the toast and stops only when both product holders are null.
		if (productInfo != null || productInfoBean != null) {

		} else {
			ToastUtil.showToast(this, "该商家暂未开通旺铺！");
			return;
		}
		// The shop receives the seller's member id, mobile and telephone. The productInfo path
		// keeps this page open, while the bean path also finishes it; when neither has a member
		// id, nothing happens.
		if (productInfo != null && !TextUtils.isEmpty(productInfo.getMemberid())) {
			Intent intent = new Intent();
			intent.putExtra("memberid", productInfo.getMemberid());
			intent.putExtra("mobile", productInfo.getMobile());
			intent.putExtra("telephone", productInfo.getPhone());
			intent.setClass(context, ShopActivity.class);
			startActivity(intent);
		} else if (productInfoBean != null
				&& productInfoBean.getProductDtoExt() != null
				&& !TextUtils.isEmpty(productInfoBean.getProductDtoExt()
						.getMemberid())) {
			Intent intent = new Intent();
			intent.putExtra("memberid", productInfoBean.getProductDtoExt()
					.getMemberid());
			intent.putExtra("mobile", productInfoBean.getMobile());
			intent.putExtra("telephone", productInfoBean.getTelephone());
			intent.setClass(context, ShopActivity.class);
			startActivity(intent);
			finish();
		}

	}

	/**
	 * Toggles the favorite on a worker thread, choosing delete or add from collectId, and reports
	 * through mHandler. collectId is written here off the main thread and read by setCollectStatus
	 * after the message arrives.
	 */
	private void Collect() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				ResponBean responBean = new ResponBean();
				// Delete path: sends a single-id list and clears collectId on success, so the star
				// switches back to normal.
				if (!TextUtils.isEmpty(collectId)) {
					ArrayList<String> favoriteIds = new ArrayList<String>();
					favoriteIds.add(collectId);
					responBean = CscClient.cscDeleteFavorites(favoriteIds,
							CscApp.userDTO.getMemberId());
					if (responBean.isTrue()) {
						collectId = "";
						msg.what = SUCCESS_DELETE;
						msg.obj = responBean.getMsg();
					} else {
						msg.what = FALSE;
						msg.obj = responBean.getMsg();
					}
				} else {
					// Add path: sends the product's id, title, price, speak flag and first picture
					// together with the user's name and member id.
					if (productInfo != null) {
						responBean = CscClient.cscCollect(productInfo.getId(),
								productInfo.getTitle(), CscApp.userDTO
										.getEvipName(),
								productInfo.getPrice(),
								productInfo.getSpeak(), productInfo.getPic1(),
								"1", "", "1", CscApp.userDTO.getMemberId());
					} else {
						if (productInfoBean != null
								&& productInfoBean.getProductDtoExt() != null
								&& !TextUtils.isEmpty(productInfoBean
										.getProductDtoExt().getMemberid())) {
							responBean = CscClient.cscCollect(
									productInfoBean.getProductDtoExt().getId(),
									productInfoBean.getProductDtoExt()
											.getTitle(),
									CscApp.userDTO.getEvipName(),
									productInfoBean.getProductDtoExt()
											.getPrice(),
									productInfoBean.getProductDtoExt()
											.getSpeak(),
									productInfoBean.getProductDtoExt()
											.getPic1(),
									"1", "", "1", CscApp.userDTO.getMemberId());
						}
					}

					// On success the new favorite id is parsed from the response data; on failure
					// collectId is reset to empty, so the star shows as not favorited.
					if (responBean.isTrue()) {
						collectId = PareJson.PJCollectSuccess(responBean
								.getData());
						msg.what = SUCCESS_COLLECT;
						msg.obj = responBean.getMsg();
					} else {
						collectId = "";
						msg.what = FALSE;
						msg.obj = responBean.getMsg();
					}
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Shared between the validity selector and the submit thread, and read when the thread runs.
	 * Its default of "30" matches the option preselected in the dialog.
	 */
	String validdays = "30";

	/**
	 * 询盘提示框
	 */
	private void showInquiryDialog() {
		// A new dialog is inflated on each call, so earlier input is not kept; the phone field is
		// prefilled from the logged-in user.
		final Dialog dialog = new Dialog(context, R.style.dialog);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.dialog_inquiry, null);
		dialog.setContentView(layout);
		final EditText editText_phone = (EditText) layout
				.findViewById(R.id.dialog_inquiry_phone);
		editText_phone.setText(CscApp.userDTO.getPhone());
		final EditText editText_info = (EditText) layout
				.findViewById(R.id.dialog_inquiry_info);
		final TextView txt_s = (TextView) layout.findViewById(R.id.txt_s);
		final TextView txt_f = (TextView) layout.findViewById(R.id.txt_f);
		final TextView txt_t = (TextView) layout.findViewById(R.id.txt_t);
		final TextView txt_n = (TextView) layout.findViewById(R.id.txt_n);
		final TextView txt_o = (TextView) layout.findViewById(R.id.txt_o);
		txt_t.setSelected(true);
		// A single listener serves all five validity options. txt_s gives 7 days, txt_f 14, txt_t
		// 30, txt_n 90 and txt_o 180, and it leaves exactly one option selected.
		OnClickListener onClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.txt_s:
					validdays = "7";
					txt_s.setSelected(true);
					txt_f.setSelected(false);
					txt_t.setSelected(false);
					txt_n.setSelected(false);
					txt_o.setSelected(false);
					break;
				case R.id.txt_f:
					validdays = "14";
					txt_s.setSelected(false);
					txt_f.setSelected(true);
					txt_t.setSelected(false);
					txt_n.setSelected(false);
					txt_o.setSelected(false);
					break;
				case R.id.txt_t:
					validdays = "30";
					txt_s.setSelected(false);
					txt_f.setSelected(false);
					txt_t.setSelected(true);
					txt_n.setSelected(false);
					txt_o.setSelected(false);
					break;
				case R.id.txt_n:
					validdays = "90";
					txt_s.setSelected(false);
					txt_f.setSelected(false);
					txt_t.setSelected(false);
					txt_n.setSelected(true);
					txt_o.setSelected(false);
					break;
				case R.id.txt_o:
					validdays = "180";
					txt_s.setSelected(false);
					txt_f.setSelected(false);
					txt_t.setSelected(false);
					txt_n.setSelected(false);
					txt_o.setSelected(true);
					break;
				default:
					break;
				}
			}
		};
		txt_s.setOnClickListener(onClickListener);
		txt_f.setOnClickListener(onClickListener);
		txt_t.setOnClickListener(onClickListener);
		txt_n.setOnClickListener(onClickListener);
		txt_o.setOnClickListener(onClickListener);
		Button btn = (Button) layout.findViewById(R.id.dialog_inquiry_commit);
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final String phoneNumber = editText_phone.getText().toString().trim();
				// The phone must be non-empty and pass CheckMobileAndEmail.isMobileNO before anything is
				// sent.
				if (TextUtils.isEmpty(phoneNumber)) {
					ToastUtil.showToast(context, R.string.please_input_moblie);
				} else if (!CheckMobileAndEmail.isMobileNO(phoneNumber)) {
					ToastUtil.showToast(context, R.string.monlie_wrong);
				} else {
					// The message text may be empty; only the phone is validated.
					final String content = editText_info.getText().toString()
							.trim();

					// The product name comes from productInfo's title, falls back to the bean's
					// title, and is otherwise empty. The result toast for both success and failure
					// comes from the server message posted to mHandler.
					new Thread(new Runnable() {

						@Override
						public void run() {
							Message msg = new Message();
							String productName = "";
							if (productInfo != null
									&& !TextUtils.isEmpty(productInfo.getTitle())) {
								productName = productInfo.getTitle();
							} else {
								if (productInfoBean != null
										&& productInfoBean.getProductDtoExt() != null
										&& !TextUtils.isEmpty(productInfoBean
												.getProductDtoExt().getTitle())) {
									productName = productInfoBean
											.getProductDtoExt().getTitle();
								}
							}
							ResponBean responBean = CscClientPost
									.cscInsertInquiry("", productId,
											productName, "", "", "",
											validdays, content, "", "",
											phoneNumber,
											CscApp.userDTO.getMemberId());

							if (responBean.isTrue()) {
								msg.what = SUCCES_INQUIRY;
							} else {
								msg.what = FALSE;
							}
							msg.obj = responBean.getMsg();
							mHandler.sendMessage(msg);
						}
					}).start();
					// The dialog closes as soon as the request starts, without waiting for its
					// result.
					dialog.dismiss();
				}
			}
		});
		dialog.show();
	}

	/**
	 * 设置控件值
	 */

	private void setView() {
		// Renders from productInfoBean in the same way setSearchDetailView renders productInfo.
		// This variant takes the position from the producing area.
		tvCompanyName
				.setText(productInfoBean.getProductDtoExt().getCompanyName());
		llWinport.setClickable(true);
		if (!TextUtils.isEmpty(productInfoBean.getLat())
				&& !TextUtils.isEmpty(productInfoBean.getLng())) {
			ivGoWhere.setImageResource(R.drawable.icon_nav);
		} else {
			ivGoWhere.setVisibility(View.GONE);
		}
		tvDescription.setText(productInfoBean.getProductDtoExt().getTitle());
		// A speak value of "Y" shows a fixed negotiable-price text instead of the money symbol
		// plus the price.
		if (productInfoBean.getProductDtoExt().getSpeak().equals("Y")) {
			tvPrice.setText("价格面议");
		} else {
			tvPrice.setText(getString(R.string.money)
					+ productInfoBean.getProductDtoExt().getPrice());
		}
		tvPosition.setText(productInfoBean.getProductDtoExt()
				.getProducingarea());
		String supply_mode = productInfoBean.getProductDtoExt()
				.getSupplymode();
		String mode = "";
		// Only the three known supply modes get a label; any other value leaves the supply text
		// empty.
		if (supply_mode.equals("prepared"))// 现货
		{
			mode = getResources().getString(R.string.supply_prepared);
		} else if (supply_mode.equals("transship"))// 转运
		{
			mode = getResources().getString(R.string.supply_transship);
		} else if (supply_mode.equals("product"))// 产品
		{
			mode = getResources().getString(R.string.supply_product);
		}
		tvSupply.setText(mode);
		String suplly_num = productInfoBean.getProductDtoExt()
				.getSupplyquantity();
		// An empty quantity is shown as a fixed placeholder text instead of being left blank.
		if (TextUtils.isEmpty(suplly_num)) {
			suplly_num = "不限";
		}
		tvSupplyNum.setText(suplly_num);
		// The product body is HTML, wrapped by getHtmlData so its images fit the WebView width.
		webView.loadDataWithBaseURL(null, getHtmlData(productInfoBean
				.getProductDtoExt().getContent()), "text/html", "utf-8", null);
		// The order matters: URLs must be collected before the image views and dots are built from
		// them, and the adapter takes both lists.
		setImageUrl();
		setImageViews();
		setDots();
		viewPagerAdapter = new ViewPagerInfoAdapter(imageUrls, imageViews);
		viewPager.setAdapter(viewPagerAdapter);
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
		// The bottom action bar becomes visible only once a product has been rendered.
		llBottom.setVisibility(View.VISIBLE);
	}

	/**
	 * 定义ViewPager页面切换监听器
	 */
	private class MyPageChangeListener implements OnPageChangeListener {
		/**
		 * Remembers the previously selected page so its dot can be reset. For example, with three
		 * images, a move from page 0 to page 2 resets dots[0], selects dots[2] and stores 2.
		 */
		private int oldPosition = 0;

		@Override
		public void onPageSelected(int position) {
			currentItem = position;

			// Guarded the same way as setDots, which creates indicators only for two or more
			// images.
			if (imageUrls.size() > 1) {
				dots[oldPosition].setBackgroundResource(R.drawable.pic_point_1);
				dots[position].setBackgroundResource(R.drawable.pic_point_2);
			}
			oldPosition = position;

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	/**
	 * 切换当前显示的图片的任务
	 */
	private class ScrollTask implements Runnable {
		public void run() {

			synchronized (viewPager) {
				// Advances cyclically; with four images, currentItem 3 becomes 0. imageViews must
				// be non-empty, since modulo by zero throws ArithmeticException. The pager itself
				// is moved on the main thread by handlerimg.
				currentItem = (currentItem + 1) % imageViews.size();
				handlerimg.obtainMessage().sendToTarget();
			}
		}
	}

	/**
	 * Does nothing for logged-out users. On success it stores the favorite id and posts
	 * SUCCESS_COLLECT_STATUCS; a failed lookup posts nothing and leaves the star as it was.
	 */
	private void cscFindFavoriteId() {
		if (CscApp.userDTO.isLogin()) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					Message msg = new Message();
					ResponBean responBean;
					responBean = CscClient.cscFindFavoriteId(productId,
							CscApp.userDTO.getMemberId());
					if (responBean.isTrue()) {
						collectId = PareJson.PJCollectSuccess(responBean
								.getData());
						msg.what = SUCCESS_COLLECT_STATUCS;
						mHandler.sendMessage(msg);
					}

				}

			}).start();
		}
	}

	/**
	 * Runs on the main thread and is the only place where worker results touch views. All three
	 * load codes render through setSearchDetailView.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCCESS_DATA:
				if (productInfo != null) {
					setSearchDetailView();
				}
				break;
			case SUCCESS_DELETE:
			case SUCCESS_COLLECT:
				// 收藏或取消收藏成功
				setCollectStatus();
				// obj holds the server message that Collect set for both add and delete.
				ToastUtil.showLongToast(context, msg.obj.toString());
				break;
			case FALSE:
				ToastUtil.showToast(context, msg.obj.toString());
				break;
			case SUCCESS_COLLECT_STATUCS:
				setCollectStatus();
				break;
			case SUCCES_INQUIRY:
				ToastUtil.showToast(context, msg.obj.toString());
				break;
			case ResponseCode.SHARE_SUCCESS:
				ToastUtil.showToast(context, "分享成功");
				break;
			case ResponseCode.SHARE_FALSE:
				ToastUtil.showToast(context, "分享失败");
				break;
			case SUCCESS_SEARCH:
				if (productInfo != null) {
					setSearchDetailView();
				}
				break;
			case SUCCESS_QCODE:
				if (productInfo != null) {
					setSearchDetailView();
				}
				break;
			}
		}

	};

	/**
	 * The star icon follows collectId: pressed when it is non-empty, normal otherwise.
	 */
	private void setCollectStatus() {
		if (!TextUtils.isEmpty(collectId)) {
			ivCollect.setImageResource(R.drawable.store_star_press);
		} else {
			ivCollect.setImageResource(R.drawable.store_star_normal);
		}
	}

	@Override
	public void onBackClick(View v) {
		finish();
	}

	/**
	 * Renders productInfo after a load message arrives. The position is taken from the address,
	 * and the pictures are added one by one through the URL filter before the pager is built.
	 */
	private void setSearchDetailView() {
		tvCompanyName.setText(productInfo.getCompanyName());
		llWinport.setClickable(true);
		if (!TextUtils.isEmpty(productInfo.getLatitude())
				&& !TextUtils.isEmpty(productInfo.getLongitude())) {
			ivGoWhere.setImageResource(R.drawable.icon_nav);
		} else {
			ivGoWhere.setVisibility(View.GONE);
		}
		tvDescription.setText(productInfo.getTitle());
		if (productInfo.getSpeak().equals("Y")) {
			tvPrice.setText("价格面议");
		} else {
			tvPrice.setText(getString(R.string.money) + productInfo.getPrice());
		}
		tvPosition.setText(productInfo.getAddress());
		String supply_mode = productInfo.getSupplymode();
		String mode = "";
		if (supply_mode.equals("prepared"))// 现货
		{
			mode = getResources().getString(R.string.supply_prepared);
		} else if (supply_mode.equals("transship"))// 转运
		{
			mode = getResources().getString(R.string.supply_transship);
		} else if (supply_mode.equals("product"))// 产品
		{
			mode = getResources().getString(R.string.supply_product);
		}
		tvSupply.setText(mode);
		String suplly_num = productInfo.getSupplyquantity();
		if (TextUtils.isEmpty(suplly_num)) {
			suplly_num = "不限";
		}
		tvSupplyNum.setText(suplly_num);
		// Lets links inside tvInfo respond to taps.
		tvInfo.setMovementMethod(LinkMovementMethod.getInstance());

		webView.loadDataWithBaseURL(null, getHtmlData(productInfo.getContent()),
				"text/html", "utf-8", null);
		setImageUrl(productInfo.getPic1());
		setImageUrl(productInfo.getPic2());
		setImageUrl(productInfo.getPic3());
		setImageUrl(productInfo.getPic4());
		setImageViews();
		setDots();
		viewPagerAdapter = new ViewPagerInfoAdapter(imageUrls, imageViews);
		viewPager.setAdapter(viewPagerAdapter);
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
		llBottom.setVisibility(View.VISIBLE);
	}

	/**
	 * Toggles the popup menu that holds share and collect; both of those actions hide it again.
	 */
	public void onTopUserClick(View view) {
		if (llMoreFunction.getVisibility() != View.VISIBLE) {
			llMoreFunction.setVisibility(View.VISIBLE);
		} else {
			llMoreFunction.setVisibility(View.GONE);
		}
	}

	/**
	 * Wraps the product body in a page whose style caps images at full width, keeps their aspect
	 * ratio and centers them. A null body is concatenated as the text "null".
	 */
	private String getHtmlData(String bodyHTML) {
		String head = "<head><style>img{max-width: 100%; width:auto; height: auto;display:block; margin:auto;}</style></head>";
		return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
	}

}
