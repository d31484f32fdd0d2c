/*
 * Fetches the Twitter authorization URL off the UI thread through the host's TwitterHelper and
 * stores it on the host. Back on the UI thread, it loads the URL into the WebView, or if the URL
 * is empty, shows a failure toast and finishes the activity.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.UiUtils;

/**
 * 启动时，异步获取认证url
 */
class TwitterTokenTask extends AsyncTask {
	
	final CynetiaTwitterLoginActivity host;

	public TwitterTokenTask(CynetiaTwitterLoginActivity instance, 
			Context context) {
		host = instance;
	}

	protected String fetchAuthorizationUrl(String ... params) {
		
		// Runs on the background thread and stores the authorization URL in host.authorizationUrl.
		host.authorizationUrl = host.oauthHelper.getAuthorizationUrl();
		return host.authorizationUrl;
	}

	protected void onTokenLoaded(String result) {

		super.onPostExecute(result);
		// Only the empty string counts as failure; any other result is loaded as the login page.
		if (!"".equals(result)) {

			host.webView.loadUrl(result);
		} else {
			UiUtils.showToast(host.getApplicationContext(), R.string.oauth_webview_fail, Toast.LENGTH_SHORT);
			host.finish();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		
		return fetchAuthorizationUrl();
	}

	@Override
	protected void onPostExecute(Object result) {
		
		onTokenLoaded((String) result);
	}
}
