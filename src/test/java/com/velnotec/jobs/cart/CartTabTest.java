package com.velnotec.jobs.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.velnotec.MainActivity;
import com.velnotec.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Api;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class CartTabTest {

	private static View row(MainActivity main, String title) {
		View v = CartJobs.texts(main.getWindow().getDecorView(), title).get(0);
		while (v.getId() != R.id.shopping_shoppingCartItemView) {
			v = (View) v.getParent();
		}
		return v;
	}

	@Test
	public void cartShowsLinesBySellerAndChangesQuantities() {
		final Store store = CartJobs.signIn("buyer01");
		final MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("ShowFragment", "shoppingCarFragment")).setup().get();
		final View root = main.getWindow().getDecorView();
		CartJobs.waitFor("cart", () -> CartJobs.shows(root, "深圳LED照明商行") && CartJobs.shows(root, "双头呆扳手 8-10mm"));
		assertTrue(CartJobs.shows(root, "广州五金工具有限公司"));
		row(main, "双头呆扳手 8-10mm").findViewById(R.id.rl_shopping_add).performClick();
		CartJobs.waitFor("quantity 3", () -> Api.d(store.find("cartLines", "id", "601"), "quantity") == 3);
	}
}
