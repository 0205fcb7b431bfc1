/*
 * Collects a product listing across several sub-screens, uploads the chosen images, then submits
 * the listing to the server. Each option row opens a child activity with startActivityForResult,
 * and onActivityResult copies the returned extras into fields and writes a summary into that row's
 * text view. Picked images live in the shared static list Bimp.tempSelectBitmap, which the
 * horizontal list displays and which is cleared in finish and onDestroy. Pressing release
 * validates the form, uploadFileAsyn uploads each image and stores the returned keys in pic1 to
 * pic4, and releaseProduct then posts everything from a worker thread, with mHandler bringing the
 * outcome back to the UI thread.
 */
package com.velnotec.release;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnotec.BaseNoUserActivity;
import com.velnotec.CscApp;
import com.velnotec.R;
import com.velnotec.adapter.HorizontalListViewAdapter;
import com.velnotec.bean.CustomAttributePO;
import com.velnotec.bean.CustomPricePO;
import com.velnotec.dialog.MyDialog;
import com.velnotec.dialog.PhotoDialog;
import com.velnotec.http.CscClient;
import com.velnotec.http.CscClientPost;
import com.velnotec.http.ResponBean;
import com.velnotec.photo.AlbumActivity;
import com.velnotec.photo.Bimp;
import com.velnotec.photo.GalleryActivity;
import com.velnotec.photo.ImageItem;
import com.velnotec.util.ImageUtil;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.ToastUtil;
import com.velnotec.view.HorizontalListView;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布产品
 */
public class ReleaseProductActivity extends BaseNoUserActivity 
{
	private EditText etTitle,etIntroduce;
	private TextView tvTransactionOption,tvUnits,tvPrice,tvSupplyNum,tvProperty,tvSample,tvSupplyMode,tvRelease,tvInputNum;
	private LinearLayout  llUnits,llPrice,llProductProperty,llSupplyMode;
	/**
	 * The request codes matched by the onActivityResult switch are 0, 3, 4, 5, 6 and
	 * PHOTO_REQUEST_CODE; TRANSACTIONOPTION and PRODUCT_UNITS are sent as the "which" extra and
	 * later compared against resultCode, so their values can coincide with request codes without
	 * clashing.
	 */
	private final int REQUEST_RELEASE_PRODUCT = 0;
	private final int TRANSACTIONOPTION = 1;
	private final int PRODUCT_UNITS = 2;
	private final int REQUEST_SUPPLY_MODE = 3;
	private final int REQUEST_SAMPLE = 4;
	private final int REQUEST_PRICE = 5;
	private final int REQUEST_PROPERTY = 6;

	/***价格*/
	private String speak = "Y";
    private String price = "";
	/**
	 * Stays null until AddPriceActivity returns; it is passed back to that screen so earlier tiers
	 * can be shown again.
	 */
	private List<CustomPricePO> priceDataList;
	private String prices = "";
	/**供应信息*/
	private String supplyRatio = "";
	private String supplymode = "";
	private String supplyquantity = "";
	/**样品*/
	private String isOfferSample = "N";
	private String count ="";
	private String freight = "";
	private String priceS = "";
	/**基本属性*/
	private String productName = "";
	private String brand_producer = "";
	private String productNumber = "";
	/***自定义属性*/
	private String productPropertys = "";
	private List<String> colorList = new ArrayList<String>();
	private List<String> sizeList = new ArrayList<String>();
	private List<CustomAttributePO> cusAttributeList = new ArrayList<CustomAttributePO>();
/***	参数：scateid 小B类目	catid 末级类目id	catpath 类目路径;*/
	private String scateid = "";
	private String catid = "";
	private String catpath = "";
	/**上传后的图片key*/
	private String pic1 = "";
	private String pic2 = "";
	private String pic3 = "";
	private String pic4 = "";
	private HorizontalListView listview;
	private HorizontalListViewAdapter adapter;
	private Uri imageUri;
	private String filename;
	private PhotoDialog photoDialog;
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_product);
		initView();
		setWidgetListener();
	}
	@Override
	protected void initData() 
	{
	}
	@SuppressWarnings("deprecation")
	@Override
	protected void initView() 
	{
		//类目id和父类目id
		scateid = getIntent().getStringExtra("scateid");
		if(TextUtils.isEmpty(scateid) || "null".equals(scateid))
			scateid = "";
		catid = getIntent().getStringExtra("lastCategoryId");
		catpath = getIntent().getStringExtra("categoryIds");
		//设置上传图片的布局
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		//算出高度为屏幕宽度的1/3
		int height = (screenWidth - ImageUtil.getPixels(this, 10) * 5) / 3;
		listview = (HorizontalListView) findViewById(R.id.listview);
		LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) listview.getLayoutParams();
		lParams.height = height;
		lParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		listview.setLayoutParams(lParams);
		adapter = new HorizontalListViewAdapter(this,screenWidth);
		listview.setAdapter(adapter);
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
		findViewById(R.id.title_layout_middle).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.top_title)).setText("发布产品");
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
		etTitle = (EditText) findViewById(R.id.et_title);
		etIntroduce = (EditText) findViewById(R.id.et_introduce);
		tvTransactionOption = (TextView) findViewById(R.id.tv_transation_option);
		tvUnits = (TextView) findViewById(R.id.tv_units);
		tvPrice = (TextView) findViewById(R.id.tv_price);
		tvSupplyNum = (TextView) findViewById(R.id.tv_supply_num);
		tvProperty = (TextView) findViewById(R.id.tv_product_property);
		tvSample = (TextView) findViewById(R.id.tv_sample);
		tvSupplyMode = (TextView) findViewById(R.id.tv_supply_mode);
		tvRelease = (TextView) findViewById(R.id.tv_release);
		llSupplyMode = (LinearLayout) findViewById(R.id.ll_supply_mode);
		tvInputNum = (TextView) findViewById(R.id.tv_input_num);
		llUnits = (LinearLayout) findViewById(R.id.ll_units);
		llPrice = (LinearLayout) findViewById(R.id.ll_price);
		llProductProperty = (LinearLayout) findViewById(R.id.ll_product_property);
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	private void setWidgetListener() 
	{
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("rawtypes")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
			{
				// The last position opens the photo picker only while fewer than four images are
				// selected; every other tap, including the last one at four images, opens
				// GalleryActivity for that position.
				if (position == adapter.getCount() - 1 && Bimp.tempSelectBitmap.size()<4) 
				{
					if(photoDialog == null)
						initPhotoDialog();
					photoDialog.show();
				}
				else 
				{
					Intent intent = new Intent(ReleaseProductActivity.this,GalleryActivity.class);
					intent.putExtra("position", "1");
					intent.putExtra("ID", position);
					startActivity(intent);
				}
			}
		});
		//单位选择
		llUnits.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				jumpToReleaseOptionActivity(PRODUCT_UNITS);
			}
		});
		//价格页面
		llPrice.setOnClickListener(new  View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(ReleaseProductActivity.this, AddPriceActivity.class);
				// The cast also passes null, which is what the price screen receives before its
				// first result.
				intent.putExtra("prices", (Serializable)priceDataList);
				startActivityForResult(intent, REQUEST_PRICE);
			}
		});
		//基本属性
		llProductProperty.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(ReleaseProductActivity.this, ProductPropertyActivity.class);
				intent.putExtra("categoryid", catid);
				intent.putExtra("productName", productName);
				intent.putExtra("brand_producer", brand_producer);
				intent.putExtra("productNumber", productNumber);
				// The cast holds because both the field initializer and getStringArrayListExtra
				// produce ArrayList instances.
				intent.putStringArrayListExtra("colorList", (ArrayList<String>)colorList);
				intent.putStringArrayListExtra("sizeList", (ArrayList<String>)sizeList);
				intent.putExtra("cusProperty", (Serializable)cusAttributeList);
				startActivityForResult(intent, REQUEST_PROPERTY);
			}
		});
		//供货信息
		llSupplyMode.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(ReleaseProductActivity.this, SupplyModeActivity.class);
				intent.putExtra("supplyNum", supplyquantity);
				intent.putExtra("depositRatio", supplyRatio);
				intent.putExtra("supplyMode", supplymode);
				startActivityForResult(intent,REQUEST_SUPPLY_MODE);
			}
		});
		//样品
		tvSample.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(ReleaseProductActivity.this, SampleActivity.class);
				intent.putExtra("isOfferSample",  isOfferSample);
				intent.putExtra("priceS",  priceS);
				intent.putExtra("count", count);
				intent.putExtra("freight", freight);
				startActivityForResult(intent,REQUEST_SAMPLE);
			}
		});
		//完成按钮
		tvRelease.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// At most one check fires per click, in this order: images, title, introduction,
				// units, price, supply number, supply mode. An empty field only gets a red hint
				// and the click ends there; a length outside the limits shows a toast. Lengths are
				// String.length counts, so a 4-character title is refused and a 30-character one
				// accepted.
				if(Bimp.tempSelectBitmap == null || Bimp.tempSelectBitmap.size() <= 0)
				{
					ToastUtil.showToast(ReleaseProductActivity.this, "请选择产品图片后再发布产品");
					return;
				}
				if(TextUtils.isEmpty(etTitle.getText().toString()))
					etTitle.setHint(Html.fromHtml("<font color=\"#ff0000\">未填写</font>"));
				else if(etTitle.getText().toString().length() < 5 || etTitle.getText().toString().length() > 30)
				{
					ToastUtil.showToast(ReleaseProductActivity.this, "产品标题为5-30个字");
					return;
				}
				else if(TextUtils.isEmpty(etIntroduce.getText().toString()))
					etIntroduce.setHint(Html.fromHtml("<font color=\"#ff0000\">未填写</font>"));
				else if(etIntroduce.getText().toString().length() <20)
				{
					ToastUtil.showToast(ReleaseProductActivity.this, "产品介绍最少输入20个字！");
					return;
				}
				else if(etIntroduce.getText().toString().length() > 5000)
				{
					ToastUtil.showToast(ReleaseProductActivity.this, "产品介绍最多输入5000个字！");
					return;
				}
				else if(TextUtils.isEmpty(tvUnits.getText().toString()))
					tvUnits.setHint(Html.fromHtml("<font color=\"#ff0000\">未填写</font>"));
				else if(TextUtils.isEmpty(tvPrice.getText().toString()))
					tvPrice.setHint(Html.fromHtml("<font color=\"#ff0000\">未填写</font>"));
				else if(TextUtils.isEmpty(tvSupplyNum.getText().toString()))
					tvSupplyNum.setHint(Html.fromHtml("<font color=\"#ff0000\">未填写</font>"));
				else if(TextUtils.isEmpty(tvSupplyMode.getText().toString()))
					tvSupplyMode.setHint(Html.fromHtml("<font color=\"#ff0000\">未填写</font>"));
				else
				{
					// Disabling the button stops a second upload task from starting; it is enabled
					// again by mHandler or by the failure path in onPostExecute.
					tvRelease.setClickable(false);
					new uploadFileAsyn().execute();
				}
			}
		});
		// The counter shows 5000 minus the current length, so 120 characters display 4880; past
		// 5000 it turns negative and release is refused.
		etIntroduce.addTextChangedListener(new TextWatcher(){
			private CharSequence temp;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
				// onTextChanged runs before afterTextChanged, so temp is set by the time the count
				// is computed.
				temp = s;
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				int num = 5000 - temp.length();
				tvInputNum.setText("还可以输入"+num+"个字");
			}
		});
	}
	@Override
	public void onBackClick(View v) {
		finish();
	}

	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
	}
	@Override
	public void finish() {
		// Clearing the shared static list means the next screen that uses Bimp starts with no
		// selected images.
		if (Bimp.tempSelectBitmap != null) {
			Bimp.tempSelectBitmap.clear();
			System.gc();
		}
		if (Bimp.tempSelectBitmap != null) {
			Bimp.tempSelectBitmap.clear();
			System.gc();
		}
		super.finish();
	}
	/**
	 * Built lazily on the first tap of the add position and reused after that.
	 */
	private void initPhotoDialog()
	{
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		photoDialog = new PhotoDialog(this, screenWidth, screenHeight);
		photoDialog.setChoicePhotoModeCallBack(new PhotoDialog.ChoicePhotoModeCallBack() {
			@SuppressWarnings("deprecation")
			@Override
			public void choiceMode(String type) {
				if (!TextUtils.isEmpty(type)) {
					if ("takePhoto".equals(type)) {
						// The name has one-second resolution; an existing file with that name is
						// deleted and recreated empty before the camera is launched.
						SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
						Date date = new Date(System.currentTimeMillis());
						filename = format.format(date);
						File path = new File(ImageUtil.getSDPath() + "/csc/photos/");
						if (!path.exists()) {
							path.mkdirs();
						}
						File outputImage = new File(path, filename + ".jpg");
						// filename keeps the absolute path so onActivityResult can load the
						// captured image from it.
						filename = path + "/" + filename + ".jpg";
						try 
						{
							if (outputImage.exists()) 
							{
								outputImage.delete();
							}
							outputImage.createNewFile();
						} 
						catch (IOException e) 
						{
							e.printStackTrace();
						}
						imageUri = Uri.fromFile(outputImage);
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// EXTRA_OUTPUT makes the camera write the full image into the prepared
						// file instead of returning a thumbnail.
						intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
						startActivityForResult(intent, PHOTO_REQUEST_CODE);
						photoDialog.dismiss();
					} 
					else if ("localPhoto".equals(type)) 
					{
						// Started without a result code; images picked there appear when onResume
						// refreshes the adapter.
						Intent intent = new Intent(ReleaseProductActivity.this, AlbumActivity.class);
						startActivity(intent);
						photoDialog.dismiss();
					}
				}
			}
		});
	}
	public static final int PHOTO_REQUEST_CODE = 1;
	public static final int PHOTO_RESPONSE = 2;
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		switch (requestCode) 
		{
			//返回上一页展示转化
			case REQUEST_RELEASE_PRODUCT:
				if (data == null)
					return;
				if(resultCode == TRANSACTIONOPTION)			//转化类型
				{
					getIntent().getIntExtra("position", 0);
				}
				else if(resultCode == PRODUCT_UNITS)			//单位
				{
					String unitName = data.getStringExtra("unitName");
					// The stored position is sent back as the preselection the next time the unit
					// list opens; -1 means none.
					unitCheckedPosition = data.getIntExtra("position", -1);
					unitId = data.getIntExtra("unitId", -1);
					tvUnits.setText(unitName);
				}
				break;
				case PHOTO_REQUEST_CODE:
					// The photo is added only under the four-image limit and on RESULT_OK; if
					// loading the bitmap throws IOException, nothing is added.
					if (Bimp.tempSelectBitmap.size() < 4 && resultCode == RESULT_OK) 
					{
						// The media-scanner broadcast makes the new file visible to other gallery
						// apps.
						Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						intentBc.setData(imageUri);
						sendBroadcast(intentBc);
						try 
						{
							Bitmap camorabitmap = Bimp.revitionImageSize(filename);
							ImageItem takePhoto = new ImageItem();
							takePhoto.setBitmap(camorabitmap);
							takePhoto.setImagePath(filename);
							Bimp.tempSelectBitmap.add(takePhoto);
						} 
						catch (IOException e) 
						{
							e.printStackTrace();
						}
					}
					break;
				//供货方式
				case REQUEST_SUPPLY_MODE:						
					if(data == null)
						return;
					supplyquantity = data.getStringExtra("supplyNum");
					supplymode = data.getStringExtra("supplyMode");
					supplyRatio = data.getStringExtra("depositRatio");
					// The text "null" and empty input both become "".
					if("null".equals(supplyRatio) || TextUtils.isEmpty(supplyRatio))
						supplyRatio = "";
					// "all" shows 现货 and any other value, null included, shows 可调货.
					if("all".equals(supplymode))
						tvSupplyMode.setText("现货");
					else
						tvSupplyMode.setText("可调货");
					// An empty quantity displays 数量不限, so the supply number row is never empty
					// after this screen returns and passes the release check.
					if(TextUtils.isEmpty(supplyquantity))
						tvSupplyNum.setText("数量不限");
					else
						tvSupplyNum.setText(supplyquantity);
					break;
				//样品
				case REQUEST_SAMPLE:
					if(data == null)
						return;
					boolean isProvideSample = data.getBooleanExtra("provideSample", false);
					if(isProvideSample)
						isOfferSample = "Y";
					else
						isOfferSample = "N";
					priceS = data.getStringExtra("unitPrice");
					count = data.getStringExtra("sampleNum");
					freight = data.getStringExtra("freight");
					if(isProvideSample)
						tvSample.setText("提供样品");
					else
						tvSample.setText("不提供样品");
					break;
				case REQUEST_PRICE:
					if(data == null)
						return;
					speak = data.getStringExtra("speak");
					price = data.getStringExtra("price");
					// Replaces the whole list, which releaseProduct reads when speak is "N".
					priceDataList = (List<CustomPricePO>) data.getSerializableExtra("prices");
					Log.v("speak", speak);
					if("Y".equals(speak))
						tvPrice.setText("面议");
					else
						tvPrice.setText("自定义价格");
					break;
				case REQUEST_PROPERTY:
					if(data == null)
						return;
					productName = data.getStringExtra("productName");
					brand_producer = data.getStringExtra("brand_producer");
					productNumber = data.getStringExtra("productNumber");
					productPropertys = data.getStringExtra("productPropertys");
					// Both lists are replaced wholesale by the returned ones, and the row shows
					// only the product name.
					colorList = data.getStringArrayListExtra("colorList");
					sizeList = data.getStringArrayListExtra("sizeList");
					cusAttributeList = (List<CustomAttributePO>) data.getSerializableExtra("cusProperty");
					tvProperty.setText(productName);
					break;
			default:
				break;
		}
	}
	/**
	 * Value 2 is the image-upload failure sent from uploadFileAsyn.doInBackground.
	 */
	private final int MSG_RELEASE_SUCCESS = 0;
	private final int MSG_RELEASE_FAIL = 1;
	/**
	 * Created during field initialization on the UI thread, so handleMessage runs there; every
	 * message first dismisses the progress dialog and re-enables the release button.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			ProgressDialogUtil.dismissCustomDialog();
			tvRelease.setClickable(true);
			switch (msg.what) 
			{
				//成功
				case MSG_RELEASE_SUCCESS:
					initDialog();
					break;
				case MSG_RELEASE_FAIL:
					ToastUtil.showToast(ReleaseProductActivity.this, "发布产品失败");
					break;
				case 2:
					ToastUtil.showToast(ReleaseProductActivity.this, "图片上传失败");
				default:
					break;
			}
		};
		
	};
	private int unitCheckedPosition = -1;
	private int unitId;
	/**
	 * The transaction option gets two fixed entries; the unit case sends an empty list plus the
	 * previous selection; any other value sends an empty title.
	 */
	private void jumpToReleaseOptionActivity(int which) 
	{
		Intent intent = new Intent(ReleaseProductActivity.this, ReleaseOptionActivity.class);
		String title = "";
		ArrayList<String> dataList = new ArrayList<String>();
		switch (which) 
		{
			case TRANSACTIONOPTION:
				title = "交易选项";
				dataList.add("使用在线交易");
				dataList.add("不使用在线交易");
			break;
			case PRODUCT_UNITS:
				title = "选择单位";
				intent.putExtra("position", unitCheckedPosition);
			break;
		}
		intent.putExtra("which", which);
		intent.putExtra("title", title);
		intent.putStringArrayListExtra("dataList", dataList);
		startActivityForResult(intent, REQUEST_RELEASE_PRODUCT);
	}
	/**
	 * Runs the network call on a new thread and reports through mHandler.
	 */
	private void releaseProduct()
	{
		new Thread(new Runnable() {
			@Override
			public void run() 
			{
				String memberid = CscApp.userDTO.getMemberId();
				String title = etTitle.getText().toString();
				String content = etIntroduce.getText().toString();
				String isTrade = "N";
				// The release checks require tvUnits to be filled, which happens only when the
				// unit result also sets unitId.
				String units = ""+unitId;
				Gson gson = new Gson();
				String color = gson.toJson(colorList);
				String size = gson.toJson(sizeList);
				String productCusPropertys = gson.toJson(cusAttributeList);
				//自定义价格
				String prices = "";
				// Each tier adds "buyNum,,unitPrice:", so tiers (10, 5.0) and (100, 4.5) give
				// "10,,5.0:100,,4.5:". When speak is anything but "N", the single price field is
				// cleared instead and prices stays "".
				if("N".equals(speak))
				{
					for(CustomPricePO price : priceDataList)
						prices = prices + price.getBuyNum() + ",," + price.getUnitPrice() + ":";
				}
				else
					price = "";
				ResponBean responBean = CscClient.cscReleaseProduct(memberid,pic1,pic2,pic3,pic4,title,content,
						isTrade,units,supplymode,supplyRatio,speak,price,prices, 
						supplyquantity,isOfferSample,count,freight,priceS,
						productName,brand_producer,productNumber,catid,catpath,
						productPropertys,color,size,productCusPropertys,scateid);
				// Success opens the confirmation dialog; any other response shows a failure toast.
				if(responBean.isTrue())
				{
					mHandler.sendEmptyMessage(MSG_RELEASE_SUCCESS);
				}
				else
				{
					mHandler.sendEmptyMessage(MSG_RELEASE_FAIL);
				}
			}
		}).start();
	}
	/**
	 * On confirm the dialog closes and MyShopActivity starts; this activity is not finished here.
	 */
	private void initDialog() 
	{
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		String title = "产品已发布，小编正在紧张审核中...小主请耐心等待哦！";
		myDialog = new MyDialog(this, screenWidth, screenHeight, title, true, true);
		myDialog.show();
		myDialog.setCallBack(new MyDialog.DialogCallBack() {
			@Override
			public void isConfirm() {
				if (myDialog != null) {
					myDialog.dismiss();
				}
				Intent intent = new Intent(ReleaseProductActivity.this, MyShopActivity.class);
				startActivity(intent);
			}

			@Override
			public void isCancel() {
			}
		});
	}
	private MyDialog myDialog;
	@Override
	protected void onDestroy() {
		// Clears the shared image list again so no bitmaps stay referenced after this screen is
		// destroyed.
		Bimp.tempSelectBitmap.clear();
		System.gc();
		super.onDestroy();
	}
	/**
	 * onPreExecute shows the progress dialog, doInBackground uploads the images in list order, and
	 * onPostExecute either calls releaseProduct or resets the UI.
	 */
	private class uploadFileAsyn extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ProgressDialogUtil.showCustomDialog(ReleaseProductActivity.this, "发布中...", true, true);
		}

		@Override
		protected String doInBackground(Void... params) {
			// The result looks like [{"k1":"/p1.jpg"},{"k2":"/p2.jpg"}]; onPostExecute only checks
			// it for null.
			String uploadFileStr = "[";
			int picNum = 1;
			for (ImageItem image : Bimp.tempSelectBitmap) 
			{
				if (!TextUtils.isEmpty(image.imagePath)) 
				{
					File imgFile = new File(image.imagePath);
					// The substring starts at the last separator, so "/a/b/p1.jpg" gives
					// "/p1.jpg", which keeps the leading slash.
					String name = image.imagePath.substring(image.imagePath.lastIndexOf(File.separator));
					String myPath = "";
					// Files over 1,048,576 bytes are copied under the SD path and compressed
					// there, and that copy is uploaded instead of the original.
					if (imgFile.length() > 1024 * 1024) 
					{
						myPath = ImageUtil.getSDPath() + name;
						ImageUtil.copyfile(imgFile, new File(myPath), true);
						ImageUtil.compressImg(myPath);
					}
					// 大图上传压缩后的副本
					if (!TextUtils.isEmpty(myPath)) {
						imgFile = new File(myPath);
					}
					String strBean = CscClientPost.cscUploadProductImage(imgFile);
					Message msg = new Message();
					try 
					{
						JSONObject json = new JSONObject(strBean);
						// A missing key becomes "", which would then be stored in the pic slot.
						String key = json.optString("key", "").trim();
						// An upload that is not a success stops the release. picNum counts only
						// images with a non-empty path, so at most four slots are filled in
						// selection order.
						if ("success".equals(json.opt("result").toString())) 
						{
							uploadFileStr += "{\"" + key + "\":\"" + name+ "\"},";
						} 
						else 
						{
							// This posts message 2 to mHandler and returns null, so onPostExecute
							// also runs its failure branch.
							msg.what = 2;
							msg.obj =json.optString("msg", "");
							mHandler.sendMessage(msg);
							return null;
						}
						switch (picNum) 
						{
							case 1:
								pic1 = key;
								break;
							case 2:
								pic2 = key;
								break;	
							case 3:
								pic3 = key;
								break;
							case 4:
								pic4 = key;
								break;
						}
						picNum++;
					} 
					catch (JSONException e) 
					{
						// A response that is not valid JSON returns null without posting to
						// mHandler; onPostExecute then dismisses the dialog and re-enables the
						// button.
						msg.what = 2;
						msg.obj = "上传图片失败";
						e.printStackTrace();
						return null;
					}
				}
				//去掉最后一个逗号
				if (uploadFileStr.endsWith(","))
					uploadFileStr = uploadFileStr.substring(0, uploadFileStr.length() -1);
			}
			uploadFileStr += "]";
			return uploadFileStr;
		}
		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			// A non-null result means every upload succeeded, and the release goes ahead with
			// the stored keys.
			if(result != null)
			{
				releaseProduct();
			}
			else
			{
				// Resets the same UI state mHandler would reset, so the user can press release
				// again.
				Toast.makeText(ReleaseProductActivity.this, "报价失败，请重新报价。", Toast.LENGTH_SHORT).show();
				ProgressDialogUtil.dismissCustomDialog();
				tvRelease.setClickable(true);
				
			}
		}
	}
}
