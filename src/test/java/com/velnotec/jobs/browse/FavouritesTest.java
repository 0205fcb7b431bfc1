/*
 * Checks a member's favourites screen from start to finish. Member 101 is signed in, shop 103 is
 * followed from its own page, and then ConcernAboutMeActivity is opened so both pager pages can be
 * read and tapped. The list helper finds each page's ListView by fragment class through the
 * support fragment manager, and looks up the pull-to-refresh view inside that fragment's view. The
 * follow has to reach the backend store before the favourites screen is built, because the shop
 * page is expected to list it.
 */
package com.velnotec.jobs.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.CompanyDetailsActivity;
import com.velnotec.activity.ConcernAboutMeActivity;
import com.velnotec.activity.ProductDetailsActivity;
import com.velnotec.fragment.ConcernAboutMeFragment;
import com.velnotec.fragment.ConcernAboutMeShopFragment;
import com.velnotec.testing.Backend;
import com.velnotec.testing.Ui;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My favourite products and shops; a row opens it; a shop followed on its page is listed. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	/** The list of a page of the favourites pager that shows the given kind of favourite. */
	private static ListView list(FragmentActivity activity, Class<? extends Fragment> kind) {
		// Only fragments whose view already exists are considered; a pager page that has not been
		// created has a null view and is passed over.
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (kind.isInstance(f) && f.getView() != null) {
				return ((PullToRefreshListView) f.getView().findViewById(R.id.lv_trade_details)).getRefreshableView();
			}
		}
		// Throwing here instead of returning null puts the missing fragment kind into the failure
		// message.
		throw new AssertionError("no page of " + kind.getSimpleName());
	}

	@Test
	public void favouriteProductsAndShops() throws Exception {
		Backend.fresh();
		// Member 101 is a seeded member; signing in gives the later follow and the favourites
		// queries a session.
		Browse.signIn("101");
		// follow shop 103 on its page
		MyApplication.getApplication().setCompanyName("深圳LED照明商行");
		final CompanyDetailsActivity shop = Robolectric.buildActivity(CompanyDetailsActivity.class, new Intent().putExtra("QRScan", "103")).setup().get();
		// The test waits until the collect icon shows collect_1, the not-following drawable, so
		// the click acts on a page that has already set its follow state.
		assertTrue(Ui.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ImageView collect = (ImageView) shop.findViewById(R.id.iv_collect);
				return collect.getDrawable() != null && shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.icon_pro_collect_1;
			}
		}));
		shop.findViewById(R.id.iv_collect).performClick();
		assertTrue(Ui.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A follow counts as stored once the favourites table holds a row whose targetId
				// is the shop id.
				return Backend.store().find("favorites", "targetId", "103") != null;
			}
		}));

		ConcernAboutMeActivity mine = Robolectric.buildActivity(ConcernAboutMeActivity.class).setup().get();
		ListView products = list(mine, ConcernAboutMeFragment.class);
		assertTrue(Browse.waitForRows(products, 1));
		assertEquals(1, Browse.dataRows(products));
		// Position 1 is the first data row. The single product favourite is seeded, and tapping it
		// sets product id 302 in MyApplication before ProductDetailsActivity starts.
		assertEquals("活动扳手 10寸", Browse.row(products, 1).get(0));
		Browse.tapRow(products, 1);
		assertEquals(ProductDetailsActivity.class.getName(), Ui.next(mine).getComponent().getClassName());
		assertEquals("302", MyApplication.getApplication().getProductId());

		// Clicking company_layout switches the pager to the shops page, and its fragment is looked
		// up only after that, once its view exists.
		mine.findViewById(R.id.company_layout).performClick();
		ListView shops = list(mine, ConcernAboutMeShopFragment.class);
		// Two shops are expected: the seeded favourite plus the shop followed above, which sits at
		// position 2, the last data row. The message shows the actual count if the wait fails.
		assertTrue("rows: " + Browse.dataRows(shops), Browse.waitForRows(shops, 2));
		assertEquals(2, Browse.dataRows(shops));
		assertEquals("深圳LED照明商行", Browse.row(shops, 2).get(0));
		Browse.tapRow(shops, 2);
		Intent open = Ui.started(mine, CompanyDetailsActivity.class);
		assertEquals("103", open.getStringExtra("QRScan"));
		// The check receives the live session id from MyApplication, which is the one signIn
		// created for this test.
		Ui.assertSessionIdNotLogged(MyApplication.getApplication().getSessionID());
	}
}
