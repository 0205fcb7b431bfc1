/*
 * Opens the camera on resume and releases it on pause. initCamera adds a SurfaceView whose
 * surfaceCreated starts the preview, the frame callback and a once-a-second autofocus loop. Each
 * frame goes through onFrame, decodeFrame and decode; the first hit sets barcodeScanned, stops the
 * preview, vibrates and hands the text to matchScanRule. matchScanRule routes barcodes to a parcel
 * page and 2D codes to an app notice, a product page, a shop lookup or a confirmed browser link.
 * The shared flags barcodeScanned and previewing gate decoding and autofocus. Dialogs that offer
 * to continue call restartCamera, which clears barcodeScanned and restarts the preview on the same
 * surface.
 */
package com.velnotec.zxing.scanner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.BrowserActiviay;
import com.velnotec.activity.CompanyDetailsActivity;
import com.velnotec.activity.ProductDetailsActivity;
import com.velnotec.base.BaseActivity;
import com.velnotec.bean.CompanyProfileDTO;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫：相机预览帧交给 ZXing 识别，识别结果按 QRCodeActivity 的规则跳转：
 * 条形码查快递，商品地址打开商品详情，店铺地址打开店铺，其他网址确认后用浏览器打开。
 * 打不开相机时只显示提示。
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

	/**
	 * Holds the SurfaceView added by initCamera; releaseCamera empties it.
	 */
	private FrameLayout flScanPreview;
	private View ivScanLine;
	private TextView tvTips;
	private Camera mCamera;
	/**
	 * Created with the activity on the main thread; re-posts autofocus requests.
	 */
	private Handler autoFocusHandler = new Handler();
	private TranslateAnimation mAnimation;
	/**
	 * Set by the first decoded frame; later frames are ignored until restartCamera clears it.
	 */
	private boolean barcodeScanned = false;
	/**
	 * True only while the preview runs; doAutoFocus checks it so focus is not requested on a
	 * stopped preview.
	 */
	private boolean previewing = false;
	/**
	 * One reader shared by every decode; onCreate gives it its hints.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		// Portrait is fixed, which is why the preview is turned 90 degrees and decodeFrame retries
		// with a rotated frame.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// TRY_HARDER makes ZXing search more thoroughly at some cost per frame; UTF-8 is used to
		// decode text content.
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		reader.setHints(hints);
		initView();
	}

	@Override
	protected void initView() {
		ImageButton btnBack = (ImageButton) findViewById(R.id.capture_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		flScanPreview = (FrameLayout) findViewById(R.id.capture_preview);
		ivScanLine = findViewById(R.id.capture_scan_line);
		tvTips = (TextView) findViewById(R.id.capture_tips);
		// 扫描线动画
		mAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, 0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 1.0f);
		// Moves the scan line from the top to the full height of its parent in 3000 ms. It moves
		// at even speed and jumps back to the top on every repeat.
		mAnimation.setDuration(3000);
		mAnimation.setRepeatCount(Animation.INFINITE);
		mAnimation.setRepeatMode(Animation.RESTART);
		mAnimation.setInterpolator(new LinearInterpolator());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPause sets mCamera to null, so every resume opens the camera again.
		if (mCamera == null) {
			initCamera();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releasing on pause frees the camera for others and removes the surface; onResume
		// rebuilds both.
		releaseCamera();
	}

	private void initCamera() {
		// Null when opening fails, for example without camera permission.
		mCamera = getCameraInstance();
		if (mCamera != null) {
			tvTips.setText(R.string.capture_tip);
			flScanPreview.setVisibility(View.VISIBLE);
			// A fresh surface each time; the preview starts only in its surfaceCreated callback,
			// once the surface exists.
			SurfaceView surfaceView = new SurfaceView(this);
			surfaceView.getHolder().addCallback(this);
			flScanPreview.addView(surfaceView);
			ivScanLine.setVisibility(View.VISIBLE);
			ivScanLine.startAnimation(mAnimation);
		} else {// 无权限
			tvTips.setText(R.string.no_camera_permission);
			flScanPreview.setVisibility(View.GONE);
			ivScanLine.clearAnimation();
			ivScanLine.setVisibility(View.GONE);
		}
	}

	/** A safe way to get an instance of the Camera object. */
	public static Camera getCameraInstance() {
		// Exceptions from Camera.open are printed and turned into null; callers check for null.
		Camera c = null;
		try {
			c = Camera.open();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}

	private void releaseCamera() {
		if (mCamera != null) {
			// previewing is cleared first so a pending doAutoFocus does nothing. The frame
			// callback is cleared before stopPreview and release so no frame reaches onFrame for a
			// released camera.
			previewing = false;
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
		if (flScanPreview != null) {
			// Drops the old SurfaceView so the next initCamera does not stack a second one.
			flScanPreview.removeAllViews();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The camera may already be released when the surface arrives.
		if (mCamera == null) {
			return;
		}
		try {
			mCamera.setPreviewDisplay(holder);
			// Turns only the on-screen preview; frames passed to previewCb keep the sensor
			// orientation, hence the rotated retry.
			mCamera.setDisplayOrientation(90);
			mCamera.setPreviewCallback(previewCb);
			mCamera.startPreview();
			previewing = true;
			// Starts the focus loop: each finished attempt posts doAutoFocus one second later.
			mCamera.autoFocus(autoFocusCB);
		} catch (Exception e) {
			// On failure the preview simply does not start and the scan line keeps moving.
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * Used after an unsupported or declined result; the surface still exists, so only the
	 * callbacks and preview are restarted.
	 */
	private void restartCamera() {
		if (mCamera == null) {
			return;
		}
		// Clearing the flag lets onFrame decode again.
		barcodeScanned = false;
		mCamera.setPreviewCallback(previewCb);
		mCamera.startPreview();
		previewing = true;
		mCamera.autoFocus(autoFocusCB);
		ivScanLine.startAnimation(mAnimation);
	}

	private Runnable doAutoFocus = new Runnable() {
		public void run() {
			// The loop ends once the preview stops or the camera is released.
			if (previewing && mCamera != null) {
				mCamera.autoFocus(autoFocusCB);
			}
		}
	};

	// Mimic continuous auto-focusing
	private Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
		public void onAutoFocus(boolean success, Camera camera) {
			// Posted whether or not focus succeeded, giving roughly one focus attempt per second.
			autoFocusHandler.postDelayed(doAutoFocus, 1000);
		}
	};

	private Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
		public void onPreviewFrame(byte[] data, Camera camera) {
			// The preview size gives the width and height needed to read the NV21 luminance plane.
			Camera.Size size = camera.getParameters().getPreviewSize();
			onFrame(data, size.width, size.height);
		}
	};

	/**
	 * 处理一帧预览画面（NV21）：识别出内容就停止预览、震动并按内容跳转。返回是否识别出内容。
	 */
	public boolean onFrame(byte[] data, int width, int height) {
		// Frames queued before the preview stopped are dropped here.
		if (barcodeScanned) {
			return false;
		}
		Result result = decodeFrame(data, width, height);
		if (result == null) {
			return false;
		}
		barcodeScanned = true;
		// Clearing previewing stops the autofocus loop as well.
		previewing = false;
		if (mCamera != null) {
			// Removing the callback before stopPreview means no further frames arrive.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
		}
		ivScanLine.clearAnimation();
		// 震动
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(200L);
		}
		LogUtils.i("qrcode " + result.getText() + ";type=" + result.getBarcodeFormat());
		// Routing may finish the activity or show a dialog; the preview stays stopped meanwhile.
		matchScanRule(result.getText(), result.getBarcodeFormat());
		return true;
	}

	/**
	 * 用 ZXing 识别一帧 NV21 画面（只用亮度平面），识别不到时把画面转 90 度再试一次（竖屏时条形码是竖着的）。
	 */
	public Result decodeFrame(byte[] data, int width, int height) {
		// First tries the frame in the sensor's orientation.
		Result result = decode(data, width, height);
		if (result == null) {
			// Copies only the first width*height bytes, the Y plane, turned 90 degrees clockwise.
			// Pixel (x, y) lands at column height-1-y of row x. With width 4 and height 2, pixel
			// (0,0) goes to index 1 and pixel (0,1) goes to index 0.
			byte[] rotated = new byte[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					rotated[x * height + height - y - 1] = data[y * width + x];
				}
			}
			// Width and height are swapped for the rotated image.
			result = decode(rotated, height, width);
		}
		return result;
	}

	private Result decode(byte[] data, int width, int height) {
		try {
			// The whole frame is the crop area, with no horizontal flip.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
			// decodeWithState keeps the hints set in onCreate, where
			// MultiFormatReader.decode(BinaryBitmap) would clear them.
			return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// No code found, or a checksum or format error, gives null. The caller then tries the
			// rotated frame or waits for the next one.
			return null;
		} catch (IllegalArgumentException e) {
			return null;
		} finally {
			// Resets the reader after every attempt so one decode's state does not carry into the
			// next.
			reader.reset();
		}
	}

	/**
	 * 按扫描内容跳转
	 */
	public void matchScanRule(String resultText, BarcodeFormat format) {
		// Every format other than QR and PDF417 counts as a parcel number, including 2D formats
		// such as Data Matrix.
		if (format != BarcodeFormat.QR_CODE && format != BarcodeFormat.PDF_417) {
			// 条形码：打开快递查询页面
			Intent intent = new Intent(this, BrowserActiviay.class);
			intent.putExtra("url", "http://m.kuaidi100.com/result.jsp?nu=" + resultText);
			startActivity(intent);
			finish();
			return;
		}
		// The checks below run in order, so text matching the product marker is never tested
		// against the shop marker.
		if (TextUtils.isEmpty(resultText)) {
			showUnsupported();
		} else if (resultText.contains(getString(R.string.scan_apk))) {
			// 本应用的下载地址
			new AlertDialog.Builder(this).setMessage("您已安装本应用").setPositiveButton("我知道了",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).setCancelable(false).show();
		} else if (resultText.contains(getString(R.string.scan_product_url))) {
			// 商品详情：地址形如 http://店铺.域名/product/商品id.html
			String productId = resultText.substring(resultText.indexOf(getString(R.string.scan_product_url))
					+ getString(R.string.scan_product_url).length());
			// The id is the text after the marker, up to the first ".html". Example: marker M and
			// text "xM123.html?a" give "123". Without ".html" the whole rest is kept.
			if (productId.contains(".html")) {
				productId = productId.substring(0, productId.indexOf(".html"));
			}
			// The id travels through the application object, not the intent; only the page extra 4
			// goes with it.
			MyApplication.getApplication().setProductId(productId);
			Intent intent = new Intent(this, ProductDetailsActivity.class);
			intent.putExtra("page", 4);
			startActivity(intent);
			finish();
		} else if (resultText.contains(getString(R.string.scan_shop_url))) {
			// 店铺：从地址中取店铺域名前缀，再查店铺
			String shopUrl = resultText.replace("http://", "").replace("https://", "");
			shopUrl = shopUrl.substring(0, shopUrl.indexOf("."));
			// The result arrives asynchronously; until then the activity stays open with the
			// preview stopped.
			getShopInfo(shopUrl);
		} else if (URLUtil.isNetworkUrl(resultText)) {
			final String url = resultText;
			// Opening finishes the scanner. Declining, or cancelling with back, resumes scanning.
			new AlertDialog.Builder(this).setMessage("可能存在风险，是否打开此链接？ " + url)
					.setPositiveButton("打开", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(CaptureActivity.this, BrowserActiviay.class);
							intent.putExtra("url", url);
							startActivity(intent);
							finish();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							restartCamera();
						}
					}).setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							restartCamera();
						}
					}).show();
		} else {
			showUnsupported();
		}
	}

	private void showUnsupported() {
		showContinueDialog("暂不支持此类型的二维码，继续扫描?");
	}

	/**
	 * Not cancelable: the user must pick continue, which restarts scanning, or quit, which
	 * finishes.
	 */
	private void showContinueDialog(String message) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage(message)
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

	/**
	 * 根据店铺域名前缀查店铺，打开店铺主页
	 */
	private void getShopInfo(String shopUrl) {
		// The shop prefix goes in the query; no parameters are passed in the body.
		String url = "http://api.tradehub.example//shop/getShopIntroduction?shopUrl=" + shopUrl;
		LogUtils.i(url);
		load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException e, String s) {
				// A network failure offers to keep scanning instead of closing.
				showContinueDialog("网络链接异常，是否继续扫描？");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				CompanyProfileDTO companyProfileDTO = GsonUtils.changeGsonToBean(responseInfo.result, CompanyProfileDTO.class);
				// A null DTO, missing data or an empty id all mean the merchant has no shop.
				if (companyProfileDTO == null || companyProfileDTO.getData() == null
						|| TextUtils.isEmpty(companyProfileDTO.getData().getId())) {
					showContinueDialog("该商家暂未开通旺铺,是否继续扫描？");
					return;
				}
				// Name and image go through the application object; the shop id goes in the
				// "QRScan" extra.
				MyApplication.getApplication().setCompanyName(companyProfileDTO.getData().getEnterprise());
				MyApplication.getApplication().setCompanyImageUrl(companyProfileDTO.getData().getImgUrl());
				Intent intent = new Intent(CaptureActivity.this, CompanyDetailsActivity.class);
				intent.putExtra("page", 4);
				intent.putExtra("QRScan", companyProfileDTO.getData().getId());
				startActivity(intent);
				finish();
			}
		});
	}
}
