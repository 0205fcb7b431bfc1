/*
 * Runs registration from the login screen across three screens: phone and SMS code, then password,
 * then nickname, role and avatar. Each screen is built from the intent the previous one started,
 * and the test checks the extras handed along and the member row written at each stage. A second
 * test shows that an already registered phone gets a prompt to sign in instead of a code.
 */
package com.velnotec.jobs.account;

import static com.velnotec.testing.Ui.app;
import static com.velnotec.testing.Ui.started;
import static com.velnotec.testing.Ui.tap;
import static com.velnotec.testing.Ui.type;
import static com.velnotec.testing.Ui.waitFor;
import static com.velnotec.testing.Ui.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.velnotec.R;
import com.velnotec.activity.LoginActivity;
import com.velnotec.activity.Regiest1Activity;
import com.velnotec.activity.Regiest2Activity;
import com.velnotec.activity.RegistActivitySuccess;
import com.velnotec.testing.Backend;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Register with phone and SMS code, password, then nickname, role and avatar; then the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	/**
	 * No member has this phone after Backend.fresh(), so step one sends a code instead of the
	 * already-registered prompt.
	 */
	private static final String PHONE = "13912345678";

	@Test
	public void phoneCodePasswordProfileThenLogin() throws Exception {
		Backend.fresh();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app(), LoginActivity.class)).setup().get();
		tap(login, R.id.tv_top_right);
		Regiest1Activity step1 = Robolectric.buildActivity(Regiest1Activity.class, started(login, Regiest1Activity.class)).setup().get();
		// The returned code is the one the backend stored, so the following extras check proves
		// step one forwards exactly what the user typed.
		String code = AccountScreens.enterSmsCode(step1, R.id.txt_moblieNum, PHONE);
		Intent toStep2 = started(step1, Regiest2Activity.class);
		assertEquals(PHONE, toStep2.getStringExtra("phone"));
		assertEquals(code, toStep2.getStringExtra("verificationCode"));

		final Regiest2Activity step2 = Robolectric.buildActivity(Regiest2Activity.class, toStep2).setup().get();
		// an over-long password is cut to 20 in its own field
		type(step2, R.id.txt_pwdInput1, "abcdefghij0123456789XY");
		assertEquals("abcdefghij0123456789", ((EditText) step2.findViewById(R.id.txt_pwdInput1)).getText().toString());
		// The confirm field stays empty, so the cut text did not spill into it.
		assertEquals("", ((EditText) step2.findViewById(R.id.txt_pwdConfirm1)).getText().toString());
		type(step2, R.id.txt_pwdInput1, "pass1234");
		type(step2, R.id.txt_pwdConfirm1, "pass1234");
		tap(step2, R.id.btn_finish);
		// The tooltip appears in the decor view only after the registration answer, so its button
		// being present means the member row exists.
		waitFor("the success tooltip", new Callable<Boolean>() {
			public Boolean call() {
				return step2.getWindow().getDecorView().findViewById(R.id.see) != null;
			}
		});
		JsonObject member = Backend.store().find("members", "phone", PHONE);
		assertEquals("pass1234", member.get("password").getAsString());
		step2.getWindow().getDecorView().findViewById(R.id.see).performClick();
		Intent toStep3 = started(step2, RegistActivitySuccess.class);
		// Step three receives the new member's id, the row its profile submit updates.
		assertEquals(member.get("id").getAsString(), toStep3.getStringExtra("memberId"));

		final RegistActivitySuccess step3 = Robolectric.buildActivity(RegistActivitySuccess.class, toStep3).setup().get();
		type(step3, R.id.nickName, "小王");
		// Picking this role is the only choice made, and the member ends up with gender 1, as the
		// final checks assert.
		tap(step3, R.id.boss);
		// avatar: gallery, then crop (the phone has its SD card in)
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		tap(step3, R.id.head_portrait);
		// The photo chooser is a dialog, so it is fetched as the latest dialog.
		Dialog chooser = ShadowDialog.getLatestDialog();
		chooser.findViewById(R.id.select_photo).performClick();
		ShadowActivity.IntentForResult gallery = shadowOf(step3).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		// Returning a content URI from the gallery makes the screen start a crop request, which is
		// read next.
		shadowOf(step3).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
		ShadowActivity.IntentForResult crop = shadowOf(step3).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop result hands back a 150×150 filled bitmap in the data extra, and the screen
		// uploads it.
		Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(0xFF3366CC);
		shadowOf(step3).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		// Clears leftover started intents so the started check below sees the login intent, not
		// gallery or crop ones.
		shadowOf(step3).clearNextStartedActivities();
		waitFor("the avatar upload's answer", new Callable<Boolean>() {
			public Boolean call() {
				// Waits for both the stored upload and the screen's private key field, which is
				// set from the upload's answer.
				return !Backend.store().uploads.isEmpty() && ReflectionHelpers.getField(step3, "key") != null;
			}
		});
		// A fresh store holds only this upload, so its first key is the avatar's.
		final String key = Backend.store().uploads.keySet().iterator().next();
		tap(step3, R.id.submit_regist);
		started(step3, LoginActivity.class);
		assertTrue(step3.isFinishing());
		// member is the live store row, so values saved on submit appear in it without another
		// lookup.
		assertEquals("小王", member.get("userName").getAsString());
		assertEquals("1", member.get("gender").getAsString());
		assertEquals(key, member.get("imgurl").getAsString());
	}

	@Test
	public void registeredPhoneOffersLogin() throws Exception {
		Backend.fresh();
		// Opened directly without the login screen, since only step one's check for a registered
		// phone is under test.
		final Regiest1Activity step1 = Robolectric.buildActivity(Regiest1Activity.class, new Intent(app(), Regiest1Activity.class)).setup().get();
		type(step1, R.id.txt_moblieNum, "13800000001");
		tap(step1, R.id.btn_GetVerification);
		waitFor("the already-registered question", new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d != null && d.isShowing() && withText(d.getWindow().getDecorView(), "立即登录") != null;
			}
		});
		// The dialog's sign-in choice is found by its text and tapped.
		withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即登录").performClick();
		Intent toLogin = started(step1, LoginActivity.class);
		// The phone goes to the login screen as the phone extra, which prefills the name field as
		// PasswordLoginTest checks.
		assertEquals("13800000001", toLogin.getStringExtra("phone"));
		List<JsonObject> codes = Backend.store().where("smsCodes", "phone", "13800000001");
		assertTrue("no code is sent to a registered phone", codes.isEmpty());
	}
}
