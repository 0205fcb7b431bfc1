/*
 * Edits a product's name, brand, model number, colour and size lists, custom attributes and
 * category attributes, starting from values in the launching Intent. Tapping a row opens a picker
 * with startActivityForResult, and onActivityResult writes the returned value into the matching
 * field and label. The category attributes are fetched on a background thread, which builds
 * dataList and a matching properties list with one entry per attribute in the same order; the
 * Handler then attaches the adapter on the main thread. "完成" checks the name, brand and model
 * number, then returns every value, with the chosen category attribute values as JSON, and
 * finishes.
 */
package com.velnotec.release;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnotec.BaseNoUserActivity;
import com.velnotec.R;
import com.velnotec.adapter.ProductAttributeAdapter;
import com.velnotec.bean.CustomAttributePO;
import com.velnotec.bean.ProductAttributePO;
import com.velnotec.bean.ProductPropertyPO;
import com.velnotec.http.CscClient;
import com.velnotec.http.ResponBean;
import com.velnotec.util.PareJson;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.view.ListViewForScrollView;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品属性
 *
 */

public class ProductPropertyActivity extends BaseNoUserActivity {

	/**
	 * Message code the loader thread posts to mHandler once dataList and properties are filled.
	 */
	private final int MSG_SUCCESS = 0;

	/**
	 * Request codes given to startActivityForResult, so onActivityResult can tell which picker
	 * returned.
	 */
	private final int REQUESTCODE_BRAND = 1;
	private final int REQUESTCODE_COLOR = 2;
	private final int REQUESTCODE_SIZE = 3;
	private final int REQUESTCODE_CUSTOM = 4;
	private final int REQUESTCODE_PRODUCT_ATTRIBUTE = 5;

	private EditText etProductName;
	private EditText etModel;
	private LinearLayout llProductName;
	private LinearLayout llBrand;
	private LinearLayout llModel;
	private LinearLayout llColor;
	private LinearLayout llSize;
	private LinearLayout llCustomAttribute;
	private TextView tvBrand;
	private TextView tvSize;
	private TextView tvColor;
	private TextView tvCustomAttribute;
	private ListViewForScrollView listView;

	private String brand_producer = "";// 品牌
	private String productNumber;// 型号/货号
	private String productName;
	private String categoryid;
	/**
	 * JSON of properties, rebuilt each time a category attribute value is chosen; it stays ""
	 * until the first choice and is what onTopUserClick returns.
	 */
	private String productPropertys = "";// 商品属性
	private List<String> colorList = new ArrayList<String>();
	private List<String> sizeList = new ArrayList<String>();
	/**
	 * Index i here matches index i in properties, so onActivityResult can update both with the one
	 * returned position.
	 */
	private List<ProductAttributePO> dataList;
	private ProductAttributeAdapter adapter;
	private List<ProductPropertyPO> properties;
	private List<CustomAttributePO> cusAttributeList = new ArrayList<CustomAttributePO>();// 自定义属性

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_property);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		// The lists and cusAttributeList replace their initial empty values and become null if the
		// extra is absent, which setColor, setSize and setCustomAttribute check for.
		categoryid = getIntent().getStringExtra("categoryid");
		productName = getIntent().getStringExtra("productName");
		brand_producer = getIntent().getStringExtra("brand_producer");
		productNumber = getIntent().getStringExtra("productNumber");
		colorList = getIntent().getStringArrayListExtra("colorList");
		sizeList = getIntent().getStringArrayListExtra("sizeList");
		cusAttributeList = (List<CustomAttributePO>) getIntent().getSerializableExtra("cusProperty");

		((TextView) findViewById(R.id.top_title)).setText("产品属性");
		findViewById(R.id.layout_user_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.top_user_img).setVisibility(View.GONE);
		TextView tvRight = (TextView) findViewById(R.id.tv_top_right);
		tvRight.setText("完成");
		tvRight.setVisibility(View.VISIBLE);

		etProductName = (EditText) findViewById(R.id.et_product_name);
		etProductName.setText(productName);
		llProductName = (LinearLayout) findViewById(R.id.ll_product_name);

		tvBrand = (TextView) findViewById(R.id.tv_brand);
		tvBrand.setText(brand_producer);
		llBrand = (LinearLayout) findViewById(R.id.ll_brand);

		etModel = (EditText) findViewById(R.id.et_model);
		etModel.setText(productNumber);
		llModel = (LinearLayout) findViewById(R.id.ll_model);

		tvColor = (TextView) findViewById(R.id.tv_color);
		llColor = (LinearLayout) findViewById(R.id.ll_color);

		tvSize = (TextView) findViewById(R.id.tv_size);
		llSize = (LinearLayout) findViewById(R.id.ll_size);

		llCustomAttribute = (LinearLayout) findViewById(R.id.ll_custom_attribute);
		tvCustomAttribute = (TextView) findViewById(R.id.tv_custom_attribute);

		llProductName.setOnClickListener(clickListener);
		llBrand.setOnClickListener(clickListener);
		llModel.setOnClickListener(clickListener);
		llColor.setOnClickListener(clickListener);
		llSize.setOnClickListener(clickListener);
		llCustomAttribute.setOnClickListener(clickListener);

		listView = (ListViewForScrollView) findViewById(R.id.listView);
		// Passes the tapped attribute's options, title and current choice along with its position,
		// which the picker sends back for onActivityResult to index dataList and properties.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ProductPropertyActivity.this, ProductAttributeListActivity.class);
				intent.putExtra("attributes", dataList.get(position).getEnumValues());
				intent.putExtra("position", position);
				intent.putExtra("title", dataList.get(position).getPropertyName());
				intent.putExtra("checkedValue", dataList.get(position).getChoosedValue());
				startActivityForResult(intent, REQUESTCODE_PRODUCT_ATTRIBUTE);
			}
		});
		// Created before initData starts the loader thread, which appends to it.
		properties = new ArrayList<ProductPropertyPO>();

		// Each label shows only the first entry of its list, or empty text when the list is null
		// or empty.
		setSize();
		setColor();
		setCustomAttribute();
	}

	@Override
	protected void initData() {
		// The dialog stays up until mHandler receives the loader's message.
		ProgressDialogUtil.showCustomDialog(this, "加载中...", true, true);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The request runs off the main thread; results reach the views through mHandler
				// because views may only be touched on the main thread.
				ResponBean response = CscClient.cscProductAttribute(categoryid);
				dataList = PareJson.pjProductAttribute(response.getData());
				for (int i = 0; i < dataList.size(); i++) {
					ProductAttributePO attributePO = dataList.get(i);
					ProductPropertyPO productPropertyPO = new ProductPropertyPO();
					// Each entry starts with only the attribute id as a string; its value is
					// filled in later from the picker result.
					productPropertyPO.setCategorypropertyid(attributePO.getId() + "");
					properties.add(productPropertyPO);
				}
				mHandler.sendEmptyMessage(MSG_SUCCESS);
			}
		}).start();
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			Intent intent = new Intent();

			// Product name and model rows do nothing on tap; their EditTexts are edited in place.
			if (v.getId() == llProductName.getId()) {
			} else if (v.getId() == llBrand.getId()) {
				intent.setClass(ProductPropertyActivity.this, BrandActivity.class);
				intent.putExtra("categoryid", categoryid);
				startActivityForResult(intent, REQUESTCODE_BRAND);
			} else if (v.getId() == llModel.getId()) {

			} else if (v.getId() == llColor.getId()) {
				intent.setClass(ProductPropertyActivity.this, ProductColorActivity.class);
				intent.putExtra("title", "颜色/款式");
				intent.putStringArrayListExtra("dataList", (ArrayList<String>) colorList);
				startActivityForResult(intent, REQUESTCODE_COLOR);
			} else if (v.getId() == llSize.getId()) {
				intent.setClass(ProductPropertyActivity.this, ProductColorActivity.class);
				intent.putExtra("title", "尺码/规格");
				intent.putStringArrayListExtra("dataList", (ArrayList<String>) sizeList);
				startActivityForResult(intent, REQUESTCODE_SIZE);
			} else if (v.getId() == llCustomAttribute.getId()) {
				intent.setClass(ProductPropertyActivity.this, CustomAttributesActivity.class);
				intent.putExtra("cusProperty", (Serializable) cusAttributeList);
				startActivityForResult(intent, REQUESTCODE_CUSTOM);
			}
		}
	};

	/**
	 * Checks run in the order name, brand, model number, and only the first empty one is marked
	 * with a red "未填写" while the screen stays open. For example, with a name but no brand or
	 * model, only the brand label turns red.
	 */
	public void onTopUserClick(View view) {

		// These locals shadow the fields, so the current typed text is returned, not the launch
		// values.
		String productName = etProductName.getText().toString();
		String productNumber = etModel.getText().toString();
		if (TextUtils.isEmpty(productName)) {
			etProductName.setHint(Html.fromHtml("<font color=\"#ff0000\">未填写</font>"));
		} else if (TextUtils.isEmpty(brand_producer)) {
			tvBrand.setText(Html.fromHtml("<font color=\"#ff0000\">未填写</font>"));
		} else if (TextUtils.isEmpty(productNumber)) {
			etModel.setHint(Html.fromHtml("<font color=\"#ff0000\">未填写</font>"));
		} else {
			Intent intent = new Intent();
			intent.putExtra("productName", productName);
			intent.putExtra("brand_producer", brand_producer);
			intent.putExtra("productNumber", productNumber);
			intent.putExtra("productPropertys", productPropertys);
			intent.putStringArrayListExtra("colorList", (ArrayList<String>) colorList);
			intent.putStringArrayListExtra("sizeList", (ArrayList<String>) sizeList);
			intent.putExtra("cusProperty", (Serializable) cusAttributeList);
			setResult(0, intent);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A picker closed without a result gives null data, so nothing changes.
		if (data != null) {
			if (requestCode == REQUESTCODE_PRODUCT_ATTRIBUTE) {
				if (data != null) {
					// The position defaults to 0 when the extra is absent.
					int position = data.getIntExtra("position", 0);
					String value = data.getStringExtra("value");
					dataList.get(position).setChoosedValue(value);
					properties.get(position).setPropertyvalue(value);
					adapter.notifyDataSetChanged();
					Gson gson = new Gson();
					// The whole properties list is serialised, so the JSON holds one entry per
					// category attribute, including ones with no value chosen yet.
					this.productPropertys = gson.toJson(properties);
				}
			} else if (requestCode == REQUESTCODE_BRAND) {
				brand_producer = data.getStringExtra("brand_producer");
				tvBrand.setText(brand_producer);
			} else if (requestCode == REQUESTCODE_COLOR) {
				colorList = data.getStringArrayListExtra("dataList");
				setColor();
			} else if (requestCode == REQUESTCODE_SIZE) {
				sizeList = data.getStringArrayListExtra("dataList");
				setSize();
			} else if (requestCode == REQUESTCODE_CUSTOM) {
				cusAttributeList = (List<CustomAttributePO>) data.getSerializableExtra("cusProperty");
				setCustomAttribute();
			}
		}
	}

	/**
	 * Shows only the property of the first custom attribute.
	 */
	private void setCustomAttribute() {
		String attributes = "";
		if (cusAttributeList != null && cusAttributeList.size() > 0) {
			attributes = cusAttributeList.get(0).getProperty();
		}
		tvCustomAttribute.setText(attributes);
	}

	private void setColor() {
		String colors = "";
		if (colorList != null && colorList.size() > 0) {
			colors = colorList.get(0);
		}
		tvColor.setText(colors);
	}

	private void setSize() {
		String sizeStr = "";
		if (sizeList != null && sizeList.size() > 0) {
			sizeStr = sizeList.get(0);
		}
		tvSize.setText(sizeStr);
	}

	/**
	 * Runs on the main thread: it dismisses the dialog first, then creates the adapter on the
	 * first load or hands the new list to it on later loads.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ProgressDialogUtil.dismissCustomDialog();
			switch (msg.what) {
			case MSG_SUCCESS:
				if (adapter == null) {
					adapter = new ProductAttributeAdapter(ProductPropertyActivity.this, dataList);
					listView.setAdapter(adapter);
				} else {
					adapter.setData(dataList);
				}
				break;
			default:
				break;
			}
		}
	};
}
