/*
 * Opens ProductDetailsActivity for seeded product 302 and walks through what a shopper does there.
 * Those steps are: viewing the image full size, adding to cart before and after signing in, buying
 * now, and opening the seller's shop. The product is chosen through MyApplication before the
 * activity is built rather than through the intent. The cart is checked in the backend store, not
 * on screen. Signing in midway reuses the same page, so the second add-to-cart runs on the
 * activity that first sent the user to login.
 */
package com.velnotec.jobs.browse;

import static com.velnotec.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.CompanyDetailsActivity;
import com.velnotec.activity.ConfirmOrderActivity;
import com.velnotec.activity.LoginActivity;
import com.velnotec.activity.ProductDetailsActivity;
import com.velnotec.testing.Backend;
import com.velnotec.testing.Ui;
import com.velnotec.util.SerializableMap;

import backend.Api;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The product page shows the product; add to cart, buy now and open the shop. */
@RunWith(RobolectricTestRunner.class)
public class ProductPageTest {

	@Test
	public void showsTheProductAndActsOnIt() throws Exception {
		Backend.fresh();
		// The product id has to be set before the build, because the intent carries only a page
		// value of 4.
		MyApplication.getApplication().setProductId("302");
		final Activity page = Robolectric.buildActivity(ProductDetailsActivity.class, new Intent().putExtra("page", 4)).setup().get();
		// The title is polled because the details load asynchronously; the price, company and
		// content are read once it appears.
		assertTrue(Ui.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "活动扳手 10寸".equals(text(page, R.id.product_title));
			}
		}));
		// The price text is the amount followed by the unit, as filled in from product 302.
		assertEquals("¥ 25.0/把", text(page, R.id.product_price));
		assertEquals("广州五金工具有限公司", text(page, R.id.product_company_name));
		assertTrue(text(page, R.id.product_content_text).contains("规格:10寸"));
		ViewPager images = (ViewPager) page.findViewById(R.id.product_img_pager);
		assertEquals(1, images.getAdapter().getCount());

		// a tap on the image shows it full size; back closes that layer, not the page
		images.getChildAt(0).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.product_detail_layout).getVisibility());
		// Back here should hide only the full-size layer; the visibility check after it shows that
		// the page itself stayed and is still usable.
		page.onBackPressed();
		assertEquals(View.GONE, page.findViewById(R.id.product_detail_layout).getVisibility());

		page.findViewById(R.id.product_add_cart).performClick();
		// Without a session, add to cart starts LoginActivity and adds nothing.
		assertEquals(LoginActivity.class.getName(), Ui.next(page).getComponent().getClassName());

		// signIn writes the session into MyApplication and the prefs while the page stays open, so
		// the same page is used again without rebuilding.
		Browse.signIn("101");
		((EditText) page.findViewById(R.id.product_buy_number)).setText("3");
		page.findViewById(R.id.product_add_cart).performClick();
		assertTrue("the cart holds it", Ui.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (JsonObject line : Backend.store().where("cartLines", "memberId", "101")) {
					// Any of member 101's cart lines passes if it names product 302 with quantity
					// 3, the number typed into the field.
					if ("302".equals(Api.s(line, "productId")) && Api.d(line, "quantity") == 3) {
						return true;
					}
				}
				return false;
			}
		}));

		page.findViewById(R.id.product_buy_now).performClick();
		// Buy now passes the typed quantity as the string "3" and the product as a SerializableMap
		// whose id is 302.
		Intent buy = Ui.started(page, ConfirmOrderActivity.class);
		assertEquals("3", buy.getStringExtra("buyNumber"));
		assertEquals("302", ((SerializableMap) buy.getSerializableExtra("productMapData")).getMap().get("id"));

		page.findViewById(R.id.product_shop).performClick();
		Intent shop = Ui.started(page, CompanyDetailsActivity.class);
		// The shop button opens the product's own shop, 102, under the "QRScan" extra.
		assertEquals("102", shop.getStringExtra("QRScan"));
	}
}
