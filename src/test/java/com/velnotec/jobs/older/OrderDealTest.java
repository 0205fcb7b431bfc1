/*
 * Orders a deal as a visitor, then tries to pay it. orderFor hands SubmitOrderActivity a
 * CouponDTO. submitWithCode types the phone, requests an SMS code, reads that code back from the
 * store's smsCodes rows and submits, which must start PayOrderActivity with an OrderDTO. An
 * unknown phone registers a new member, who becomes the signed-in user; a known phone signs in as
 * its member. Either way the order row is stored under that buyer. The pay screen is driven
 * through both payment choices, and neither marks the order paid.
 */
package com.velnotec.jobs.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import backend.Api;

import com.google.gson.JsonObject;
import com.velnotec.CscApp;
import com.velnotec.PayOrderActivity;
import com.velnotec.R;
import com.velnotec.SubmitOrderActivity;
import com.velnotec.activity.AliPayActivity;
import com.velnotec.activity.PayFailedActivity;
import com.velnotec.bean.CouponDTO;
import com.velnotec.bean.OrderDTO;
import com.velnotec.testing.Backend;
import com.velnotec.testing.Ui;
import com.velnotec.wxapi.WXPayEntryActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Order a deal with a phone and an SMS code (registering or logging in), then pay it: both ways answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class OrderDealTest {

	/**
	 * Only the fields set here travel in the "couponDto" extra that the order screen reads.
	 */
	static Intent orderFor(String couponId, String title, String price) {
		CouponDTO coupon = new CouponDTO();
		coupon.setCouponid(couponId);
		coupon.setTitle(title);
		coupon.setPrice(price);
		coupon.setTotalNum(100);
		coupon.setUseNum(5);
		return new Intent().putExtra("couponDto", coupon);
	}

	/** Types the phone, asks for the code, types the code the stand-in sent, submits; returns the intent to the pay screen. */
	static Intent submitWithCode(final SubmitOrderActivity submit, final String phone) throws Exception {
		((EditText) submit.findViewById(R.id.edit_phone)).setText(phone);
		submit.findViewById(R.id.btn_getcode).performClick();
		// The toast shows only once the code request has come back, so the test waits for it
		// before reading the store.
		assertTrue(Older.waitFor(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast())));
		// The last code stored for the phone is typed in, since the phone can have more than one.
		List<JsonObject> codes = Backend.store().where("smsCodes", "phone", phone);
		((EditText) submit.findViewById(R.id.edit_code)).setText(Api.s(codes.get(codes.size() - 1), "code"));
		submit.findViewById(R.id.btn_submit_order).performClick();
		final Intent[] next = new Intent[1];
		// Creating the order is asynchronous. The one-element array lets the polled lambda keep
		// the intent, which getNextStartedActivity hands over only once.
		assertTrue(Older.waitFor(() -> (next[0] = shadowOf(submit).getNextStartedActivity()) != null));
		assertEquals(PayOrderActivity.class.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	@Test
	public void newPhoneRegistersOrdersAndPaysUnpaid() throws Exception {
		Backend.fresh();
		// Clears CscApp.userDTO, so the order is placed by a visitor and the phone alone decides
		// who the buyer is.
		Older.signOut();
		SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, orderFor("1001", "扳手套装代金券", "39.0")).setup().get();
		((EditText) submit.findViewById(R.id.edit_num)).setText("2");
		// The quantity of 2 typed above comes back below as the order's buy count.
		Intent toPay = submitWithCode(submit, "13900000009");

		JsonObject member = Backend.store().find("members", "phone", "13900000009");
		assertNotNull("registered by phone", member);
		// Registering also signs the new member in.
		assertEquals(Api.s(member, "id"), CscApp.userDTO.getMemberId());
		OrderDTO order = (OrderDTO) toPay.getSerializableExtra("orderDTO");
		JsonObject row = Backend.store().find("orders", "id", String.valueOf(order.getOrderId()));
		assertEquals(Api.s(member, "id"), Api.s(row, "buyerId"));
		assertEquals(2, order.getBuyCount());

		// The package from wechat() is installed on the shadow package manager before the pay
		// screen is built. With it present, confirming starts WXPayEntryActivity.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat());
		PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, toPay).setup().get();
		assertTrue(Older.shows(pay.findViewById(R.id.txt_title), "扳手套装代金券"));
		pay.findViewById(R.id.btn_sure).performClick();
		final Intent[] next = new Intent[1];
		assertTrue(Older.waitFor(() -> (next[0] = shadowOf(pay).getNextStartedActivity()) != null));
		assertEquals(WXPayEntryActivity.class.getName(), next[0].getComponent().getClassName());

		// Choosing the rl_aliPay row changes the method, so the same confirm button now starts
		// AliPayActivity.
		pay.findViewById(R.id.rl_aliPay).performClick();
		pay.findViewById(R.id.btn_sure).performClick();
		assertTrue(Older.waitFor(() -> (next[0] = shadowOf(pay).getNextStartedActivity()) != null));
		assertEquals(AliPayActivity.class.getName(), next[0].getComponent().getClassName());
		final AliPayActivity ali = Robolectric.buildActivity(AliPayActivity.class, next[0]).setup().get();
		ali.findViewById(R.id.alipay_confirm).performClick();
		assertTrue(Older.waitFor(() -> (next[0] = shadowOf(ali).getNextStartedActivity()) != null));
		assertEquals(PayFailedActivity.class.getName(), next[0].getComponent().getClassName());
		// The stored order still reads paid "N" after the failed payment.
		assertEquals("N", Api.s(row, "paid"));
	}

	@Test
	public void registeredPhoneLogsInWithTheCode() throws Exception {
		Backend.fresh();
		Older.signOut();
		SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, orderFor("1002", "LED灯泡体验券", "9.9")).setup().get();
		Intent toPay = submitWithCode(submit, "13800000001");
		// This phone belongs to existing member 101, so no member is created and the order goes
		// under that id.
		assertEquals("101", CscApp.userDTO.getMemberId());
		OrderDTO order = (OrderDTO) toPay.getSerializableExtra("orderDTO");
		assertEquals("101", Api.s(Backend.store().find("orders", "id", String.valueOf(order.getOrderId())), "buyerId"));
		// Closing the pay screen is only exercised here; nothing about it is asserted.
		Ui.back(Robolectric.buildActivity(PayOrderActivity.class, toPay).setup().get());
	}

	/**
	 * Only the package name is filled in; nothing else in the PackageInfo is set.
	 */
	private static PackageInfo wechat() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.tencent.mm";
		return info;
	}
}
