/*
 * Drives the message centre with two pushed messages and checks the tab marked as new, the list
 * for the tapped tab and the detail of that list's one row. Each push puts its JSON payload in a
 * system property, initializes the push manager and idles the main looper, so the message is
 * stored before the next push or screen starts. The property is cleared after the test so no
 * payload is left behind.
 */
package com.velnotec.jobs.member;

import static com.velnotec.jobs.member.MemberScreens.start;
import static com.velnotec.testing.Ui.app;
import static com.velnotec.testing.Ui.back;
import static com.velnotec.testing.Ui.started;
import static com.velnotec.testing.Ui.tap;
import static com.velnotec.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.igexin.sdk.PushManager;
import com.velnotec.CscApp;
import com.velnotec.R;
import com.velnotec.member.MessageDetailActivity;
import com.velnotec.member.MineMessageActivity;
import com.velnotec.member.MineMessageListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pushed messages are stored (message.PushReceiver, util.OperationMessage over t_message); the centre lists a tab's and opens one. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

	@After
	public void noPush() {
		// Cleared after the test so a later push initialization in the same run does not pick up
		// this test's last payload.
		System.clearProperty("stub.getui.payload");
	}

	@Test
	public void aPushedNoticeIsListedUnderItsTabAndOpens() throws Exception {
		// Two pushes of different message types; only the one matching the tapped tab should be
		// listed below.
		push("新询盘", "有人询价活动扳手", "2");
		push("系统消息", "欢迎使用", "1");

		MineMessageActivity centre = start(MineMessageActivity.class, null);
		assertEquals("marked as new", View.VISIBLE, centre.findViewById(R.id.iv_message_icon).getVisibility());
		tap(centre, R.id.text2);
		Intent toList = started(centre, MineMessageListActivity.class);
		// After the tab tap the selected type is 2, the type of the first push, which is why that
		// notice is listed and the type 1 message is not.
		assertEquals(2, CscApp.TYPE_MESSAGE);

		MineMessageListActivity list = start(MineMessageListActivity.class, toList);
		assertEquals("我的通知", text(list, R.id.top_title));
		ListView rows = (ListView) list.findViewById(R.id.data_list);
		ListAdapter adapter = rows.getAdapter();
		// Data rows exclude header and footer views: an adapter count of 3 with one header and one
		// footer gives 1 notice.
		assertEquals("one notice of this tab", 1, adapter.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
		// Adapter positions count the headers, so the first data row sits at the header count.
		int first = rows.getHeaderViewsCount();
		rows.performItemClick(adapter.getView(first, null, rows), first, adapter.getItemId(first));
		Intent toDetail = started(list, MessageDetailActivity.class);
		assertEquals("新询盘", toDetail.getStringExtra("title"));
		// The detail is handed the stored time as year-month-day hours:minutes:seconds, each part
		// zero padded.
		assertTrue("stored time " + toDetail.getStringExtra("createTime"),
				toDetail.getStringExtra("createTime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

		MessageDetailActivity detail = start(MessageDetailActivity.class, toDetail);
		assertEquals("通知详情", text(detail, R.id.top_title));
		assertEquals("有人询价活动扳手", text(detail, R.id.my_message_detail));
		assertEquals(toDetail.getStringExtra("createTime"), text(detail, R.id.my_message_datetime));
		back(detail);
	}

	private static void push(String title, String content, String type) {
		System.setProperty("stub.getui.payload", "{\"title\":\"" + title + "\",\"content\":\"" + content + "\",\"msgType\":\"" + type + "\"}");
		PushManager.getInstance().initialize(app());
		// Runs what the initialization queued on the main looper, so the message is stored before
		// the caller goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
