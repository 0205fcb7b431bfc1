/*
 * Stand-in for iFlytek's parameter names (com.iflytek.cloud.SpeechConstant): only the keys the app
 * uses, with the same values the app also passes as literals.
 */
package com.iflytek.cloud;

public class SpeechConstant {

	public static final String DOMAIN = "domain";
	public static final String LANGUAGE = "language";
	public static final String ACCENT = "accent";
}
