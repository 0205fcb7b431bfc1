/*
 * Exercises the member's own purchase-request list: closing and deleting rows, then editing the
 * seeded request through its detail screen and the publish form. Close and delete are checked both
 * in the backend store and on the visible rows, read by names and row, which walk only the list's
 * child views. The edit's outcome is passed back by hand: each started activity is built from its
 * intent, and its result code and intent are fed to the caller with receiveResult. This goes form
 * to detail, then detail to list, so each screen reacts as it would on return.
 */
package com.velnotec.jobs.seller;

import static com.velnotec.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.activity.IReleasePurchaseDetailsActivity;
import com.velnotec.activity.Inquiry_MainActivity;
import com.velnotec.activity.MyReleaseActivity;
import com.velnotec.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * My purchase requests: close one, delete one, open one's detail and change it through the
 * publish form, after which the list shows the change.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRequestsTest {

	@Test
	public void memberClosesDeletesAndEditsRequests() {
		Seller.signIn("buyer01");
		final String hammer = Seller.addInquiry("101", "求购锤子").get("id").getAsString();
		final String pliers = Seller.addInquiry("101", "求购钳子").get("id").getAsString();
		MyReleaseActivity mine = Robolectric.buildActivity(MyReleaseActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyReleaseActivity.class)).setup().get();
		final ListView list = (ListView) mine.findViewById(R.id.pullListView);
		// Three rows: the two added requests and the seeded one, shown newest first.
		Seller.waitFor("my open requests", () -> names(list).size() == 3);
		assertEquals("[求购钳子, 求购锤子, 求购活动扳手]", names(list).toString());

		row(list, "求购锤子").findViewById(R.id.ll_release_close).performClick();
		// Closing sets the record's state to "C"; the wait on the list afterwards shows a closed
		// request leaves the open list.
		Seller.waitFor("the closed request", () -> "C".equals(Backend.store().find("inquiries", "id", hammer).get("state").getAsString()));
		Seller.waitFor("the list without it", () -> names(list).size() == 2);
		row(list, "求购钳子").findViewById(R.id.ll_release_remove).performClick();
		// Removing deletes the record outright, so find returns null.
		Seller.waitFor("the deleted request", () -> Backend.store().find("inquiries", "id", pliers) == null);
		Seller.waitFor("the list without it", () -> names(list).toString().equals("[求购活动扳手]"));

		// The detail opens on a touch sequence on this control, so tap sends down and up events
		// rather than performClick.
		tap(row(list, "求购活动扳手").findViewById(R.id.refresh_control));
		Intent open = Seller.nextStarted();
		assertEquals(IReleasePurchaseDetailsActivity.class.getName(), open.getComponent().getClassName());
		// This screen receives the id under the key "id", not the hall's key.
		assertEquals("1201", open.getStringExtra("id"));
		IReleasePurchaseDetailsActivity detail = Robolectric.buildActivity(IReleasePurchaseDetailsActivity.class, open).setup().get();
		Seller.waitFor("the request", () -> "求购活动扳手".equals(text(detail, R.id.tv_enquiry_purchase_title)));
		assertEquals("500把", text(detail, R.id.tv_purchaseNumber));
		assertEquals("2", text(detail, R.id.tv_image_num));
		assertEquals("需要10寸铬钒钢", text(detail, R.id.tv_content));

		TextView change = (TextView) detail.findViewById(R.id.tv_top_right);
		assertEquals("修改", change.getText().toString());
		change.performClick();
		Intent edit = Seller.nextStarted();
		// Built from the detail's intent, the form opens as an edit, titled "修改采购" and filled from
		// the request.
		Inquiry_MainActivity form = Robolectric.buildActivity(Inquiry_MainActivity.class, edit).setup().get();
		assertEquals("修改采购", text(form, R.id.inquiry_title));
		assertEquals("五金机械", text(form, R.id.inquiry_product_category));
		assertEquals("把", text(form, R.id.inquiry_purchase_units));
		assertEquals("广东省  广州市", text(form, R.id.inquiry_address));
		((TextView) form.findViewById(R.id.inquiry_name)).setText("求购活动扳手12寸");
		((TextView) form.findViewById(R.id.inquiry_purchase_number)).setText("800");
		form.findViewById(R.id.inquiry_submit).performClick();
		// The form finishes once the backend has answered the submission.
		Seller.waitFor("the form to close", () -> form.isFinishing());
		assertEquals("求购活动扳手12寸", Backend.store().find("inquiries", "id", "1201").get("inquiryName").getAsString());
		assertEquals("800", Backend.store().find("inquiries", "id", "1201").get("purchaseNumber").getAsString());
		// The category is stored as a code and name pair although the form shows only the name.
		assertEquals("6:五金机械", Backend.store().find("inquiries", "id", "1201").get("productCategory").getAsString());
		// The images are left as they were, kept as a JSON array string.
		assertEquals("[{\"/inquiry/1201-1.jpg\":\"1201-1.jpg\"},{\"/inquiry/1201-2.jpg\":\"1201-2.jpg\"}]",
				Backend.store().find("inquiries", "id", "1201").get("imgUrl").getAsString());
		// The old title is gone, so the edit updated record 1201 rather than adding one.
		assertNull(Backend.store().find("inquiries", "inquiryName", "求购活动扳手"));

		shadowOf(detail).receiveResult(edit, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		// The detail screen finishes when it receives the form's result.
		assertEquals(true, detail.isFinishing());
		shadowOf(mine).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		Seller.waitFor("the list with the change", () -> names(list).toString().equals("[求购活动扳手12寸]"));
		// After the edit the request is shown as in review.
		assertEquals("审核中", text(mine, R.id.tv_release_state));
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		// The isShown check returns an empty list while the list view is hidden; only laid-out
		// child rows are read.
		for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
			names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_release_content)).getText().toString());
		}
		return names;
	}

	private static View row(ListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_release_content)).getText().toString())) {
				return list.getChildAt(i);
			}
		}
		// Fails the test when no laid-out row has that name.
		throw new AssertionError("no row " + name);
	}

	/** A finger put down on a view and lifted at once. */
	private static void tap(View view) {
		// Both events share one down time, with the up event 50 ms later at the same point; idle
		// then lets the click handler run.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		Seller.idle();
	}
}
