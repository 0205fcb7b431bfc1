/*
 * Stand-in for iFlytek's recognition result (com.iflytek.cloud.RecognizerResult): holds the JSON text
 * of one result part, built by the SpeechRecognizer stand-in.
 */
package com.iflytek.cloud;

public class RecognizerResult {

	private String mResult;

	RecognizerResult(String result) {
		mResult = result;
	}

	public String getResultString() {
		return mResult;
	}
}
