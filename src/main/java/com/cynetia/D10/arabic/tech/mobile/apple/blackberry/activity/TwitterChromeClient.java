/*
 * Closes the login screen's progress dialog once the WebView reports 100% progress; lower values
 * leave it showing, and a dialog already dismissed is left alone.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TwitterChromeClient extends WebChromeClient {

	final CynetiaTwitterLoginActivity host;
	
	TwitterChromeClient(CynetiaTwitterLoginActivity anInstance) {
		host = anInstance;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {

		super.onProgressChanged(view, newProgress);

		if (newProgress == 100) {

			if (host.progressDialog != null && host.progressDialog.isShowing()) {
				host.progressDialog.dismiss();
			}
		}
	}
}
