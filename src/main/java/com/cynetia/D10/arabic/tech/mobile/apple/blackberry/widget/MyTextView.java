package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Root view of the message_text layout that UiUtils shows as a toast.
 */
public class MyTextView extends TextView {

	public MyTextView(Context context) {
		super(context);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
