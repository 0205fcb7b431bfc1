/*
 * Shows the detail page for one discounted product and lets the user share it, favourite it, call
 * the shop, open its map location or go on to buy it. onCreate reads the coupon id from either a
 * view-intent URI or an extra, wires the views, and starts a background fetch. Worker threads post
 * numbered messages to myHandler, which updates the views on the thread that created it. couponVO,
 * couponDTO, collectID and on_off are shared between those workers, the handler and the click
 * listeners. setDataView must run before couponDTO, phone or the buy button hold anything.
 */
package com.velnotec;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.velnotec.bean.CouponDTO;
import com.velnotec.bean.CouponVO;
import com.velnotec.http.CscClient;
import com.velnotec.http.CscClientPost;
import com.velnotec.http.ResponBean;
import com.velnotec.imageloader.ImageLoader;
import com.velnotec.member.LoginActivity;
import com.velnotec.util.DialogUtil;
import com.velnotec.util.ImageUrl;
import com.velnotec.util.PareJson;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.ResponseCode;
import com.velnotec.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialDiscountDetailActivity extends BaseNoUserActivity {

	private Context context;

	private ScrollView scrollView;
	private TextView tv_title;
	private TextView tv_title_desc;
	private TextView shop_name, shop_address, txt_start_time, txt_time,
			txt_price;
	private TextView txt_beforeprice;
	private TextView txt_num, tvBuy;
	private TextView btn_get;
	private ImageView singleimage;
	private ImageButton ivCollect;
	private LinearLayout llCall;
	private RelativeLayout rlTop;
	private LinearLayout layout_where;
	private RelativeLayout rlBuy;
	private View bottomView;
	private ImageView ivShare, img_where;
	private String couponId;
	private CouponVO couponVO;
	private CouponDTO couponDTO;

	/**
	 * Selects whether a star tap creates a favourite (0) or asks to delete one (1). The worker in
	 * cscFindFavoriteId and the create/delete replies in myHandler set it.
	 */
	private int on_off = 0;// 收藏状态 0未收藏 1已收藏
	private String collectID;
	private String phone;
	private ImageView ivCall;

	private int sale_num = 0;
	private int on_get = 0;

	private int on_done = 0;

	private ImageLoader imageLoader;
	
	private String start = "距活动开始还有";
	private String end = "距活动结束还有";
	
	/**
	 * Every message first dismisses the progress dialog, so one opened by initData also closes on
	 * message 2, which matches no case here and leaves the page unfilled.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle b;
			ProgressDialogUtil.dismissCustomDialog();
			switch (msg.what) {
			case 1:
				setDataView();
				break;
			// Reply from createCollect. On status "true" it keeps the new favourite id from the
			// "id" field of the data JSON, so a later delete can name it.
			case 12:// 创建收藏
				b = msg.getData();
				String status = b.getString("status");
				if (status.equals("true")) {
					String json = b.getString("data");
					try {
						JSONObject jsonObject = new JSONObject(json);
						collectID = jsonObject.getString("id");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					runOnUiThread(new Runnable() {
						public void run() {
							ivCollect.setBackgroundResource(R.drawable.store_star_press);
							on_off = 1;
						}
					});
				}
				ToastUtil.showToast(context, b.getString("msg"));
				break;
			// Reply from the delete branch of createCollect. Only a "true" status resets the star
			// and on_off, so a failed delete leaves the item favourited.
			case 13:// 删除收藏
				Bundle cancel = msg.getData();
				String cancelStatus = cancel.getString("status");
				if (cancelStatus.equals("true")) {
					runOnUiThread(new Runnable() {
						public void run() {
							ivCollect.setBackgroundResource(R.drawable.btn_collect3);
							on_off = 0;
						}
					});
				}
				ToastUtil.showToast(context, cancel.getString("msg"));
				break;
			case ResponseCode.SHARE_SUCCESS:
				ToastUtil.showToast(context, "分享成功");
				ivShare.setBackgroundResource(R.drawable.icon_share_press);
				break;
			case ResponseCode.SHARE_FALSE:
				ToastUtil.showToast(context, "分享失败");
				break;
			// Sent by cscFindFavoriteId once a favourite already exists. on_off was set on the
			// worker thread, so this case only updates the icon.
			case 28:// 已收藏
				ivCollect.setBackgroundResource(R.drawable.store_star_press);
				break;
			}
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_special_discount_detail);
		initView();
		initData();
	}

	protected void initView() {
		// A view intent carries the id as the "id" query parameter of its URI. Any other launch
		// reads the "couponId" extra. If a view intent has no URI, couponId stays null.
		Intent i_getvalue = getIntent();
		String action = i_getvalue.getAction();
		if (Intent.ACTION_VIEW.equals(action)) {
			Uri uri = i_getvalue.getData();
			if (uri != null) {
				couponId = uri.getQueryParameter("id");
			}
		} else {
			couponId = getIntent().getStringExtra("couponId");
		}
		((TextView) findViewById(R.id.top_title)).setText("商品详情");

		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);

		txt_start_time = (TextView) findViewById(R.id.txt_start_time);
		txt_time = (TextView) findViewById(R.id.txt_time);

		// 顶部图片设置
		singleimage = (ImageView) findViewById(R.id.singleimage);

		// 图片适配宽高
		DisplayMetrics dm = new DisplayMetrics(); // 获取屏幕宽高
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// 图片适配
		int imgw = 720; // 原图尺寸
		int imgh = 540;
		if (screenWidth != imgw) {
			float ratio = screenWidth * 1.0f / imgw;
			imgw = screenWidth;
			imgh = (int) (imgh * ratio);
		}

		RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) singleimage
				.getLayoutParams();
		lParams.width = imgw;
		lParams.height = imgh;
		singleimage.setLayoutParams(lParams);

		scrollView = (ScrollView) findViewById(R.id.layout_main);

		rlTop = (RelativeLayout) findViewById(R.id.top_area);

		// 抢购信息
		txt_price = (TextView) findViewById(R.id.txt_price); // 当前价格
		txt_beforeprice = (TextView) findViewById(R.id.txt_beforeprice);
		txt_num = (TextView) findViewById(R.id.txt_num);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title_desc = (TextView) findViewById(R.id.tv_title_desc);

		shop_name = (TextView) findViewById(R.id.shop_name);
		shop_address = (TextView) findViewById(R.id.shop_address);
		img_where = (ImageView) findViewById(R.id.img_where);
		layout_where = (LinearLayout) findViewById(R.id.layout_where);

		llCall = (LinearLayout) findViewById(R.id.layout_call);
		ivCall = (ImageView) findViewById(R.id.iv_call);
		tvBuy = (TextView) findViewById(R.id.tv_buy);

		// 分享
		findViewById(R.id.layout_condition).setVisibility(View.VISIBLE);
		ivShare = (ImageView) findViewById(R.id.top_condition);
		ivShare.setImageResource(R.drawable.btn_share2);

		// 收藏
		findViewById(R.id.layout_user_btn).setVisibility(View.VISIBLE);
		ivCollect = (ImageButton) findViewById(R.id.top_user_img);
		ivCollect.setBackgroundResource(R.drawable.btn_collect3);

		// 使bottomView和rl_buy一样高
		rlBuy = (RelativeLayout) findViewById(R.id.rl_buy);
		bottomView = findViewById(R.id.view_bottom);

		RelativeLayout.LayoutParams buyParams = (RelativeLayout.LayoutParams) rlBuy
				.getLayoutParams();
		android.widget.LinearLayout.LayoutParams bottomParams = (android.widget.LinearLayout.LayoutParams) bottomView
				.getLayoutParams();
		// Copies the declared layout height of the buy bar, not a measured one, because nothing
		// has been laid out yet. If that height is WRAP_CONTENT, the constant itself is copied.
		bottomParams.height = buyParams.height;
		bottomView.setLayoutParams(bottomParams);

		widgetListener();
	}

	/**
	 * 监听
	 */
	private void widgetListener() {

		imageLoader = new ImageLoader(context);

		// 跳转地图位置
		layout_where.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps do nothing until setDataView has set couponDTO. They also do nothing when
				// either coordinate is empty or "0", the same test setDataView uses to hide the
				// map icon.
				if (couponDTO != null) {
					if (TextUtils.isEmpty(couponDTO.getCoordinateLatitude()) ||
							TextUtils.isEmpty(couponDTO.getCoordinateLongitude()) ||
							couponDTO.getCoordinateLatitude().equals("0") ||
							couponDTO.getCoordinateLongitude().equals("0")){
						return;
					}
					// The map screen receives longitude first, then latitude, joined by a comma.
					String location = couponDTO.getCoordinateLongitude() + ","
							+ couponDTO.getCoordinateLatitude();
					goWhere(context, MapActivity.class, location);
				}
			}
		});

		// 分享
		ivShare.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String title = "",content = "";
				String url = "http://share.example/life/detail.html?id=";
				// Before the detail has loaded, the link is still shared, but title and content
				// stay empty.
				url = url+couponId;
				if(couponDTO != null){
					title = couponDTO.getTitle();
					content = couponDTO.getEnterpriseName()+couponDTO.getEnterpriseAddress()+url;
				}
				showShare(context,url, title, content,new PlatformActionListener() {
                    @Override
                    public void onError(Platform arg0, int arg1, Throwable arg2) {
                        arg2.printStackTrace();
                        Message msg = new Message();
                        msg.what = ResponseCode.SHARE_FALSE;
                        msg.obj = arg0.getName();
                        myHandler.sendMessage(msg);
                    }

                    @Override
                    public void onComplete(Platform arg0, int arg1,
                            HashMap<String, Object> arg2) {
                        Message msg = new Message();
                        msg.what = ResponseCode.SHARE_SUCCESS;
                        msg.obj = arg0.getName();
                        myHandler.sendMessage(msg);
                    }

                    @Override
                    public void onCancel(Platform arg0, int arg1) {
                    }
				});
			}

		});

		// 判断双击顶部回到顶部
		long[] mHits = new long[2];
		rlTop.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
				mHits[mHits.length - 1] = SystemClock.uptimeMillis();
				if (mHits[0] >= (SystemClock.uptimeMillis() - 500)) {
					scrollView.scrollTo(0, 0);
				}
			}
		});
	}

	protected void initData() {
		ProgressDialogUtil.showCustomDialog(this, "", true, true);
		// The network call runs off the main thread. couponVO is assigned here before the message
		// is sent, so the handler can read it in setDataView.
		new Thread(new Runnable() {
			public void run() {
				ResponBean responBean = CscClient
						.cscPreferenceProductInfo(couponId);

				Message msg = new Message();
				// Message 1 is sent only when the response succeeds and parses to a non-null
				// CouponVO with a non-empty list; any other outcome sends message 2.
				if (responBean.isTrue()) {
					couponVO = PareJson.pjCouponVO(responBean.getData());
					if (couponVO == null || couponVO.getList() == null
							|| couponVO.getList().isEmpty()) {
						msg.what = 2;
					} else {
						msg.what = 1;
					}
				} else {
					msg.what = 2;
				}
				myHandler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	public void onResume() {
		// Runs on every resume, so returning from the login screen rechecks whether this coupon is
		// already a favourite.
		cscFindFavoriteId();
		super.onResume();
	}

	/**
	 * 查询收藏
	 */
	private void cscFindFavoriteId() {
		// Only a successful lookup changes state. on_off is set to 1 directly on the worker
		// thread, and the icon follows through message 28.
		if (CscApp.userDTO.isLogin()) {
			new Thread(new Runnable() {
				public void run() {
					Message msg = new Message();
					ResponBean responBean = CscClient.cscFindFavoriteId(
							couponId, CscApp.userDTO.getMemberId());
					if (responBean.isTrue()) {
						collectID = PareJson.PJCollectSuccess(responBean
								.getData());
						on_off = 1;
						msg.what = 28;
						myHandler.sendMessage(msg);
					}
				}
			}).start();
		}
	}

	@Override
	public void onBackClick(View v) {
		finish();
	}

	public void onShopCallClick(View v) {
		callPhone("", phone);
	}

	/**
	 * A tap without a login opens the login screen. The favourite status is then refreshed by
	 * onResume when the user comes back.
	 */
	public void onTopUserClick(View view) {
		if (CscApp.userDTO.isLogin()) {
			createCollect();// 执行创建收藏操作
		} else {
			Intent itent = new Intent(this, LoginActivity.class);
			startActivity(itent);
		}
	}

	/**
	 * 创建收藏
	 */
	private void createCollect() {
		if (on_off == 0)// 表示如果是没收藏状态：发起创建对象
		{
			new Thread(new Runnable() {
				public void run() {
					// If the detail has not loaded yet, the thread ends without sending anything,
					// so the tap has no visible effect.
					if (couponVO != null && couponVO.getList() != null
							&& !couponVO.getList().isEmpty()) {
						CouponDTO couponDTO = couponVO.getList().get(0);
						String coupontId = couponDTO.getCouponid();
						String title = couponDTO.getTitle();
						String trades = null;
						String price = null;
						String speak = "Y";
						String pic = null;
						// Besides the id, title and member id, the favourite request fixes speak
						// to "Y" and type to "3" and passes every other field as null.
						String type = "3";
						String submain = null;
						String status = null;
						String userId = CscApp.userDTO.getMemberId();
						ResponBean responBean = CscClient.cscCollect(coupontId,
								title, trades, price, speak, pic, type,
								submain, status, userId);
						Bundle bundle = new Bundle();
						bundle.putString("data", responBean.getData());
						Log.e("\u8fd4\u56de\u7684\u503c\u7232:","data:=="+responBean.getData());
						bundle.putString("msg", responBean.getMsg());
						bundle.putString("status", responBean.getStatus());
						Message msg = new Message();
						msg.what = 12;
						msg.setData(bundle);
						myHandler.sendMessage(msg);
					}
				}
			}).start();
		} else if (on_off == 1)// 表示如果是有收藏了该对象状态：发起删除对象
		{
			// Deletion happens only after the confirmation dialog. The request sends a one-element
			// list holding the collectID stored by message 12 or by cscFindFavoriteId.
			DialogUtil.showDeleteDailog(this, new DialogInterface.OnClickListener() {// 显示删除确认对话框
						public void onClick(DialogInterface dialog, int witch) {
							// 发送删除动作
							new Thread(new Runnable() {
								public void run() {
									ArrayList<String> favoriteIds=new ArrayList<String>();
									favoriteIds.add(collectID);
									
									ResponBean response = CscClientPost.cscDeleteFavorites(
											favoriteIds, CscApp.userDTO.getMemberId());
	
									Bundle bundle = new Bundle();
									bundle.putString("data",
											response.getData());
									bundle.putString("msg",
											response.getMsg());
									bundle.putString("status",
											response.getStatus());
									Message message = new Message();
									message.what = 13;
									message.setData(bundle);
									myHandler.sendMessage(message);
								}
							}).start();
							dialog.dismiss();
						}
					});
		}
	}

	public void onGetClick(View v) {
	}

	/**
	 * 给控件赋值
	 */
	private void setDataView() {
		// Relies on initData having sent message 1, which it does only for a non-empty list. Only
		// the first entry is ever shown.
		couponDTO = couponVO.getList().get(0);
		phone = couponDTO.getEnterpriseTelephone();
		// Without a phone number the call row is made unclickable and gets the other dial icon.
		if (TextUtils.isEmpty(phone)) {
			ivCall.setBackgroundResource(R.drawable.icon_dial_1);
			llCall.setClickable(false);
		} else {
			ivCall.setBackgroundResource(R.drawable.icon_dial_2);
			llCall.setClickable(true);
		}

		// 图
		imageLoader
				.DisplayImage(ImageUrl.getPhoto(couponDTO.getImgKey()), singleimage);

		txt_price.setText(couponDTO.getPrice() + "");
		txt_beforeprice.setText(getResources().getString(R.string.money)
				+ couponDTO.getSellPrice() + getResources().getString(R.string.yuan));
		// Adds the strike-through flag to the existing paint flags rather than replacing them, so
		// the original price shows crossed out.
		txt_beforeprice.getPaint().setFlags(txt_beforeprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		txt_num.setText("已售:" + couponDTO.getUseNum());
		// 判断是否还有剩余可购买
		int buyNum = couponDTO.getTotalNum() - couponDTO.getUseNum();
		if (buyNum > 0) {
			tvBuy.setText("立即购买");
			tvBuy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// Passes the CouponDTO itself to the order screen under "couponDto", so it has
					// to be a type an Intent extra accepts.
					intent.putExtra("couponDto", couponVO.getList().get(0));
					intent.setClass(context, SubmitOrderActivity.class);
					startActivity(intent);
				}
			});
		} else {
			tvBuy.setBackgroundResource(R.color.sold_out);
			tvBuy.setText("已售完");
		}
		tv_title.setText(couponDTO.getTitle());
		tv_title_desc.setText(couponDTO.getSubtitle());
		// A value of "start" shows the time-to-start label, and any other non-null value shows the
		// time-to-end label. When it is null, both time views keep their layout text.
		if(couponDTO.getStartOrEnd() != null ){
			String time;
			if (couponDTO.getStartOrEnd().equals("start")) {
				time = start;
			} else {
				time = end;
			}
			txt_start_time.setText(time);
			txt_time.setText(couponDTO.getActivityTime() +"");
		}
		
		shop_name.setText(couponDTO.getEnterpriseName());
		shop_address.setText(couponDTO.getEnterpriseAddress());
		// 显示购买须知
		String buyTips = couponDTO.getLimit();
		// Notes that are blank after trimming leave the tip and validity views as laid out.
		// Otherwise the notes are rendered as HTML along with the validity range.
		if (buyTips != null && !"".equals(buyTips.trim())) {
			((TextView) findViewById(R.id.buy_tips)).setText(Html
					.fromHtml(buyTips));
			((TextView) findViewById(R.id.buy_tips_time))
					.setText("有效期:"+couponDTO.getCheck_code_startTime()+"至"+couponDTO.getCheck_code_endTime());
		}
		// 显示服务
		String orderDetail = couponDTO.getContent();
		// Blank detail content hides both the content view and its title.
		if (orderDetail != null && !"".equals(orderDetail.trim())) {
			((TextView) findViewById(R.id.order_detail)).setText(Html
					.fromHtml(orderDetail));
		} else {
			findViewById(R.id.order_detail).setVisibility(View.GONE);
			findViewById(R.id.order_detail_title).setVisibility(View.GONE);
		}
		// 判断经纬度是否为空
		if(TextUtils.isEmpty(couponDTO.getCoordinateLatitude()) ||
				TextUtils.isEmpty(couponDTO.getCoordinateLongitude()) ||
				couponDTO.getCoordinateLatitude().equals("0") ||
				couponDTO.getCoordinateLongitude().equals("0")){
			img_where.setBackgroundResource(R.drawable.icon_nav_normal);
			img_where.setVisibility(View.GONE);
		}else {
			img_where.setBackgroundResource(R.drawable.icon_nav);
			img_where.setVisibility(View.VISIBLE);
		}
	}

}
