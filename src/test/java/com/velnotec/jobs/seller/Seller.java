package com.velnotec.jobs.seller;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.velnotec.MyApplication;
import com.velnotec.testing.Backend;
import com.velnotec.testing.Ui;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.Store;

/** Test plumbing of the seller jobs: a signed-in seller, waiting for answers with the clock moving on, gestures. */
final class Seller {
	private Seller() {
	}

	/**
	 * Starts the stand-in afresh and signs a seeded member in there, then keeps the answer the way
	 * LoginActivity does: in MyApplication and in the "config" preferences (with the enterprise its
	 * findById call adds). Returns the member.
	 */
	static JsonObject signIn(String userName) {
		Backend.fresh();
		return switchTo(userName);
	}

	/** Signs another seeded member in, as signIn does, keeping what the stand-in holds. */
	static JsonObject switchTo(String userName) {
		Store store = Backend.store();
		JsonObject m = store.find("members", "userName", userName);
		String sessionId = store.login(m);
		String memberId = m.get("id").getAsString();
		MyApplication app = MyApplication.getApplication();
		app.setSessionID(sessionId);
		app.setUserName(userName);
		app.setUserType(m.get("userType").getAsString());
		app.setUserTypeFlag(m.get("userType").getAsString());
		app.setShopId(memberId);
		app.setEnterprise(m.get("enterprise").getAsString());
		SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit();
		editor.putString("token", m.get("token").getAsString());
		editor.putString("phone", m.get("phone").getAsString());
		editor.putString("verifyState", m.get("verifyState").getAsString());
		editor.putString("shopId", memberId);
		editor.putString("sessionId", sessionId);
		editor.putString("userName", userName);
		editor.putString("userType", m.get("userType").getAsString());
		editor.putString("enterprise", m.get("enterprise").getAsString());
		editor.commit();
		return m;
	}

	/**
	 * Opens MainActivity as SplashActiviay does (ShowFragment=homeFragment); for the signed-in seller it
	 * turns to the seller's tabs; then taps the footer item of the given seller tab (6-8; 0 and 5 need none).
	 */
	static com.velnotec.MainActivity openTab(int tab) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.velnotec.MainActivity.class);
		intent.putExtra("ShowFragment", "homeFragment");
		com.velnotec.MainActivity main = org.robolectric.Robolectric.buildActivity(com.velnotec.MainActivity.class, intent).setup().get();
		idle();
		int[] items = { com.velnotec.R.id.app_foot_item6, com.velnotec.R.id.app_foot_item7, com.velnotec.R.id.app_foot_item8,
				com.velnotec.R.id.app_foot_item9 };
		if (tab > 5) {
			main.findViewById(items[tab - 5]).performClick();
		}
		idle();
		return main;
	}

	/** An order the way the stand-in keeps one (as its submit makes it), put into its store. */
	static JsonObject addOrder(String buyerId, String sellerId, String status, String createTime, String productId, int quantity,
			double price) {
		com.google.gson.JsonArray lines = new com.google.gson.JsonArray();
		JsonObject line = new JsonObject();
		line.addProperty("productId", productId);
		line.addProperty("quantity", quantity);
		line.addProperty("price", price);
		line.addProperty("productName", Backend.store().find("products", "id", productId).get("title").getAsString());
		line.addProperty("image", "/product/" + productId + ".jpg");
		lines.add(line);
		JsonObject o = new JsonObject();
		o.addProperty("buyerId", buyerId);
		o.addProperty("sellerId", sellerId);
		o.addProperty("shopId", sellerId);
		o.addProperty("status", status);
		o.addProperty("paid", "1".equals(status) ? "N" : "Y");
		o.addProperty("createTime", createTime);
		o.addProperty("message", "");
		o.addProperty("addressId", "701");
		o.addProperty("postMoney", 0);
		o.add("lines", lines);
		Backend.store().insert("orders", o);
		o.addProperty("orderNo", "T" + o.get("id").getAsString());
		return o;
	}

	/** An open purchase request of a member, the way the stand-in keeps one, put into its store. */
	static JsonObject addInquiry(String memberId, String name) {
		JsonObject i = new JsonObject();
		i.addProperty("memberId", memberId);
		i.addProperty("inquiryName", name);
		i.addProperty("productCategory", "6:五金机械");
		i.addProperty("purchaseNumber", "100");
		i.addProperty("purchaseUnits", "件");
		i.addProperty("purchaseType", "1:现货");
		i.addProperty("expireDate", "2030-06-30");
		i.addProperty("state", "Y");
		i.addProperty("createTime", "2016-04-01");
		return Backend.store().insert("inquiries", i);
	}

	/** Lets the main looper run (the clock moving on) until the condition holds, at most 15 s. */
	static void waitFor(String what, Callable<Boolean> condition) {
		Ui.waitFor(what, 50, condition);
	}

	static void idle() {
		Ui.idleFor(50);
	}

	/** The activity started last from the app, or null. */
	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** A finger drawn over a view from one height to another (a pull down when toY > fromY). */
	static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
			idle();
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
		idle();
	}
}
