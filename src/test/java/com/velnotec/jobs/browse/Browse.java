package com.velnotec.jobs.browse;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.velnotec.MyApplication;
import com.velnotec.testing.Backend;
import com.velnotec.testing.Ui;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

/** Test plumbing of the browse jobs: waiting for the stand-in, reading and tapping what a screen shows. */
final class Browse {
	private Browse() {
	}

	/** Runs the main looper until the stand-in has served more than the given number of requests, then a little longer. */
	static void waitForRequests(final int served) throws Exception {
		Ui.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Backend.start().log.size() > served;
			}
		});
		for (int i = 0; i < 10; i++) {
			Thread.sleep(50);
			Ui.idle();
		}
	}

	/** Waits until the list shows at least the given number of data rows (header rows not counted). */
	static boolean waitForRows(final AdapterView<?> list, final int rows) throws Exception {
		return Ui.waitFor(new Callable<Boolean>() {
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
		return Ui.texts(adapter.getView(position, null, (ViewGroup) list));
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
