/*
 * Entry screen for opening a shop, with three choices that open WriteShopData with a shopType
 * extra of "pcc", "dm" or "qy". Two choices start it at once. The middle one fetches a country
 * list and toggles a list view; tapping a country starts WriteShopData with that country's code
 * and name. dongMCountryList is shared by the fetch callback, the adapter and the item click
 * handler.
 */
package com.velnotec.openshop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnotec.R;
import com.velnotec.base.BaseActivity;
import com.velnotec.bean.DongMCountryDTO;
import com.velnotec.util.PareJson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class OpenShopActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView furcityshop;
	private TextView dongmengshop;
	private TextView companyshop;
	/**
	 * Filled only by the country fetch; the adapter and the item click both index into it by list
	 * position.
	 */
	List<DongMCountryDTO.DataEntity> dongMCountryList;
	private ListView dongmenglist;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_shop_main);
		TextView tv = (TextView) findViewById(R.id.top_title);
		tv.setText("开通旺铺");
		tv.setTextColor(Color.BLACK);
		initView();
	}

	@Override
	protected void initView() {
		furcityshop = (TextView) findViewById(R.id.furcityshop);
		dongmengshop = (TextView) findViewById(R.id.dongmengshop);
		companyshop = (TextView) findViewById(R.id.companyshop);
		dongmenglist = (ListView) findViewById(R.id.dongmenglist);
		
		setWidgetListener();

	}
	//监听 
	private void setWidgetListener(){
		furcityshop.setOnClickListener(this);
		dongmengshop.setOnClickListener(this);
		companyshop.setOnClickListener(this);
		dongmenglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position indexes the same list the adapter shows, so the tapped row gives its
				// own country.
				DongMCountryDTO.DataEntity dataentity = dongMCountryList.get(position);
				//跳转页面
				Intent intent = new Intent(OpenShopActivity.this,WriteShopData.class);
				//放值
				intent.putExtra("countryCode", dataentity.countryCode);
				intent.putExtra("countryName", dataentity.countryName);
				intent.putExtra("shopType", "dm");
				startActivity(intent);
			}
		});
	}
	
	//通过接口获取东盟国家列表
	private void getDongmengList() {
		HttpUtils httpUtils = new HttpUtils();
		// The union type travels in the URL query, so no params object is passed.
		String url = "https://api.shop.example/enterpriseShop/getCountryList?unionType=dm";
		httpUtils.send(HttpRequest.HttpMethod.POST, url, null, new  RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String json = responseInfo.result;
				//解析
				dongMCountryList = PareJson.pjDongMCountryList(json);
				//设置适配器
				dongmenglist.setAdapter(new CountryAdapter());
				
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(OpenShopActivity.this, "获取国家列表失败", Toast.LENGTH_SHORT).show();
			}
			
		});
				
	}

	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
			case R.id.furcityshop://跳转到写店铺数据页面 
				Intent intent1 = new Intent(this,WriteShopData.class);
				intent1.putExtra("shopType", "pcc");
				startActivity(intent1);
				break;
			case R.id.dongmengshop://展开列表
				// The fetch is asynchronous, so the toggle below can show the list before rows
				// arrive; every tap also refetches, even the one that hides it.
				getDongmengList();//列表数据
				showDongmengList();//列表显示
				break;
			case R.id.companyshop://跳转到写店铺数据页面
				Intent intent3 = new Intent(this,WriteShopData.class);
				intent3.putExtra("shopType", "qy");
				startActivity(intent3);
				break;
			default:
				break;
		}
	}
	/**
	 * 
	 * 是否显示列表
	 */
	private void showDongmengList() {
		// Alternates GONE and VISIBLE; any other state, such as INVISIBLE, counts as shown and
		// becomes GONE.
		if(dongmenglist.getVisibility()==View.GONE){
			dongmenglist.setVisibility(View.VISIBLE);
		}else{
			dongmenglist.setVisibility(View.GONE);
		}
		
	}
	//返回
	public void back(View v){
		finish();
	}
	//列表适配器
	class CountryAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			
			return dongMCountryList.size();
		}

		@Override
		public Object getItem(int position) {
			
			return dongMCountryList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertview, ViewGroup parent) {
			
			// Inflates a new row for every position instead of reusing convertview.
			convertview = 
					LayoutInflater.from(OpenShopActivity.this).inflate(R.layout.item_openshop,null);
			TextView tv = (TextView) convertview.findViewById(R.id.text);
			String countryName = dongMCountryList.get(position).countryName;
			tv.setText(countryName);
			return convertview;
		}
		
	}


}
