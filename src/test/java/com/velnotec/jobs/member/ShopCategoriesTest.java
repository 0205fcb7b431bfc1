/*
 * Walks a signed-in seller through publishing: choosing a product category over three screens,
 * choosing a shop category, and adding and deleting a shop category. Every screen is started from
 * the Intent that the previous screen queued. Results are handed back with receiveResult because
 * Robolectric does not return them on its own. Data is loaded asynchronously, so each list is
 * polled until its rows appear before it is clicked. The backend store is checked directly to
 * confirm that categories were created or removed. A second test deletes a seller's only shop
 * category and checks the empty state.
 */
package com.velnotec.jobs.member;

import static com.velnotec.jobs.member.MemberScreens.signedIn;
import static com.velnotec.jobs.member.MemberScreens.start;
import static com.velnotec.testing.Ui.back;
import static com.velnotec.testing.Ui.started;
import static com.velnotec.testing.Ui.tap;
import static com.velnotec.testing.Ui.text;
import static com.velnotec.testing.Ui.type;
import static com.velnotec.testing.Ui.waitFor;
import static com.velnotec.testing.Ui.waitForFinish;
import static com.velnotec.testing.Ui.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.velnotec.R;
import com.velnotec.ShopActivity;
import com.velnotec.release.AddShopCategory;
import com.velnotec.release.ChoiceCategoryActivity;
import com.velnotec.release.ChoiceShopCategoryActivity;
import com.velnotec.release.MyShopActivity;
import com.velnotec.release.ProductCategoryActivity;
import com.velnotec.release.ReleaseProductActivity;
import com.velnotec.release.ShopCategoryActivity;
import com.velnotec.testing.Backend;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My shop; pick the product category in three levels and a shop category; manage the shop's categories. */
@RunWith(RobolectricTestRunner.class)
public class ShopCategoriesTest {

	@Test
	public void pickCategoriesAndManageShopCategories() throws Exception {
		Backend.fresh();
		signedIn("seller01", "123456");
		MyShopActivity shop = start(MyShopActivity.class, null);
		tap(shop, R.id.tv_shop);
		// For seller01, the shop screen receives member id "102" under the extra memberid.
		assertEquals("102", started(shop, ShopActivity.class).getStringExtra("memberid"));
		tap(shop, R.id.tv_publish);
		final ChoiceCategoryActivity form = start(ChoiceCategoryActivity.class, started(shop, ChoiceCategoryActivity.class));
		// The shop category is filled in asynchronously with the first of the seller's categories,
		// so the field is polled until it shows.
		waitFor("the first shop category as default", new Callable<Boolean>() {
			public Boolean call() {
				return "扳手".equals(text(form, R.id.tv_shop_type));
			}
		});
		// Next is refused with a toast while no product category is chosen, which also proves the
		// default shop category alone is not enough.
		tap(form, R.id.btn_next);
		waitForToast("请选择产品分类！");

		// three levels, the first row each time
		tap(form, R.id.ll_product_type);
		// The first level is started by the form, so level begins as the form, and each pass reads
		// the Intent that the previous level queued.
		Activity level = form;
		for (int depth = 1; depth <= 3; depth++) {
			Intent next = started(level, ProductCategoryActivity.class);
			// Each level receives its depth, 1 to 3, in the level extra.
			assertEquals(depth, next.getIntExtra("level", 0));
			level = start(ProductCategoryActivity.class, next);
			ListView rows = (ListView) level.findViewById(R.id.listview);
			waitForRows(rows);
			// A row view is built for position 0 and passed to performItemClick, which fires the
			// list's item listener the same way a tap on that row would.
			rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		}
		// Picking in the third level ends that screen and queues a ChoiceCategoryActivity carrying
		// the chosen path.
		waitForFinish(level);
		Intent back = started(level, ChoiceCategoryActivity.class);
		// as a device starts it: the waiting form comes back when registered singleTask, else a new, empty one opens
		final ChoiceCategoryActivity choice = form.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode
				== ActivityInfo.LAUNCH_SINGLE_TASK ? form : start(ChoiceCategoryActivity.class, back);
		// The first rows of the three levels are joined with slashes into the text shown on the
		// form.
		waitFor("the picked path", new Callable<Boolean>() {
			public Boolean call() {
				return "服装鞋帽/男装/衬衫".equals(text(choice, R.id.tv_product_type));
			}
		});

		// manage: add a child of 扳手 (AddShopCategory, ChoiceShopCategoryActivity), delete it again
		tap(choice, R.id.ll_shop_type);
		// This Intent is started twice and later matched by receiveResult, so it is kept in a
		// variable.
		Intent toShopCategories = started(choice, ShopCategoryActivity.class);
		// A first instance is opened and backed out of without a pick, and the instance that is
		// then used is started fresh from the same Intent.
		back(start(ShopCategoryActivity.class, toShopCategories));
		ShopCategoryActivity categories = start(ShopCategoryActivity.class, toShopCategories);
		ListView list = (ListView) categories.findViewById(R.id.listview);
		// seller01 starts with two shop categories.
		assertEquals(2, list.getAdapter().getCount());
		// The top-right action toggles edit mode, and its label changes to show that edit mode is
		// on.
		tap(categories, R.id.tv_top_right);
		assertEquals("完成", text(categories, R.id.tv_top_right));
		tap(categories, R.id.iv_add);
		Intent toAdd = started(categories, AddShopCategory.class);
		AddShopCategory add = start(AddShopCategory.class, toAdd);
		tap(add, R.id.ll_categoty);
		Intent toParent = started(add, ChoiceShopCategoryActivity.class);
		ChoiceShopCategoryActivity parent = start(ChoiceShopCategoryActivity.class, toParent);
		ListView parents = (ListView) parent.findViewById(R.id.listview);
		waitForRows(parents);
		// The parent chooser puts a none row ahead of the two categories, so index 1 is the first
		// real category.
		assertEquals("无, 扳手, 螺丝刀", 3, parents.getAdapter().getCount());
		parents.performItemClick(parents.getAdapter().getView(1, null, parents), 1, 0);
		// The request code is matched from the Intent that started the chooser, and 1 is passed as
		// the result code together with the chooser's own result Intent.
		shadowOf(add).receiveResult(toParent, 1, shadowOf(parent).getResultIntent());
		assertEquals("扳手", text(add, R.id.tv_category));
		type(add, R.id.et_custom_name, "梅花扳手");
		tap(add, R.id.tv_top_right);
		waitForToast("添加分类成功");
		JsonObject added = Backend.store().find("shopCategories", "title", "梅花扳手");
		// The new category records its parent's id, 501, which belongs to the parent picked at row
		// 1.
		assertEquals("501", added.get("parentId").getAsString());

		// Handing result code 2 without data back to the list is followed by the list reloading to
		// three rows.
		shadowOf(categories).receiveResult(toAdd, 2, null);
		MemberScreens.waitForCount(list, 3);
		// The new child is listed right after its parent, at index 1, and its delete mark opens a
		// confirmation dialog.
		list.getAdapter().getView(1, null, list).findViewById(R.id.iv_mark).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.btn_confirm).performClick();
		waitForToast("删除成功");
		assertNull(Backend.store().find("shopCategories", "title", "梅花扳手"));
		MemberScreens.waitForCount(list, 2);

		// back to picking: 螺丝刀 becomes the shop category, then on to publishing
		tap(categories, R.id.tv_top_right);
		// Edit mode was switched off just above, so this row tap selects a category instead of
		// editing it.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		waitForFinish(categories);
		// The form takes the picked shop category from the list screen's result Intent; the result
		// code passed is 0.
		shadowOf(choice).receiveResult(toShopCategories, 0, shadowOf(categories).getResultIntent());
		assertEquals("螺丝刀", text(choice, R.id.tv_shop_type));
		tap(choice, R.id.btn_next);
		Intent release = started(choice, ReleaseProductActivity.class);
		// The extras carry the shop category id and the product path: categoryIds joins the three
		// level ids with semicolons, and the last id is repeated as lastCategoryId.
		assertEquals("502", release.getStringExtra("scateid"));
		assertEquals("10101", release.getStringExtra("lastCategoryId"));
		assertEquals("1;101;10101", release.getStringExtra("categoryIds"));
		assertNotNull(release);
	}

	/**
	 * seller02 has a single shop category; deleting it leaves an adapter with zero rows and shows
	 * the no-data toast instead of an empty list with no message.
	 */
	@Test
	public void deletingTheLastShopCategoryEmptiesTheList() throws Exception {
		Backend.fresh();
		signedIn("seller02", "123456");
		ShopCategoryActivity categories = start(ShopCategoryActivity.class, null);
		ListView list = (ListView) categories.findViewById(R.id.listview);
		MemberScreens.waitForCount(list, 1);
		tap(categories, R.id.tv_top_right);
		list.getAdapter().getView(0, null, list).findViewById(R.id.iv_mark).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		waitForToast("抱歉，暂无分类数据！");
		assertNull(Backend.store().find("shopCategories", "title", "LED灯"));
		assertEquals(0, list.getAdapter().getCount());
	}

	/**
	 * The adapter can still be null before the first load finishes, so both a null adapter and
	 * zero rows mean not ready yet.
	 */
	private static void waitForRows(final ListView list) throws Exception {
		waitFor("rows", new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
		});
	}
}
