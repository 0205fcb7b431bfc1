// Stand-in for uncopt's JustifiedTextView: a TextView whose lines, all but the last, are
// stretched so that both edges line up (the platform's justification: between characters from
// API 35, which also suits Chinese text, between words on API 26 to 34).
package com.uncopt.android.widget.text.justify;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

public class JustifiedTextView extends TextView {

	public JustifiedTextView(Context context) {
		this(context, null);
	}

	public JustifiedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
			setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_CHARACTER);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
		}
	}
}
