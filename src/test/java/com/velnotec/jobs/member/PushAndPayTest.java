/*
 * Runs the push receiver and the WeChat pay response through Robolectric without a device. The
 * first test sets two system properties that PushManager.initialize picks up, idles the main
 * looper so the delivered message is handled, and then checks the app's effects: the stored client
 * id, a device record in the backend, and a notification whose PendingIntent opens the matching
 * screen. The second test sends an empty PayReq and follows the started WXPayEntryActivity to the
 * failure toast and PayFailedActivity. The After hook clears both properties, so a payload set by
 * one test cannot be delivered again by a later initialize call.
 */
package com.velnotec.jobs.member;

import static com.velnotec.jobs.member.MemberScreens.signedIn;
import static com.velnotec.jobs.member.MemberScreens.start;
import static com.velnotec.testing.Ui.app;
import static com.velnotec.testing.Ui.started;
import static com.velnotec.testing.Ui.waitFor;
import static com.velnotec.testing.Ui.waitForFinish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.igexin.sdk.PushManager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velnotec.CscApp;
import com.velnotec.activity.PayFailedActivity;
import com.velnotec.http.ConstValue;
import com.velnotec.inquiry.InquiryDetailActivity;
import com.velnotec.member.MineAskActivity;
import com.velnotec.testing.Backend;
import com.velnotec.wxapi.WXPayEntryActivity;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Push notices (message.PushReceiver via the Getui stand-in) open the inquiry; WeChat pay reports unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PushAndPayTest {

	/**
	 * Runs after every test, pass or fail, because system properties outlive the test and would
	 * otherwise feed an old client id or payload to the next initialize.
	 */
	@After
	public void noPush() {
		System.clearProperty("stub.getui.clientid");
		System.clearProperty("stub.getui.payload");
	}

	@Test
	public void aReplyNoticeOpensTheInquiryAndTheClientIdBindsTheDevice() throws Exception {
		// Resets the backend store so that the device lookup and the inquiry id 1201 refer only to
		// this test's data.
		Backend.fresh();
		signedIn("seller01", "123456");
		System.setProperty("stub.getui.clientid", "cid-7");
		System.setProperty("stub.getui.payload", "{\"type\":\"REPLY\",\"title\":\"询盘回复\",\"message\":\"有新的回复\","
				+ "\"inquiryId\":\"1201\",\"mappingId\":\"\",\"inquiryType\":\"1\",\"state\":\"Y\"}");
		// as the older home screen starts push
		PushManager.getInstance().initialize(app());
		// The push work is posted to the main looper, so the client id and the notification exist
		// only after the queue is drained here.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("cid-7", CscApp.clientId);
		// The device/save request completes off the main thread, so the check polls the store
		// instead of asserting once.
		waitFor("device/save with the client id", new Callable<Boolean>() {
			public Boolean call() {
				return Backend.store().find("devices", "clientId", "cid-7") != null;
			}
		});

		NotificationManager notices = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// Notifications are found by tag and id; a REPLY notice uses its inquiryId as the tag and
		// 0 as the id, which is why "1201" appears here.
		Notification reply = shadowOf(notices).getNotification("1201", 0);
		assertNotNull("the reply notice, tagged with the inquiry", reply);
		// The Intent saved inside the PendingIntent is read directly, so the target screen and its
		// extras are checked without sending the PendingIntent.
		Intent open = shadowOf(reply.contentIntent).getSavedIntent();
		assertEquals(InquiryDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("1201", open.getStringExtra("inquiryId"));
		start(InquiryDetailActivity.class, open);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull("opening the inquiry removes its notice", shadowOf(notices).getNotification("1201", 0));

		// a new inquiry notice leads to my inquiries
		System.clearProperty("stub.getui.clientid");
		// Only the payload is set for this second delivery; an INQUIRY notice carries no inquiryId
		// and is posted under the fixed tag inquiryList.
		System.setProperty("stub.getui.payload", "{\"type\":\"INQUIRY\",\"title\":\"新询盘\",\"message\":\"有人求购扳手\"}");
		PushManager.getInstance().initialize(app());
		shadowOf(Looper.getMainLooper()).idle();
		Notification inquiry = shadowOf(notices).getNotification("inquiryList", 0);
		assertEquals(MineAskActivity.class.getName(), shadowOf(inquiry.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void weChatPayReportsUnpaid() throws Exception {
		// The Intent that the request starts is taken from the application's started-activity
		// queue, which is where it lands when no activity is in front.
		WXAPIFactory.createWXAPI(app(), ConstValue.APP_ID).sendReq(new PayReq());
		Intent result = shadowOf((Application) app()).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), result.getComponent().getClassName());
		WXPayEntryActivity entry = start(WXPayEntryActivity.class, result);
		// The entry screen finishes itself after handling the response, and the toast and the next
		// screen are checked only after that has happened.
		waitForFinish(entry);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		started(entry, PayFailedActivity.class);
	}
}
