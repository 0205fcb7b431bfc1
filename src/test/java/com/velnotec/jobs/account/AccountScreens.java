package com.velnotec.jobs.account;

import android.app.Activity;
import android.content.Intent;

import com.velnotec.R;
import com.velnotec.activity.LoginActivity;
import com.velnotec.testing.Backend;
import com.velnotec.testing.Ui;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/** Test plumbing of the account jobs: signing in through the login screen, an SMS code step. */
final class AccountScreens {
	private AccountScreens() {
	}

	/** Signs in through the login screen as a caller opens it (no extras); returns when the screen closes. */
	static void signIn(String name, String password) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(Ui.app(), LoginActivity.class)).setup().get();
		Ui.type(login, R.id.edit_name, name);
		Ui.type(login, R.id.edt_password, password);
		Ui.tap(login, R.id.login);
		Ui.waitForFinish(login);
	}

	/**
	 * On a code step (register, forgotten password): types the phone, asks for the code, waits until the
	 * stand-in has sent it, types it as the user reads it, and goes on; returns the code.
	 */
	static String enterSmsCode(Activity step, int phoneField, final String phone) {
		Ui.type(step, phoneField, phone);
		Ui.tap(step, R.id.btn_GetVerification);
		Ui.waitFor("the code to be sent", new Callable<Boolean>() {
			public Boolean call() {
				return !Backend.store().where("smsCodes", "phone", phone).isEmpty() && Ui.toast() != null
						&& Ui.toast().contains(phone);
			}
		});
		String code = Backend.store().where("smsCodes", "phone", phone).get(0).get("code").getAsString();
		Ui.type(step, R.id.importVerification, code);
		Ui.tap(step, R.id.next_step);
		return code;
	}
}
