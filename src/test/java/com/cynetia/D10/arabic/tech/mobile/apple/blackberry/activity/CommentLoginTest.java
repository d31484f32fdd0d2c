/*
 * Drives the comment screen through Twitter login and posting, against local content and Twitter
 * servers. loginScreen() waits for the comment screen to open the login screen for result code 1.
 * allow() then fetches the page the login web view loaded and returns the callback URL from its
 * 302. Feeding that URL to onPageFinished completes or refuses the login. Results are handed back
 * by hand with receiveResult, from login to comment and from comment to article.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.Net;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.Settle;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.model.ExtraKeys;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubs.StubServers;
import stubs.TwitterServer;

/** Writing a comment, with the Twitter login it needs, against the content and Twitter stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CommentLoginTest {

	/**
	 * A shared comment's status is this URL, a space and the text. Its length plus one is also
	 * taken off the 140-character limit.
	 */
	static final String SHARE_URL = "http://c.newsfeed.example/share/104";

	@Before
	public void servers() {
		StubServers.start();
	}

	static CynetiaCommentActivity commentScreen(Intent intent) {
		return Robolectric.buildActivity(CynetiaCommentActivity.class, intent).setup().get();
	}

	/** Plays the browser: opens the page the login screen loaded and returns where it leads. */
	static String allow(CynetiaTwitterLoginActivity login) throws Exception {
		// The web view loads its page only after the login screen has fetched a token in the
		// background, so the looper is pumped until a URL is set.
		assertTrue(Settle.until(() -> shadowOf(login.webView).getLastLoadedUrl() != null));
		HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(login.webView).getLastLoadedUrl()).openConnection();
		// With redirects off, the 302's Location header, the callback carrying oauth_verifier, is
		// read rather than followed.
		page.setInstanceFollowRedirects(false);
		assertEquals(302, page.getResponseCode());
		return page.getHeaderField("Location");
	}

	static CynetiaTwitterLoginActivity loginScreen(CynetiaCommentActivity comment) {
		// The comment screen opens login on its own when no user is logged in; the test waits for
		// that start.
		assertTrue(Settle.until(() -> shadowOf(comment).peekNextStartedActivityForResult() != null));
		ShadowActivity.IntentForResult opened = shadowOf(comment).getNextStartedActivityForResult();
		assertEquals(1, opened.requestCode);
		return Robolectric.buildActivity(CynetiaTwitterLoginActivity.class, opened.intent).setup().get();
	}

	@Test
	public void aCommentWrittenAfterLoggingInShowsOnTheArticleAndOnTwitter() throws Exception {
		CynetiaDetailActivity article = DetailScreensTest.article("104", true);
		article.findViewById(R.id.detail_comment_write).performClick();
		ShadowActivity.IntentForResult write = shadowOf(article).getNextStartedActivityForResult();
		CynetiaCommentActivity comment = commentScreen(write.intent);
		// Writing stays disabled until a login result comes back.
		assertFalse(comment.writeButton.isEnabled());

		CynetiaTwitterLoginActivity login = loginScreen(comment);
		String callback = allow(login);
		// This plays the web view reaching the callback page, which lets the login screen exchange
		// the verifier and finish.
		shadowOf(login.webView).getWebViewClient().onPageFinished(login.webView, callback);
		assertTrue(Settle.until(login::isFinishing));
		assertTrue(login.loginDone);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

		// The comment screen is told login succeeded; this enables writing and shows the name
		// saved in the "twitter" preferences.
		shadowOf(comment).receiveResult(login.getIntent(), Activity.RESULT_OK, null);
		assertTrue(comment.writeButton.isEnabled());
		assertEquals(View.VISIBLE, comment.findViewById(R.id.comment_user_name).getVisibility());
		String name = RuntimeEnvironment.getApplication().getSharedPreferences("twitter", Context.MODE_PRIVATE)
				.getString("twitterUserName", "");
		// Shown text goes through Arabic shaping, so the saved name is shaped before comparing.
		assertEquals(Net.shape(name), ((TextView) comment.findViewById(R.id.comment_user_name)).getText().toString());

		// nanoTime makes the text unique, so the status check cannot match a status left by an
		// earlier test.
		String text = "تعليق جديد " + System.nanoTime();
		comment.commentEditText.setText(text);
		comment.shareCheckBox.setChecked(true);
		comment.writeButton.performClick();
		assertTrue(Settle.until(comment::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());
		assertTrue(TwitterServer.statuses().contains(SHARE_URL + " " + text));

		// Giving the article RESULT_OK makes it reload. The count then contains 1, and the new
		// comment's shaped text shows in the first row.
		shadowOf(article).receiveResult(write.intent, Activity.RESULT_OK, null);
		assertTrue(((TextView) article.findViewById(R.id.detail_comment_num)).getText().toString().contains("1"));
		assertTrue(Settle.until(() -> article.commentList.getChildCount() > 0 && Net.shape(text).equals(
				((TextView) article.commentList.getChildAt(0).findViewById(R.id.comment_desc)).getText().toString())));
	}

	@Test
	public void aRefusedLoginShowsTheFailureAndClosesTheLoginScreen() throws Exception {
		CynetiaCommentActivity comment = commentScreen(new Intent().putExtra(ExtraKeys.ID, "104"));
		CynetiaTwitterLoginActivity login = loginScreen(comment);
		// Swapping in a wrong verifier makes the token exchange fail, which shows the failure
		// toast and closes the screen without loginDone.
		String callback = allow(login).replaceFirst("oauth_verifier=[^&]*", "oauth_verifier=wrong");
		shadowOf(login.webView).getWebViewClient().onPageFinished(login.webView, callback);
		assertTrue(Settle.until(login::isFinishing));
		assertFalse(login.loginDone);
		assertEquals(Net.shown(R.string.oauth_webview_fail), Net.lastToast());
	}

	@Test
	public void theCountFollowsTheTextAndSendNeedsTextThatFitsAndAKnownArticle() throws Exception {
		// These saved values count as a login, so the screen does not open the login screen.
		RuntimeEnvironment.getApplication().getSharedPreferences("twitter", Context.MODE_PRIVATE).edit()
				.putBoolean("twitterConnStatus", true).putLong("twitterUserId", 1001).putString("twitterUserName", "قارئ")
				.commit();
		// Article 999 is one the content server does not know, so the send below fails.
		CynetiaCommentActivity comment = commentScreen(new Intent().putExtra(ExtraKeys.ID, "999")
				.putExtra(ExtraKeys.SHARE_URL, SHARE_URL));
		// The count is 140 less the share URL and its space. After "abc" the label shows left - 3,
		// with {num} replaced.
		int left = 140 - (SHARE_URL.length() + 1);
		comment.commentEditText.setText("abc");
		String label = comment.getString(R.string.detail_comment_maxsize);
		assertEquals(Net.shape(label.replace("{num}", String.valueOf(left - 3))), comment.maxSizeView.getText().toString());
		assertTrue(comment.writeButton.isEnabled());
		comment.commentEditText.setText("");
		assertFalse(comment.writeButton.isEnabled());
		// One character over the limit disables writing again. The char array starts as '\0'
		// characters, which replace turns into 'x'.
		comment.commentEditText.setText(new String(new char[left + 1]).replace('\0', 'x'));
		assertFalse(comment.writeButton.isEnabled());

		comment.commentEditText.setText("abc");
		// With sharing off, only the content server is asked. The failed send shows its toast and
		// keeps the screen open with the text intact.
		comment.shareCheckBox.setChecked(false);
		comment.writeButton.performClick();
		assertTrue(Settle.until(() -> Net.shown(R.string.comment_send_fail).equals(Net.lastToast())));
		assertFalse(comment.isFinishing());
		assertEquals("abc", comment.commentEditText.getText().toString());
	}
}
