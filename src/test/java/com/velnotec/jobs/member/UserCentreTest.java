/*
 * Covers the member screens against the backend store: the user centre's shop state, settings,
 * profile editing and the forgot-password page. The store is changed directly between steps, and a
 * new screen is started each time because each screen reads its state when it starts. Clicks,
 * dialogs and returned results are driven through Robolectric shadows. Asynchronous outcomes are
 * awaited, whether a toast, a finish or a changed store record. The profile test holds a live
 * reference to the member record, so the store's later changes can be read from it.
 */
package com.velnotec.jobs.member;

import static com.velnotec.jobs.member.MemberScreens.signedIn;
import static com.velnotec.jobs.member.MemberScreens.start;
import static com.velnotec.testing.Ui.started;
import static com.velnotec.testing.Ui.tap;
import static com.velnotec.testing.Ui.text;
import static com.velnotec.testing.Ui.type;
import static com.velnotec.testing.Ui.waitFor;
import static com.velnotec.testing.Ui.waitForFinish;
import static com.velnotec.testing.Ui.waitForToast;
import static com.velnotec.testing.Ui.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.velnotec.CscApp;
import com.velnotec.MainActivity;
import com.velnotec.R;
import com.velnotec.member.InfoActivity;
import com.velnotec.member.SetActivity;
import com.velnotec.member.UpdateNickActivity;
import com.velnotec.member.UserInfoActivity;
import com.velnotec.member.WebFindPasswordActivity;
import com.velnotec.openshop.OpenShopActivitySplash;
import com.velnotec.openshop.SubmitFalied;
import com.velnotec.release.MyShopActivity;
import com.velnotec.testing.Backend;

import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** User centre with shop state, settings (push, update, logout), avatar and nickname, forgot password. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

	@Test
	public void userCentreShowsTheShopStateAndLeadsOn() throws Exception {
		Backend.fresh();
		signedIn("buyer01", "123456");
		// buyer01 has no shop, so the state label shows the open-now text once the asynchronous
		// load finishes.
		final UserInfoActivity centre = start(UserInfoActivity.class, null);
		waitFor("立即开通", new Callable<Boolean>() {
			public Boolean call() {
				return "立即开通".equals(text(centre, R.id.open_shop_state));
			}
		});
		assertEquals("buyer01", text(centre, R.id.tv_user_name));
		tap(centre, R.id.open_shop_state);
		started(centre, OpenShopActivitySplash.class);

		// a refused application shows its reason on SubmitFalied
		Backend.store().insert("shops", backend.Api.obj("id", "101", "memberId", "101", "enterprise", "张三五金", "refuseReason", "营业执照不清晰"));
		// Member 101 is the buyer signed in above; setting verifyState to R together with a shop
		// that has a refuseReason produces the not-approved state.
		Backend.store().find("members", "id", "101").addProperty("verifyState", "R");
		final UserInfoActivity refused = start(UserInfoActivity.class, null);
		waitFor("审核未通过", new Callable<Boolean>() {
			public Boolean call() {
				return "审核未通过".equals(text(refused, R.id.open_shop_state));
			}
		});
		tap(refused, R.id.open_shop_state);
		// The refusal reason is passed on under the extra named enterprise.
		assertEquals("营业执照不清晰", started(refused, SubmitFalied.class).getStringExtra("enterprise"));

		// approved while signed in: the state hides, and the shop row leads to the shop
		Backend.store().find("members", "id", "101").addProperty("verifyState", "Y");
		// Each state change needs a new UserInfoActivity, because the earlier screens already read
		// the old state.
		final UserInfoActivity approved = start(UserInfoActivity.class, null);
		waitFor("the state to hide", new Callable<Boolean>() {
			public Boolean call() {
				return approved.findViewById(R.id.open_shop_state).getVisibility() == View.INVISIBLE;
			}
		});
		((View) approved.findViewById(R.id.tv_shop).getParent()).performClick();
		// The row that holds tv_shop is clicked rather than the text view itself.
		started(approved, MyShopActivity.class);

		// a member with a shop sees the company's name
		signedIn("seller01", "123456");
		// With a shop, the name field shows the company's name instead of the user name.
		final UserInfoActivity seller = start(UserInfoActivity.class, null);
		waitFor("the company's name", new Callable<Boolean>() {
			public Boolean call() {
				return "广州五金工具有限公司".equals(text(seller, R.id.tv_user_name));
			}
		});
	}

	@Test
	public void settingsPushUpdateAndLogout() throws Exception {
		Backend.fresh();
		signedIn("buyer01", "123456");
		// Binding the device up front gives logout a record for member 101 to unbind, which the
		// last check waits to disappear.
		CscApp.deviceId = "device-1";
		com.velnotec.http.CscClientPost.cscBindDivice("client-1", "101", "device-1");
		SetActivity set = start(SetActivity.class, null);
		// Push starts switched on, and the user-info row is visible while signed in.
		assertTrue("push starts on", ((android.widget.ToggleButton) set.findViewById(R.id.toggle_message)).isChecked());
		assertEquals(View.VISIBLE, set.findViewById(R.id.txt_user_info).getVisibility());
		tap(set, R.id.toggle_message);
		// A second SetActivity shows the toggle off, which means the change was stored rather than
		// kept only in the first screen.
		SetActivity again = start(SetActivity.class, null);
		assertTrue(!((android.widget.ToggleButton) again.findViewById(R.id.toggle_message)).isChecked());

		tap(set, R.id.tv_current_version);
		waitForToast("已是最新版本");

		withText(set.getWindow().getDecorView(), "退出").performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// In this dialog the negative button is the one that confirms logging out.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitForFinish(set);
		assertEquals("已退出登录", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// Logout clears the member id kept in CscApp.userDTO.
		assertNull(CscApp.userDTO.getMemberId());
		started(set, MainActivity.class);
		// The unbind request finishes asynchronously, so the store is polled until the device
		// record for member 101 is gone.
		waitFor("device/unbind", new Callable<Boolean>() {
			public Boolean call() {
				return Backend.store().find("devices", "memberId", "101") == null;
			}
		});
	}

	@Test
	public void avatarNicknameAndForgotPassword() throws Exception {
		Backend.fresh();
		signedIn("buyer01", "123456");
		InfoActivity info = start(InfoActivity.class, null);
		assertEquals("buyer01", text(info, R.id.txt_username));

		withText(info.getWindow().getDecorView(), "头像").performClick();
		// Choosing the avatar starts a GET_CONTENT picker; the picked file is then handed back as
		// a RESULT_OK Intent whose data is the file's Uri.
		Intent pick = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File photo = MemberScreens.photo(File.createTempFile("face", ".jpg"));
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		waitForToast("修改图片成功");
		final JsonObject member = Backend.store().find("members", "id", "101");
		// The new image path starts with /memberPersonalFace/, and the same path is recorded as an
		// upload key.
		assertTrue(member.get("imgurl").getAsString().startsWith("/memberPersonalFace/"));
		assertTrue(Backend.store().uploads.containsKey(member.get("imgurl").getAsString()));

		withText(info.getWindow().getDecorView(), "昵称").performClick();
		Intent toNick = started(info, UpdateNickActivity.class);
		UpdateNickActivity nick = start(UpdateNickActivity.class, toNick);
		type(nick, R.id.edit_UserName, "张三的新昵称");
		withText(nick.getWindow().getDecorView(), "提交").performClick();
		waitForFinish(nick);
		// member is the store's own record, so the nickname saved by the request can be read from
		// it without another lookup.
		assertEquals("张三的新昵称", member.get("userName").getAsString());
		// The nickname screen returns result code 100, and passing its result Intent back updates
		// the name shown on InfoActivity.
		assertEquals(100, shadowOf(nick).getResultCode());
		shadowOf(info).receiveResult(toNick, 100, shadowOf(nick).getResultIntent());
		assertEquals("张三的新昵称", text(info, R.id.txt_username));

		WebFindPasswordActivity find = start(WebFindPasswordActivity.class, null);
		WebView web = (WebView) find.findViewById(R.id.webview);
		assertEquals("http://i.shop.example/php.getFrist", shadowOf(web).getLastLoadedUrl());
		// The page exposes a JavaScript interface named demo; calling its clickOnAndroid method by
		// reflection is expected to close the screen.
		Object page = shadowOf(web).getJavascriptInterface("demo");
		Method close = page.getClass().getDeclaredMethod("clickOnAndroid");
		close.setAccessible(true);
		close.invoke(page);
		waitForFinish(find);
	}
}
