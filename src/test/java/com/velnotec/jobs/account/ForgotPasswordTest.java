/*
 * Walks the forgotten-password path from the login screen: an SMS code step, a new-password step,
 * then a sign-in with the new password. Each screen is built from the intent the previous one
 * started, so a step that launches the wrong screen or drops its extras breaks the chain.
 */
package com.velnotec.jobs.account;

import static com.velnotec.testing.Ui.app;
import static com.velnotec.testing.Ui.started;
import static com.velnotec.testing.Ui.tap;
import static com.velnotec.testing.Ui.type;
import static com.velnotec.testing.Ui.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.LoginActivity;
import com.velnotec.activity.PasswordActivity;
import com.velnotec.activity.PasswordActivity2;
import com.velnotec.testing.Backend;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Forgotten password: SMS code, new password, then the new password signs in. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
	/**
	 * This phone belongs to an existing member after Backend.fresh(), as RegisterTest's
	 * registeredPhoneOffersLogin also relies on, so the reset has an account to change.
	 */
	private static final String PHONE = "13800000001";

	@Test
	public void codeThenNewPasswordThenSignIn() throws Exception {
		Backend.fresh();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app(), LoginActivity.class)).setup().get();
		tap(login, R.id.tv_forget_pwd);
		Intent toStep1 = started(login, PasswordActivity.class);

		PasswordActivity step1 = Robolectric.buildActivity(PasswordActivity.class, toStep1).setup().get();
		AccountScreens.enterSmsCode(step1, R.id.txt_moblieNum1, PHONE);
		Intent toStep2 = started(step1, PasswordActivity2.class);

		final PasswordActivity2 step2 = Robolectric.buildActivity(PasswordActivity2.class, toStep2).setup().get();
		type(step2, R.id.txt_pwdInput, "newpass88");
		type(step2, R.id.txt_pwdConfirm, "newpass88");
		tap(step2, R.id.btn_finish);
		// The success tooltip is looked up in the decor view, not the layout, and stays absent
		// until the reset answer arrives, hence the wait.
		waitFor("the reset tooltip", new Callable<Boolean>() {
			public Boolean call() {
				View congrats = step2.getWindow().getDecorView().findViewById(R.id.congrats);
				return congrats != null && "恭喜你重置成功".equals(((TextView) congrats).getText().toString());
			}
		});
		// The tooltip's button should lead back to the login screen, which the next line expects
		// as the started intent.
		step2.getWindow().getDecorView().findViewById(R.id.see).performClick();
		started(step2, LoginActivity.class);

		// Signing in with the new password and then finding that member's session id in the
		// application proves the backend really changed the password.
		AccountScreens.signIn(PHONE, "newpass88");
		JsonObject member = Backend.store().find("members", "phone", PHONE);
		assertEquals(member.get("sessionId").getAsString(), MyApplication.getApplication().getSessionID());
	}
}
