/*
 * Exercises the settings screen for a signed-in seller in both forms chosen by the businessman
 * extra. Opened from the seller's dashboard (2), it offers a switch to the buyer pages. Opened
 * from the me tab (1), it shows the version, update check, share, About and log out. Results that
 * arrive asynchronously are awaited as toasts through toastIs.
 */
package com.velnotec.jobs.account;

import static com.velnotec.testing.Ui.app;
import static com.velnotec.testing.Ui.started;
import static com.velnotec.testing.Ui.tap;
import static com.velnotec.testing.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.AboutActivity;
import com.velnotec.activity.SettingsActivity;
import com.velnotec.testing.Backend;
import com.velnotec.testing.Ui;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings (buyer/seller switch, version, update check, share, About with the offices, log out). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Builds a wait condition that holds once the latest toast has exactly this text; calling
	 * equals on the expected text keeps a null toast from throwing.
	 */
	private static Callable<Boolean> toastIs(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(Ui.toast());
			}
		};
	}

	@Test
	public void switchVersionUpdateShareAboutAndLogOut() throws Exception {
		Backend.fresh();
		AccountScreens.signIn("seller01", "123456");
		// the seller's dashboard opens it to switch to the buyer's pages
		Intent fromDashboard = new Intent(app(), SettingsActivity.class).putExtra("businessman", "2");
		SettingsActivity toBuyer = Robolectric.buildActivity(SettingsActivity.class, fromDashboard).setup().get();
		assertEquals("查看买家首页", ((TextView) toBuyer.findViewById(R.id.identity_switch)).getText().toString());
		// The tap records buyer as the application's switch flag and closes the screen.
		tap(toBuyer, R.id.identity_switch);
		assertEquals("buyer", MyApplication.getApplication().getTypeSwitchFlag());
		assertTrue(toBuyer.isFinishing());

		Intent fromMeTab = new Intent(app(), SettingsActivity.class).putExtra("businessman", "1");
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, fromMeTab).setup().get();
		// Only the label prefix is checked, since the remainder holds the app's version.
		assertTrue(((TextView) settings.findViewById(R.id.tv_current_version)).getText().toString().startsWith("当前版本"));

		// The update check and the share both answer with a toast, so each tap is followed by a
		// wait rather than an immediate assertion.
		tap(settings, R.id.testing_the_new_version);
		waitFor("no update", toastIs("已是最新版本"));
		tap(settings, R.id.e_mail);
		waitFor("the share to complete", toastIs("分享成功"));

		tap(settings, R.id.about_us);
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started(settings, AboutActivity.class)).setup().get();
		ListAdapter offices = ((ListView) about.findViewById(R.id.lv_citys)).getAdapter();
		// The About list must show seven offices; the first row is read by asking the adapter for
		// the view at position 0.
		assertEquals(7, offices.getCount());
		View first = offices.getView(0, null, null);
		assertEquals("示例网络第一分公司", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());

		// In the me-tab form the switch is still visible but labelled for the seller pages.
		TextView identitySwitch = (TextView) settings.findViewById(R.id.identity_switch);
		assertEquals(View.VISIBLE, identitySwitch.getVisibility());
		assertEquals("查看卖家管理", identitySwitch.getText().toString());
		// Logging out blanks the saved session and token rather than removing them: the checks
		// expect an empty string, not the null default.
		tap(settings, R.id.drop_out);
		SharedPreferences config = app().getSharedPreferences("config", Context.MODE_PRIVATE);
		assertEquals("", config.getString("sessionId", null));
		assertEquals("", config.getString("token", null));
		assertEquals("", MyApplication.getApplication().getSessionID());
		assertTrue(settings.isFinishing());
	}
}
