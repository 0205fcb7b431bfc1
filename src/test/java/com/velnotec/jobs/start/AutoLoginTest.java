/*
 * Stores a buyer's login on a freshly started backend, launches MainActivity as the splash does,
 * and waits until the automatic sign-in has replaced the stored token. It then waits for the
 * footer's badge and checks that it shows the total quantity of the buyer's cart lines and that
 * the user name was set.
 */
package com.velnotec.jobs.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.velnotec.MainActivity;
import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.testing.Backend;
import com.velnotec.testing.Ui;
import com.velnotec.view.BadgeView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** With a stored token the app signs in by itself and the cart tab shows the cart's count. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

	@Test
	public void storedTokenSignsInAndShowsCartCount() throws Exception {
		Backend.fresh();
		final JsonObject buyer = StartScreens.storeLogin("buyer01");
		int inCart = 0;
		// The badge is expected to show the sum of quantities, not the number of lines: lines of 2
		// and 3 give "5".
		for (JsonObject line : Backend.store().where("cartLines", "memberId", buyer.get("id").getAsString())) {
			inCart += line.get("quantity").getAsInt();
		}
		// Kept before launch so the wait can tell that sign-in issued a new token.
		final String oldToken = buyer.get("token").getAsString();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		intent.putExtra("ShowFragment", "homeFragment");
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertTrue("signed in with the token", Ui.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// All three must hold at once: a new token in the member record, that record's
				// session id in MyApplication, and the new token in the config preferences.
				return !oldToken.equals(buyer.get("token").getAsString())
						&& buyer.get("sessionId").getAsString().equals(MyApplication.getApplication().getSessionID())
						&& buyer.get("token").getAsString().equals(main.getSharedPreferences("config", Context.MODE_PRIVATE).getString("token", ""));
			}
		}));
		assertTrue("cart badge", Ui.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return StartScreens.find(main.findViewById(R.id.app_foot_view), BadgeView.class) != null;
			}
		}));
		// Looked up again after the wait, which only reported that a badge exists.
		BadgeView badge = StartScreens.find(main.findViewById(R.id.app_foot_view), BadgeView.class);
		assertEquals(String.valueOf(inCart), badge.getText().toString());
		assertEquals("buyer01", MyApplication.getApplication().getUserName());
	}
}
