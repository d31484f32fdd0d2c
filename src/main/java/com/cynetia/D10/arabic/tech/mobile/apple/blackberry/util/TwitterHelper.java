package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Twitter OAuth login and posting. The login is kept in the private "twitter" preferences:
 * twitterConnStatus, the access token, and the user's id, name and icon.
 */
public class TwitterHelper {

	static final String CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	static final String CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
	/** Where Twitter sends the browser after the user allowed the app; the login screen watches for it. */
	static final String CALLBACK_URL = "http://cynetia.callback/twitter";

	private final SharedPreferences preferences;
	private final Twitter twitter;
	private RequestToken requestToken;

	public TwitterHelper(Context context) {
		preferences = context.getSharedPreferences("twitter", Context.MODE_PRIVATE);
		twitter = new TwitterFactory().getInstance();
		twitter.setOAuthConsumer(CONSUMER_KEY, CONSUMER_SECRET);
	}

	/** Takes a request token and returns the page where the user allows the app; "" on failure. */
	public String getAuthorizationUrl() {
		try {
			requestToken = twitter.getOAuthRequestToken(CALLBACK_URL);
			return requestToken.getAuthorizationURL();
		} catch (Exception e) {
			Log.e("TwitterHelper", "getAuthorizationUrl():" + e.toString());
			return "";
		}
	}

	/**
	 * Trades the request token and the verifier from the callback for an access token, and stores
	 * it with the user's id, name and icon. False on failure.
	 */
	public boolean login(String oauthToken, String oauthVerifier) {
		try {
			RequestToken token = requestToken != null ? requestToken : new RequestToken(oauthToken, "");
			AccessToken accessToken = twitter.getOAuthAccessToken(token, oauthVerifier);
			User user = twitter.verifyCredentials();
			preferences.edit().putBoolean("twitterConnStatus", true)
					.putString("twitterToken", accessToken.getToken())
					.putString("twitterTokenSecret", accessToken.getTokenSecret())
					.putLong("twitterUserId", user.getId())
					.putString("twitterUserName", user.getName())
					.putString("twitterUserIcon", user.getProfileImageURL()).commit();
			return true;
		} catch (Exception e) {
			Log.e("TwitterHelper", "login():" + e.toString());
			return false;
		}
	}

	/** Posts a status for the user stored as logged in (maybe by another screen). False on failure. */
	public boolean updateStatus(String text) {
		try {
			twitter.setOAuthAccessToken(new AccessToken(preferences.getString("twitterToken", ""),
					preferences.getString("twitterTokenSecret", "")));
			twitter.updateStatus(text);
			return true;
		} catch (Exception e) {
			Log.e("TwitterHelper", "updateStatus():" + e.toString());
			return false;
		}
	}
}
