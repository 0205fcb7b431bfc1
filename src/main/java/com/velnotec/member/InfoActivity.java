/*
 * Profile screen showing CscApp.userDTO and editing avatar, nickname and email. Picking an image
 * (request 1) uploads the chosen file, then opens a crop activity (request 6). The crop result is
 * shown with rounded corners, saved to external storage and uploaded again. updatePhoto uploads on
 * a worker thread, stores the returned key as imgurl, updates the member's portrait on the server
 * and messages gHandler. On success gHandler saves userDTO to preferences and broadcasts
 * "com.velnotec.login"; a nickname result (request 100, result 100) saves the same way. photoFile
 * is shared between these steps and the upload thread.
 */
package com.velnotec.member;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.BaseNoUserActivity;
import com.velnotec.CscApp;
import com.velnotec.R;
import com.velnotec.http.CscClient;
import com.velnotec.http.CscClientPost;
import com.velnotec.http.ResponBean;
import com.velnotec.imageloader.ImageLoader;
import com.velnotec.util.ImageUtil;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.SPUtil;
import com.velnotec.util.ToastUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoActivity extends BaseNoUserActivity {

	private ImageView ivUser;
	private TextView tvUserName, tvEmail, tvAddress, tvPhone;
	private RelativeLayout rlPhone;
	private Context context;
	SPUtil sp;
	/* 头像文件 */
	private static final String IMAGE_FILE_NAME = "user_face_jpg";
	/* 请求识别码 */
	private static final int CROP_PHOTO_REQUEST_CODE = 6;
	/**
	 * Set first to the picked file, then to the saved crop; the upload thread reads it when it
	 * runs, not when it is started.
	 */
	private File photoFile;
	private ImageLoader imgLoader;
	private Thread newThread;
	/** 重复使用的Handler */
	private getCodeHandler gHandler;
	private Bitmap bitmap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		context = this;
		imgLoader = new ImageLoader(context);
		ivUser = (ImageView) findViewById(R.id.user_img);
		TextView titleName = (TextView) findViewById(R.id.top_title);
		titleName.setText(getResources().getString(R.string.set_user_title));
		findViewById(R.id.layout_user_btn).setVisibility(View.GONE);

		tvUserName = (TextView) findViewById(R.id.txt_username);
		tvEmail = (TextView) findViewById(R.id.tv_email);
		tvAddress = (TextView) findViewById(R.id.tv_address);
		rlPhone = (RelativeLayout) findViewById(R.id.rl_phone);
		tvPhone = (TextView) findViewById(R.id.tv_phone);

		widgetListener();
	}

	/**
	 * 控件信息
	 */
	private void widgetListener() {
		// Runs once from initView, so later changes reach the screen only through onActivityResult
		// or a new launch.
		tvUserName.setText(CscApp.userDTO.getUserName());
		imgLoader.DisplayImage(
				"http://img.example" + CscApp.userDTO.getImgurl(), ivUser);
		String email = CscApp.userDTO.getEmail();
		// The literal text "null" is blanked so a serialized null is not displayed as a word.
		if (email != null && email.equals("null")) {
			email = "";
		}
		tvEmail.setText(email);
		// With no phone the row reads "未绑定" in blue and stays clickable. With a phone number the
		// row is disabled so it takes no clicks.
		if (TextUtils.isEmpty(CscApp.userDTO.getPhone())) {
			tvPhone.setText("未绑定");
			tvPhone.setTextColor(Color.parseColor("#1079d9"));
			rlPhone.setEnabled(true);
			rlPhone.setClickable(true);
		} else {
			tvPhone.setText(CscApp.userDTO.getPhone());
			rlPhone.setClickable(false);
			rlPhone.setEnabled(false);
		}
	}

	/**
	 * 数据初始化
	 */
	@Override
	protected void initData() {
		// gHandler must exist before any upload finishes; it is created here on the main thread,
		// so its messages are handled there.
		gHandler = new getCodeHandler();
	}

	/**
	 * 更改头像
	 */
	public void onImgClick(View v) {
		Intent intent = new Intent();
		/* 开启Pictures画面Type设定为image */
		intent.setType("image/*");
		/* 使用Intent.ACTION_GET_CONTENT这个Action */
		intent.setAction(Intent.ACTION_GET_CONTENT);
		/* 取得相片后返回本画面 */
		startActivityForResult(intent, 1);
	}

	/**
	 * 设置昵称
	 */
	public void onNickClick(View v) {
		Intent intent = new Intent(context, UpdateNickActivity.class);
		startActivityForResult(intent, 100);
	}

	/**
	 * 绑定手机
	 */
	public void onPhoneClick(View v) {
	}

	/**
	 * 设置邮箱
	 */
	public void onEmailClick(View v) {
		Intent intent = new Intent(context, UpdateEmailActivity.class);
		startActivity(intent);
	}

	/**
	 * 地址管理
	 */
	public void onAddressClick(View v) {
	}

	// 手机系统回调成功的数据
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picked image is uploaded at once by createImg and then cropped, so a completed crop
		// causes a second upload.
		if (1 == requestCode && resultCode == RESULT_OK) {
			createImg(data);
			Uri uri = data.getData();
			if (uri != null) {
				startPhotoZoom(uri, CROP_PHOTO_REQUEST_CODE);
			}
		} else if (100 == requestCode && resultCode == 100) {
			tvUserName.setText(data.getStringExtra("userName"));
			save();
		} else if (requestCode == CROP_PHOTO_REQUEST_CODE && data != null) {
			photoFile = setImageToView(data, ivUser);
			updatePhoto();
		}
	}

	private void createImg(Intent data) {
		/* 取得URI */
		if (data != null) {
			Uri uri = data.getData(); // 得到照片路径
			String path = ImageUtil.getPickPhotoPath(this, uri);
			photoFile = new File(path); // 转化为文件类
			bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
			updatePhoto();
		}
	}

	/**
	 * 上传头像
	 */
	private void updatePhoto() {
		// The dialog opens before the thread starts. Each outcome handled below sends one message,
		// whose handling dismisses it.
		ProgressDialogUtil.showCustomDialog(this,"",true,true);
		// 开启子线程上传头像
		newThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// 执行上传
				String strBean = CscClientPost.cscUploadImage(
						"memberPersonalFace", photoFile);
				Message msg = new Message();
				try {
					JSONObject json = new JSONObject(strBean);
					// A reply whose "result" is "success" carries the new image path in "key". It
					// is trimmed and passed through Html.fromHtml, so "a&amp;b" is stored as
					// "a&b".
					if ("success".equals(json.opt("result").toString())) {
						CscApp.userDTO.setImgurl(Html
								.fromHtml(
										json.optString("key", "").toString()
												.trim()).toString());
						// 更新用户头像
						ResponBean bean = CscClient.cscUpdateUserPortraits(
								CscApp.userDTO.getMemberId(),
								CscApp.userDTO.getImgurl());
						// Code 1 means the portrait update succeeded, 7 carries the server's
						// refusal text, and 2 covers a failed upload or an unparseable reply.
						if (bean.getStatus().equals("true")) {
							msg.what = 1;
						} else{
							msg.what =7;
							msg.obj=bean.getMsg();
						}
					} else {
						msg.what = 2;
						msg.obj = json.optString("msg", "");
					}
				} catch (JSONException e) {
					msg.what = 2;
					msg.obj = "修改头像失败";
					e.printStackTrace();
				}
				gHandler.sendMessage(msg);
			}
		});
		newThread.start();
	}

	/**
	 * 保存修改的信息
	 */
	private void save() {
		Gson gson = new Gson();
		// The target activity is cleared in memory as well as in the JSON that gets stored.
		CscApp.userDTO.setActivity(null);
		String userinfo = gson.toJson(CscApp.userDTO);
		SPUtil sp = SPUtil.getSpUtil(getString(R.string.login),
				MODE_PRIVATE);
		// Same preferences file and key as the login screen, so the stored login record is
		// overwritten with the edited profile.
		sp.putSPValue(getString(R.string.login), userinfo);
		Intent broadcast = new Intent();
		broadcast.setAction("com.velnotec.login");
		// Other screens listening for this action can refresh their user display.
		sendBroadcast(broadcast);
	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri, int requestCode) {
		if (uri == null) {
			Log.i("tag", "The uri is not exist.");
		} else {
			Intent intent = new Intent("com.android.camera.action.CROP");
			// On KitKat and later the picker URI is resolved to a file path and wrapped as a file
			// URI; older versions pass the URI unchanged.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				String pickPhotoPath = ImageUtil.getPickPhotoPath(this, uri);/***
																			 * 根据不同系统获取Url
																			 */
				intent.setDataAndType(Uri.fromFile(new File(pickPhotoPath)),
						"image/*");
			} else {
				intent.setDataAndType(uri, "image/*");
			}
			// 设置裁剪
			intent.putExtra("crop", "true");
			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", 1);
			// A 1:1 ratio with 200x200 output and return-data true makes the crop activity return
			// the bitmap in the "data" extra read by setImageToView.
			intent.putExtra("aspectY", 1);
			// outputX,outputY 是剪裁图片的宽高
			intent.putExtra("outputX", 200);
			intent.putExtra("outputY", 200);
			intent.putExtra("return-data", true);
			intent.putExtra("scale", true);
			startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * 将进行剪裁后的图片显示到UI界面上
	 * 
	 * @param data
	 * @param imageView
	 */
	private File setImageToView(Intent data, ImageView imageView) {
		Bundle extras = data.getExtras();
		File saveBitmap = null;
		// Without extras it returns null and leaves the view unchanged.
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			// Rounded with radius 10 for display only; the unrounded bitmap is what gets saved and
			// uploaded.
			Bitmap roundBitmap = ImageUtil.toRoundCorner(photo, 10);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageBitmap(roundBitmap);
			saveBitmap = saveBitmap(photo);
		}
		return saveBitmap;
	}

	/**
	 * 保存头像
	 * 
	 * @param mBitmap
	 * @return
	 */
	public File saveBitmap(Bitmap mBitmap) {
		// 创建文件
		File f = new File(Environment.getExternalStorageDirectory(),
				IMAGE_FILE_NAME);
		try {
			f.createNewFile();
			FileOutputStream fOut = new FileOutputStream(f);
			// Quality 100 in JPEG. If writing fails the trace is printed and the File object is
			// still returned.
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			fOut.flush();
			fOut.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return f;
	}

	/**
	 * 这是一个Handler(界面元素管理类),它使执向与主UI线程
	 * 
	 */
	@SuppressLint("HandlerLeak")
	class getCodeHandler extends android.os.Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ProgressDialogUtil.dismissCustomDialog();
			// Code 1 toasts and persists the new imgurl via save; codes 2 and 7 toast the text
			// carried in obj.
			switch (msg.what) {
			case 1:
				ToastUtil.showToast(InfoActivity.this, "修改图片成功");
				save();
				break;
			case 2:
			case 7:
				ToastUtil.showToast(context, msg.obj.toString());
				break;
			}
		}
	}
}
