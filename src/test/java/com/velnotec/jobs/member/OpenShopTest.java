/*
 * Walks the open-shop flow: a member with an empty phone binds one by SMS code before reaching the
 * shop types; a member fills the shop form through its pickers and submits until the backend
 * accepts; and the refused and pending outcome screens are checked. Pickers are started as
 * separate activities and their result intents are fed back to the form by hand with
 * receiveResult, so each step must finish before the form is read. Location and dictation come
 * from system properties that are cleared after each test.
 */
package com.velnotec.jobs.member;

import static com.velnotec.jobs.member.MemberScreens.start;
import static com.velnotec.testing.Ui.back;
import static com.velnotec.testing.Ui.next;
import static com.velnotec.testing.Ui.started;
import static com.velnotec.testing.Ui.tap;
import static com.velnotec.testing.Ui.tapInDialog;
import static com.velnotec.testing.Ui.text;
import static com.velnotec.testing.Ui.type;
import static com.velnotec.testing.Ui.waitFor;
import static com.velnotec.testing.Ui.waitForToast;
import static com.velnotec.testing.Ui.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.openshop.BindCellphone;
import com.velnotec.openshop.ChooseArea;
import com.velnotec.openshop.ChooseCscCity;
import com.velnotec.openshop.CompanyIntroduct;
import com.velnotec.openshop.MainProducts;
import com.velnotec.openshop.MainTradeGridView;
import com.velnotec.openshop.OpenShopActivity;
import com.velnotec.openshop.OpenShopActivitySplash;
import com.velnotec.openshop.SelectCompanyType;
import com.velnotec.openshop.SubmitFalied;
import com.velnotec.openshop.SubmitSuccess;
import com.velnotec.openshop.WriteShopData;
import com.velnotec.testing.Backend;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Open a shop: phone check, bind a phone by SMS code, shop type, the shop's data with its pickers, the outcome. */
@RunWith(RobolectricTestRunner.class)
public class OpenShopTest {

	@After
	public void noDevices() {
		// Both properties are set in the form test; clearing them keeps the next test from seeing
		// a location or dictated text.
		System.clearProperty("stub.location");
		System.clearProperty("stub.speech.text");
	}

	@Test
	public void aMemberWithoutPhoneBindsOneFirst() throws Exception {
		Backend.fresh();
		// The member starts with an empty phone, which is what sends the splash to phone binding.
		JsonObject member = Backend.store().insert("members", backend.Api.obj("userName", "shop01", "phone", "", "password", "123456",
				"name", "赵六", "userType", "buyer", "verifyState", "N", "enterprise", ""));
		// Logging the stored member in and setting the session makes the app act as this member.
		MyApplication.getInstance().setSessionID(Backend.store().login(member));
		OpenShopActivitySplash splash = start(OpenShopActivitySplash.class, null);
		tap(splash, R.id.tv_freeopen);
		BindCellphone bind = start(BindCellphone.class, started(splash, BindCellphone.class));
		// A number starting 12 is refused with a toast, while 137... below passes and gets a code.
		type(bind, R.id.txt_moblieNum, "12345678901");
		tap(bind, R.id.btn_GetVerification);
		waitForToast("仅支持中国内地手机号码，请重新输入！");
		type(bind, R.id.txt_moblieNum, "13712345678");
		tap(bind, R.id.btn_GetVerification);
		// Waits for both the stored code and the button switching to its resend label, so the code
		// read next exists.
		waitFor("the SMS code", new Callable<Boolean>() {
			public Boolean call() {
				return Backend.store().find("smsCodes", "phone", "13712345678") != null
						&& text(bind, R.id.btn_GetVerification).startsWith("重新发送");
			}
		});
		// The code is read from the store, so the test needs no SMS.
		type(bind, R.id.importVerification, Backend.store().find("smsCodes", "phone", "13712345678").get("code").getAsString());
		tap(bind, R.id.next_step);
		waitFor("the phone to be bound", new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
			}
		});
		// The inserted member object reflects the store's update, so binding wrote the phone to
		// this member.
		assertEquals("13712345678", member.get("phone").getAsString());
		// tapping the success dialog goes on at once; the 2 s timer then does nothing more
		android.app.AlertDialog bound = ShadowAlertDialog.getLatestAlertDialog();
		bound.findViewById(R.id.content).performClick();
		// Advances past the two second timer to show that it starts nothing after the tap already
		// moved on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		started(bind, OpenShopActivity.class);
		assertNull(next(bind));
		assertFalse(bound.isShowing());

		// now bound: the splash leads straight to the shop types
		splash = start(OpenShopActivitySplash.class, null);
		// With a phone bound, tapping the image goes to the shop types without the binding step.
		tap(splash, R.id.image);
		started(splash, OpenShopActivity.class);
	}

	@Test
	public void fillInAndSubmitTheShopData() throws Exception {
		Backend.fresh();
		// Member 101 from the seed data; the stored shop is later looked up by this id.
		MyApplication.getInstance().setSessionID(Backend.store().login(Backend.store().find("members", "id", "101")));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Latitude, longitude, then province, city and district, read by the form for its
		// location.
		System.setProperty("stub.location", "22.54,114.05,广东省,深圳市,南山区");
		System.setProperty("stub.speech.text", "本公司专业经营各类五金工具，产品包括扳手、螺丝刀、钳子、锤子等，货源充足，价格实惠，欢迎各地客户来电洽谈合作，我们将竭诚为您服务。");
		OpenShopActivity types = start(OpenShopActivity.class, null);
		tap(types, R.id.dongmengshop);
		// The first row of the list opened by the shop type tap; its intent carries the shop type
		// and country checked next.
		Intent toForm = click(types, R.id.dongmenglist, 0, WriteShopData.class);
		assertEquals("dm", toForm.getStringExtra("shopType"));
		assertEquals("越南", toForm.getStringExtra("countryName"));

		final WriteShopData form = start(WriteShopData.class, toForm);
		// The form resolves the stubbed location to a square asynchronously, so the address is
		// polled for.
		waitFor("the located square", new Callable<Boolean>() {
			public Boolean call() {
				return "深圳示例广场".equals(text(form, R.id.tv_company_address));
			}
		});
		tap(form, R.id.take_phone);
		// a file output goes through the media scanner, which Robolectric lacks; from API 30 on it does not
		int target = form.getApplicationInfo().targetSdkVersion;
		form.getApplicationInfo().targetSdkVersion = 30;
		tapInDialog("拍照");
		// Restored at once so later steps run with the app's own target.
		form.getApplicationInfo().targetSdkVersion = target;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, next(form).getAction());

		tap(form, R.id.address_line);
		Intent toSquare = started(form, ChooseCscCity.class);
		ChooseCscCity square = start(ChooseCscCity.class, toSquare);
		ListView squares = (ListView) square.findViewById(R.id.ListView);
		String first = squares.getAdapter().getItem(0).toString();
		squares.performItemClick(squares.getAdapter().getView(0, null, squares), 0, 0);
		// Robolectric matches the request code from the started intent; the second argument is the
		// result code handed to the form.
		shadowOf(form).receiveResult(toSquare, 3, shadowOf(square).getResultIntent());
		assertEquals(first, text(form, R.id.tv_company_address));
		// Opening the square picker again and backing out returns an empty choice rather than no
		// extra.
		ChooseCscCity none = start(ChooseCscCity.class, toSquare);
		back(none);
		assertEquals("", shadowOf(none).getResultIntent().getStringExtra("ChooseCity"));

		// not in a square: the area comes from the region picker
		tap(form, R.id.no);
		// Lets the form finish switching mode so the address line opens the region picker.
		shadowOf(Looper.getMainLooper()).idle();
		tap(form, R.id.address_line);
		Intent toArea = started(form, ChooseArea.class);
		ChooseArea area = start(ChooseArea.class, toArea);
		// Taps the first row at each level, at most three, and stops once the picker finishes
		// itself.
		for (int level = 0; level < 3 && !area.isFinishing(); level++) {
			ListView rows = (ListView) area.findViewById(R.id.lv_area);
			rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		}
		shadowOf(form).receiveResult(toArea, 9, shadowOf(area).getResultIntent());
		String chosenArea = text(form, R.id.tv_company_address);
		assertTrue(chosenArea, chosenArea.startsWith("广东省"));

		// An all-digit name, kept so the first submit is refused for it.
		type(form, R.id.et_company_name, "20160301");
		type(form, R.id.detail_address, "南山区工业路18号A栋");

		tap(form, R.id.SelectCompanyType);
		Intent toType = started(form, SelectCompanyType.class);
		SelectCompanyType companyType = start(SelectCompanyType.class, toType);
		// The picker closes with its result on the row tap; result code 1 is passed to the form.
		shadowOf(form).receiveResult(toType, 1, pick(companyType, R.id.lv_company_type, 0));
		assertEquals("有限责任公司", text(form, R.id.tv_company_type));

		tap(form, R.id.operationsmodel_line);
		ListView models = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.mlist);
		// The operating model dialog's second row, index 1, which is also stored as the shop
		// model.
		models.performItemClick(models.getAdapter().getView(1, null, models), 1, 1);
		assertEquals("贸易型", text(form, R.id.tv_business_model));

		tap(form, R.id.main_trade_line);
		Intent toTrades = started(form, MainTradeGridView.class);
		MainTradeGridView trades = start(MainTradeGridView.class, toTrades);
		final AbsListView grid = (AbsListView) trades.findViewById(R.id.gv_main_trade);
		// The trade grid loads asynchronously; three entries are expected before the first is
		// tapped.
		waitFor("the trades", new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter() != null && grid.getAdapter().getCount() == 3;
			}
		});
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		tap(trades, R.id.done);
		shadowOf(form).receiveResult(toTrades, 7, MemberScreens.parcelled(shadowOf(trades).getResultIntent()));
		assertEquals("五金工具", text(form, R.id.main_trade).trim());

		tap(form, R.id.main_products_line);
		Intent toProducts = started(form, MainProducts.class);
		MainProducts products = start(MainProducts.class, toProducts);
		LinearLayout productRows = (LinearLayout) products.findViewById(R.id.lv_product_list);
		((EditText) productRows.getChildAt(0).findViewById(R.id.et_product_name)).setText("活动扳手");
		tap(products, R.id.done);
		shadowOf(form).receiveResult(toProducts, 8, MemberScreens.parcelled(shadowOf(products).getResultIntent()));
		assertEquals("活动扳手", text(form, R.id.main_products).trim());

		tap(form, R.id.company_introduction_line);
		Intent toIntro = started(form, CompanyIntroduct.class);
		final CompanyIntroduct intro = start(CompanyIntroduct.class, toIntro);
		// Dictation returns the stubbed speech text, which fills the introduction field.
		tap(intro, R.id.voice_input);
		waitFor("the dictated text", new Callable<Boolean>() {
			public Boolean call() {
				return text(intro, R.id.et_company_introduce).startsWith("本公司专业经营各类五金工具");
			}
		});
		tap(intro, R.id.done);
		shadowOf(form).receiveResult(toIntro, 2, shadowOf(intro).getResultIntent());

		// Three submits in order: an all-digit name is refused, a name already in the store is
		// refused, and a new name opens the success screen.
		withText(form.getWindow().getDecorView(), "提交").performClick();
		waitForToast("公司名称不能为纯数字！");
		type(form, R.id.et_company_name, "广州五金工具有限公司");
		withText(form.getWindow().getDecorView(), "提交").performClick();
		waitForToast("该企业名称已被使用");
		type(form, R.id.et_company_name, "深圳南山五金商行");
		withText(form.getWindow().getDecorView(), "提交").performClick();
		started(form, SubmitSuccess.class);

		JsonObject shop = Backend.store().find("shops", "memberId", "101");
		assertEquals("深圳南山五金商行", shop.get("enterprise").getAsString());
		assertEquals("贸易型", shop.get("model").getAsString());
		// The stored trades hold the id of the first grid entry, 101.
		assertEquals("[\"101\"]", shop.get("trades").toString());
		assertEquals("[\"活动扳手\"]", shop.get("sellList").toString());
		// The country comes from the intent the shop type list sent to the form.
		assertEquals("越南", shop.get("countryName").getAsString());
		assertEquals("南山区工业路18号A栋", shop.get("operateAddress").getAsString());
		assertTrue(shop.get("introduce").getAsString().startsWith("本公司专业经营各类五金工具"));
	}

	@Test
	public void aRefusalShowsItsReasonsAndLeadsBackToOpening() throws Exception {
		// The refusal reasons arrive in one extra split on the full-width semicolon, so two
		// reasons give two rows.
		SubmitFalied refused = start(SubmitFalied.class, new Intent().putExtra("enterprise", "营业执照不清晰；名称与执照不符")
				.putExtra("from", "UserInfoActivity"));
		LinearLayout reasons = (LinearLayout) refused.findViewById(R.id.reason_area);
		assertEquals(2, reasons.getChildCount());
		// Each reason is shown numbered from 1 and ended with a full stop, so the second reads 2.
		// then its text.
		assertTrue(withText(reasons, "2.名称与执照不符。") != null);
		tap(refused, R.id.tv_reopen);
		started(refused, OpenShopActivity.class);

		SubmitSuccess waiting = start(SubmitSuccess.class, new Intent().putExtra("from", "UserInfoActivity"));
		// The success screen opened from the same place shows the pending review state.
		assertEquals("审核中", text(waiting, R.id.tv_submit_result));
	}

	/**
	 * Waits until the list has at least one row, taps the row at index, with that index also as
	 * the item id, and returns the intent for the next screen.
	 */
	private static Intent click(Activity screen, int listId, int index, Class<?> next) throws Exception {
		final ListView list = (ListView) screen.findViewById(listId);
		waitFor("rows", new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
		});
		// The list has no header rows here, so the index is used as the position unchanged.
		list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
		return started(screen, next);
	}

	/** Taps a row of a picker list once it has rows; returns the result the picker closed with. */
	private static Intent pick(Activity picker, int listId, int index) throws Exception {
		final ListView list = (ListView) picker.findViewById(listId);
		waitFor("rows", new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
		});
		list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
		return shadowOf(picker).getResultIntent();
	}
}
