/*
 * Walks a purchase request from the home tab's button through the publish form to the backend, and
 * on to a seller's enquiry hall. Submit is first tried early to see the first two required-field
 * toasts. Industry and unit come from editor activities driven by pick, the date from the
 * DatePickerDialog, the address from two list dialogs driven by choose, and the description from
 * its own activity whose result is handed back. The stored record is then checked field by field,
 * and the member's list is filtered to requests in review. The record's state is changed directly
 * in the store before switching to the seller to see it in the hall.
 */
package com.velnotec.jobs.seller;

import static com.velnotec.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnotec.MainActivity;
import com.velnotec.R;
import com.velnotec.activity.EnquiryPurchaseMessageActivity;
import com.velnotec.activity.Inquiry_DetailDescriptionActivity;
import com.velnotec.activity.Inquiry_IndustryActivity;
import com.velnotec.activity.Inquiry_MainActivity;
import com.velnotec.activity.Inquiry_UnitActivity;
import com.velnotec.activity.MyReleaseActivity;
import com.velnotec.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Publish a purchase request from the footer's button, with its industry, unit and description
 * editors; a required field left empty is refused; the request then is the member's own (in review)
 * and, once opened by the marketplace, in the sellers' enquiry hall.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishRequestTest {

	@Test
	public void memberPublishesARequestThatReachesTheSellers() {
		Seller.signIn("buyer01");
		MainActivity main = Seller.openTab(0);
		main.findViewById(R.id.iv_enquiry_in).performClick();
		Intent start = Seller.nextStarted();
		assertEquals(Inquiry_MainActivity.class.getName(), start.getComponent().getClassName());
		Inquiry_MainActivity form = Robolectric.buildActivity(Inquiry_MainActivity.class, start).setup().get();

		form.findViewById(R.id.inquiry_submit).performClick();
		// Validation reports the title first.
		assertEquals("请填写采购标题", ShadowToast.getTextOfLatestToast());
		((TextView) form.findViewById(R.id.inquiry_name)).setText("求购不锈钢螺丝");
		form.findViewById(R.id.inquiry_submit).performClick();
		// With a title set, the next missing field reported is the industry.
		assertEquals("请选择行业", ShadowToast.getTextOfLatestToast());

		form.findViewById(R.id.inquiry_product_category).performClick();
		pick(form, Inquiry_IndustryActivity.class, "五金机械");
		assertEquals("五金机械", text(form, R.id.inquiry_product_category));
		((TextView) form.findViewById(R.id.inquiry_purchase_number)).setText("2000");
		form.findViewById(R.id.inquiry_purchase_units).performClick();
		pick(form, Inquiry_UnitActivity.class, "箱");
		assertEquals("箱", text(form, R.id.inquiry_purchase_units));

		form.findViewById(R.id.inquiry_expire_date).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month is zero-based, so 5 is June, shown as "06" below.
		date.updateDate(2030, 5, 30);
		// Only the positive button applies the date; idle lets its listener update the field.
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Seller.idle();
		assertEquals("2030-06-30", text(form, R.id.inquiry_expire_date));
		form.findViewById(R.id.inquiry_address).performClick();
		// Province then city, each a list dialog opened after the previous choice.
		choose("广东省");
		choose("广州市");
		assertEquals("广东省  广州市", text(form, R.id.inquiry_address));
		((CheckBox) form.findViewById(R.id.inquiry_sample)).setChecked(true);

		form.findViewById(R.id.inquiry_content).performClick();
		Intent edit = Seller.nextStarted();
		Inquiry_DetailDescriptionActivity description = Robolectric.buildActivity(Inquiry_DetailDescriptionActivity.class, edit).setup().get();
		((TextView) description.findViewById(R.id.et_company_introduce)).setText("304不锈钢十字螺丝，M4x20，需要提供材质证明，分两批交货，每批一千箱。");
		description.findViewById(R.id.done).performClick();
		// The description's result is handed back to the form by hand, as the system would on its
		// return.
		shadowOf(form).receiveResult(edit, shadowOf(description).getResultCode(), shadowOf(description).getResultIntent());

		((TextView) form.findViewById(R.id.inquiry_contact)).setText("张三");
		((TextView) form.findViewById(R.id.inquiry_phone_number)).setText("13800000001");
		form.findViewById(R.id.inquiry_submit).performClick();
		Seller.waitFor("the request", () -> Backend.store().find("inquiries", "inquiryName", "求购不锈钢螺丝") != null);
		JsonObject request = Backend.store().find("inquiries", "inquiryName", "求购不锈钢螺丝");
		// Choices are stored as code and name pairs, such as "6:五金机械" for the industry.
		assertEquals("6:五金机械", request.get("productCategory").getAsString());
		assertEquals("2000", request.get("purchaseNumber").getAsString());
		assertEquals("箱", request.get("purchaseUnits").getAsString());
		// The purchase type is never set in this test, so this is the value the form sends
		// unchanged.
		assertEquals("1:现货", request.get("purchaseType").getAsString());
		assertEquals("2030-06-30", request.get("expireDate").getAsString());
		// The address holds a code and name pair for each level, joined by a comma.
		assertEquals("440000:广东省,440100:广州市", request.get("address").getAsString());
		// The checked sample box is stored as 1.
		assertEquals(1, request.get("sample").getAsInt());
		assertTrue(request.get("content").getAsString().startsWith("304不锈钢十字螺丝"));
		// A new request starts in state "N".
		assertEquals("N", request.get("state").getAsString());
		Seller.waitFor("the form to close", () -> form.isFinishing());
		// The form finishes with result code 1.
		assertEquals(1, shadowOf(form).getResultCode());

		// my purchase requests: the new one is in review
		MyReleaseActivity mine = Robolectric.buildActivity(MyReleaseActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyReleaseActivity.class)).setup().get();
		final ListView myList = (ListView) mine.findViewById(R.id.pullListView);
		Seller.waitFor("my open requests", () -> myList.getAdapter().getCount() == 1);
		mine.findViewById(R.id.im_release_choose).performClick();
		// The filter is chosen from the popup window's in-review item.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tv_release_examination).performClick();
		Seller.waitFor("my requests in review", () -> myList.getAdapter().getCount() == 1
				&& "求购不锈钢螺丝".equals(((TextView) myList.getAdapter().getView(0, null, myList)
						.findViewById(R.id.tv_release_content)).getText().toString()));
		assertEquals("审核中", text(mine, R.id.tv_release_state));

		// the marketplace's staff open it (outside the app); a seller then finds it in the hall
		request.addProperty("state", "Y");
		Seller.switchTo("seller01");
		EnquiryPurchaseMessageActivity hall = Robolectric.buildActivity(EnquiryPurchaseMessageActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), EnquiryPurchaseMessageActivity.class)).setup().get();
		final ListView hallList = (ListView) hall.findViewById(R.id.pullListView);
		// Two rows: the new request and the seeded one.
		Seller.waitFor("the hall", () -> hallList.getAdapter() != null && hallList.getAdapter().getCount() == 2);
		// The new request comes first as the newest.
		assertEquals("求购不锈钢螺丝", ((TextView) hallList.getAdapter().getView(0, null, hallList)
				.findViewById(R.id.tv_message_title)).getText().toString());
		assertEquals("截止日期：2030-06-30", ((TextView) hallList.getAdapter().getView(0, null, hallList)
				.findViewById(R.id.tv_period_ending)).getText().toString());
	}

	/** Opens the editor the form just started, taps the named item and "done", and hands its result back. */
	private static void pick(Activity form, Class<? extends Activity> editor, String item) {
		Intent request = Seller.nextStarted();
		assertEquals(editor.getName(), request.getComponent().getClassName());
		Activity picker = Robolectric.buildActivity(editor, request).setup().get();
		Seller.idle();
		GridView grid = (GridView) picker.findViewById(R.id.gv_main_trade);
		View cell = null;
		int position = -1;
		// Only laid-out cells are scanned; the child index plus the first visible position gives
		// the adapter position, and if the item is absent the cell stays null and the position -1.
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (item.equals(((TextView) grid.getChildAt(i).findViewById(R.id.textView1)).getText().toString())) {
				cell = grid.getChildAt(i);
				position = grid.getFirstVisiblePosition() + i;
			}
		}
		// The position is passed as both position and id.
		grid.performItemClick(cell, position, position);
		picker.findViewById(R.id.done).performClick();
		// "done" must finish the picker, or its result would not be set.
		assertTrue(picker.isFinishing());
		shadowOf(form).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		Seller.idle();
	}

	/** Taps the named item of the list dialog shown last. */
	private static void choose(String item) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// indexOf gives -1 for a missing item, which the assertion reports with the item's name.
		int index = Arrays.asList(shadowOf(dialog).getItems()).indexOf(item);
		assertTrue(item, index >= 0);
		shadowOf(dialog).clickOnItem(index);
		Seller.idle();
	}
}
