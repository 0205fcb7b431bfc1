/*
 * Exercises MainActivity's cart tab against a store where buyer01 has lines from two sellers. It
 * covers the quantity buttons, the per-line minimum, delete, move to favourites, checkout of all
 * remaining lines, behaviour without network and the signed-out page. Each line is found by its
 * product title and climbed to its row view. Effects are awaited with Ui.waitFor, in the store and
 * on screen. tapWhileTheMainThreadWaits holds the main thread back while a line's request runs, to
 * check that the row count does not change before the handler's reload message is handled.
 */
package com.velnotec.jobs.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.velnotec.MainActivity;
import com.velnotec.R;
import com.velnotec.activity.ConfirmOrderActivity;
import com.velnotec.activity.LoginActivity;
import com.velnotec.fragment.SearchGoodsFragment;
import com.velnotec.testing.Backend;
import com.velnotec.testing.Ui;
import com.velnotec.util.ToastShow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import backend.Api;
import backend.Store;

/** The cart tab. */
@RunWith(RobolectricTestRunner.class)
public class CartTabTest {

	/**
	 * The ShowFragment extra opens MainActivity straight on the cart fragment.
	 */
	private static MainActivity openCart() {
		return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("ShowFragment", "shoppingCarFragment")).setup().get();
	}

	/** The row of the cart line that shows the product title. */
	private static View row(MainActivity main, String title) {
		View v = Ui.withText(main.getWindow().getDecorView(), title);
		// Climbs from the title text to its enclosing cart row; a title outside such a row ends in
		// a failure, not a wrong view.
		while (v.getId() != R.id.shopping_shoppingCartItemView) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** Taps a button of the line; once its worker has asked for the reload, the line's list still holds it, as the main thread has not run. */
	private static void tapWhileTheMainThreadWaits(MainActivity main, View line, int button) throws InterruptedException {
		View lines = line;
		while (!(lines instanceof ListView)) {
			lines = (View) lines.getParent();
		}
		// Rows of the line's own ListView, counted before the tap.
		int rows = ((ListView) lines).getAdapter().getCount();
		line.findViewById(button).performClick();
		Handler handler = ReflectionHelpers.getField(main.getSupportFragmentManager().findFragmentById(R.id.content), "myHandler");
		// Polls at most 500 times at 20 ms, about 10 s, for a message with what 2 on the
		// fragment's handler. The main looper does not run that message meanwhile.
		for (int i = 0; i < 500 && !handler.hasMessages(2); i++) {
			Thread.sleep(20);
		}
		// rows changed off the main thread, with no notification, would race the list's drawing
		assertEquals(rows, ((ListView) lines).getAdapter().getCount());
	}

	private static int quantity(Store store, String lineId) {
		return (int) Api.d(store.find("cartLines", "id", lineId), "quantity");
	}

	@Test
	public void linesShowBySellerAndQuantitiesStayWithinEachLinesMinimum() {
		final Store store = CartJobs.signIn("buyer01");
		store.insert("cartLines", Api.obj("id", "603", "memberId", "101", "productId", "303", "quantity", 10)); // sold from 10
		final MainActivity main = openCart();
		final View root = main.getWindow().getDecorView();
		Ui.waitFor("both sellers' lines", () -> Ui.shows(root, "LED球泡灯 5W") && Ui.shows(root, "双头呆扳手 8-10mm")
				&& Ui.shows(root, "十字螺丝刀 6x100"));
		assertTrue(Ui.shows(root, "广州五金工具有限公司"));
		assertTrue(Ui.shows(root, "深圳LED照明商行"));
		// binding the rows of a seller's list must not announce a change of its data (which asks to bind them again)
		final ListView first = (ListView) ((ViewGroup) main.findViewById(R.id.ll_shopping_list)).getChildAt(0);
		// A one-element array, so the anonymous observer can count.
		final int[] changes = {0};
		first.getAdapter().registerDataSetObserver(new DataSetObserver() {
			public void onChanged() {
				changes[0]++;
			}
		});
		// Forcing a layout rebinds the visible rows. Any onChanged during the 100 ms idle would
		// mean that binding announces a change.
		first.requestLayout();
		Ui.idleFor(100);
		assertEquals(0, changes[0]);

		row(main, "双头呆扳手 8-10mm").findViewById(R.id.rl_shopping_add).performClick();
		// Each tap is checked first in the store, then on the row: 2 becomes 3, goes back to 2,
		// then drops to 1.
		Ui.waitFor("2 → 3", () -> quantity(store, "601") == 3);
		Ui.waitFor("3 shown", () -> Ui.shows(row(main, "双头呆扳手 8-10mm"), "3"));
		row(main, "双头呆扳手 8-10mm").findViewById(R.id.rl_shopping_reduce).performClick();
		Ui.waitFor("3 → 2", () -> quantity(store, "601") == 2);
		Ui.waitFor("2 shown", () -> Ui.shows(row(main, "双头呆扳手 8-10mm"), "2"));
		row(main, "双头呆扳手 8-10mm").findViewById(R.id.rl_shopping_reduce).performClick();
		Ui.waitFor("2 → 1 (its minimum is 1)", () -> quantity(store, "601") == 1);

		row(main, "十字螺丝刀 6x100").findViewById(R.id.rl_shopping_reduce).performClick();
		Ui.idle();
		assertEquals("低于最少采购数量！", ShadowToast.getTextOfLatestToast());
		assertEquals(10, quantity(store, "603"));
	}

	@Test
	public void linesLeaveByDeleteOrToFavouritesAndAllLeftGoToCheckout() throws Exception {
		final Store store = CartJobs.signIn("buyer01");
		final MainActivity main = openCart();
		final View root = main.getWindow().getDecorView();
		Ui.waitFor("cart", () -> Ui.shows(root, "LED球泡灯 5W") && Ui.shows(root, "双头呆扳手 8-10mm"));

		final ViewGroup shops = (ViewGroup) main.findViewById(R.id.ll_shopping_list);
		// Kept to tell that the cart was rebuilt, since after the reload the first seller view is
		// a new object.
		final View before = shops.getChildAt(0);
		tapWhileTheMainThreadWaits(main, row(main, "双头呆扳手 8-10mm"), R.id.rl_shopping_delete);
		Ui.waitFor("line deleted and the cart reloaded", () -> store.find("cartLines", "id", "601") == null
				&& !Ui.shows(root, "双头呆扳手 8-10mm") && shops.getChildAt(0) != before);
		((CheckBox) main.findViewById(R.id.cb_shopping_payall)).performClick();
		main.findViewById(R.id.shopping_submit_but).performClick();
		Intent checkout = Ui.started(main, ConfirmOrderActivity.class);
		assertEquals(Arrays.asList("602"), checkout.getStringArrayListExtra("getDetailIdArray"));
		assertEquals("320.00", checkout.getStringExtra("getAmountMoneyString"));
		assertEquals(320.0, checkout.getDoubleExtra("getMoney", 0), 0.001);

		tapWhileTheMainThreadWaits(main, row(main, "LED球泡灯 5W"), R.id.rl_shopping_favorite);
		Ui.waitFor("line moved", () -> store.find("cartLines", "id", "602") == null);
		// Moving to favourites stores product 304 for member 101 and removes the cart line.
		assertNotNull(store.where("favorites", "targetId", "304").stream().filter(f -> "101".equals(Api.s(f, "memberId"))).findFirst().orElse(null));

		// With both lines gone the empty page shows, and its button switches to the goods search
		// fragment.
		Ui.waitFor("empty cart page", () -> main.findViewById(R.id.shopcar_empty_button).isShown());
		main.findViewById(R.id.shopcar_empty_button).performClick();
		Ui.idle();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof SearchGoodsFragment);
	}

	/** The next requests find no backend (nothing listens on the proxy port); Backend.start() points them back. */
	private static void offline() {
		ReflectionHelpers.setStaticField(ToastShow.class, "toast", null); // so the toast is made anew, on the thread that shows it
		System.setProperty("http.proxyPort", "1");
	}

	@Test
	public void quantityChangeAndBatchDeleteThatFindNoNetworkSaySo() {
		CartJobs.signIn("buyer01");
		final MainActivity main = openCart();
		final View root = main.getWindow().getDecorView();
		Ui.waitFor("cart", () -> Ui.shows(root, "双头呆扳手 8-10mm"));

		// Each failure is provoked after the cart has loaded, so the add tap and the batch delete
		// are the requests that meet no backend.
		offline();
		row(main, "双头呆扳手 8-10mm").findViewById(R.id.rl_shopping_add).performClick();
		Ui.waitForToast("网络异常，修改数量失败！");
		Ui.waitFor("no-network page", () -> main.findViewById(R.id.ll_no_net).isShown());
		Backend.start();
		// With the backend back, tapping the no-network page reloads the cart.
		main.findViewById(R.id.ll_no_net).performClick();
		Ui.waitFor("cart again", () -> Ui.shows(root, "双头呆扳手 8-10mm"));

		// Edit mode shows the delete checkboxes, and the checked line goes to the batch delete
		// button.
		main.findViewById(R.id.rl_shopping_edit).performClick();
		row(main, "双头呆扳手 8-10mm").findViewById(R.id.cb_shopping_checkbox_delete).performClick();
		offline();
		main.findViewById(R.id.but_popu_delete).performClick();
		Ui.waitForToast("网络异常！");
		Ui.waitFor("no-network page", () -> main.findViewById(R.id.ll_no_net).isShown());
		// Restored at the end as well, so the proxy port is not left at 1.
		Backend.start();
	}

	@Test
	public void signedOutCartOffersLogin() {
		CartJobs.signIn("buyer01");
		// Signing in first gives a fresh store. Signing out then clears the config prefs and
		// empties the session id.
		CartJobs.signOut();
		final MainActivity main = openCart();
		Ui.waitFor("login page", () -> main.findViewById(R.id.not_login_yet_button).isShown());
		main.findViewById(R.id.not_login_yet_button).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
