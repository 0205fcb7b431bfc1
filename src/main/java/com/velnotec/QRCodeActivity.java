/*
 * Runs a portrait camera scanner and sends each decoded symbol to another screen, a dialog or a
 * server check. Camera preview frames go to previewCb, which crops each frame to the on-screen
 * capture box, decodes it with the ZBar ImageScanner, stops the preview and posts the first symbol
 * to mHandler. matchScanRule then picks a route from the symbol type and from which resource
 * string the text contains. Server lookups run on a plain thread or an AsyncTask and report back
 * on the UI thread. The barcodeScanned and previewing flags are shared by the preview, autofocus
 * and restart code, and every "continue scanning" choice resumes through restartCamera.
 */
package com.velnotec;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotec.bean.CouponDTO;
import com.velnotec.bean.OrderCodeDTO;
import com.velnotec.bean.OrderDTO;
import com.velnotec.http.ClientPost;
import com.velnotec.http.CscClient;
import com.velnotec.http.ResponBean;
import com.velnotec.member.LoginActivity;
import com.velnotec.scan.zbar.CameraPreview;
import com.velnotec.util.ImageUtil;
import com.velnotec.util.LogUtil;
import com.velnotec.util.PareJson;
import com.velnotec.util.ProgressDialogUtil;
import com.velnotec.util.ToastUtil;
import com.velnotec.view.IKnowAlertDialog;

import java.util.Iterator;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

import org.json.JSONException;
import org.json.JSONObject;

public class QRCodeActivity extends Activity {
	
	private FrameLayout flScanPreview;
	private RelativeLayout rlScanContainer;
	private RelativeLayout rlCapture;
	private ImageView ivScanLine;
	private Camera mCamera;
	private CameraPreview mPreview;
	private Handler autoFocusHandler;
	private TextView tvTips;
	
	private ImageView ivTop ;
	private ImageView ivBottom ;
	private ImageView ivLeft ;
	private ImageView ivRight;
	
	/**
	 * Created in initCamera only when a camera opened, so it stays null on the no-camera path;
	 * previewCb is its only reader.
	 */
	ImageScanner scanner;

	/**
	 * Set once a frame yields a symbol, and cleared by restartCamera and onRestart, so at most one
	 * decode is handled per scan.
	 */
	private boolean barcodeScanned = false;
	/**
	 * Read by doAutoFocus to end the autofocus loop; cleared whenever the preview is stopped or
	 * the camera is released.
	 */
	private boolean previewing = true;
	private final int MSG_DECODE_SUCCESS = 1 ;
	private String  QRCodeResult = "";
	/**
	 * Holds either the code taken from a scanned coupon text or the "code" extra the activity was
	 * started with; validationCode sends it to the server and the MSG_CODE_VALID branch passes it
	 * on.
	 */
	private String wshQRCode;
	
	/**
	 * Codes 2 to 8 are set only by validationCode, which starts from MSG_CODE_NO and overwrites it
	 * once it reaches a verdict.
	 */
	private final int MSG_CODE_USED = 2; //验证码已使用
	private final int MSG_REFUND = 3;//验证码退款申请中
	private final int MSG_REFUNDING = 4;//验证码退款中
	private final int MSG_REFUND_COMPLETE = 5;//验证码退款成功
	private final int MSG_CODE_VALID = 6;//验证码有效
	private final int MSG_CODE_NO = 7;    //验证码无效
	private final int MSG_LOAD_DATA_FAIL = 8; //数据加载失败
	private TextView tvValidate;
	/**
	 * Written on validationCode's worker thread before its message is sent, then read on the UI
	 * thread when MSG_CODE_VALID is handled.
	 */
	private OrderDTO orderDTO;
	private TranslateAnimation mAnimation ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_qrcode);
		// initViews must run before initCamera, because initCamera writes to tvTips and the four
		// mask ImageViews that initViews looks up; swapping the two calls would reach null views.
		initViews();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initCamera();

	}
	
	private void initCamera(){
		autoFocusHandler = new Handler();
		mCamera = getCameraInstance();
		/** Instance barcode scanner */
		if (mCamera != null) {
			tvTips.setText(getResources().getString(
					R.string.capture_tip));
			scanner = new ImageScanner();
			scanner.setConfig(0, Config.X_DENSITY, 3);
			scanner.setConfig(0, Config.Y_DENSITY, 3);
			// previewCb receives every preview frame, and autoFocusCB restarts the focus cycle
			// each time a focus pass completes.
			mPreview = new CameraPreview(this, mCamera, previewCb,
					autoFocusCB);
			flScanPreview.addView(mPreview);
		} else {//无权限
			
			tvTips.setText(getResources().getString(
					R.string.no_camera_permission));
			// No camera: the capture area is blacked out and the preview is hidden, so previewCb
			// never runs.
			rlScanContainer.setBackgroundResource(R.color.black);
			flScanPreview.setVisibility(View.GONE);
			ivTop.setBackgroundResource(R.color.black);
			ivBottom.setBackgroundResource(R.color.black);
			ivLeft.setBackgroundResource(R.color.black);
			ivRight.setBackgroundResource(R.color.black);
		}
		
	}

	private void restartCamera() {
			// Precondition: mCamera must be non-null. The preview callback has to be set again
			// because both the decode path and releaseCamera clear it; clearing barcodeScanned
			// first lets the next decoded frame through.
			barcodeScanned = false;
			mCamera.setPreviewCallback(previewCb);
			mCamera.startPreview();
			previewing = true;
			mCamera.autoFocus(autoFocusCB);
			// Restarts the scan line that previewCb cancelled on the decode.
			ivScanLine.startAnimation(mAnimation);
	}
	
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// onPause released the camera and set it to null, so coming back from a launched screen
		// rebuilds the whole preview here; both flags are reset because the last scan left them in
		// the decoded, stopped state.
		if (mCamera == null) {
			barcodeScanned = false;
			previewing = true;
			initCamera();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Also sets mCamera to null, which is the value onRestart checks.
		releaseCamera();
	}

	/** A safe way to get an instance of the Camera object. */
	public static Camera getCameraInstance() {
		Camera c = null;
		try {
			// Any exception, for example a camera in use or a missing permission, is printed and
			// becomes a null result, which initCamera shows as the no-permission state.
			c = Camera.open(); // attempt to get a Camera instance
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c; // returns null if camera is unavailable
	}

	private void releaseCamera() {
		if (mCamera != null) {
			// Order matters: previewing is cleared first so that a pending doAutoFocus does
			// nothing, and the callback is removed before stop and release so that no frame
			// arrives for a released camera.
			previewing = false;
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
		if(flScanPreview!=null){
			// Removes the old CameraPreview so that initCamera can add a new one without stacking
			// previews.
			flScanPreview.removeAllViews();
		}
	}

	private Runnable doAutoFocus = new Runnable() {
		public void run() {
			// The previewing check ends the loop; otherwise each autoFocusCB call posts this
			// runnable again, so focus is triggered about once a second after each pass.
			if (previewing)
				mCamera.autoFocus(autoFocusCB);
		}
	};

	Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
		private long VIBRATE_DURATION = 200L;
		@SuppressLint("NewApi")
		public void onPreviewFrame(byte[] data, Camera camera) {
			Camera.Parameters parameters = camera.getParameters();
			Camera.Size size = parameters.getPreviewSize();
			// Y800 is a single 8-bit luminance plane; the preview bytes are handed over as they
			// are, at the preview size.
			Image barcode = new Image(size.width, size.height, "Y800");
			barcode.setData(data);
			
			//在宽屏上适配
			int left = rlCapture.getLeft() * size.width / rlScanContainer.getWidth();
			int top = rlCapture.getTop() * size.height / rlScanContainer.getHeight();
			int width = (rlCapture.getBottom() - rlCapture.getTop()) * size.width / rlScanContainer.getHeight();
			int height = (rlCapture.getRight() - rlCapture.getLeft()) * size.height / rlScanContainer.getWidth();
			
			barcode.setCrop(left, top, width, height);
		
			int result = scanner.scanImage(barcode);

			// The flag stops later frames in the same decode from being handled twice. The loop
			// posts MSG_DECODE_SUCCESS only for the first symbol found in this frame.
			if (result != 0 && (!barcodeScanned)) {
				// From here on no more frames arrive until restartCamera runs or the camera is
				// rebuilt, and clearing previewing also ends the autofocus loop.
				previewing = false;
				mCamera.setPreviewCallback(null);
				mCamera.stopPreview();
				// 震动
				Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.vibrate(VIBRATE_DURATION);

				SymbolSet syms = scanner.getResults();
				for (Symbol sym : syms) {
					if(mAnimation!=null){
						mAnimation.cancel();
					}
					Log.v("qrcode", sym.getData() + ";" +"type="+sym.getType());
					Message msg = new Message();
					msg.what = MSG_DECODE_SUCCESS;
					// The Symbol itself travels in msg.obj; matchScanRule reads its data and type
					// on the UI thread.
					msg.obj = sym;
					mHandler.sendMessage(msg);
					
					
					barcodeScanned = true;
					break;
				}
			}
		}
	};

	// Mimic continuous auto-focusing
	Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
		public void onAutoFocus(boolean success, Camera camera) {
			autoFocusHandler.postDelayed(doAutoFocus, 1000);
		}
	};
	

	
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Logged-in users, meaning those with a member id, go straight to manual code entry.
			// Otherwise the login screen opens and CouponValidationActivity is recorded on the
			// user object as its target. The scanner finishes in both cases.
			if(v.getId()==tvValidate.getId()){
				tvValidate.setVisibility(View.GONE);
				if (CscApp.userDTO!=null&&!TextUtils.isEmpty(CscApp.userDTO.getMemberId())) {
					Intent intent=new Intent(QRCodeActivity.this,
							CouponValidationActivity.class);
					startActivity(intent);
				} else {
					Intent intent=new Intent(QRCodeActivity.this, LoginActivity.class);
					startActivity(intent);
					if (CscApp.userDTO!=null) CscApp.userDTO.setActivity(CouponValidationActivity.class);
				}
				finish();
			}
		}
	};
	 private Handler mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				// Dismissed for every message, so whichever path opened the progress dialog has it
				// closed when its result arrives.
				ProgressDialogUtil.dismissCustomDialog();
				if (msg != null) {
					switch (msg.what) {
						case MSG_DECODE_SUCCESS:
							matchScanRule(msg);
							break;
						case MSG_CODE_USED:
							ToastUtil.showToast(QRCodeActivity.this, "验证码已使用");
							break;
						case MSG_REFUND:
						case MSG_REFUNDING:
						case MSG_REFUND_COMPLETE:
							// Refund requested, partial refund, refunding and refunded all show
							// the same "no longer valid" toast.
							ToastUtil.showToast(QRCodeActivity.this, "验证码已失效");
							break;
						case MSG_CODE_VALID:
							Intent intent = new Intent(QRCodeActivity.this, ValidationResultActivity.class);
							// validationCode set orderDTO and wshQRCode before it posted this
							// message.
							intent.putExtra("order", orderDTO);
							intent.putExtra("code", wshQRCode);
							startActivity(intent);
							break;
						case MSG_CODE_NO:
							ToastUtil.showToast(QRCodeActivity.this, "验证码有误，请重新输入");
							break;
						case MSG_LOAD_DATA_FAIL:
							// obj is filled only when the server call itself failed; when order
							// parsing failed it is null, so no toast appears.
							if (msg.obj != null) {
								ToastUtil.showToast(QRCodeActivity.this, msg.obj.toString());
							}
							break;
						default:
							break;
						}
				}
			};
			
			public void matchScanRule(Message msg){
				Symbol resultSymbol = (Symbol) msg.obj;
				String resultText = resultSymbol.getData() ;
				int type = resultSymbol.getType();
				QRCodeResult =resultText;
				LogUtil.Verbose("QRCode", "result:"+resultText);
				// Symbol types other than 64 and 57 take the barcode route: the decoded text is
				// appended as the query value of the lookup page, that page opens in
				// WebViewActivity, and the scanner finishes.
				if(type!=64&&type!=57){
					Intent intent = new Intent(QRCodeActivity.this,
							WebViewActivity.class);
					
					//条形码：打开快递查询页面
					String url="http://m.kuaidi100.com/result.jsp?nu="+resultText;
					intent.putExtra("url",  url);
					intent.putExtra("title", "查询结果");
					intent.putExtra("showAd", true);
					intent.putExtra("showBottom", false);
					intent.putExtra("from", "barCode");
					startActivity(intent);
					finish();
				}else{
					//二维码 
					if(!TextUtils.isEmpty(resultText)){
					//优惠券验证码
						if(resultText.contains(getResources().getString(R.string.scan_wshpay_url))){//验证优惠券
							// The contains checks run in order, so text that matches several
							// resource strings takes the first branch. The code is everything
							// after the last ':'; with no ':', lastIndexOf gives -1 and the whole
							// text is taken. Example: text ending in ":123456789012" gives
							// "123456789012", which passes the length check.
							wshQRCode=resultText.substring(resultText.lastIndexOf(":") + 1,
									resultText.length());
							// Only logged-in users reach the checks; anyone else goes to login
							// with this screen recorded as the target and the extracted code
							// passed along, and the scanner finishes.
							if (CscApp.userDTO!=null&&!TextUtils.isEmpty(CscApp.userDTO.getMemberId())) {
								if (TextUtils.isEmpty(wshQRCode)) {
									ToastUtil.showToast(QRCodeActivity.this, "没有找到验证码！");
									restartCamera();
								} else if (wshQRCode.length() != 12) {
									ToastUtil.showToast(QRCodeActivity.this, "验证码不正确！");
									restartCamera();
								} else {
									Intent intent=new Intent(QRCodeActivity.this,
											CouponValidationActivity.class);
									intent.putExtra("wshQRCode", wshQRCode);
									// The scanner is not finished here; onPause releases the
									// camera and onRestart rebuilds it when the user returns.
									startActivity(intent);
								} 
							} else {
								Intent intent=new Intent(QRCodeActivity.this, LoginActivity.class);
								if (CscApp.userDTO!=null) CscApp.userDTO.setActivity(QRCodeActivity.class);
								intent.putExtra("code", wshQRCode);
								startActivity(intent);
								finish();
							}	
						}
					//跳转优惠劵详情
						else if(resultText.contains(getResources().getString(R.string.scan_pre_url))){
							// The text after the last '/' is the lookup key, which
							// getPreferenceInfoAsyn resolves to a coupon id.
							String QRCode=resultText.substring(resultText.lastIndexOf("/") + 1,
									resultText.length());
							//从二维码中截取优惠券ID 获取优惠券的详细信息
							new getPreferenceInfoAsyn().execute(QRCode);
						}
						//跳转安卓版下载
					else if(resultText.contains(getResources().getString(R.string.scan_apk))){
							alertDialog(resultText);
						}
						//跳转商品详情
					else if(resultText.contains(getResources().getString(R.string.scan_product_url))
							&& resultText.indexOf("/product/") >= 0
							&& resultText.indexOf(".html") >= resultText.indexOf("/product/") + "/product/".length()){
							String shopUrl = 
									resultText.substring(0,resultText.indexOf(".")).replace("http://", "");
							String productId = resultText.substring(resultText.indexOf("/product/")
									+ "/product/".length(), resultText.indexOf(".html"));
							jumpToProduct(shopUrl,productId);
						}
					//跳转商店详情
					else if(resultText.contains(getResources().getString(R.string.scan_shop_url))){
							//从二维码中截取商家url  获取商家详情
							String QRCode=resultText.substring(0,resultText.indexOf(".")).replace("http://","");
							// getShopInfoAsyn turns this key into a shop member id.
							new getShopInfoAsyn().execute(QRCode);
						}
					//跳转网页链接
					else if (URLUtil.isNetworkUrl(resultText)) {
							// isNetworkUrl accepts http and https text; the link opens only after
							// the user confirms, and declining resumes scanning.
							final String url=resultText;
							new AlertDialog.Builder(QRCodeActivity.this).setMessage(
									"可能存在风险，是否打开此链接？ " + url).setPositiveButton(
									"打开", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											Intent intent = new Intent(
													QRCodeActivity.this,
													WebViewActivity.class);
											intent.putExtra("url", url);
											startActivity(intent);
											finish();
										}
									}).setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											restartCamera();
										}
									}).setOnCancelListener(new DialogInterface.OnCancelListener() {
										public void onCancel(DialogInterface dialog) {
											// Dismissing the dialog with back also resumes
											// scanning; without this the preview would stay
											// stopped.
											restartCamera();
										}
									}).show();
						} 
						else {
							// Text that matches no route: the dialog can't be cancelled, so the
							// user must choose between rescanning and leaving.
							new AlertDialog.Builder(QRCodeActivity.this)
							.setTitle("提示")
							.setMessage("暂不支持此类型的二维码，继续扫描?")
							.setPositiveButton("继续", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									restartCamera();
								}
							}).setNegativeButton("退出", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							}).setCancelable(false).show();
						}
					
				}
					
						
			}
			}
		};	
	
	/**
	 * 初始化控件
	 */
	private void initViews(){
	    //启动时传入的验证码
		String tempQRCode=getIntent().getStringExtra("code");
		// A non-empty "code" extra starts the server check at once, before any view is looked up;
		// its verdict comes back through mHandler.
		if (tempQRCode!=null&&!tempQRCode.equals("")) {
			wshQRCode=tempQRCode;
			validationCode();
		}
		flScanPreview = (FrameLayout) findViewById(R.id.capture_preview);
		rlScanContainer = (RelativeLayout) findViewById(R.id.capture_container);
		rlCapture = (RelativeLayout) findViewById(R.id.rl_capture);
		RelativeLayout.LayoutParams captureParams = (RelativeLayout.LayoutParams) rlCapture.getLayoutParams();
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The capture box is a square half the screen width, set a fifth of the screen height from
        // the top; for example, a 1080x1920 screen gives a 540-pixel box with a top margin of 384.
        captureParams.width = dm.widthPixels/2;
        captureParams.height = dm.widthPixels/2;
        captureParams.topMargin = dm.heightPixels/5;
        rlCapture.setLayoutParams(captureParams);
        
        ivTop = (ImageView) findViewById(R.id.iv_top);
        RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) ivTop.getLayoutParams();
        // The top mask takes the box's top margin as its height, so it covers exactly the area
        // above the box.
        topParams.height = captureParams.topMargin;
        ivTop.setLayoutParams(topParams);
        ivScanLine = (ImageView) findViewById(R.id.capture_scan_line);
		((TextView) findViewById(R.id.top_title)).setText(R.string.scan_title);
		
		findViewById(R.id.layout_user_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.top_user_img).setBackgroundResource(R.drawable.btn_top_more);
		tvValidate = (TextView) findViewById(R.id.tv_validate);
		tvValidate.setOnClickListener(clickListener);
		RelativeLayout.LayoutParams  lParams =  (RelativeLayout.LayoutParams) tvValidate.getLayoutParams();
		int marginRight = ImageUtil.getPixels(this, 18) + 20;
		int marginTop = (ImageUtil.getPixels(this, 1) + 10)*-1;
		lParams.setMargins(0, marginTop, marginRight, 0);
		tvValidate.setLayoutParams(lParams);
		
		//扫描线动画
		mAnimation = new TranslateAnimation(
		    TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, 0f, 
		    TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 1.0f
		);
		// The line moves from the top of its parent through the full parent height in 5 seconds,
		// at constant speed because of the linear interpolator.
		mAnimation.setDuration(5000);
		// The scan line keeps moving until it is cancelled on a decode.
		mAnimation.setRepeatCount(Animation.INFINITE);
		mAnimation.setRepeatMode(-1);
		mAnimation.setInterpolator(new LinearInterpolator());
		ivScanLine.setAnimation(mAnimation);
		ivTop = (ImageView) findViewById(R.id.iv_top);
		ivBottom = (ImageView) findViewById(R.id.iv_bottom);
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		ivRight = (ImageView) findViewById(R.id.iv_right);
		tvTips= (TextView) findViewById(R.id.tv_tips);
		
	}
	
	/**
	 * 验证验证码
	 */
	private void validationCode(){
		// Shown before the thread starts; mHandler dismisses it when the verdict arrives.
		ProgressDialogUtil.showCustomDialog(QRCodeActivity.this, "正在加载", false, false);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Runs off the UI thread so that the network call doesn't block it; the result
				// goes back only through mHandler.
				String memberid = CscApp.userDTO.getMemberId();
				ResponBean responBean = ClientPost.cscCheckCode(memberid, wshQRCode);
				Message msg = new Message();
				// MSG_CODE_NO is the default, so a code list that lacks wshQRCode also ends as
				// invalid.
				msg.what = MSG_CODE_NO;
				if (responBean.isTrue()) {
					orderDTO = PareJson.pjOrderDTO(responBean.getData());
					if (orderDTO!=null) {
						//验证 验证码有效性
						if (orderDTO.getCodes()!=null&&orderDTO.getCodes().size() > 0) {
							for (OrderCodeDTO orderCode : orderDTO.getCodes()) {
								// Only the entry equal to the scanned code decides the result, and
								// the loop stops at the first such entry.
								if (wshQRCode.equals(orderCode.getCode())) {
									String state = orderCode.getStatus();
									if ("N".equals(state)) {//有效
										msg.what = MSG_CODE_VALID;										
									} else if ("Y".equals(state)) {//已使用
										msg.what = MSG_CODE_USED;
									} else if("A".equals(state)){//申请退款中
										msg.what = MSG_REFUND;
									} else if ("R".equals(state)) {//退款中
										msg.what = MSG_REFUNDING;
									} else if ("F".equals(state)) {//退款成功
										msg.what = MSG_REFUND_COMPLETE;
									}else if ("P".equals(state)) {//部分退款
										msg.what = MSG_REFUND;
									} else {//已失效
										msg.what = MSG_CODE_NO;
									}
									break;
								} 
							}
							
						}
						else {
							msg.what = MSG_CODE_NO;
						}
					} else {
						msg.what = MSG_LOAD_DATA_FAIL;
					}
				} else {
					msg.what = MSG_LOAD_DATA_FAIL;
					// The server's message travels in obj, and mHandler shows it as a toast.
					msg.obj = responBean.getMsg();
				}
				mHandler.sendMessage(msg);
			}
			}).start();
	}
	
	/**
	 * 输入验证码
	 * @param view
	 */
	public void onTopUserClick(View view){
		// Toggles the manual-entry popup; a tap on the popup is handled by clickListener.
		if(tvValidate.getVisibility()!=View.VISIBLE){
			tvValidate.setVisibility(View.VISIBLE);
		}else{
			tvValidate.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 跳转商品详情
	 * 
	 */
	private void jumpToProduct(String shopUrl,String productId) {
		Intent intent = new Intent(this, SearchDetailActivity.class);
		intent.putExtra("shopUrl", shopUrl);//二维码url 中有商家url
		intent.putExtra("productId", productId);
		// The scanner finishes once the product screen has been started.
		intent.putExtra("from", "QRCode");//二维码的
		startActivity(intent);
		finish();
	}
	
	/**
	 * 返回
	 * 
	 * @param v
	 */
	public void onBackClick(View v) {
		finish();
	}
	
	public void alertDialog(String url){//安装安卓apk的提示框
		IKnowAlertDialog dialog=new IKnowAlertDialog(QRCodeActivity.this);
		dialog.resetTvValue("您已安装逛市场", "我知道了");
		dialog.showDialog();
		// The dialog's single button closes the scanner.
		dialog.setOnClickListener(new IKnowAlertDialog.IDialogOnClickListener() {
			
			@Override
			public void leftOnclick() {
				finish();
				
			}
		});
	}
	
	/**
	 * 根据二维码url  获取优惠劵详情
	 */
	private class getPreferenceInfoAsyn extends AsyncTask<String, Void, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// onPreExecute runs on the UI thread before doInBackground, so the progress dialog is
			// up for the whole lookup; onPostExecute closes it.
			ProgressDialogUtil.showCustomDialog(QRCodeActivity.this, "", true, true);
		}

		@Override
		protected String doInBackground(String... params) {
			String couponid=null;
			if (params!=null&&params.length>0) {
				//请求二维码详情
			  ResponBean result=CscClient.cscQRCodeCouponBusinessCategory(params[0],"ANDROID");
				CouponDTO couponDTO=PareJson.pjCouponDTO(result.getData());
				// 根据二维码url 跳转优惠券
			 couponid=couponDTO.getCouponid();
			}
			return couponid;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			ProgressDialogUtil.dismissCustomDialog();
			// An empty or null id asks whether to resume scanning or leave; otherwise the coupon
			// detail opens with that id and the scanner finishes.
			if (TextUtils.isEmpty(result)) {
				new AlertDialog.Builder(QRCodeActivity.this)
				.setTitle("提示")
				.setMessage("该商品暂时没有优惠信息,是否继续扫描？")
				.setPositiveButton("继续", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						restartCamera();
					}
				}).setNegativeButton("退出", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).show();
			} else {
		    Intent intent=new Intent(QRCodeActivity.this,
						SpecialDiscountDetailActivity.class);
				intent.putExtra("couponId", result);
				startActivity(intent);
				QRCodeActivity.this.finish();
			}
		}
		
	}
	
	/**
	 * 根据商家二维码url  获取商家详情
	 */
	private class getShopInfoAsyn extends AsyncTask<String, Void, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ProgressDialogUtil.showCustomDialog(QRCodeActivity.this, "", true, true);
		}

		@Override
		protected String doInBackground(String... params) {
			if (params!=null&&params.length>0) {
				String QRCode=params[0];
         ResponBean resultBean=CscClient.cscQRCodeShopInfo(QRCode);
         String data= resultBean.getData();
				if (!TextUtils.isEmpty(data)) {
					JSONObject jo;
					try {
						jo = new JSONObject(data);
						// A missing or JSON-null memberId, empty data or a parse error all give
						// null, which onPostExecute treats as "no shop".
						if (!jo.isNull("memberId")) {
							return jo.getString("memberId");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			ProgressDialogUtil.dismissCustomDialog();
			// As with coupons: continue restarts the camera and exit finishes; a member id opens
			// ShopActivity and closes the scanner.
			if (TextUtils.isEmpty(result)) {
				new AlertDialog.Builder(QRCodeActivity.this)
				.setTitle("提示")
				.setMessage("该商家暂未开通旺铺,是否继续扫描？")
				.setPositiveButton("继续", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						restartCamera();
					}
				}).setNegativeButton("退出", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).show();
			} else {
		    Intent intent=new Intent(QRCodeActivity.this,
						ShopActivity.class);
				intent.putExtra("memberid", result);
				intent.putExtra("from", "qrcode");
				startActivity(intent);
				QRCodeActivity.this.finish();
			}
		}
		
	}

}
