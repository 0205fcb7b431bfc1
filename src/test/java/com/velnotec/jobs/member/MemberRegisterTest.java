/*
 * Registers a new member by phone in three screens and then logs in with the new password. The
 * first screen sends the number, the second checks the SMS code (after letting the 60-second
 * countdown run out to resend one), the third sets the password; each wrong input is refused with
 * a toast before the valid one goes through. The code is read from the backend's smsCodes records,
 * the same Store the login check reads at the end.
 */
package com.velnotec.jobs.member;

import static com.velnotec.jobs.member.MemberScreens.start;
import static com.velnotec.testing.Ui.idleFor;
import static com.velnotec.testing.Ui.started;
import static com.velnotec.testing.Ui.tap;
import static com.velnotec.testing.Ui.type;
import static com.velnotec.testing.Ui.waitForFinish;
import static com.velnotec.testing.Ui.waitForToast;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.velnotec.CscApp;
import com.velnotec.R;
import com.velnotec.bean.UserDTO;
import com.velnotec.member.LoginActivity;
import com.velnotec.member.Register2Activity;
import com.velnotec.member.Register3Activity;
import com.velnotec.member.RegisterActivity;
import com.velnotec.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Register by phone in three steps (member/getCode, member/checkCode, imreg), then log in as the new member. */
@RunWith(RobolectricTestRunner.class)
public class MemberRegisterTest {

	@Test
	public void threeStepsMakeAMemberWhoCanLogIn() throws Exception {
		Backend.fresh();
		CscApp.userDTO = new UserDTO();
		// the login screen's 注册
		LoginActivity entry = start(LoginActivity.class, null);
		tap(entry, R.id.tv_top_right);
		RegisterActivity step1 = start(RegisterActivity.class, started(entry, RegisterActivity.class));
		type(step1, R.id.txt_moblieNum, "13912345678");
		((CheckBox) step1.findViewById(R.id.chk_IsAgree)).setChecked(true);
		// Next is tapped with the agreement box ticked, which is what lets the number go on to
		// step two.
		tap(step1, R.id.next_step);
		Intent toStep2 = started(step1, Register2Activity.class);
		assertEquals("13912345678", toStep2.getStringExtra("phoneNum"));
		// the code the SMS brought
		JsonObject sms = Backend.store().find("smsCodes", "phone", "13912345678");

		Register2Activity step2 = start(Register2Activity.class, toStep2);
		// once the countdown is over, the code is asked for again
		idleFor(60000);
		tap(step2, R.id.btn_Register);
		waitForToast("验证码已重新发送");
		assertEquals(2, Backend.store().where("smsCodes", "phone", "13912345678").size());
		// A code is typed that surely differs from the one sent: 111111 if the real code is
		// 000000, otherwise 000000.
		type(step2, R.id.txt_moblieNum, "000000".equals(sms.get("code").getAsString()) ? "111111" : "000000");
		tap(step2, R.id.btn_finish);
		waitForToast("验证码错误");
		// The code typed is that of the record read before the resend.
		type(step2, R.id.txt_moblieNum, sms.get("code").getAsString());
		tap(step2, R.id.btn_finish);
		Intent toStep3 = started(step2, Register3Activity.class);

		Register3Activity step3 = start(Register3Activity.class, toStep3);
		// 888888 repeats one character, which the password rule refuses.
		type(step3, R.id.txt_moblieNum, "888888");
		tap(step3, R.id.btn_finish);
		waitForToast("不能使用相同的字母﹑数字或符号作为密码");
		type(step3, R.id.txt_moblieNum, "abc123");
		tap(step3, R.id.btn_finish);
		waitForFinish(step3);
		assertEquals("注册成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// A finished registration leads to the login screen, where the new phone and password are
		// used.
		Intent toLogin = started(step3, LoginActivity.class);

		LoginActivity login = start(LoginActivity.class, toLogin);
		type(login, R.id.edit_name, "13912345678");
		type(login, R.id.edt_password, "abc123");
		tap(login, R.id.login);
		waitForFinish(login);
		JsonObject member = Backend.store().find("members", "phone", "13912345678");
		// The login's member id must be the one the registration stored for this phone.
		assertEquals(member.get("id").getAsString(), CscApp.userDTO.getMemberId());
	}
}
