/*
 * Search screen scoped to one shop, where the keyword is typed or dictated. Tapping the mic hides
 * the keyboard and shows a bottom popup with an animation. It then starts the recognizer held by
 * the application, and recognized text is appended to the search field. The search button requires
 * non-empty trimmed text. It records searchFrom = 1 both in the application object and in the
 * "config" preferences. It then opens SearchProductActivity with the keyword and the shopId this
 * screen was started with, and finishes.
 */
package com.velnotec.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.base.BaseActivity;
import com.velnotec.http.JsonParser;
import com.velnotec.util.LogUtil;
import com.velnotec.util.ToastUtil;
import com.velnotec.view.MyPopuWindown;
import com.velnotec.view.SearchTextView;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchByShopIdActivity extends BaseActivity implements
		OnClickListener {

	private SearchByShopIdActivity context;

	private SearchTextView searchTextView;
	private LinearLayout btnSearch;
	private ImageView voiceInputIcon;

	// 语音识别使用
	private SpeechRecognizer mIat;
	private MyPopuWindown voicePopuWindown;
	private TextView tvVoiceFinish;
	private TextView tvVoiceCancel;
	private ImageView imageVoice;
	private AnimationDrawable mAnimationDrawable;
	private View view;

	/**
	 * Keyed by the result's "sn" field in insertion order. printResult clears it on every result,
	 * so it only ever holds the latest segment.
	 */
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(this).inflate(
				R.layout.search_main_byshopid, null);
		setContentView(view);
		// The recognizer instance is shared from the application. When it is null the popup still
		// opens, but no listening starts.
		mIat = MyApplication.mIat;
		context = this;
		initView();
	}

	private void assignViews() {
		btnSearch = (LinearLayout) findViewById(R.id.btn_search);
		btnSearch.setOnClickListener(this);
		searchTextView = (SearchTextView) findViewById(R.id.earch_edit);
		voiceInputIcon = (ImageView) findViewById(R.id.voice_input_icon);		
		ImageButton imageButton=(ImageButton) findViewById(R.id.imageButton);
		imageButton.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}

	@Override
	protected void initView() {
		assignViews();
		// Keeps the keyboard closed when the screen opens, even though the search field is
		// present.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		widgetListener();
	}

	private void widgetListener() {
		voiceInputIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup object is created once, but its layout is set again on every tap. That
				// is why the finish and cancel views and their listeners are looked up and
				// attached each time.
				if (voicePopuWindown == null) {
					voicePopuWindown = new MyPopuWindown(context,
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
				}
					InputMethodManager imm = (InputMethodManager) context
							.getSystemService(context.INPUT_METHOD_SERVICE);
					// Hides the keyboard so it does not cover the voice popup at the bottom.
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0); 
					voicePopuWindown.setView(R.layout.pop_voice_layout,
							R.style.bottomPopupAnimStyle);
					tvVoiceFinish = (TextView) voicePopuWindown
							.findViewById(R.id.tv_voice_finish);
					tvVoiceCancel = (TextView) voicePopuWindown
							.findViewById(R.id.tv_voice_cancel);
					imageVoice = (ImageView) voicePopuWindown
							.findViewById(R.id.image_voice_icon);
					imageVoice.setBackgroundResource(R.drawable.voice_anim);
					mAnimationDrawable = (AnimationDrawable) imageVoice
							.getBackground();
					mAnimationDrawable.start();

					tvVoiceFinish.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (mIat != null) {
								// Ends listening and closes the popup, so a result for speech
								// already captured can still reach printResult.
								mIat.stopListening();
							}
							voicePopuWindown.dismiss();
						}
					});

					tvVoiceCancel.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (mIat != null) {
								mIat.cancel();
							}
							voicePopuWindown.dismiss();
						}
					});

					voicePopuWindown.showAtLocation(view, Gravity.BOTTOM, 0, 0);
					starInput2();
			}
		});

		// The mic icon is visible only while the field is empty; typing hides it and clearing the
		// field shows it again.
		searchTextView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				if (searchTextView.length() == 0) {
					voiceInputIcon.setVisibility(View.VISIBLE);
				} else {
					voiceInputIcon.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Sets up dictation in Mandarin Chinese. The listener forwards every result to printResult and
	 * closes the popup at the end of speech. Errors and volume changes are ignored. Each call
	 * builds a new listener for a new listening session.
	 */
	public void starInput2() {
		if (null != mIat) {
			mIat.setParameter(SpeechConstant.DOMAIN, "iat");
			mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
			mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
			RecognizerListener mRecognizerListener = new RecognizerListener() {

				@Override
				public void onVolumeChanged(int arg0) {
				}

				@Override
				public void onResult(RecognizerResult results, boolean isLast) {
					printResult(results, isLast);
				}

				@Override
				public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
				}

				@Override
				public void onError(SpeechError arg0) {
				}

				@Override
				public void onEndOfSpeech() {
					voicePopuWindown.dismiss();
				}

				@Override
				public void onBeginOfSpeech() {
				}
			};
			mIat.startListening(mRecognizerListener);
		}
	}

	/**
	 * Text comes from JsonParser, while "sn" is read from the raw result JSON. If that JSON fails
	 * to parse, sn stays null and the text is still stored under a null key, which LinkedHashMap
	 * allows. Each segment is appended after whatever the field already holds. For example,
	 * segments "附近" then "超市" leave "附近超市", with the cursor moved to the end.
	 */
	public void printResult(RecognizerResult results, boolean isLast) {
			String text = JsonParser.parseIatResult(results.getResultString());
			mIatResults.clear();
			JSONObject json;
			String sn = null;
			try {
				json = new JSONObject(results.getResultString());
				sn = json.optString("sn");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mIatResults.put(sn, text);
			StringBuffer resultBuffer = new StringBuffer();
			for (String key : mIatResults.keySet()) {
				resultBuffer.append(mIatResults.get(key));
			}

			searchTextView.append(resultBuffer.toString());
			searchTextView.setSelection(searchTextView.length());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			// Trimmed text, so an input of only spaces counts as empty and shows the prompt
			// instead.
			String str = searchTextView.getText().toString().trim();
			if (TextUtils.isEmpty(str)) {
				ToastUtil.showToast(context, getString(R.string.plase_input));
			} else {
				Intent mIntent = new Intent(context, SearchProductActivity.class);
				Bundle mBundle = new Bundle();
				MyApplication.getApplication().setSearchFrom(1);
				SharedPreferences preferences = getSharedPreferences("config",
						MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("searchFrom", 1);
				// commit writes the value synchronously before the next screen starts.
				editor.commit();
				mBundle.putString("keyWord_shop", str);
				// The category keyword is always passed as null from this screen, so only the shop
				// keyword and shopId drive the search.
				mBundle.putString("keyWord_cuscategoryid", null);
				mBundle.putString("shopId",getIntent().getStringExtra("shopId"));
				LogUtil.Debug(getIntent().getStringExtra("shopId")+"searchByShopIDActivityDDDDDDDDDDDDDDDDDD");
				mIntent.putExtras(mBundle);
				startActivity(mIntent);
				context.overridePendingTransition(R.anim.fade_in_center,
						R.anim.fade_out_center);
				// Finishing means Back from the results skips this search screen.
				finish();
			}
			break;
		}
	}

}
