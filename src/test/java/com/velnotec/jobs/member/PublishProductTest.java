/*
 * Publishes a product as a seller through the release screen and each of its sub-screens, then
 * reads it back from the store, the product page and the shop's list. Sub-screens are separate
 * activities; the test starts each from the intent the release screen fired, drives it, and feeds
 * its result code and intent back with receiveResult, so the release or property screen only shows
 * a value after that call. Helpers wait for asynchronously loaded rows and for pickers to finish.
 */
package com.velnotec.jobs.member;

import static com.velnotec.jobs.member.MemberScreens.photo;
import static com.velnotec.jobs.member.MemberScreens.signedIn;
import static com.velnotec.jobs.member.MemberScreens.start;
import static com.velnotec.testing.Ui.back;
import static com.velnotec.testing.Ui.shows;
import static com.velnotec.testing.Ui.started;
import static com.velnotec.testing.Ui.tap;
import static com.velnotec.testing.Ui.text;
import static com.velnotec.testing.Ui.type;
import static com.velnotec.testing.Ui.waitFor;
import static com.velnotec.testing.Ui.waitForFinish;
import static com.velnotec.testing.Ui.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.velnotec.R;
import com.velnotec.SearchDetailActivity;
import com.velnotec.ShopActivity;
import com.velnotec.bean.ProductDtoExt;
import com.velnotec.bean.UserDTO;
import com.velnotec.release.AddPriceActivity;
import com.velnotec.release.BrandActivity;
import com.velnotec.release.CustomAttributesActivity;
import com.velnotec.release.MyShopActivity;
import com.velnotec.release.ProductAttributeListActivity;
import com.velnotec.release.ProductColorActivity;
import com.velnotec.release.ProductPropertyActivity;
import com.velnotec.release.ReleaseOptionActivity;
import com.velnotec.release.ReleaseProductActivity;
import com.velnotec.release.SampleActivity;
import com.velnotec.release.SupplyModeActivity;
import com.velnotec.testing.Backend;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Publish a product with a photo and every sub-screen (upload, productRelease.*); a short title is refused. */
@RunWith(RobolectricTestRunner.class)
public class PublishProductTest {

	@Test
	public void publishAProductThatThenShowsOnTheShop() throws Exception {
		Backend.fresh();
		// The seller's member id and phone open the shop home at the end.
		UserDTO seller = signedIn("seller01", "123456");
		// as ChoiceCategoryActivity starts it
		ReleaseProductActivity release = start(ReleaseProductActivity.class, new Intent().putExtra("scateid", "501")
				.putExtra("lastCategoryId", "60101").putExtra("categoryIds", "6;601;60101"));
		tap(release, R.id.tv_release);
		// Publishing with no photo is refused before anything else is checked.
		waitForToast("请选择产品图片后再发布产品");

		// a photo from the camera
		AdapterView<?> photos = (AdapterView<?>) release.findViewById(R.id.listview);
		// The last cell of the photo grid is the add cell; no row view is needed to click it.
		photos.performItemClick(null, photos.getAdapter().getCount() - 1, 0);
		// a device hands a file: output to the camera through the media scanner, which Robolectric lacks; from API 30 on it does not
		int target = release.getApplicationInfo().targetSdkVersion;
		release.getApplicationInfo().targetSdkVersion = 30;
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo).performClick();
		release.getApplicationInfo().targetSdkVersion = target;
		// The camera intent carries the output file the activity expects the photo in.
		Intent camera = shadowOf(release).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The photo is written to that output path before the result arrives, as a camera would.
		photo(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		// No result data is passed, so the activity has to read the file it asked for.
		shadowOf(release).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals("the photo and the add cell", 2, photos.getAdapter().getCount());

		type(release, R.id.et_title, "活动扳手");
		type(release, R.id.et_introduce, "铬钒钢锻造，开口大，咬合紧，经久耐用，适合汽修和家用。");
		tap(release, R.id.tv_release);
		// The four character title is under the five character minimum; the next title is ten
		// characters with its space, inside the 5 to 30 range.
		waitForToast("产品标题为5-30个字");
		type(release, R.id.et_title, "钢盾活动扳手 10寸");
		// each tap marks an unset field (unit, price, supply) in red; tapping on never submits them unset
		for (int i = 0; i < 5; i++) {
			tap(release, R.id.tv_release);
		}
		assertTrue("nothing submitted", release.findViewById(R.id.tv_release).isClickable());

		// unit
		tap(release, R.id.ll_units);
		Intent toUnits = started(release, ReleaseOptionActivity.class);
		ReleaseOptionActivity units = start(ReleaseOptionActivity.class, toUnits);
		// Index 5 of the unit list, which the store later holds as unit 6.
		pickRow(units, R.id.listview, 5);
		shadowOf(release).receiveResult(toUnits, shadowOf(units).getResultCode(), shadowOf(units).getResultIntent());
		assertEquals("把", text(release, R.id.tv_units));

		// price tiers
		tap(release, R.id.ll_price);
		Intent toPrice = started(release, AddPriceActivity.class);
		AddPriceActivity price = start(AddPriceActivity.class, toPrice);
		// Custom pricing, then two added tiers filled below.
		tap(price, R.id.tv_custom_price);
		tap(price, R.id.ll_add_price);
		tap(price, R.id.ll_add_price);
		// The rows are live list children, so the values typed stay in the adapter the screen
		// saves.
		View tier = row(price, R.id.listView, 0);
		fill(tier, R.id.et_buy_num, "10");
		fill(tier, R.id.et_unit_price, "25.5");
		View second = row(price, R.id.listView, 1);
		fill(second, R.id.et_buy_num, "50");
		fill(second, R.id.et_unit_price, "23");
		// Confirming closes the price screen once the tiers pass its checks; the test waits for
		// that before taking the result.
		tap(price, R.id.tv_top_right);
		waitForFinish(price);
		shadowOf(release).receiveResult(toPrice, shadowOf(price).getResultCode(), shadowOf(price).getResultIntent());
		// The stored price 25.5 is the first tier's unit price, and the price interval holds the
		// buy counts 10 and 50.
		assertEquals("自定义价格", text(release, R.id.tv_price));

		// properties: a category attribute, brand, colour, size, a custom attribute, name and model
		tap(release, R.id.ll_product_property);
		Intent toProperty = started(release, ProductPropertyActivity.class);
		ProductPropertyActivity property = start(ProductPropertyActivity.class, toProperty);
		// Tapping the first category attribute opens its value list.
		Intent toAttribute = pick(property, R.id.listView, 0, ProductAttributeListActivity.class);
		ProductAttributeListActivity attribute = start(ProductAttributeListActivity.class, toAttribute);
		pickRow(attribute, R.id.listview, 0);
		shadowOf(property).receiveResult(toAttribute, 0, shadowOf(attribute).getResultIntent());

		tap(property, R.id.ll_brand);
		Intent toBrand = started(property, BrandActivity.class);
		BrandActivity brand = start(BrandActivity.class, toBrand);
		pickRow(brand, R.id.listView, 0);
		shadowOf(property).receiveResult(toBrand, 0, shadowOf(brand).getResultIntent());
		assertEquals("钢盾", text(property, R.id.tv_brand));

		tap(property, R.id.ll_color);
		Intent toColor = started(property, ProductColorActivity.class);
		ProductColorActivity colors = start(ProductColorActivity.class, toColor);
		tap(colors, R.id.ll_add);
		fill(row(colors, R.id.listView, 0), R.id.et_value, "银色");
		tap(colors, R.id.tv_top_right);
		shadowOf(property).receiveResult(toColor, 0, shadowOf(colors).getResultIntent());
		assertEquals("银色", text(property, R.id.tv_color));

		tap(property, R.id.ll_size);
		// Size is edited in the same activity class as colour, started from the size line.
		Intent toSize = started(property, ProductColorActivity.class);
		ProductColorActivity sizes = start(ProductColorActivity.class, toSize);
		tap(sizes, R.id.ll_add);
		fill(row(sizes, R.id.listView, 0), R.id.et_value, "10寸");
		tap(sizes, R.id.tv_top_right);
		shadowOf(property).receiveResult(toSize, 0, shadowOf(sizes).getResultIntent());

		tap(property, R.id.ll_custom_attribute);
		Intent toCustom = started(property, CustomAttributesActivity.class);
		CustomAttributesActivity custom = start(CustomAttributesActivity.class, toCustom);
		tap(custom, R.id.ll_add);
		View attr = row(custom, R.id.listView, 0);
		fill(attr, R.id.et_name, "包装");
		fill(attr, R.id.et_value, "吸塑");
		// a second attribute is deleted while its value is being typed
		tap(custom, R.id.ll_add);
		View dropped = row(custom, R.id.listView, 1);
		fill(dropped, R.id.et_value, "纸盒");
		dropped.findViewById(R.id.iv_delete).performClick();
		tap(custom, R.id.tv_top_right);
		shadowOf(property).receiveResult(toCustom, 0, shadowOf(custom).getResultIntent());
		// After the deletion only the first attribute remains, so the label shows its name and the
		// stored product has one custom attribute.
		assertEquals("包装", text(property, R.id.tv_custom_attribute));

		type(property, R.id.et_product_name, "活动扳手");
		type(property, R.id.et_model, "GD-10");
		// Saving needs the product name and model typed just above; the test waits for the screen
		// to finish.
		tap(property, R.id.tv_top_right);
		waitForFinish(property);
		shadowOf(release).receiveResult(toProperty, 0, shadowOf(property).getResultIntent());
		assertEquals("活动扳手", text(release, R.id.tv_product_property));

		// sample and supply
		tap(release, R.id.tv_sample);
		Intent toSample = started(release, SampleActivity.class);
		SampleActivity sample = start(SampleActivity.class, toSample);
		((CheckBox) sample.findViewById(R.id.cb_sample_or_not)).setChecked(true);
		type(sample, R.id.et_unit_price, "30");
		type(sample, R.id.et_sample_num, "2");
		type(sample, R.id.et_freight, "10");
		tap(sample, R.id.tv_top_right);
		shadowOf(release).receiveResult(toSample, 0, shadowOf(sample).getResultIntent());
		assertEquals("提供样品", text(release, R.id.tv_sample));

		tap(release, R.id.ll_supply_mode);
		Intent toSupply = started(release, SupplyModeActivity.class);
		SupplyModeActivity supply = start(SupplyModeActivity.class, toSupply);
		type(supply, R.id.et_supply_num, "800");
		tap(supply, R.id.tv_top_right);
		waitForFinish(supply);
		shadowOf(release).receiveResult(toSupply, shadowOf(supply).getResultCode(), shadowOf(supply).getResultIntent());
		assertEquals("现货", text(release, R.id.tv_supply_mode));

		tap(release, R.id.tv_release);
		// Publishing is asynchronous; the success dialog is recognised by its confirm button.
		waitFor("the published dialog", new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d != null && d.isShowing() && d.findViewById(R.id.btn_confirm) != null;
			}
		});
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		// Confirming the dialog goes to the seller's shop screen.
		started(release, MyShopActivity.class);
		back(release);

		JsonObject product = Backend.store().find("products", "title", "钢盾活动扳手 10寸");
		assertEquals("102", product.get("shopId").getAsString());
		assertEquals("60101", product.get("categoryId").getAsString());
		assertEquals("501", product.get("shopCategoryId").getAsString());
		// A delta of 0.001 absorbs floating point rounding of 25.5.
		assertEquals(25.5, product.get("price").getAsDouble(), 0.001);
		assertEquals("6", product.get("unit").getAsString());
		assertEquals("钢盾", product.get("brand").getAsString());
		// The stored image key must be one the backend received as an upload.
		assertTrue(Backend.store().uploads.containsKey(product.get("image").getAsString()));
		assertTrue(product.get("property").getAsString(), product.get("property").getAsString().contains("银色"));
		assertEquals("Y", product.get("status").getAsString());
		assertEquals("[10,50]", product.get("priceInterval").getAsString());

		// the older product page reads back what was entered
		final SearchDetailActivity page = start(SearchDetailActivity.class, new Intent().putExtra("productId", product.get("id").getAsString()));
		waitFor("the product page", () -> "钢盾活动扳手 10寸".equals(text(page, R.id.product_txt_description)));
		// The loaded product is a private field of the page, read by reflection.
		ProductDtoExt shown = ReflectionHelpers.getField(page, "productInfo");
		// Each tier is the count, an empty middle part and the unit price, ended by a colon:
		// 10,,25.5: then 50,,23:.
		assertEquals("10,,25.5:50,,23:", shown.getPrices());
		assertEquals("GD-10", shown.getModel());
		assertEquals("活动扳手", shown.getProductName());
		assertEquals("[银色]", shown.getColor_style().toString());
		assertEquals("[10寸]", shown.getSize_property().toString());
		assertEquals("the category attributes", 2, shown.getProductPropertys().size());
		assertEquals("the custom attribute", 1, shown.getProductCusPropertys().size());
		assertEquals("Y", shown.getIsOfferSample());
		assertEquals("现货", text(page, R.id.product_supply));
		assertTrue(product.get("productPropertys").toString(), product.get("productPropertys").toString().contains("铬钒钢"));
		assertTrue(product.get("productCusPropertys").toString().contains("吸塑"));
		assertEquals("{\"priceS\":\"30\",\"count\":\"2\",\"freight\":\"10\"}", product.get("sampleExt").toString());

		// the member's shop home, as member.MineCollectActivity opens a favourite shop
		ShopActivity shop = start(ShopActivity.class, new Intent().putExtra("memberid", seller.getMemberId())
				.putExtra("telephone", seller.getPhone()).putExtra("mobile", seller.getPhone()));
		final ListView products = (ListView) shop.findViewById(R.id.listview);
		waitFor("the new product in the shop's list", new Callable<Boolean>() {
			public Boolean call() {
				// Builds every row from the adapter, as the product may not be on screen yet.
				for (int i = 0; i < products.getAdapter().getCount(); i++) {
					if (shows(products.getAdapter().getView(i, null, products), "钢盾活动扳手 10寸")) {
						return true;
					}
				}
				return false;
			}
		});
		shop.findViewById(R.id.btn_back).performClick();
		// The back button finishes the shop screen.
		assertTrue(shop.isFinishing());
	}

	/** Waits for the list's rows, then taps one (a list without header rows). */
	private static void pickRow(Activity screen, int listId, int index) throws Exception {
		final ListView list = (ListView) screen.findViewById(listId);
		waitFor("rows", new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
		});
		// Item id 0 is passed; the picker finishes with its result on the tap, which is waited
		// for.
		list.performItemClick(list.getAdapter().getView(index, null, list), index, 0);
		waitForFinish(screen);
	}

	/**
	 * Waits until the list has rows, taps the row at index as its position and returns the intent
	 * for the screen that tap starts.
	 */
	private static Intent pick(Activity screen, int listId, int index, Class<?> next) throws Exception {
		final ListView list = (ListView) screen.findViewById(listId);
		waitFor("rows", new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
		});
		list.performItemClick(list.getAdapter().getView(index, null, list), index, 0);
		return started(screen, next);
	}

	/** The shown row of a list (after layout). */
	private static View row(Activity screen, int listId, final int index) throws Exception {
		final ListView list = (ListView) screen.findViewById(listId);
		waitFor("row " + index + " to show", new Callable<Boolean>() {
			public Boolean call() {
				// Counts laid-out children, not adapter items, so this waits for layout; the index
				// counts from the first child shown.
				return list.getChildCount() > index;
			}
		});
		return list.getChildAt(index);
	}

	/** Types into a field of a row; the row keeps the value when the field loses focus. */
	private static void fill(View row, int fieldId, String text) {
		EditText field = (EditText) row.findViewById(fieldId);
		// Focus must be taken first, or the value typed would not be kept when the field loses
		// focus.
		assertTrue("field takes focus", field.requestFocus());
		field.setText(text);
	}
}
