/*
 * Checks that the seller's customer tab lists a buying member once, only for the seller's own
 * shop, and that a row's phone button leads through a confirmation dialog to a call intent.
 */
package com.velnotec.jobs.seller;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velnotec.MainActivity;
import com.velnotec.R;
import com.velnotec.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The seller's customers (tab 8), the members who ordered from the shop; call one. */
@RunWith(RobolectricTestRunner.class)
public class CustomersTest {

	@Test
	public void sellerSeesWhoOrderedAndCallsThem() {
		Seller.signIn("seller01");
		Seller.addOrder("101", "102", "1", "2016-04-01 10:00:00", "302", 1, 30); // the same buyer again
		Seller.addOrder("101", "103", "1", "2016-04-01 10:00:00", "304", 1, 3); // another shop's customer
		MainActivity main = Seller.openTab(8);
		final RecyclerView customers = (RecyclerView) main.findViewById(R.id.recycler_view);
		// Only one row is expected: the repeated order adds no second row for the same buyer, and
		// the other shop's order adds none.
		Seller.waitFor("the customers", () -> customers.getAdapter() != null && customers.getChildCount() == 1);
		View row = customers.getChildAt(0);
		assertEquals("buyer01", ((TextView) row.findViewById(R.id.customer_name_text)).getText().toString());
		assertEquals("广东省 广州市 天河区", ((TextView) row.findViewById(R.id.customer_address_text)).getText().toString());

		row.findViewById(R.id.phone_call_relativeLayout).performClick();
		// The call is placed only after "呼叫" is tapped in the confirmation dialog.
		Ui.tapInDialog("呼叫");
		Intent call = Seller.nextStarted();
		// The intent is ACTION_CALL, which calls directly rather than opening the dialler.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000001", call.getData().toString());
	}
}
