package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

/**
 * Opens the Twitter login screen for a user who is not logged in; its result comes back to the
 * comment screen with request code 1.
 */
class TwitterLoginThread extends Thread
{
	final CynetiaCommentActivity host;

	TwitterLoginThread(CynetiaCommentActivity host)
	{
		this.host = host;
	}

	@Override
	public void run()
	{
		host.runOnUiThread(new OpenTwitterLoginTask(host));
	}
}
