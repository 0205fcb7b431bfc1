/*
 * Stand-in for iFlytek's recognition listener (com.iflytek.cloud.RecognizerListener), implemented by
 * the app. SpeechRecognizer (the stand-in) calls it on the main thread.
 */
package com.iflytek.cloud;

import android.os.Bundle;

public interface RecognizerListener {

	void onVolumeChanged(int volume);

	void onBeginOfSpeech();

	void onEndOfSpeech();

	void onResult(RecognizerResult results, boolean isLast);

	void onError(SpeechError error);

	void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
