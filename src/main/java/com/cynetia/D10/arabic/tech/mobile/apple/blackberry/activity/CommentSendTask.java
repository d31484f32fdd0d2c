package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.cache.RssTransClient;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.UiUtils;

/**
 * Posts the comment to the content server and, when share was checked, the share URL and the
 * comment's text to Twitter; success closes the comment screen with RESULT_OK, failure keeps the
 * text and shows the failure toast.
 */
class CommentSendTask extends AsyncTask<Object, Object, Boolean>
{
	final CynetiaCommentActivity host;
	private final boolean share;

	CommentSendTask(CynetiaCommentActivity host, boolean share)
	{
		this.host = host;
		this.share = share;
	}

	@Override
	protected Boolean doInBackground(Object... params)
	{
		boolean posted = RssTransClient.addComment(host.comment);
		if (posted && share)
		{
			host.authHelper.updateStatus(host.replyPrefix + host.comment.getContent());
		}
		return posted;
	}

	@Override
	protected void onPostExecute(Boolean posted)
	{
		host.dialog.dismiss();
		if (posted)
		{
			host.setResult(Activity.RESULT_OK);
			host.finish();
		}
		else
		{
			UiUtils.showToast(host.getApplicationContext(), R.string.comment_send_fail, Toast.LENGTH_SHORT);
		}
	}
}
