/*
 * Edits a company introduction passed in as the "CompanyIntroduct" extra, and returns the result
 * under the same key with result code 2. The user can type, clear after a confirmation dialog, or
 * dictate through the speech recognizer. Dictated words collect in resultBuffer, which is seeded
 * with the current text when speech begins, so dictation adds to the existing text and each result
 * rewrites the editor. The voice panel replaces the voice button while listening and is hidden
 * again on cancel, finish or end of speech. A TextWatcher keeps the "length/2000" counter current
 * and moves the cursor to the end.
 */
package com.velnotec.openshop;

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

import com.velnotec.R;
import com.velnotec.base.BaseActivity;
import com.velnotec.bean.xfyunBean;
import com.velnotec.util.DebugLog;
import com.velnotec.util.ToastUtil;
import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.List;

/**
 * 公司介绍
 */
public class CompanyIntroduct extends BaseActivity implements View.OnClickListener {

    private TextView mWordCount;
    private EditText mEditarea;
    private Button mVoiceButton;
    private RelativeLayout mVoiceInputing;
    private SpeechRecognizer mIat;
    /**
     * Holds one voice session's text: emptied when the voice button is pressed, seeded with the
     * editor text in onBeginOfSpeech, extended by each onResult, and copied into the editor on
     * cancel, finish and end of speech.
     */
    StringBuffer resultBuffer = new StringBuffer();
    ImageView imageView;
    /**
     * Assigned only in onBeginOfSpeech, so it is null until speech first begins; the finish
     * handler checks for this.
     */
    AnimationDrawable animationDrawable;
    private String original;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_introduct);
        mWordCount = (TextView) findViewById(R.id.tv_word_nnum);
        mEditarea = (EditText) findViewById(R.id.et_company_introduce);
        original = CompanyIntroduct.this.getIntent().getStringExtra("CompanyIntroduct");
        mEditarea.setText(original);
        // The watcher is added after the initial setText, so loading the text does not fire it;
        // onStart sets the first counter value instead.
        mEditarea.addTextChangedListener(mTextWatcher);
        mVoiceButton = (Button) findViewById(R.id.voice_input);
        mVoiceInputing = (RelativeLayout) findViewById(R.id.voice_inputing);
        TextView tvClear = (TextView) findViewById(R.id.tv_clear);
        tvClear.setOnClickListener(this);
        mVoiceButton.setOnClickListener(this);
        findViewById(R.id.done).setOnClickListener(this);
        initView();
    }

    @Override
    protected void onStart() {
        mWordCount.setText(mEditarea.length() + "/2000");
        super.onStart();
    }

    @Override
    protected void initView() {
        imageView = (ImageView) findViewById(R.id.image_voice_icon);
    }

    /**
     * Returns an empty string and drops any edits, while the done button and the hardware back key
     * return the editor's text.
     */
    public void back(View view) {
        Intent intent = new Intent();
        intent.putExtra("CompanyIntroduct", "");
        setResult(2, intent);
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.done:
                Intent intent = new Intent();
                intent.putExtra("CompanyIntroduct", mEditarea.getText().toString());
                setResult(2, intent);
                finish();
                break;
            case R.id.tv_clear:
                clear();
                break;
            case R.id.voice_input:
                Animation showvoicelayou = new AlphaAnimation(0.0f, 1.0f);
                showvoicelayou.setDuration(400);
                mVoiceInputing.setAnimation(showvoicelayou);
                showvoicelayou.start();
                // Emptying the buffer keeps the previous session's text from being repeated,
                // because onBeginOfSpeech adds the current editor text again.
                resultBuffer.delete(0, resultBuffer.length());
                mVoiceInputing.setVisibility(View.VISIBLE);
                mVoiceButton.setVisibility(View.GONE);
                recording();
                break;
            case R.id.tv_voice_cancel:
                Animation hidevoicelayout = new AlphaAnimation(1.0f, 0.0f);
                hidevoicelayout.setDuration(400);
                mVoiceInputing.setAnimation(hidevoicelayout);
                hidevoicelayout.start();
                mVoiceInputing.setVisibility(View.GONE);
                mVoiceButton.setVisibility(View.VISIBLE);
                // The editor is overwritten only when something was collected, so a cancel before
                // speech began leaves the typed text unchanged.
                if (resultBuffer.length() > 0) {
                    mEditarea.setText(resultBuffer.toString());
                }
                mIat.cancel();
                break;
            case R.id.tv_voice_finish:
                Animation hidevoicelayout1 = new AlphaAnimation(1.0f, 0.0f);
                hidevoicelayout1.setDuration(400);
                mVoiceInputing.setAnimation(hidevoicelayout1);
                hidevoicelayout1.start();
                mVoiceInputing.setVisibility(View.GONE);
                mVoiceButton.setVisibility(View.VISIBLE);
                // Null when finish is pressed before any speech began.
                if (animationDrawable != null) {
                    animationDrawable.stop();
                }
                imageView.setBackgroundResource(R.mipmap.icon_sound_6);
                if (resultBuffer.length() > 0) {
                    mEditarea.setText(resultBuffer.toString());
                }
                mIat.stopListening();
                break;
        }
    }

    private void recording() {
        // The previous recognizer is destroyed first, so only one instance exists per session.
        if (mIat != null) {
            mIat.destroy();
        }
        mIat = SpeechRecognizer.createRecognizer(this, null);
        // Configures dictation for Mandarin Chinese.
        mIat.setParameter("domain", "iat");
        mIat.setParameter("language", "zh_cn");
        mIat.setParameter("accent", "mandarin");
        mIat.startListening(mRecoListener);
        // The cancel and finish buttons get their listeners only here, so they do nothing before
        // the first voice session.
        Button mCancel = (Button) findViewById(R.id.tv_voice_cancel);
        Button mFinish = (Button) findViewById(R.id.tv_voice_finish);
        mCancel.setOnClickListener(this);
        mFinish.setOnClickListener(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Cancels any session still running when the activity returns to the foreground.
        if (mIat != null) {
            mIat.cancel();
        }

    }

    @Override
    protected void onDestroy() {
        if (mIat != null) {
            mIat.destroy();
            // Nulling the field lets the other null checks skip the released recognizer.
            mIat = null;
        }
        super.onDestroy();
    }
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            DebugLog.log("beforeTextChanged" + s);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            DebugLog.log("beforeTextChanged" + s);
        }

        @Override
        public void afterTextChanged(Editable s) {
            DebugLog.log("Editable" + s);
            mWordCount.setText(mEditarea.length() + "/2000");
            if (!TextUtils.isEmpty(mEditarea.getText().toString())) {
                // This also runs after each programmatic setText from dictation, so new words
                // appear with the cursor at the end. It moves the cursor even after an edit in the
                // middle of the text.
                mEditarea.setSelection(mEditarea.length()); //将光标移至文字末尾
            }
        }
    };

    public void clear() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_DeviceDefault_Dialog));
        final View view = View.inflate(this, R.layout.dialog_exit_submitdata_notice, null);
        LinearLayout conform = (LinearLayout) view.findViewById(R.id.btnconfirm);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText("确定要清空所有的公司介绍?");
        LinearLayout cancel = (LinearLayout) view.findViewById(R.id.btncancel);
        builder.setView(view);
        final android.app.AlertDialog dialog = builder.create();
        conform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both dialog buttons cancel any running recognition before the dialog closes.
                if (mIat != null) {
                    mIat.cancel();
                }
                mEditarea.setText("");
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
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

    private RecognizerListener mRecoListener = new RecognizerListener() {
        @Override
        public void onResult(RecognizerResult results, boolean finish) {
            // json格式，解析获取最近的结果
            String text = results.getResultString();
            if (!TextUtils.isEmpty(text)) {
                // Json解析保存结果到缓存中
                Gson gson = new Gson();
                // The JSON maps to a list of word segments (ws), each with candidates (cw). The
                // word w of every candidate is appended in order, so
                // ws=[{cw:[{w:"a"}]},{cw:[{w:"b"}]}] adds "ab".
                xfyunBean xfYunBean = gson.fromJson(text, xfyunBean.class);
                List<xfyunBean.WSBean> ws = xfYunBean.ws;
                for (int i = 0; i < ws.size(); i++) {
                    List<xfyunBean.CWBean> cw = ws.get(i).cw;
                    for (int j = 0; j < cw.size(); j++) {
                        resultBuffer.append(cw.get(j).w);
                    }
                }
                // The editor gets the whole buffer, seed text plus every word so far, rather than
                // only the new words, so the seed is not doubled.
                mEditarea.setText(resultBuffer.toString());
            }


        }

        @Override
        public void onError(SpeechError error) {
            // The error is shown only while the recognizer is still listening.
            if(mIat.isListening()){
                error.getPlainDescription(true);
                String errerString=error.getPlainDescription(true);
                // Keeps the text before the first "(", so "Message (details)" becomes "Message ".
                errerString=errerString.substring(0,errerString.indexOf("("));
                ToastUtil.show(CompanyIntroduct.this,errerString);
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        @Override
        public void onBeginOfSpeech() {
            // Starts the animated voice icon for the time the user is speaking.
            imageView.setBackgroundResource(R.drawable.voice_anim);
            animationDrawable = (AnimationDrawable) imageView.getBackground();
            animationDrawable.start();
            // Seeds the emptied buffer with the editor text, so the result is the existing text
            // followed by the dictation.
            resultBuffer.append(mEditarea.getText().toString());// 初始化缓冲区
        }

        @Override
        public void onEndOfSpeech() {
            // Set in onBeginOfSpeech, so this assumes speech began before it ended.
            animationDrawable.stop();
            imageView.setBackgroundResource(R.mipmap.icon_sound_6);
            // The end of speech closes the session and the panel the same way the finish button
            // does, without waiting for the user.
            mIat.stopListening();
            mEditarea.setText(resultBuffer.toString());
            Animation hidevoicelayout1 = new AlphaAnimation(1.0f, 0.0f);
            hidevoicelayout1.setDuration(400);
            mVoiceInputing.setAnimation(hidevoicelayout1);
            hidevoicelayout1.start();
            mVoiceInputing.setVisibility(View.GONE);
            mVoiceButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onVolumeChanged(int volume) {
        }
    };
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // The hardware back key keeps the edits, unlike back(View).
            Back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void Back() {
        Intent intent = new Intent();
        intent.putExtra("CompanyIntroduct", mEditarea.getText().toString());
        setResult(2, intent);
        finish();
    }
}
