/*
 * Covers the password sign-in screen in three tests. The first tries a wrong password, then the
 * right one, and checks what is saved afterwards. The second uses a password with URL-special
 * characters, and the third checks how the name field is prefilled and when the login button
 * enables. Success is observed as the screen finishing, after which the config preferences and the
 * application fields must hold the member's session.
 */
package com.velnotec.jobs.account;

import static com.velnotec.testing.Ui.app;
import static com.velnotec.testing.Ui.tap;
import static com.velnotec.testing.Ui.type;
import static com.velnotec.testing.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.LoginActivity;
import com.velnotec.testing.Backend;
import com.velnotec.testing.Ui;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sign in with account and password (member/sessionLogin, then personCenter/findById). */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

	@Test
	public void wrongPasswordShowsTheServersMessageThenTheRightOneSignsIn() throws Exception {
		Backend.fresh();
		// The same screen instance is reused for the retry, so it has to stay open after the
		// failure, as checked below.
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app(), LoginActivity.class)).setup().get();
		type(login, R.id.edit_name, "seller01");
		type(login, R.id.edt_password, "654321");
		tap(login, R.id.login);
		// The toast is expected to carry the server's wrong-password message text unchanged.
		waitFor("the server's message", new Callable<Boolean>() {
			public Boolean call() {
				return "用户名或密码错误".equals(Ui.toast());
			}
		});
		assertFalse(login.isFinishing());

		type(login, R.id.edt_password, "123456");
		tap(login, R.id.login);
		// The screen should close once findById has answered, so preferences and application
		// fields are only read after this wait.
		waitFor("the screen to close after findById", new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		JsonObject member = Backend.store().find("members", "userName", "seller01");
		// config is the preferences file holding session, token, role and company, and each value
		// must match what the backend issued for seller01.
		SharedPreferences config = app().getSharedPreferences("config", Context.MODE_PRIVATE);
		assertEquals(member.get("sessionId").getAsString(), config.getString("sessionId", null));
		assertEquals(member.get("token").getAsString(), config.getString("token", null));
		assertEquals("seller", config.getString("userType", null));
		assertEquals("广州五金工具有限公司", config.getString("enterprise", null));
		assertEquals(member.get("sessionId").getAsString(), MyApplication.getApplication().getSessionID());
		assertEquals("广州五金工具有限公司", MyApplication.getApplication().getEnterprise());
	}

	@Test
	public void passwordWithUrlSignsSignsInAndTheSessionIdStaysOutOfTheLog() throws Exception {
		Backend.fresh();
		JsonObject member = Backend.store().find("members", "userName", "seller01");
		// The password is changed directly in the live store row. An unencoded & would split a
		// form body and an unencoded + would become a space, so a successful sign-in shows the
		// password was encoded.
		member.addProperty("password", "12&34+56");
		AccountScreens.signIn("seller01", "12&34+56");
		// Checks that the new session id does not appear in the logged output.
		Ui.assertSessionIdNotLogged(member.get("sessionId").getAsString());
	}

	@Test
	public void nameFieldAndLoginButtonRules() throws Exception {
		Backend.fresh();
		// One sign-in beforehand gives the login screen a last-used account to offer.
		AccountScreens.signIn("buyer01", "123456");
		// opened again without extras it offers the account used last; with "phone" (from register) that phone
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class, new Intent(app(), LoginActivity.class)).setup().get();
		assertEquals("buyer01", ((EditText) again.findViewById(R.id.edit_name)).getText().toString());
		LoginActivity fromRegister = Robolectric.buildActivity(LoginActivity.class,
				new Intent(app(), LoginActivity.class).putExtra("phone", "13800000001")).setup().get();
		assertEquals("13800000001", ((EditText) fromRegister.findViewById(R.id.edit_name)).getText().toString());

		// Login stays off until the password has 6 characters, whichever field is typed last
		type(again, R.id.edt_password, "1");
		type(again, R.id.edit_name, "buyer01");
		assertFalse(again.findViewById(R.id.login).isEnabled());
		type(again, R.id.edt_password, "123456");
		// Six characters reach the threshold, so 123456 turns the button on.
		assertEquals(true, again.findViewById(R.id.login).isEnabled());
	}
}
