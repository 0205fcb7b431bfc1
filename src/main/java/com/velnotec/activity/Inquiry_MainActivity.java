/*
 * Edits one purchase request and sends it to the server, either as a new request or, when the "id"
 * extra is set, as an update. initView binds the form and picks the title. initData then fills
 * every field from the caller's extras and turns the "id:name" strings into the industry id list,
 * the address and the area. Industry, unit and description are edited on other screens and come
 * back through onActivityResult; the expiry date and the regions are chosen in dialogs here.
 * submit checks the required fields in a fixed order and opens the login screen when there is no
 * session. On a "true" status it returns result code 1 and closes.
 */
package com.velnotec.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.base.BaseActivity;
import com.velnotec.bean.AddressInfo;
import com.velnotec.bean.ProductCategoryBean;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtils;
import com.velnotec.util.ToastShow;
import com.velnotec.util.Utils;
import com.velnotec.view.PickerView.CityPicker.FileUtil;
import com.velnotec.view.svprogresshud.SVProgressHUD;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 发布采购（询价）：新发布，或带着原采购单的字段（extras）修改（有 "id" 时）。
 * 行业、单位、详细描述由 Inquiry_IndustryActivity、Inquiry_UnitActivity、Inquiry_DetailDescriptionActivity 编辑；
 * 提交成功后以结果码 1 返回调用者。
 */
public class Inquiry_MainActivity extends BaseActivity implements View.OnClickListener {
	/** 请求码与各编辑页的结果码相同 */
	private static final int REQUEST_INDUSTRY = 2;
	private static final int REQUEST_UNIT = 4;
	private static final int REQUEST_DESCRIPTION = 8;

	private EditText etInquiryName;
	private TextView tvProductCategory;
	private EditText etPurchaseNumber;
	private TextView tvPurchaseUnits;
	private TextView tvExpireDate;
	private RadioButton rbPurchaseType1;
	private RadioButton rbPurchaseType2;
	private TextView tvAddress;
	private TextView tvAreaId;
	private CheckBox cbSample;
	private CheckBox cbEnduting;
	private TextView tvContent;
	private EditText etContact;
	private EditText etPhoneNumber;

	/**
	 * Empty for a new request; any other value makes submit use the update address and send the id
	 * along.
	 */
	private String id;
	/**
	 * Taken from the caller's "ImgUrl" extra and sent back unchanged; nothing on this screen edits
	 * it.
	 */
	private String imgUrl;
	/**
	 * Selected industry ids without repeats; names are added back from categories only when a
	 * string is built.
	 */
	private ArrayList<String> industryIds = new ArrayList<String>();
	/**
	 * purchaseUnits and content start as "" and are replaced first by the extras and then by the
	 * editing screens' results.
	 */
	private String purchaseUnits = "";
	private String content = "";
	/** "省id:省名,市id:市名" */
	private String address = "";
	/** "省id:省名" */
	private String areaId = "";
	/**
	 * Industry id and name pairs read from the bundled productCategory.json; they are used only to
	 * turn ids back into names.
	 */
	private List<ProductCategoryBean.DataEntity> categories;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inquiry_main);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		ImageButton btnBack = (ImageButton) findViewById(R.id.inquiry_back);
		btnBack.setOnClickListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.inquiry_title);
		etInquiryName = (EditText) findViewById(R.id.inquiry_name);
		tvProductCategory = (TextView) findViewById(R.id.inquiry_product_category);
		tvProductCategory.setOnClickListener(this);
		etPurchaseNumber = (EditText) findViewById(R.id.inquiry_purchase_number);
		tvPurchaseUnits = (TextView) findViewById(R.id.inquiry_purchase_units);
		tvPurchaseUnits.setOnClickListener(this);
		tvExpireDate = (TextView) findViewById(R.id.inquiry_expire_date);
		tvExpireDate.setOnClickListener(this);
		rbPurchaseType1 = (RadioButton) findViewById(R.id.inquiry_purchase_type1);
		rbPurchaseType2 = (RadioButton) findViewById(R.id.inquiry_purchase_type2);
		tvAddress = (TextView) findViewById(R.id.inquiry_address);
		tvAddress.setOnClickListener(this);
		tvAreaId = (TextView) findViewById(R.id.inquiry_area);
		tvAreaId.setOnClickListener(this);
		cbSample = (CheckBox) findViewById(R.id.inquiry_sample);
		cbEnduting = (CheckBox) findViewById(R.id.inquiry_enduting);
		tvContent = (TextView) findViewById(R.id.inquiry_content);
		tvContent.setOnClickListener(this);
		etContact = (EditText) findViewById(R.id.inquiry_contact);
		etPhoneNumber = (EditText) findViewById(R.id.inquiry_phone_number);
		findViewById(R.id.inquiry_submit).setOnClickListener(this);
		// Read here because the title already depends on it: no id means a new request.
		id = getExtra("id");
		tvTitle.setText(TextUtils.isEmpty(id) ? "发布采购" : "修改采购");
	}

	/**
	 * 调用者用 "" + 值 传参，空值会变成 "null"，这里一并当作空
	 */
	private String getExtra(String key) {
		String value = getIntent().getStringExtra(key);
		if (value == null || "null".equals(value)) {
			return "";
		}
		return value;
	}

	@Override
	protected void initData() {
		String str_productCategory = FileUtil.readAssets(this, "productCategory.json");
		ProductCategoryBean productCategoryBean = GsonUtils.changeGsonToBean(str_productCategory, ProductCategoryBean.class);
		// An asset that cannot be read or parsed gives an empty list, so the ids still show, but
		// with empty names.
		categories = productCategoryBean == null || productCategoryBean.data == null
				? new ArrayList<ProductCategoryBean.DataEntity>() : productCategoryBean.data;
		imgUrl = getExtra("ImgUrl");
		etInquiryName.setText(getExtra("InquiryName"));
		// "id:名称,id:名称"
		String productCategory = getExtra("ProductCategory");
		if (!TextUtils.isEmpty(productCategory)) {
			// Example: "3:Tools, 5:Food,3:Tools" splits into three pieces; trimming and the
			// contains check leave industryIds as [3, 5].
			String[] split = productCategory.split(",");
			for (int i = 0; i < split.length; i++) {
				String categoryId = split[i].split(":")[0].trim();
				if (!TextUtils.isEmpty(categoryId) && !industryIds.contains(categoryId)) {
					industryIds.add(categoryId);
				}
			}
		}
		showProductCategory();
		etPurchaseNumber.setText(getExtra("PurchaseNumber"));
		purchaseUnits = getExtra("PurchaseUnits");
		tvPurchaseUnits.setText(purchaseUnits);
		tvExpireDate.setText(getExtra("ExpireDate"));
		// Only a value starting with "2:" selects the second type; an empty value or anything else
		// selects the first.
		if (getExtra("PurchaseType").startsWith("2:")) {
			rbPurchaseType2.setChecked(true);
		} else {
			rbPurchaseType1.setChecked(true);
		}
		address = getExtra("address");
		tvAddress.setText(labels(address));
		areaId = getExtra("areaId");
		tvAreaId.setText(labels(areaId));
		// Checked unless the extra is missing, "null" or "0"; submit sends back 1 or 0.
		cbSample.setChecked(!TextUtils.isEmpty(getExtra("sample")) && !"0".equals(getExtra("sample")));
		cbEnduting.setChecked(!TextUtils.isEmpty(getExtra("enduting")) && !"0".equals(getExtra("enduting")));
		content = getExtra("content");
		tvContent.setText(content);
		etContact.setText(getExtra("Contact"));
		etPhoneNumber.setText(getExtra("PhoneNumber"));
	}

	// "id:名称,id:名称" 只显示名称
	private static String labels(String keyLabels) {
		// Each piece shows the text after its first ":", or the whole piece when it has no ":".
		// The pieces are joined by two spaces and the trailing ones are trimmed, so
		// "1:North,12:Harbor" becomes "North  Harbor".
		if (TextUtils.isEmpty(keyLabels)) {
			return "";
		}
		String text = "";
		String[] split = keyLabels.split(",");
		for (int i = 0; i < split.length; i++) {
			int index = split[i].indexOf(":");
			text = text + (index >= 0 ? split[i].substring(index + 1) : split[i]) + "  ";
		}
		return text.trim();
	}

	/**
	 * Rebuilds "id:name,id:name" from industryIds in their order, looking each name up in
	 * categories, where the last matching entry wins. Example: ids [3, 5], where only 3 is known
	 * as Tools, give "3:Tools,5:".
	 */
	private String getProductCategory() {
		String productCategory = "";
		for (int i = 0; i < industryIds.size(); i++) {
			String name = "";
			for (ProductCategoryBean.DataEntity category : categories) {
				if (industryIds.get(i).equals(category.id)) {
					name = category.name;
				}
			}
			productCategory = productCategory + (i == 0 ? "" : ",") + industryIds.get(i) + ":" + name;
		}
		return productCategory;
	}

	private void showProductCategory() {
		tvProductCategory.setText(labels(getProductCategory()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.inquiry_back:
			finish();
			break;
		case R.id.inquiry_product_category:
			Intent intentIndustry = new Intent(this, Inquiry_IndustryActivity.class);
			// Passes a copy of the current ids; the list changes only when the industry screen
			// returns.
			intentIndustry.putStringArrayListExtra("Industry", new ArrayList<String>(industryIds));
			startActivityForResult(intentIndustry, REQUEST_INDUSTRY);
			break;
		case R.id.inquiry_purchase_units:
			Intent intentUnit = new Intent(this, Inquiry_UnitActivity.class);
			intentUnit.putExtra("UNIT", purchaseUnits);
			startActivityForResult(intentUnit, REQUEST_UNIT);
			break;
		case R.id.inquiry_content:
			Intent intentDescription = new Intent(this, Inquiry_DetailDescriptionActivity.class);
			intentDescription.putExtra("DetailDescription", content);
			startActivityForResult(intentDescription, REQUEST_DESCRIPTION);
			break;
		case R.id.inquiry_expire_date:
			chooseExpireDate();
			break;
		case R.id.inquiry_address:
			chooseArea(true);
			break;
		case R.id.inquiry_area:
			chooseArea(false);
			break;
		case R.id.inquiry_submit:
			submit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A screen closed without result data changes nothing.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case REQUEST_INDUSTRY:
			// 返回键带回 null，表示不改
			ArrayList<String> list = data.getStringArrayListExtra("Industry");
			// The returned list replaces the current one as it is, without the duplicate check
			// that initData applies.
			if (resultCode == 2 && list != null) {
				industryIds = list;
				showProductCategory();
			}
			break;
		case REQUEST_UNIT:
			String unit = data.getStringExtra("UNIT");
			// An empty unit is ignored, so a unit once chosen cannot be cleared here.
			if (resultCode == 4 && !TextUtils.isEmpty(unit)) {
				purchaseUnits = unit;
				tvPurchaseUnits.setText(purchaseUnits);
			}
			break;
		case REQUEST_DESCRIPTION:
			// Only null is rejected, so an empty description does replace the old text.
			if (resultCode == 8 && data.getStringExtra("DetailDescription") != null) {
				content = data.getStringExtra("DetailDescription");
				tvContent.setText(content);
			}
			break;
		default:
			break;
		}
	}

	// 截止日期，格式 yyyy-MM-dd
	private void chooseExpireDate() {
		// The picker opens on today's date, and any day can be chosen, past days included.
		Calendar calendar = Calendar.getInstance();
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// monthOfYear counts from 0, hence the + 1; the zero padding gives the yyyy-MM-dd
				// form that submit sends.
				tvExpireDate.setText(String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	/**
	 * 从 address.json 选省（收货地址再选市）
	 */
	private void chooseArea(final boolean withCity) {
		// address.json is read and parsed again on every tap; a file that cannot be read makes the
		// tap do nothing.
		AddressInfo addressInfo = GsonUtils.changeGsonToBean(FileUtil.readAssets(this, "address.json"), AddressInfo.class);
		if (addressInfo == null || addressInfo.getData() == null) {
			return;
		}
		final List<AddressInfo.DataEntity> provinces = addressInfo.getData();
		String[] names = new String[provinces.size()];
		for (int i = 0; i < provinces.size(); i++) {
			names[i] = provinces.get(i).getName();
		}
		new AlertDialog.Builder(this).setTitle("选择省份").setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				final AddressInfo.DataEntity province = provinces.get(which);
				final String provinceText = province.getId() + ":" + province.getName();
				// The area takes only a province. The address also takes a city, unless the chosen
				// province lists none, in which case the province alone is stored.
				if (!withCity || province.getData1() == null || province.getData1().size() == 0) {
					setArea(withCity, provinceText);
					return;
				}
				final List<AddressInfo.Data1Entity> cities = province.getData1();
				String[] cityNames = new String[cities.size()];
				for (int i = 0; i < cities.size(); i++) {
					cityNames[i] = cities.get(i).getName();
				}
				new AlertDialog.Builder(Inquiry_MainActivity.this).setTitle("选择城市")
						.setItems(cityNames, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Stores "provinceId:province,cityId:city", which labels shows as
								// the two names.
								setArea(true, provinceText + "," + cities.get(which).getId() + ":" + cities.get(which).getName());
							}
						}).show();
			}
		}).show();
	}

	private void setArea(boolean isAddress, String value) {
		if (isAddress) {
			address = value;
			tvAddress.setText(labels(address));
		} else {
			areaId = value;
			tvAreaId.setText(labels(areaId));
		}
	}

	/**
	 * 检查必填项后提交；有 id 时为修改
	 */
	private void submit() {
		// The checks run in this order, and the first one that fails shows its message and stops;
		// the phone number must also pass Utils.isMobile.
		String inquiryName = etInquiryName.getText().toString().trim();
		String purchaseNumber = etPurchaseNumber.getText().toString().trim();
		String expireDate = tvExpireDate.getText().toString().trim();
		String contact = etContact.getText().toString().trim();
		String phoneNumber = etPhoneNumber.getText().toString().trim();
		if (TextUtils.isEmpty(inquiryName)) {
			ToastShow.toastShow(this, "请填写采购标题");
			return;
		}
		if (industryIds.size() == 0) {
			ToastShow.toastShow(this, "请选择行业");
			return;
		}
		if (TextUtils.isEmpty(purchaseNumber)) {
			ToastShow.toastShow(this, "请填写采购数量");
			return;
		}
		if (TextUtils.isEmpty(purchaseUnits)) {
			ToastShow.toastShow(this, "请选择单位");
			return;
		}
		if (TextUtils.isEmpty(expireDate)) {
			ToastShow.toastShow(this, "请选择截止日期");
			return;
		}
		if (TextUtils.isEmpty(contact)) {
			ToastShow.toastShow(this, "请填写联系人");
			return;
		}
		if (TextUtils.isEmpty(phoneNumber)) {
			ToastShow.toastShow(this, "请填写联系电话");
			return;
		}
		if (!Utils.isMobile(phoneNumber)) {
			ToastShow.toastShow(this, "请输入正确的手机号码");
			return;
		}
		String sessionId = MyApplication.getApplication().getSessionID();
		// Without a session the login screen opens and the form stays as it is, so it can be
		// submitted again after signing in.
		if (TextUtils.isEmpty(sessionId)) {
			Intent intentLoginActivity = new Intent(this, LoginActivity.class);
			startActivity(intentLoginActivity);
			overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
			return;
		}
		String url;
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("sessionId", sessionId);
		// The same parameters go to both addresses; only an update adds the id.
		if (TextUtils.isEmpty(id)) {
			url = "http://mall.example//inquiry/addInquiryQuotation";
		} else {
			url = "http://mall.example//inquiry/updateInquiryQuotation";
			params.addQueryStringParameter("id", id);
		}
		params.addQueryStringParameter("inquiryName", inquiryName);
		params.addQueryStringParameter("productCategory", getProductCategory());
		params.addQueryStringParameter("purchaseNumber", purchaseNumber);
		params.addQueryStringParameter("purchaseUnits", purchaseUnits);
		// Sent as "number:label" using the radio button's own text, the same shape that initData
		// reads back.
		params.addQueryStringParameter("purchaseType", rbPurchaseType2.isChecked()
				? "2:" + rbPurchaseType2.getText() : "1:" + rbPurchaseType1.getText());
		params.addQueryStringParameter("expireDate", expireDate);
		params.addQueryStringParameter("address", address);
		params.addQueryStringParameter("areaId", areaId);
		params.addQueryStringParameter("sample", cbSample.isChecked() ? "1" : "0");
		params.addQueryStringParameter("enduting", cbEnduting.isChecked() ? "1" : "0");
		params.addQueryStringParameter("content", content);
		params.addQueryStringParameter("contact", contact);
		params.addQueryStringParameter("phoneNumber", phoneNumber);
		// imgUrl is "" for a new request, because getExtra never returns null.
		params.addQueryStringParameter("imgUrl", imgUrl);
		LogUtils.i(url);
		load(HttpRequest.HttpMethod.POST, false, url, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				SVProgressHUD.showWithStatus(Inquiry_MainActivity.this, getString(R.string.dispose_dialog),
						SVProgressHUD.SVProgressHUDMaskType.Black);
			}

			@Override
			public void onFailure(HttpException e, String s) {
				SVProgressHUD.dismiss(Inquiry_MainActivity.this);
				ToastShow.toastShow(Inquiry_MainActivity.this, "提交失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				SVProgressHUD.dismiss(Inquiry_MainActivity.this);
				LogUtils.i(responseInfo.result);
				Map<String, Object> maps = GsonUtils.changeGsonToMaps(responseInfo.result);
				// Success needs the string "true" under status; the server's msg, when present,
				// replaces the default message.
				if (maps != null && "true".equals(maps.get("status"))) {
					ToastShow.toastShow(Inquiry_MainActivity.this, maps.get("msg") == null ? "提交成功" : "" + maps.get("msg"));
					// Result code 1 goes back with the caller's own intent, so its extras return
					// unchanged.
					setResult(1, getIntent());
					finish();
				} else {
					// A reply that is not a JSON map or has no msg shows the default failure text
					// and keeps the form open.
					ToastShow.toastShow(Inquiry_MainActivity.this, maps == null || maps.get("msg") == null ? "提交失败" : "" + maps.get("msg"));
				}
			}
		});
	}
}
