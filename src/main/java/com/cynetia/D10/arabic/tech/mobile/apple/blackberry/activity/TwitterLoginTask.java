package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.UiUtils;

/**
 * Logs in with the token and verifier that the callback page carried, then closes the login
 * screen: with RESULT_OK on success, after the failure toast otherwise.
 */
class TwitterLoginTask extends AsyncTask<String, Object, Boolean>
{
	final CynetiaTwitterLoginActivity host;

	TwitterLoginTask(CynetiaTwitterLoginActivity host)
	{
		this.host = host;
	}

	@Override
	protected Boolean doInBackground(String... params)
	{
		return host.oauthHelper.login(host.oauthToken, host.oauthVerifier);
	}

	@Override
	protected void onPostExecute(Boolean loggedIn)
	{
		if (host.progressDialog != null && host.progressDialog.isShowing())
		{
			host.progressDialog.dismiss();
		}
		if (loggedIn)
		{
			host.loginDone = true;
			host.setResult(Activity.RESULT_OK);
		}
		else
		{
			UiUtils.showToast(host.getApplicationContext(), R.string.oauth_webview_fail, Toast.LENGTH_SHORT);
		}
		host.finish();
	}
}
