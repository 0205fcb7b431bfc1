package com.velnotec.jobs.browse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnotec.MyApplication;
import com.velnotec.testing.Backend;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowDialog;

/** Test plumbing of the browse jobs: waiting for the stand-in, reading and tapping what a screen shows. */
final class Browse {
	private Browse() {
	}

	/** Runs the main looper until the condition holds (at most 10 s); returns whether it held. */
	static boolean waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	/** Runs the main looper until the stand-in has served more than the given number of requests, then a little longer. */
	static void waitForRequests(final int served) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Backend.start().log.size() > served;
			}
		});
		for (int i = 0; i < 10; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Waits until the list shows at least the given number of data rows (header rows not counted). */
	static boolean waitForRows(final AdapterView<?> list, final int rows) throws Exception {
		return waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return dataRows(list) >= rows;
			}
		});
	}

	static int dataRows(AdapterView<?> list) {
		if (list.getAdapter() == null) {
			return 0;
		}
		int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() + ((ListView) list).getFooterViewsCount() : 0;
		return list.getAdapter().getCount() - headers;
	}

	/** The texts a list row shows (position counts header rows, as the app's listeners do). */
	static List<String> row(AdapterView<?> list, int position) {
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		return texts(adapter.getView(position, null, (ViewGroup) list));
	}

	/** Taps a list row (position counts header rows). */
	static void tapRow(AdapterView<?> list, int position) {
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		list.performItemClick(adapter.getView(position, null, (ViewGroup) list), position, adapter.getItemId(position));
	}

	/** Scrolls a list to its last row, as a finger does, so that its "load more" runs. */
	static void scrollToEnd(ListView list) throws Exception {
		Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
		f.setAccessible(true);
		AbsListView.OnScrollListener l = (AbsListView.OnScrollListener) f.get(list);
		int total = list.getAdapter().getCount();
		l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		l.onScroll(list, Math.max(0, total - 5), Math.min(5, total), total);
		l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** The non-empty texts of the shown TextViews under a view, in layout order. */
	static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			String text = ((TextView) view).getText().toString().trim();
			if (text.length() > 0) {
				out.add(text);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** The first shown view under root whose text is the given one. */
	static TextView withText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = withText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the button of the latest dialog that shows the given text. */
	static void tapInDialog(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		withText(dialog.getWindow().getDecorView(), text).performClick();
	}

	/** The activity started last by the given one, or null. */
	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Signs a seeded member in as the login screen leaves it: session in MyApplication and the "config" prefs. */
	static String signIn(String memberId) {
		JsonObject member = Backend.store().find("members", "id", memberId);
		String sessionId = Backend.store().login(member);
		MyApplication app = MyApplication.getApplication();
		app.setSessionID(sessionId);
		app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("sessionId", sessionId).commit();
		return sessionId;
	}
}
