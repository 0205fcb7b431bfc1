package com.velnotec.jobs.member;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import com.velnotec.CscApp;
import com.velnotec.bean.UserDTO;
import com.velnotec.http.CscClientPost;
import com.velnotec.http.ResponBean;
import com.velnotec.testing.Ui;
import com.velnotec.util.PareJson;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/** Test plumbing of the older version's member jobs: starting a screen as its caller does, a signed-in member. */
final class MemberScreens {
	private MemberScreens() {
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		if (intent == null) {
			intent = new Intent(Ui.app(), screen);
		}
		intent.setClass(Ui.app(), screen);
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

	/** Waits until the list's adapter holds the given number of rows. */
	static void waitForCount(final ListView list, final int count) {
		Ui.waitFor(count + " rows", new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == count;
			}
		});
	}

	static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(Ui.app().getPackageManager()).installPackage(info);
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
