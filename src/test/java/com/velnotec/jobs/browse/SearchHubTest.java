/*
 * Exercises SearchActivity's hot keys, its stored search history, and its voice input. Voice input
 * is steered by the system property stub.speech.text, which a test sets before tapping the mic
 * icon. History is checked on the open screen and again on newly built activities, which shows
 * that it outlives the activity. The second test checks that deleting one entry removes only that
 * exact key and leaves a longer key containing it.
 */
package com.velnotec.jobs.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.velnotec.R;
import com.velnotec.activity.SearchActivity;
import com.velnotec.activity.SearchCompanyActivity;
import com.velnotec.activity.SearchProductActivity;
import com.velnotec.testing.Backend;
import com.velnotec.testing.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search hub shows the hot keys, keeps and clears the history, takes typed or dictated text. */
@RunWith(RobolectricTestRunner.class)
public class SearchHubTest {

	@After
	public void noSpeech() {
		// System properties outlive a test, so this runs after every test, pass or fail, to keep
		// dictated text from reaching the next one.
		System.clearProperty("stub.speech.text");
	}

	@Test
	public void hotKeysHistoryVoiceAndShopSearch() throws Exception {
		Backend.fresh();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		GridView hotKeys = (GridView) search.findViewById(R.id.gv_hot_key);
		ListView history = (ListView) search.findViewById(R.id.data_list);
		// Three hot keys come from the backend, and their first item is the keyword used
		// throughout the test.
		assertTrue("hot keys from the stand-in", Browse.waitForRows(hotKeys, 3));
		assertEquals("扳手", Browse.row(hotKeys, 0).get(0));

		Browse.tapRow(hotKeys, 0);
		Intent products = Ui.started(search, SearchProductActivity.class);
		assertEquals("扳手", products.getStringExtra("keyWord"));
		// Tapping a hot key opens the product results with that keyword and also adds one history
		// entry.
		assertEquals(1, Browse.dataRows(history));

		// dictated text lands in the search field; searching it keeps it in the history
		System.setProperty("stub.speech.text", "螺丝刀");
		// With the property set, the mic tap fills the search field once the main looper has run.
		search.findViewById(R.id.voice_input_icon).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		EditText field = (EditText) search.findViewById(R.id.earch_edit);
		assertEquals("螺丝刀", field.getText().toString());
		search.findViewById(R.id.btn_search).performClick();
		assertEquals("螺丝刀", Ui.next(search).getStringExtra("keyWord"));
		// The newest search sits at row 0, so the dictated word is above the earlier hot key.
		assertEquals(2, Browse.dataRows(history));
		assertEquals("螺丝刀", Browse.row(history, 0).get(0));

		// shop search: a history row opens the shop results
		search.findViewById(R.id.ll_choice_category).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_search_company).performClick();
		Browse.tapRow(history, 1);
		Intent shops = Ui.started(search, SearchCompanyActivity.class);
		assertEquals("扳手", shops.getStringExtra("keyWord"));

		// the history survives a new visit, and clearing it empties it
		SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ListView kept = (ListView) again.findViewById(R.id.data_list);
		assertEquals(2, Browse.dataRows(kept));
		again.findViewById(R.id.clear_history).performClick();
		Ui.tapInDialog("确认");
		assertEquals(0, Browse.dataRows(kept));
		assertEquals(0, Browse.dataRows((ListView) Robolectric.buildActivity(SearchActivity.class).setup().get().findViewById(R.id.data_list)));
	}

	@Test
	public void deletingAKeywordKeepsAnEntryThatContainsIt() throws Exception {
		Backend.fresh();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		EditText field = (EditText) search.findViewById(R.id.earch_edit);
		// Two searches where the second key contains the first. Newest first puts the shorter key
		// at row 1.
		for (String key : new String[] { "扳手", "扳手套装" }) {
			field.setText(key);
			search.findViewById(R.id.btn_search).performClick();
		}
		ListView history = (ListView) search.findViewById(R.id.data_list);
		assertEquals("扳手", Browse.row(history, 1).get(0));
		// getView builds the row for position 1, the shorter key, and clicking its iv_img deletes
		// that entry.
		history.getAdapter().getView(1, null, history).findViewById(R.id.iv_img).performClick();
		assertEquals(1, Browse.dataRows(history));

		ListView kept = (ListView) Robolectric.buildActivity(SearchActivity.class).setup().get().findViewById(R.id.data_list);
		// A fresh activity keeps only the longer key, so the deletion matched the whole entry
		// rather than any entry containing it.
		assertEquals(1, Browse.dataRows(kept));
		assertEquals("扳手套装", Browse.row(kept, 0).get(0));
	}
}
