package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.content.Intent;

/**
 * Opens the Twitter login screen for the comment screen's result with request code 1; runs on the
 * main thread.
 */
class OpenTwitterLoginTask implements Runnable
{
	final CynetiaCommentActivity host;

	OpenTwitterLoginTask(CynetiaCommentActivity host)
	{
		this.host = host;
	}

	public void run()
	{
		host.startActivityForResult(new Intent(host, CynetiaTwitterLoginActivity.class), 1);
	}
}
