package com.velnotec.jobs.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velnotec.CscApp;
import com.velnotec.bean.UserDTO;
import com.velnotec.http.CscClientPost;
import com.velnotec.http.ResponBean;
import com.velnotec.util.PareJson;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Test plumbing of the older version's member jobs: waiting for answers, typing, tapping, a signed-in member. */
final class MemberScreens {
	private MemberScreens() {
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
		java.util.List<String> log = com.velnotec.testing.Backend.start().log;
		assertTrue("timed out waiting for " + what + " (last toast: " + ShadowToast.getTextOfLatestToast() + "; last requests: "
				+ log.subList(Math.max(0, log.size() - 5), log.size()) + ")", false);
	}

	static void waitForToast(final String text) throws Exception {
		waitFor("the toast " + text, new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	static void waitForFinish(final Activity activity) throws Exception {
		waitFor(activity.getClass().getSimpleName() + " to close", new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		if (intent == null) {
			intent = new Intent(app(), screen);
		}
		intent.setClass(app(), screen);
		return Robolectric.buildActivity(screen, parcelled(intent)).setup().get();
	}

	/** A copy of the intent through a parcel, as a device hands it from one screen to the next (no shared extras). */
	static Intent parcelled(Intent intent) {
		android.os.Parcel parcel = android.os.Parcel.obtain();
		try {
			intent.writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			return Intent.CREATOR.createFromParcel(parcel);
		} finally {
			parcel.recycle();
		}
	}

	static void type(Activity activity, int fieldId, String text) {
		EditText field = (EditText) activity.findViewById(fieldId);
		field.requestFocus();
		field.setText(text);
	}

	static void tap(Activity activity, int viewId) {
		View view = activity.findViewById(viewId);
		assertTrue("tapped view is shown and enabled", view.isShown() && view.isEnabled());
		view.performClick();
	}

	static String text(Activity activity, int viewId) {
		return ((TextView) activity.findViewById(viewId)).getText().toString();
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

	/** The next activity the given one started (waits for it); its class must be the expected one. */
	static Intent started(final Activity from, Class<?> expected) throws Exception {
		final Intent[] next = new Intent[1];
		waitFor(expected.getSimpleName() + " to start", new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(from).getNextStartedActivity();
				return next[0] != null;
			}
		});
		assertEquals(expected.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	static void installed(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(app().getPackageManager()).installPackage(info);
	}

	/** Signs a member in as member.LoginActivity does (ClientPost.cscUserLoginNew, PareJson.pjUserDTO); returns CscApp.userDTO. */
	static UserDTO signedIn(String name, String password) {
		ResponBean answer = CscClientPost.cscUserLoginNew(name, password, null);
		assertTrue(answer.getMsg(), answer.isTrue());
		CscApp.userDTO = PareJson.pjUserDTO(answer.getData());
		CscApp.userDTO.setLogin(true);
		return CscApp.userDTO;
	}

	/** A small real image file, as a camera or the gallery leaves one. */
	static java.io.File photo(java.io.File file) throws java.io.IOException {
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
		javax.imageio.ImageIO.write(image, "jpg", file);
		return file;
	}
}
