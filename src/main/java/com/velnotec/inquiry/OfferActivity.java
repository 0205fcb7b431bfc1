/*
 * Screen for submitting a price quote on an inquiry. It collects unit price, quantity, freight,
 * other costs, a tax flag, a comment and up to four photos. The photos live in the shared static
 * list Bimp.tempSelectBitmap, which the camera result adds to and onDestroy clears. Submitting
 * validates the form and uploads each photo on a worker thread. mHandler then starts a second
 * worker thread that posts the offer, and the handler reports the outcome on the UI thread. The
 * total price field is recomputed whenever one of the listened fields gains or loses focus.
 */
package com.velnotec.inquiry;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnotec.BaseNoUserActivity;
import com.velnotec.CscApp;
import com.velnotec.R;
import com.velnotec.adapter.HorizontalListViewAdapter;
import com.velnotec.dialog.PhotoDialog;
import com.velnotec.http.CscClient;
import com.velnotec.http.CscClientPost;
import com.velnotec.http.ResponBean;
import com.velnotec.photo.AlbumActivity;
import com.velnotec.photo.Bimp;
import com.velnotec.photo.GalleryActivity;
import com.velnotec.photo.ImageItem;
import com.velnotec.util.ImageUtil;
import com.velnotec.util.ToastUtil;
import com.velnotec.util.Utils;
import com.velnotec.view.HorizontalListView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起报价
 * 
 */
public class OfferActivity extends BaseNoUserActivity {
	/**
	 * Thumbnail strip; its last item acts as the add-photo button while fewer than four photos are
	 * selected.
	 */
	private HorizontalListView listview;
	private HorizontalListViewAdapter adapter;
	
	/** 弹出层 */
	private PhotoDialog photoDialog;
	private EditText etShopPrice, etTransportPrice, etOtherPrice,
			etNum, etComment;
	private TextView etAllPrivce,tvOffer;
	
	/**
	 * Read from the launching Intent's extras and passed unchanged to CscClient.cscOffer.
	 */
	private String inquiryId;
	private String messageType;
	
	/**
	 * Set when the camera option is chosen and read back in onActivityResult; filename holds the
	 * full file path by then, not just the timestamp.
	 */
	private Uri imageUri;
	private String filename;
	
	/**
	 * Only assigned when the quantity field is non-empty, so clearing that field leaves the last
	 * parsed quantity in the total.
	 */
	private float purchaseNumber;
	
	private CheckBox cbTax;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_offer);
		initView();
	}

	/**
	 * Refreshes the strip when returning from the camera, album or gallery, because the shared
	 * photo list may have changed meanwhile.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void initView() {
		inquiryId = getIntent().getStringExtra("inquiryId");
		messageType = getIntent().getStringExtra("messageType");
		
		((TextView) findViewById(R.id.top_title)).setText("我要报价");
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);		
		int screenWidth = dm.widthPixels;
		// 图片高度：屏幕宽度减去5个10dp的间距后三等分
		int height = (screenWidth - ImageUtil.getPixels(this, 10) * 5) / 3;
		listview = (HorizontalListView) findViewById(R.id.listview);
		LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) listview .getLayoutParams();
		lParams.height = height;
		lParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		listview.setLayoutParams(lParams);
		adapter = new HorizontalListViewAdapter(this, screenWidth);
		listview.setAdapter(adapter);
		
		/** 控件初始化*/
		etShopPrice = (EditText) findViewById(R.id.et_price_shop);
		etTransportPrice = (EditText) findViewById(R.id.et_transport_price);
		etOtherPrice = (EditText) findViewById(R.id.et_price_other);
		etNum = (EditText) findViewById(R.id.et_shop_num);
		etAllPrivce = (TextView) findViewById(R.id.et_price_all);
		etComment = (EditText) findViewById(R.id.et_comments);
		tvOffer = (TextView) findViewById(R.id.tv_offer);
		cbTax = (CheckBox) findViewById(R.id.cb_tax);
		
		listview.requestFocus();
		
		setListener();
	}

	@Override
	protected void initData() {

	}

	private void setListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With four photos selected, the last item no longer adds a photo and instead
				// opens the gallery at its index like any other thumbnail.
				if (position == adapter.getCount()-1 && Bimp.tempSelectBitmap.size()<4) {
					// 点击最后一项“+”且图片少于4张时，弹出相机或者图片选择框
					if (photoDialog == null) {
						initPhotoDialog();
					}
					photoDialog.show();// 弹出相机和相册选择框
				} else { // 有图片，点击图片显示大图
					Intent intent = new Intent(OfferActivity.this, GalleryActivity.class);
					intent.putExtra("position", "1");
					intent.putExtra("ID", position);
					startActivity(intent);
				}
			}
		});
		
		tvOffer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: unit price, quantity, non-empty comment, then
				// Utils.isChinese on the comment. The first failure shows a toast; freight and
				// other price are optional.
				if (TextUtils.isEmpty(etShopPrice.getText().toString())) {
					Toast.makeText(OfferActivity.this, "请填写商品报价",
							Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(etNum.getText().toString())) {
					Toast.makeText(OfferActivity.this, "请填写商品数量",
							Toast.LENGTH_SHORT).show();
				} else if(TextUtils.isEmpty(etComment.getText().toString())){
					Toast.makeText(OfferActivity.this, "请输入留言内容", Toast.LENGTH_SHORT).show();
				} else if (Utils.isChinese(etComment.getText().toString())){
					// Disabled before the upload so a second tap cannot start a parallel
					// submission; mHandler re-enables it on either failure message.
					tvOffer.setClickable(false);
					uploadImg();
				} else {
					ToastUtil.showToast(OfferActivity.this, "请输入有汉字的留言");
				}
			}
		});
		
		etShopPrice.setOnFocusChangeListener(focusChange);
		etTransportPrice.setOnFocusChangeListener(focusChange);
		etOtherPrice.setOnFocusChangeListener(focusChange);
		etComment.setOnFocusChangeListener(focusChange);
	}
	
	/**
	 * Total = quantity × unit price + freight + other, with empty fields counted as 0. For
	 * example, 3 × 12.5 + 5 + 2 = 44.5. The quantity field has no listener, so a new quantity is
	 * picked up only when one of the listened fields changes focus.
	 */
	View.OnFocusChangeListener focusChange = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			float shopPrice = 0, transPrice = 0, otherPrice = 0;
			if (!TextUtils.isEmpty(etShopPrice.getText().toString())) {
				shopPrice = Float.parseFloat(etShopPrice.getText().toString());
			}
			if (!TextUtils.isEmpty(etTransportPrice.getText().toString())) {
				transPrice = Float.parseFloat(etTransportPrice.getText().toString());
			}
			if (!TextUtils.isEmpty(etOtherPrice.getText().toString())) {
				otherPrice = Float.parseFloat(etOtherPrice.getText().toString());
			}
			if (!TextUtils.isEmpty(etNum.getText().toString())) {
				purchaseNumber = Float.parseFloat(etNum.getText().toString());
			}
			float allPrice = purchaseNumber * shopPrice + (transPrice
					+ otherPrice);
			etAllPrivce.setText(allPrice + "");
		}
	};

	
	@Override
	public void onBackClick(View v) {
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// 释放已选图片
		if (Bimp.tempSelectBitmap != null) {
			Bimp.tempSelectBitmap.clear();
			System.gc();
		}
		super.onDestroy();
	}
	
	private void initPhotoDialog() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		
		// Created lazily on the first add-photo tap and reused afterwards.
		photoDialog = new PhotoDialog(OfferActivity.this, screenWidth, screenHeight);
		
		photoDialog
				.setChoicePhotoModeCallBack(new PhotoDialog.ChoicePhotoModeCallBack() {
					@Override
					public void choiceMode(String type) {
						if (!TextUtils.isEmpty(type)) {
							if ("takePhoto".equals(type)) {
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyyMMddHHmmss");
									Date date = new Date(System
											.currentTimeMillis());
									// Timestamp down to the second, so two shots within the same
									// second map to the same file.
									filename = sdf.format(date);
								
								// 创建文件的路径和文件名
								File path = new File(ImageUtil.getSDPath()+ "/csc/photos/");
								if (!path.exists())
									path.mkdirs();
								File outputImage = new File(path,filename + ".jpg");
								// From here on filename is the full path that onActivityResult
								// decodes and stores in the ImageItem.
								filename = path + "/" + filename + ".jpg";
								
								try {
									// An existing file of that name is replaced by an empty one,
									// so the camera app writes to a fresh file at imageUri.
									if (outputImage.exists())
										outputImage.delete();
									outputImage.createNewFile();
								} catch (IOException e) {
									e.printStackTrace();
								}
								// 将文件转换成Uri
								imageUri = Uri.fromFile(outputImage);
								Intent intent = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
								// Request code 1 is the only case onActivityResult handles.
								startActivityForResult(intent, 1);
								photoDialog.dismiss();
							} else if ("localPhoto".equals(type)) {
								Intent intent = new Intent(OfferActivity.this,
										AlbumActivity.class);
								// Started without a result request, so nothing comes back through
								// onActivityResult; onResume refreshes the strip on return.
								startActivity(intent);
								photoDialog.dismiss();
							} 
						}
					}
				});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// The photo is added only if the camera returned RESULT_OK and the four-photo limit
			// has not been reached in the meantime.
			if (Bimp.tempSelectBitmap.size() < 4 && resultCode == RESULT_OK) {
				// 扫描到album
				Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				intentBc.setData(imageUri);
				// Asks the media scanner to index the new file so it appears in the device's
				// albums.
				this.sendBroadcast(intentBc);

				Bitmap camorabitmap;
				try {
					camorabitmap = Bimp.revitionImageSize(filename);
					ImageItem takePhoto = new ImageItem();
					takePhoto.setBitmap(camorabitmap);
					takePhoto.setImagePath(filename);
					Bimp.tempSelectBitmap.add(takePhoto);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}
	
	/**
	 * Runs on a worker thread so the network call stays off the UI thread. revenue is 1 when the
	 * tax box is checked and 0 otherwise.
	 */
	private void offer(final String uploadImgStr) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String memberId = CscApp.userDTO.getMemberId();
				String imgUrl = uploadImgStr;
				String productNum = etNum.getText().toString();
				String productPrice = etShopPrice.getText().toString();
				String freightPrice = etTransportPrice.getText().toString();
				String otherPrice = etOtherPrice.getText().toString();
				int revenue = 0;
				if (cbTax.isChecked()) {
					revenue = 1;
				}
				String instruction = etComment.getText().toString();
				
				ResponBean response = CscClient.cscOffer(memberId, 
						inquiryId, imgUrl, productNum, productPrice, 
						freightPrice, otherPrice, revenue, instruction,messageType);
				
				// A null response is treated the same as a rejected offer.
				if (response != null && response.isTrue()) {
					mHandler.sendEmptyMessage(MSG_OFFER_SUCCESS);
				} else {
					mHandler.sendEmptyMessage(MSG_OFFER_FAIL);
				}
			}
		}).start();
		
	}

	/**
	 * Uploads each selected photo in list order and builds a JSON-array string of {key: name}
	 * pairs, e.g. [{"k1":"/a.jpg"},{"k2":"/b.jpg"}]. name keeps its leading separator because the
	 * substring starts at lastIndexOf. With no photos the result is "[]".
	 */
	private void uploadImg() {
		new Thread(new Runnable() {
	
			@Override
			public void run() {
				String uploadFileStr = "[";
				// One Message per run is enough, because every path sends it once and then stops.
				Message msg = new Message();
				if (Bimp.tempSelectBitmap != null && Bimp.tempSelectBitmap.size() > 0) {
					for (ImageItem image : Bimp.tempSelectBitmap) {
						if (!TextUtils.isEmpty(image.imagePath)) {
							File imgFile = new File(image.imagePath);
							String name = image.imagePath
									.substring(image.imagePath
											.lastIndexOf(File.separator));
							String myPath = "";
							// Files over 1 MiB are copied to the SD root under the same name and
							// compressed there, and that copy is uploaded; the original is never
							// modified.
							if (imgFile.length() > 1024 * 1024) {// 当前图片大于1M时需要压缩
								myPath = ImageUtil.getSDPath() + name;
								ImageUtil.copyfile(imgFile, new File(myPath),
										true);
								ImageUtil.compressImg(myPath);
							}
							if (!TextUtils.isEmpty(myPath)) {
								imgFile = new File(myPath);
							}
							String strBean = CscClientPost
									.cscUploadProductImage(imgFile);
							try {
								JSONObject json = new JSONObject(strBean);
								String key = json.optString("key", "").trim();
								if ("success".equals(json.opt("result").toString())) {
									uploadFileStr = uploadFileStr + "{\"" + key 
											+ "\":\"" + name + "\"},";
								} else {
									// The first failed upload stops the loop, so photos after it
									// are not sent and no offer is posted.
									msg.what = MSG_UPLOAD_IMG_FAIL;
									msg.obj = json.optString("msg", "");
									mHandler.sendMessage(msg);
									return;
								}
							} catch (JSONException e) {
								msg.what = MSG_UPLOAD_IMG_FAIL;
								msg.obj = "上传图片失败";
								mHandler.sendMessage(msg);
								e.printStackTrace();
								return;
							}
						}
					}
					// Drops the trailing comma left by the last appended pair.
					uploadFileStr = uploadFileStr.substring(0, uploadFileStr
							.length() - 1);
				}
				uploadFileStr = uploadFileStr + "]";
				msg.what = MSG_UPLOAD_IMG_SUCCESS;
				msg.obj = uploadFileStr;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	private final int MSG_UPLOAD_IMG_SUCCESS = 1;
	private final int MSG_UPLOAD_IMG_FAIL = 2;
	private final int MSG_OFFER_SUCCESS = 3;
	private final int MSG_OFFER_FAIL = 4;

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs on that
	 * thread and may touch views posted from the worker threads.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UPLOAD_IMG_SUCCESS:
				// A successful upload chains straight into posting the offer with the built image
				// string.
				offer((String) msg.obj);
				break;
			case MSG_UPLOAD_IMG_FAIL:
				ToastUtil.showToast(OfferActivity.this, "图片上传失败");
				tvOffer.setClickable(true);
				break;
			case MSG_OFFER_SUCCESS:
				Toast.makeText(OfferActivity.this, "报价发布成功",
						Toast.LENGTH_SHORT).show();
				// Closing the screen runs onDestroy, which clears the selected photos.
				finish();
				break;
			case MSG_OFFER_FAIL:
				Toast.makeText(OfferActivity.this, "报价失败，请重新报价。", Toast.LENGTH_SHORT).show();
				tvOffer.setClickable(true);
				break;
			}
		}
	};
}
