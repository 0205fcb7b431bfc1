package com.velnotec.jobs.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.activity.LoginActivity;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Test plumbing of the account jobs: waiting for the stand-in's answers, typing, tapping, signing in. */
final class AccountScreens {
	private AccountScreens() {
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds (at most 10 s); fails with the message when it does not. */
	static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		assertTrue("timed out waiting for " + what, false);
	}

	/** Puts the cursor into a field and types the text, as the user does. */
	static void type(Activity activity, int fieldId, String text) {
		EditText field = (EditText) activity.findViewById(fieldId);
		field.requestFocus();
		// Robolectric's activity answers getCurrentFocus from what the test names
		shadowOf(activity).setCurrentFocus(field);
		field.setText(text);
	}

	static void tap(Activity activity, int viewId) {
		View view = activity.findViewById(viewId);
		assertTrue("tapped view is enabled", view.isEnabled());
		view.performClick();
	}

	/** The shown view under root whose text is the given one, or null. */
	static TextView withText(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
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

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The next activity the given one started (waits for it); its class must be the expected one. */
	static Intent started(final Activity from, final Class<?> expected) throws Exception {
		final Intent[] next = new Intent[1];
		waitFor(expected.getSimpleName() + " to start", new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(from).getNextStartedActivity();
				return next[0] != null;
			}
		});
		org.junit.Assert.assertEquals(expected.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	/** Signs in through the login screen as a caller opens it (no extras); returns when the screen closes. */
	static void signIn(String name, String password) throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app(), LoginActivity.class)).setup().get();
		type(login, R.id.edit_name, name);
		type(login, R.id.edt_password, password);
		tap(login, R.id.login);
		waitFor("the login screen to close", new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
	}
}
