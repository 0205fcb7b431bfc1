/*
 * Drives the enquiry hall through a load-more and a pull-to-refresh, then opens an enquiry's
 * detail screen. Requests added with Seller.addInquiry are newer than the seeded one, so twenty of
 * them push it to the second page. Paging and refreshing are triggered by Seller.drag on the pull
 * layout after the list is scrolled to its end or its top. Between gestures the test waits for
 * list.getTop() to return to 0 before going on. The detail screen is built from the hall's own
 * started intent with its id replaced by the seeded request's.
 */
package com.velnotec.jobs.seller;

import static com.velnotec.testing.Ui.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.EnquiryPurchaseMessageActivity;
import com.velnotec.activity.EnquiryPurchaseMessageDetailsActivity;
import com.velnotec.testing.Backend;
import com.velnotec.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The enquiry hall (the open purchase requests of other members), paged and refreshed; an
 * enquiry's detail with its photos and the buyer's number to call.
 */
@RunWith(RobolectricTestRunner.class)
public class EnquiryHallTest {

	@Test
	public void sellerPagesRefreshesOpensAnEnquiryAndCallsTheBuyer() {
		Seller.signIn("seller01");
		// 20 newer requests fill the first page; the seeded one (1201) comes on the second
		for (int i = 1; i <= 20; i++) {
			Seller.addInquiry("101", "求购扳手" + i);
		}
		Seller.addInquiry("102", "卖家自己的求购"); // the seller's own: not in the hall
		final EnquiryPurchaseMessageActivity hall = Robolectric
				.buildActivity(EnquiryPurchaseMessageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
						EnquiryPurchaseMessageActivity.class)).setup().get();
		final View layout = hall.findViewById(R.id.pullToRefreshLayout);
		final ListView list = (ListView) hall.findViewById(R.id.pullListView);
		// The page holds 20 rows, and the seller's own request does not count towards them.
		Seller.waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
		// Newest first: the last added request is at position 0.
		assertEquals("求购扳手20", title(list, 0));

		// The last row is selected so the upward drag reaches past the list's end and loads the
		// next page.
		list.setSelection(19);
		Seller.idle();
		Seller.drag(layout, layout.getHeight() - 10, 10);
		// 21 rows: the seeded request alone makes up the second page.
		Seller.waitFor("the second page", () -> list.getAdapter().getCount() == 21);
		assertEquals("求购活动扳手", title(list, 20));
		Seller.waitFor("the load to end", () -> list.getTop() == 0);

		Seller.addInquiry("103", "求购LED灯带");
		list.setSelection(0);
		Seller.idle();
		// A downward drag from the top refreshes, which reloads only the first page.
		Seller.drag(layout, 10, layout.getHeight() - 10);
		Seller.waitFor("the refreshed first page", () -> "求购LED灯带".equals(title(list, 0)));
		// Back to 20 rows although the hall now holds 22 requests, since the refresh drops the
		// second page.
		assertEquals(20, list.getAdapter().getCount());
		Seller.waitFor("the refresh to end", () -> list.getTop() == 0);

		// Position 5 traced: the new LED request at 0, then 20, 19, 18 and 17 at 1 to 4, so 16 at
		// 5.
		assertEquals("求购扳手16", title(list, 5));
		// The row view passed is a fresh one from the adapter; the handler reads the position.
		list.performItemClick(list.getAdapter().getView(5, null, list), 5, 0);
		Intent open = Seller.nextStarted();
		assertEquals(EnquiryPurchaseMessageDetailsActivity.class.getName(), open.getComponent().getClassName());
		// The extra must carry the stored record's id, looked up by its title.
		assertEquals(Backend.store().find("inquiries", "inquiryName", "求购扳手16").get("id").getAsString(),
				open.getStringExtra("EnquiryPurchaseMessageDetails_id"));

		// the seeded request, opened as the hall opens one
		open.putExtra("EnquiryPurchaseMessageDetails_id", "1201");
		EnquiryPurchaseMessageDetailsActivity detail = Robolectric.buildActivity(EnquiryPurchaseMessageDetailsActivity.class, open)
				.setup().get();
		final TextView title = (TextView) detail.findViewById(R.id.tv_enquiry_purchase_title);
		Seller.waitFor("the enquiry", () -> "求购活动扳手".equals(title.getText().toString()));
		assertEquals("截止日期：2030-12-31", text(detail, R.id.tv_enquiry_purchase_expire_date));
		// trim() because the view pads the category text.
		assertEquals("五金机械", text(detail, R.id.tv_productCategory).trim());
		assertEquals("500把", text(detail, R.id.tv_purchaseNumber));
		assertEquals("现货", text(detail, R.id.tv_purchaseType));
		assertEquals("广东省  广州市", text(detail, R.id.tv_address).trim());
		assertEquals("是", text(detail, R.id.tv_enduting));
		assertEquals("2", text(detail, R.id.tv_image_num));
		// The pager holds one page per image, matching the count shown.
		assertEquals(2, detail.mViewPager.getAdapter().getCount());
		assertEquals("13800000001", text(detail, R.id.tv_contactNumber));

		detail.findViewById(R.id.tv_contact_phoneNumber).performClick();
		Ui.tapInDialog("呼叫");
		Intent call = Seller.nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000001", call.getData().toString());
		Ui.assertSessionIdNotLogged(MyApplication.getApplication().getSessionID());
	}

	/**
	 * Builds a fresh row view from the adapter, so it works for positions that are not on screen.
	 */
	private static String title(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_message_title)).getText().toString();
	}
}
