/*
 * Walks a three-level address tree read from an asset file: provinces, then the cities of one
 * province, then the districts of one city. The fields province and city record how deep the user
 * is, and the tap handler, the list builders and Back all read and reset them. Each tap either
 * opens the next level or, when that level is empty or the last one is reached, returns the names
 * chosen so far.
 */
package com.velnotec.openshop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.base.BaseActivity;
import com.velnotec.bean.AddressInfo;
import com.velnotec.openshop.city.City;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.ToastUtil;
import com.velnotec.view.PickerView.CityPicker.FileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地区: province, then city, then district, from assets/address.json. Shows the caller's
 * current area (extra "ChooseArea") and returns the choice as a City under "Choosearea" with result
 * code 9. Back steps up a level; leaving from the province list returns an empty City.
 */
public class ChooseArea extends BaseActivity {

	private TextView tvTitle;
	private ListView listView;
	/**
	 * Starts as an empty list, so if the asset cannot be read or parsed the province list is
	 * simply empty instead of failing on null.
	 */
	private List<AddressInfo.DataEntity> provinces = new ArrayList<AddressInfo.DataEntity>();
	/**
	 * The level shown follows from these two fields: both null means provinces, only province set
	 * means cities, and both set means districts.
	 */
	private AddressInfo.DataEntity province;
	private AddressInfo.Data1Entity city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_area);
		initView();
	}

	@Override
	protected void initView() {
		tvTitle = (TextView) findViewById(R.id.top_title);
		TextView tvCurrent = (TextView) findViewById(R.id.tv_area_current);
		String current = getIntent().getStringExtra("ChooseArea");
		if (TextUtils.isEmpty(current)) {
			tvCurrent.setVisibility(View.GONE);
		} else {
			tvCurrent.setText("当前地区：" + current);
		}
		listView = (ListView) findViewById(R.id.lv_area);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Position i indexes whichever list showNames was last given, and that list was
				// built in the same order as the data list read here.
				if (province == null) {
					province = provinces.get(i);
					// A province with no cities ends the choice at once, for example returning the
					// province name with "" for both the city and the district.
					if (province.getData1() == null || province.getData1().isEmpty()) {
						returnArea(province.getName(), "", "");
					} else {
						showCities();
					}
				} else if (city == null) {
					city = province.getData1().get(i);
					if (city.getSub() == null || city.getSub().isEmpty()) {
						returnArea(province.getName(), city.getName(), "");
					} else {
						showDistricts();
					}
				} else {
					// At the district level i indexes city.getSub(), the list that showDistricts
					// displayed.
					returnArea(province.getName(), city.getName(), city.getSub().get(i).getName());
				}
			}
		});

		AddressInfo addressInfo = null;
		// A missing asset and bad JSON both end in the same toast, and the screen keeps the empty
		// province list.
		String json = FileUtil.readAssets(this, "address.json");
		if (json != null) {
			addressInfo = GsonUtils.changeGsonToBean(json, AddressInfo.class);
		}
		if (addressInfo == null || addressInfo.getData() == null) {
			ToastUtil.showToast(this, "无法解析");
		} else {
			provinces = addressInfo.getData();
		}
		// Runs even after a failed parse, so the title is set and the level state is reset either
		// way.
		showProvinces();
	}

	private void showProvinces() {
		province = null;
		city = null;
		tvTitle.setText("选择省份");
		List<String> names = new ArrayList<String>();
		for (AddressInfo.DataEntity p : provinces) {
			names.add(p.getName());
		}
		showNames(names);
	}

	private void showCities() {
		// Clearing city here is what lets Back from the districts land on the cities and not jump
		// further up.
		city = null;
		tvTitle.setText("选择城市");
		List<String> names = new ArrayList<String>();
		for (AddressInfo.Data1Entity c : province.getData1()) {
			names.add(c.getName());
		}
		showNames(names);
	}

	private void showDistricts() {
		tvTitle.setText("选择区县");
		List<String> names = new ArrayList<String>();
		for (AddressInfo.SubEntity d : city.getSub()) {
			names.add(d.getName());
		}
		showNames(names);
	}

	private void showNames(List<String> names) {
		// A new adapter for each level replaces the whole list, so the tap positions always match
		// the names shown.
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.item_choose_csccity, names));
	}

	private void returnArea(String provinceName, String cityName, String districtName) {
		City area = new City();
		area.setProvince(provinceName);
		area.setCity(cityName);
		area.setDistrict(districtName);
		Intent intent = new Intent();
		intent.putExtra("Choosearea", area);
		// Leaving from the province list in Back also uses result code 9, so the caller tells a
		// choice from a cancel only by the City's fields.
		setResult(9, intent);
		finish();
	}

	@Override
	public void onBackClick(View v) {
		Back();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key acts, so holding the key goes up one level and
		// not several; other keys go on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Up one level; from the provinces, leaves with an empty City, which the caller ignores.
	 */
	private void Back() {
		// Checks the deepest level first: districts go back to cities, cities go back to
		// provinces, and only at the provinces does the screen close.
		if (city != null) {
			showCities();
		} else if (province != null) {
			showProvinces();
		} else {
			Intent intent = new Intent();
			intent.putExtra("Choosearea", new City());
			setResult(9, intent);
			finish();
		}
	}
}
