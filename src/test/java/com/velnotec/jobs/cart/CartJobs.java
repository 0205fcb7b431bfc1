package com.velnotec.jobs.cart;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velnotec.MyApplication;
import com.velnotec.view.PickerView.CityPicker.lib.WheelView;
import com.velnotec.testing.Backend;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Api;
import backend.Store;

/** Plumbing of the cart, order, address, payment and logistics job tests. */
final class CartJobs {
	private CartJobs() {
	}

	/** A fresh store; the member signs in as the login screen leaves it (config prefs and the application). */
	static Store signIn(String userName) {
		Store store = Backend.fresh().store;
		JsonObject member = store.find("members", "userName", userName);
		String sessionId = store.login(member);
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("sessionId", sessionId)
				.putString("userName", userName).putString("userType", Api.s(member, "userType")).commit();
		MyApplication.getApplication().setSessionID(sessionId);
		MyApplication.getApplication().setUserName(userName);
		return store;
	}

	/** Nobody is signed in. */
	static void signOut() {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear().commit();
		MyApplication.getApplication().setSessionID("");
	}

	/** An order of buyer01 with seller 102 in the given status; returns its id. */
	static String order(Store store, String status, JsonObject logistics) {
		JsonArray lines = new JsonArray();
		lines.add(Api.obj("productId", "302", "productName", "活动扳手 10寸", "image", "/product/302.jpg", "quantity", 4, "price", 25.0));
		JsonObject o = store.insert("orders", Api.obj("buyerId", "101", "sellerId", "102", "shopId", "102", "status", status,
				"paid", "1".equals(status) ? "N" : "Y", "addressId", "701", "createTime", "2016-03-09 10:00:00", "message", "", "postMoney", 0));
		o.add("lines", lines);
		o.addProperty("orderNo", "T20160309" + Api.s(o, "id"));
		if (logistics != null) {
			o.add("logistics", logistics);
		}
		return Api.s(o, "id");
	}

	/** Runs the main looper until the condition holds (at most 15 s). */
	static void waitFor(String what, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
				Thread.sleep(50);
			}
		} catch (Exception e) {
			throw new AssertionError(what, e);
		}
		System.out.println("SERVED: " + Backend.start().log);
		fail("timed out waiting for: " + what);
	}

	static void idle() {
		ShadowLooper.idleMainLooper();
	}

	/** The shown views under root whose text is the given text. */
	static List<TextView> texts(View root, String text) {
		List<TextView> out = new ArrayList<TextView>();
		collect(root, text, out);
		return out;
	}

	private static void collect(View v, String text, List<TextView> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			out.add((TextView) v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), text, out);
			}
		}
	}

	/** Whether a shown text view under root has text containing the given text. */
	static boolean contains(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (contains(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	static boolean shows(View root, String text) {
		return !texts(root, text).isEmpty();
	}

	/**
	 * Opens an area picker with its trigger, turns its three wheels, confirms, and returns how many
	 * entries its first wheel offered.
	 */
	static int pickArea(View trigger, int province, int city, int district) {
		trigger.performClick();
		android.widget.PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ViewGroup root = (ViewGroup) picker.getContentView();
		ViewGroup wheels = (ViewGroup) root.getChildAt(1);
		WheelView first = (WheelView) wheels.getChildAt(0);
		if (province >= 0) {
			first.setCurrentItem(province);
			((WheelView) wheels.getChildAt(1)).setCurrentItem(city);
			((WheelView) wheels.getChildAt(2)).setCurrentItem(district);
		}
		((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
		return first.getAdapter().getItemsCount();
	}

	/** The next activity started from the given one, or null. */
	static Intent started(android.app.Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}
}
