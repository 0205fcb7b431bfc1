/*
 * Launches IndexActivity three times in one test, so what one launch stores is seen by the next.
 * The first two launches stay on the guide without starting anything, and the second completes it
 * with a touch on the fourth page. After that, the third launch goes straight to the splash
 * without setting up the guide's pager.
 */
package com.velnotec.jobs.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.velnotec.R;
import com.velnotec.activity.IndexActivity;
import com.velnotec.activity.SplashActiviay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Once the guide was completed, a later start of the same version goes straight to the
 * splash; a guide left before its last page shows again.
 */
@RunWith(RobolectricTestRunner.class)
public class LaterStartTest {

	@Test
	public void laterStartSkipsACompletedGuide() {
		// A first launch left on the guide, without the touch that completes it.
		Robolectric.buildActivity(IndexActivity.class).setup();

		IndexActivity again = Robolectric.buildActivity(IndexActivity.class).setup().get();
		// An unfinished guide is shown again: nothing is started and the activity stays open.
		assertNull(shadowOf(again).getNextStartedActivity());
		assertFalse(again.isFinishing());
		ViewPager guide = (ViewPager) again.findViewById(R.id.viewpager);
		guide.setCurrentItem(3);
		guide.findViewById(R.id.iv_toIndexActivity).dispatchTouchEvent(
				MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertTrue(again.isFinishing());

		IndexActivity later = Robolectric.buildActivity(IndexActivity.class).setup().get();
		Intent next = shadowOf(later).getNextStartedActivity();
		assertEquals(SplashActiviay.class.getName(), next.getComponent().getClassName());
		assertTrue(later.isFinishing());
		// No adapter means the guide pages were never built on this launch.
		assertNull(((ViewPager) later.findViewById(R.id.viewpager)).getAdapter());
	}
}
