/*
 * Edits a free-text introduction, passed in and returned under the "CompanyIntroduct" extra with
 * result code 2, and lets the user dictate into it through the iFlytek speech recognizer. A shared
 * StringBuffer links the two. Starting voice input seeds it with the field's current text, and
 * each recognition result appends its words and writes the whole buffer back into the field. While
 * a session runs the voice panel replaces the voice button; cancel, finish and end-of-speech each
 * hide it again. A text watcher keeps the counter against 2000 and the cursor at the end after
 * each change, and done and the hardware back key return the field's text.
 */
package com.velnotec.activity.OpenShopUnuseInCurrentVersion;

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
import com.velnotec.util.LogUtil;
import com.velnotec.util.ToastShow;
import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.List;

public class CompanyIntroduct extends BaseActivity implements View.OnClickListener {


    private TextView mWordCount;
    private EditText mEditarea;
    /**
     * Text received from the caller; it is used only to fill the field at start.
     */
    private String original;
    private Button mVoiceButton;
    private RelativeLayout mVoiceInputing;
    ImageView imageView;
    /**
     * Holds what the field should show during dictation: the text from before the session plus
     * each word received since. Typing does not update it, and the next write-back replaces the
     * field with its contents.
     */
    StringBuffer resultBuffer = new StringBuffer();
    /**
     * Built anew for each voice session by recording() and null until the first one, which is why
     * the lifecycle and clear handlers check it.
     */
    private SpeechRecognizer mIat;
    /**
     * The speaking animation, assigned in onBeginOfSpeech; null until speech has first begun.
     */
    AnimationDrawable ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_introduct);
        mWordCount = (TextView) findViewById(R.id.tv_word_nnum);
        mEditarea = (EditText) findViewById(R.id.et_company_introduce);
        original = getIntent().getStringExtra("CompanyIntroduct");
        mEditarea.setText(original);
        mEditarea.addTextChangedListener(mTextWatcher);
        mVoiceButton = (Button) findViewById(R.id.voice_input);
        mVoiceInputing = (RelativeLayout) findViewById(R.id.voice_inputing);
        TextView clearText = (TextView) findViewById(R.id.tv_clear);
        clearText.setOnClickListener(this);
        mVoiceButton.setOnClickListener(this);
        findViewById(R.id.done).setOnClickListener(this);
        initView();
    }

    @Override
    protected void onStart() {
        // setText in onCreate runs before the watcher is attached, so the counter for the starting
        // text is set here.
        mWordCount.setText(mEditarea.length() + "/2000");
        super.onStart();
    }

    @Override
    protected void initView() {
        imageView = (ImageView) findViewById(R.id.image_voice_icon);
    }

    /**
     * On-screen back returns an empty text under code 2, while the hardware back key returns the
     * field's text.
     */
    public void back(View v) {
        Intent intent = new Intent();
        intent.putExtra("CompanyIntroduct", "");
        setResult(2, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.voice_input:
                // Fades the voice panel in over 400 ms while it takes the voice button's place.
                Animation animation1 = new AlphaAnimation(0, 1);
                animation1.setDuration(400);
                mVoiceInputing.setAnimation(animation1);
                animation1.start();
                // The buffer is emptied before each session and seeded with the current text, so
                // dictated words are appended after it.
                resultBuffer.delete(0, resultBuffer.length());
                resultBuffer.append(mEditarea.getText().toString());
                mVoiceInputing.setVisibility(View.VISIBLE);
                mVoiceButton.setVisibility(View.GONE);
                // Must come after the buffer is seeded, because results from the new session
                // append to it.
                recording();
                break;
            case R.id.tv_voice_cancel:
                Animation animation2 = new AlphaAnimation(1, 0);
                animation2.setDuration(400);
                mVoiceInputing.setAnimation(animation2);
                animation2.start();
                mVoiceInputing.setVisibility(View.GONE);
                mVoiceButton.setVisibility(View.VISIBLE);
                // Writes back the buffer. It holds the earlier text plus any results received so
                // far.
                mEditarea.setText(resultBuffer.toString());
                mIat.cancel();
                break;
            case R.id.tv_voice_finish:
                Animation animation3 = new AlphaAnimation(1, 0);
                animation3.setDuration(400);
                mVoiceInputing.setAnimation(animation3);
                animation3.start();
                mVoiceInputing.setVisibility(View.GONE);
                mVoiceButton.setVisibility(View.VISIBLE);
                // 说话开始前点击完成时动画尚未创建
                if (ad != null)
                    ad.stop();
                imageView.setBackgroundResource(R.mipmap.icon_sound_6);
                mEditarea.setText(resultBuffer.toString());
                // Ends recording; any result delivered afterwards still goes through onResult,
                // which appends it and rewrites the field.
                mIat.stopListening();
                break;
            case R.id.tv_clear:
                clear();
                break;
            case R.id.done:
                Intent intent = new Intent();
                intent.putExtra("CompanyIntroduct", mEditarea.getText().toString());
                setResult(2, intent);
                finish();
                break;
        }
    }

    private void recording() {
        // A new recognizer is built for each session, with null passed as the init listener.
        mIat = SpeechRecognizer.createRecognizer(this, null);
        // Dictation domain, Chinese language and Mandarin accent are set before startListening so
        // they apply to this session.
        mIat.setParameter("domain", "iat");
        //设置语言
        mIat.setParameter("language","zh_cn");
        //设置语言区域
        mIat.setParameter("accent","mandarin ");

        mIat.startListening(mRecoListener);
        // The cancel and finish buttons get their listeners only here, so they respond only once a
        // voice session has been started.
        Button cancelRecord = (Button) findViewById(R.id.tv_voice_cancel);
        cancelRecord.setOnClickListener(this);
        Button finishRecord = (Button) findViewById(R.id.tv_voice_finish);
        finishRecord.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any recognizer left from an earlier session is cancelled when the activity comes back to
        // the foreground.
        if (mIat != null)
            mIat.cancel();
    }

    @Override
    protected void onDestroy() {
        if (mIat != null)
            mIat.destroy();
        super.onDestroy();
    }

    /**
     * 听写监听器。
     */
    private RecognizerListener mRecoListener = new RecognizerListener() {
        //听写结果回调接口 (返回Json格式结果)；
        //isLast等于true时会话结束。
        public void onResult(RecognizerResult results, boolean isLast) {
            // Each result is JSON parsed into xfyunBean, a list of ws entries, each holding cw
            // items whose w text is appended in order; e.g. ws [{cw:[{w:"a"}]},{cw:[{w:"b"}]}]
            // appends "ab".
            String result=results.getResultString();
            // An empty result string leaves both the buffer and the field unchanged.
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                xfyunBean xfyunBean= gson.fromJson(result, xfyunBean.class);
                List<xfyunBean.WSBean> ws = xfyunBean.ws;
                for (int i = 0; i < ws.size(); i++) {
                    List<xfyunBean.CWBean> CWBean = ws.get(i).cw;
                    for (int j = 0; j < CWBean.size(); j++) {
                        resultBuffer.append(CWBean.get(j).w);
                    }
                }
                // Writing the field fires the watcher, which updates the counter and moves the
                // cursor to the end.
                mEditarea.setText(resultBuffer.toString());
            }
        }

        //会话发生错误回调接口
        public void onError(SpeechError error) {
            // Errors are shown only while the recognizer is still listening, and the toast shows
            // the plain description up to its first "(".
            if (mIat.isListening()){
                error.getPlainDescription(true);
                String errorstr=error.getPlainDescription(true);
                ToastShow.toastShow(CompanyIntroduct.this,(errorstr.substring(0,errorstr.indexOf("("))));
            }
        }

        public void onVolumeChanged(int volume) {

        }

        // Swaps the icon for the animated drawable and keeps it in ad so end-of-speech and the
        // finish button can stop it.
        public void onBeginOfSpeech() {
            imageView.setBackgroundResource(R.drawable.voice_anim);
            ad = (AnimationDrawable) imageView.getBackground();
            ad.start();
        }

        // End of speech closes the session by itself, with the same steps as the finish button:
        // stop the animation and listening, write the buffer back, fade the panel out.
        public void onEndOfSpeech() {
            ad.stop();
            imageView.setBackgroundResource(R.mipmap.icon_sound_6);
            mIat.stopListening();
            mEditarea.setText(resultBuffer.toString());
            Animation animation = new AlphaAnimation(1, 0);
            animation.setDuration(400);
            mVoiceInputing.setAnimation(animation);
            animation.start();
            mVoiceInputing.setVisibility(View.GONE);
            mVoiceButton.setVisibility(View.VISIBLE);
        }

        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };
    public void clear(){
        // Asks for confirmation in a custom dialog before emptying the field; both buttons cancel
        // any running recognizer first.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this,
                R.style.Theme_DeviceDefault_Dialog));
        View view = View.inflate(this, R.layout.dialog_exit_submitdata_notice,
                null);
        LinearLayout confirm = (LinearLayout) view.findViewById(R.id.btnconfirm);
        TextView title= (TextView) view.findViewById(R.id.title);
        title.setText("确定要清空所有的公司介绍?");
        LinearLayout cancel = (LinearLayout) view.findViewById(R.id.btncancel);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIat!=null)
                    mIat.cancel();
                // Only the field is emptied; the buffer keeps its contents until the next session
                // reseeds it from the field.
                mEditarea.setText("");
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIat!=null)
                    mIat.cancel();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    //TextWatcher监听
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
            // Shows the character count against 2000, e.g. 15 characters read "15/2000"; nothing
            // here caps the length.
            mWordCount.setText(mEditarea.length() + "/2000");
            // Moves the cursor to the end after each change, including the setText calls from
            // dictation; an empty field is skipped.
            if (!TextUtils.isEmpty(mEditarea.getText().toString())) {
                mEditarea.setSelection(mEditarea.length());
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Back();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hardware back keeps the edits by returning the current text with the same code 2 as done.
     */
    private void Back() {
        Intent intent = new Intent();
        intent.putExtra("CompanyIntroduct", mEditarea.getText().toString());
        setResult(2, intent);
        finish();
    }
}
