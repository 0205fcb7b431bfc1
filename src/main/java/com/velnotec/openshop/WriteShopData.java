/*
 * Lets a merchant fill in or edit shop details. On create it loads the saved record from the
 * server, fills the form with it, and fetches the list of business modes in parallel. Each row
 * opens a picker, either a child activity or a dialog, and onActivityResult writes the returned
 * values into the views and into shared state: mainTradeList, mMemberTradeDTO, sellList, city,
 * modelId and imgUrl. A head image can be taken or picked, cropped to a fixed file and uploaded;
 * the returned key becomes imgUrl. When the saved record has no in-plaza answer, the location
 * service fills the area. onSubmit validates the visible texts and submit then sends everything as
 * one query string.
 */
package com.velnotec.openshop;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.base.BaseActivity;
import com.velnotec.bean.BusinessModelBean;
import com.velnotec.bean.CompayTypeBean;
import com.velnotec.bean.Location;
import com.velnotec.bean.LogoBean;
import com.velnotec.bean.OpenShopBean;
import com.velnotec.bean.submitBean;
import com.velnotec.openshop.city.City;
import com.velnotec.util.LatLongGetDistance;
import com.velnotec.util.DebugLog;
import com.velnotec.util.LogUtil;
import com.velnotec.util.LoadingDialog;
import com.velnotec.util.ToastUtil;
import com.velnotec.util.AlertToastUtil;
import com.velnotec.view.widget.dialog.ActionSheetBuilder;
import com.velnotec.view.widget.dialog.AlertSheet;
import com.velnotec.view.svprogresshud.ProgressHud;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.soundcloud.android.crop.Crop;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for clicks on the form rows, changes of the in-plaza yes/no radio group, and location
 * callbacks from the location manager.
 */
public class WriteShopData extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, TencentLocationListener {
	private TextView enterpriseIntroduce;
	private TextView businessModel;
	private TextView mainTrade;
	private TextView mainProduct;
	private EditText enterpriseName;
	private RadioGroup radioGroup;
	private TextView address;
	private TextView detailAddress;
	private TextView tvEnterpriseType;
	/**
	 * Request codes passed to startActivityForResult; onActivityResult tells the returning child
	 * apart by them, so each one must differ from the others and from the crop library's own
	 * codes.
	 */
	private static int SelectCompanyTypeRequest = 1;
	private static int CompanyIntroduct = 2;
	private static int ChooseCity = 3;
	private static int MainTrade = 7;
	private static int products = 8;
	private static int Choosearea = 9;
	private static int chooesePhoto = 4;
	private static int takePhoto = 5;
	private static int cropPhoto = 6;
	/**
	 * Set only when SelectCompanyType returns a parcelable; the visible type text is what gets
	 * submitted.
	 */
	CompayTypeBean.DataEntity CompanyTypeEntity;
	/**
	 * Filled in the same order as BusinessModeList, so a list position in the mode dialog indexes
	 * both lists.
	 */
	List<BusinessModelBean.DataEntity> BusinessModeData;
	/**
	 * Saved record from initData; it stays null until that request succeeds. submit falls back on
	 * its province, city and area.
	 */
	private OpenShopBean.DataEntity dataEntity;
	String sessionID;
	private String filename;
	/**
	 * Directory on external storage for originalHead.jpg (the camera output) and
	 * OpenShopHeadView.jpg (the crop output and upload source); it is computed once, when the
	 * class loads.
	 */
	private static String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ExampleApp"
			+ File.separator + "OpenShop";
	private Bitmap head;// 头像Bitmap
	private Uri imageUri;
	/**
	 * Starts as the server's relative image path and is replaced by the upload key. The submitted
	 * query includes it only when it is non-empty.
	 */
	String imgUrl;
	/**
	 * Id of the chosen business mode, sent with submit; it comes from the record or from the mode
	 * dialog.
	 */
	String modelId;
	ImageView image;
	ArrayList<String> BusinessModeList;
	/**
	 * Full trade catalog from the record, used to turn the ids returned by the trade grid back
	 * into names and DTOs.
	 */
	private List<OpenShopBean.DataEntity.DisplayTradeListEntity> mDisplayTradeListEntity;
	private TencentLocationManager mLocationManager;
	/**
	 * Area text produced by onLocationChanged; it is shown in the address view only when initArea
	 * is set.
	 */
	String GPSLocation;
	/**
	 * Set only by the ChooseArea result; while it is null, submit sends the saved record's
	 * province, city and area.
	 */
	private City city;
	/**
	 * Selected trade ids, kept in step with mMemberTradeDTO and passed to the trade grid.
	 */
	private ArrayList<Integer> mainTradeList = null;
	/**
	 * Main product names, shown joined in mainProduct and serialized to JSON on submit.
	 */
	private ArrayList<String> sellList = null;
	/**
	 * Selected trades as name/id objects; submit serializes this list, not the visible text.
	 */
	List<OpenShopBean.DataEntity.MemberTradeDTO> mMemberTradeDTO;
	/**
	 * In-plaza flag. It picks ChooseCscCity or ChooseArea for the address row and decides which
	 * location source submit sends.
	 */
	private boolean IsCscShop = true;
	/**
	 * Province, city and district from the last successful location fix; submit uses them when
	 * IsCscShop is true.
	 */
	String tencentProvince;
	String tencentCity;
	String tencentDistrict;
	/**
	 * True only when the saved record had no in-plaza answer; it gates starting location in
	 * onCheckedChanged and writing GPSLocation into the address view.
	 */
	Boolean initArea = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Keeps the keyboard hidden when the screen opens, even though the name field is editable.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//让activity的输入法失效
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write_shop_data);
		TextView top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("开通旺铺");
		top_title.setTextColor(Color.BLACK);
		// initView must run first because the initData callbacks write into the views it looks up.
		initView();
		initData();
	}

	/**
	 * The admin-area request level makes the fix carry province, city and district names, which
	 * onLocationChanged reads; this activity is the listener.
	 */
	private void initLocation() {
		//设置定位请求的Request
		TencentLocationRequest request = TencentLocationRequest.create().setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
		mLocationManager = TencentLocationManager.getInstance(this);
		//启动地理位置变化的监听
		mLocationManager.requestLocationUpdates(request, this);
	}

	/**
	 * Location updates are removed when the screen goes away so the manager no longer calls back
	 * into it.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopLocation(null);
	}

	/**
	 * The view argument is not read; onDestroy passes null. mLocationManager stays null when
	 * location was never requested, and the null check covers that.
	 */
	public void stopLocation(View view) {

		if (mLocationManager != null) {
			//停止地理位置变化的监听
			mLocationManager.removeUpdates(this);
		}
	}

	/**
	 * Only the row layouts get click listeners, so a tap anywhere on a row opens its picker.
	 */
	@Override
	protected void initView() {
		image = (ImageView) findViewById(R.id.take_phone);
		enterpriseName = (EditText) findViewById(R.id.et_company_name);
		radioGroup = (RadioGroup) findViewById(R.id.radio_group);
		address = (TextView) findViewById(R.id.tv_company_address);
		detailAddress = (TextView) findViewById(R.id.detail_address);
		tvEnterpriseType = (TextView) findViewById(R.id.tv_company_type);
		businessModel = (TextView) findViewById(R.id.tv_business_model);
		mainTrade = (TextView) findViewById(R.id.main_trade);
		mainProduct = (TextView) findViewById(R.id.main_products);
		enterpriseIntroduce = (TextView) findViewById(R.id.tv_company_intro);

		LinearLayout operations_mode_line = (LinearLayout) findViewById(R.id.operationsmodel_line);
		operations_mode_line.setOnClickListener(this);
		LinearLayout main_trade_line = (LinearLayout) findViewById(R.id.main_trade_line);
		main_trade_line.setOnClickListener(this);
		LinearLayout company_introduction_line = (LinearLayout) findViewById(R.id.company_introduction_line);
		company_introduction_line.setOnClickListener(this);
		LinearLayout SelectCompanyType = (LinearLayout) findViewById(R.id.SelectCompanyType);
		SelectCompanyType.setOnClickListener(this);
		LinearLayout address_line = (LinearLayout) findViewById(R.id.address_line);
		address_line.setOnClickListener(this);
		radioGroup = (RadioGroup) findViewById(R.id.radio_group);
		// Once this listener is set, the setChecked calls in initData reach onCheckedChanged,
		// which is why initData sets initArea before checking a button.
		radioGroup.setOnCheckedChangeListener(this);

		LinearLayout main_products_line = (LinearLayout) findViewById(R.id.main_products_line);
		main_products_line.setOnClickListener(this);
	}

	/**
	 * Starts two requests at once: the business-mode list and the saved shop record. Both share
	 * one loading dialog, and each dismisses it when it ends.
	 */
	@Override
	public void initData() {
		//设置修改的旺铺信息数据，网络请求获得进行设值
		LoadingDialog.show(this, "", true, true);
		Request4BusinessModeList();
		String url = "http://shop-api.example/enterpriseShop/findNewById";
		sessionID = MyApplication.getInstance().getSessionId();
		RequestParams params = new RequestParams();
		// The session id identifies the user to the server; submit sends it again.
		params.addQueryStringParameter("sessionId", sessionID);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Gson gson = new Gson();
				// status is compared as the string "true"; any other value shows the server
				// message and leaves the form empty.
				OpenShopBean openShopBean = gson.fromJson(responseInfo.result, OpenShopBean.class);
				if ("true".equals(openShopBean.status)) {
					dataEntity = openShopBean.data;
					imgUrl = dataEntity.imgUrl;
					// The relative image path is joined onto a fixed host prefix, so urlpath is
					// never empty and the image load below always runs.
					String urlpath = "http://192.168.0.125" + imgUrl;
					String sdStatus = Environment.getExternalStorageState();
					// 检测sd是否可用
					if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
						// Makes sure the image directory exists before the camera or the crop
						// writes into it.
						new File(path).mkdirs();
					}
					if (!TextUtils.isEmpty(urlpath)) {
						ImageLoader.getInstance().displayImage(urlpath, image);
					}
					String enterprise = dataEntity.enterprise;
					if (!TextUtils.isEmpty(enterprise)) {
						enterpriseName.setText(enterprise);
						enterpriseName.setSelection(enterprise.length());
					}
					String result = dataEntity.result;
					// No saved answer: the form defaults to "yes" and turns on automatic location,
					// because initArea is already true when the check reaches onCheckedChanged.
					if (result == null) {
						initArea = true;
						RadioButton yes = (RadioButton) findViewById(R.id.yes);
						yes.setChecked(true);
						RadioButton no = (RadioButton) findViewById(R.id.no);
						no.setChecked(false);

					} else if ("Y".equals(result)) {
						IsCscShop = true;
						RadioButton yes = (RadioButton) findViewById(R.id.yes);
						yes.setChecked(true);
						RadioButton no = (RadioButton) findViewById(R.id.no);
						no.setChecked(false);
					} else {
						// Any value other than null or "Y" counts as outside the plaza, and the
						// area is rebuilt from the record's three parts.
						IsCscShop = false;
						RadioButton no = (RadioButton) findViewById(R.id.no);
						no.setChecked(true);
						RadioButton yes = (RadioButton) findViewById(R.id.yes);
						yes.setChecked(false);

						String province = dataEntity.province;
						String city = dataEntity.city;
						String area = dataEntity.area;
						// Concatenating a null part yields the text "null", so the check hides
						// incomplete areas. For example, province "广东省", city null and area "南山区"
						// give "广东省null南山区", which is not shown.
						String s = province + city + area;
						if (!s.contains("null")) {
							address.setText(s);
						}
					}
					detailAddress.setText(dataEntity.address);
					String type = dataEntity.enterpriseType;
					if (!TextUtils.isEmpty(type)) {
						tvEnterpriseType.setText(type);
					}
					String model = dataEntity.model;
					modelId = dataEntity.modelId;
					if (!TextUtils.isEmpty(model)) {
						businessModel.setText(model);
					}
					// The list is rebuilt from the saved trades. Integer.parseInt throws if an id
					// is not numeric, and a null tradeList fails the loop.
					mainTradeList = new ArrayList<Integer>();
					StringBuilder sb = new StringBuilder();
					mMemberTradeDTO = dataEntity.tradeList;
					for (OpenShopBean.DataEntity.MemberTradeDTO trade : mMemberTradeDTO) {
						// Names are joined with two spaces; onSubmit only checks that this text is
						// non-empty.
						sb.append(trade.name + "  ");
						mainTradeList.add(Integer.parseInt(trade.id));
					}
					mainTrade.setText(sb.toString());
					StringBuilder s2 = new StringBuilder();
					// Gson fills a List field with an ArrayList, so the cast holds for the parsed
					// record.
					sellList = (ArrayList<String>) dataEntity.sellList;
					for (String sell : sellList) {
						s2.append(sell + "  ");
					}
					mainProduct.setText(s2.toString());
					enterpriseIntroduce.setText(dataEntity.introduce);
					// The catalog is kept so the trade-grid result can be mapped from ids to names
					// later.
					mDisplayTradeListEntity = dataEntity.displayTradeList;

				} else {
					// A server-side failure keeps the screen open, while a network failure below
					// closes it.
					ToastUtil.show(WriteShopData.this, openShopBean.msg);
				}
				LoadingDialog.dismiss();
			}

			@Override
			public void onFailure(HttpException e, String s) {
				LoadingDialog.dismiss();
				ToastUtil.show(WriteShopData.this, s);
				// Without the record there is nothing to edit, so a failed load leaves the screen.
				finish();
			}
		});

	}

	/**
	 * Opens the picker for the tapped row. Results come back through onActivityResult under the
	 * request code used here.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.main_products_line:
				Intent intent5 = new Intent(WriteShopData.this, MainProducts.class);
				// The current product list goes to the editor; it is still null if the record has
				// not loaded yet.
				intent5.putStringArrayListExtra("products", sellList);
				startActivityForResult(intent5, products);
				break;
			case R.id.address_line:
				// In-plaza shops choose among plazas, other shops choose a free region seeded with
				// the address text shown now.
				if (IsCscShop == true) {
					Intent intent = new Intent(WriteShopData.this, ChooseCscCity.class);
					startActivityForResult(intent, ChooseCity);
				} else {
					Intent intent2 = new Intent(WriteShopData.this, ChooseArea.class);
					intent2.putExtra("ChooseArea", address.getText().toString());
					startActivityForResult(intent2, Choosearea);
				}
				break;
			case R.id.SelectCompanyType:
				//选择企业类型
				Intent intent = new Intent(WriteShopData.this, SelectCompanyType.class);
				startActivityForResult(intent, SelectCompanyTypeRequest);
				break;
			case R.id.operationsmodel_line:
				//会话框选择经营模式
				showDialog4OperationsMode();
				break;
			case R.id.main_trade_line:
				//输入主营行业
				Intent intent1 = new Intent(WriteShopData.this, MainTradeGridView.class);
				// The trade grid receives the current ids, so it can start from the present
				// selection.
				intent1.putIntegerArrayListExtra("mainTrade", mainTradeList);
				startActivityForResult(intent1, MainTrade);
				break;
			case R.id.company_introduction_line:
				Intent intent4 = new Intent(WriteShopData.this, CompanyIntroduct.class);
				intent4.putExtra("CompanyIntroduct", enterpriseIntroduce.getText().toString());
				startActivityForResult(intent4, CompanyIntroduct);
				break;
			default:
				break;
		}
	}

	/**
	 * Every branch except the two photo branches reads data without checking resultCode, so the
	 * child must return an Intent. The crop branch runs only on RESULT_OK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SelectCompanyTypeRequest) {
			//代表企业类型requesrCode：1
			Parcelable companyType = data.getParcelableExtra("CompanyType");
			if (companyType != null) {
				CompanyTypeEntity = data.getParcelableExtra("CompanyType");
				tvEnterpriseType.setText(CompanyTypeEntity.name);
			}
		} else if (requestCode == CompanyIntroduct) {
			//代表公司介绍requesrCode：2
			String s = data.getExtras().getString("CompanyIntroduct");
			if (TextUtils.isEmpty(s) == false) {
				enterpriseIntroduce.setText(s);
			}
		} else if (requestCode == ChooseCity) {
			//代表城市requesrCode：3
			String cscCity = data.getExtras().getString("ChooseCity");
			if (cscCity != null) {
				String chooseCity = data.getExtras().getString("ChooseCity");
				if (TextUtils.isEmpty(chooseCity) == false) {
					address.setText(chooseCity);
				}
			}
		} else if (requestCode == MainTrade) {
			//代表公司主营行业requesrCode：7
			StringBuilder sb = new StringBuilder();
			// A non-null result replaces the trade ids, and mMemberTradeDTO is rebuilt by joining
			// them with the catalog. Example: selected [3, 7] against catalog ids "3", "5", "7"
			// gives the names of 3 and 7 and two DTOs, in selection order.
			ArrayList<Integer> trade = data.getIntegerArrayListExtra("MainTrade");
			if (trade != null) {
				mainTradeList.clear();
				mainTradeList = data.getIntegerArrayListExtra("MainTrade");
				mMemberTradeDTO.clear();
				for (int i = 0; i < mainTradeList.size(); i++) {
					for (int j = 0; j < mDisplayTradeListEntity.size(); j++) {
						// The Integer from the list is unboxed to int here, so this compares
						// numbers, not references.
						if (mainTradeList.get(i) == Integer.parseInt(mDisplayTradeListEntity.get(j).id)) {
							sb.append(mDisplayTradeListEntity.get(j).name + "  ");
							OpenShopBean.DataEntity.MemberTradeDTO memberTradeDTO = new OpenShopBean.DataEntity.MemberTradeDTO();
							memberTradeDTO.name = mDisplayTradeListEntity.get(j).name;
							memberTradeDTO.id = mDisplayTradeListEntity.get(j).id;
							mMemberTradeDTO.add(memberTradeDTO);
						}
					}
				}
				mainTrade.setText(sb.toString());
			}
		} else if (requestCode == products) {
			//代表公司主营产品 requesrCode：8
			ArrayList<String> strings = data.getExtras().getStringArrayList("products");
			if (strings != null) {
				// The product list and its text are replaced together, so the submitted JSON
				// matches what is shown.
				sellList.clear();
				sellList = data.getExtras().getStringArrayList("products");
				StringBuilder s2 = new StringBuilder();
				for (String sell : sellList) {
					s2.append(sell + "  ");
				}
				mainProduct.setText(s2.toString());
			}
		} else if (requestCode == Choosearea) {
			//代表选择区域 requesrCode：9
			city = data.getParcelableExtra("Choosearea");
			// The whole condition reduces to province != null. An empty province still passes, and
			// the three parts are then concatenated.
			if (city.getProvince() != null || TextUtils.isEmpty(city.getProvince()) == false) {
				address.setText(city.getProvince() + city.getCity() + city.getDistrict());
			}
		} else if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
			//代表系统图册选择图片
			beginCrop(data.getData());
		} else if (requestCode == takePhoto) {
			//代表相机拍照，requesrCode：5
			if (resultCode == RESULT_OK) {
				// The camera wrote to this file through EXTRA_OUTPUT in takePhoto, so the crop
				// reads it from there.
				beginCrop(Uri.fromFile(new File(path + File.separator + "originalHead.jpg")));
			}
		} else if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
			//代表图片裁剪
			handleCrop(resultCode, data);
			// Uploads the file that the crop just wrote to OpenShopHeadView.jpg. handleCrop only
			// gets RESULT_OK from this branch.
			UploadHeadView();
		}
	}

	/**
	 * Sends the cropped image as a multipart POST tagged as a company logo. A progress HUD stays
	 * up until the callback ends.
	 */
	private void UploadHeadView() {
		ProgressHud.showWithStatus(this, "头像更新中...", ProgressHud.MaskType.Black);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("type", "memberCompanyLogo");
		// The server reads the file from the part named Filedata; the file is the fixed crop
		// destination.
		params.addBodyParameter("Filedata", new File(path, "OpenShopHeadView.jpg"));
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "http://192.168.0.125/upload", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Gson gson = new Gson();
				LogoBean logoBean = gson.fromJson(responseInfo.result, LogoBean.class);
				// imgUrl takes the returned key before result is checked, so it changes even when
				// the server reports failure.
				imgUrl = logoBean.key;
				if ("success".equals(logoBean.result)) {
					ProgressHud.dismiss(WriteShopData.this);
					Toast.makeText(WriteShopData.this, "头像更新成功", Toast.LENGTH_SHORT).show();
				} else {
					ProgressHud.dismiss(WriteShopData.this);
					Toast.makeText(WriteShopData.this, "头像更新失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				ProgressHud.dismiss(WriteShopData.this);
				Toast.makeText(WriteShopData.this, s, Toast.LENGTH_SHORT).show();

			}
		});
	}

	/**
	 * The crop result always overwrites the same file, limited to 150 by 150 and square; it
	 * returns through onActivityResult under Crop.REQUEST_CROP.
	 */
	private void beginCrop(Uri source) {
		Uri destination = Uri.fromFile(new File(path, "OpenShopHeadView.jpg"));
		Crop.of(source, destination).withMaxSize(150, 150).asSquare().start(this);
	}

	private void handleCrop(int resultCode, Intent result) {
		if (resultCode == RESULT_OK) {
			// Clearing the drawable first resets the ImageView's stored URI. Otherwise setting the
			// same file URI again would not reload the new crop.
			image.setImageDrawable(null);
			image.setImageURI(Crop.getOutput(result));
		} else if (resultCode == Crop.RESULT_ERROR) {
			Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Reads a stream to its end in 1024-byte chunks and returns all the bytes; an empty stream
	 * gives an empty array. Both streams are closed after a full read.
	 */
	public static byte[] readStream(InputStream inputStream) throws Exception {
		byte[] buffer = new byte[1024];
		int len = -1;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		while ((len = inputStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		byte[] data = outStream.toByteArray();
		outStream.close();
		inputStream.close();
		return data;
	}

	/**
	 * Asks the system crop activity for a 1:1, 150-pixel image returned inside the result Intent,
	 * under request code cropPhoto.
	 */
	public void cropPhoto(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪项目为可用
		intent.putExtra("crop", "true");
		// aspectXaspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputXoutputY 裁剪框内图片的宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		// return-data为true时裁剪结果随data返回
		intent.putExtra("return-data", true);
		startActivityForResult(intent, cropPhoto);

	}

	//保存裁剪图片
	private void setPicToView(Bitmap picdata) {
		// Returns without writing when external storage is not mounted.
		String sdStatus = Environment.getExternalStorageState();
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
			return;
		}
		new File(path).mkdirs(); // 创建文件夹
		// 得到文件名
		String filePath = path + File.separator + "OpenShopHeadView.jpg";
		FileOutputStream fos = null;
		try {
			// The bitmap is written as a JPEG at quality 100 into the same file that the upload
			// sends.
			fos = new FileOutputStream(filePath);
			picdata.compress(Bitmap.CompressFormat.JPEG, 100, fos);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				fos.flush();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Offers camera or gallery. The camera path saves a full-size photo to originalHead.jpg and
	 * comes back as takePhoto; the gallery path comes back as Crop.REQUEST_PICK. Both end in
	 * beginCrop.
	 */
	public void takePhoto(View view) {
		new ActionSheetBuilder(this).builder().setCancelable(true).setCanceledOnTouchOutside(true).addSheetItem("拍照", ActionSheetBuilder.SheetColor.Blue, new ActionSheetBuilder.ActionSheetItemListener() {
			@Override
			public void onClick(int which) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				Uri photo = Uri.fromFile(new File(path, "originalHead.jpg"));
				intent.putExtra(MediaStore.EXTRA_OUTPUT, photo);
				startActivityForResult(intent, takePhoto);

			}
		}).addSheetItem("从手机相册选择", ActionSheetBuilder.SheetColor.Blue, new ActionSheetBuilder.ActionSheetItemListener() {
			@Override
			public void onClick(int which) {
				// 从手机相册选择
				Crop.pickImage(WriteShopData.this);
			}
		}).show();
	}


	//1.公司名称：正则匹配  纯数字不能注册成公司名称
	//	非空，4-30个字符，
	//2.是否为园区内商户：只能选单个
	//3.所在地区：非空
	//4.详细地址：非空，6-30个字符
	//5.企业类型：非空
	//6.经营模式：非空
	//7.主营行业：非空
	//8.主营产品：非空
	//9.企业介绍：非空：50-2000个字符
	public void onSubmit(View view) {
		// The checks run in the order of the list above and stop at the first failure, showing one
		// alert. Lengths count Java chars.
		String et_company_name = enterpriseName.getText().toString();
		String tv_company_address = address.getText().toString();
		String detail_address = detailAddress.getText().toString();
		String tv_company_type = tvEnterpriseType.getText().toString();
		String tv_business_model = businessModel.getText().toString();
		String main_trade = mainTrade.getText().toString();
		String main_product = mainProduct.getText().toString();
		String tv_company_intro = enterpriseIntroduce.getText().toString();

		if (TextUtils.isEmpty(et_company_name)) {
			AlertToastUtil.show(this, "公司名称不能为空");
			return;
		}
		// Both bounds are inclusive: 4 and 30 characters pass, and 3 or 31 fail.
		if (4 > et_company_name.length() || et_company_name.length() > 30) {
			AlertToastUtil.show(this, "公司名称4~30个字！");
			return;
		}
		// The whole string must be digits to be rejected: "12345" fails here, while "12ab" passes.
		if (et_company_name.matches("[0-9]+") == true) {
			AlertToastUtil.show(this, "公司名称不能为纯数字！");
			return;
		}
		if (TextUtils.isEmpty(tv_company_address)) {
			AlertToastUtil.show(this, "所在地区不能为空");
			return;
		}
		if (TextUtils.isEmpty(detail_address)) {
			AlertToastUtil.show(this, "详细地址不能为空");
			return;
		}
		if (6 > detail_address.length() || detail_address.length() > 30) {
			AlertToastUtil.show(this, "详细地址6~30个字");
			return;
		}
		if (TextUtils.isEmpty(tv_company_type)) {
			AlertToastUtil.show(this, "企业类型不能为空");
			return;
		}
		if (TextUtils.isEmpty(tv_business_model)) {
			AlertToastUtil.show(this, "经营模式:不能为空");
			return;
		}
		// The text is empty only when no trade name was appended, which means no trade is
		// selected.
		if (TextUtils.isEmpty(main_trade)) {
			AlertToastUtil.show(this, "主营行业:至少选择一个");
			return;
		}
		if (TextUtils.isEmpty(main_product)) {
			AlertToastUtil.show(this, "请填写主营产品！");
			return;
		}
		if (TextUtils.isEmpty(tv_company_intro)) {
			AlertToastUtil.show(this, "公司介绍:50~2000个字");
			return;
		}
		// An introduction of 49 characters is rejected and one of 50 passes; the empty check above
		// shows the same message.
		if (50 > tv_company_intro.length() || tv_company_intro.length() > 2000) {
			AlertToastUtil.show(this, "公司介绍:50~2000个字");
			return;
		}
		// submit runs only after every check has passed.
		submit();
	}

	/**
	 * Builds the update request. The values that reach the server are the ones concatenated into
	 * newurl; the request is sent with no params object.
	 */
	private void submit() {
		Boolean flag = false;
		String url = "http://shop-api.example/enterpriseShop/updateEnterpriseInfo";
		String enterprise = enterpriseName.getText().toString();
		String result = "";
		String province = "";
		String cityname = "";
		String area = "";
		String countryCode = "";
		String countryName = "";
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("enterprise", enterpriseName.getText().toString());
		// In-plaza shops send the location from the last fix, or the saved record's values when no
		// fix has produced a province yet.
		if (IsCscShop == true) {
			if (tencentProvince == null && dataEntity != null) {
				tencentProvince = dataEntity.province;
				tencentCity = dataEntity.city;
				tencentDistrict = dataEntity.area;
			}
			params.addQueryStringParameter("result", "Y");
			params.addQueryStringParameter("province", tencentProvince);
			params.addQueryStringParameter("city", tencentCity);
			params.addQueryStringParameter("area", tencentDistrict);
			DebugLog.log("是示例广场内商户");
			DebugLog.log("result Y");
			DebugLog.log("province" + tencentProvince);
			DebugLog.log("city" + tencentCity);
			DebugLog.log("area" + tencentDistrict);

			result = "Y";
			province = tencentProvince;
			cityname = tencentCity;
			area = tencentDistrict;
		} else {
			params.addQueryStringParameter("result", "N");
			DebugLog.log("不是示例广场内商户");
			DebugLog.log("result N");
			result = "N";
			// Outside the plaza, the saved area is sent unless the user picked a new one in
			// ChooseArea.
			if (city == null) {
				params.addQueryStringParameter("province", dataEntity.province);
				params.addQueryStringParameter("city", dataEntity.city);
				params.addQueryStringParameter("area", dataEntity.area);
				DebugLog.log("没有更改参数");
				DebugLog.log("province" + dataEntity.province);
				DebugLog.log("city" + dataEntity.city);
				DebugLog.log("area" + dataEntity.area);
				province = dataEntity.province;
				cityname = dataEntity.city;
				area = dataEntity.area;
			} else {
				params.addQueryStringParameter("province", city.getProvince());
				params.addQueryStringParameter("city", city.getCity());
				params.addQueryStringParameter("area", city.getDistrict());
				DebugLog.log("有更改参数");
				DebugLog.log("province" + city.getProvince());
				DebugLog.log("city" + city.getCity());
				DebugLog.log("area" + city.getDistrict());
				// Each part falls back to the record separately. For example, a picked province
				// with an empty district sends the record's district.
				if (TextUtils.isEmpty(city.getProvince()) == false) {
					province = city.getProvince();
				} else {
					province = dataEntity.province;
				}
				if (TextUtils.isEmpty(city.getCity()) == false) {
					cityname = city.getCity();
				} else {
					cityname = dataEntity.city;
				}
				if (TextUtils.isEmpty(city.getDistrict()) == false) {
					area = city.getDistrict();
				} else {
					area = dataEntity.area;
				}
			}
		}
		params.addQueryStringParameter("address", detailAddress.getText().toString());
		params.addQueryStringParameter("enterpriseType", tvEnterpriseType.getText().toString());
		params.addQueryStringParameter("model", businessModel.getText().toString());
		params.addQueryStringParameter("modelId", modelId);
		params.addQueryStringParameter("introduce", enterpriseIntroduce.getText().toString());
		params.addQueryStringParameter("imgUrl", imgUrl);
		params.addQueryStringParameter("sessionId", sessionID);
		DebugLog.log("address" + detailAddress.getText().toString());
		DebugLog.log("enterpriseType" + tvEnterpriseType.getText().toString());
		DebugLog.log("model" + businessModel.getText().toString());
		DebugLog.log("modelId" + modelId);
		DebugLog.log("introduce" + enterpriseIntroduce.getText().toString());
		DebugLog.log("imgUrl" + imgUrl);
		DebugLog.log("sessionId" + (TextUtils.isEmpty(sessionID) ? "" : "***"));

		// Snapshots of the form values, used in the hand-built query string below.
		String setdetailAddress = detailAddress.getText().toString();
		String setType = tvEnterpriseType.getText().toString();
		String setModel = businessModel.getText().toString();
		String setmodelId = modelId;
		String setIntroduce = enterpriseIntroduce.getText().toString();
		String setimgUrl = imgUrl;
		String setsessionId = sessionID;
		// 用户输入的内容编码后再拼入URL，避免其中的&、#等字符破坏参数
		try {
			// Only the name, detail address and introduction are percent-encoded here. The other
			// form and location values are concatenated raw, and only their spaces are escaped
			// later. UTF-8 is always supported, so the catch keeps the raw value in theory only.
			enterprise = URLEncoder.encode(enterprise, "utf-8");
			setdetailAddress = URLEncoder.encode(setdetailAddress, "utf-8");
			setIntroduce = URLEncoder.encode(setIntroduce, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		JSONObject jsonObj = new JSONObject();
		//设置数组内的对象
		Gson gsonSell = new Gson();
		// The product names become a JSON array and then a percent-encoded string; this is the
		// value of sell in the query.
		String sellListStr = gsonSell.toJson(sellList, new TypeToken<List<String>>() {
		}.getType());
		try {
			sellListStr = URLEncoder.encode(sellListStr, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		//设置数组内的对象
		Gson gsonTrade = new Gson();
		// The selected trades become a JSON array of MemberTradeDTO objects, encoded the same way
		// for trade.
		String TradeListStr = gsonTrade.toJson(mMemberTradeDTO, new TypeToken<List<OpenShopBean.DataEntity.MemberTradeDTO>>() {
		}.getType());
		try {
			TradeListStr = URLEncoder.encode(TradeListStr, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		DebugLog.log("sellListStrXXXXXXXXXXXXXX" + sellListStr);
		DebugLog.log("TradeListStrXXXXXXXXXXXXXX" + TradeListStr);
		try {
			jsonObj.put("sell", sellListStr);
			jsonObj.put("trade", TradeListStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			params.setBodyEntity(new StringEntity(sellListStr, "UTF-8"));
			params.setBodyEntity(new StringEntity(TradeListStr, "UTF-8"));
			DebugLog.log("sell" + sellList.size());
			DebugLog.log("trade" + mMemberTradeDTO.size());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		params.setContentType("applicatin/json");
		Intent intent = getIntent();
		// The launching intent supplies the shop type. Only "dm" sets flag, which adds the country
		// code and name to the query.
		String shopType = intent.getStringExtra("shopType");
		if ("pcc".equals(shopType)) {
			params.addQueryStringParameter("shopType", "pcc");
			DebugLog.log("pcc");
			flag = false;
		} else if ("qy".equals(shopType)) {
			flag = false;
			params.addQueryStringParameter("shopType", "qy");
			DebugLog.log("qy");
		} else if ("dm".equals(shopType)) {
			flag = true;
			params.addQueryStringParameter("shopType", "dm");
			params.addQueryStringParameter("countryCode", intent.getStringExtra("countryCode"));
			params.addQueryStringParameter("countryName", intent.getStringExtra("countryName"));
			countryCode = intent.getStringExtra("countryCode");
			countryName = intent.getStringExtra("countryName");
			DebugLog.log("dm");
			DebugLog.log("countryCode", intent.getStringExtra("countryCode"));
			DebugLog.log("countryName", intent.getStringExtra("countryName"));
		}
		HttpUtils httpUtils = new HttpUtils();
		String newurl = null;
		// Four variants share one key order: imgUrl is included only when non-empty, and the
		// country keys only for "dm".
		if (TextUtils.isEmpty(imgUrl) == false) {
			if (flag == false) {
				newurl =
						"?result=" + result + "&province=" + province + "&city=" + cityname + "&area=" + area +
								"&address=" + setdetailAddress + "&enterpriseType=" + setType + "&model=" + setModel +
								"&modelId=" + setmodelId + "&introduce=" + setIntroduce +
								"&imgUrl=" + setimgUrl + "&sessionId=" + setsessionId + "&shopType=" + shopType +
								"&trade=" + TradeListStr + "&sell=" + sellListStr + "&enterprise=" + enterprise;
			} else {
				newurl = "?result=" + result + "&province=" + province + "&city=" + cityname + "&area=" + area +
						"&address=" + setdetailAddress + "&enterpriseType=" + setType + "&model=" + setModel +
						"&modelId=" + setmodelId + "&introduce=" + setIntroduce +
						"&imgUrl=" + setimgUrl + "&sessionId=" + setsessionId + "&shopType=" + shopType +
						"&trade=" + TradeListStr + "&sell=" + sellListStr + "&enterprise=" + enterprise +
						"&countryCode=" + countryCode + "&countryName=" + countryName;
			}
		} else {
			if (flag == false) {
				newurl =
						"?result=" + result + "&province=" + province + "&city=" + cityname + "&area=" + area +
								"&address=" + setdetailAddress + "&enterpriseType=" + setType + "&model=" + setModel +
								"&modelId=" + setmodelId + "&introduce=" + setIntroduce +
								"&sessionId=" + setsessionId + "&shopType=" + shopType +
								"&trade=" + TradeListStr + "&sell=" + sellListStr + "&enterprise=" + enterprise;
			} else {
				newurl = "?result=" + result + "&province=" + province + "&city=" + cityname + "&area=" + area +
						"&address=" + setdetailAddress + "&enterpriseType=" + setType + "&model=" + setModel +
						"&modelId=" + setmodelId + "&introduce=" + setIntroduce +
						"&sessionId=" + setsessionId + "&shopType=" + shopType +
						"&trade=" + TradeListStr + "&sell=" + sellListStr + "&enterprise=" + enterprise +
						"&countryCode=" + countryCode + "&countryName=" + countryName;
			}

		}
		// 日志中隐藏sessionId
		String logUrl = TextUtils.isEmpty(setsessionId) ? newurl : newurl.replace(setsessionId, "***");
		LogUtil.Debug(logUrl + "ZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZ");
		// The base URL is prepended. Spaces are replaced with %20, which only affects unencoded
		// values, because URLEncoder already turns spaces into '+'.
		newurl = url + newurl.replaceAll(" ", "%20");

		// All fields travel in the query string of a POST with no params.
		httpUtils.send(HttpRequest.HttpMethod.POST, newurl, null, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DebugLog.log("responseInfoonSuccessZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZ" + responseInfo.result);
				Gson gson = new Gson();
				submitBean submitBean = gson.fromJson(responseInfo.result, submitBean.class);
				// Only a status of exactly "false" counts as rejection. Any other value, including
				// a missing status, opens SubmitSuccess.
				if ("false".equals(submitBean.status)) {
					ToastUtil.show(WriteShopData.this, submitBean.msg);
				} else {
					Intent intent = new Intent(WriteShopData.this, SubmitSuccess.class);
					startActivity(intent);
				}

			}

			@Override
			public void onFailure(HttpException e, String s) {
				// A network failure is only logged; the user sees no message.
				DebugLog.log("responseInfoonFailure" + s);
			}
		});
	}

	/**
	 * Asks before leaving. Confirm opens OpenShopActivity and finishes this screen; cancel only
	 * closes the dialog.
	 */
	public void back(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_DeviceDefault_Dialog));
		View inflate = View.inflate(this, R.layout.dialog_exit_submitdata_notice, null);
		final AlertDialog dialog;
		LinearLayout btnconfirm = (LinearLayout) inflate.findViewById(R.id.btnconfirm);
		LinearLayout btncancel = (LinearLayout) inflate.findViewById(R.id.btncancel);
		builder.setView(inflate);
		dialog = builder.create();
		// Touching outside does not close it, so the user must press one of the two buttons.
		dialog.setCanceledOnTouchOutside(false);
		btnconfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WriteShopData.this, OpenShopActivity.class);
				startActivity(intent);
				finish();
			}
		});
		btncancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Shows the help layout; tapping its content or outside it closes the dialog.
	 */
	public void help(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_DeviceDefault_Dialog));
		View inflate = View.inflate(this, R.layout.dialog_openshop_help, null);
		final AlertDialog dialog;
		LinearLayout content = (LinearLayout) inflate.findViewById(R.id.content);
		builder.setView(inflate);
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Lists the mode names from BusinessModeList. A tapped position indexes BusinessModeData for
	 * the id, and that id is sent by submit.
	 */
	private void showDialog4OperationsMode() {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_DeviceDefault_Dialog));
		View inflate = View.inflate(this, R.layout.operationsmodel, null);
		ListView mlist = (ListView) inflate.findViewById(R.id.mlist);
		builder.setView(inflate);
		final AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		// The adapter uses BusinessModeList as it is now; it is null until
		// Request4BusinessModeList has returned.
		mlist.setAdapter(new ArrayAdapter<String>(this, R.layout.item_operationmode, BusinessModeList));
		mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				modelId = BusinessModeData.get(position).id;
				businessModel.setText(BusinessModeData.get(position).name);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Fetches the business-mode list with the query group=model. A failure leaves both lists
	 * empty, so the dialog shows no choices.
	 */
	private void Request4BusinessModeList() {
		LoadingDialog.show(this, "", true, true);
		String requestUrl = "http://shop-api.example/enterpriseShop/getEnterpriseTypeList";
		String query = "group=model";
		requestUrl += "?" + query;
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, requestUrl, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Gson gson = new Gson();
				BusinessModelBean Bean = gson.fromJson(responseInfo.result, BusinessModelBean.class);
				BusinessModeData = Bean.data;
				BusinessModeList = new ArrayList<String>();
				for (BusinessModelBean.DataEntity dataEntity : BusinessModeData) {
					BusinessModeList.add(dataEntity.name);
				}
				LoadingDialog.dismiss();
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// Empty lists keep the dialog's adapter and lookups working after a failed
				// request.
				BusinessModeData = new ArrayList<BusinessModelBean.DataEntity>();
				BusinessModeList = new ArrayList<String>();
				LoadingDialog.dismiss();
			}
		});
	}

	/**
	 * Records the in-plaza answer. While initArea is set, every change starts a new location
	 * request, and onLocationChanged ends it after one callback.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {

			//是
			case R.id.yes:
				IsCscShop = true;
				break;
			//否
			case R.id.no:
				IsCscShop = false;
				break;
		}
		if (initArea == true) {
			initLocation();
		}
	}

	/**
	 * Handles one location callback. A successful fix stores province, city and district for
	 * submit. In-plaza shops then map the nearest listed city to a plaza name; other shops get the
	 * three parts joined.
	 */
	@Override
	public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
		String msg = null;
		if (error == TencentLocation.ERROR_OK) {
			//定位成功腾讯定位回调(纠偏后)
			tencentProvince = tencentLocation.getProvince();
			tencentCity = tencentLocation.getCity();
			tencentDistrict = tencentLocation.getDistrict();

			if (IsCscShop == true) {
				double latitude = tencentLocation.getLatitude();
				double longitude = tencentLocation.getLongitude();
				// The fix is matched to the nearest known city by coordinates. If that city's name
				// is not among the seven below, GPSLocation keeps its previous value, which starts
				// as null.
				Location nearestCity = LatLongGetDistance.getNearestCity(latitude, longitude);
				msg = nearestCity.getName();//GPS所在城市（纠正后）
				if ("深圳".equals(nearestCity.getName())) {
					GPSLocation = "深圳示例广场";
				} else if ("西安".equals(nearestCity.getName())) {
					GPSLocation = "西安示例广场";
				} else if ("南宁".equals(nearestCity.getName())) {
					GPSLocation = "南宁示例广场";
				} else if ("南昌".equals(nearestCity.getName())) {
					GPSLocation = "南昌示例广场";
				} else if ("郑州".equals(nearestCity.getName())) {
					GPSLocation = "郑州示例广场";
				} else if ("哈尔滨".equals(nearestCity.getName())) {
					GPSLocation = "哈尔滨示例广场";
				} else if ("合肥".equals(nearestCity.getName())) {
					GPSLocation = "合肥示例广场";
				}
			} else {
				// Example: "广东省", "深圳市" and "南山区" give "广东省深圳市南山区".
				GPSLocation = tencentProvince + tencentCity + tencentDistrict;
			}

		} else {
			//定位失败
			msg = "定位失败: " + reason;
			// Only a network error offers the settings shortcut; other failures just build the
			// message.
			if ("ERROR_NETWORK".equals(reason)) {
				setNetwork();
			}
		}
		updateLocationStatus(msg);
		// Removing the listener here makes each request give a single result.
		mLocationManager.removeUpdates(this);
		// On failure GPSLocation is unchanged, so the address shows the previous text, or nothing
		// while it is null.
		if (initArea == true) {
			address.setText(GPSLocation);
		}
	}

	private void updateLocationStatus(String msg) {

	}

	@Override
	public void onStatusUpdate(String s, int i, String s1) {

	}

	/**
	 * Lets the user jump to wireless settings; the negative button only closes the sheet.
	 */
	private void setNetwork() {

		new AlertSheet(this).builder().setTitle("当前网络不可用").setMessage("请检查你的网络设置").setPositiveButton("去设置", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = null;
				if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) { // 判断手机系统的版本 即API大于10
					// 就是3.0或以上版本
					intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
				} else {
					intent = new Intent();

					intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.WirelessSettings"));
					intent.setAction(Intent.ACTION_VIEW);
				}
				startActivity(intent);
			}
		}).setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		}).show();
	}
}
