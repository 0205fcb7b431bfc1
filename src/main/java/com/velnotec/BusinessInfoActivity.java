/*
 * Shows one enterprise's profile. The enterprise id arrives as an intent extra, and initData
 * fetches its details on a worker thread, sending the device's stored coordinates with the
 * request. myhandler receives the parsed list on the main thread and hands it to setDataView,
 * which fills the header, the call and navigation icons, the coupon list, the feature grid and the
 * category grid. Only the first element of categoryEnterpriseDTOs is ever read. Tapping a category
 * replaces enterpriseid and runs the same fetch again, so the screen reloads in place for another
 * enterprise.
 */
package com.velnotec;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velnotec.adapter.BusinessInfoBottomAdapter;
import com.velnotec.adapter.BusinessProductListAdapter;
import com.velnotec.adapter.HorizontalGridViewAdapter;
import com.velnotec.bean.CategoryEnterpriseDTO;
import com.velnotec.bean.CouponDTO;
import com.velnotec.http.CscClient;
import com.velnotec.http.ResponBean;
import com.velnotec.imageloader.ImageLoader;
import com.velnotec.util.ImageUrl;
import com.velnotec.util.PareJson;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.view.ListViewForScrollView;
import com.velnotec.view.MyGridView;

import java.util.List;

public class BusinessInfoActivity extends BaseNoUserActivity {
	private Context context;
	private ImageLoader imageLoader;
	private TextView txt_title, txt_name, txt_area;
	private ImageView img_info,img_call,img_where;
	private HorizontalGridViewAdapter adapter;
	private LinearLayout layout_call,layout_where;
	/**
	 * Set only by myhandler after a successful load. The list and grid listeners index it without
	 * a check because their items exist only once setDataView has given them adapters built from
	 * element 0.
	 */
	private List<CategoryEnterpriseDTO> categoryEnterpriseDTOs;
	private GridView gridView;
	/**
	 * enterpriseid is read by the worker thread in initData and replaced by category taps;
	 * telephone is set in setDataView and passed with mobile to callPhone.
	 */
	private String enterpriseid,mobile,telephone;
	private ListViewForScrollView listView;
	private int[] ids = { 0, 1, 2, 3, 4, 5 }, ids1 = { 0, 1, 2 };
	private MyGridView gridview_bottom,gridview_middle;
	private RelativeLayout rlTop;
	private ScrollView scrollView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_info);
		// initView must run before initData, because initData's progress dialog uses context,
		// which initView assigns.
		initView();
		initData();
	}

	@Override
	protected void initView() {
		context = this;
		imageLoader = new ImageLoader(context);
		// Passed as is to the request in initData, including when the extra is absent.
		enterpriseid = getIntent().getStringExtra("enterpriseid");
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
		txt_title = (TextView) findViewById(R.id.top_title);
		img_info = (ImageView) findViewById(R.id.img_info);
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_area = (TextView) findViewById(R.id.txt_area);
		img_call = (ImageView) findViewById(R.id.img_call);
		img_where = (ImageView) findViewById(R.id.img_where);
		layout_call = (LinearLayout) findViewById(R.id.layout_call);
		layout_where = (LinearLayout) findViewById(R.id.layout_where);
		gridView = (GridView) findViewById(R.id.gridview);
		gridview_bottom = (MyGridView)findViewById(R.id.gridView_bottom);
		listView = (ListViewForScrollView) findViewById(R.id.listview);
		rlTop = (RelativeLayout)findViewById(R.id.top_area);
		widgetListener();
	}

	private void widgetListener() {
		// Focus is put on the logo image and the scroll view is then moved to its top, so the page
		// opens at its header.
		img_info.setFocusable(true);
		img_info.setFocusableInTouchMode(true);
		img_info.requestFocus();
		txt_title.setText(R.string.business_txt_title);
		scrollView = (ScrollView)findViewById(R.id.scrollview);
		scrollView.smoothScrollTo(0, 0);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(context, SpecialDiscountDetailActivity.class);
				// position indexes the same coupon list of the first DTO that setDataView handed
				// to the list adapter.
				intent.putExtra("couponId", categoryEnterpriseDTOs.get(0)
						.getCoupons().get(position).getCouponid());
				startActivity(intent);
			}
		});
		gridview_bottom.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each category item carries a related enterprise id; the screen reloads in place
				// with it and shows the progress dialog again.
				enterpriseid = categoryEnterpriseDTOs.get(0).getCategoryData().get(position).getEnterpriseidCoo();
				initData();
			}
		});
		layout_call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callPhone(mobile,telephone);
			}
		});
		layout_where.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Until myhandler stores a result the list is null, so taps before the first
				// successful load are ignored.
				if (categoryEnterpriseDTOs == null || categoryEnterpriseDTOs.isEmpty()) {
					return;
				}
				if(!TextUtils.isEmpty(categoryEnterpriseDTOs.get(0).getCoordinateLatitude()) 
						&& !TextUtils.isEmpty(categoryEnterpriseDTOs.get(0).getCoordinateLongitude())){
					// A coordinate of exactly "0" counts as missing, the same rule setDataView
					// uses to show the navigation icon.
					if (!categoryEnterpriseDTOs.get(0).getCoordinateLatitude().equals("0")
							&& !categoryEnterpriseDTOs.get(0).getCoordinateLongitude().equals("0")) {
						// MapActivity gets longitude first: latitude "30.25" with longitude
						// "120.16" becomes "120.16,30.25".
						String location =new StringBuilder()
									.append(categoryEnterpriseDTOs.get(0).getCoordinateLongitude()).append(",")
									.append(categoryEnterpriseDTOs.get(0).getCoordinateLatitude()).toString();
						goWhere(context,MapActivity.class,location);
					}
				}
			}
		});
		//记录最近两次点击标题栏的时间，用于判断双击
		final long[] mHits = new long[2];
		// mHits is captured by the listener and lives as long as it; after the shift, mHits[0]
		// holds the previous tap. Taps at uptime 10000 and 10300 leave [10000, 10300], and 10000
		// >= 10300 - 500, so the view scrolls; a tap long after the last leaves mHits[0] too old.
		rlTop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//每次点击时，都将数组向左移位，然后更新末位的系统时间
				System.arraycopy(mHits, 1, mHits, 0, mHits.length-1);
				mHits[mHits.length - 1] = SystemClock.uptimeMillis();
				// 两次点击间隔在500毫秒内时，滚动回顶部
				if (mHits[0] >= (SystemClock.uptimeMillis() - 500)) {
					scrollView.smoothScrollTo(0, 0);
				}
			}
		});

	}

	@Override
	protected void initData() {
		// The dialog stays up until myhandler runs, which happens on every outcome, including an
		// empty result.
		ProgressDialogUtil.showCustomDialog(context, "", true, true);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Blocking call, so it runs off the main thread; the coordinates are turned into
				// strings by joining them with an empty string.
				ResponBean responBean = CscClient.cscPreferenceBusinessInfo(
						enterpriseid, CscApp.longitude + "",CscApp.latitude + "");
				Message msg = new Message();
				if (responBean.isTrue()) {
					List<CategoryEnterpriseDTO> dtos = PareJson.pjBusinessInfo(responBean.getData());
					// An empty or null parse is treated like a failed response: both send what 2,
					// which only closes the dialog and leaves the previous content on screen.
					if (dtos == null || dtos.size() == 0) {
						msg.what = 2;
					} else {
						msg.what = 1;
						msg.obj = dtos;
					}
				} else {
					msg.what = 2;
				}
				myhandler.sendMessage(msg);
			}
		}).start();
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs
	 * there and may touch views; what 1 carries the parsed list in obj.
	 */
	private Handler myhandler = new Handler() {
		public void handleMessage(Message msg) {
			ProgressDialogUtil.dismissCustomDialog();
			switch (msg.what) {
			case 1:
				categoryEnterpriseDTOs = (List<CategoryEnterpriseDTO>) msg.obj;
				setDataView();
				break;
			default:
				break;
			}
		}

	};
	@Override
	public void onBackClick(View v) {
		finish();
	}
	private void setDataView() {
		// Only the first DTO is displayed; any further entries in the list are ignored.
		CategoryEnterpriseDTO categoryEnterpriseDTO = categoryEnterpriseDTOs.get(0);
		telephone = categoryEnterpriseDTO.getEnterpriseTelephone();
		imageLoader.DisplayImage(ImageUrl.getPhoto(categoryEnterpriseDTO.getLogo()), img_info);
		txt_name.setText(categoryEnterpriseDTO.getEnterpriseName());
		txt_area.setText(categoryEnterpriseDTO.getEnterpriseAddress());
		// The navigation icon shows only when both coordinates are non-empty and neither is
		// exactly "0"; otherwise it is hidden, while the location row stays clickable and does
		// nothing.
		if(!TextUtils.isEmpty(categoryEnterpriseDTOs.get(0).getCoordinateLatitude())
				&& !TextUtils.isEmpty(categoryEnterpriseDTOs.get(0).getCoordinateLongitude())){
			if (!categoryEnterpriseDTOs.get(0).getCoordinateLatitude().equals("0")
					&& !categoryEnterpriseDTOs.get(0).getCoordinateLongitude().equals("0")) {
				img_where.setBackgroundResource(R.drawable.icon_nav);
				img_where.setVisibility(View.VISIBLE);
			}else{
				img_where.setVisibility(View.GONE);
			}
		}else{
			img_where.setVisibility(View.GONE);
		}
		// icon_dial_2 marks that at least one number is non-empty, icon_dial_1 that both are null
		// or empty; TextUtils.isEmpty already treats null as empty.
		if ((telephone != null && !TextUtils.isEmpty(telephone)) || (mobile != null && !TextUtils.isEmpty(mobile))) {
			img_call.setBackgroundResource(R.drawable.icon_dial_2);
		}else{
			img_call.setBackgroundResource(R.drawable.icon_dial_1);
		}
		// Each optional section is hidden together with its heading when its list is null or empty
		// and shown again otherwise, so a reload for another enterprise resets both sections.
		if(categoryEnterpriseDTO.getCoupons() == null || categoryEnterpriseDTO.getCoupons().size() < 1){
			findViewById(R.id.business_txt_title_preference).setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
		}else{
			findViewById(R.id.business_txt_title_preference).setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			listView.setAdapter(new BusinessProductListAdapter(context, categoryEnterpriseDTO.getCoupons()));
		}
		
		if(categoryEnterpriseDTO.getFeatureData() == null || categoryEnterpriseDTO.getFeatureData().size() < 1){
			findViewById(R.id.business_txt_title_feature).setVisibility(View.GONE);
			findViewById(R.id.horizontalscroolview).setVisibility(View.GONE);
		}else{
			findViewById(R.id.business_txt_title_feature).setVisibility(View.VISIBLE);
			findViewById(R.id.horizontalscroolview).setVisibility(View.VISIBLE);
			adapter = new HorizontalGridViewAdapter(context,categoryEnterpriseDTO.getFeatureData());
			gridView.setAdapter(adapter);
		}
		//分类
		gridview_bottom.setAdapter(new BusinessInfoBottomAdapter(context, categoryEnterpriseDTO.getCategoryData()));
	}

}
