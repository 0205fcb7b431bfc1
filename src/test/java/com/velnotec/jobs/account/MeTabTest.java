/*
 * Checks the me tab of the main screen before and after sign-in. The tab starts signed out, opens
 * the login screen, and after the sign-in and a resume it shows the profile, the order counts and
 * an avatar request. Each link is then followed. The backend is seeded first with a company name,
 * an avatar upload and extra orders, so every displayed value is known in advance.
 */
package com.velnotec.jobs.account;

import static com.velnotec.testing.Ui.app;
import static com.velnotec.testing.Ui.started;
import static com.velnotec.testing.Ui.text;
import static com.velnotec.testing.Ui.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.velnotec.MainActivity;
import com.velnotec.R;
import com.velnotec.activity.ConcernAboutMeActivity;
import com.velnotec.activity.DeliveryAddressActivity;
import com.velnotec.activity.LoginActivity;
import com.velnotec.activity.MyCenterTradeActivity;
import com.velnotec.activity.MyReleaseActivity;
import com.velnotec.activity.SettingsActivity;
import com.velnotec.testing.Backend;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Api;
import backend.Request;
import backend.StubServer;

/** The "me" tab: sign in from it, then name, company, avatar and order counts; its links. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

	@Test
	public void signInFromTheTabThenProfileCountsAndLinks() throws Exception {
		final StubServer server = Backend.fresh();
		// Edits the seeded member row in place, so the profile answers the tab requests later
		// carry the added company and avatar path.
		JsonObject buyer = server.store.find("members", "userName", "buyer01");
		buyer.addProperty("enterprise", "张三五金店");
		buyer.addProperty("imgurl", "memberPersonalFace/101.png");
		Request.Upload avatar = new Request.Upload();
		avatar.contentType = "image/png";
		avatar.bytes = new byte[] { (byte) 0x89, 'P', 'N', 'G' };
		// Stores the avatar under imgurl with a leading slash; the request-log check below expects
		// exactly that path to be fetched.
		server.store.uploads.put("/memberPersonalFace/101.png", avatar);
		// seeded: one order waiting for shipping (2), one done (3); add one unpaid (1) and two cancelled (5)
		for (String status : new String[] { "1", "5", "5" }) {
			// Adding two status-5 rows makes the cancelled count 2, distinct from the 1s
			// elsewhere, so it can serve as the wait condition below.
			server.store.insert("orders", Api.obj("buyerId", "101", "sellerId", "102", "status", status));
		}

		// The ShowFragment extra opens the tab directly, and the controller is kept so the test
		// can pause and resume the activity around the sign-in.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
				new Intent(app(), MainActivity.class).putExtra("ShowFragment", "userInfoFragment")).setup();
		MainActivity main = controller.get();
		final View tab = main.getSupportFragmentManager().findFragmentById(R.id.content).getView();
		assertEquals(View.VISIBLE, tab.findViewById(R.id.no_login).getVisibility());
		tab.findViewById(R.id.no_login).performClick();
		started(main, LoginActivity.class);
		// Pausing before sign-in and resuming after it puts the tab through the same lifecycle as
		// a user coming back from the login screen, which is when it must pick up the new session.
		controller.pause();
		AccountScreens.signIn("buyer01", "123456");
		controller.resume();

		// The counts arrive asynchronously after the resume, so the test waits on the cancelled
		// box reaching 2 before reading the rest.
		waitFor("the order counts", new Callable<Boolean>() {
			public Boolean call() {
				return "2".equals(text(tab, R.id.yiquxiao_num));
			}
		});
		assertEquals(View.GONE, tab.findViewById(R.id.no_login).getVisibility());
		assertEquals("buyer01", text(tab, R.id.user_name));
		assertEquals("张三五金店", text(tab, R.id.user_company_name));
		assertEquals("1", text(tab, R.id.daifukuan_num));
		assertEquals("1", text(tab, R.id.daifahuo_num));
		// The received box stays 0 even though the seeded data holds one finished order.
		assertEquals("0", text(tab, R.id.yishouhuo_num));
		// The avatar is verified through the image host's request log, because the image loads
		// asynchronously.
		waitFor("the avatar to be fetched from the image host", new Callable<Boolean>() {
			public Boolean call() {
				return server.log.contains("GET /memberPersonalFace/101.png");
			}
		});

		tab.findViewById(R.id.settings).performClick();
		// The tab opens settings with businessman=1, the me-tab form that SettingsTest also uses.
		assertEquals("1", started(main, SettingsActivity.class).getStringExtra("businessman"));
		tab.findViewById(R.id.tv_release).performClick();
		started(main, MyReleaseActivity.class);
		tab.findViewById(R.id.tv_transaction).performClick();
		started(main, MyCenterTradeActivity.class);
		tab.findViewById(R.id.tv_favorite).performClick();
		started(main, ConcernAboutMeActivity.class);
		tab.findViewById(R.id.tv_address).performClick();
		started(main, DeliveryAddressActivity.class);
	}
}
