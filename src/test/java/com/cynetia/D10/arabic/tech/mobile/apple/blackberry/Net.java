package com.cynetia.D10.arabic.tech.mobile.apple.blackberry;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Test helpers: the device's network state and what the app's toasts say. */
public final class Net {

	public static void offline() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
	}

	/** The text of the last toast, shaped as the app shows it. */
	public static String lastToast() {
		return ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	/** A string resource as the app shows it (Arabic letters shaped). */
	public static String shown(int id) {
		return shape(RuntimeEnvironment.getApplication().getString(id));
	}

	public static String shape(String text) {
		try {
			return new ArabicShaping(8).shape(text);
		} catch (ArabicShapingException e) {
			throw new IllegalStateException(e);
		}
	}
}
