package com.velnotec.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Test plumbing the job tests share: running the main looper until something shows, tapping, typing, reading a screen. */
public final class Ui {
	private Ui() {
	}

	public static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs what the main looper has due now. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Moves the main looper's clock on by the given time, running what falls due. */
	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Runs the main looper (moving its clock on by tickMillis each turn; 0 leaves the clock) until the
	 * condition holds, at most 15 s; returns whether it held. A condition that throws has not held yet.
	 */
	private static boolean holds(long tickMillis, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			if (tickMillis > 0) {
				idleFor(tickMillis);
			} else {
				idle();
			}
			try {
				if (Boolean.TRUE.equals(condition.call())) {
					return true;
				}
			} catch (Exception e) {
				// not there yet
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Runs the main looper until the condition holds (at most 15 s); returns whether it held. */
	public static boolean waitFor(Callable<Boolean> condition) {
		return holds(0, condition);
	}

	/** Runs the main looper until the condition holds (at most 15 s); fails naming what did not come. */
	public static void waitFor(String what, Callable<Boolean> condition) {
		waitFor(what, 0, condition);
	}

	/** As waitFor(what, condition), moving the looper's clock on by tickMillis each turn. */
	public static void waitFor(String what, long tickMillis, Callable<Boolean> condition) {
		if (!holds(tickMillis, condition)) {
			List<String> log = Backend.start().log;
			assertTrue("timed out waiting for " + what + " (last toast: " + toast() + "; last requests: "
					+ log.subList(Math.max(0, log.size() - 5), log.size()) + ")", false);
		}
	}

	public static void waitForToast(final String text) {
		waitFor("the toast " + text, new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(toast());
			}
		});
	}

	public static void waitForFinish(final Activity activity) {
		waitFor(activity.getClass().getSimpleName() + " to close", new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
	}

	/** Puts the cursor into a field and types the text, as the user does. */
	public static void type(Activity activity, int fieldId, String text) {
		EditText field = (EditText) activity.findViewById(fieldId);
		field.requestFocus();
		// Robolectric's activity answers getCurrentFocus from what the test names
		shadowOf(activity).setCurrentFocus(field);
		field.setText(text);
	}

	public static void tap(Activity activity, int viewId) {
		View view = activity.findViewById(viewId);
		assertTrue("tapped view is shown and enabled", view.isShown() && view.isEnabled());
		view.performClick();
	}

	/** The text the TextView with the given id shows. */
	public static String text(Activity activity, int viewId) {
		return ((TextView) activity.findViewById(viewId)).getText().toString();
	}

	public static String text(View root, int viewId) {
		return ((TextView) root.findViewById(viewId)).getText().toString();
	}

	/** The non-empty texts of the shown TextViews under a view, in layout order. */
	public static List<String> texts(View view) {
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

	/** The first shown view under root whose text (trimmed) is the given one, or null. */
	public static TextView withText(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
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

	public static boolean shows(View root, String text) {
		return withText(root, text) != null;
	}

	/** Taps the screen's first shown 返回 (its title bar's); the screen must close. */
	public static void back(Activity activity) {
		TextView back = withText(activity.getWindow().getDecorView(), "返回");
		assertNotNull("no 返回 on " + activity.getClass().getSimpleName(), back);
		back.performClick();
		assertTrue(activity.getClass().getSimpleName() + " closes", activity.isFinishing());
	}

	/** Taps the button with the given text in the dialog shown last. */
	public static void tapInDialog(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog shown", dialog);
		TextView button = withText(dialog.getWindow().getDecorView(), text);
		assertNotNull("no button " + text, button);
		button.performClick();
		idle();
	}

	/** No line logged so far holds the session id, alone or as a query parameter. */
	public static void assertSessionIdNotLogged(String sessionId) {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.msg, sessionId.equals(item.msg) || item.msg.contains("sessionId=" + sessionId));
		}
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The activity started last by the given one, or null. */
	public static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The next activity the given one started (waits for it); its class must be the expected one. */
	public static Intent started(final Activity from, Class<?> expected) {
		final Intent[] next = new Intent[1];
		waitFor(expected.getSimpleName() + " to start", new Callable<Boolean>() {
			public Boolean call() {
				next[0] = next(from);
				return next[0] != null;
			}
		});
		assertEquals(expected.getName(), next[0].getComponent().getClassName());
		return next[0];
	}
}
