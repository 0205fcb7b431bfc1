/*
 * Edits a free-text purchase description, taking the starting text from the "DetailDescription"
 * extra and returning the edited text under the same key with result code 8. Text can be typed or
 * dictated. The voice button opens an overlay and creates a speech recognizer set to Mandarin
 * dictation, and its listener appends recognized words to resultBuffer. That buffer is copied into
 * the field when the last result arrives, when speech ends, or when the user taps finish or
 * cancel. A live counter shows the length out of 2000, and a confirm dialog can empty the field.
 */
package com.velnotec.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnotec.R;
import com.velnotec.base.BaseActivity;
import com.velnotec.bean.xfyunBean;
import com.velnotec.util.LogUtil;
import com.velnotec.util.ToastShow;
import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.List;

public class Inquiry_DetailDescriptionActivity extends BaseActivity implements View.OnClickListener {
	private EditText mEditarea;
	private String original;
	private TextView mWordCount;
	private SpeechRecognizer mIat;// 语音听写对象
	private Button mVoiceButton;
	private RelativeLayout mVoiceInputing;
	AnimationDrawable voiceAnimation;
	ImageView imageView;
	/**
	 * Shared by the click handler and the recognizer listener: it holds the text present when
	 * dictation started plus the words recognized in the current session.
	 */
	StringBuffer resultBuffer = new StringBuffer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inquiry__detail_description);
		mWordCount = (TextView) findViewById(R.id.tv_word_nnum);
		mEditarea = (EditText) findViewById(R.id.et_company_introduce);
		Intent intent = getIntent();
		original = intent.getStringExtra("DetailDescription");
		mEditarea.setText(original);
		// Puts the cursor after the loaded text so typing continues at the end.
		mEditarea.setSelection(mEditarea.length());
		mEditarea.addTextChangedListener(mTextWatcher);
		mVoiceButton = (Button) findViewById(R.id.voice_input);
		mVoiceInputing = (RelativeLayout) findViewById(R.id.voice_inputing);
		TextView clearText = (TextView) findViewById(R.id.tv_clear);
		clearText.setOnClickListener(this);
		mVoiceButton.setOnClickListener(this);
		findViewById(R.id.done).setOnClickListener(this);
		initView();
	}

	TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			LogUtil.Debug("beforeTextChanged" + s);
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			LogUtil.Debug("beforeTextChanged" + s);
		}

		@Override
		public void afterTextChanged(Editable s) {
			LogUtil.Debug("Editable" + s);
			// Counts characters, not words, and runs after every edit, including setText from
			// dictation: 45 characters shows "45/2000".
			mWordCount.setText(mEditarea.length() + "/2000");
		}
	};

	@Override
	protected void onStart() {
		// Needed because setText in onCreate runs before the watcher is added, so the watcher
		// never saw the initial text.
		mWordCount.setText(mEditarea.length() + "/2000");
		super.onStart();
	}

	@Override
	protected void initView() {
		imageView = (ImageView) findViewById(R.id.image_voice_icon);
	}

	public void back(View v) {
		Intent intent = new Intent();
		intent.putExtra("CompanyIntroduct", "");
		// Unlike the back key, this returns code 2 with an empty "CompanyIntroduct" extra instead
		// of the edited text.
		setResult(2, intent);
		Inquiry_DetailDescriptionActivity.this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.done:
			// Accepts 30 to 2000 characters inclusive: 29 is rejected and 30 accepted. The same
			// toast is shown whether the text is too short or too long.
			if (mEditarea.getText().toString().length()<30 || mEditarea.getText().toString().length() > 2000) {
				Toast.makeText(this, "采购需求内容不得少于30个字", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent();
				intent.putExtra("DetailDescription", mEditarea.getText().toString());
				setResult(8, intent);
				Inquiry_DetailDescriptionActivity.this.finish();
			}
			break;
		case R.id.voice_input:
			AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
			animation.setDuration(400);// 设置动画持续时间
			mVoiceInputing.setAnimation(animation);
			animation.start();
			// The buffer is cleared before each session and then seeded with the current text,
			// so dictation is appended to what was typed without repeating earlier sessions.
			resultBuffer.delete(0, resultBuffer.length());
			resultBuffer.append(mEditarea.getText().toString());
			mVoiceInputing.setVisibility(View.VISIBLE);
			mVoiceButton.setVisibility(View.GONE);
			recording(); // 语音听写
			break;
		case R.id.tv_voice_cancel:
			AlphaAnimation animation1 = new AlphaAnimation(1.0f, 0.0f);
			animation1.setDuration(400);// 设置动画持续时间
			mVoiceInputing.setAnimation(animation1);
			animation1.start();
			mVoiceInputing.setVisibility(View.GONE);
			mVoiceButton.setVisibility(View.VISIBLE);
			// Cancel still writes the buffer, so the field keeps the typed text plus anything
			// recognized before the tap.
			mEditarea.setText(resultBuffer.toString());
			mIat.cancel();
			break;

		case R.id.tv_voice_finish:
			AlphaAnimation animation2 = new AlphaAnimation(1.0f, 0.0f);
			animation2.setDuration(400);// 设置动画持续时间
			mVoiceInputing.setAnimation(animation2);
			animation2.start();

			mVoiceInputing.setVisibility(View.GONE);
			mVoiceButton.setVisibility(View.VISIBLE);
			// voiceAnimation is only assigned in onBeginOfSpeech, so it is null if speech was
			// never detected.
			if (voiceAnimation != null) {
				voiceAnimation.stop();
			}
			imageView.setBackgroundResource(R.mipmap.icon_sound_6);
			mEditarea.setText(resultBuffer.toString());
			mIat.stopListening();

			break;
		case R.id.tv_clear:
			// 清空输入框
			clear();
			break;
		}
	}

	private void recording() {// 识别监听
		// A new recognizer is created for each session and replaces mIat. The cancel and finish
		// buttons get their listeners below, so they respond only after a voice session has been
		// opened.
		mIat = SpeechRecognizer.createRecognizer(this, null);
		mIat.setParameter(SpeechConstant.DOMAIN, "iat");
		mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
		mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
		mIat.startListening(mRecoListener);

		Button cancelRecord = (Button) findViewById(R.id.tv_voice_cancel);
		cancelRecord.setOnClickListener(this);

		Button finishRecord = (Button) findViewById(R.id.tv_voice_finish);
		finishRecord.setOnClickListener(this);

	}

	/**
	 * 识别监听器
	 */
	private RecognizerListener mRecoListener = new RecognizerListener() {

		@Override
		public void onVolumeChanged(int v) {

		}

		@Override
		public void onResult(RecognizerResult results, boolean islast) {
			String result = results.getResultString();
			// Each result is JSON, and the words w of every cw entry in every ws entry are
			// appended in order. Empty results are skipped, and the last result writes the
			// buffer to the field.
			if (!TextUtils.isEmpty(result)) {
				Gson gson = new Gson();
				xfyunBean bean = gson.fromJson(result, xfyunBean.class);
				List<xfyunBean.WSBean> ws = bean.ws;
				for (int i = 0; i < ws.size(); i++) {
					List<xfyunBean.CWBean> cwList = ws.get(i).cw;
					for (int j = 0; j < cwList.size(); j++) {
						resultBuffer.append(cwList.get(j).w);
					}
				}
			}
			if (islast) {
				mEditarea.setText(resultBuffer.toString());
			}
		}

		@Override
		public void onError(SpeechError error) {
			// An error is shown only while the recognizer is still listening, and only the
			// description text before its first "(" is toasted.
			if (mIat.isListening()) {
				error.getPlainDescription(true);
				String errorstr = error.getPlainDescription(true);
				ToastShow.toastShow(Inquiry_DetailDescriptionActivity.this, errorstr.substring(0, errorstr.indexOf("(")));
			}
		}

		@Override
		public void onBeginOfSpeech() {
			imageView.setBackgroundResource(R.drawable.voice_anim);
			// The cast relies on voice_anim being an animation-list drawable.
			voiceAnimation = (AnimationDrawable) imageView.getBackground();
			voiceAnimation.start();
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

		}

		@Override
		public void onEndOfSpeech() {
			// Performs the same teardown as the finish button: it stops the animation, resets the
			// icon, copies the buffer into the field and hides the overlay.
			voiceAnimation.stop();
			imageView.setBackgroundResource(R.mipmap.icon_sound_6);
			mIat.stopListening();
			mEditarea.setText(resultBuffer.toString());
			AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
			animation.setDuration(400);// 设置动画持续时间
			mVoiceInputing.setAnimation(animation);
			animation.start();

			mVoiceInputing.setVisibility(View.GONE);
			mVoiceButton.setVisibility(View.VISIBLE);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Cancels any dictation still running when the screen returns to the foreground; mIat is
		// null until the first voice session.
		if (mIat != null) {
			mIat.cancel();
		}
	}

	public void clear() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(Inquiry_DetailDescriptionActivity.this, R.style.Theme_DeviceDefault_Dialog));
		View contentView = View.inflate(Inquiry_DetailDescriptionActivity.this,
				R.layout.dialog_exit_submitdata_notice, null);
		LinearLayout btnconfirm = (LinearLayout) contentView.findViewById(R.id.btnconfirm);
		TextView title = (TextView) contentView.findViewById(R.id.title);
		title.setText("确定要清空所有采购描述?");
		LinearLayout btncancel = (LinearLayout) contentView.findViewById(R.id.btncancel);
		builder.setView(contentView);
		final AlertDialog dialog = builder.create();
		btnconfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both dialog buttons cancel any running dictation; only confirm empties the
				// field.
				if (mIat != null) {
					mIat.cancel();
				}
				mEditarea.setText("");
				dialog.dismiss();
			}
		});
		btncancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mIat != null) {
					mIat.cancel();
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// A repeat count of 0 handles only the first press of a held key. Returning true stops the
		// default back handling from also finishing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void Back() {
		// Returns the current text with code 8 without the 30-character check that the done button
		// applies.
		Intent intent = new Intent();
		intent.putExtra("DetailDescription", mEditarea.getText().toString());
		setResult(8, intent);

		Inquiry_DetailDescriptionActivity.this.finish();
	}
}
