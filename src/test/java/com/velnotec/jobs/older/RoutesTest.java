/*
 * Checks the map screen's travel modes and the hand-off to other navigation apps, using a fixed
 * stored position in CscApp and a destination passed as string extras. The test waits for the
 * three mode buttons, switches to bus and then to car by tapping each button's icon, and follows
 * the single bus plan into BusRoutesActivity built from the started intent. Navigation apps are
 * simulated by registering packages with the shadow package manager through install. The first tap
 * on the top-right button therefore finds none, and the second shows the choice dialog.
 */
package com.velnotec.jobs.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velnotec.BusRoutesActivity;
import com.velnotec.CscApp;
import com.velnotec.MapActivity;
import com.velnotec.R;
import com.velnotec.dialog.ChoiceNavDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Routes to a place on foot, by bus (with a plan's details) and by car, and the choice of a navigation app. */
@RunWith(RobolectricTestRunner.class)
public class RoutesTest {

	@Test
	public void walkBusDriveAndNavigationApps() throws Exception {
		// These static fields are the route's origin; they must be set before the activity is
		// built, and the navigation URI's start point is checked against them at the end.
		CscApp.latitude = 23.1291;
		CscApp.longitude = 113.2644;
		// about 1.1 km east: on foot first
		Intent intent = new Intent().putExtra("longitude", "113.2744").putExtra("latitude", "23.1291");
		final MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
		final LinearLayout modes = (LinearLayout) map.findViewById(R.id.ll_bottom);
		assertTrue(Older.waitFor(() -> modes.getChildCount() == 3));
		// texts flattens every text in the layout in order, so the first mode contributes both its
		// name and its estimated time.
		assertEquals("[步行, 大约13分钟, 公交, 驾车]", Older.texts(modes).toString());

		modes.getChildAt(1).findViewById(R.id.iv_nav_mode).performClick();
		final ListView plans = (ListView) map.findViewById(R.id.drawer_content);
		assertTrue(Older.waitFor(() -> Older.rows(plans) == 1));
		// After bus is chosen the first slot reads "公交", so the chosen mode is shown first.
		assertEquals("公交", Older.texts(modes.getChildAt(0)).get(0));
		Older.clickRow(plans, 0);
		Intent toPlan = shadowOf(map).getNextStartedActivity();
		assertEquals(BusRoutesActivity.class.getName(), toPlan.getComponent().getClassName());
		BusRoutesActivity plan = Robolectric.buildActivity(BusRoutesActivity.class, toPlan).setup().get();
		assertTrue(Older.texts(plan.findViewById(R.id.tv_route)).toString(), Older.shows(plan.findViewById(R.id.tv_route), "直达"));

		// Index 2 is still the car button here.
		modes.getChildAt(2).findViewById(R.id.iv_nav_mode).performClick();
		assertTrue(Older.waitFor(() -> "驾车".equals(Older.texts(modes.getChildAt(0)).get(0))));

		map.findViewById(R.id.tv_top_right).performClick();
		// No wait is needed: with no other map package installed the toast appears on the tap
		// itself.
		assertEquals("你尚未安装其他地图应用哦！", ShadowToast.getTextOfLatestToast());
		// Both packages are installed before the second tap so the choice dialog is shown.
		install("com.baidu.BaiduMap");
		install("com.autonavi.minimap");
		map.findViewById(R.id.tv_top_right).performClick();
		Dialog choice = ShadowDialog.getLatestDialog();
		assertTrue(choice instanceof ChoiceNavDialog);
		choice.findViewById(R.id.ll_gaode).performClick();
		Intent nav = shadowOf(map).getNextStartedActivity();
		assertEquals("com.autonavi.minimap", nav.getPackage());
		// The destination in the URI comes from the intent extras the map was opened with.
		assertTrue(nav.getDataString(), nav.getDataString().startsWith("androidamap://route?") && nav.getDataString().contains("&dlat=23.1291&dlon=113.2744"));
		// no location fix (stub.location unset): the route still starts at the stored position, not at 0,0
		assertTrue(nav.getDataString(), nav.getDataString().contains("&slat=23.1291&slon=113.2644"));
	}

	/**
	 * A bare PackageInfo with only a package name is enough for the shadow package manager to
	 * report the app as installed.
	 */
	private static void install(String name) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}
}
