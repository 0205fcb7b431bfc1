/*
 * Stand-in for iFlytek's error type (com.iflytek.cloud.SpeechError): a code and a description.
 * getPlainDescription(true) appends the code in brackets, "description(错误码:code)"; the app cuts
 * the text at "(".
 */
package com.iflytek.cloud;

public class SpeechError {

	private int mCode;
	private String mDescription;

	SpeechError(int code, String description) {
		mCode = code;
		mDescription = description;
	}

	public String getErrorDescription() {
		return mDescription;
	}

	public String getPlainDescription(boolean withCode) {
		if (withCode) {
			return mDescription + "(错误码:" + mCode + ")";
		}
		return mDescription;
	}
}
