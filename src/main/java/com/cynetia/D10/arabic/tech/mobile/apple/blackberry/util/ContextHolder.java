/*
 * Keeps one Context in a static field for code that has none of its own; getContext returns null
 * until setContext has run.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util;

import android.content.Context;

public class ContextHolder {
	private static Context context;

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context context) {
		ContextHolder.context = context;
	}
	
}
