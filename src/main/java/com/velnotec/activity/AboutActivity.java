/*
 * Shows an about screen with the installed version name and a fixed list of seven entries, each a
 * name, a phone number and an address. onCreate sets the layout, then initView binds the views and
 * writes the version, then initData builds the list and attaches CityAdapter. The adapter keeps no
 * copy of the entries: on every call it reads the activity's citys field, so that list must be
 * filled before the adapter is set.
 */
package com.velnotec.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.AboutCityPO;
import com.velnotec.BaseNoUserActivity;
import com.velnotec.view.CustomScrollView;
import com.velnotec.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends BaseNoUserActivity{
	private RelativeLayout rlTop;
	private ListViewForScrollView listView;
	private ImageView ivLogo;
	private TextView tvVersion;
	private CityAdapter adapter;
	private List<AboutCityPO> citys;
	private CustomScrollView scrollView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// initView must run first, because initData sets the adapter on listView and that field is
		// only looked up in initView; swapping the two calls would dereference a null field.
		initView();
		initData();
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.top_title)).setText("关于逛市场");
		ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		listView = (ListViewForScrollView) findViewById(R.id.lv_citys);
		ivLogo = (ImageView) findViewById(R.id.iv_logo);
		scrollView = (CustomScrollView) findViewById(R.id.csv);
		tvVersion = (TextView) findViewById(R.id.tv_version);
		tvVersion.setText("逛市场" + getVersionName());
		rlTop = (RelativeLayout) findViewById(R.id.top_area);
		// Making the top bar focusable in touch mode and requesting focus moves the initial focus
		// onto it rather than onto a view in the content.
		rlTop.setFocusable(true);
		rlTop.setFocusableInTouchMode(true);
		rlTop.requestFocus();
	}
	@Override
	protected void initData() {
		citys = new ArrayList<AboutCityPO>();
		AboutCityPO city = new AboutCityPO();
		city.setName("示例网络第一分公司");
		city.setPhone("000-0000 0001");
		city.setAddress("示例省示例市示例大道1号");
		citys.add(city);
		
		AboutCityPO city1 = new AboutCityPO();
		city1.setName("示例网络第二分公司");
		city1.setPhone("000-0000 0002");
		city1.setAddress("示例省示例市示例大道2号");
		citys.add(city1);
		
		AboutCityPO city2 = new AboutCityPO();
		city2.setName("示例网络第三分公司");
		city2.setPhone("000-0000 0003");
		city2.setAddress("示例省示例市示例大道3号");
		citys.add(city2);
		
		AboutCityPO city3 = new AboutCityPO();
		city3.setName("示例网络第四分公司");
		city3.setPhone("000-0000 0004");
		city3.setAddress("示例省示例市示例大道4号");
		citys.add(city3);
		
		AboutCityPO city4 = new AboutCityPO();
		city4.setName("示例网络第五分公司");
		city4.setPhone("000-0000 0005");
		city4.setAddress("示例省示例市示例大道5号");
		citys.add(city4);
		
		AboutCityPO city5 = new AboutCityPO();
		city5.setName("示例网络第六分公司");
		city5.setPhone("000-0000 0006");
		city5.setAddress("示例省示例市示例大道6号");
		citys.add(city5);
		
		AboutCityPO city6 = new AboutCityPO();
		city6.setName("示例网络第七分公司");
		city6.setPhone("000-0000 0007");
		city6.setAddress("示例省示例市示例大道7号");
		citys.add(city6);

		adapter = new CityAdapter();
		listView.setAdapter(adapter);
	}
	
	/**
	 * Reads versionName for this app's own package; any exception, for example
	 * NameNotFoundException, is logged and replaced by a fixed "version unknown" text, so a failed
	 * lookup yields that text instead of an exception.
	 */
	public String getVersionName() {  
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			versionName = info.versionName;
		} catch (Exception e) {
			 e.printStackTrace();
			versionName = "当前版本未知";
		}
		return versionName;
	}

	private class CityAdapter extends BaseAdapter {
		private LayoutInflater mInflater;  
		
		public CityAdapter() {  
			this.mInflater = LayoutInflater.from(AboutActivity.this);  
		}  
		@Override
		public int getCount() {
			// Reports 0 while citys is still null, which is before initData has run, so the list
			// can be drawn without touching the missing data.
			return ((citys != null && citys.size() > 0) ? citys.size() : 0);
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Reuses a recycled row only when its tag is a ViewHolder; otherwise the row is
			// inflated fresh from adapter_city, and its three text views are cached in a new
			// holder stored on the tag.
			if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ViewHolder) {
				viewHolder = (ViewHolder) convertView.getTag();
			} else {
				convertView = mInflater.inflate(R.layout.adapter_city, null);
				viewHolder = new ViewHolder();
				viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
				viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
				convertView.setTag(viewHolder);
			}
			// position is always below getCount, so it indexes citys directly; the phone and
			// address are shown after fixed label prefixes.
			AboutCityPO city = citys.get(position);
			viewHolder.tvName.setText(city.getName());
			viewHolder.tvPhone.setText("咨询热线：" + city.getPhone());
			viewHolder.tvAddress.setText("地址：" + city.getAddress());
			return convertView;
		}
		private class ViewHolder {
			private TextView tvName;
			private TextView tvPhone;
			private TextView tvAddress;
		}
	}
}
