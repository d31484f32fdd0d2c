package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Tells the push server which GCM registration id this device has.
 */
public final class ServerUtilities {

	static final String SERVER_URL = "http://push.example";

	/** Sends the id to the push server and, when it answered, marks the device registered there. */
	public static boolean register(Context context, String regId) {
		boolean done = send(SERVER_URL + "/register", regId);
		if (done) {
			GCMRegistrar.setRegisteredOnServer(context, true);
		}
		return done;
	}

	/** Removes the id from the push server and clears the registered mark. */
	public static void unregister(Context context, String regId) {
		send(SERVER_URL + "/unregister", regId);
		GCMRegistrar.setRegisteredOnServer(context, false);
	}

	private static boolean send(String url, String regId) {
		List nvps = new ArrayList();
		nvps.add(new BasicNameValuePair("regId", regId));
		String result = HttpUtils.post(url, nvps);
		Log.i("ServerUtilities", url + " -> " + result);
		return result != null && !"NETWORKEXCEPTION".equals(result);
	}
}
