/*
 * Seeds four orders, signs in a seller, opens the seller's first tab and checks the dashboard's
 * counts and totals. Only orders to seller 102 that are not cancelled count, split by day and
 * summed over the week. The test then follows the enquiry icon, which must change once the
 * enquiries are opened, and the settings button, checking the extras the settings screen gets.
 * Every later assert waits on the today count first, so the other totals are read only after the
 * sales answer has been shown.
 */
package com.velnotec.jobs.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotec.MainActivity;
import com.velnotec.R;
import com.velnotec.activity.EnquiryPurchaseMessageActivity;
import com.velnotec.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The seller's dashboard (tab 5) with the sales of yesterday, today and the week, and its links. */
@RunWith(RobolectricTestRunner.class)
public class SellerDashboardTest {

	@Test
	public void dashboardShowsSalesFromTheSellersOrdersAndLinksOn() {
		Seller.signIn("seller01");
		// Dates come from the device clock in the same yyyy-MM-dd form that the orders' createTime
		// starts with, so the day split matches whatever day the test runs on.
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		String today = day.format(c.getTime());
		// Calendar rolls back over month and year ends; on the 1st of March this gives the last
		// day of February.
		c.add(Calendar.DAY_OF_MONTH, -1);
		String yesterday = day.format(c.getTime());
		// Only this order and the next count: 3 x 12.5 = 37.50 today, 2 x 30 = 60.00 yesterday, so
		// 97.50 for the week.
		Seller.addOrder("101", "102", "2", today + " 09:00:00", "301", 3, 12.5);
		Seller.addOrder("101", "102", "15", yesterday + " 09:00:00", "302", 2, 30);
		Seller.addOrder("101", "102", "5", today + " 10:00:00", "303", 100, 6.8); // cancelled: not a sale
		Seller.addOrder("101", "103", "2", today + " 10:00:00", "304", 10, 3); // another seller's

		final MainActivity main = Seller.openTab(5);
		final TextView todayCount = (TextView) main.findViewById(R.id.today_order_count);
		Seller.waitFor("the sales totals", () -> "1笔".equals(todayCount.getText().toString()));
		assertEquals("￥37.50", ((TextView) main.findViewById(R.id.today_total_price)).getText().toString());
		assertEquals(today, ((TextView) main.findViewById(R.id.today_data)).getText().toString());
		assertEquals("1笔", ((TextView) main.findViewById(R.id.yesterday_order_count)).getText().toString());
		assertEquals("￥60.00", ((TextView) main.findViewById(R.id.yesterday_total_price)).getText().toString());
		assertEquals("2笔", ((TextView) main.findViewById(R.id.weekly_order_count)).getText().toString());
		assertEquals("￥97.50", ((TextView) main.findViewById(R.id.weekly_total_price)).getText().toString());
		// The shop name comes from the signed-in member's data, not from the orders.
		assertEquals("广州五金工具有限公司", ((TextView) main.findViewById(R.id.name_text)).getText().toString());

		// one open enquiry of another member was never looked at: the icon tells of new ones
		final ImageView enquiries = (ImageView) main.findViewById(R.id.iv_purchase_message);
		Seller.waitFor("the new-enquiry icon",
				() -> shadowOf(enquiries.getDrawable()).getCreatedFromResId() == R.mipmap.icon_buy_enquiry2);
		// After this click the icon must go back to the plain drawable, which the wait below
		// checks.
		enquiries.performClick();
		assertEquals(EnquiryPurchaseMessageActivity.class.getName(), Seller.nextStarted().getComponent().getClassName());
		Seller.waitFor("the icon after looking",
				() -> shadowOf(enquiries.getDrawable()).getCreatedFromResId() == R.mipmap.icon_buy_enquiry);

		main.findViewById(R.id.iv_system_setting).performClick();
		Intent settings = Seller.nextStarted();
		assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
		// The settings screen is started with businessman "2" and fromSeller true when it is
		// opened from the seller's dashboard.
		assertEquals("2", settings.getStringExtra("businessman"));
		assertTrue(settings.getBooleanExtra("fromSeller", false));
	}
}
