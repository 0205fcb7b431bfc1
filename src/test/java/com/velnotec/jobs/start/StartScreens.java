package com.velnotec.jobs.start;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import backend.Store;

import com.google.gson.JsonObject;
import com.velnotec.testing.Backend;
import com.velnotec.testing.Ui;

import org.robolectric.RuntimeEnvironment;

/** Test plumbing of the start jobs: waiting for the stand-in's answers and reading what a screen shows. */
final class StartScreens {
	private StartScreens() {
	}

	/** Runs the main looper until the stand-in has had no new request for a while (at most 10 s). */
	static void settle() throws Exception {
		int seen = -1;
		int quiet = 0;
		for (int i = 0; i < 200 && quiet < 8; i++) {
			Ui.idle();
			int now = Backend.start().log.size();
			quiet = now == seen ? quiet + 1 : 0;
			seen = now;
			Thread.sleep(50);
		}
		Ui.idle();
	}

	/** The first shown view of the given type under a view, or null. */
	static <T extends View> T find(View view, Class<T> type) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = find(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Signs a member in at the stand-in and stores the answer in the "config" preferences as LoginActivity
	 * does; returns the member's row.
	 */
	static JsonObject storeLogin(String userName) {
		Store store = Backend.store();
		JsonObject m = store.find("members", "userName", userName);
		store.login(m);
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putString("token", m.get("token").getAsString())
				.putString("sessionId", m.get("sessionId").getAsString())
				.putString("userName", userName)
				.putString("userType", m.get("userType").getAsString())
				.putString("verifyState", m.get("verifyState").getAsString())
				.putString("shopId", m.get("id").getAsString())
				.putString("phone", m.get("phone").getAsString()).commit();
		return m;
	}
}
