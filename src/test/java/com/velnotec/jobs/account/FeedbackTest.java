/*
 * Drives the feedback screen end to end. Each test resets the backend, signs buyer01 in and
 * reaches the feedback screen through settings. It then types or dictates text and checks what the
 * backend stored. Dictation takes its recognized text from the stub.speech.text system property,
 * and the @After method clears that property so speech set in one test never reaches the next.
 */
package com.velnotec.jobs.account;

import static com.velnotec.testing.Ui.app;
import static com.velnotec.testing.Ui.started;
import static com.velnotec.testing.Ui.tap;
import static com.velnotec.testing.Ui.type;
import static com.velnotec.testing.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.FeedbackActivity;
import com.velnotec.activity.SettingsActivity;
import com.velnotec.testing.Backend;
import com.velnotec.testing.Ui;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Feedback, typed and dictated (speech stand-in); too short a text is refused. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	/**
	 * Appended after the typed prefix: the prefix alone is 3 characters and is refused, while
	 * prefix plus this text is 29 characters, inside the 20–200 range named in the refusal toast.
	 */
	private static final String SPOKEN = "搜索结果里希望能按距离排序 谢谢 方便找到附近的商家";

	/**
	 * Runs after each test, pass or fail, because typedTextStaysWhenNothingIsSpoken relies on the
	 * property being absent.
	 */
	@After
	public void silence() {
		System.clearProperty("stub.speech.text");
	}

	@Test
	public void tooShortIsRefusedThenDictatedTextIsSent() throws Exception {
		final FeedbackActivity feedback = openFeedback();

		type(feedback, R.id.et_company_introduce, "太慢了");
		tap(feedback, R.id.done);
		// A 3-character text gets the refusal toast, and nothing reaches the backend's feedback
		// table.
		assertEquals("请填写您的反馈信息（20-200字）", Ui.toast());
		assertTrue(Backend.store().table("feedback").isEmpty());

		// Set before the voice tap so the recognizer returns SPOKEN instead of reporting that
		// nothing was spoken.
		System.setProperty("stub.speech.text", SPOKEN);
		tap(feedback, R.id.voice_input);
		final EditText text = (EditText) feedback.findViewById(R.id.et_company_introduce);
		// Waits because recognition answers asynchronously; the expected value shows the dictation
		// is appended to the typed prefix, not put in its place.
		waitFor("the dictated text", new Callable<Boolean>() {
			public Boolean call() {
				return text.getText().toString().equals("太慢了" + SPOKEN);
			}
		});
		tap(feedback, R.id.done);
		// The screen finishing marks a successful send, and only after that are the toast and the
		// stored row checked.
		waitFor("the feedback to be sent", new Callable<Boolean>() {
			public Boolean call() {
				return feedback.isFinishing();
			}
		});
		assertEquals("反馈成功", Ui.toast());
		List<JsonObject> rows = Backend.store().table("feedback");
		assertEquals(1, rows.size());
		assertEquals("太慢了" + SPOKEN, rows.get(0).get("content").getAsString());
		// The row must carry member id 101, the same id MeTabTest uses for buyer01, so the
		// feedback is tied to the signed-in account.
		assertEquals("101", rows.get(0).get("memberId").getAsString());
		// Checks that the session id was never written to the log during the whole flow.
		Ui.assertSessionIdNotLogged(MyApplication.getApplication().getSessionID());
	}

	@Test
	public void typedTextStaysWhenNothingIsSpoken() throws Exception {
		FeedbackActivity feedback = openFeedback();

		String typed = "订单页希望能显示预计的发货时间和物流公司";
		type(feedback, R.id.et_company_introduce, typed);
		// no stub.speech.text: the recognizer reports that nothing was spoken; Finish, then Cancel, keep the text
		for (int button : new int[] { R.id.voice_input, R.id.tv_voice_finish, R.id.voice_input, R.id.tv_voice_cancel }) {
			tap(feedback, button);
			// Lets 100 ms of queued work run between taps, so each button acts after the previous
			// tap's result has been handled.
			Ui.idleFor(100);
		}
		assertEquals(typed, Ui.text(feedback, R.id.et_company_introduce));
	}

	/** Signs buyer01 in and opens the feedback screen from the settings screen, as the user does. */
	private static FeedbackActivity openFeedback() throws Exception {
		// A fresh backend per test means the feedback table starts empty and buyer01 exists with
		// password 123456.
		Backend.fresh();
		AccountScreens.signIn("buyer01", "123456");
		// businessman=1 is the value the me tab passes, which opens settings in its buyer form.
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
				new Intent(app(), SettingsActivity.class).putExtra("businessman", "1")).setup().get();
		tap(settings, R.id.feedback);
		// The feedback screen is built from the intent the settings tap actually started, so a
		// wrong target or lost extras fail here.
		return Robolectric.buildActivity(FeedbackActivity.class, started(settings, FeedbackActivity.class)).setup().get();
	}
}
