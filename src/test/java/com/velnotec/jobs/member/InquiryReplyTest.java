/*
 * A seller opens inquiry 1201 the way a reply notice does, posts a quote with one camera photo and
 * leaves a message, then reopens the detail to find three rows. The camera step is faked: the
 * targetSdkVersion is raised to 30 just for the tap so a file output is handed to the camera
 * intent, a small JPEG is written to that path and the result delivered to the screen. Each screen
 * is built from the intent the previous one started, passed through a parcel.
 */
package com.velnotec.jobs.member;

import static com.velnotec.jobs.member.MemberScreens.photo;
import static com.velnotec.jobs.member.MemberScreens.signedIn;
import static com.velnotec.jobs.member.MemberScreens.start;
import static com.velnotec.testing.Ui.back;
import static com.velnotec.testing.Ui.started;
import static com.velnotec.testing.Ui.tap;
import static com.velnotec.testing.Ui.type;
import static com.velnotec.testing.Ui.waitForFinish;
import static com.velnotec.testing.Ui.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.velnotec.R;
import com.velnotec.inquiry.InquiryDetailActivity;
import com.velnotec.inquiry.LeaveMessageActivity;
import com.velnotec.inquiry.OfferActivity;
import com.velnotec.testing.Backend;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** An inquiry's detail and messages (inquiry.findByInquiryDetail), a quote with a photo, a message. */
@RunWith(RobolectricTestRunner.class)
public class InquiryReplyTest {

	@Test
	public void quoteAndLeaveAMessageOnAnInquiry() throws Exception {
		// A fresh backend ensures no quotation for 1201 exists yet, so the count below is exactly
		// one.
		Backend.fresh();
		// The login is done by a direct client call, with no login screen involved.
		signedIn("seller01", "123456");
		// as the reply notice of PushReceiver opens it
		Intent notice = new Intent().putExtra("inquiryId", "1201").putExtra("mappingId", "").putExtra("inquiryType", "1")
				.putExtra("state", "Y").putExtra("notifyNum", 0);
		InquiryDetailActivity detail = start(InquiryDetailActivity.class, notice);
		MemberScreens.waitForCount((ListView) detail.findViewById(R.id.listview), 1);

		tap(detail, R.id.ll_inquiry);
		Intent toOffer = started(detail, OfferActivity.class);
		// The quote screen is opened with messageType "1", the message screen with "0".
		assertEquals("1", toOffer.getStringExtra("messageType"));
		OfferActivity offer = start(OfferActivity.class, toOffer);
		AdapterView<?> photos = (AdapterView<?>) offer.findViewById(R.id.listview);
		// Tapping the list's last item opens the dialog whose take-photo button is used below.
		photos.performItemClick(null, photos.getAdapter().getCount() - 1, 0);
		// a device hands a file: output to the camera through the media scanner, which Robolectric lacks; from API 30 on it does not
		int target = offer.getApplicationInfo().targetSdkVersion;
		offer.getApplicationInfo().targetSdkVersion = 30;
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo).performClick();
		// The real value is put back right after the tap, so the rest of the test runs as
		// configured.
		offer.getApplicationInfo().targetSdkVersion = target;
		Intent camera = shadowOf(offer).getNextStartedActivity();
		// A real 8×8 JPEG is written where the camera was told to save, so the screen finds an
		// image to upload.
		photo(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		// Delivering RESULT_OK for the camera intent is what adds the photo to the quote.
		shadowOf(offer).receiveResult(camera, Activity.RESULT_OK, null);

		type(offer, R.id.et_price_shop, "18");
		type(offer, R.id.et_shop_num, "500");
		type(offer, R.id.et_transport_price, "50");
		type(offer, R.id.et_comments, "OK");
		tap(offer, R.id.tv_offer);
		// "OK" is refused because the comment has no Chinese characters.
		waitForToast("请输入有汉字的留言");
		type(offer, R.id.et_comments, "可以按期交货，含运费");
		tap(offer, R.id.tv_offer);
		waitForFinish(offer);
		assertEquals("报价发布成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		List<JsonObject> quotes = Backend.store().where("quotations", "inquiryId", "1201");
		assertEquals(1, quotes.size());
		// The total is 18 × 500 + 50 = 9050.00, unit price times quantity plus transport.
		assertEquals("9050.00", quotes.get(0).get("totalPrice").getAsString());
		String images = quotes.get(0).get("imgpic").getAsString();
		// The stored image text holds one uploaded path under /product/ ending in .jpg.
		assertTrue(images, images.startsWith("[{\"/product/") && images.endsWith(".jpg\"}]"));
		back(start(OfferActivity.class, toOffer));

		tap(detail, R.id.ll_message);
		Intent toMessage = started(detail, LeaveMessageActivity.class);
		assertEquals("0", toMessage.getStringExtra("messageType"));
		LeaveMessageActivity message = start(LeaveMessageActivity.class, toMessage);
		type(message, R.id.et_content, "请问需要开发票吗");
		tap(message, R.id.btn_message);
		waitForFinish(message);
		assertEquals("发送成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

		// back on the detail: the inquiry and both messages
		InquiryDetailActivity again = start(InquiryDetailActivity.class, notice);
		// Three rows are expected now, against one before the quote and the message.
		MemberScreens.waitForCount((ListView) again.findViewById(R.id.listview), 3);
	}
}
