/*
 * Stand-in for Umeng feedback (com.umeng.fb.FeedbackAgent), which no registry serves.
 * Behaviour: there is no feedback server, so startFeedbackActivity() does nothing.
 */
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

	private Context mContext;

	public FeedbackAgent(Context context) {
		mContext = context;
	}

	public void startFeedbackActivity() {
	}
}
