/*
 * Lets the user pick one unit from a grid whose entries are read from the bundled units.json
 * asset, starting from any unit passed in under the "UNIT" extra. StrUnit holds the current
 * choice. Item clicks toggle it and refresh the adapter, which marks the matching label. Done
 * returns the choice with result code 4 only when one is set, while both back paths return code 4
 * with an empty unit.
 */
package com.velnotec.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.base.BaseActivity;
import com.velnotec.bean.UnitsBean;
import com.velnotec.bean.UnitsBean.DataEntity;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtil;
import com.velnotec.util.ToastShow;
import com.velnotec.view.PickerView.CityPicker.FileUtil;

import java.util.List;

public class Inquiry_UnitActivity extends BaseActivity implements
		OnClickListener {
	private List<DataEntity> mDatas;// 单位列表
	private GridView mGridView;
	private UnitAdapter adapter;
	/**
	 * Selected cateLabel, with the empty string meaning nothing is selected; initView never leaves
	 * it null.
	 */
	private String StrUnit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_trade_grid_view);
		initView();
	}

	@Override
	protected void initView() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.done).setOnClickListener(this);
		((TextView) findViewById(R.id.top_title)).setText("选择单位");
		mGridView = (GridView) findViewById(R.id.gv_main_trade);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));// 去除行选择后背景
		// 单位列表
		String str_unit = FileUtil.readAssets(this, "units.json");
		mDatas = GsonUtils.changeGsonToBean(str_unit, UnitsBean.class).data;
		Intent intent = getIntent();
		// A missing or empty extra becomes "", so getView can call StrUnit.equals without a null
		// check.
		if (TextUtils.isEmpty(intent.getStringExtra("UNIT"))) {
			StrUnit = "";
		} else {
			StrUnit = intent.getStringExtra("UNIT");
		}

		// 设置数据
		adapter = new UnitAdapter();

		mGridView.setAdapter(adapter);
		// 判断当前选中
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped item's second child is what getView makes visible for the selected
				// row. If it is showing, the tap clears the selection; otherwise the tap replaces
				// any earlier choice, so at most one label is held.
				if (((RelativeLayout) view).getChildAt(1).getVisibility() == View.VISIBLE) {
					StrUnit = "";
				} else {
					StrUnit = mDatas.get(position).cateLabel;
				}
				// 刷新界面
				adapter.notifyDataSetChanged();
			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			Back();
			break;
		case R.id.done:
			// Pressing done with nothing chosen only shows a toast and keeps the screen open.
			if (TextUtils.isEmpty(StrUnit)) {
				ToastShow.toastShow(this, "请至少选择一项");
			} else {
				Intent intent = new Intent();
				intent.putExtra("UNIT", StrUnit);
				// Back uses the same result code 4, so a caller tells a cancel apart only by the
				// empty "UNIT" extra.
				setResult(4, intent);
				finish();
			}
			break;

		default:
			break;
		}

	}

	private void Back() {
		Intent intent = new Intent();
		intent.putExtra("UNIT", "");
		setResult(4, intent);
		finish();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a press is handled, so holding back does not call Back
		// repeatedly; returning true skips the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Back();

			return true;
		} else {

			return super.onKeyDown(keyCode, event);
		}
	}

	class UnitAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return mDatas != null ? mDatas.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored and every row is inflated fresh, so rows start unmarked and
			// need no reset when the selection moves.
			View view = View.inflate(Inquiry_UnitActivity.this,
					R.layout.activity_main_trade_item, null);
			TextView text = (TextView) view.findViewById(R.id.textView1);
			ImageView iconCheck = (ImageView) view.findViewById(R.id.icon_check);
			text.setText(mDatas.get(position).cateLabel);

			LogUtil.Debug("StrUnit" + StrUnit + "XXXXXXXXXXXXXXXX"
					+ mDatas.get(position).cateLabel);
			// 根据选中 改变背景色
			if (StrUnit.equals(mDatas.get(position).cateLabel)) {
				// Every entry whose cateLabel equals StrUnit is marked, so duplicate labels are
				// highlighted together.
				text.setBackgroundResource(R.drawable.btn_trade_item);
				iconCheck.setVisibility(View.VISIBLE);
			}
			
			return view;
		}
	}

}
