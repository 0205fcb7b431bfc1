package com.velnotec.jobs.older;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import backend.Api;
import backend.Store;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velnotec.CscApp;
import com.velnotec.bean.UserDTO;
import com.velnotec.testing.Backend;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Test plumbing of the older version's screens: waiting for the stand-in, reading what a screen shows, signing in. */
final class Older {
	private Older() {
	}

	/** Runs the main looper, its clock moving on 50 ms a step, until the condition holds (at most 10 s); returns whether it held. */
	static boolean waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.call()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	/** Lets the main looper and the stand-in run for the given number of 50 ms steps. */
	static void idle(int steps) throws Exception {
		for (int i = 0; i < steps; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** The non-empty texts of the shown TextViews under a view, in layout order. */
	static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	/** Whether a shown TextView under the view holds the text. */
	static boolean shows(View view, String text) {
		for (String t : texts(view)) {
			if (t.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/** The data adapter of a list (without its header and footer rows), or null. */
	static Adapter data(AdapterView<?> list) {
		Adapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** The number of data rows a list shows (0 while it has no adapter). */
	static int rows(AdapterView<?> list) {
		Adapter a = data(list);
		return a == null ? 0 : a.getCount();
	}

	/** The texts of every data row of a list, as its adapter draws them. */
	static List<String> rowTexts(AdapterView<?> list) {
		List<String> out = new ArrayList<String>();
		Adapter a = data(list);
		for (int i = 0; a != null && i < a.getCount(); i++) {
			out.addAll(texts(a.getView(i, null, list)));
		}
		return out;
	}

	/** Clicks the data row at index (header rows counted in). */
	static void clickRow(android.widget.ListView list, int index) {
		int position = list.getHeaderViewsCount() + index;
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** Signs a seeded member in as the older screens keep it (CscApp.userDTO); returns the member's row. */
	static JsonObject signIn(String userName) {
		JsonObject m = Backend.store().find("members", "userName", userName);
		UserDTO user = new UserDTO();
		user.setMemberId(m.get("id").getAsString());
		user.setUserName(userName);
		user.setPhone(m.get("phone").getAsString());
		user.setEmail(m.get("email").getAsString());
		user.setLogin(true);
		CscApp.userDTO = user;
		return m;
	}

	/**
	 * Puts an order of a coupon into the stand-in's store, as the payment service leaves it: paid with the
	 * given consumption codes (status "N", unused), or unpaid without codes when none are given.
	 */
	static JsonObject couponOrder(String buyerId, String couponId, int count, String... codes) {
		Store store = Backend.store();
		JsonObject coupon = store.find("coupons", "id", couponId);
		JsonArray lines = new JsonArray();
		lines.add(Api.obj("productId", couponId, "productName", Api.s(coupon, "title"), "image", "", "quantity", count,
				"price", Api.d(coupon, "sellprice")));
		JsonObject order = store.insert("orders", Api.obj("orderNo", "T" + store.newId(), "buyerId", buyerId,
				"sellerId", Api.s(coupon, "shopId"), "shopId", Api.s(coupon, "shopId"), "status", codes.length > 0 ? "2" : "1",
				"paid", codes.length > 0 ? "Y" : "N", "createTime", "2016-03-01 10:00:00", "message", "", "postMoney", 0, "addressId", ""));
		order.add("lines", lines);
		if (codes.length > 0) {
			JsonArray rows = new JsonArray();
			for (String code : codes) {
				rows.add(Api.obj("code", code, "status", "N", "imgKey", "", "limitEndTime", "2030-12-31 00:00:00"));
			}
			order.add("codes", rows);
		}
		return order;
	}

	/** Nobody signed in. */
	static void signOut() {
		CscApp.userDTO = new UserDTO();
	}
}
