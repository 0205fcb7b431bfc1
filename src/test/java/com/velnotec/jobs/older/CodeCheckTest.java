/*
 * Checks coupon codes as a signed-in merchant, from typed input and from a scanned QR code. The
 * typed path goes from CouponValidationActivity to ValidationResultActivity; confirming there sets
 * the code's status to Y, and checking the same code again shows it as used. A code whose order
 * has a refund applied is reported as no longer valid. The scan path feeds the camera's preview
 * callback a greyscale frame, built with ZXing, that has the QR code drawn inside the on-screen
 * capture box. A code of the wrong length is refused, and scanning continues until a valid code
 * opens the check screen.
 */
package com.velnotec.jobs.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import backend.Api;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velnotec.CouponValidationActivity;
import com.velnotec.QRCodeActivity;
import com.velnotec.R;
import com.velnotec.ValidationResultActivity;
import com.velnotec.dialog.ComsumeDialog;
import com.velnotec.http.CscClient;
import com.velnotec.scan.zbar.CameraPreview;
import com.velnotec.testing.Backend;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The merchant checks a coupon code typed or scanned, confirms its consumption; checked again it is used; a code
 * whose refund was applied for is no longer valid.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeCheckTest {

	@Test
	public void typedCodeIsConsumedThenReportedUsed() throws Exception {
		Backend.fresh();
		// Creates a coupon order whose single code is the 12-digit value typed below.
		JsonObject order = Older.couponOrder("101", "1001", 1, "100000000001");
		Older.signIn("seller01");
		final CouponValidationActivity check = Robolectric.buildActivity(CouponValidationActivity.class).setup().get();
		check.findViewById(R.id.btn_confirm).performClick();
		// Confirming with an empty field only shows a toast and starts no request.
		assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
		((EditText) check.findViewById(R.id.et_validate)).setText("100000000001");
		check.findViewById(R.id.btn_confirm).performClick();
		// A one-slot array lets the lambda store the started Intent, because lambdas cannot assign
		// to local variables.
		final Intent[] next = new Intent[1];
		assertTrue(Older.waitFor(() -> (next[0] = shadowOf(check).getNextStartedActivity()) != null));
		assertEquals(ValidationResultActivity.class.getName(), next[0].getComponent().getClassName());

		final ValidationResultActivity result = Robolectric.buildActivity(ValidationResultActivity.class, next[0]).setup().get();
		assertTrue(Older.shows(result.findViewById(R.id.tv_product_name), "扳手套装代金券"));
		assertTrue(Older.shows(result.findViewById(R.id.tv_valid_times), "有效期:2016-01-01至:2030-12-31"));
		result.findViewById(R.id.btn_confirm).performClick();
		assertTrue(Older.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ComsumeDialog));
		// The code's status is already Y by the time the consume dialog appears.
		assertEquals("Y", Api.s(order.getAsJsonArray("codes").get(0).getAsJsonObject(), "status"));
		Dialog done = ShadowDialog.getLatestDialog();
		done.findViewById(R.id.btn_confirm).performClick();
		// Closing the dialog also finishes the result screen.
		assertTrue(result.isFinishing());

		// The field still holds the first code, so checking again reports it as used.
		check.findViewById(R.id.btn_confirm).performClick();
		assertTrue(Older.waitFor(() -> "验证码已使用".equals(ShadowToast.getTextOfLatestToast())));

		// a code whose refund the buyer applied for is reported in the refund state, not as a wrong code
		JsonObject refunded = Older.couponOrder("101", "1001", 1, "100000000002");
		// The refund application for the second order has to succeed before its code is checked.
		assertTrue(CscClient.cscOrderApplyRefund("101", Api.s(refunded, "id"), "1", "0", "").isTrue());
		((EditText) check.findViewById(R.id.et_validate)).setText("100000000002");
		check.findViewById(R.id.btn_confirm).performClick();
		assertTrue(Older.waitFor(() -> "验证码已失效".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void scannedCodeOpensTheCheck() throws Exception {
		Backend.fresh();
		Older.signIn("seller01");
		QRCodeActivity scan = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
		// frame divides by the container's width and height, so it can run only after layout has
		// given the container a size.
		Older.waitFor(() -> scan.findViewById(R.id.capture_container).getWidth() > 0);
		CameraPreview preview = (CameraPreview) ((FrameLayout) scan.findViewById(R.id.capture_preview)).getChildAt(0);
		// A 320 by 480 surface change, made with a holder that returns a real Surface, lets the
		// preview start so that mCamera has preview parameters.
		preview.surfaceChanged(surface(preview.getHolder()), 0, 320, 480);
		Camera camera = ReflectionHelpers.getField(scan, "mCamera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// a pay code of the wrong length is refused, and the scanner goes on to the next code
		shadowOf(camera).invokePreviewCallback(frame(scan, size.width, size.height, scan.getString(R.string.scan_wshpay_url) + "12345"));
		// The URL prefix followed by 5 digits instead of 12 is refused with a toast, and the same
		// camera keeps accepting frames.
		assertTrue(Older.waitFor(() -> "验证码不正确！".equals(ShadowToast.getTextOfLatestToast())));
		shadowOf(camera).invokePreviewCallback(frame(scan, size.width, size.height, scan.getString(R.string.scan_wshpay_url) + "100000000007"));
		final Intent[] next = new Intent[1];
		assertTrue(Older.waitFor(() -> (next[0] = shadowOf(scan).getNextStartedActivity()) != null));
		assertEquals(CouponValidationActivity.class.getName(), next[0].getComponent().getClassName());
		// The prefix is removed, so only the 12-digit code is passed on under wshQRCode.
		assertEquals("100000000007", next[0].getStringExtra("wshQRCode"));
	}

	/** The holder once its surface exists (the host creates it when the preview is shown). */
	private static SurfaceHolder surface(final SurfaceHolder holder) {
		// The proxy answers only getSurface itself; every other call goes to the real holder with
		// its original arguments.
		final Surface surface = new Surface();
		return (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[] { SurfaceHolder.class },
				(proxy, method, args) -> "getSurface".equals(method.getName()) ? surface : method.invoke(holder, args));
	}

	/** A grey-scale camera frame that shows the QR code of text inside the screen's capture box. */
	private static byte[] frame(QRCodeActivity scan, int width, int height, String text) throws Exception {
		View box = scan.findViewById(R.id.rl_capture);
		View container = scan.findViewById(R.id.capture_container);
		// The capture box is mapped from view pixels to frame pixels; for example, a left of 120
		// in a 480-wide container becomes 80 in a 320-wide frame.
		int left = box.getLeft() * width / container.getWidth();
		int top = box.getTop() * height / container.getHeight();
		// The side is the smaller of the two scaled box edges, with the box's height scaled by
		// frame width over container height and its width by frame height over container width, so
		// the square fits the box.
		int side = Math.min((box.getBottom() - box.getTop()) * width / container.getHeight(), (box.getRight() - box.getLeft()) * height / container.getWidth());
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		// The buffer has the NV21 size of width times height times 3/2 (230400 bytes for 320 by
		// 480); only the first width times height luminance bytes are written, and the chroma
		// bytes stay zero.
		byte[] data = new byte[width * height * 3 / 2];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// A pixel is black (0) only when it is inside the square and its QR module is set;
				// every other pixel is white (255).
				boolean dark = x >= left && y >= top && x < left + side && y < top + side && code.get(x - left, y - top);
				data[y * width + x] = (byte) (dark ? 0 : 255);
			}
		}
		return data;
	}
}
