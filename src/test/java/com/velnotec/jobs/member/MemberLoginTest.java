/*
 * Tests member login three ways: by password, by WeChat through a stubbed share SDK account, and
 * by QQ's web sign-in page. Each sets CscApp.userDTO to a new object naming the screen that asked
 * for the login, and checks that screen is started once the login finishes. The WeChat and QQ
 * paths depend on a stubbed account id and on a bound account row in the backend Store.
 */
package com.velnotec.jobs.member;

import static com.velnotec.jobs.member.MemberScreens.install;
import static com.velnotec.jobs.member.MemberScreens.start;
import static com.velnotec.testing.Ui.started;
import static com.velnotec.testing.Ui.tap;
import static com.velnotec.testing.Ui.type;
import static com.velnotec.testing.Ui.waitFor;
import static com.velnotec.testing.Ui.waitForFinish;
import static com.velnotec.testing.Ui.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.velnotec.CscApp;
import com.velnotec.R;
import com.velnotec.bean.UserDTO;
import com.velnotec.login.QQWebLoginActivity;
import com.velnotec.member.LoginActivity;
import com.velnotec.member.MineCollectActivity;
import com.velnotec.member.UserInfoActivity;
import com.velnotec.testing.Backend;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Member login by password (member/login, device/save), by WeChat (sessionThirdLogin) and by QQ's web page. */
@RunWith(RobolectricTestRunner.class)
public class MemberLoginTest {

	/**
	 * Clearing the stub account after each test stops a WeChat identity from leaking into later
	 * tests.
	 */
	@After
	public void noAccount() {
		System.clearProperty("stub.sharesdk.account");
	}

	@Test
	public void passwordLoginHandsTheMemberToTheScreenThatAsked() throws Exception {
		Backend.fresh();
		// The activity set here is the screen the login hands the member to, checked after a
		// successful login.
		CscApp.userDTO = new UserDTO();
		CscApp.userDTO.setActivity(UserInfoActivity.class);
		LoginActivity login = start(LoginActivity.class, null);
		type(login, R.id.edit_name, "seller01");
		type(login, R.id.edt_password, "000000");
		tap(login, R.id.login);
		// A wrong password gives a toast and leaves the login screen open for another try.
		waitForToast("用户名或密码错误");
		assertFalse(login.isFinishing());

		type(login, R.id.edt_password, "123456");
		tap(login, R.id.login);
		waitForFinish(login);
		assertEquals("登录成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// seller01 is member 102.
		assertEquals("102", CscApp.userDTO.getMemberId());
		assertEquals("seller01", CscApp.userDTO.getUserName());
		started(login, UserInfoActivity.class);
		// Saving the device happens after login and asynchronously, so the store is polled for it.
		waitFor("device/save", new Callable<Boolean>() {
			public Boolean call() {
				return Backend.store().find("devices", "memberId", "102") != null;
			}
		});
	}

	@Test
	public void wechatAndQqWebLogin() throws Exception {
		Backend.fresh();
		// With both packages installed, the login screen offers the WeChat and QQ buttons.
		install("com.tencent.mm");
		install("com.tencent.mobileqq");
		CscApp.userDTO = new UserDTO();
		CscApp.userDTO.setActivity(MineCollectActivity.class);
		// The stubbed share SDK returns this id as the WeChat account, which the login binds to a
		// member with source WX.
		System.setProperty("stub.sharesdk.account", "wx-union-9");
		LoginActivity login = start(LoginActivity.class, null);
		tap(login, R.id.iv_wechat);
		waitForFinish(login);
		JsonObject bound = Backend.store().find("thirdAccounts", "openId", "wx-union-9");
		assertEquals("WX", bound.get("source").getAsString());
		assertEquals(bound.get("memberId").getAsString(), CscApp.userDTO.getMemberId());
		started(login, MineCollectActivity.class);

		// QQ: the sign-in page of member/getAuthorizeUrl hands back a code naming the bound account
		Backend.store().insert("thirdAccounts", backend.Api.obj("openId", "qq-code-1", "source", "QQ", "memberId", "101"));
		CscApp.userDTO = new UserDTO();
		CscApp.userDTO.setActivity(UserInfoActivity.class);
		login = start(LoginActivity.class, null);
		tap(login, R.id.iv_qq);
		Intent page = started(login, QQWebLoginActivity.class);
		assertEquals("http://mall.example/member/authorize?source=QQ", page.getStringExtra("data"));
		QQWebLoginActivity qq = start(QQWebLoginActivity.class, page);
		WebView web = (WebView) qq.findViewById(R.id.webview);
		assertEquals(page.getStringExtra("data"), shadowOf(web).getLastLoadedUrl());
		// The redirect is given to the page's WebViewClient as if the sign-in page had loaded it;
		// the login takes the code from that URL.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://mall.example/member/back?type=qqlogin&code=qq-code-1");
		waitForFinish(qq);
		assertEquals("101", CscApp.userDTO.getMemberId());
		assertEquals("buyer01", CscApp.userDTO.getUserName());
		started(qq, UserInfoActivity.class);
	}
}
