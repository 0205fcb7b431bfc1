/*
 * Feeds generated camera frames to CaptureActivity.onFrame so the scanner's decode path runs
 * without a camera. frame draws a ZXing QR code into an NV21 buffer. Each scanner is built from
 * the intent its caller, the home page or the shop page, started, so it runs with the extras that
 * caller set. The first test follows a product code and a shop code to their pages. The second
 * checks that dismissing the warning for an unrecognised web link lets onFrame accept another
 * frame.
 */
package com.velnotec.jobs.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velnotec.MainActivity;
import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.CompanyDetailsActivity;
import com.velnotec.activity.ProductDetailsActivity;
import com.velnotec.testing.Backend;
import com.velnotec.testing.Ui;
import com.velnotec.zxing.scanner.CaptureActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The scanner, opened from the home and shop pages: a QR code of a product or shop address opens that page. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

	/** A camera preview frame (NV21: the luminance plane, then the colour plane) showing a QR code of the text. */
	private static byte[] frame(String text, int size) throws Exception {
		// The writer returns a size-by-size matrix in which true marks a dark module.
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
		// NV21 needs size·size luminance bytes plus half as many chroma bytes; for 300 that is
		// 90000 + 45000 = 135000 bytes.
		byte[] nv21 = new byte[size * size * 3 / 2];
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				// Dark modules become luminance 0 and light ones 255. The row-major index y·size+x
				// matches the width and height passed to onFrame.
				nv21[y * size + x] = (byte) (qr.get(x, y) ? 0 : 255);
			}
		}
		for (int i = size * size; i < nv21.length; i++) {
			// 128 is the neutral chroma value, so the frame carries no colour and decoding depends
			// only on the luminance plane.
			nv21[i] = (byte) 128;
		}
		return nv21;
	}

	@Test
	public void productAndShopCodesOpenTheirPages() throws Exception {
		Backend.fresh();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("ShowFragment", "homeFragment")).setup().get();
		main.findViewById(R.id.iv_barcode).performClick();
		Intent scan = Ui.started(main, CaptureActivity.class);
		CaptureActivity fromHome = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		// A product-page code sets product 302 in MyApplication and starts ProductDetailsActivity.
		assertTrue(fromHome.onFrame(frame("http://gzwj.shop.example/product/302.html", 300), 300, 300));
		assertEquals(ProductDetailsActivity.class.getName(), Ui.next(fromHome).getComponent().getClassName());
		assertEquals("302", MyApplication.getApplication().getProductId());

		// The shop page opens for shop 103 under another name. A shop-address code then switches
		// to shop 102, and the company name in MyApplication is expected to change with it.
		MyApplication.getApplication().setCompanyName("深圳LED照明商行");
		CompanyDetailsActivity shop = Robolectric.buildActivity(CompanyDetailsActivity.class, new Intent().putExtra("QRScan", "103")).setup().get();
		shop.findViewById(R.id.iv_barcode).performClick();
		final CaptureActivity fromShop = Robolectric.buildActivity(CaptureActivity.class, Ui.next(shop)).setup().get();
		assertTrue(fromShop.onFrame(frame("http://gzwj.shop.example/", 300), 300, 300));
		// Opening a shop from a code does not happen inside onFrame, so the test polls until the
		// scanner has started an activity.
		assertTrue(Ui.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(fromShop).peekNextStartedActivity() != null;
			}
		}));
		Intent opened = Ui.started(fromShop, CompanyDetailsActivity.class);
		assertEquals("102", opened.getStringExtra("QRScan"));
		assertEquals("广州五金工具有限公司", MyApplication.getApplication().getCompanyName());
	}

	@Test
	public void backOnTheWebLinkWarningScansAgain() throws Exception {
		Backend.fresh();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("ShowFragment", "homeFragment")).setup().get();
		main.findViewById(R.id.iv_barcode).performClick();
		CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, Ui.started(main, CaptureActivity.class)).setup().get();
		assertTrue(scanner.onFrame(frame("http://www.example.com/news.html", 300), 300, 300));
		Dialog warning = ShadowDialog.getLatestDialog();
		// An unrecognised web link produces a warning dialog that quotes the link, not a page.
		assertTrue(Ui.shows(warning.getWindow().getDecorView(), "可能存在风险，是否打开此链接？ http://www.example.com/news.html"));
		// Pressing back on the warning and running the looper must resume scanning; onFrame
		// returning true for a fresh product code shows that frames are handled again.
		warning.onBackPressed();
		Ui.idle();
		assertTrue("scanning runs again", scanner.onFrame(frame("http://gzwj.shop.example/product/302.html", 300), 300, 300));
	}
}
