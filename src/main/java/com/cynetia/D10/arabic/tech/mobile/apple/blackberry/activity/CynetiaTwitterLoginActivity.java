/*
 * OAuth login screen for Twitter. initViews shows a progress dialog, builds a TwitterHelper and
 * starts TwitterTokenTask to fetch the authorization URL in the background. It also attaches a web
 * client and a chrome client to the WebView. The token task either loads that URL or finishes the
 * activity. The chrome client closes the dialog when a page reaches 100%, and the web client
 * parses oauth_token and oauth_verifier from the callback URL into the fields below.
 */
package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.TwitterHelper;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.UiUtils;

public class CynetiaTwitterLoginActivity extends CynetiaBaseActivity {
	
	WebView webView;
	AlertDialog progressDialog;
	TwitterHelper oauthHelper;
	
	String authorizationUrl = "";
	String oauthToken = "";
	String oauthVerifier = "";
	/**
	 * While this is false, Back is intercepted; once true, Back goes straight to default handling.
	 */
	boolean loginDone = false;
	
	/**
	 * 初始化各个组件，添加事件处理器
	 */
	private void initViews() {

		progressDialog = UiUtils.showProgressDialog(this, R.string.oauth_progress_message);
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}

		webView = (WebView) this.findViewById(R.id.webview_twitter_login);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.requestFocus();
		
		oauthHelper = new TwitterHelper(this);
		
		// 异步获取认证所使用的url
		new TwitterTokenTask(this, this).execute("login");
		
		// 为webview注册事件监听器
		webView.setWebViewClient(new TwitterWebViewClient(this));
		webView.setWebChromeClient(new TwitterChromeClient(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_twitter_login);
		
		initViews();
	}

	/**
	 * 点击Back按钮，返回上一页
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (!loginDone && keyCode == KeyEvent.KEYCODE_BACK) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// With WebView history, Back only steps back and is consumed. Otherwise finish() is
			// called and the event still goes on to the superclass.
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
