/*
 * Lets a newly registered member set a nickname, a role and an avatar, then submits them and moves
 * on to login. Tapping the avatar opens a bottom dialog that offers the camera or the gallery.
 * Either source is sent to a crop activity, and the cropped bitmap comes back to onActivityResult.
 * The bitmap is rounded, shown, saved to external storage and uploaded, and the upload response
 * sets key. onSubmit later sends key as the img query parameter. It also sends role as gender and
 * the memberId taken from the launching intent.
 */
package com.velnotec.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnotec.R;
import com.velnotec.base.BaseActivity;
import com.velnotec.bean.HeadPortrait;
import com.velnotec.bean.Regist1;
import com.velnotec.photo.utils.OSUtils;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtils;
import com.velnotec.util.ToastShow;
import com.velnotec.util.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

public class RegistActivitySuccess extends BaseActivity implements OnClickListener{

	private TextView submitRegist;
	private TextView nickName;
	private TextView boss;
	private TextView landlady;
	private Context context;
	/**
	 * 0 until the user taps an option, after which it is BOSS (1) or LAND_LADY (2). onSubmit sends
	 * it as the gender parameter, so a submit with no option tapped sends gender=0.
	 */
	private int role;
	private static final int BOSS=1;    //老板1
	private static final int LAND_LADY =2;  //老板娘2
	/**
	 * Request codes for startActivityForResult, dispatched in onActivityResult: gallery 0, camera
	 * 1, crop 2.
	 */
	protected static final int TAKE_PICTURE = 1;
	protected static final int CHOOSE_PICTURE = 0;
	private static final int CROP_SMALL_PICTURE = 2;
	/**
	 * First set to the camera output file, then overwritten by startPhotoZoom with whichever URI
	 * is being cropped. setImageToView passes it to the rounding helper. It is static, so every
	 * instance of this activity shares it.
	 */
	protected static Uri tempUri;
	private ImageView headPortrait;
	public static final String SDCARD_NOT_EXISTS = "SD卡不存在，无法设置头像";
	private Dialog mDialog = null;
	private String imagePath;
	/**
	 * Stays null until an avatar upload succeeds and processRegister1 stores the server key;
	 * onSubmit sends an empty img when it is null.
	 */
	private String key;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_success);
		context = this;
		Intent mIntent = getIntent();
		String memberId = mIntent.getStringExtra("memberId");
		initView();
	}


	@Override
	protected void initView() {
		
		submitRegist = (TextView) findViewById(R.id.submit_regist);
		submitRegist.setOnClickListener(this);
		nickName = (TextView) findViewById(R.id.nickName);
		
		findViewById(R.id.common_title).setVisibility(View.VISIBLE);
		TextView title = (TextView) findViewById(R.id.tv_title);
		TextView titleRight = (TextView) findViewById(R.id.tv_top_right);
		
		boss = (TextView) findViewById(R.id.boss);
		TextView tiaoguo = (TextView) findViewById(R.id.tiaoguo);
		tiaoguo.setOnClickListener(this);
		landlady = (TextView) findViewById(R.id.landlady);
		// Runs before the role listeners are set, so both options start with the unchecked icon.
		reset();
		boss.setOnClickListener(this);
		landlady.setOnClickListener(this);
		
		title.setText("注册");
		titleRight.setText("登录");
		headPortrait = (ImageView) findViewById(R.id.head_portrait);
		headPortrait.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				showChoosePicDialog();
			}
			

		});
	}
	
	/**
	 * The chooser only opens when external storage is present, because the camera output and the
	 * saved avatar both go to the external storage root.
	 */
	private void showChoosePicDialog(){
		if(OSUtils.ExistSDCard()){
		setDialog() ;
		mDialog.show();}
		else 
			 ToastShow.toastShow(context, SDCARD_NOT_EXISTS);	
	}
	
	private void setDialog(){
		// The dialog is built once and reused, so its button listeners are attached only on the
		// first call.
		if (mDialog == null) {
			View view = getLayoutInflater().inflate(
					R.layout.photo_choose_dialog, null);
			mDialog = new Dialog(context, R.style.transparentFrameWindowStyle);
			mDialog.setContentView(view, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			Window window = mDialog.getWindow(); // 得到对话框的窗口
			window.setWindowAnimations(R.style.main_menu_animstyle); // 设置窗口弹出动画
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.x = 0;
			// A y offset equal to the whole display height pushes the dialog down to the bottom
			// edge of the screen.
			wl.y =getWindowManager().getDefaultDisplay().getHeight();
			wl.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
			wl.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

			mDialog.onWindowAttributesChanged(wl);
			mDialog.setCanceledOnTouchOutside(true);

			Button take_pictures = (Button) mDialog
					.findViewById(R.id.take_pictures);
			Button select_cancel = (Button) mDialog
					.findViewById(R.id.select_cancel);
			Button select_photo = (Button) mDialog
					.findViewById(R.id.select_photo);
			
		
		take_pictures.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mDialog != null) {
					mDialog.dismiss();
				}
				Intent openCameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes the full photo to image.jpg in the external storage root,
				// replacing that file on each capture.
				tempUri = Uri.fromFile(new File(Environment
						.getExternalStorageDirectory(), "image.jpg"));
				openCameraIntent
						.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
				startActivityForResult(openCameraIntent, TAKE_PICTURE);
			}
		});
		
		
		select_photo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mDialog != null) {
					mDialog.dismiss();
				}
				Intent openAlbumIntent = new Intent(
						Intent.ACTION_GET_CONTENT);
				openAlbumIntent.setType("image/*");
				startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);
			}
		});
		select_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				
			}
		});
		}
	}


	public  void onTopRightClick(View view){
		Intent intent = new Intent(this,LoginActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
		finish();
	}
	
	/**
	 * Every value goes into the query string of a POST that carries no body parameters. Only the
	 * nickname is URI-encoded, and memberId is read again from the launching intent.
	 */
	public void onSubmit(){
		String nick=nickName.getText().toString();
		String memberId = getIntent().getStringExtra("memberId");
		String url = "http://api.example/member/insrtMember?nickName="+Uri.encode(nick)+"&img="+(key==null?"":key)+"&gender="+role+"&memberId="+memberId;
		LogUtils.i(url);
		if (!TextUtils.isEmpty(url)) {
			load(HttpRequest.HttpMethod.POST, false, url, null,
					new RequestCallBack<String>(){

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							Toast.makeText(RegistActivitySuccess.this,
									"网络链接异常，请检查网络 或稍后再试！", Toast.LENGTH_LONG)
									.show();
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							processRegister(responseInfo.result);
							LogUtils.i(responseInfo.result);
						}
						
					});
	    }
		
	}
	
	/**
	 * A null parse result is ignored without feedback. A status of exactly "true" shows the server
	 * message, opens login and finishes this screen. Any other status shows the message and stays.
	 */
	private void processRegister(String result) {
			Regist1 regist1 = GsonUtils.changeGsonToBean(result, Regist1.class);
			LogUtils.i(result);
			if(regist1!=null){
				if(regist1.getStatus().equals("true")){
				Toast.makeText(this, regist1.getMsg(), Toast.LENGTH_LONG).show();
				Intent intent = new Intent(this,LoginActivity.class);
				startActivity(intent);
				finish();}
				else {
				Toast.makeText(this, regist1.getMsg(), Toast.LENGTH_LONG).show();}
			}
	}


	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	public void onClick(View v) {
		// Both icons are cleared before any click is handled, so after a role tap only that option
		// shows the checked icon. A submit or skip tap clears the icons but leaves role unchanged.
		reset();
		switch(v.getId()){
		case R.id.boss:
			role=BOSS;
			selectById((TextView) v,true);
			break;
		case R.id.landlady:
			role=LAND_LADY;
			selectById((TextView) v,true);
			break;
		case R.id.submit_regist:
			onSubmit();
			break;
		case R.id.tiaoguo:
			jumpOver();
			break;
		}
		
	}
/**
 * Skips the profile step without sending anything and replaces this screen with login.
 */
private void jumpOver() {
	Intent intent = new Intent(this,LoginActivity.class);
	startActivity(intent);
	finish();
	
}

	

	private void reset(){
		Drawable drawable = getResources().getDrawable(
				R.drawable.icon_login_check_2);
		// setCompoundDrawables draws nothing sized unless bounds are set, so the icon is fixed at
		// 50×50 px. The same drawable instance is shared by both views.
		drawable.setBounds(new Rect(0, 0, 50, 50));
		boss.setCompoundDrawables(null, null, drawable, null);
		landlady.setCompoundDrawables(null, null, drawable, null);
	}
	/**
	 * true shows icon_login_check_1 and false shows icon_login_check_2, which is the same icon
	 * reset uses.
	 */
	private void selectById(TextView view,boolean isChecked){
		Drawable drawable = getResources().getDrawable(
				R.drawable.icon_login_check_2);
		Drawable drawable1 = getResources().getDrawable(
				R.drawable.icon_login_check_1);
		if(isChecked){
			drawable1.setBounds(0, 0, 50, 50);
			view.setCompoundDrawables(null, null, drawable1, null);
		}else{
			drawable.setBounds(0, 0, 50, 50);
			view.setCompoundDrawables(null, null, drawable, null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera, gallery or crop leaves the current avatar and key as they were.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case CHOOSE_PICTURE:
			// The gallery returns the chosen content URI in the result intent.
			startPhotoZoom(data.getData());
			break;

		case TAKE_PICTURE:
			// With EXTRA_OUTPUT set, the camera result is read from tempUri rather than from the
			// intent.
			startPhotoZoom(tempUri);
			break;
		case CROP_SMALL_PICTURE:
			if (data != null) {
				setImageToView(data);
			}
			break;
		}
	}
	
	
	 /**
	  * Sends the image to the crop activity with a 1:1 aspect and a 150×150 output. "return-data"
	  * makes the crop activity return the bitmap itself in the "data" extra, which setImageToView
	  * reads. tempUri is replaced here, so after a gallery pick it points at the gallery URI.
	  */
	 protected void startPhotoZoom(Uri uri) {
		 	tempUri = uri;
	        Intent intent = new Intent("com.android.camera.action.CROP");
	        intent.setDataAndType(uri, "image/*");
	        intent.putExtra("crop", "true");
	        intent.putExtra("aspectX", 1);
	        intent.putExtra("aspectY", 1);
	        intent.putExtra("outputX", 150);
	        intent.putExtra("outputY", 150);
	        intent.putExtra("return-data", true);
	        startActivityForResult(intent, CROP_SMALL_PICTURE);
	    }

	   
	    /**
	     * After rounding and display, the bitmap is saved under the external storage root, named
	     * with the current time in milliseconds. The saved file is then uploaded as the multipart
	     * field Filedata. On success the response goes to processRegister1, which sets key for the
	     * next submit.
	     */
	    protected void setImageToView(Intent data) {
	        Bundle extras = data.getExtras();
	        if (extras != null) {
	            Bitmap photo = extras.getParcelable("data");
	            photo=Utils.toRoundBitmap(photo, tempUri);
	            headPortrait.setImageBitmap(photo);
	            imagePath = Utils.savePhoto(photo,
						Environment.getExternalStorageDirectory()
								.getAbsolutePath(), String
								.valueOf(System.currentTimeMillis()));
	            File uploadFile = new File(imagePath);
	    		String url = "http://img.example/upload?type=memberPersonalFace";
	    		// The upload only starts when savePhoto returned a non-empty path.
	    		if (!TextUtils.isEmpty(imagePath)) {
	    			RequestParams params = new RequestParams();
	    			params.addBodyParameter("Filedata", uploadFile);
	    			HttpUtils http = new HttpUtils();
	    			http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>(){

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							processRegister1(responseInfo.result);
							LogUtils.i(responseInfo.result);
							LogUtils.i("成功");
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							Toast.makeText(RegistActivitySuccess.this,
									"网络链接异常，请检查网络 或稍后再试！", Toast.LENGTH_LONG)
									.show();
						}
	    				
	    			});
	    			
	    		}
	        }
	    }
	    
	    /**
	     * Only a parsed response replaces key, so an unparsable response keeps any earlier key.
	     */
	    private void processRegister1(String result){
	    	HeadPortrait headPortrait = GsonUtils.changeGsonToBean(result, HeadPortrait.class);
			if(headPortrait!=null){
				key = headPortrait.getKey();
				Toast.makeText(this, key, Toast.LENGTH_LONG);
			}
	    }
	
	
}
