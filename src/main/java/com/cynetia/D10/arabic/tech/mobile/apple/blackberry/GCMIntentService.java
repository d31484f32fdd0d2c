/*
 * Receives GCM push callbacks and turns incoming messages into status-bar notifications. onMessage
 * hands the intent to handleMessage, which filters on the appid extra, picks a target Intent from
 * the type extra (menu screen, article detail or a web link) and passes it with the message text
 * to showNotification. onDeletedMessages uses showSimpleNotification instead. Registration
 * callbacks forward the registration id to ServerUtilities, and unregistering reaches the server
 * only when GCMRegistrar records the device as registered there. Both notification builders post
 * under the same id 0, so a newer notification replaces the one currently shown.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity.CynetiaDetailActivity;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity.CynetiaMenuActivity;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.model.ExtraKeys;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.ServerUtilities;

/**
 * GCM消息接收类
 */
public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	/**
	 * 根据消息类型确定消息的处理方式
	 * 
	 * @param context
	 * @param intent
	 */
	private static void handleMessage(Context context, Intent intent) {
		try {
			// Defaults stand in for missing extras. An absent appid stays "-1", which parses to -1
			// and fails the filter below. An absent type stays "-1" and falls to the switch
			// default.
			String appId = "-1";
			if (intent.getStringExtra("appid") != null) {
				appId = intent.getStringExtra("appid");
			}
			// Only an empty appid, or one that parses to 10007, goes on. A non-numeric appid
			// throws NumberFormatException, which is caught below, so nothing is shown.
			if ("".equals(appId) || Integer.parseInt(appId) == 10007) {
				String type = "-1";
				Intent notificationIntent = null;
				if (intent.getStringExtra("type") != null) {
					type = intent.getStringExtra("type");
				}
				String message = "";
				if (intent.getStringExtra("message") != null) {
					message = intent.getStringExtra("message");
				}
				// A type that is not a whole number throws, is logged, and shows no notification.
				// Type 1 and any unmatched number, such as the default -1, open
				// CynetiaMenuActivity.
				switch(Integer.parseInt(type)) {
					case 1:
						notificationIntent = new Intent(context,CynetiaMenuActivity.class);
						break;
					case 2:
						String articleId = "";
						if (intent.getStringExtra("cId") != null) {
							articleId = intent.getStringExtra("cId");
						}
						// A type 2 message without a cId is dropped with no notification.
						if ("".equals(articleId) || articleId == null) {
							return;
						}
						String articleTitle = "";
						if (intent.getStringExtra("cTitle") != null) {
							articleTitle = intent.getStringExtra("cTitle");
						}
						String onlineTime = "";
						if (intent.getStringExtra("onlineTime") != null) {
							onlineTime = intent.getStringExtra("onlineTime");
						}
						
						// The detail screen gets the id, title and online time under the ExtraKeys
						// names, plus jump_flag set to "notification".
						notificationIntent = new Intent(context, CynetiaDetailActivity.class);
						notificationIntent.putExtra(ExtraKeys.ID, articleId);
						notificationIntent.putExtra(ExtraKeys.TITLE, articleTitle);
						notificationIntent.putExtra(ExtraKeys.DATE, onlineTime);
						notificationIntent.putExtra("jump_flag", "notification");
						break;
					case 3:
						float versionCode = 1.0f;
						if (intent.getStringExtra("version") != null) {
							versionCode = Float.parseFloat(intent.getStringExtra("version")) ;
						}
						float minSupportCode = Float.parseFloat("1.4");
						
						String url = "";
						if (intent.getStringExtra("link") != null) {
							url = intent.getStringExtra("link");
						}
						// A notification is shown only when version is strictly greater than 1.4
						// and a link is present. Version "1.5" passes, "1.4" fails, and a missing
						// version defaults to 1.0 and fails. A non-numeric version throws and is
						// logged.
						if (!(versionCode > minSupportCode) || url == null || "".equals(url)) {
							return;
						}
						// The link opens in whatever app handles ACTION_VIEW for its URI.
						notificationIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
						break;
					default:
						notificationIntent = new Intent(context,CynetiaMenuActivity.class);
						break;
				}
				showNotification(context, message, notificationIntent);
			}
		} catch (Exception e) {
			// Any exception while parsing or building ends the handling here: it is logged and no
			// notification is posted.
			Log.e("GCMIntentService","generateNotification():" + e.toString());
		}
	}

	/**
	 * 显示消息通知
	 * 
	 * @param context
	 * @param message
	 */
	private static void showSimpleNotification(Context context, String message) {
		long when = System.currentTimeMillis();
		String title = context.getString(R.string.app_name);
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.cynetia_icon, message, when);
		// 设置通知的事件消息
		Intent notificationIntent = new Intent(context, CynetiaMenuActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// With request code 0 and flags 0, an existing matching PendingIntent is reused as it is.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);
		notification.setLatestEventInfo(context, title, message, contentIntent);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// Id 0 is shared with showNotification, so this replaces any notification either method
		// posted before.
		notificationManager.notify(0, notification);

	}
	/**
	 * 显示消息通知
	 * 
	 * @param context
	 * @param message
	 */
	private static void showNotification(Context context, String message, Intent notificationIntent) {
		long when = System.currentTimeMillis();
		String title = context.getString(R.string.app_name);
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.cynetia_icon,
				message, when);
		// 设置通知的事件消息
		if (notificationIntent == null) {
			notificationIntent = new Intent(context,CynetiaMenuActivity.class);
		}
		// CLEAR_TOP closes the activities above the target if the target is already in the task.
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		notificationIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		// FLAG_UPDATE_CURRENT matters because request code 0 is reused for every message, and
		// Intent matching ignores extras. Without it, a second article notification would reuse
		// the existing PendingIntent and carry the previous article's extras.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Only the default sound is requested.
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.setLatestEventInfo(context, title, message, contentIntent);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(0, notification);

	}
	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i("GCMIntentService", "Received deleted messages notification");
		// total is the count GCM reports as deleted; for example, 3 yields "server deleted 3
		// pending messages!".
		String message = "From GCM: server deleted " + total + " pending messages!";
		showSimpleNotification(context, message);
	}

	@Override
	public void onError(Context context, String errorId) {
		Log.i("GCMIntentService", "Received error: " + errorId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i("GCMIntentService", "Received message");
		handleMessage(context, intent);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		Log.i("GCMIntentService", "Received recoverable error: " + errorId);
		// Returning the base class's result keeps its default retry decision.
		return super.onRecoverableError(context, errorId);
	}

	@Override
	protected void onRegistered(Context context, String regId) {
		Log.i("GCMIntentService", "Device registered: regId = " + regId);
		// Sends the new registration id to the app's server through ServerUtilities.
		ServerUtilities.register(context, regId);
	}

	@Override
	protected void onUnregistered(Context context, String regId) {
		Log.i("GCMIntentService", "Device unregistered");
		// GCMRegistrar's stored flag decides whether the server is told. If the device was never
		// recorded as registered there, the callback is only logged.
		if (GCMRegistrar.isRegisteredOnServer(context)) {
			ServerUtilities.unregister(context, regId);
		} else {
			Log.i("GCMIntentService",
					"Ignoring unregister callback");
		}
	}

}
