/*
 * Walks a first launch: the guide ViewPager, a touch on its image on the fourth page, the splash,
 * then MainActivity on the home tab, whose category grid is filled from the backend. Each next
 * activity is taken from the previous one's started intent and built by hand, since Robolectric
 * records started activities without launching them. Prints the texts shown and the distinct
 * requests the server logged.
 */
package com.velnotec.jobs.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.GridView;

import com.velnotec.MainActivity;
import com.velnotec.R;
import com.velnotec.activity.IndexActivity;
import com.velnotec.activity.SplashActiviay;
import com.velnotec.fragment.HomeFragment;
import com.velnotec.testing.Backend;
import com.velnotec.testing.Ui;

import backend.StubServer;

import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher shows the guide, a touch on its last page opens the splash, and the splash
 * opens MainActivity on the home tab, whose categories come from the stand-in. Prints what the screens show
 * (the README's command that starts the app runs this test).
 */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

	@Test
	public void guideThenSplashThenHomeTab() throws Exception {
		// The server handle is kept for its request log, printed at the end.
		StubServer server = Backend.fresh();
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		ViewPager guide = (ViewPager) index.findViewById(R.id.viewpager);
		System.out.println("[guide] pages: " + guide.getAdapter().getCount() + ", showing page " + (guide.getCurrentItem() + 1));
		// Index 3 is the fourth page; the prints add one to the index, so they show it as 4.
		guide.setCurrentItem(3);
		System.out.println("[guide] swiped to page " + (guide.getCurrentItem() + 1) + ", texts " + Ui.texts(guide)
				+ ", touch target shown: " + guide.findViewById(R.id.iv_toIndexActivity).isShown());
		// A lone ACTION_DOWN is enough to make the guide start the splash and finish.
		guide.findViewById(R.id.iv_toIndexActivity).dispatchTouchEvent(
				MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));

		Intent toSplash = shadowOf(index).getNextStartedActivity();
		assertEquals(SplashActiviay.class.getName(), toSplash.getComponent().getClassName());
		assertTrue(index.isFinishing());

		SplashActiviay splash = Robolectric.buildActivity(SplashActiviay.class, toSplash).setup().get();
		System.out.println("[splash] texts: " + Ui.texts(splash.getWindow().getDecorView()));
		// Moves the main looper's clock on by 2000 ms so the splash's delayed start of
		// MainActivity fires.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		Intent toMain = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
		assertEquals("homeFragment", toMain.getStringExtra("ShowFragment"));
		System.out.println("[splash] after 2 s opens " + toMain.getComponent().getShortClassName() + " with ShowFragment="
				+ toMain.getStringExtra("ShowFragment"));

		final MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
		// The fragment in R.id.content must be the home tab asked for by ShowFragment.
		Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content);
		assertTrue(shown instanceof HomeFragment);
		final GridView categories = (GridView) shown.getView().findViewById(R.id.gridview1);
		// Polls until the grid has an adapter holding at least one entry, because the categories
		// arrive only after the backend answers.
		assertTrue("home categories from the stand-in", Ui.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return categories.getAdapter() != null && categories.getAdapter().getCount() > 0;
			}
		}));
		StartScreens.settle();
		System.out.println("[home] texts: " + Ui.texts(main.getWindow().getDecorView()));
		// A LinkedHashSet drops repeated requests while keeping the order in which they were first
		// made.
		System.out.println("[home] asked the stand-in: " + new LinkedHashSet<String>(server.log));
		assertTrue(Ui.texts(categories).size() > 0);
	}
}
