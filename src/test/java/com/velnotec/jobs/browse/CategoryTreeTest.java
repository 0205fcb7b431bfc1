/*
 * Drives the category tab of MainActivity through its three linked lists and then into the product
 * results, using the Browse helpers to read and tap rows. A tap on a first-level row fills the
 * second list, and a tap there fills the third. A tap on a third-level row starts
 * SearchProductActivity with the chosen category as a parcel. The test then builds that activity
 * from the captured intent, so the whole path runs in one method, and Backend.fresh() comes first
 * so the seeded tree and products are in place.
 */
package com.velnotec.jobs.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnotec.MainActivity;
import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.SearchProductActivity;
import com.velnotec.bean.SearchGooodsBean;
import com.velnotec.testing.Backend;
import com.velnotec.testing.Ui;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The category tab: three levels from assets/category.json; the third opens that category's products. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTreeTest {

	@Test
	public void threeLevelsThenTheCategorysProducts() throws Exception {
		Backend.fresh();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("ShowFragment", "homeFragment")).setup().get();
		main.findViewById(R.id.app_foot_item2).performClick();
		// The foot-item click switches tabs; idling the main looper runs any work that switch
		// posted before the three lists are looked up.
		shadowOf(Looper.getMainLooper()).idle();
		ListView one = (ListView) main.findViewById(R.id.lv_one);
		ListView two = (ListView) main.findViewById(R.id.lv_two);
		ListView three = (ListView) main.findViewById(R.id.lv_three);
		// The top list has six rows, and each row yields two texts; rows 3 and 5 are checked by
		// position.
		assertEquals(6, one.getAdapter().getCount());
		assertEquals(Arrays.asList("纺织皮革", "纺织 皮革"), Browse.row(one, 3));
		assertEquals(Arrays.asList("五金机械", "五金 机械"), Browse.row(one, 5));

		// Row 5 of the first list gives two second-level entries, and row 0 of those gives two
		// third-level entries; these counts hold only for this branch of the seeded tree.
		Browse.tapRow(one, 5);
		assertEquals(2, two.getAdapter().getCount());
		assertEquals("五金工具", Browse.row(two, 0).get(0));
		Browse.tapRow(two, 0);
		assertEquals(2, three.getAdapter().getCount());
		assertEquals("螺丝刀", Browse.row(three, 1).get(0));
		Browse.tapRow(three, 1);
		// The tap's intent carries the category parcel under "SearchGoods" with cateId 60102, and
		// MyApplication records search source 3 for this entry point.
		Intent open = Ui.started(main, SearchProductActivity.class);
		SearchGooodsBean.SubChildNodeEntity category = open.getParcelableExtra("SearchGoods");
		assertEquals("60102", category.cateId);
		assertEquals(3, MyApplication.getApplication().getSearchFrom());

		// The results page is built from the very intent the tap produced, and because the query
		// answers asynchronously, waitForRows polls before the rows are counted.
		SearchProductActivity results = Robolectric.buildActivity(SearchProductActivity.class, open).setup().get();
		ListView list = ((PullToRefreshListView) results.findViewById(R.id.lv_trade_details)).getRefreshableView();
		assertTrue(Browse.waitForRows(list, 1));
		assertEquals(1, Browse.dataRows(list));
		// Row 1, not 0, is read because Browse.row counts header rows and this list's single data
		// row sits after one.
		assertEquals("十字螺丝刀 6x100", Browse.row(list, 1).get(0));
	}
}
