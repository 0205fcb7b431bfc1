/*
 * Drives a first launch from start to finish. The guide pager's last page starts IndexActivity.
 * The splash copies the location from the "stub.location" system property into CscApp and then
 * starts MainActivity. MainActivity opens with HomeFragment in its content container. The property
 * is cleared in a finally block, so a failed assertion cannot leave a location behind for later
 * tests.
 */
package com.velnotec.jobs.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.velnotec.CscApp;
import com.velnotec.HomeActivity;
import com.velnotec.IndexActivity;
import com.velnotec.MainActivity;
import com.velnotec.R;
import com.velnotec.fragment.HomeFragment;
import com.velnotec.testing.Backend;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older guide, then the splash (which locates the device), then MainActivity on its home tab. */
@RunWith(RobolectricTestRunner.class)
public class GuideSplashTest {

	@Test
	public void guideThenSplashThenMain() throws Exception {
		Backend.fresh();
		// The property holds latitude, longitude, province, city and district, separated by
		// commas. The two numbers are what the CscApp.latitude and CscApp.longitude assertions
		// below expect.
		System.setProperty("stub.location", "23.1291,113.2644,广东省,广州市,天河区");
		try {
			HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
			ViewPager guide = (ViewPager) home.findViewById(R.id.viewpager);
			assertEquals(4, guide.getAdapter().getCount());
			// The adapter reports four pages, so index 3 is the last one.
			guide.setCurrentItem(3);
			home.findViewById(R.id.loading_txt_go).performClick();
			Intent toSplash = shadowOf(home).getNextStartedActivity();
			assertEquals(IndexActivity.class.getName(), toSplash.getComponent().getClassName());

			IndexActivity splash = Robolectric.buildActivity(IndexActivity.class, toSplash).setup().get();
			// Moves the looper clock on by 2 s so the splash's posted work runs before its
			// location and next screen are checked.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
			assertEquals(23.1291, CscApp.latitude, 1e-6);
			assertEquals(113.2644, CscApp.longitude, 1e-6);
			Intent toMain = shadowOf(splash).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

			MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
			Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content);
			assertTrue(shown instanceof HomeFragment);
		} finally {
			System.clearProperty("stub.location");
		}
	}
}
