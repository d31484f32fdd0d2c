/*
 * Tests the launcher's tabs and its exit prompts. Tab choice is checked on a fresh start and
 * across a destroyed and re-created activity. The prompts are driven through the "preferenceExit"
 * preferences: prompt() presses back until an alert shows. Whether a prompt is offered, and which
 * one, follows the two saved flags. Go sets a prompt's flag, Next leaves it unset, and both finish
 * the activity.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.Net;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class CynetiaMenuActivityTest {

	@Test
	public void launcherShowsItsFourTabsOnAllNews() {
		CynetiaMenuActivity activity = Robolectric.buildActivity(CynetiaMenuActivity.class).setup().get();
		ShadowTabHost tabs = Shadow.extract(activity.getTabHost());
		// Each of the four tags must have a spec; the failure message names the missing one.
		for (String tag : new String[] { "all", "hot", "favor", "more" }) {
			assertNotNull(tag, tabs.getSpecByTag(tag));
		}
		assertTrue(((RadioButton) activity.findViewById(R.id.tab_all)).isChecked());
		assertEquals("all", activity.getTabHost().getCurrentTabTag());
	}

	@Test
	public void theTabChosenLastIsOpenedNextTime() {
		ActivityController<CynetiaMenuActivity> first = Robolectric.buildActivity(CynetiaMenuActivity.class).setup();
		// Clicking a tab's radio button switches the TabHost to that tag.
		first.get().findViewById(R.id.tab_favor).performClick();
		assertEquals("favor", first.get().getTabHost().getCurrentTabTag());
		first.get().findViewById(R.id.tab_hot).performClick();
		assertEquals("hot", first.get().getTabHost().getCurrentTabTag());
		// The full teardown runs the lifecycle steps where the last tab is saved; the next start
		// must reopen "hot" with its button checked.
		first.pause().stop().destroy();

		CynetiaMenuActivity next = Robolectric.buildActivity(CynetiaMenuActivity.class).setup().get();
		assertEquals("hot", next.getTabHost().getCurrentTabTag());
		assertTrue(((RadioButton) next.findViewById(R.id.tab_hot)).isChecked());
		assertFalse(((RadioButton) next.findViewById(R.id.tab_all)).isChecked());
	}

	static SharedPreferences exitPreferences() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("preferenceExit", Context.MODE_PRIVATE);
	}

	/** Presses back until the exit prompt shows (it is offered now and then). */
	static AlertDialog prompt(CynetiaMenuActivity menu) {
		// The reset keeps a dialog from an earlier call from counting. The loop allows up to 1000
		// presses because the prompt shows only some of the time; it returns null if none shows.
		ShadowAlertDialog.reset();
		for (int i = 0; i < 1000 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		}
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void backOffersEachPromptUntilItWasFollowed() {
		// With the score flag already set, the like prompt is the one offered.
		exitPreferences().edit().putBoolean("preferenceGooglePlayScore", true).commit();
		CynetiaMenuActivity menu = Robolectric.buildActivity(CynetiaMenuActivity.class).setup().get();
		AlertDialog facebook = prompt(menu);
		assertEquals(Net.shown(R.string.msg_facebook_like), ((TextView) facebook.findViewById(R.id.txtExitMsg)).getText().toString());
		// Go opens the facebook_url resource in a viewer, sets preferenceFacebookLike, closes the
		// dialog and finishes the activity.
		facebook.findViewById(R.id.btnExitGo).performClick();
		Intent page = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(menu.getString(R.string.facebook_url), page.getDataString());
		assertTrue(exitPreferences().getBoolean("preferenceFacebookLike", false));
		assertFalse(facebook.isShowing());
		assertTrue(menu.isFinishing());

		CynetiaMenuActivity both = Robolectric.buildActivity(CynetiaMenuActivity.class).setup().get();
		// With both flags set, back finishes the activity without a prompt; this relies on the
		// flags written above.
		assertNull("both followed: back only leaves", prompt(both));
		assertTrue(both.isFinishing());

		exitPreferences().edit().putBoolean("preferenceGooglePlayScore", false).commit();
		CynetiaMenuActivity later = Robolectric.buildActivity(CynetiaMenuActivity.class).setup().get();
		AlertDialog google = prompt(later);
		assertEquals(Net.shown(R.string.msg_google_score), ((TextView) google.findViewById(R.id.txtExitMsg)).getText().toString());
		// Next closes the dialog and finishes, but leaves the score flag unset, so the same prompt
		// can be offered again.
		google.findViewById(R.id.btnExitNext).performClick();
		assertFalse(google.isShowing());
		assertTrue(later.isFinishing());
		assertFalse(exitPreferences().getBoolean("preferenceGooglePlayScore", false));

		AlertDialog again = prompt(later);
		again.findViewById(R.id.btnExitGo).performClick();
		assertEquals("market://details?id=" + later.getPackageName(), shadowOf(later).getNextStartedActivity().getDataString());
		assertTrue(exitPreferences().getBoolean("preferenceGooglePlayScore", false));
	}
}
