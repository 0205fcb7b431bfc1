/*
 * Opens MainActivity on its home fragment and checks the content the backend fills in: three
 * category grids, an upper banner pager and a lower ad pager. It then follows each kind of link
 * out of the tab and reads the intent each tap starts before making the next tap. The polls are
 * needed because the home data, and the shop link behind one ad, arrive asynchronously. The last
 * step goes back into the same activity to check that a market button lands on the category tab at
 * that market.
 */
package com.velnotec.jobs.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;

import com.velnotec.MainActivity;
import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.CompanyDetailsActivity;
import com.velnotec.activity.ProductDetailsActivity;
import com.velnotec.activity.SearchProductActivity;
import com.velnotec.bean.HomeTradeCategoryDTO;
import com.velnotec.testing.Backend;
import com.velnotec.testing.Ui;
import com.velnotec.view.FlycoPageIndicator.SimpleImageBanner;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home tab: banners and category grids from the stand-in; an ad, a grid item and a market button open their pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

	@Test
	public void bannersGridsAndMarkets() throws Exception {
		Backend.fresh();
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("ShowFragment", "homeFragment")).setup().get();
		GridView grid1 = (GridView) main.findViewById(R.id.gridview1);
		// GridView has no header rows, so dataRows equals the adapter count; each of the three
		// grids holds two items.
		assertTrue(Browse.waitForRows(grid1, 2));
		assertEquals(2, Browse.dataRows(grid1));
		assertEquals(2, Browse.dataRows((GridView) main.findViewById(R.id.gridview2)));
		assertEquals(2, Browse.dataRows((GridView) main.findViewById(R.id.gridview3)));
		// The upper banner is a SimpleImageBanner that wraps a ViewPager. Both pagers are polled
		// until each adapter holds two pages, so the child views exist before the clicks.
		final ViewPager banner = ((SimpleImageBanner) main.findViewById(R.id.viewpager)).getViewPager();
		final ViewPager ads = (ViewPager) main.findViewById(R.id.viewpager2);
		assertTrue(Ui.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return banner.getAdapter() != null && banner.getAdapter().getCount() == 2
						&& ads.getAdapter() != null && ads.getAdapter().getCount() == 2;
			}
		}));

		// the first banner advertises a product
		banner.getChildAt(0).performClick();
		// The first banner page links to product 301, which MyApplication holds once
		// ProductDetailsActivity has been started.
		assertEquals(ProductDetailsActivity.class.getName(), Ui.next(main).getComponent().getClassName());
		assertEquals("301", MyApplication.getApplication().getProductId());
		// the second lower ad advertises a shop by its address
		ads.getChildAt(1).performClick();
		// The shop behind this ad resolves asynchronously. The poll uses peekNextStartedActivity,
		// which looks without removing, until a CompanyDetailsActivity intent is queued, and then
		// reads it.
		assertTrue(Ui.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Intent shop = shadowOf(main).peekNextStartedActivity();
				return shop != null && CompanyDetailsActivity.class.getName().equals(shop.getComponent().getClassName());
			}
		}));
		// The ad's shop is 103, handed over under the same "QRScan" extra that the shop page is
		// opened with elsewhere.
		assertEquals("103", Ui.next(main).getStringExtra("QRScan"));

		// a grid item opens that category's products
		Browse.tapRow(grid1, 0);
		Intent products = Ui.started(main, SearchProductActivity.class);
		// The grid item travels as a HomeTradeCategoryDTO.Data2 parcel under "HomeFragment".
		// Search source 4 marks this entry point, against 3 for the category tab.
		assertEquals("601", ((HomeTradeCategoryDTO.Data2) products.getParcelableExtra("HomeFragment")).categoryNo);
		assertEquals(4, MyApplication.getApplication().getSearchFrom());

		// a market button opens the category tab at that market
		main.findViewById(R.id.market_image2).performClick();
		// Idling lets the tab switch run, after which the second-level list shows this market's
		// two subcategories.
		shadowOf(Looper.getMainLooper()).idle();
		ListView two = (ListView) main.findViewById(R.id.lv_two);
		assertEquals(2, two.getAdapter().getCount());
		assertEquals("LED照明", Browse.row(two, 0).get(0));
	}
}
