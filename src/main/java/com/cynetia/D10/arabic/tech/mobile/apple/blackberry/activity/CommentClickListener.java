package com.cynetia.D10.arabic.tech.mobile.apple.blackberry.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.R;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.cache.RssTransClient;
import com.cynetia.D10.arabic.tech.mobile.apple.blackberry.util.UiUtils;

/**
 * The comment screen's back and send buttons. Send posts the comment to the content server and,
 * when share is checked, the share URL and text to Twitter; success closes the screen with
 * RESULT_OK, failure keeps the text.
 */
class CommentClickListener implements View.OnClickListener
{
	final CynetiaCommentActivity host;

	CommentClickListener(CynetiaCommentActivity host)
	{
		this.host = host;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.comment_btn_back:
			host.finish();
			break;
		case R.id.comment_btn_write:
			final String text = host.commentEditText.getText().toString();
			final boolean share = host.shareCheckBox.isChecked();
			host.comment.setContent(text);
			host.dialog = UiUtils.showProgressDialog(host, R.string.comment_sending);
			new AsyncTask<Object, Object, Boolean>()
			{
				@Override
				protected Boolean doInBackground(Object... params)
				{
					boolean posted = RssTransClient.addComment(host.comment);
					if (posted && share)
					{
						host.authHelper.updateStatus(host.replyPrefix + text);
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
			}.execute();
			break;
		}
	}
}
