/*
 * Drives the on-sale and off-sale pages of a signed-in seller's shelf through searches and the
 * submit button, and checks each change in the backend's product records. Rows are read from the
 * laid-out children of the page's list, so a wait holds until a reload has been drawn. The shop id
 * in MyApplication is set to another shop partway through, and the searches must still return the
 * signed-in seller's products. Each page is looked up after its radio button is clicked, and the
 * on-sale view is fetched afresh rather than reused.
 */
package com.velnotec.jobs.seller;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.velnotec.MainActivity;
import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.fragment.DownCommodityFragment;
import com.velnotec.fragment.PutawayFragment;
import com.velnotec.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The seller's shelf (tab 7): own products on and off the shelf, searched; the checked ones are
 * taken down or put up and move between the two lists.
 */
@RunWith(RobolectricTestRunner.class)
public class ShelfTest {

	@Test
	public void sellerSearchesTakesDownAndPutsUpProducts() {
		Seller.signIn("seller01");
		MainActivity main = Seller.openTab(7);
		final View onSale = fragment(main, PutawayFragment.class).getView();
		// The seeded seller starts with three products on sale.
		Seller.waitFor("the products on sale", () -> titles(onSale).size() == 3);

		// a visit to another shop's page leaves that shop's id in MyApplication (CompanyHomeFragment)
		MyApplication.getApplication().setShopId("103");
		search(onSale, "扳手");
		Seller.waitFor("the first search", () -> titles(onSale).size() == 2);
		search(onSale, "螺丝刀");
		Seller.waitFor("the second search", () -> titles(onSale).equals(list("十字螺丝刀 6x100")));
		// "select all" picks what this search found, nothing of the search before
		((CheckBox) onSale.findViewById(R.id.cb_manage_all)).setChecked(true);
		// Only product 303, the single search hit, may be taken down. 301 and 302 must keep status
		// Y, which shows the rows of the earlier search were not selected too.
		onSale.findViewById(R.id.shopping_submit_but).performClick();
		Seller.waitFor("the product taken down", () -> "A".equals(status("303")));
		// Two rows remain: the three on sale less the one taken down.
		Seller.waitFor("the list without it", () -> titles(onSale).size() == 2);
		assertEquals("Y", status("301"));
		assertEquals("Y", status("302"));

		// The idle lets the page switch run before the off-sale fragment is looked up.
		main.findViewById(R.id.rb_below).performClick();
		Seller.idle();
		final View offSale = fragment(main, DownCommodityFragment.class).getView();
		Seller.waitFor("the products off sale", () -> titles(offSale).equals(list("十字螺丝刀 6x100")));
		// Selects the one product off sale by its own checkbox rather than by select all.
		rows(offSale).get(0).findViewById(R.id.cb_choice).performClick();
		offSale.findViewById(R.id.shopping_submit_but).performClick();
		Seller.waitFor("the product put up", () -> "Y".equals(status("303")));
		Seller.waitFor("the empty list", () -> titles(offSale).isEmpty());

		main.findViewById(R.id.rb_up).performClick();
		Seller.idle();
		// Fetched anew instead of reusing onSale, so the wait reads the page shown now.
		final View onSaleAgain = fragment(main, PutawayFragment.class).getView();
		Seller.waitFor("the products on sale again", () -> titles(onSaleAgain).size() == 3);
	}

	/**
	 * Returns the first fragment of the given type that is still added, so a removed page of that
	 * type is skipped. If none is found, it throws an AssertionError naming the type.
	 */
	private static Fragment fragment(MainActivity main, Class<?> type) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f) && f.isAdded()) {
				return f;
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	private static void search(View page, String keyword) {
		((TextView) page.findViewById(R.id.earch_edit)).setText(keyword);
		page.findViewById(R.id.btn_seek).performClick();
	}

	/**
	 * Reads the backend's record, so the checks see what the submit stored, not what the list
	 * shows.
	 */
	private static String status(String productId) {
		return Backend.store().find("products", "id", productId).get("status").getAsString();
	}

	/** The product rows the list shows (laid out). */
	private static List<View> rows(View page) {
		ListView list = (ListView) page.findViewById(R.id.lv_xlistView);
		List<View> rows = new ArrayList<View>();
		// A hidden list yields no rows, so a page not shown counts as empty. Only children holding
		// a product description count, which leaves out any other child of the list.
		if (list.isShown()) {
			for (int i = 0; i < list.getChildCount(); i++) {
				if (list.getChildAt(i).findViewById(R.id.tv_product_describe) != null) {
					rows.add(list.getChildAt(i));
				}
			}
		}
		return rows;
	}

	private static List<String> titles(View page) {
		List<String> titles = new ArrayList<String>();
		for (View row : rows(page)) {
			titles.add(((TextView) row.findViewById(R.id.tv_product_describe)).getText().toString());
		}
		return titles;
	}

	/**
	 * Builds an ArrayList so that equals compares it element by element with a titles list.
	 */
	private static List<String> list(String... items) {
		List<String> out = new ArrayList<String>();
		for (String s : items) {
			out.add(s);
		}
		return out;
	}
}
