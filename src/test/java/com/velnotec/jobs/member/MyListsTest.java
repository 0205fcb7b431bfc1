/*
 * Checks three member lists against a freshly seeded backend: favourites (open a product, delete
 * it by long-click selection, then open a shop from the other tab), business leads seen by a
 * seller and inquiries seen by a buyer. Lists fill asynchronously, so each test polls for the
 * expected data row count before reading rows. Rows are built from the adapter with header rows
 * skipped.
 */
package com.velnotec.jobs.member;

import static com.velnotec.jobs.member.MemberScreens.signedIn;
import static com.velnotec.jobs.member.MemberScreens.start;
import static com.velnotec.testing.Ui.back;
import static com.velnotec.testing.Ui.started;
import static com.velnotec.testing.Ui.tap;
import static com.velnotec.testing.Ui.text;
import static com.velnotec.testing.Ui.waitFor;
import static com.velnotec.testing.Ui.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velnotec.R;
import com.velnotec.SearchDetailActivity;
import com.velnotec.ShopActivity;
import com.velnotec.member.MineAskActivity;
import com.velnotec.member.MineBusinessActivity;
import com.velnotec.member.MineCollectActivity;
import com.velnotec.testing.Backend;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My favourites by tab, open and delete (favorite/list, deleteFavorites); my business leads; my inquiries. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {

	@Test
	public void favouritesByTabOpenAndDelete() throws Exception {
		// Resets the store so seeded favourites and inquiries are the same in every test.
		Backend.fresh();
		signedIn("buyer01", "123456");
		final MineCollectActivity collect = start(MineCollectActivity.class, null);
		final ListView list = (ListView) collect.findViewById(R.id.data_list);
		waitForRows(list, 1);
		View row = row(list, 0);
		assertNotNull(withText(row, "活动扳手 10寸"));
		// The click position counts the header rows; the seeded favourite opens product 302.
		list.performItemClick(row, list.getHeaderViewsCount(), 0);
		assertEquals("302", started(collect, SearchDetailActivity.class).getStringExtra("productId"));

		// A long click selects the row for deletion, so the selected-count label reads 1 before
		// the delete tap.
		list.getOnItemLongClickListener().onItemLongClick(list, row, list.getHeaderViewsCount(), 0);
		assertEquals("1", text(collect, R.id.txt_num));
		tap(collect, R.id.top_delete);
		waitFor("the empty product tab", new Callable<Boolean>() {
			public Boolean call() {
				return "您还没收藏产品".equals(text(collect, R.id.txtNullCollectMsg));
			}
		});
		// Deleting removes favourite 902 from the store, not only from the screen.
		assertNull(Backend.store().find("favorites", "id", "902"));

		// Switching tabs reloads the list, so rows are awaited again before the shop row is
		// tapped.
		tap(collect, R.id.btn_price);
		waitForRows(list, 1);
		list.performItemClick(row(list, 0), list.getHeaderViewsCount(), 0);
		assertEquals("102", started(collect, ShopActivity.class).getStringExtra("memberid"));
	}

	@Test
	public void businessLeadsAndMyInquiries() throws Exception {
		Backend.fresh();
		// An extra inquiry for product 301 so the seller has one lead and the buyer two inquiries.
		Backend.store().insert("inquiries", backend.Api.obj("memberId", "101", "productId", "301", "inquiryName", "求购呆扳手",
				"content", "要1000把", "purchaseNumber", "1000", "state", "Y", "createTime", "2016-04-01", "expireDate", "2030-12-31"));
		signedIn("seller01", "123456");
		MineBusinessActivity leads = start(MineBusinessActivity.class, null);
		ListView list = (ListView) leads.findViewById(R.id.data_list);
		waitForRows(list, 1);
		assertNotNull(withText(row(list, 0), "要1000把"));
		back(leads);

		// Signing in again switches the session to the buyer against the same store.
		signedIn("buyer01", "123456");
		MineAskActivity asks = start(MineAskActivity.class, null);
		list = (ListView) asks.findViewById(R.id.data_list);
		waitForRows(list, 2);
		// Days from 2016-03-02 to 2030-12-31: fourteen years to 2030-03-02 are 5110 days plus leap
		// days in 2020, 2024 and 2028, 5113, then 304 more to the end of December, 5417.
		assertNotNull("the seed inquiry ran 2016-03-02 to 2030-12-31", withText(row(list, 1), "采购有效期：5417天"));
	}

	private static void waitForRows(final ListView list, final int count) throws Exception {
		waitFor(count + " rows", new Callable<Boolean>() {
			public Boolean call() {
				ListAdapter adapter = list.getAdapter();
				// A missing adapter means the list has not loaded; otherwise data rows are the
				// count less headers and footers, matched exactly.
				return adapter != null && adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count;
			}
		});
	}

	private static View row(ListView list, int index) {
		// Index 0 means the first data row, after any header rows.
		int position = list.getHeaderViewsCount() + index;
		// Passing no convert view builds a fresh row from the adapter, not the one on screen,
		// which is enough for reading its text.
		return list.getAdapter().getView(position, null, list);
	}
}
