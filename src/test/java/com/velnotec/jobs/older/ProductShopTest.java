/*
 * Drives a product's detail screen, a shop's screens and the member's own company page under
 * Robolectric, checking what the screens show and what the test backend's store holds afterwards.
 * Each test resets the backend with Backend.fresh() and signs in. It builds each activity from the
 * intent extras its caller would pass, and waits with Older.waitFor for asynchronous answers
 * before asserting. Activities the screens start are read back with
 * shadowOf(...).getNextStartedActivity(), and the shop-info screen is then built from that very
 * intent.
 */
package com.velnotec.jobs.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import backend.Api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velnotec.CompanyDetailActivity;
import com.velnotec.CscApp;
import com.velnotec.MapActivity;
import com.velnotec.R;
import com.velnotec.SearchDetailActivity;
import com.velnotec.ShopActivity;
import com.velnotec.ShopDetailActivity;
import com.velnotec.bean.UserCompanyDto;
import com.velnotec.testing.Backend;
import com.velnotec.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A product's detail (favourite, inquiry, share, call, map), a shop's home and details, the member's own company. */
@RunWith(RobolectricTestRunner.class)
public class ProductShopTest {

	@Test
	public void productDetailFavouriteInquiryShareCallMap() throws Exception {
		Backend.fresh();
		Older.signIn("buyer01");
		// as MarketActivity opens it: productId and memberId, no "from"
		Intent intent = new Intent().putExtra("productId", "301").putExtra("memberId", "102");
		final SearchDetailActivity detail = Robolectric.buildActivity(SearchDetailActivity.class, intent).setup().get();
		// Waiting for the product name means the detail request has been answered before any
		// button is tapped.
		assertTrue(Older.waitFor(() -> Older.shows(detail.getWindow().getDecorView(), "双头呆扳手 8-10mm")));

		// The toast count is taken before the tap so the condition below needs a new toast, not
		// one already shown, as well as the stored favourite.
		final int toasts = ShadowToast.shownToastCount();
		detail.findViewById(R.id.ll_collect).performClick();
		assertTrue(Older.waitFor(() -> Backend.store().find("favorites", "targetId", "301") != null && ShadowToast.shownToastCount() > toasts));
		// A favourite made from a product detail is stored with type "2"; the shop favourite later
		// is checked by its memberId instead.
		assertEquals("2", Api.s(Backend.store().find("favorites", "targetId", "301"), "type"));

		detail.findViewById(R.id.layout_inquiry).performClick();
		// getLatestDialog returns the dialog the tap just opened, so the tap has to come first.
		Dialog inquiry = ShadowDialog.getLatestDialog();
		((EditText) inquiry.findViewById(R.id.dialog_inquiry_info)).setText("要500把");
		final int toastsBefore = ShadowToast.shownToastCount();
		inquiry.findViewById(R.id.dialog_inquiry_commit).performClick();
		assertTrue(Older.waitFor(() -> Backend.store().find("inquiries", "content", "要500把") != null && ShadowToast.shownToastCount() > toastsBefore));
		JsonObject asked = Backend.store().find("inquiries", "content", "要500把");
		// The stored inquiry takes its name from the product shown and its phone number from the
		// signed-in buyer01, not from the dialog.
		assertEquals("双头呆扳手 8-10mm", Api.s(asked, "inquiryName"));
		assertEquals("13800000001", Api.s(asked, "phoneNumber"));

		detail.findViewById(R.id.ll_share).performClick();
		assertTrue(Older.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast())));
		detail.findViewById(R.id.layout_phone).performClick();
		assertEquals("tel://13800000002", shadowOf(detail).getNextStartedActivity().getData().toString());
		detail.findViewById(R.id.layout_where).performClick();
		// The map screen receives the coordinates as string extras.
		Intent toMap = shadowOf(detail).getNextStartedActivity();
		assertEquals(MapActivity.class.getName(), toMap.getComponent().getClassName());
		assertEquals("113.3644", toMap.getStringExtra("longitude"));
		Ui.back(detail);
	}

	@Test
	public void shopHomeDetailsAndOwnCompany() throws Exception {
		Backend.fresh();
		JsonObject buyer = Older.signIn("buyer01");
		Intent intent = new Intent().putExtra("memberid", "103").putExtra("mobile", "13800000003").putExtra("telephone", "");
		final ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
		final ListView products = (ListView) shop.findViewById(R.id.listview);
		// Both the store name and exactly one product row must be present, so the list has been
		// filled from the answer.
		assertTrue(Older.waitFor(() -> Older.shows(shop.findViewById(R.id.txt_store_name), "深圳LED照明商行") && Older.rows(products) == 1));
		// The row texts are the failure message, so a failed check shows what was listed.
		assertTrue(Older.rowTexts(products).toString(), Older.rowTexts(products).contains("LED球泡灯 5W"));
		Older.clickRow(products, 0);
		Intent toProduct = shadowOf(shop).getNextStartedActivity();
		assertEquals(SearchDetailActivity.class.getName(), toProduct.getComponent().getClassName());
		assertEquals("304", toProduct.getStringExtra("productId"));

		final int toasts = ShadowToast.shownToastCount();
		shop.findViewById(R.id.ll_collect).performClick();
		assertTrue(Older.waitFor(() -> Backend.store().find("favorites", "targetId", "103") != null));
		// the app has handled the answer (and shown its toast) before the share's toast is awaited
		assertTrue(Older.waitFor(() -> ShadowToast.shownToastCount() > toasts));
		// The favourite's memberId must be the signed-in buyer's id, read from the record signIn
		// returned.
		assertEquals(Api.s(buyer, "id"), Api.s(Backend.store().find("favorites", "targetId", "103"), "memberId"));
		shop.findViewById(R.id.ll_share).performClick();
		assertTrue(Older.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast())));

		shop.findViewById(R.id.ll_shop_info).performClick();
		Intent toInfo = shadowOf(shop).getNextStartedActivity();
		assertEquals(ShopDetailActivity.class.getName(), toInfo.getComponent().getClassName());
		// The company travels as a Serializable extra, which is why the detail screen shows its
		// introduction at once without a wait.
		assertNotNull(toInfo.getSerializableExtra("companyInfoBean"));
		ShopDetailActivity info = Robolectric.buildActivity(ShopDetailActivity.class, toInfo).setup().get();
		assertTrue(Older.shows(info.findViewById(R.id.txt_store_info_company_intro), "LED灯具批发。"));

		// The company is set straight on CscApp.userDTO; Gson's fromJson reads leniently, so the
		// single-quoted JSON is accepted.
		CscApp.userDTO.setCompany(new Gson().fromJson("{'goods':'LED灯具','model':'批发','address':'深圳市宝安区电子街8号',"
				+ "'website':'www.led8.cn'}", UserCompanyDto.class));
		// Built with no intent: the screen reads the company set just above, so setCompany must
		// come first.
		CompanyDetailActivity company = Robolectric.buildActivity(CompanyDetailActivity.class).setup().get();
		// every filled field is shown, not only the first of each block
		assertTrue(Older.shows(company.findViewById(R.id.tv_desc), "主营概况：LED灯具"));
		assertTrue(Older.texts(company.findViewById(R.id.tv_desc)).toString(), Older.shows(company.findViewById(R.id.tv_desc), "经营模式：批发"));
		assertTrue(Older.shows(company.findViewById(R.id.tv_detail), "公司地址：深圳市宝安区电子街8号"));
		assertTrue(Older.texts(company.findViewById(R.id.tv_detail)).toString(), Older.shows(company.findViewById(R.id.tv_detail), "公司主页：www.led8.cn"));
		Ui.back(company);
	}
}
