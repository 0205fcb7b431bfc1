/*
 * Lets the user edit feedback text, prefilled from the launching intent, by typing or by voice
 * dictation, and submits it to the server. A text watcher keeps a counter out of 200 up to date.
 * Each dictation session creates a speech recognizer whose listener gathers the recognized words
 * in resultBuffer, seeded with the current text, and writes the buffer into the editor. Submitting
 * needs at least 20 characters, replaces disallowed characters, URL-encodes the text into the
 * query string and posts it through the base activity's load helper. The back key returns result
 * code 2 with the current text.
 */
package com.velnotec.activity;

import android.app.AlertDialog;
import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.base.BaseActivity;
import com.velnotec.bean.xfyunBean;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtil;
import com.velnotec.util.ToastShow;
import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener{

	private TextView mWordCount;
	private EditText mEditarea;
	/**
	 * Text received in the "CompanyIntroduct" extra. It is used only to prefill the editor.
	 */
	private String original;
	/**
	 * Frame animation shown while speech is detected. It is hosted by imageView and set in
	 * onBeginOfSpeech.
	 */
	AnimationDrawable ad;
	ImageView imageView;
	//录音时显示的布局
	private RelativeLayout mVoiceInputing;
	//语音输入按钮
	private Button mVoiceButton;
	private Context context;
	/**
	 * Recognizer for the current dictation session. It stays null until the first voice input and
	 * is replaced by each new session.
	 */
	private SpeechRecognizer mIat;
	//识别函数返回的结果
	StringBuffer resultBuffer = new StringBuffer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

		//显示当前字数
		mWordCount = (TextView)findViewById(R.id.tv_word_nnum);
		mEditarea = (EditText)findViewById(R.id.et_company_introduce);
		// When the extra is absent this is null, and setText then leaves the editor empty.
		original = getIntent().getStringExtra("CompanyIntroduct");
		mEditarea.setText(original);
		mEditarea.addTextChangedListener(mTextWatcher);
		//录音按钮的Button
		mVoiceButton = (Button)findViewById(R.id.voice_input);
		//录音执行中的布局
		mVoiceInputing = (RelativeLayout)findViewById(R.id.voice_inputing);
		//清空
		TextView ClearText=(TextView)findViewById(R.id.tv_clear);
		ClearText.setOnClickListener(this);
		//点击录音
		mVoiceButton.setOnClickListener(this);
		//完成
		findViewById(R.id.done).setOnClickListener(this);
		initView();
	}

	/**
	 * Sets the counter for the prefilled text. setText in onCreate ran before the watcher was
	 * added, so the watcher never counted that text.
	 */
	@Override
	protected void onStart() {

		//获取EditText文本全部字数
		mWordCount.setText(mEditarea.length()+"/200");
		super.onStart();
	}

	@Override
	protected void initView() {

		//当前正在录音的状态imageView,
		imageView = (ImageView) findViewById(R.id.image_voice_icon);
	}
	/**
	 * Returns result code 2 with an empty "CompanyIntroduct" extra and discards the edits, unlike
	 * Back(), which returns the edited text.
	 */
	public void back(View v){
		Intent intent=new Intent();
		intent.putExtra("CompanyIntroduct", "");
		setResult(2,intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.done:
                onPresent();
                break;
            // 清空按钮
            case R.id.tv_clear:
                clear();
                break;
            // 弹出语音录制窗体
            case R.id.voice_input:
                // Fades the recording overlay in over 400 ms and shows it in place of the voice
                // button.
                AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
                aa.setDuration(400);
                mVoiceInputing.setAnimation(aa);
                aa.start();
                // onBeginOfSpeech then seeds the emptied buffer with the editor's text, so
                // dictated words are appended to it.
                resultBuffer.delete(0, resultBuffer.length());//清空上次内容
                mVoiceInputing.setVisibility(View.VISIBLE);
                mVoiceButton.setVisibility(View.GONE);
                //使用科大讯飞来录音
                recording();
                break;
            // 取消录音窗体
            case R.id.tv_voice_cancel:
                // Cancel still writes whatever was recognized so far into the editor, and then
                // cancel() ends the session.
                final AlphaAnimation mAanimationCancle = new AlphaAnimation(1.0f, 0.0f);
                mAanimationCancle.setDuration(400);
                mVoiceInputing.setAnimation(mAanimationCancle);
                mAanimationCancle.start();
                mVoiceInputing.setVisibility(View.GONE);
                mVoiceButton.setVisibility(View.VISIBLE);
                if (resultBuffer.length() > 0) {
                    mEditarea.setText(resultBuffer.toString());
                }
                // mIat is set by recording(), which runs before these buttons get their listener,
                // so it is non-null here.
                mIat.cancel();
                break;
            // 录音完成加载数据
            case R.id.tv_voice_finish:
                final AlphaAnimation mAanimationFinish = new AlphaAnimation(1.0f, 0.0f);
                mAanimationFinish.setDuration(400);
                mVoiceInputing.setAnimation(mAanimationFinish);
                mAanimationFinish.start();
                mVoiceInputing.setVisibility(View.GONE);
                mVoiceButton.setVisibility(View.VISIBLE);
                // ad exists only if speech was detected, hence the check. Finish then shows the
                // idle icon, writes the buffer and ends recording with stopListening instead of
                // cancel.
                if (ad != null) {
                    ad.stop();
                }
                imageView.setBackgroundResource(R.mipmap.icon_sound_6);
                if (resultBuffer.length() > 0) {
                    mEditarea.setText(resultBuffer.toString());
                }
                mIat.stopListening();
               break;
            default:
                break;
		}

	}
	// 语音录制
	private void recording() {
		// 1.创建SpeechRecognizer对象，第2个参数：本地识别时传InitListener
		mIat = SpeechRecognizer.createRecognizer(this, null);
		// 2.设置听写参数
		mIat.setParameter(SpeechConstant.DOMAIN, "iat");
		// Language and accent select Mandarin Chinese dictation.
		mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
		mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
		// 3.开始听写
		mIat.startListening(mRecoListener);

		// The cancel and finish buttons are wired only here, once a session has started, so their
		// handlers can use mIat.
		Button cancelRecord = (Button) findViewById(R.id.tv_voice_cancel);
		cancelRecord.setOnClickListener(this);
		Button finishRecord = (Button) findViewById(R.id.tv_voice_finish);
		finishRecord.setOnClickListener(this);
	}

	/**
	 * 听写监听器
	 */
	private RecognizerListener mRecoListener =new RecognizerListener()
	{

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			//最后语音识别的通用结果
			String result=results.getResultString();

			//判断是否有结果
			if (!TextUtils.isEmpty(result)){

				// Each result is JSON whose ws entries each hold cw entries. Every cw word w is
				// appended in order, so results gather in resultBuffer across calls.
				Gson gson=new Gson();
                xfyunBean xfyunBean = gson.fromJson(result, com.velnotec.bean.xfyunBean.class);
				List<xfyunBean.WSBean> ws= xfyunBean.ws;
				for(int i=0;i<ws.size();i++)
                {
					List<xfyunBean.CWBean> cw= ws.get(i).cw;
					for(int j=0;j<cw.size();j++)
                    {
						resultBuffer.append(cw.get(j).w);
					}
				}
			}
			// The editor is updated only on the session's last result, so earlier words stay in
			// the buffer until then.
			if (isLast) {
				mEditarea.setText(resultBuffer.toString());
			}
		}
		//声音监听
		@Override
		public void onVolumeChanged(int i) {

		}
		//语音开始，可以用动画的处理方法
		@Override
		public void onBeginOfSpeech() {
			imageView.setBackgroundResource(R.drawable.voice_anim);
			ad = (AnimationDrawable)imageView.getBackground();
			ad.start();//启动动画
			// Seeds the buffer with the editor's text at speech start. For example, text "abc"
			// plus the dictated "de" ends as "abcde".
			resultBuffer.append(mEditarea.getText().toString());
		}
		//语音结束，停止动画
		@Override
		public void onEndOfSpeech() {
			// ad was set in onBeginOfSpeech, so this relies on that callback having run first. The
			// editor gets the buffer now, and the last onResult later writes the full buffer
			// again.
			ad.stop();
			imageView.setBackgroundResource(R.mipmap.icon_sound_6);
			mIat.stopListening();
			mEditarea.setText(resultBuffer.toString());
			final AlphaAnimation mAanimationFinish = new AlphaAnimation(1.0f, 0.0f);
			mAanimationFinish.setDuration(400);
			mVoiceInputing.setAnimation(mAanimationFinish);
			mAanimationFinish.start();
			mVoiceInputing.setVisibility(View.GONE);
			mVoiceButton.setVisibility(View.VISIBLE);
		}
		//错误提示
		@Override
		public void onError(SpeechError error) {
			// Errors are shown only while the recognizer is still listening. The toast keeps the
			// part of the description before its first "(".
			if(mIat.isListening())
			{
				error.getPlainDescription(true);
				String errorstr = error.getPlainDescription(true);
				ToastShow.toastShow(FeedbackActivity.this,  errorstr.substring(0, errorstr.indexOf("(")));
			}
		}

		@Override
		public void onEvent(int eventType, int extra1, int extra2, Bundle obj) {
		}
	};
	/*
    * 释放讯飞
    */
	@Override
	protected void onResume() {
		super.onResume();
		// Cancels any session left running when the screen returns to the foreground.
		if(null!=mIat)
		{
			// 释放连接
			mIat.cancel();
		}
	}
	//清空
	public void clear(){
		AlertDialog.Builder builder;
		// Builds a custom confirmation dialog. Both buttons cancel any running recognition, and
		// only confirm empties the editor.
		builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_DeviceDefault_Dialog));
		View view = View.inflate(this, R.layout.dialog_exit_submitdata_notice, null);
		LinearLayout confirm=(LinearLayout)view.findViewById(R.id.btnconfirm);
		TextView title=(TextView)view.findViewById(R.id.title);
		title.setText("确定要清空所有的内容?");
		LinearLayout cancel=(LinearLayout)view.findViewById(R.id.btncancel);
		builder.setView(view);
		final AlertDialog dialog = builder.create();
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null!=mIat)
				{
					// 释放连接
					mIat.cancel();
				}
				mEditarea.setText("");
				dialog.dismiss();

			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null!=mIat)
				{
					// 释放连接
					mIat.cancel();
				}
				dialog.dismiss();

			}
		});
		dialog.show();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back key event (repeat count 0) is consumed and sent to Back(); repeats
		// from a held key get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
			Back();
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}
	//直接返回
	private void Back(){
		    // Returns the current text with result code 2, and hides the soft keyboard if a view
		    // has focus, before finishing.
		    Intent intent=new Intent();
		    intent.putExtra("CompanyIntroduct",mEditarea.getText().toString());
		    setResult(2,intent);
		    InputMethodManager imm = (InputMethodManager)  getSystemService(Context.INPUT_METHOD_SERVICE);
		    if (getCurrentFocus() != null) {
		        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		    }
		    finish();

	}

	TextWatcher mTextWatcher=new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
			LogUtil.Debug("beforeTextChanged"+s);

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
			LogUtil.Debug("beforeTextChanged"+s);
		}
		@Override
		public void afterTextChanged(Editable s) {
			LogUtil.Debug("Editable"+s);
			// The counter shows the length out of 200, e.g. 35 characters gives "35/200".
			mWordCount.setText(mEditarea.length()+"/200");
			if(!TextUtils.isEmpty(mEditarea.getText().toString())) {
				// Moving the caret to the end after each change keeps new text going at the end.
				// setSelection changes no text, so it does not fire this watcher again.
				mEditarea.setSelection(mEditarea.length());
			}
		}
	};

	private void onPresent() {
		String sessionID= MyApplication.getApplication().getSessionID();
		String details=mEditarea.getText().toString();
		// Text shorter than 20 characters only shows the 20-200 hint toast and sends nothing.
		if(mEditarea.length() >= 20)
        {
			//只保留中英文、数字和标点，其余替换为空格
			String l="[^\\u4e00-\\u9fa5\\d\\w\\p{Punct}\\n\\r\\t]";
			// The class keeps CJK ideographs U+4E00 to U+9FA5, digits, word characters, ASCII
			// punctuation, newline, carriage return and tab. Anything else becomes a space; for
			// example, a full-width comma "，" turns into " ".
			Pattern p=Pattern.compile(l);
			Matcher m=p.matcher(details);
			try {
				// URLEncoder writes spaces as "+", which is swapped for "%20". Literal plus signs
				// are already encoded as "%2B", so only spaces change. For example, "a b!" becomes
				// "a%20b%21".
				details=URLEncoder.encode(m.replaceAll(" "), "UTF-8").replace("+", "%20");
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is a charset every Java platform must support, so this exit is not
				// expected to run.
				return;
			}
			// The content and the session id ride in the query string of a POST. The log line
			// below masks the id.
			String url = "http://app.example/feedBack/insertUserFeedBack" + "?sessionId=" + sessionID + "&content=" + details;
			LogUtils.i(url.replace("sessionId=" + sessionID, "sessionId=***"));
			load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
					// A network failure only shows a toast and keeps the screen open with the text
					// intact.
					Toast.makeText(FeedbackActivity.this, "网络链接异常，请检查网络 或稍后再试！", Toast.LENGTH_LONG).show();
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					LogUtil.Error("Test",responseInfo.result);
					// A "status" of "true" means the feedback was accepted and closes the screen.
					// Any other value shows the server's "msg", and a null map shows nothing.
					Map map = GsonUtils.changeGsonToMaps(responseInfo.result);
					if (map != null) {
						String msg = (String) map.get("msg");
						String status = (String) map.get("status");
						if (status.equals("true")) {
							Toast.makeText(FeedbackActivity.this, "反馈成功", Toast.LENGTH_LONG).show();
							FeedbackActivity.this.finish();
						}else {
							Toast.makeText(FeedbackActivity.this, msg, Toast.LENGTH_LONG).show();
						}
					}
				}
			});
		}
        else {
			Toast.makeText(this, "请填写您的反馈信息（20-200字）", Toast.LENGTH_LONG).show();
		}
	}
}
