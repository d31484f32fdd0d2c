/*
 * Checks push handling end to end. Intents are delivered straight to GCMIntentService, and the
 * push server is inspected for registrations. The shown notification is then turned back into the
 * intent it opens. message() builds RECEIVE intents from key/value pairs. shownOpens() reads
 * notification 0 and cancels it, so each check sees only the latest message. The first test covers
 * registration, keeping the id and unregistering. The other two cover which message types show a
 * notification and what it opens.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity.CynetiaDetailActivity;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity.CynetiaMenuActivity;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity.CynetiaMenuAllActivity;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.model.ExtraKeys;
import com.google.android.gcm.GCMRegistrar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.ContentServer;
import stubs.PushServer;
import stubs.StubServers;

/** Push registration at start and push messages through the app's GCMIntentService. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	Application app;

	@Before
	public void servers() {
		// The servers are started again before each test; app is the Robolectric application that
		// all the preference and service lookups below go through.
		StubServers.start();
		app = RuntimeEnvironment.getApplication();
	}

	/** Delivers an intent to the app's GCMIntentService as GCM does. */
	static void deliver(Intent intent) {
		// handleIntent runs the service's work synchronously on the test thread, so its effects
		// can be asserted right after this returns.
		Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
	}

	static Intent message(String... extras) {
		// Every message carries appid "10007" unless a pair overrides it, since a later putExtra
		// with the same key replaces the value. Extras must come in key/value pairs; an odd count
		// throws ArrayIndexOutOfBoundsException.
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("appid", "10007");
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return intent;
	}

	/** The activity the shown notification opens, or null when none is shown. */
	Intent shownOpens() {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Only notification id 0 is read.
		Notification notification = shadowOf(manager).getNotification(0);
		if (notification == null) {
			return null;
		}
		// Cancelling here means the next call returns null unless a later message posts id 0
		// again.
		manager.cancelAll();
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	@Test
	public void firstStartRegistersWithThePushServerAndContentRequestsCarryTheId() {
		Robolectric.buildActivity(CynetiaMenuActivity.class).setup();
		// Setting up the menu activity starts the registration service; its intent is checked and
		// then handed to GCMIntentService.
		Intent registration = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), registration.getComponent().getClassName());
		deliver(registration);
		String regId = GCMRegistrar.getRegistrationId(app);
		assertTrue(PushServer.registrations().contains(regId));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));

		// The next start keeps the id for content requests and sends it again when the server lacks it.
		PushServer.registrations().remove(regId);
		// This makes the next start behave as if the server had lost the id.
		GCMRegistrar.setRegisteredOnServer(app, false);
		Robolectric.buildActivity(CynetiaMenuActivity.class).setup();
		// Re-registration runs in the background, so the looper is pumped until the server holds
		// the id again.
		assertTrue(Settle.until(() -> PushServer.registrations().contains(regId)));
		assertEquals(regId, app.getSharedPreferences("preferenceUuid", Context.MODE_PRIVATE).getString("preferenceGcmRegId", ""));
		// Building the all-news screen fires a content request; the server records the uuid it
		// carried, which must equal the registration id.
		CynetiaMenuAllActivity all = Robolectric.buildActivity(CynetiaMenuAllActivity.class).setup().get();
		assertTrue(Settle.until(() -> regId.equals(ContentServer.lastUuid)));

		// The unregistration runs inside handleIntent, so the server no longer holds the id by the
		// next line.
		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("unregistered", regId));
		assertFalse(PushServer.registrations().contains(regId));
	}

	@Test
	public void messagesShowTheNotificationTheirTypeAsks() {
		deliver(message("type", "1", "message", "m"));
		assertEquals(CynetiaMenuActivity.class.getName(), shownOpens().getComponent().getClassName());

		// An empty appid overrides the default and still shows. Type 2 opens the article, and cId,
		// cTitle and onlineTime become its ID, TITLE and DATE extras.
		deliver(message("appid", "", "type", "2", "cId", "105", "cTitle", "t", "onlineTime", "2026-12-16 08:00:00"));
		Intent article = shownOpens();
		assertEquals(CynetiaDetailActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("105", article.getStringExtra(ExtraKeys.ID));
		assertEquals("t", article.getStringExtra(ExtraKeys.TITLE));
		assertEquals("2026-12-16 08:00:00", article.getStringExtra(ExtraKeys.DATE));
		CynetiaDetailActivity detail = Robolectric.buildActivity(CynetiaDetailActivity.class, article).setup().get();
		// Back from an article opened by a notification starts the menu screen.
		detail.findViewById(R.id.detail_btn_back).performClick();
		assertEquals(CynetiaMenuActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		// Type 3 with version "1.5" and a link opens the link in a viewer.
		deliver(message("type", "3", "version", "1.5", "link", "http://c.newsfeed.example/new"));
		Intent link = shownOpens();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://c.newsfeed.example/new", link.getDataString());

		// Type 7 and GCM's deleted_messages both fall back to opening the menu.
		deliver(message("type", "7"));
		assertEquals(CynetiaMenuActivity.class.getName(), shownOpens().getComponent().getClassName());

		deliver(message("message_type", "deleted_messages", "total_deleted", "3"));
		assertEquals(CynetiaMenuActivity.class.getName(), shownOpens().getComponent().getClassName());
	}

	@Test
	public void messagesForAnotherAppOrMissingWhatTheyOpenShowNone() {
		// All five messages are delivered before one check. Any of them posting notification 0
		// would fail it: the wrong appid, type 2 without cId, version "1.4", version "2.0" without
		// a link, and an unknown type.
		deliver(message("appid", "10001", "type", "1"));
		deliver(message("type", "2"));
		deliver(message("type", "3", "version", "1.4", "link", "http://c.newsfeed.example/new"));
		deliver(message("type", "3", "version", "2.0"));
		deliver(message("type", "x"));
		assertNull(shownOpens());
	}
}
