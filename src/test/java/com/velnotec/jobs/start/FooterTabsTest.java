/*
 * Launches MainActivity as the splash does and clicks through each footer item, checking which
 * fragment ends up in R.id.content. Without a stored login the buyer row of items shows and the
 * seller row is gone; with a seller's login it is the other way round, and the seller starts on
 * the statistics tab. Each test ends by clicking the first item of its row again, which covers
 * switching back to the opening tab.
 */
package com.velnotec.jobs.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.velnotec.MainActivity;
import com.velnotec.R;
import com.velnotec.fragment.ClientManageFragment;
import com.velnotec.fragment.HomeFragment;
import com.velnotec.fragment.InformationFragment;
import com.velnotec.fragment.OrderDetailedFragment;
import com.velnotec.fragment.SearchGoodsFragment;
import com.velnotec.fragment.SellStatisticsFragment;
import com.velnotec.fragment.ShoppingCartFragment;
import com.velnotec.fragment.StoreManageFragment;
import com.velnotec.fragment.UserInfoFragment;
import com.velnotec.testing.Backend;
import com.velnotec.testing.Ui;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The footer switches the buyer tabs, and for a signed-in seller the seller tabs. */
@RunWith(RobolectricTestRunner.class)
public class FooterTabsTest {

	/**
	 * Same intent the splash sends, so MainActivity picks its first tab the same way.
	 */
	private static MainActivity start() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		intent.putExtra("ShowFragment", "homeFragment");
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/** Clicks a footer item and returns the tab it shows once its view is up. */
	private static Fragment click(final MainActivity main, int item) throws Exception {
		// Polls until a fragment with a view sits in R.id.content. After settling, the fragment is
		// read again, so the one returned is the one shown at that point.
		main.findViewById(item).performClick();
		assertTrue(Ui.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.content);
				return f != null && f.getView() != null;
			}
		}));
		StartScreens.settle();
		Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.content);
		System.out.println("[tab] " + tab.getClass().getSimpleName() + ": " + Ui.texts(tab.getView()));
		return tab;
	}

	@Test
	public void buyerTabs() throws Exception {
		// No login is stored, so the footer shows the buyer items.
		Backend.fresh();
		MainActivity main = start();
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_items_buyer).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.ll_items_seller).getVisibility());
		assertTrue(click(main, R.id.app_foot_item2) instanceof SearchGoodsFragment);
		assertTrue(click(main, R.id.app_foot_item3) instanceof InformationFragment);
		assertTrue(click(main, R.id.app_foot_item4) instanceof ShoppingCartFragment);
		assertTrue(click(main, R.id.app_foot_item5) instanceof UserInfoFragment);
		assertTrue(click(main, R.id.app_foot_item1) instanceof HomeFragment);
	}

	@Test
	public void sellerTabs() throws Exception {
		Backend.fresh();
		// Storing the seller's login before launch is what makes MainActivity show the seller row.
		StartScreens.storeLogin("seller01");
		final MainActivity main = start();
		assertEquals(View.GONE, main.findViewById(R.id.ll_items_buyer).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_items_seller).getVisibility());
		// Checked before any click: the seller opens on the statistics tab.
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof SellStatisticsFragment);
		assertTrue(click(main, R.id.app_foot_item7) instanceof OrderDetailedFragment);
		assertTrue(click(main, R.id.app_foot_item8) instanceof StoreManageFragment);
		assertTrue(click(main, R.id.app_foot_item9) instanceof ClientManageFragment);
		assertTrue(click(main, R.id.app_foot_item6) instanceof SellStatisticsFragment);
	}
}
