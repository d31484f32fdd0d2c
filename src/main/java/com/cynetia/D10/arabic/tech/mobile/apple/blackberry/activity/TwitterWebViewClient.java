package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class TwitterWebViewClient extends WebViewClient {
	
	final CynetiaTwitterLoginActivity host;
	
	TwitterWebViewClient(CynetiaTwitterLoginActivity anInstance) {
		host = anInstance;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		
		super.onPageFinished(view, url);

		// Runs for every finished page; only a URL naming both oauth_token and oauth_verifier is
		// parsed, and only the first such page starts a login task, since a verifier is used once.
		if (url != null && url.indexOf("oauth_token") != -1 && url.indexOf("oauth_verifier") != -1 && "".equals(host.oauthVerifier)) {

			// Expects the query after the first '?', both parameters among its first two, each
			// value after the first '='; e.g. "cb?oauth_token=abc&oauth_verifier=xyz" gives abc
			// and xyz.
			String[] tmpArr = url.split("\\?");
			String[] paramArr = tmpArr[1].split("&");
			if (paramArr[0].startsWith("oauth_token")) {
				host.oauthToken = paramArr[0].split("=")[1];
			} else if (paramArr[1].startsWith("oauth_token")) {
				host.oauthToken = paramArr[1].split("=")[1];
			}
			if (paramArr[0].startsWith("oauth_verifier")) {
				host.oauthVerifier = paramArr[0].split("=")[1];
			} else if (paramArr[1].startsWith("oauth_verifier")) {
				host.oauthVerifier = paramArr[1].split("=")[1];
			}

			// 获取到oauthToken和oauthVerifier后，异步执行登录
			new TwitterLoginTask(host).execute("");
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {

		super.onPageStarted(view, url, favicon);
		Log.e("-Login-", "开始加载页面：" + url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		// Every link loads in this WebView, so the callback URL reaches onPageFinished here rather
		// than a browser.
		view.loadUrl(url);
		return true;
	}
}
