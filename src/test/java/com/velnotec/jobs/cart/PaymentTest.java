/*
 * Tests the payment screen's two options and where each outcome leads. The first test pays by
 * WeChat and then by the second option with no payment made, expecting the pay-failed screen each
 * time and an order still in status 1. The second switches WXPayResults to a paid outcome, follows
 * the success screen to the buyer's orders and, when the payment screen resumes, expects it to
 * send the member to MainActivity and finish. WeChat is installed before each payment screen is
 * built so it is offered.
 */
package com.velnotec.jobs.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXPayResults;
import com.velnotec.MainActivity;
import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.AliPayActivity;
import com.velnotec.activity.MyCenterTradeActivity;
import com.velnotec.activity.PayFailedActivity;
import com.velnotec.activity.PaySuccessActivity;
import com.velnotec.activity.PaymentActivity;
import com.velnotec.testing.Backend;
import com.velnotec.testing.Ui;
import com.velnotec.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Api;
import backend.Store;

/** Pay an order. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

	/** The WeChat app is there, so the payment screen offers it. */
	private static void installWeChat() {
		// Registering the WeChat package with the shadow package manager is what makes the payment
		// screen offer WeChat.
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
	}

	private static PaymentActivity openPayment(Intent intent) {
		// Installing first matters because the screen checks for WeChat while it is being created.
		installWeChat();
		return Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
	}

	@Test
	public void unpaidWeChatAndSecondOptionEndOnPayFailedAndPayAgainWorks() {
		Store store = CartJobs.signIn("buyer01");
		// The order is created directly in the store, and the payment screen gets its id and price
		// as extras.
		String orderId = CartJobs.order(store, "1", null);
		PaymentActivity payment = openPayment(new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)
				.putExtra("orderId", orderId).putExtra("price", "100.00").putExtra("isFormShopCart", "true"));
		// The price extra is shown as given, after "¥ ".
		assertEquals("¥ 100.00", ((TextView) payment.findViewById(R.id.tv_top_right_money)).getText().toString());
		// The view with id qq_pay_way carries the 支付宝支付 label.
		assertEquals("微信支付 / 支付宝支付", ((TextView) ((ViewGroup) payment.findViewById(R.id.wx_pay_way)).getChildAt(0)).getText()
				+ " / " + ((TextView) ((ViewGroup) payment.findViewById(R.id.qq_pay_way)).getChildAt(0)).getText());

		payment.findViewById(R.id.wx_pay_way).performClick();
		// Without WXPayResults.paid the WeChat entry reports no payment, so it goes on to the
		// pay-failed screen.
		Intent weChat = Ui.started(payment, WXPayEntryActivity.class);
		WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, weChat).setup().get();
		Intent failed = Ui.started(entry, PayFailedActivity.class);
		// The WeChat attempt is logged as a payment with payType 1.
		assertEquals("1", Api.s(store.find("payments", "orderId", orderId), "payType"));

		// pay again, this time with the second option: also unpaid
		PayFailedActivity failedScreen = Robolectric.buildActivity(PayFailedActivity.class, failed).setup().get();
		// Paying again opens a new payment screen from the intent the failed screen started.
		failedScreen.findViewById(R.id.re_pay).performClick();
		Intent again = Ui.started(failedScreen, PaymentActivity.class);
		PaymentActivity payment2 = Robolectric.buildActivity(PaymentActivity.class, again).setup().get();
		// a shop-cart order stays one: same price shown, paid through toB2BPay
		assertEquals("¥ 100.00", ((TextView) payment2.findViewById(R.id.tv_top_right_money)).getText().toString());
		// Clearing the backend log means the check below sees only requests caused by the next
		// tap.
		Backend.start().log.clear();
		payment2.findViewById(R.id.qq_pay_way).performClick();
		Intent aliPay = Ui.started(payment2, AliPayActivity.class);
		assertTrue(Backend.start().log.toString().contains("/goodsBuy/toB2BPay"));
		final AliPayActivity ali = Robolectric.buildActivity(AliPayActivity.class, aliPay).setup().get();
		assertEquals("订单号：" + orderId, ((TextView) ali.findViewById(R.id.alipay_order_id)).getText().toString());
		assertEquals("¥ 100.00", ((TextView) ali.findViewById(R.id.alipay_total_fee)).getText().toString());
		ali.findViewById(R.id.alipay_confirm).performClick();
		Ui.started(ali, PayFailedActivity.class);
		// After both failed attempts the order is still in status 1.
		assertEquals("1", Api.s(store.find("orders", "id", orderId), "status"));
	}

	@Test
	public void paidWeChatLeadsToTheBuyersOrders() {
		Store store = CartJobs.signIn("buyer01");
		String orderId = CartJobs.order(store, "1", null);
		installWeChat();
		ActivityController<PaymentActivity> controller = Robolectric.buildActivity(PaymentActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class).putExtra("orderId", orderId).putExtra("price", "100.00")).setup();
		PaymentActivity payment = controller.get();
		// paid() makes the WeChat entry report success; restore in finally puts the default back
		// even if an assertion fails, so other tests still see no payment.
		WXPayResults.paid();
		try {
			payment.findViewById(R.id.wx_pay_way).performClick();
			Intent weChat = Ui.started(payment, WXPayEntryActivity.class);
			WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, weChat).setup().get();
			PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class, Ui.started(entry, PaySuccessActivity.class)).setup().get();
			success.findViewById(R.id.go_to_mycenter).performClick();
			Ui.started(success, MyCenterTradeActivity.class);
		} finally {
			WXPayResults.restore();
		}
		// Only when the payment screen resumes does it act on the finished payment, starting
		// MainActivity and finishing.
		controller.pause().resume();
		Intent main = Ui.started(payment, MainActivity.class);
		assertEquals("userInfoFragment", main.getStringExtra("ShowFragment"));
		assertTrue(payment.isFinishing());
		// The paid flag on the application is cleared to "" once handled.
		assertEquals("", MyApplication.getApplication().getPaySuccess());
	}
}
