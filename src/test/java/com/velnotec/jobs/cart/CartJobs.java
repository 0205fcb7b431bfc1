package com.velnotec.jobs.cart;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velnotec.MyApplication;
import com.velnotec.view.PickerView.CityPicker.lib.WheelView;
import com.velnotec.testing.Backend;

import org.robolectric.RuntimeEnvironment;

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
}
