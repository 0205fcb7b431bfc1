/*
 * Follows a seller booking a pickup from 天河区 to 雁塔区: the delivery screen, the list of logistics
 * lines and one line's company page. The 21 added lines plus the seeded 广州速运物流 line make 22
 * matches, so paging, sorting by speed, price and distance, and the company page can all be
 * checked. The location set on MyApplication is both the origin of the booking and the point
 * distances are measured from. The small helpers read the RecyclerView inside the pull-to-refresh
 * wrapper and are safe to poll while nothing is loaded.
 */
package com.velnotec.jobs.cart;

import static com.velnotec.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.LogisticsAptitudeActivity;
import com.velnotec.activity.LogisticsListActivity;
import com.velnotec.activity.OrderDeliveryActivity;
import com.velnotec.testing.Ui;
import com.velnotec.view.RecyclerViewBaseOnPullToRefresh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import backend.Api;
import backend.Store;

/** Book a pickup, the logistics lines, a line's company. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsTest {

	/** 21 more lines from 天河区 to 雁塔区: line k has heavy price 100+k, transit 10+k hours and lies (k+3)·0.01° east of the sender. */
	private static void moreLines(Store store) {
		// For k = 1 the line has heavy price 101, 11 to 21 hours of transit and lies 0.04° east,
		// which makes 专线1 the fastest and cheapest line but not the nearest.
		for (int k = 1; k <= 21; k++) {
			// The origin and destination codes match the ones the booking screen sends, so every
			// added line is part of this search.
			store.insert("logisticsLines", Api.obj("companyName", "专线" + k, "originCityCode", "440100", "destCityCode", "610100",
					"originAreaCode", "440106", "destAreaCode", "610113", "heavyPrice", String.valueOf(100 + k), "lightPrice", "50",
					"minCargoPrice", "30", "timeDifferenceMin", String.valueOf(10 + k), "timeDifferenceMax", String.valueOf(20 + k),
					"startCarTime", "08:30", "companyAdress", "广州市天河区" + k + "号", "companyPerson", "联系人" + k,
					"companyYewuPhone", "020-8000000" + k, "lng", String.valueOf(113.33 + (k + 3) * 0.01), "lat", "23.13"));
		}
	}

	/**
	 * The refreshable wrapper holds the real RecyclerView, which owns the adapter and the drawn
	 * rows.
	 */
	private static RecyclerView rows(Activity list) {
		return ((RecyclerViewBaseOnPullToRefresh) list.findViewById(R.id.recycler_view)).getRefreshableView();
	}

	/**
	 * Before the first reply there may be no adapter, so 0 is returned and waits can poll this
	 * without a null check.
	 */
	private static int count(Activity list) {
		RecyclerView.Adapter<?> a = rows(list).getAdapter();
		return a == null ? 0 : a.getItemCount();
	}

	/**
	 * Reads only the first drawn child, so callers first wait for getChildCount() to be above
	 * zero.
	 */
	private static String firstCompany(Activity list) {
		return ((TextView) rows(list).getChildAt(0).findViewById(R.id.tv_company_name)).getText().toString();
	}

	/** Scrolls to the last row and pulls the list up past its end. */
	private static void pullUp(Activity list) {
		// Loading more is only expected once the list is scrolled to its last row.
		final RecyclerView rv = rows(list);
		rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
		// Idling lets the scroll and layout finish, so the wrapper's size and position are current
		// before the gesture.
		Ui.idle();
		View pull = list.findViewById(R.id.recycler_view);
		long t = SystemClock.uptimeMillis();
		float x = pull.getWidth() / 2f;
		float y = pull.getHeight() - 10f;
		// The gesture goes down 10 px above the bottom edge, moves up first 60 px and then 600 px,
		// and lifts at the far point, 20 ms between events.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - 60, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x, y - 600, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y - 600, 0));
	}

	@Test
	public void pickupListsLinesBySpeedPriceOrDistanceAndOpensALine() {
		// The seller signs in and gets the same Store the backend reads, so rows inserted next are
		// served to the screens.
		Store store = CartJobs.signIn("seller01");
		moreLines(store);
		// The setters give the booking its origin, 广州市 天河区, and the point at 23.13, 113.33 that
		// the nearest-first sort measures from.
		MyApplication app = MyApplication.getApplication();
		app.setProvince("广东省");
		app.setCity("广州市");
		app.setDistrict("天河区");
		app.setLatitude(23.13);
		app.setLongitude(113.33);
		// as the seller's order row opens it, with the buyer's address
		Intent booking = new Intent(RuntimeEnvironment.getApplication(), OrderDeliveryActivity.class).putExtra("mobile", "13800000001")
				.putExtra("receiverName", "张三").putExtra("address", "陕西省 西安市 雁塔区 科技路1号").putExtra("addressId", "陕西省 西安市 雁塔区");
		// The extras mimic the seller's order row, so the receiver's name and address come from
		// the intent.
		OrderDeliveryActivity delivery = Robolectric.buildActivity(OrderDeliveryActivity.class, booking).setup().get();
		assertEquals("张三", ((TextView) delivery.findViewById(R.id.tv_recipients)).getText().toString());
		assertEquals(4, CartJobs.pickArea(delivery.findViewById(R.id.ll_delivery_address), -1, 0, 0)); // each province once; keeps 天河区
		delivery.findViewById(R.id.next_step).performClick();
		// The list gets origin codes 440100/440106 from the app's 广州市 天河区 and destination codes
		// 610100/610113 from the address 陕西省 西安市 雁塔区.
		Intent listIntent = Ui.started(delivery, LogisticsListActivity.class);
		assertEquals("440100", listIntent.getStringExtra("cityID"));
		assertEquals("440106", listIntent.getStringExtra("countyID"));
		assertEquals("610100", listIntent.getStringExtra("cityID1"));
		assertEquals("610113", listIntent.getStringExtra("countyID1"));

		final LogisticsListActivity list = Robolectric.buildActivity(LogisticsListActivity.class, listIntent).setup().get();
		// A page holds 20 of the 22 lines.
		Ui.waitFor("first page, fastest first", () -> count(list) == 20 && rows(list).getChildCount() > 0);
		assertEquals("专线1", firstCompany(list)); // 11 hours
		pullUp(list);
		// Pulling up loads the second page, adding the last 2 lines.
		Ui.waitFor("second page", () -> count(list) == 22);

		list.findViewById(R.id.rl_effectiveness).performClick(); // slowest first
		list.findViewById(R.id.rl_price).performClick(); // cheapest first; the answer to the first sort is dropped
		// 专线1 costs 101 against 600 for 广州速运物流, so it leads the price sort.
		Ui.waitFor("cheapest first", () -> count(list) > 0 && rows(list).getChildCount() > 0 && "专线1".equals(firstCompany(list)));
		// About half a second of real sleeping and idling gives any late reply to the
		// slowest-first request time to arrive before the count is read.
		sleepAndIdle();
		// Exactly 20 rows shows the price sort restarted at the first page and no late answer was
		// added to it.
		assertEquals(20, count(list));
		list.findViewById(R.id.rl_closest).performClick();
		// 广州速运物流 lies 0.03° east of the sender while 专线1, the nearest added line, lies 0.04° east,
		// so it leads the distance sort.
		Ui.waitFor("nearest first", () -> count(list) == 20 && rows(list).getChildCount() > 0 && "广州速运物流".equals(firstCompany(list)));

		rows(list).getChildAt(0).performClick();
		Intent lineIntent = Ui.started(list, LogisticsAptitudeActivity.class);
		// At latitude 23.13 a 0.03° gap in longitude is about 3 km, which the row passes on as a
		// two-decimal figure in 千米.
		assertEquals("3.06千米", lineIntent.getStringExtra("distance"));
		final LogisticsAptitudeActivity line = Robolectric.buildActivity(LogisticsAptitudeActivity.class, lineIntent).setup().get();
		Ui.waitFor("the company", () -> "广州速运物流".equals(text(line, R.id.ll_logistics_name)));
		// Heavy and light prices shown here are those of the 广州速运物流 record.
		assertEquals("600", text(line, R.id.tv_logistics_weight_price));
		assertEquals("150", text(line, R.id.tv_logistics_light_price));
		// a tap on the map offers the installed map app, which opens at the company
		PackageInfo gaode = new PackageInfo();
		// With only the Gaode package installed, the chooser offers Gaode and hides the Baidu
		// choice checked below.
		gaode.packageName = "com.autonavi.minimap";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gaode);
		View map = line.findViewById(R.id.map_logistics);
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, map.getWidth() / 2f, map.getHeight() / 2f, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f, 0));
		// The clock is moved 600 ms on and the looper idled before the popup is read, since the
		// test expects it to appear only after the tap.
		ShadowSystemClock.advanceBy(Duration.ofMillis(600));
		Ui.idle();
		View choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(View.GONE, choices.findViewById(R.id.tv_logistics_popu_bd).getVisibility());
		choices.findViewById(R.id.tv_logistics_popu_gd).performClick();
		Intent gaodeMap = Ui.next(line);
		assertEquals("com.autonavi.minimap", gaodeMap.getPackage());
		// The map link carries the company's coordinates, 23.13 north and 113.36 east.
		assertTrue(gaodeMap.getDataString(), gaodeMap.getDataString().contains("&lat=23.13&lon=113.36"));

		line.findViewById(R.id.tv_logistics_call).performClick();
		// The call only starts after the 呼叫 choice in the confirm dialog.
		Ui.tapInDialog("呼叫");
		Intent call = Ui.next(line);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:020-80000001", call.getDataString());
		line.findViewById(R.id.iv_logistics_close).performClick();
		// Closing the page finishes it with result code 1.
		assertEquals(1, shadowOf(line).getResultCode());
		assertTrue(line.isFinishing());
	}

	/**
	 * Unlike Ui.idle alone, the ten 50 ms real sleeps let background threads post their results;
	 * an interrupt is turned into an unchecked failure.
	 */
	private static void sleepAndIdle() {
		for (int i = 0; i < 10; i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			Ui.idle();
		}
	}
}
