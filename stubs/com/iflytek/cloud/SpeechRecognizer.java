/*
 * Stand-in for iFlytek speech dictation (com.iflytek.cloud.SpeechRecognizer), which no registry
 * serves. There is no microphone and no speech cloud. Behaviour: startListening(listener) posts to
 * the main thread a session that hands the listener the text of the Java system property
 * "stub.speech.text" as if it had been spoken: onBeginOfSpeech(), onResult(part, false) with the
 * text in iFlytek's dictation JSON {"sn":1,"ls":false,"bg":0,"ed":0,"ws":[{"bg":0,"cw":[{"sc":0,
 * "w":TEXT}]}]}, onResult(last, true) with an empty closing part {"sn":2,"ls":true,...,"ws":[]},
 * then onEndOfSpeech(). (Some screens use only the parts with isLast false, others append every
 * part, so the text comes in a part of its own.) When the property is unset or empty, the session
 * reports onError with a "no speech" SpeechError instead. isListening() is true from startListening
 * until the session has ended; cancel() and destroy() drop a session that has not run yet;
 * stopListening() only ends the listening state. setParameter keeps the values.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

	private static final String TEXT_PROPERTY = "stub.speech.text";
	private static final int ERROR_NO_SPEECH = 10118;

	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private final Map<String, String> mParameters = new HashMap<String, String>();
	private boolean mListening;
	private int mSession;

	private SpeechRecognizer() {
	}

	public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
		return new SpeechRecognizer();
	}

	public boolean setParameter(String key, String value) {
		mParameters.put(key, value);
		return true;
	}

	public int startListening(final RecognizerListener listener) {
		mListening = true;
		final int session = ++mSession;
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (session != mSession) {
					return;
				}
				String text = System.getProperty(TEXT_PROPERTY);
				if (text == null || text.length() == 0) {
					listener.onError(new SpeechError(ERROR_NO_SPEECH, "未检测到语音输入"));
				} else {
					listener.onBeginOfSpeech();
					listener.onResult(new RecognizerResult(resultJson(1, false, text)), false);
					listener.onResult(new RecognizerResult(resultJson(2, true, null)), true);
					listener.onEndOfSpeech();
				}
				if (session == mSession) {
					mListening = false;
				}
			}
		});
		return 0;
	}

	public void stopListening() {
		mListening = false;
	}

	public void cancel() {
		mSession++;
		mListening = false;
	}

	public boolean isListening() {
		return mListening;
	}

	public boolean destroy() {
		cancel();
		return true;
	}

	/** One dictation result part; text null gives a part with no words. */
	private static String resultJson(int sn, boolean last, String text) {
		try {
			JSONArray ws = new JSONArray();
			if (text != null) {
				JSONObject cw = new JSONObject();
				cw.put("sc", 0);
				cw.put("w", text);
				JSONObject word = new JSONObject();
				word.put("bg", 0);
				word.put("cw", new JSONArray().put(cw));
				ws.put(word);
			}
			JSONObject result = new JSONObject();
			result.put("sn", sn);
			result.put("ls", last);
			result.put("bg", 0);
			result.put("ed", 0);
			result.put("ws", ws);
			return result.toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
