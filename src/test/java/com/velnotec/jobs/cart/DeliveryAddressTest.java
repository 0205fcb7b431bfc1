/*
 * Drives the delivery-address list opened in choosing mode through adding, editing, deleting and
 * finally choosing an address, checking both the screens and the backend Store after each step.
 * One list controller lives through the whole test, and pausing then resuming it is what makes the
 * list reload after each add or edit screen finishes. The add and edit screens are built from the
 * intents the list really started, so any extras it passes reach them unchanged.
 */
package com.velnotec.jobs.cart;

import static com.velnotec.testing.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnotec.R;
import com.velnotec.activity.DeliveryAddressActivity;
import com.velnotec.activity.DeliveryAddressAddActivity;
import com.velnotec.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Api;
import backend.Store;

/** Delivery addresses. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryAddressTest {

	@Test
	public void addressesAreChosenAddedEditedAndDeleted() {
		// buyer01's seeded data holds one address, the 张三 row the first wait expects; buyer01 is
		// member 101, the id the last assertion checks.
		final Store store = CartJobs.signIn("buyer01");
		// The "is_need" extra is what makes a row tap hand the address back and finish the list,
		// as the final section checks.
		Intent choose = new Intent(RuntimeEnvironment.getApplication(), DeliveryAddressActivity.class).putExtra("is_need", "is_need");
		ActivityController<DeliveryAddressActivity> list = Robolectric.buildActivity(DeliveryAddressActivity.class, choose).setup();
		final ListView rows = (ListView) list.get().findViewById(R.id.swipe_listView);
		// The rows come from an asynchronous backend call, so the test polls until the single
		// seeded row is drawn.
		Ui.waitFor("the address", () -> rows.getChildCount() == 1 && Ui.shows(rows, "张三"));

		// add one: a bad mobile number is refused
		list.get().findViewById(R.id.add_address).performClick();
		// Ui.started fails unless the click really started the add screen, and hands back that
		// intent.
		Intent addIntent = Ui.started(list.get(), DeliveryAddressAddActivity.class);
		final DeliveryAddressAddActivity add = Robolectric.buildActivity(DeliveryAddressAddActivity.class, addIntent).setup().get();
		type(add, R.id.consignee_name, "李雷");
		type(add, R.id.consignee_phone, "1391234");
		type(add, R.id.consignee_street, "中山五路8号");
		// Picking twice checks that a second choice replaces the first; only the city index
		// differs, and the label check below shows just the second choice kept.
		CartJobs.pickArea(add.findViewById(R.id.consignee_area_select), 0, 0, 0);
		assertEquals(4, CartJobs.pickArea(add.findViewById(R.id.consignee_area_select), 0, 1, 0)); // 广东省 广州市 越秀区; the provinces once each
		assertEquals("广东省 广州市 越秀区", ((TextView) add.findViewById(R.id.consignee_area)).getText().toString());
		add.findViewById(R.id.add_address_confirm).performClick();
		// "1391234" has 7 digits, so saving is refused with a toast and the screen stays open for
		// the retry below.
		assertEquals("手机号码格式错误！", ShadowToast.getTextOfLatestToast());
		// An 11-digit number passes the check, so the same screen can now save.
		type(add, R.id.consignee_phone, "13912345678");
		add.findViewById(R.id.add_address_confirm).performClick();
		// The add screen finishing is the only sign of a completed save that the test waits on.
		Ui.waitFor("saved, back to the list", () -> add.isFinishing());
		JsonObject added = store.find("addresses", "consignee", "李雷");
		// The area's district is stored by code as well as by name; 440104 goes with 越秀区.
		assertEquals("440104", Api.s(added, "districtId"));
		assertEquals("越秀区", Api.s(added, "districtName"));
		assertEquals("13912345678", Api.s(added, "mobile"));

		// the list shows it again on return; edit the first row's street
		list.pause().resume();
		// The resume triggers a reload, so the new 李雷 address is shown next to 张三.
		Ui.waitFor("two addresses", () -> rows.getChildCount() == 2 && Ui.shows(rows, "李雷"));
		// The first row is the new address, as the phone check on the edit screen confirms.
		rows.getChildAt(0).findViewById(R.id.compile_address_info).performClick();
		// Ui.next takes the next started intent without checking its target class.
		Intent editIntent = Ui.next(list.get());
		final DeliveryAddressAddActivity edit = Robolectric.buildActivity(DeliveryAddressAddActivity.class, editIntent).setup().get();
		assertEquals(Api.s(added, "mobile"), ((EditText) edit.findViewById(R.id.consignee_phone)).getText().toString());
		type(edit, R.id.consignee_street, "中山五路9号");
		edit.findViewById(R.id.add_address_confirm).performClick();
		Ui.waitFor("updated", () -> edit.isFinishing());
		// These reads use the record fetched before the edit, so they pass only if the save
		// changed that same record.
		assertEquals("中山五路9号", Api.s(added, "address"));
		assertEquals("440104", Api.s(added, "districtId"));

		// delete the other one by its swipe menu
		list.pause().resume();
		// Waiting for the edited street as well as the count shows the reload carries the update.
		Ui.waitFor("list again", () -> rows.getChildCount() == 2 && CartJobs.contains(rows, "中山五路9号"));
		// Row order is not assumed; whichever row shows 张三 is the one deleted.
		View other = Ui.shows(rows.getChildAt(0), "张三") ? rows.getChildAt(0) : rows.getChildAt(1);
		((ViewGroup) ((ViewGroup) other).getChildAt(1)).getChildAt(0).performClick();
		// The row's second child holds the swipe menu, and its first button deletes; 701 is the id
		// whose removal the test expects for 张三.
		Ui.waitFor("deleted", () -> store.find("addresses", "id", "701") == null);
		Ui.waitFor("one row", () -> rows.getChildCount() == 1);

		// choosing a row hands it to the order
		shadowOf(rows).performItemClick(0);
		// In choosing mode a row tap returns the address and closes the list at once.
		assertTrue(list.get().isFinishing());
		Intent result = shadowOf(list.get()).getResultIntent();
		assertEquals(Api.s(added, "id"), result.getStringExtra("DeliveryAddressId"));
		assertEquals("李雷", result.getStringExtra("DeliveryConsignee"));
		// The address returned is the area label and the street joined by one space.
		assertEquals("广东省 广州市 越秀区 中山五路9号", result.getStringExtra("DeliveryAddress"));
		assertEquals(Activity.RESULT_OK, shadowOf(list.get()).getResultCode());
		// Deleting one address leaves member 101 with the other.
		assertFalse(store.where("addresses", "memberId", "101").isEmpty());
	}
}
