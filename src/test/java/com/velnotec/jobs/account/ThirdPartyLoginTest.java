/*
 * Checks WeChat sign-in on the login screen. With the WeChat package installed, a first attempt
 * without an account is cancelled, then two sign-ins with the same account id must create one
 * member and reuse it. The stub.sharesdk.account property selects the account the authorisation
 * returns, and without it the attempt ends with the cancel message. The @After method clears the
 * property after each test.
 */
package com.velnotec.jobs.account;

import static com.velnotec.testing.Ui.app;
import static com.velnotec.testing.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.google.gson.JsonObject;
import com.velnotec.R;
import com.velnotec.activity.LoginActivity;
import com.velnotec.testing.Backend;
import com.velnotec.testing.Ui;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sign in through WeChat (ShareSDK), then member/sessionThirdLogin creates or finds the member, then findById. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

	@After
	public void noAccount() {
		System.clearProperty("stub.sharesdk.account");
	}

	@Test
	public void wechatSignInCreatesTheMemberOnceAndLogsIn() throws Exception {
		Backend.fresh();
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// Installed through the package manager shadow so the screen finds WeChat present.
		shadowOf(app().getPackageManager()).installPackage(wechat);
		// Counted after Backend.fresh() so the final check measures only the members this test
		// adds.
		final int membersBefore = Backend.store().table("members").size();

		// the user backs out of WeChat's authorisation
		LoginActivity cancelled = Robolectric.buildActivity(LoginActivity.class, new Intent(app(), LoginActivity.class)).setup().get();
		cancelled.findViewById(R.id.iv_wechat).performClick();
		waitFor("the cancel message", new Callable<Boolean>() {
			public Boolean call() {
				return app().getString(R.string.auth_cancel).equals(Ui.toast());
			}
		});

		System.setProperty("stub.sharesdk.account", "wx-union-7");
		// Two runs with the same openId: the first must create the member, and the second must
		// find it instead of adding another.
		for (int time = 1; time <= 2; time++) {
			final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app(), LoginActivity.class)).setup().get();
			login.findViewById(R.id.iv_wechat).performClick();
			waitFor("the screen to close", new Callable<Boolean>() {
				public Boolean call() {
					return login.isFinishing();
				}
			});
		}
		assertEquals("one new member, found again on the second sign-in", membersBefore + 1, Backend.store().table("members").size());
		// The binding row links the openId to its member and records WX as the source.
		JsonObject bound = Backend.store().find("thirdAccounts", "openId", "wx-union-7");
		assertEquals("WX", bound.get("source").getAsString());
		JsonObject member = Backend.store().find("members", "id", bound.get("memberId").getAsString());
		// The created member takes the openId itself as user name.
		assertEquals("wx-union-7", member.get("userName").getAsString());
		assertEquals(member.get("sessionId").getAsString(),
				app().getSharedPreferences("config", Context.MODE_PRIVATE).getString("sessionId", null));
		assertNotNull(app().getSharedPreferences("config", Context.MODE_PRIVATE).getString("token", null));
		Ui.assertSessionIdNotLogged(member.get("sessionId").getAsString());
	}
}
